package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.im.IMMessage;

import f.d.z;

/**
 * Forwards each IMMessage to owner.persistLocal. An argument of any other type fails the cast.
 */
final class MessageMapperJ implements z {
    private final IMSessionImpl owner;
    private MessageMapperJ(IMSessionImpl owner) {
        this.owner = owner;
    }

    public static z create(IMSessionImpl owner) {
        return new MessageMapperJ(owner);
    }

    @Override
    public Object a(Object message) {
        return owner.persistLocal((IMMessage) message);
    }
}
