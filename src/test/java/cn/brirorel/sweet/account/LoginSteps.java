package cn.brirorel.sweet.account;

import static cn.brirorel.sweet.SweetTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.SelectLoginOrRegisterActivity;
import cn.brirorel.sweet.core.CoreService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Steps the account tests share: what Android does between the screens, and what the user taps. */
final class LoginSteps {
    private LoginSteps() {
    }

    /** Runs CoreService with the next start request of the given action (e.g. "CoreService.ACTION_LOGIN"). */
    static void runCoreService(String action) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent next;
            while (found[0] == null && (next = shadowOf(app).getNextStartedService()) != null) {
                if (action.equals(next.getAction())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        }, 30);
        Robolectric.buildService(CoreService.class, found[0]).create().startCommand(0, 1);
    }

    /** Opens the login choice and logs in with the QQ identity the Tencent stand-in holds; returns that screen, finished. */
    static SelectLoginOrRegisterActivity logInWithQq() throws InterruptedException {
        SelectLoginOrRegisterActivity select = Robolectric.buildActivity(SelectLoginOrRegisterActivity.class).setup().get();
        tap(select.findViewById(R.id.qq_view));
        runCoreService("CoreService.ACTION_LOGIN");
        waitUntil(select::isFinishing, 30);
        return select;
    }

    /** Taps a view as a user would: frames pass between taps, so ButterKnife's debounce lets each tap through. */
    static void tap(View view) {
        ShadowLooper.idleMainLooper();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The next activity the given one started, skipping the permission requests Android shows. */
    static Intent nextStarted(android.app.Activity from) {
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    static void type(android.app.Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Taps the positive button of the dialog on screen. */
    static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.positiveButton));
    }

    /** An SMS as the radio hands it to the app: a 3GPP SMS-DELIVER PDU with a 7-bit text. */
    static Intent smsReceived(String from, String body) {
        java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
        pdu.write(0x00);
        pdu.write(0x04);
        pdu.write(from.length());
        pdu.write(0x81);
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Character.digit(digits.charAt(i + 1), 16) << 4 | Character.digit(digits.charAt(i), 16));
        }
        pdu.write(0x00);
        pdu.write(0x00);
        pdu.write(new byte[] {0x71, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00}, 0, 7);
        pdu.write(body.length());
        int bits = 0;
        int carry = 0;
        for (char c : body.toCharArray()) {
            carry |= (c & 0x7f) << bits;
            bits += 7;
            while (bits >= 8) {
                pdu.write(carry & 0xff);
                carry >>= 8;
                bits -= 8;
            }
        }
        if (bits > 0) {
            pdu.write(carry & 0xff);
        }
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[] {pdu.toByteArray()});
        intent.putExtra("format", "3gpp");
        return intent;
    }
}
