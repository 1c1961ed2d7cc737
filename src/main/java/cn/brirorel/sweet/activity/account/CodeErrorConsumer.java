/*
 * RxJava error callback for the code confirmation screen. Each Throwable it receives goes to
 * CodeConfirmActivity.onSubscribeError together with the activity captured by create.
 */
package cn.brirorel.sweet.activity.account;

import rx.functions.Action1;

final class CodeErrorConsumer implements Action1 {
    private final CodeConfirmActivity activity;

    private CodeErrorConsumer(CodeConfirmActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CodeConfirmActivity activity) {
        return new CodeErrorConsumer(activity);
    }

    @Override
    public void call(Object error) {
        CodeConfirmActivity.onSubscribeError(this.activity, (Throwable) error);
    }
}
