package cn.brirorel.sweet.util;

import android.content.Context;
import android.content.Intent;

import cn.brirorel.sweet.activity.account.PersonalProfileActivity;

public final class ProfileGuide {

    private ProfileGuide() {
    }

    public static void show(Context context) {
        Intent intent = new Intent(context, PersonalProfileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
