/*
 * RxJava mapping function that casts each item to Response and returns
 * FriendUtils.handleAddFriendResult for it, together with the index fixed at creation.
 */
package cn.brirorel.sweet.util;

import cn.brirorel.sweet.core.net.Response;

import rx.functions.Func1;

final class IndexedHeaderFunction implements Func1 {
    public static Func1 create(int index) {
        return createInternal(index);
    }

    private static Func1 createInternal(int index) {
        return new IndexedHeaderFunction(index);
    }

    private final int index;

    private IndexedHeaderFunction(int index) {
        this.index = index;
    }

    @Override
    public Object call(Object response) {
        return FriendUtils.handleAddFriendResult(index, (Response) response);
    }
}
