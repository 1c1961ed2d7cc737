/*
 * Captures Observable<Response<List<FriendInfo>>> as a Gson TypeToken subclass, so listFriends can
 * look up an invoker for, and decode into, that full generic type.
 */
package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.FriendInfo;

import java.util.List;

/**
 * Generic type token used by {@link FriendApiClient}.
 */
class FriendListResultType extends com.google.gson.reflect.TypeToken<rx.Observable<Response<List<FriendInfo>>>> {

    final FriendApiClient owner;

    FriendListResultType(FriendApiClient owner) {
        this.owner = owner;
    }
}
