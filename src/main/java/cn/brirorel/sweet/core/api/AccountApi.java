package cn.brirorel.sweet.core.api;

import android.support.annotation.Nullable;
import android.support.annotation.CheckResult;

import cn.rpc.client.PostBody;
import cn.rpc.client.Rpc;
import cn.rpc.client.RpcClient;
import cn.rpc.client.RpcParam;
import cn.brirorel.sweet.common.AccountType;
import cn.brirorel.sweet.common.NetworkType;
import cn.brirorel.sweet.common.Platform;
import cn.brirorel.sweet.common.PushChannel;
import cn.brirorel.sweet.core.cloud.Bucket;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.AccountInfo;

import rx.Observable;

@RpcClient(value = ApiUrls.serviceBaseUrl)
public interface AccountApi {
    @Rpc(value = "friend.add")
    @PostBody
    @CheckResult
    Observable<Response<Void>> addFriend(@RpcParam(value = "friend_id") int friendId,
                                 @RpcParam(value = "user_id") int userId);

    @Rpc(value = "account.check")
    @PostBody
    @CheckResult
    Observable<Response<Void>> checkAccount(@RpcParam(value = "account") String account,
                                    @RpcParam(value = "account_type") AccountType type,
                                    @RpcParam(value = "country_code") String countryCode);

    @Rpc(value = "pwd.forget_req")
    @PostBody
    @CheckResult
    Observable<Response<Void>> requestPasswordReset(@RpcParam(value = "phonenum") String account,
                                            @RpcParam(value = "country_code") String countryCode);

    @Rpc(value = "active")
    @CheckResult
    @PostBody
    Observable<Response<AccountInfo>> activate(@RpcParam(value = "account") String account,
                                       @RpcParam(value = "password") String password,
                                       @RpcParam(value = "account_type") AccountType accountType,
                                       @RpcParam(value = "alive_policy") PushChannel channel,
                                       @RpcParam(value = "country_code") String countryCode,
                                       @RpcParam(value = "imei") String imei,
                                       @RpcParam(value = "mac") String mac,
                                       @RpcParam(value = "os_name") String osName,
                                       @RpcParam(value = "os_type") Platform platform,
                                       @RpcParam(value = "os_version") int osVersion,
                                       @RpcParam(value = "user_form") int userForm);

    @Rpc(value = "reg.verify")
    @PostBody
    @CheckResult
    Observable<Response<AccountInfo>> verifyRegistration(@RpcParam(value = "account") String account,
                                                 @RpcParam(value = "verify_code") String code,
                                                 @RpcParam(value = "account_type") AccountType accountType,
                                                 @RpcParam(value = "country_code") String countryCode);

    @Rpc(value = "reg.apply")
    @PostBody
    @CheckResult
    Observable<Response<Void>> applyRegistration(@RpcParam(value = "account") String account,
                                         @RpcParam(value = "country_code") String countryCode,
                                         @RpcParam(value = "account_type") AccountType accountType,
                                         @RpcParam(value = "password") String password,
                                         @RpcParam(value = "alive_policy") PushChannel channel,
                                         @RpcParam(value = "net_type") NetworkType networkType);

    @Rpc(value = "pwd.forget_verify")
    @PostBody
    @CheckResult
    Observable<Response<Void>> verifyPasswordReset(@RpcParam(value = "phonenum") String phoneNumber,
                                           @RpcParam(value = "country_code") String countryCode,
                                           @RpcParam(value = "verify_code") String verifyCode);

    @Rpc(value = "reg.open")
    @PostBody
    @CheckResult
    Observable<Response<Void>> openRegistration(@RpcParam(value = "account") String account,
                                        @RpcParam(value = "password") String password,
                                        @RpcParam(value = "access_token") String accessToken,
                                        @RpcParam(value = "expire") long expire,
                                        @RpcParam(value = "open_id") String openId,
                                        @RpcParam(value = "account_type") AccountType accountType,
                                        @RpcParam(value = "refresh_token") String refreshToken,
                                        @RpcParam(value = "alive_policy") PushChannel channel,
                                        @RpcParam(value = "net_type") NetworkType networkType);

    @Rpc(value = "qcloud.get_sign")
    @PostBody
    @CheckResult
    Observable<Response<Bucket>> getQcloudSign(@RpcParam(value = "bucket") String bucket,
                                       @Nullable @RpcParam(value = "path") String path);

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
    @Rpc(value = "active")
    @PostBody
    @CheckResult
    Observable<Response<AccountInfo>> activateWithPassword(@RpcParam(value = "account") String account,
                                                   @RpcParam(value = "password") String password,
                                                   @RpcParam(value = "account_type") AccountType accountType,
                                                   @RpcParam(value = "country_code") String countryCode);

    /**
     * 重置密码时设置新密码
     *
     * @param account     用户名，比如手机号
     * @param password    新密码
     * @param countryCode 电话区号
     * @return 服务器返回信息
     */
    @Rpc(value = "pwd.forget_set")
    @PostBody
    @CheckResult
    Observable<Response<Void>> setPasswordAfterReset(@RpcParam(value = "phonenum") String account,
                                             @RpcParam(value = "password") String password,
                                             @RpcParam(value = "country_code") String countryCode);

}
