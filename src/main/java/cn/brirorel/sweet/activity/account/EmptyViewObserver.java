/*
 * Adapter observer that shows the black list's empty view when the adapter holds no items and
 * hides it otherwise.
 */
package cn.brirorel.sweet.activity.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class EmptyViewObserver extends RecyclerView.AdapterDataObserver {
    final BlackListActivity activity;

    EmptyViewObserver(final BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        this.activity.mEmptyView.setVisibility(this.activity.adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
