/*
 * Action1 bound to an owner and the original message. Each emitted error is cast to Throwable and
 * passed with the message to owner.onSendFailure.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.im.IMMessage;

import rx.functions.Action1;

final class MessageErrorConsumer implements Action1 {
    private final IMSessionImpl owner;
    private final IMMessage message;
    private MessageErrorConsumer(IMSessionImpl owner, IMMessage message) {
        this.owner = owner;
        this.message = message;
    }

    public static Action1 create(IMSessionImpl owner, IMMessage message) {
        return new MessageErrorConsumer(owner, message);
    }

    @Override
    public void call(Object error) {
        owner.onSendFailure(message, (Throwable) error);
    }
}
