package cn.brirorel.sweet.util;

import android.content.Context;
import android.content.Intent;

import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.activity.account.PersonalProfileActivity;

public final class ProfileGuide {

    private ProfileGuide() {
    }

    /**
     * Opens the profile screen for a user logged in without the account screens (a restored login); an account
     * screen that asked for the login opens it itself.
     */
    public static void show(Context context) {
        if (SweetApplication.getInstance().hasAccountScreens()) {
            return;
        }
        Intent intent = new Intent(context, PersonalProfileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
