/*
 * Filter predicate, shared as one instance, returning Boolean true for any non-null item and false
 * for null.
 */
package cn.brirorel.sweet.util;

final class NonNullFunc implements rx.functions.Func1 {

    private NonNullFunc() {

    }

    private static final NonNullFunc INSTANCE = new NonNullFunc();

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return PayUtil.isNotNull(object);
    }
}
