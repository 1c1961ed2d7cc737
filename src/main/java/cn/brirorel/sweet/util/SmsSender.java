/*
 * Sends a text as an SMS, split into as many parts as its length needs, with no sent or delivery
 * callbacks.
 */
package cn.brirorel.sweet.util;

import android.telephony.SmsManager;

public final class SmsSender {

    private SmsSender() {
    }

    public static void send(String text, String phone) {
        SmsManager smsManager = SmsManager.getDefault();
        smsManager.sendMultipartTextMessage(phone, null, smsManager.divideMessage(text), null, null);
    }
}
