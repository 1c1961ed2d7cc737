package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.im.IMMessage;

import f.d.z;

/**
 * Routes each IMMessage to owner.persistOutgoing. It holds owner, so create() builds a new
 * instance each time.
 */
final class MessageMapperK implements z {
    private final IMSessionImpl owner;
    private MessageMapperK(IMSessionImpl owner) {
        this.owner = owner;
    }

    public static z create(IMSessionImpl owner) {
        return new MessageMapperK(owner);
    }

    @Override
    public Object a(Object message) {
        return owner.persistOutgoing((IMMessage) message);
    }
}
