/*
 * Adapter observer that re-checks the fragment's item count on every full onChanged notification.
 * At zero items it shows mEmptyView; otherwise it sets mEmptyView to GONE so it takes no layout
 * space.
 */
package cn.brirorel.sweet.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class BlogEmptyObserver extends RecyclerView.AdapterDataObserver {
  final BlogFragment fragment;

  BlogEmptyObserver(BlogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onChanged() {
    super.onChanged();
    if (fragment.adapter.getItemCount() == 0) {
      fragment.mEmptyView.setVisibility(View.VISIBLE);
    } else {
      fragment.mEmptyView.setVisibility(View.GONE);
    }
  }
}
