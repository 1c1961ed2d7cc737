/*
 * RxJava mapping function that casts each item to Response and returns
 * FriendUtils.wrapFriendSearchResult for it, with the index fixed at creation.
 */
package cn.brirorel.sweet.util;

import cn.brirorel.sweet.core.net.Response;

import rx.functions.Func1;

final class IndexedMapFunction implements Func1 {
    public static Func1 create(int index) {
        return createInternal(index);
    }

    private static Func1 createInternal(int index) {
        return new IndexedMapFunction(index);
    }

    private final int index;

    private IndexedMapFunction(int index) {
        this.index = index;
    }

    @Override
    public Object call(Object response) {
        return FriendUtils.wrapFriendSearchResult(index, (Response) response);
    }
}
