/*
 * Action1 bound to one MessageActivity that casts each emitted value to RelationData and passes it
 * with the activity to MessageActivity.access$4700.
 */
package cn.brirorel.sweet.activity.message;

import cn.brirorel.sweet.model.RelationData;
import rx.functions.Action1;


final class ModelConsumer implements Action1 {
    private final MessageActivity activity;

    private ModelConsumer(MessageActivity messageActivity) {
        this.activity = messageActivity;
    }

    public static Action1 create(MessageActivity messageActivity) {
        return new ModelConsumer(messageActivity);
    }

    private static Action1 newInstance(MessageActivity messageActivity) {
        return new ModelConsumer(messageActivity);
    }

    @Override
    public void call(Object value) {
        // A null emission passes the cast and reaches the callee as null, while other types throw
        // ClassCastException.
        MessageActivity.access$4700(this.activity, (RelationData) value);
    }
}
