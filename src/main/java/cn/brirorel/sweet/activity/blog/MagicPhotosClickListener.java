/*
 * Click listener that forwards any click, with the clicked view, to
 * MagicPhotosActivity.onViewClick. One instance can therefore serve several views, with the
 * activity telling them apart by the view passed in.
 */
package cn.brirorel.sweet.activity.blog;

import android.view.View;

final class MagicPhotosClickListener implements View.OnClickListener {
    private final MagicPhotosActivity activity;

    private MagicPhotosClickListener(MagicPhotosActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MagicPhotosActivity activity) {
        return new MagicPhotosClickListener(activity);
    }

    private static View.OnClickListener newInstance(MagicPhotosActivity activity) {
        return new MagicPhotosClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onViewClick(view);
    }
}
