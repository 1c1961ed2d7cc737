/*
 * Turns a click on any view into a call to ActionableTitleBar.onActivityClick, passing the
 * Activity captured by create together with the clicked view; the listener keeps that Activity for
 * as long as it lives.
 */
package cn.brirorel.sweet.widget;

import android.app.Activity;
import android.view.View;

// Wrapper class for a lambda.
final class ActivityClickListener implements View.OnClickListener {
    private final Activity activity;

    private ActivityClickListener(Activity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(Activity activity) {
        return new ActivityClickListener(activity);
    }

    private static View.OnClickListener createCopy(Activity activity) {
        return new ActivityClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        ActionableTitleBar.onActivityClick(activity, v);
    }
}
