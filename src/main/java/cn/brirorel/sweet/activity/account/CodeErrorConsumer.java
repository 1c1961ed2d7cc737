package cn.brirorel.sweet.activity.account;

import f.d.c_2;

/**
 * Routes a Throwable to onSubscribeError for its activity; a value of any other type fails the
 * cast.
 */
final class CodeErrorConsumer implements c_2 {
    private final CodeConfirmActivity activity;

    private CodeErrorConsumer(CodeConfirmActivity activity) {
        this.activity = activity;
    }

    public static c_2 create(CodeConfirmActivity activity) {
        return new CodeErrorConsumer(activity);
    }

    @Override
    public void a(Object error) {
        CodeConfirmActivity.onSubscribeError(this.activity, (Throwable) error);
    }
}
