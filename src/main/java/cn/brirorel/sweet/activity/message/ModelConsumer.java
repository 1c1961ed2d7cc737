package cn.brirorel.sweet.activity.message;

import cn.brirorel.sweet.model.RelationData;
import f.d.c_2;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Forwards each RelationData, with the captured activity, to MessageActivity.access$4700. Values
 * of other types fail the cast.
 */
final class ModelConsumer implements c_2 {
    private final MessageActivity activity;

    private ModelConsumer(MessageActivity messageActivity) {
        this.activity = messageActivity;
    }

    public static c_2 create(MessageActivity messageActivity) {
        return new ModelConsumer(messageActivity);
    }

    private static c_2 newInstance(MessageActivity messageActivity) {
        return new ModelConsumer(messageActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void a(Object value) {
        MessageActivity.access$4700(this.activity, (RelationData) value);
    }
}
