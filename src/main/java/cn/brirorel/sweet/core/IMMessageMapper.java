package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.im.IMMessage;

import f.d.z;

final class IMMessageMapper implements z {
    /**
     * Holds no state, so create() hands out this one shared instance.
     */
    private static final IMMessageMapper INSTANCE = new IMMessageMapper();
    private IMMessageMapper() {
    }

    public static z create() {
        return INSTANCE;
    }

    @Override
    public Object a(Object message) {
        return IMSessionImpl.isNotNull((IMMessage) message);
    }
}
