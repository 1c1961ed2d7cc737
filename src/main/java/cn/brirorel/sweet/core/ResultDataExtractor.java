/*
 * A singleton Rx mapping step. It reduces each Response, whatever its payload type, to the value
 * of its getCode() and drops the rest of the response.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.net.Response;

import rx.functions.Func1;

final class ResultDataExtractor implements Func1 {
    private static final ResultDataExtractor INSTANCE = new ResultDataExtractor();

    private ResultDataExtractor() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object resp) {
        return ((Response<?>) resp).getCode();
    }
}
