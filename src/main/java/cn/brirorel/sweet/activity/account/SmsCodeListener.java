/*
 * Bridges the SMS receiver to the code confirmation screen: each received message text goes, with
 * the captured activity, to CodeConfirmActivity.extractCode.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.receiver.SmsReceiver;

final class SmsCodeListener implements SmsReceiver.CodeListener {
    private final CodeConfirmActivity activity;

    private SmsCodeListener(CodeConfirmActivity activity) {
        this.activity = activity;
    }

    public static SmsReceiver.CodeListener create(CodeConfirmActivity activity) {
        return new SmsCodeListener(activity);
    }

    @Override
    public void onCodeReceived(String message) {
        CodeConfirmActivity.extractCode(this.activity, message);
    }
}
