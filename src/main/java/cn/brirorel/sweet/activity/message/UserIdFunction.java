/*
 * Func1 bound to one MessageActivity that casts each value to Long and returns what
 * MessageActivity.access$3900 gives for the activity and that value.
 */
package cn.brirorel.sweet.activity.message;

import rx.functions.Func1;


final class UserIdFunction implements Func1 {
    private final MessageActivity activity;

    private UserIdFunction(MessageActivity messageActivity) {
        this.activity = messageActivity;
    }

    public static Func1 create(MessageActivity messageActivity) {
        return new UserIdFunction(messageActivity);
    }

    private static Func1 newInstance(MessageActivity messageActivity) {
        return new UserIdFunction(messageActivity);
    }

    @Override
    public Object call(Object value) {
        // The boxed Long is handed over as it is, so a null emission arrives as null instead of
        // failing here.
        return MessageActivity.access$3900(this.activity, (Long) value);
    }
}
