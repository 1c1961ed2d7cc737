/*
 * Action1 bound to an owner and the original message. Each emitted value is cast to IMMessage and
 * passed with the original to owner.onSendSuccess.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.im.IMMessage;

import rx.functions.Action1;

final class MessageCompletionConsumer implements Action1 {
    private final IMSessionImpl owner;
    private final IMMessage message;
    private MessageCompletionConsumer(IMSessionImpl owner, IMMessage message) {
        this.owner = owner;
        this.message = message;
    }

    public static Action1 create(IMSessionImpl owner, IMMessage message) {
        return new MessageCompletionConsumer(owner, message);
    }

    @Override
    public void call(Object sent) {
        owner.onSendSuccess(message, ((IMMessage) sent));
    }
}
