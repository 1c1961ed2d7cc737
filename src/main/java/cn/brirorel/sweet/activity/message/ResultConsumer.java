package cn.brirorel.sweet.activity.message;

import cn.brirorel.sweet.util.Tuples;
import f.d.c_2;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Binds the activity and a conversation id so a single Tuples.Tuple2 result can be handed to
 * MessageActivity.access$4200.
 */
final class ResultConsumer implements c_2 {
    private final MessageActivity activity;
    private final long conversationId;

    private ResultConsumer(MessageActivity messageActivity, long conversationId) {
        this.activity = messageActivity;
        this.conversationId = conversationId;
    }

    public static c_2 create(MessageActivity messageActivity, long conversationId) {
        return new ResultConsumer(messageActivity, conversationId);
    }

    private static c_2 newInstance(MessageActivity messageActivity, long conversationId) {
        return new ResultConsumer(messageActivity, conversationId);
    }

    /**
     * Any value that is not a Tuple2 throws ClassCastException.
     */
    @Override
    @LambdaForm$Hidden
    public void a(Object value) {
        MessageActivity.access$4200(this.activity, this.conversationId, (Tuples.Tuple2) value);
    }
}
