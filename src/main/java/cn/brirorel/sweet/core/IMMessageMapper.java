/*
 * Stateless singleton Func1 that casts each value to IMMessage and returns IMSessionImpl.isNotNull
 * for it. Both instance() and create() return the same object.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.im.IMMessage;

import rx.functions.Func1;

final class IMMessageMapper implements Func1 {
    private static final IMMessageMapper INSTANCE = new IMMessageMapper();
    private IMMessageMapper() {
    }

    public static Func1 instance() {
        return create();
    }

    public static Func1 create() {
        return INSTANCE;
    }

    @Override
    public Object call(Object message) {
        return IMSessionImpl.isNotNull((IMMessage) message);
    }
}
