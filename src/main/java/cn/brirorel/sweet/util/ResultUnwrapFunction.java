/*
 * Stateless RxJava mapping function shared as one instance through get(); it casts each item to
 * Response and returns FriendUtils.saveFriendList for it.
 */
package cn.brirorel.sweet.util;

import cn.brirorel.sweet.core.net.Response;

import rx.functions.Func1;

final class ResultUnwrapFunction implements Func1 {
    public static Func1 get() {
        return INSTANCE;
    }

    private static final ResultUnwrapFunction INSTANCE = new ResultUnwrapFunction();

    private ResultUnwrapFunction() {
    }

    @Override
    public Object call(Object response) {
        return FriendUtils.saveFriendList((Response) response);
    }
}
