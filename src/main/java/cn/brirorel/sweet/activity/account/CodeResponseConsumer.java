/*
 * RxJava value callback that casts each emission to the network Response type and passes it, with
 * the captured activity, to CodeConfirmActivity.onSendCodeResult; an emission of another type
 * fails at the cast.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;
import rx.functions.Action1;

final class CodeResponseConsumer implements Action1 {
    private final CodeConfirmActivity activity;

    private CodeResponseConsumer(CodeConfirmActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CodeConfirmActivity activity) {
        return new CodeResponseConsumer(activity);
    }

    @Override
    public void call(Object response) {
        CodeConfirmActivity.onSendCodeResult(this.activity, (Response) response);
    }
}
