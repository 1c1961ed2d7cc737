package cn.brirorel.sweet.activity.message;

import f.d.c_2;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Keeps a conversation id so each Throwable reaches MessageActivity.access$4300 tied to that
 * conversation. Input must be a Throwable or null.
 */
final class IdErrorConsumer implements c_2 {
    private final MessageActivity activity;
    private final long conversationId;

    private IdErrorConsumer(MessageActivity messageActivity, long conversationId) {
        this.activity = messageActivity;
        this.conversationId = conversationId;
    }

    public static c_2 create(MessageActivity messageActivity, long conversationId) {
        return new IdErrorConsumer(messageActivity, conversationId);
    }

    private static c_2 newInstance(MessageActivity messageActivity, long conversationId) {
        return new IdErrorConsumer(messageActivity, conversationId);
    }

    @Override
    @LambdaForm$Hidden
    public void a(Object value) {
        MessageActivity.access$4300(this.activity, this.conversationId, (Throwable) value);
    }
}
