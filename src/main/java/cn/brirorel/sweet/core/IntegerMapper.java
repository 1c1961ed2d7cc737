package cn.brirorel.sweet.core;

import f.d.z;

final class IntegerMapper implements z {
    /**
     * Stateless, so every create() call returns this same instance.
     */
    private static final IntegerMapper INSTANCE = new IntegerMapper();
    private IntegerMapper() {
    }

    public static z create() {
        return INSTANCE;
    }

    @Override
    public Object a(Object value) {
        return IMSessionImpl.isPositive((Integer) value);
    }
}
