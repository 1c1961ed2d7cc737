/*
 * Action1 that keeps a MessageActivity and a conversation id and passes both, plus each emitted
 * value cast to Throwable, to MessageActivity.access$4300.
 */
package cn.brirorel.sweet.activity.message;

import rx.functions.Action1;


final class IdErrorConsumer implements Action1 {
    private final MessageActivity activity;
    private final long conversationId;

    private IdErrorConsumer(MessageActivity messageActivity, long conversationId) {
        this.activity = messageActivity;
        this.conversationId = conversationId;
    }

    /**
     * The id is copied as a primitive long at creation, so every error this consumer sees is
     * reported with that same id.
     */
    public static Action1 create(MessageActivity messageActivity, long conversationId) {
        return new IdErrorConsumer(messageActivity, conversationId);
    }

    private static Action1 newInstance(MessageActivity messageActivity, long conversationId) {
        return new IdErrorConsumer(messageActivity, conversationId);
    }

    @Override
    public void call(Object value) {
        MessageActivity.access$4300(this.activity, this.conversationId, (Throwable) value);
    }
}
