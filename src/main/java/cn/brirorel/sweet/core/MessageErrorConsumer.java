package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.im.IMMessage;

import f.d.c_2;

final class MessageErrorConsumer implements c_2 {
    private final IMSessionImpl owner;
    private final IMMessage message;
    private MessageErrorConsumer(IMSessionImpl owner, IMMessage message) {
        this.owner = owner;
        this.message = message;
    }

    public static c_2 create(IMSessionImpl owner, IMMessage message) {
        return new MessageErrorConsumer(owner, message);
    }

    /**
     * The captured message goes to onSendFailure with the Throwable, so each failure stays tied to
     * its message.
     */
    @Override
    public void a(Object error) {
        owner.onSendFailure(message, (Throwable) error);
    }
}
