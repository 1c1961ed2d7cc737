/*
 * Declares the account RPCs as Observable-returning methods. Each method is bound by @RpcMethod to
 * a remote method name under ApiUrls.serviceBaseUrl and sent as a POST, and @Param maps every
 * argument to a named wire field. Each method returns a Response, whose payload is Void when only
 * the status matters, or an AccountInfo or Bucket model otherwise. @CheckResult on every method
 * marks the returned Observable as one the caller should not discard.
 */
package cn.brirorel.sweet.core.api;

import android.support.annotation.Nullable;
import android.support.annotation.CheckResult;

import cn.api.core.Post;
import cn.api.core.RpcMethod;
import cn.api.core.RpcService;
import cn.api.core.Param;
import cn.brirorel.sweet.common.AccountType;
import cn.brirorel.sweet.common.NetworkType;
import cn.brirorel.sweet.common.Platform;
import cn.brirorel.sweet.common.PushChannel;
import cn.brirorel.sweet.core.cloud.Bucket;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.AccountInfo;

import rx.Observable;

@RpcService(value = ApiUrls.serviceBaseUrl)
public interface AccountApi {
    /**
     * Sends friend_id and user_id as ints. The payload is Void, so callers can only read the
     * response status.
     */
    @RpcMethod(value = "friend.add")
    @Post
    @CheckResult
    Observable<Response<Void>> addFriend(@Param(value = "friend_id") int friendId,
                                 @Param(value = "user_id") int userId);

    /**
     * Sends the account text together with its AccountType and a country code. A Void payload
     * means only the status is returned.
     */
    @RpcMethod(value = "account.check")
    @Post
    @CheckResult
    Observable<Response<Void>> checkAccount(@Param(value = "account") String account,
                                    @Param(value = "account_type") AccountType type,
                                    @Param(value = "country_code") String countryCode);

    /**
     * The Java parameter is named account, but it goes on the wire under the key phonenum, so the
     * server sees a phone-number field.
     */
    @RpcMethod(value = "pwd.forget_req")
    @Post
    @CheckResult
    Observable<Response<Void>> requestPasswordReset(@Param(value = "phonenum") String account,
                                            @Param(value = "country_code") String countryCode);

    /**
     * The fullest call here: besides credentials and country code it sends device identifiers, OS
     * name, Platform and PushChannel (as alive_policy). osVersion and userForm go as ints, and the
     * reply carries AccountInfo.
     */
    @RpcMethod(value = "active")
    @CheckResult
    @Post
    Observable<Response<AccountInfo>> activate(@Param(value = "account") String account,
                                       @Param(value = "password") String password,
                                       @Param(value = "account_type") AccountType accountType,
                                       @Param(value = "alive_policy") PushChannel channel,
                                       @Param(value = "country_code") String countryCode,
                                       @Param(value = "imei") String imei,
                                       @Param(value = "mac") String mac,
                                       @Param(value = "os_name") String osName,
                                       @Param(value = "os_type") Platform platform,
                                       @Param(value = "os_version") int osVersion,
                                       @Param(value = "user_form") int userForm);

    /**
     * Sends verify_code alongside the same account, type and country-code fields that the other
     * account calls use, and returns AccountInfo rather than Void.
     */
    @RpcMethod(value = "reg.verify")
    @Post
    @CheckResult
    Observable<Response<AccountInfo>> verifyRegistration(@Param(value = "account") String account,
                                                 @Param(value = "verify_code") String code,
                                                 @Param(value = "account_type") AccountType accountType,
                                                 @Param(value = "country_code") String countryCode);

    /**
     * The argument order differs from activate, with country code second. PushChannel goes as
     * alive_policy and NetworkType as net_type, both enums.
     */
    @RpcMethod(value = "reg.apply")
    @Post
    @CheckResult
    Observable<Response<Void>> applyRegistration(@Param(value = "account") String account,
                                         @Param(value = "country_code") String countryCode,
                                         @Param(value = "account_type") AccountType accountType,
                                         @Param(value = "password") String password,
                                         @Param(value = "alive_policy") PushChannel channel,
                                         @Param(value = "net_type") NetworkType networkType);

    /**
     * As with requestPasswordReset, the number goes under phonenum. verify_code is the third
     * field, and the reply has no payload.
     */
    @RpcMethod(value = "pwd.forget_verify")
    @Post
    @CheckResult
    Observable<Response<Void>> verifyPasswordReset(@Param(value = "phonenum") String phoneNumber,
                                           @Param(value = "country_code") String countryCode,
                                           @Param(value = "verify_code") String verifyCode);

    /**
     * Sends access_token, refresh_token and open_id with a long expire value, plus account,
     * password and type. It also sends the same alive_policy and net_type fields as
     * applyRegistration.
     */
    @RpcMethod(value = "reg.open")
    @Post
    @CheckResult
    Observable<Response<Void>> openRegistration(@Param(value = "account") String account,
                                        @Param(value = "password") String password,
                                        @Param(value = "access_token") String accessToken,
                                        @Param(value = "expire") long expire,
                                        @Param(value = "open_id") String openId,
                                        @Param(value = "account_type") AccountType accountType,
                                        @Param(value = "refresh_token") String refreshToken,
                                        @Param(value = "alive_policy") PushChannel channel,
                                        @Param(value = "net_type") NetworkType networkType);

    @RpcMethod(value = "qcloud.get_sign")
    @Post
    @CheckResult
    Observable<Response<Bucket>> getQcloudSign(@Param(value = "bucket") String bucket,
                                       @Nullable @Param(value = "path") String path);

     /**
      * Fields of an interface are implicitly public static final, so these are compile-time int
      * constants. Each name mirrors one RPC method name declared above.
      */
     int CODE_FRIEND_ADD = 1001001;
     int CODE_ACCOUNT_CHECK = 1001002;
     int CODE_PWD_FORGET_REQ = 1001003;
     int CODE_ACTIVE =1000013;
     int CODE_REG_VERIFY = 1060013;
     int CODE_REG_APPLY = 1000001;
     int CODE_PWD_FORGET_VERIFY = 1001011;
     int CODE_REG_OPEN = 1001002;
     int CODE_QCLOUD_SIGN = 1060012;

    /**
     * 使用用户名、密码、区号登录
     *
     * @param account     用户名
     * @param password    密码
     * @param accountType 用户名类型，比如手机号，QQ，微信等
     * @param countryCode 区号
     * @return 账户信息 ({@link AccountInfo})
     */
    @RpcMethod(value = "active")
    @Post
    @CheckResult
    Observable<Response<AccountInfo>> activateWithPassword(@Param(value = "account") String account,
                                                   @Param(value = "password") String password,
                                                   @Param(value = "account_type") AccountType accountType,
                                                   @Param(value = "country_code") String countryCode);

    /**
     * 重置密码时设置新密码
     *
     * @param account     用户名，比如手机号
     * @param password    新密码
     * @param countryCode 电话区号
     * @return 服务器返回信息
     */
    @RpcMethod(value = "pwd.forget_set")
    @Post
    @CheckResult
    Observable<Response<Void>> setPasswordAfterReset(@Param(value = "phonenum") String account,
                                             @Param(value = "password") String password,
                                             @Param(value = "country_code") String countryCode);

}
