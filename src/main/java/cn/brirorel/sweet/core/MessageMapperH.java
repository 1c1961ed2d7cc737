/*
 * Func1 bound to an IMSessionImpl. Each value is cast to IMMessage and mapped through
 * owner.deleteMessage.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.im.IMMessage;

import rx.functions.Func1;

final class MessageMapperH implements Func1 {
    private final IMSessionImpl owner;
    private MessageMapperH(IMSessionImpl owner) {
        this.owner = owner;
    }

    public static Func1 create(IMSessionImpl owner) {
        return new MessageMapperH(owner);
    }

    @Override
    public Object call(Object message) {
        return owner.deleteMessage((IMMessage) message);
    }
}
