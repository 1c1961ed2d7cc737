/*
 * RxJava error callback that casts its input to Throwable and hands it, with the captured
 * activity, to CodeConfirmActivity.onAuthError rather than the onSubscribeError route that
 * CodeErrorConsumer uses.
 */
package cn.brirorel.sweet.activity.account;

import rx.functions.Action1;

final class CodeFailureConsumer implements Action1 {
    private final CodeConfirmActivity activity;

    private CodeFailureConsumer(CodeConfirmActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CodeConfirmActivity activity) {
        return new CodeFailureConsumer(activity);
    }

    @Override
    public void call(Object error) {
        CodeConfirmActivity.onAuthError(this.activity, (Throwable) error);
    }
}
