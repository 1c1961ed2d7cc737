/*
 * MagicPhotoViewHolder variant that ties motion-JPEG loading to screen state, reading it through
 * the adapter's activity.
 */
package cn.brirorel.sweet.activity.blog;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

class MagicPhotoLoadViewHolder extends MagicPhotoViewHolder {
    final MagicPhotosActivity.PostingAdapter adapter;

    MagicPhotoLoadViewHolder(MagicPhotosActivity.PostingAdapter adapter, Activity activity, ViewGroup parent, boolean loadJpeg) {
        super(activity, parent, loadJpeg);
        this.adapter = adapter;
    }

    /**
     * Returns true only while the list's scroll state is idle and the activity's resumed flag is
     * set. A fling or a paused screen gives false.
     */
    @Override
    protected boolean shouldLoadJpeg() {
        return adapter.activity.mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE &&
                adapter.activity.resumed;
    }
}
