/*
 * Stateless RxJava mapping function shared as one instance through get(); it casts each item to
 * SearchFriendInfo and returns FriendUtils.fillFriendDetails for it.
 */
package cn.brirorel.sweet.util;

import cn.brirorel.sweet.model.SearchFriendInfo;

import rx.functions.Func1;

final class ModelMapFunction implements Func1 {
    public static Func1 get() {
        return INSTANCE;
    }

    private static final ModelMapFunction INSTANCE = new ModelMapFunction();

    private ModelMapFunction() {
    }

    @Override
    public Object call(Object searchFriendInfo) {
        return FriendUtils.fillFriendDetails((SearchFriendInfo) searchFriendInfo);
    }
}
