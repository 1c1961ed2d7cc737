/*
 * Plain, non-debounced click listener for the avatar preview screen. Every click goes, with the
 * captured activity and the clicked view, to the static AvatarPreviewActivity.onBackClick, and
 * instances are built only through create.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

final class AvatarPreviewClickListener implements View.OnClickListener {
    private final AvatarPreviewActivity activity;

    private AvatarPreviewClickListener(AvatarPreviewActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AvatarPreviewActivity activity) {
        return new AvatarPreviewClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        AvatarPreviewActivity.onBackClick(this.activity, view);
    }
}
