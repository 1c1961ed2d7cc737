/*
 * Adapter observer that, on each full data-change notification, shows mEmptyView when the
 * activity's adapter reports zero items. Otherwise it sets the view to GONE, which also frees its
 * layout space.
 */
package cn.brirorel.sweet.activity.blog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class MagicPhotosEmptyStateObserver extends RecyclerView.AdapterDataObserver {
    final MagicPhotosActivity activity;

    MagicPhotosEmptyStateObserver(MagicPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        super.onChanged();

        if (activity.adapter.getItemCount() == 0) {
            activity.mEmptyView.setVisibility(View.VISIBLE);
        } else {
            activity.mEmptyView.setVisibility(View.GONE);
        }
    }
}
