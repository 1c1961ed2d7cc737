package cn.brirorel.sweet.activity.message;

import android.support.annotation.NonNull;
import cn.a.b.b_2;
import cn.a.b.c.a_2;
import cn.brirorel.sweet.model.UserSetting;

/**
 * Delivers a single UserSetting argument to onUserRelationEvent.
 */
class UserRelationSubscriber extends a_2 {
    final MessageActivity$$SubRegister register;

    UserRelationSubscriber(MessageActivity$$SubRegister subRegister, MessageActivity messageActivity, String tag) {
        super(messageActivity, tag);
        this.register = subRegister;
    }

    @Override
    protected void a(@NonNull Object target, @NonNull b_2 eventArgs) throws Throwable {
        invokeOnUserRelationEvent((MessageActivity) target, eventArgs);
    }

    /**
     * Indexes c()[0] and casts with no checks, so it must only run after the match below returned
     * true.
     */
    protected void invokeOnUserRelationEvent(@NonNull MessageActivity messageActivity, @NonNull b_2 eventArgs) throws Throwable {
        messageActivity.onUserRelationEvent((UserSetting) eventArgs.c()[0]);
    }

    /**
     * Requires exactly one argument of type UserSetting. A null argument fails instanceof.
     */
    @Override
    public boolean a(@NonNull b_2 eventArgs) {
        boolean matches;
        Object[] args = eventArgs.c();
        if (args == null || args.length != 1) {
            return false;
        }
        if (args[0] instanceof UserSetting) {
            matches = true;
        } else {
            matches = false;
        }
        return matches;
    }
}
