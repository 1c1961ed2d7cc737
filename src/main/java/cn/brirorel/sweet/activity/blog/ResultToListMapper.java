/*
 * Stateless RxJava Func1, shared through get(), that maps each network Response to the Boolean
 * from its isSuccess(). A non-Response input throws ClassCastException.
 */
package cn.brirorel.sweet.activity.blog;

import cn.brirorel.sweet.core.net.Response;

import rx.functions.Func1;

final class ResultToListMapper implements Func1 {
    private static final ResultToListMapper INSTANCE = new ResultToListMapper();

    private ResultToListMapper() {
    }

    public static Func1 get() {
        return INSTANCE;
    }

    @Override
    public Object call(Object value) {
        return ((Response)value).isSuccess();
    }
}
