/*
 * Implements UserApi as thin RPC stubs. Each method packs its arguments into a fresh map keyed by
 * wire parameter names. It captures its exact generic return type through its own TypeToken
 * subclass. It then hands the command, map and type to an invoker from the configured
 * Invoker.Factory. The client only describes calls; sending and parsing the response happen in
 * whatever invoker the factory returns. Instances come from Builder, which fixes the factory at
 * build time.
 */
package cn.brirorel.sweet.core.api;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Every method follows one pattern. It takes its TypeToken's Type, asks the factory for an invoker
 * for that Type, and invokes it with the command name and parameters. It casts the Object result
 * unchecked to the declared Observable, and returns null when there is no factory or no invoker.
 */
@SuppressWarnings("unchecked")
public final class UserApiClient implements UserApi {
    /**
     * Set only from the Builder. It stays null if withFactory was never called or was given null,
     * and then every method returns null.
     */
    private cn.api.core.Invoker.Factory factory;

    private UserApiClient(Builder builder) {
        // build() always passes its own builder, so this holds there. With assertions off, a null
        // builder would fail in applyBuilder instead.
        assert builder != null;
        applyBuilder(builder);
    }

    /**
     * builder().withFactory(f).build() is the only way to get an instance, because the constructor
     * is private.
     */
    public static UserApiClient.Builder builder() {
        return new UserApiClient.Builder();
    }

    private void applyBuilder(UserApiClient.Builder builder) {
        // Copies the reference once. Later withFactory calls on the same builder do not reach this
        // client.
        this.factory = builder.factory;
    }

    /**
     * Sends the profile under data with command userupd. A null profile is dropped by buildParams,
     * so userupd goes out with no data key.
     */
    @Override
    @android.support.annotation.CheckResult
    @cn.api.core.RpcMethod(name = "userupd")
    public rx.Observable<cn.brirorel.sweet.core.net.Response<cn.brirorel.sweet.model.UpdateUserInfoResult>> updateUser(@cn.api.core.Param(name = "data") cn.brirorel.sweet.model.UserProfile data) {
        // A new token instance per call. getType() returns the parameterized
        // Observable<Response<UpdateUserInfoResult>>, which would otherwise be lost to erasure.
        Type typeToken = new UpdateUserTypeToken(this).getType();
        // The null check lets an unconfigured client return null instead of throwing
        // NullPointerException.
        cn.api.core.Invoker invoker = factory == null ? null : factory.get(typeToken);
        // invoke returns Object. The cast relies on the invoker having been chosen for this same
        // typeToken.
        return invoker != null ? (rx.Observable<cn.brirorel.sweet.core.net.Response<cn.brirorel.sweet.model.UpdateUserInfoResult>>)
                invoker.invoke("userupd", buildParams("data", data), typeToken) : null;
    }

    /**
     * Same userupd command and same return Type as updateUser. Only the data argument differs: a
     * free-form map instead of a UserProfile.
     */
    @Override
    @android.support.annotation.CheckResult
    @cn.api.core.RpcMethod(name = "userupd")
    public rx.Observable<cn.brirorel.sweet.core.net.Response<cn.brirorel.sweet.model.UpdateUserInfoResult>> updateUserMap(@cn.api.core.Param(name = "data") Map<String, ?> data) {
        Type typeToken = new UpdateUserMapTypeToken(this).getType();
        cn.api.core.Invoker invoker = factory == null ? null : factory.get(typeToken);
        return invoker != null ? (rx.Observable<cn.brirorel.sweet.core.net.Response<cn.brirorel.sweet.model.UpdateUserInfoResult>>)
                invoker.invoke("userupd", buildParams("data", data), typeToken) : null;
    }

    /**
     * Both ints are boxed, so they are never null and are always sent. For example, (7, 0) gives
     * {query_id=7, query_token=0}.
     */
    @Override
    @android.support.annotation.CheckResult
    @cn.api.core.RpcMethod(name = "userinfo")
    public rx.Observable<cn.brirorel.sweet.core.net.Response<cn.brirorel.sweet.model.UserInfo2>> getUserInfo(@cn.api.core.Param(name = "query_id") int queryId, @cn.api.core.Param(name = "query_token") int queryToken) {
        Type typeToken = new UserInfoTypeToken(this).getType();
        cn.api.core.Invoker invoker = factory == null ? null : factory.get(typeToken);
        return invoker != null ? (rx.Observable<cn.brirorel.sweet.core.net.Response<cn.brirorel.sweet.model.UserInfo2>>)
                invoker.invoke("userinfo", buildParams("query_id", Integer.valueOf(queryId), "query_token", Integer.valueOf(queryToken)), typeToken) : null;
    }

    /**
     * Same userinfo command and arguments as getUserInfo, but the response is typed as a
     * string-keyed map instead of UserInfo2.
     */
    @Override
    @android.support.annotation.CheckResult
    @cn.api.core.RpcMethod(name = "userinfo")
    public rx.Observable<cn.brirorel.sweet.core.net.Response<Map<String, Object>>> getUserInfoMap(@cn.api.core.Param(name = "query_id") int queryId, @cn.api.core.Param(name = "query_token") int queryToken) {
        Type typeToken = new UserInfoMapTypeToken(this).getType();
        cn.api.core.Invoker invoker = factory == null ? null : factory.get(typeToken);
        return invoker != null ? (rx.Observable<cn.brirorel.sweet.core.net.Response<Map<String, Object>>>)
                invoker.invoke("userinfo", buildParams("query_id", Integer.valueOf(queryId), "query_token", Integer.valueOf(queryToken)), typeToken) : null;
    }

    /**
     * A null alias is omitted from the map by buildParams, not rejected, despite the NonNull
     * annotation.
     */
    @Override
    @android.support.annotation.CheckResult
    @cn.api.core.RpcMethod(name = "account.customise")
    public rx.Observable<cn.brirorel.sweet.core.net.Response<Void>> customiseAccount(@android.support.annotation.NonNull @cn.api.core.Param(name = "alias") String alias) {
        Type typeToken = new CustomiseAliasTypeToken(this).getType();
        cn.api.core.Invoker invoker = factory == null ? null : factory.get(typeToken);
        return invoker != null ? (rx.Observable<cn.brirorel.sweet.core.net.Response<Void>>)
                invoker.invoke("account.customise", buildParams("alias", alias), typeToken) : null;
    }

    /**
     * Sends account, account_type and country_code. Any null argument, such as a missing country
     * code, is left out of the request.
     */
    @Override
    @android.support.annotation.CheckResult
    @cn.api.core.RpcMethod(name = "account.bind.apply")
    public rx.Observable<cn.brirorel.sweet.core.net.Response<Void>> applyAccountBind(@android.support.annotation.NonNull @cn.api.core.Param(name = "account") String account, @cn.api.core.Param(name = "account_type") cn.brirorel.sweet.common.AccountType accountType, @cn.api.core.Param(name = "country_code") String countryCode) {
        Type typeToken = new BindApplyTypeToken(this).getType();
        cn.api.core.Invoker invoker = factory == null ? null : factory.get(typeToken);
        return invoker != null ? (rx.Observable<cn.brirorel.sweet.core.net.Response<Void>>)
                invoker.invoke("account.bind.apply", buildParams("account", account, "account_type", accountType, "country_code", countryCode), typeToken) : null;
    }

    /**
     * Same three parameters and null handling as applyAccountBind, sent under account.bind.upd
     * with its own token class.
     */
    @Override
    @android.support.annotation.CheckResult
    @cn.api.core.RpcMethod(name = "account.bind.upd")
    public rx.Observable<cn.brirorel.sweet.core.net.Response<Void>> updateAccountBind(@android.support.annotation.NonNull @cn.api.core.Param(name = "account") String account, @cn.api.core.Param(name = "account_type") cn.brirorel.sweet.common.AccountType accountType, @cn.api.core.Param(name = "country_code") String countryCode) {
        Type typeToken = new BindUpdateTypeToken(this).getType();
        cn.api.core.Invoker invoker = factory == null ? null : factory.get(typeToken);
        return invoker != null ? (rx.Observable<cn.brirorel.sweet.core.net.Response<Void>>)
                invoker.invoke("account.bind.upd", buildParams("account", account, "account_type", accountType, "country_code", countryCode), typeToken) : null;
    }

    /**
     * Adds verify_code to the bind fields. It is the only bind call whose response carries data,
     * an AccountInfo.
     */
    @Override
    @android.support.annotation.CheckResult
    @cn.api.core.RpcMethod(name = "account.bind.verify")
    @cn.api.core.Secure
    public rx.Observable<cn.brirorel.sweet.core.net.Response<cn.brirorel.sweet.model.AccountInfo>> verifyAccountBind(@cn.api.core.Param(name = "account") String account, @cn.api.core.Param(name = "verify_code") String verifyCode, @cn.api.core.Param(name = "account_type") cn.brirorel.sweet.common.AccountType accountType, @cn.api.core.Param(name = "country_code") String countryCode) {
        Type typeToken = new BindVerifyTypeToken(this).getType();
        cn.api.core.Invoker invoker = factory == null ? null : factory.get(typeToken);
        return invoker != null ? (rx.Observable<cn.brirorel.sweet.core.net.Response<cn.brirorel.sweet.model.AccountInfo>>)
                invoker.invoke("account.bind.verify", buildParams("account", account, "verify_code", verifyCode, "account_type", accountType, "country_code", countryCode), typeToken) : null;
    }

    /**
     * Sends password_old and password as ordinary entries. A null value drops its key, like any
     * other parameter.
     */
    @Override
    @android.support.annotation.CheckResult
    @cn.api.core.RpcMethod(name = "pwd.upd")
    @cn.api.core.Secure
    public rx.Observable<cn.brirorel.sweet.core.net.Response<Void>> updatePassword(@cn.api.core.Param(name = "password_old") String passwordOld, @cn.api.core.Param(name = "password") String password) {
        Type typeToken = new PasswordUpdateTypeToken(this).getType();
        cn.api.core.Invoker invoker = factory == null ? null : factory.get(typeToken);
        return invoker != null ? (rx.Observable<cn.brirorel.sweet.core.net.Response<Void>>)
                invoker.invoke("pwd.upd", buildParams("password_old", passwordOld, "password", password), typeToken) : null;
    }

    /**
     * Sets one relation state for one id. setRelateList sends many StateSettingInfo entries at
     * once under data.
     */
    @Override
    @android.support.annotation.CheckResult
    @cn.api.core.RpcMethod(name = "relate.set")
    @cn.api.core.Secure
    public rx.Observable<cn.brirorel.sweet.core.net.Response<Void>> setRelate(@cn.api.core.Param(name = "relate_id") int relateId, @cn.api.core.Param(name = "relate_state") int relateState) {
        Type typeToken = new RelateSetTypeToken(this).getType();
        cn.api.core.Invoker invoker = factory == null ? null : factory.get(typeToken);
        return invoker != null ? (rx.Observable<cn.brirorel.sweet.core.net.Response<Void>>)
                invoker.invoke("relate.set", buildParams("relate_id", Integer.valueOf(relateId), "relate_state", Integer.valueOf(relateState)), typeToken) : null;
    }

    /**
     * The list goes into the map unchanged. Turning it into wire form is left to the invoker.
     */
    @Override
    @android.support.annotation.CheckResult
    @cn.api.core.RpcMethod(name = "relate.set.list")
    @cn.api.core.Secure
    public rx.Observable<cn.brirorel.sweet.core.net.Response<Void>> setRelateList(@cn.api.core.Param(name = "data") java.util.List<cn.brirorel.sweet.model.StateSettingInfo> data) {
        Type typeToken = new RelateSetListTypeToken(this).getType();
        cn.api.core.Invoker invoker = factory == null ? null : factory.get(typeToken);
        return invoker != null ? (rx.Observable<cn.brirorel.sweet.core.net.Response<Void>>)
                invoker.invoke("relate.set.list", buildParams("data", data), typeToken) : null;
    }

    /**
     * For example, (3, null, 1) yields {reason=3, report_type=1}: the null report_id is skipped,
     * while the two ints are always present.
     */
    @Override
    @android.support.annotation.CheckResult
    @cn.api.core.RpcMethod(name = "report.add")
    public rx.Observable<cn.brirorel.sweet.core.net.Response<Void>> addReport(@cn.api.core.Param(name = "reason") int reason, @cn.api.core.Param(name = "report_id") String reportId, @cn.api.core.Param(name = "report_type") int reportType) {
        Type typeToken = new ReportAddTypeToken(this).getType();
        cn.api.core.Invoker invoker = factory == null ? null : factory.get(typeToken);
        return invoker != null ? (rx.Observable<cn.brirorel.sweet.core.net.Response<Void>>)
                invoker.invoke("report.add", buildParams("reason", Integer.valueOf(reason), "report_id", reportId, "report_type", Integer.valueOf(reportType)), typeToken) : null;
    }

    /**
     * Takes no arguments, so the invoker receives an empty map to add its own fields to.
     */
    @Override
    @android.support.annotation.CheckResult
    @cn.api.core.RpcMethod(name = "black.list")
    public rx.Observable<cn.brirorel.sweet.core.net.Response<java.util.List<cn.brirorel.sweet.model.BlackUserInfo>>> getBlackList() {
        Type typeToken = new BlackListTypeToken(this).getType();
        cn.api.core.Invoker invoker = factory == null ? null : factory.get(typeToken);
        return invoker != null ? (rx.Observable<cn.brirorel.sweet.core.net.Response<java.util.List<cn.brirorel.sweet.model.BlackUserInfo>>>)
                invoker.invoke("black.list", buildParams(), typeToken) : null;
    }

    /**
     * black_id is always present because it is a boxed int. addBlack and deleteBlack differ only
     * in command name and token class.
     */
    @Override
    @android.support.annotation.CheckResult
    @cn.api.core.RpcMethod(name = "black.add")
    public rx.Observable<cn.brirorel.sweet.core.net.Response<Void>> addBlack(@cn.api.core.Param(name = "black_id") int blackId) {
        Type typeToken = new BlackAddTypeToken(this).getType();
        cn.api.core.Invoker invoker = factory == null ? null : factory.get(typeToken);
        return invoker != null ? (rx.Observable<cn.brirorel.sweet.core.net.Response<Void>>)
                invoker.invoke("black.add", buildParams("black_id", Integer.valueOf(blackId)), typeToken) : null;
    }

    /**
     * Mirror of addBlack under black.del. A zero or negative id is sent as is, since nothing
     * checks it.
     */
    @Override
    @android.support.annotation.CheckResult
    @cn.api.core.RpcMethod(name = "black.del")
    public rx.Observable<cn.brirorel.sweet.core.net.Response<Void>> deleteBlack(@cn.api.core.Param(name = "black_id") int blackId) {
        Type typeToken = new BlackDelTypeToken(this).getType();
        cn.api.core.Invoker invoker = factory == null ? null : factory.get(typeToken);
        return invoker != null ? (rx.Observable<cn.brirorel.sweet.core.net.Response<Void>>)
                invoker.invoke("black.del", buildParams("black_id", Integer.valueOf(blackId)), typeToken) : null;
    }

    /**
     * rel_id is always sent. The response is typed as a single RelationInfo.
     */
    @Override
    @android.support.annotation.CheckResult
    @cn.api.core.RpcMethod(name = "relation.get")
    public rx.Observable<cn.brirorel.sweet.core.net.Response<cn.brirorel.sweet.model.RelationInfo>> getRelation(@cn.api.core.Param(name = "rel_id") int relId) {
        Type typeToken = new RelationGetTypeToken(this).getType();
        cn.api.core.Invoker invoker = factory == null ? null : factory.get(typeToken);
        return invoker != null ? (rx.Observable<cn.brirorel.sweet.core.net.Response<cn.brirorel.sweet.model.RelationInfo>>)
                invoker.invoke("relation.get", buildParams("rel_id", Integer.valueOf(relId)), typeToken) : null;
    }

    /**
     * lat and lon are boxed as Float, the other three as Integer, so all five are always sent. For
     * example, (1, 0, 31.2f, 121.5f, 2) gives five entries with page=2.
     */
    @Override
    @android.support.annotation.CheckResult
    @cn.api.core.RpcMethod(name = "online_list")
    public rx.Observable<cn.brirorel.sweet.core.net.Response<java.util.List<cn.brirorel.sweet.model.UserSummary>>> getOnlineList(@cn.api.core.Param(name = "sex") int sex, @cn.api.core.Param(name = "type") int type, @cn.api.core.Param(name = "lat") float lat, @cn.api.core.Param(name = "lon") float lon, @cn.api.core.Param(name = "page") int page) {
        Type typeToken = new OnlineListTypeToken(this).getType();
        cn.api.core.Invoker invoker = factory == null ? null : factory.get(typeToken);
        return invoker != null ? (rx.Observable<cn.brirorel.sweet.core.net.Response<java.util.List<cn.brirorel.sweet.model.UserSummary>>>)
                invoker.invoke("online_list", buildParams("sex", Integer.valueOf(sex), "type", Integer.valueOf(type), "lat", Float.valueOf(lat), "lon", Float.valueOf(lon), "page", Integer.valueOf(page)), typeToken) : null;
    }

    /**
     * No arguments. The response is typed as SignInInfo, while getSignPerDay's is SignInResult.
     */
    @Override
    @android.support.annotation.CheckResult
    @cn.api.core.RpcMethod(name = "sign.get_mine")
    public rx.Observable<cn.brirorel.sweet.core.net.Response<cn.brirorel.sweet.model.SignInInfo>> getMySign() {
        Type typeToken = new SignGetMineTypeToken(this).getType();
        cn.api.core.Invoker invoker = factory == null ? null : factory.get(typeToken);
        return invoker != null ? (rx.Observable<cn.brirorel.sweet.core.net.Response<cn.brirorel.sweet.model.SignInInfo>>)
                invoker.invoke("sign.get_mine", buildParams(), typeToken) : null;
    }

    /**
     * Takes no arguments and sends an empty map under sign.per.day.
     */
    @Override
    @android.support.annotation.CheckResult
    @cn.api.core.RpcMethod(name = "sign.per.day")
    public rx.Observable<cn.brirorel.sweet.core.net.Response<cn.brirorel.sweet.model.SignInResult>> getSignPerDay() {
        Type typeToken = new SignPerDayTypeToken(this).getType();
        cn.api.core.Invoker invoker = factory == null ? null : factory.get(typeToken);
        return invoker != null ? (rx.Observable<cn.brirorel.sweet.core.net.Response<cn.brirorel.sweet.model.SignInResult>>)
                invoker.invoke("sign.per.day", buildParams(), typeToken) : null;
    }

    /**
     * Takes no arguments. Its token makes the response type Response<FirstGiftResult>.
     */
    @Override
    @android.support.annotation.CheckResult
    @cn.api.core.RpcMethod(name = "first.gift")
    public rx.Observable<cn.brirorel.sweet.core.net.Response<cn.brirorel.sweet.model.FirstGiftResult>> getFirstGift() {
        Type typeToken = new FirstGiftTypeToken(this).getType();
        cn.api.core.Invoker invoker = factory == null ? null : factory.get(typeToken);
        return invoker != null ? (rx.Observable<cn.brirorel.sweet.core.net.Response<cn.brirorel.sweet.model.FirstGiftResult>>)
                invoker.invoke("first.gift", buildParams(), typeToken) : null;
    }

    // Builds a map from alternating key/value arguments, skipping null values.
    private static Map<String, ? super Object> buildParams(Object ... args) {
        // A new HashMap per call, so requests never share parameters. Key order in the map is not
        // kept, and invokers may add to it.
        Map<String, ? super Object> map = new HashMap<String, Object>();
        // Arguments must come in pairs. An odd count makes args[i + 1] throw
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < args.length; i+=2) {
            // Checked only with assertions enabled. Without them, a non-String key fails at the
            // cast below with ClassCastException.
            assert (args[i] instanceof String);
            String key = (String) args[i];
            Object value = args[i + 1];
            // For example, ("a", 1, "b", null) yields {a=1}. A duplicate key keeps its last
            // non-null value.
            if (value != null) {
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Holds the factory until build(). Each build() makes a new client that keeps the factory set
     * at that moment.
     */
    public static final class Builder {

        private cn.api.core.Invoker.Factory factory;

        private Builder() {
        }

        /**
         * Returns the UserApi interface type, so callers see only the declared RPC methods.
         */
        public cn.brirorel.sweet.core.api.UserApi build() {
            return new UserApiClient(this);
        }

        /**
         * Returns this for chaining. A later call replaces the earlier factory for clients built
         * afterwards.
         */
        public Builder withFactory(cn.api.core.Invoker.Factory factory) {
            this.factory = factory;
            return this;
        }
    }
}
