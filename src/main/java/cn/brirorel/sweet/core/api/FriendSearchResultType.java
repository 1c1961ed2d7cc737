/*
 * Captures Observable<Response<List<SearchFriendInfo>>> as a Gson TypeToken subclass, so
 * searchFriends keeps the list's element type when selecting an invoker and decoding.
 */
package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.SearchFriendInfo;

import java.util.List;

/**
 * Generic type token used by {@link FriendApiClient}.
 */
class FriendSearchResultType extends com.google.gson.reflect.TypeToken<rx.Observable<Response<List<SearchFriendInfo>>>> {

    final FriendApiClient owner;

    FriendSearchResultType(FriendApiClient owner) {
        this.owner = owner;
    }
}
