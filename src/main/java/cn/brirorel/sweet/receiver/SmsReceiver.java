/*
 * Turns each PDU of a received SMS broadcast into an SmsMessage. The broadcast is dropped when no
 * listener is set or the intent has no extras or no pdus.
 */
package cn.brirorel.sweet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;

/**
 * Receives android.provider.Telephony.SMS_RECEIVED and hands the body of each message to the
 * listener.
 */
public class SmsReceiver extends BroadcastReceiver {

    public interface CodeListener {
        void onCodeReceived(String message);
    }

    private CodeListener listener;

    public void setOnSmsReceivedListener(CodeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (listener == null || extras == null) {
            return;
        }
        Object[] pdus = (Object[]) extras.get("pdus");
        if (pdus == null) {
            return;
        }
        // The PDU encoding, read once and used for every part. Only API 23 and later pass it to
        // createFromPdu; older releases use the one-argument form.
        String format = extras.getString("format");
        // A long message arrives as several PDUs, so the listener is called once per part, not
        // once per whole message.
        for (Object pdu : pdus) {
            SmsMessage message = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    ? SmsMessage.createFromPdu((byte[]) pdu, format)
                    : SmsMessage.createFromPdu((byte[]) pdu);
            // Parts that fail to parse, or that have no body, are skipped silently.
            if (message != null && message.getMessageBody() != null) {
                listener.onCodeReceived(message.getMessageBody());
            }
        }
    }
}
