/*
 * Click listener for the title bar's right action that forwards the tapped view to
 * FieldEditActivity.onRightActionClick. The constructor is private, so create is the only way to
 * build one.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

final class FieldEditRightActionListener implements View.OnClickListener {

    private final FieldEditActivity activity;

    private FieldEditRightActionListener(FieldEditActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(FieldEditActivity activity) {
        return new FieldEditRightActionListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onRightActionClick(view);
    }
}
