/*
 * Filter predicate returning true for a non-null item; it casts to Integer first, so a non-Integer
 * item throws ClassCastException.
 */
package cn.brirorel.sweet.util;

final class NullCheckFunc implements rx.functions.Func1 {

    private NullCheckFunc() {

    }

    private static final NullCheckFunc INSTANCE = new NullCheckFunc();

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object integer) {
        return PayUtil.isNotNull((Integer) integer);
    }
}
