package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;
import f.d.c_2;

/**
 * Delivers the verification Response to onVerifyResult; it keeps the activity so the result
 * reaches that instance.
 */
final class CodeResultConsumer implements c_2 {
    private final CodeConfirmActivity activity;

    private CodeResultConsumer(CodeConfirmActivity activity) {
        this.activity = activity;
    }

    public static c_2 create(CodeConfirmActivity activity) {
        return new CodeResultConsumer(activity);
    }

    @Override
    public void a(Object response) {
        CodeConfirmActivity.onVerifyResult(this.activity, (Response) response);
    }
}
