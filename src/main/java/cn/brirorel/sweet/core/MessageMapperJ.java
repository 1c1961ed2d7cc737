/*
 * Func1 bound to an IMSessionImpl. Each value is cast to IMMessage and mapped through
 * owner.persistLocal.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.im.IMMessage;

import rx.functions.Func1;

final class MessageMapperJ implements Func1 {
    private final IMSessionImpl owner;
    private MessageMapperJ(IMSessionImpl owner) {
        this.owner = owner;
    }

    public static Func1 create(IMSessionImpl owner) {
        return new MessageMapperJ(owner);
    }

    @Override
    public Object call(Object message) {
        return owner.persistLocal((IMMessage) message);
    }
}
