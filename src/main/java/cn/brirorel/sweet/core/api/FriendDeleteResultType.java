package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Response;

/**
 * Generic type token used by {@link FriendApiClient}.
 */
class FriendDeleteResultType extends com.google.gson.reflect.TypeToken<rx.Observable<Response<Void>>> {

    /**
     * Same type argument as FriendAddResultType, matching the return type of deleteFriend.
     */
    final FriendApiClient owner;

    FriendDeleteResultType(FriendApiClient owner) {
        this.owner = owner;
    }
}
