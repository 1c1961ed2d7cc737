package cn.brirorel.sweet.core;

import f.d.z;

final class IntegerFunction implements z {
    private static final IntegerFunction INSTANCE = new IntegerFunction();

    private IntegerFunction() {
    }

    public static z getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object code) {
        return BlogManager.isSuccessCode((Integer) code);
    }
}
