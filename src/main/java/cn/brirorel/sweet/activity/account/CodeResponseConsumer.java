package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;
import f.d.c_2;

/**
 * Delivers the send-code Response to onSendCodeResult on the activity it was created for.
 */
final class CodeResponseConsumer implements c_2 {
    private final CodeConfirmActivity activity;

    private CodeResponseConsumer(CodeConfirmActivity activity) {
        this.activity = activity;
    }

    public static c_2 create(CodeConfirmActivity activity) {
        return new CodeResponseConsumer(activity);
    }

    @Override
    public void a(Object response) {
        CodeConfirmActivity.onSendCodeResult(this.activity, (Response) response);
    }
}
