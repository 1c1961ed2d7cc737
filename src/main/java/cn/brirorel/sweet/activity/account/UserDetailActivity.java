/*
 * Activity that only inflates the user-detail layout. start launches it from any context with a
 * plain intent that carries no extras, so the screen receives no data.
 */
package cn.brirorel.sweet.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.brirorel.sweet.R;

public class UserDetailActivity extends AppCompatActivity {

    public static void start(Context context, int userId) {
        context.startActivity(new Intent(context, UserDetailActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
    }
}
