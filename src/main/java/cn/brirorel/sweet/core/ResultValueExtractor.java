/*
 * A singleton Rx mapping step. It reduces each Response, whatever its payload type, to its
 * isSuccess() flag, so later steps see only that value.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.net.Response;

import rx.functions.Func1;

final class ResultValueExtractor implements Func1 {
    private static final ResultValueExtractor INSTANCE = new ResultValueExtractor();

    private ResultValueExtractor() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object resp) {
        return ((Response<?>) resp).isSuccess();
    }
}
