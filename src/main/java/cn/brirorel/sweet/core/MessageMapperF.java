package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.im.IMMessage;

import f.d.z;

/**
 * Forwards each IMMessage to owner.deferSend. An argument of any other type fails the cast.
 */
final class MessageMapperF implements z {
    private final IMSessionImpl owner;
    private MessageMapperF(IMSessionImpl owner) {
        this.owner = owner;
    }

    public static z create(IMSessionImpl owner) {
        return new MessageMapperF(owner);
    }

    @Override
    public Object a(Object message) {
        return owner.deferSend((IMMessage) message);
    }
}
