/*
 * flatMap function, shared as one instance, that ignores its item and returns
 * createTagUpdateObservable's result.
 */
package cn.brirorel.sweet.util;

final class PushTagMapper implements rx.functions.Func1 {

    private PushTagMapper() {

    }

    private static final PushTagMapper INSTANCE = new PushTagMapper();

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return PushUtil.createTagUpdateObservable(object);
    }
}
