/*
 * Action1 that keeps a MessageActivity and a conversation id and passes both, with each emitted
 * value cast to Tuples.Tuple2, to MessageActivity.access$4200.
 */
package cn.brirorel.sweet.activity.message;

import cn.brirorel.sweet.util.Tuples;
import rx.functions.Action1;


final class ResultConsumer implements Action1 {
    private final MessageActivity activity;
    private final long conversationId;

    private ResultConsumer(MessageActivity messageActivity, long conversationId) {
        this.activity = messageActivity;
        this.conversationId = conversationId;
    }

    public static Action1 create(MessageActivity messageActivity, long conversationId) {
        return new ResultConsumer(messageActivity, conversationId);
    }

    private static Action1 newInstance(MessageActivity messageActivity, long conversationId) {
        return new ResultConsumer(messageActivity, conversationId);
    }

    @Override
    public void call(Object value) {
        // The id is a long fixed at creation, so every emission from the stream is reported
        // against the same conversation.
        MessageActivity.access$4200(this.activity, this.conversationId, (Tuples.Tuple2) value);
    }
}
