package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.im.IMMessage;

import f.d.z;

/**
 * Forwards each IMMessage to owner.uploadAttachments. An argument of any other type fails the
 * cast.
 */
final class MessageMapperE implements z {
    private final IMSessionImpl owner;
    private MessageMapperE(IMSessionImpl owner) {
        this.owner = owner;
    }

    public static z create(IMSessionImpl owner) {
        return new MessageMapperE(owner);
    }

    @Override
    public Object a(Object message) {
        return owner.uploadAttachments((IMMessage) message);
    }
}
