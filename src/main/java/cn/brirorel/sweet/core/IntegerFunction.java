/*
 * A singleton Rx mapping step. It casts each emission to Integer and emits whatever
 * BlogManager.isSuccessCode returns for that code.
 */
package cn.brirorel.sweet.core;

import rx.functions.Func1;

final class IntegerFunction implements Func1 {
    private static final IntegerFunction INSTANCE = new IntegerFunction();

    private IntegerFunction() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object code) {
        return BlogManager.isSuccessCode((Integer) code);
    }
}
