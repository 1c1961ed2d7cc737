/*
 * Click listener for the submit button that starts saving through the activity's savePrivacy.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

class CustomPrivacySubmitClickListener implements View.OnClickListener {

    final CustomPrivacyActivity activity;

    CustomPrivacySubmitClickListener(CustomPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.savePrivacy();
    }
}
