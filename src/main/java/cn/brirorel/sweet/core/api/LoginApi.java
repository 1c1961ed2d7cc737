/*
 * Declares the login, keep-alive, contact-sync, background-state, monitor, login-settings and
 * server-time RPC calls. Each returns an Observable of Response wrapping its result type.
 * @RpcMethod names the action string and each @Param gives the map key for its argument.
 * LoginApiImpl implements it by forwarding these names to an Invoker.
 */
package cn.brirorel.sweet.core.api;

import cn.api.core.RpcMethod;
import cn.api.core.RpcService;
import cn.api.core.Param;
import cn.brirorel.sweet.common.AppState;
import cn.brirorel.sweet.common.NetworkType;
import cn.brirorel.sweet.core.ContactsSyncManager;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.AliveInfo;
import cn.brirorel.sweet.model.LoginResult;
import cn.brirorel.sweet.model.Timestamp;

import java.util.List;
import java.util.Map;

@RpcService
public interface LoginApi {

    String LOGIN_ACTION = "login";
    String GET_TIME_ACTION = "gettime";

    int ERROR_CODE_1020001 = 1020001;
    int ERROR_CODE_1020002 = 1020002;
    int ERROR_CODE_1020006 = 1020006;
    int ERROR_CODE_1020009 = 1020009;

    /**
     * The battery argument goes out under the key token, while the token argument goes under
     * login_token_id.
     */
    @RpcMethod("login")
    @android.support.annotation.CheckResult
    rx.Observable<Response<LoginResult>> login(@Param("user_id") int user,
                                      @Param("login_token_id") String token,
                                      @Param("token") int battery,
                                      @Param("net_type") NetworkType nt);

    /**
     * Takes no arguments, so its request parameter map is empty.
     */
    @RpcMethod("alive")
    @android.support.annotation.CheckResult
    rx.Observable<Response<AliveInfo>> checkAlive();

    @RpcMethod("contacts.syn")
    @android.support.annotation.CheckResult
    rx.Observable<Response<ContactsSyncManager.SyncPackage>> synContacts(
            @Param("contacts_token_id") long token,
            @Param("data") List<ContactsSyncManager.ContactSyncOperation> data,
            @Param("syn_type") ContactsSyncManager.SyncMode mode);

    @RpcMethod("background")
    @android.support.annotation.CheckResult
    rx.Observable<Response<Void>> setBackgroundState(@Param("back_state") AppState state);

    /**
     * IntRange limits state to 1 or 2 only as a lint check; nothing at runtime rejects other
     * values.
     */
    @RpcMethod("setmonitor")
    @android.support.annotation.CheckResult
    rx.Observable<Response<Void>> setMonitor(@android.support.annotation.IntRange(from = 1L, to = 2L) @Param("monitor_state") int state);

    /**
     * lat and lon are primitives and are always sent, while each String argument may be null and
     * is then left out.
     */
    @RpcMethod("login.set")
    @android.support.annotation.CheckResult
    rx.Observable<Response<Map<String, Object>>> setLoginInfo(@Param("lat") double lat,
                                                     @Param("lon") double lon,
                                                     @Param("city") String city,
                                                     @Param("identify") String identify,
                                                     @Param("os_version") String osv,
                                                     @Param("phone_module") String phoneModule);

    @RpcMethod("gettime")
    @android.support.annotation.CheckResult
    rx.Observable<Response<Timestamp>> getTime();
}
