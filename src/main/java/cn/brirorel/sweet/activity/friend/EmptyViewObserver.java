/*
 * Watches the friend screen's adapter and, on each data change, shows the empty view when the
 * adapter has no items and hides it otherwise.
 */
package cn.brirorel.sweet.activity.friend;

import android.database.DataSetObserver;
import android.view.View;

class EmptyViewObserver extends DataSetObserver {
  final FriendActivity activity;

  EmptyViewObserver(FriendActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onChanged() {
    super.onChanged();
    if (activity.adapter.isEmpty()) {
      activity.mEmptyView.setVisibility(View.VISIBLE);
    } else {
      // GONE, not INVISIBLE, so the hidden view takes no layout space.
      activity.mEmptyView.setVisibility(View.GONE);
    }
  }
}
