/*
 * Declares the friend RPC operations (list, delete, add, update and search), each bound by
 * @RpcMethod to a method name and by @Param to named arguments, and each returning an Observable
 * of a Response. FriendApiClient implements it by passing the same method names and parameter maps
 * to an Invoker, so the names there must stay in step with the annotations here. @CheckResult
 * flags a call whose returned Observable is ignored.
 */
package cn.brirorel.sweet.core.api;

import cn.api.core.Param;
import cn.api.core.RpcMethod;
import cn.api.core.RpcService;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.FriendInfo;
import cn.brirorel.sweet.model.SearchFriendInfo;

import java.util.List;
import java.util.Map;

/**
 * 好友相关api
 */
@RpcService
public interface FriendApi {

    /**
     * As interface fields these are implicitly public, static and final, and are visible to every
     * implementer and caller.
     */
    int FRIEND_ERROR_CODE_1 = 1030003;
    int FRIEND_ERROR_CODE_2 = 1030011;
    int FRIEND_ERROR_CODE_3 = 1030010;

    /**
     * 获取好友列表
     *
     * @return 好友列表
     */
    @android.support.annotation.CheckResult
    @RpcMethod("friend.list")
    rx.Observable<Response<List<FriendInfo>>> listFriends();


    /**
     * 删除好友
     *
     * @return 好友删除结果
     */
    @android.support.annotation.CheckResult
    @RpcMethod("friend.del")
    rx.Observable<Response<Void>> deleteFriend(@Param("friend_id") int friendId);

    /**
     * 添加好友
     *
     * @return 好友添加结果
     */
    @android.support.annotation.CheckResult
    @RpcMethod("friend.add")
    rx.Observable<Response<Void>> addFriend(@Param("friend_id") int friendId,
                     @Param("remark") String remark,
                     @Param("add_reason") String addReason);

    /**
     * 修改好友信息
     *
     * @return 修改结果
     */
    @android.support.annotation.CheckResult
    @RpcMethod("friend.update")
    rx.Observable<Response<Void>> updateFriend(@Param("friend_id") int friendId,
                                          @Param("data") Map<String, ?> data);


    /**
     * 搜索好友
     *
     * @return 搜索结果
     */
    @android.support.annotation.CheckResult
    @RpcMethod("friend.search")
    rx.Observable<Response<List<SearchFriendInfo>>> searchFriends(
            @Param("account") String account,
            @Param("account_type") int accountType);

}
