/*
 * RxJava value callback that casts each emission to Response and delivers it to
 * CodeConfirmActivity.onVerifyResult, whereas CodeResponseConsumer routes the same type to
 * onSendCodeResult.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;
import rx.functions.Action1;

final class CodeResultConsumer implements Action1 {
    private final CodeConfirmActivity activity;

    private CodeResultConsumer(CodeConfirmActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CodeConfirmActivity activity) {
        return new CodeResultConsumer(activity);
    }

    @Override
    public void call(Object response) {
        CodeConfirmActivity.onVerifyResult(this.activity, (Response) response);
    }
}
