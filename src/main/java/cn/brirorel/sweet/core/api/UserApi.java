/*
 * Declares the user and account calls of the remote API: blacklist, user info lookup and update,
 * online user lists, reports, account binding, password change, sign-in, relation settings and the
 * first gift. Each method returns an Observable of Response. @RpcMethod and @Param tie each method
 * to the remote method name and argument keys that the server receives, whatever the Java names
 * are. Four methods also carry @Secure, and two pairs share one remote method name while decoding
 * into different result shapes.
 */
package cn.brirorel.sweet.core.api;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import cn.api.core.RpcMethod;
import cn.api.core.Param;
import cn.api.core.RpcService;
import cn.api.core.Secure;
import cn.brirorel.sweet.common.AccountType;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.AccountInfo;
import cn.brirorel.sweet.model.BlackUserInfo;
import cn.brirorel.sweet.model.FirstGiftResult;
import cn.brirorel.sweet.model.RelationInfo;
import cn.brirorel.sweet.model.SignInInfo;
import cn.brirorel.sweet.model.SignInResult;
import cn.brirorel.sweet.model.StateSettingInfo;
import cn.brirorel.sweet.model.UpdateUserInfoResult;
import cn.brirorel.sweet.model.UserInfo2;
import cn.brirorel.sweet.model.UserProfile;
import cn.brirorel.sweet.model.UserSummary;
import rx.Observable;

import java.util.List;
import java.util.Map;

@RpcService
public interface UserApi {
    int CODE_1060011 = 1060011;
    int CODE_1060006 = 1060006;
    int CODE_1020008 = 1020008;
    int CODE_1001010 = 1001010;

    int TYPE_ONE = 1;
    int TYPE_TWO = 2;

    int CODE_1100003 = 1100003;
    int CODE_1100001 = 1100001;

    @RpcMethod(name = "black.list")
    @CheckResult
    Observable<Response<List<BlackUserInfo>>> getBlackList();

    @RpcMethod(name = "black.add")
    @CheckResult
    Observable<Response<Void>> addBlack(@Param(name = "black_id") int id);

    /**
     * Shares the userinfo name with getUserInfoMap. The Java parameter selfId is sent as query_id.
     */
    @RpcMethod(name = "userinfo")
    @CheckResult
    Observable<Response<UserInfo2>> getUserInfo(@Param(name = "query_id") int selfId, @Param(name = "query_token") int queryToken);

    /**
     * Coordinates go as float, which keeps about seven significant digits; near a longitude of
     * 116, the step between representable values is under 0.00001 degrees.
     */
    @RpcMethod(name = "online_list")
    @CheckResult
    Observable<Response<List<UserSummary>>> getOnlineList(@Param(name = "sex") int sex, @Param(name = "type") int type, @Param(name = "lat") float latitude, @Param(name = "lon") float longitude, @Param(name = "page") int page);

    @RpcMethod(name = "report.add")
    @CheckResult
    Observable<Response<Void>> addReport(@Param(name = "reason") int reason, @Param(name = "report_id") String reportId, @Param(name = "report_type") int reportType);

    /**
     * Shares userupd with updateUserMap. This form sends a whole UserProfile under data, while the
     * map form sends whatever fields the caller puts in.
     */
    @RpcMethod(name = "userupd")
    @CheckResult
    Observable<Response<UpdateUserInfoResult>> updateUser(@Param(name = "data") UserProfile profile);

    @RpcMethod(name = "account.customise")
    @CheckResult
    Observable<Response<Void>> customiseAccount(@Param(name = "alias") @NonNull String alias);

    /**
     * Uses the same account, account_type and country_code keys as verifyAccountBind and
     * updateAccountBind. Of the three, only the verify call adds verify_code and returns
     * AccountInfo.
     */
    @RpcMethod(name = "account.bind.apply")
    @CheckResult
    Observable<Response<Void>> applyAccountBind(@Param(name = "account") @NonNull String account, @Param(name = "account_type") AccountType type, @Param(name = "country_code") String countryCode);

    @RpcMethod(name = "pwd.upd")
    @CheckResult
    @Secure
    Observable<Response<Void>> updatePassword(@Param(name = "password_old") String oldPass, @Param(name = "password") String newPass);

    @RpcMethod(name = "account.bind.verify")
    @CheckResult
    @Secure
    Observable<Response<AccountInfo>> verifyAccountBind(@Param(name = "account") String account, @Param(name = "verify_code") String code, @Param(name = "account_type") AccountType type, @Param(name = "country_code") String countryCode);

    /**
     * Sends a whole list of StateSettingInfo under one data key, whereas setRelate sends a single
     * relate_id and relate_state pair.
     */
    @RpcMethod(name = "relate.set.list")
    @CheckResult
    @Secure
    Observable<Response<Void>> setRelateList(@Param(name = "data") List<StateSettingInfo> data);

    @RpcMethod(name = "userupd")
    @CheckResult
    Observable<Response<UpdateUserInfoResult>> updateUserMap(@Param(name = "data") Map<String,? extends Object> data);

    @CheckResult
    @RpcMethod(name = "sign.get_mine")
    Observable<Response<SignInInfo>> getMySign();

    @CheckResult
    @RpcMethod(name = "black.del")
    Observable<Response<Void>> deleteBlack(@Param(name = "black_id") int blackId);

    /**
     * Same remote call as getUserInfo, but the result stays an untyped Map<String, Object>, so
     * callers read values by key and cast them.
     */
    @CheckResult
    @RpcMethod(name = "userinfo")
    Observable<Response<Map<String, Object>>> getUserInfoMap(@Param(name = "query_id") int selfId, @Param(name = "query_token") int queryToken);

    @CheckResult
    @RpcMethod(name = "account.bind.upd")
    Observable<Response<Void>> updateAccountBind(@Param(name = "account") @NonNull String account, @Param(name = "account_type") AccountType type, @Param(name = "country_code") String countryCode);

    @CheckResult
    @RpcMethod(name = "sign.per.day")
    Observable<Response<SignInResult>> getSignPerDay();

    @CheckResult
    @RpcMethod(name = "relation.get")
    Observable<Response<RelationInfo>> getRelation(@Param(name = "rel_id") int relId);

    @CheckResult
    @RpcMethod(name = "relate.set")
    @Secure
    Observable<Response<Void>> setRelate(@Param(name = "relate_id") int relateId, @Param(name = "relate_state") int relateState);

    @CheckResult
    @RpcMethod(name = "first.gift")
    Observable<Response<FirstGiftResult>> getFirstGift();
}
