/*
 * Stateless singleton Func1 that casts each value to Integer and returns IMSessionImpl.isPositive
 * for it. instance() and create() return the same object.
 */
package cn.brirorel.sweet.core;

import rx.functions.Func1;

final class IntegerMapper implements Func1 {
    private static final IntegerMapper INSTANCE = new IntegerMapper();
    private IntegerMapper() {
    }

    public static Func1 instance() {
        return create();
    }

    public static Func1 create() {
        return INSTANCE;
    }

    @Override
    public Object call(Object value) {
        return IMSessionImpl.isPositive((Integer) value);
    }
}
