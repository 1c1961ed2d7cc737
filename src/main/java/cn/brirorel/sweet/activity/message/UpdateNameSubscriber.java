package cn.brirorel.sweet.activity.message;

import android.support.annotation.NonNull;
import cn.a.b.b_2;
import cn.a.b.c.a_2;

/**
 * Calls updateName on the activity for events that carry no arguments.
 */
class UpdateNameSubscriber extends a_2 {
    final MessageActivity$$SubRegister register;

    UpdateNameSubscriber(MessageActivity$$SubRegister subRegister, MessageActivity messageActivity, String tag) {
        super(messageActivity, tag);
        this.register = subRegister;
    }

    @Override
    protected void a(@NonNull Object target, @NonNull b_2 eventArgs) throws Throwable {
        invokeUpdateName((MessageActivity) target, eventArgs);
    }

    protected void invokeUpdateName(@NonNull MessageActivity messageActivity, @NonNull b_2 eventArgs) throws Throwable {
        messageActivity.updateName();
    }

    /**
     * Matches only when the argument array is null or empty. Any argument at all rejects the
     * event.
     */
    @Override
    public boolean a(@NonNull b_2 eventArgs) {
        return eventArgs.c() == null || eventArgs.c().length == 0;
    }
}
