/*
 * Screen for one chat's settings. start puts the user id into the launch intent. onCreate reads
 * the id back, using -1 when it is absent, inflates the settings layout and passes the id to the
 * ChatSettingFragment found by id.
 */
package cn.brirorel.sweet.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.SweetBaseActivity;

public class ChatSettingActivity extends SweetBaseActivity {
    private int userId;

    public static void start(Context context, int userId) {
        Intent intent = new Intent(context, ChatSettingActivity.class);
        // This key must match the one read in onCreate.
        intent.putExtra("KEY_USER_ID", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_setting);
        this.userId = this.getIntent().getIntExtra("KEY_USER_ID", -1);
        // Assumes the inflated layout holds a ChatSettingFragment with this id; otherwise the cast
        // or the setUserId call fails.
        ChatSettingFragment settings = (ChatSettingFragment) this.getFragmentManager().findFragmentById(R.id.data);
        settings.setUserId(this.userId);
    }
}
