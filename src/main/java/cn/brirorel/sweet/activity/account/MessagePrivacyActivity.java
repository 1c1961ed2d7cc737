/*
 * Supplies the message-privacy settings to the shared privacy selection screen. It loads the
 * current message privacy value from the logged-in user's info, offers the option list without a
 * custom choice, and gives the title and description resources the base screen displays.
 */
package cn.brirorel.sweet.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.model.PrivacyInfo;

import java.util.List;

public class MessagePrivacyActivity extends BasePrivacySelectAct {

    private static final String TAG = "MessagePrivacyActivity";

    public static void start(Context context) {
        Intent intent = new Intent(context, MessagePrivacyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, overwriting any value the base class set.
        privacyValue = UserManager.getInstance().getUserInfo().getMsgPrivacy();
    }

    @Override
    public List<PrivacyInfo> getPrivacyItems() {
        return PrivacyInfo.buildOptionsWithoutCustom();
    }

    @Override
    public int getTitleRes() {
        return R.string.title_send_msg;
    }

    @Override
    public int getDescriptionRes() {
        return R.string.msg_send_msg;
    }
}
