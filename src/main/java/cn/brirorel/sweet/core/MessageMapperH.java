package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.im.IMMessage;

import f.d.z;

/**
 * Forwards each IMMessage to owner.deleteMessage. An argument of any other type fails the cast.
 */
final class MessageMapperH implements z {
    private final IMSessionImpl owner;
    private MessageMapperH(IMSessionImpl owner) {
        this.owner = owner;
    }

    public static z create(IMSessionImpl owner) {
        return new MessageMapperH(owner);
    }

    @Override
    public Object a(Object message) {
        return owner.deleteMessage((IMMessage) message);
    }
}
