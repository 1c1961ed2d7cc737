/*
 * Implements LoginApi the same way as ContentApi2. Each method builds its own TypeToken to get the
 * Observable<Response<...>> Type and uses that Type to look up an Invoker in the Invoker.Factory.
 * It then calls invoke with the action, a toParams map and the Type. The factory set through
 * Builder is the only state. A method returns null when there is no factory or the factory has no
 * invoker for the Type.
 */
package cn.brirorel.sweet.core.api;

import cn.api.core.RpcMethod;
import cn.api.core.Invoker;
import cn.api.core.Param;
import cn.brirorel.sweet.common.AppState;
import cn.brirorel.sweet.common.NetworkType;
import cn.brirorel.sweet.core.ContactsSyncManager;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.AliveInfo;
import cn.brirorel.sweet.model.LoginResult;
import cn.brirorel.sweet.model.Timestamp;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LoginApiImpl implements LoginApi {

    public static Builder builder() {
        return new LoginApiImpl.Builder();
    }

    /**
     * Assigned once from the Builder; when it is null, every method returns null.
     */
    private Invoker.Factory client;

    private LoginApiImpl(final Builder builder) {
        assert builder != null;
        // The assert only fires with assertions enabled; otherwise a null builder fails here with
        // a NullPointerException.
        applyBuilder(builder);
    }

    private void applyBuilder(final Builder builder) {
        this.client = builder.client;
    }

    @Override
    @RpcMethod("login")
    @android.support.annotation.CheckResult
    public rx.Observable<Response<LoginResult>> login(
            @Param("user_id") int user,
            @Param("login_token_id") String token,
            @Param("token") int battery,
            @Param("net_type") NetworkType nt
    ) {
        rx.Observable<Response<LoginResult>> result = null;
        // A new token is made on every call, and its Type is both the factory lookup key and the
        // third argument to invoke.
        final Type type = new LoginTypeToken(this).getType();
        final Invoker invoker = this.client == null ? null : this.client.get(type);
        // Uses the interface constant and not a literal, so this action string matches
        // LoginApi.LOGIN_ACTION.
        if (invoker != null) result = (rx.Observable) invoker.invoke(
                LoginApi.LOGIN_ACTION,
                toParams("user_id", user, "login_token_id", token, "token", battery, "net_type", nt),
                type);
        return result;
    }

    @Override
    @RpcMethod("alive")
    @android.support.annotation.CheckResult
    public rx.Observable<Response<AliveInfo>> checkAlive() {
        rx.Observable<Response<AliveInfo>> result = null;
        final Type type = new AliveTypeToken(this).getType();
        final Invoker invoker = this.client == null ? null : this.client.get(type);
        // An empty toParams() gives an empty HashMap, so the alive request carries no parameters.
        if (invoker != null) result = (rx.Observable) invoker.invoke("alive", toParams(), type);
        return result;
    }

    @Override
    @RpcMethod("contacts.syn")
    @android.support.annotation.CheckResult
    public rx.Observable<Response<ContactsSyncManager.SyncPackage>> synContacts(@Param("contacts_token_id") long token, @Param("data") List<ContactsSyncManager.ContactSyncOperation> data, @Param("syn_type") ContactsSyncManager.SyncMode mode) {
        rx.Observable<Response<ContactsSyncManager.SyncPackage>> result = null;
        final Type type = new SynContactsTypeToken(this).getType();
        final Invoker invoker = this.client == null ? null : this.client.get(type);
        if (invoker != null)
            result = (rx.Observable) invoker.invoke("contacts.syn", toParams("contacts_token_id", token, "data", data, "syn_type", mode), type);
        return result;
    }

    @Override
    @RpcMethod("gettime")
    @android.support.annotation.CheckResult
    public rx.Observable<Response<Timestamp>> getTime() {
        rx.Observable<Response<Timestamp>> result = null;
        final Type type = new GetTimeTypeToken(this).getType();
        final Invoker invoker = this.client == null ? null : this.client.get(type);
        // getTime and login use the LoginApi constants as their action strings, while the other
        // methods pass string literals.
        if (invoker != null) result = (rx.Observable) invoker.invoke(LoginApi.GET_TIME_ACTION, toParams(), type);
        return result;
    }

    @Override
    @RpcMethod("background")
    @android.support.annotation.CheckResult
    public rx.Observable<Response<Void>> setBackgroundState(final @Param("back_state") AppState state) {
        rx.Observable<Response<Void>> result = null;
        final Type type = new BackgroundTypeToken(this).getType();
        final Invoker invoker = this.client == null ? null : this.client.get(type);
        // A null state leaves the map empty, so background is sent without back_state.
        if (invoker != null) result = (rx.Observable) invoker.invoke("background", toParams("back_state", state), type);
        return result;
    }

    @Override
    @RpcMethod("setmonitor")
    @android.support.annotation.CheckResult
    public rx.Observable<Response<Void>> setMonitor(@android.support.annotation.IntRange(from = 1L, to = 2L) @Param("monitor_state") int state) {
        rx.Observable<Response<Void>> result = null;
        final Type type = new MonitorTypeToken(this).getType();
        final Invoker invoker = this.client == null ? null : this.client.get(type);
        // Any int is passed through, since the IntRange bound is not checked here.
        if (invoker != null) result = (rx.Observable) invoker.invoke("setmonitor", toParams("monitor_state", state), type);
        return result;
    }

    @Override
    @RpcMethod("login.set")
    @android.support.annotation.CheckResult
    public rx.Observable<Response<Map<String, Object>>> setLoginInfo(@Param("lat") double lat, @Param("lon") double lon, @Param("city") String city, @Param("identify") String identify, @Param("os_version") String osv, @Param("phone_module") String phoneModule) {
        rx.Observable<Response<Map<String, Object>>> result = null;
        final Type type = new LoginSetTypeToken(this).getType();
        final Invoker invoker = this.client == null ? null : this.client.get(type);
        if (invoker != null)
            result = (rx.Observable) invoker.invoke("login.set", toParams("lat", lat, "lon", lon, "city", city, "identify", identify, "os_version", osv, "phone_module", phoneModule), type);
        return result;
    }

    // Builds a map from alternating key/value arguments, skipping null values.
    private static Map<String, ? super Object> toParams(final Object... kvs) {
        // Pairs are read two at a time, so an odd-length kvs throws ArrayIndexOutOfBoundsException
        // on its last key. A repeated key keeps the later value.
        final Map<String, Object> map = new HashMap<>();
        int i = 0;
        while (i < kvs.length) {
            final Object k = kvs[i];
            // This check only runs when assertions are enabled; without it, a non-String key fails
            // at the cast below with a ClassCastException, and only when its value is non-null.
            assert (k instanceof String);
            i++;
            final Object v = kvs[i];
            i++;
            // Null values are skipped, so the server sees the key as absent, not as null;
            // toParams("a", null) gives {}.
            if (v != null)
                map.put((String) k, v);
        }
        return map;
    }

    public static final class Builder {

        private Invoker.Factory client;

        private Builder() {
        }

        /**
         * Returns a new instance for each call, built with the factory currently set.
         */
        public LoginApi build() {
            return new LoginApiImpl(this);
        }

        /**
         * Returns this for chaining; any value, null included, replaces the previous factory.
         */
        public Builder setClient(final Invoker.Factory client) {
            this.client = client;
            return this;
        }
    }
}
