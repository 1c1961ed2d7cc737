/*
 * Stateless shared Func1 that maps each Response to the Boolean from its isSuccess(), so the
 * stream emits success flags instead of responses.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.net.Response;

final class ResponseBodyFunction implements rx.functions.Func1 {
    private ResponseBodyFunction() {
    }

    private static final ResponseBodyFunction INSTANCE = new ResponseBodyFunction();

    public static rx.functions.Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return ((Response) o).isSuccess();
    }
}
