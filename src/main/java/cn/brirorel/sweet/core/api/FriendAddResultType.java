package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Response;

/**
 * Generic type token used by {@link FriendApiClient}.
 */
class FriendAddResultType extends com.google.gson.reflect.TypeToken<rx.Observable<Response<Void>>> {

    /**
     * The type argument mirrors the return type of addFriend; change them together.
     */
    final FriendApiClient owner;

    FriendAddResultType(FriendApiClient owner) {
        this.owner = owner;
    }
}
