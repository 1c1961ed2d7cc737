package cn.brirorel.sweet.activity.account;

import f.d.c_2;

/**
 * Routes a Throwable to onAuthError for its activity; a value of any other type fails the cast.
 */
final class CodeFailureConsumer implements c_2 {
    private final CodeConfirmActivity activity;

    private CodeFailureConsumer(CodeConfirmActivity activity) {
        this.activity = activity;
    }

    public static c_2 create(CodeConfirmActivity activity) {
        return new CodeFailureConsumer(activity);
    }

    @Override
    public void a(Object error) {
        CodeConfirmActivity.onAuthError(this.activity, (Throwable) error);
    }
}
