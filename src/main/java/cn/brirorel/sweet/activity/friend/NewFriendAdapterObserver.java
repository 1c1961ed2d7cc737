/*
 * Keeps the new-friend screen's right title-bar action enabled only while the request adapter
 * holds items.
 */
package cn.brirorel.sweet.activity.friend;

import android.support.v7.widget.RecyclerView;

class NewFriendAdapterObserver extends RecyclerView.AdapterDataObserver {
  final NewFriendActivity activity;

  NewFriendAdapterObserver(NewFriendActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onChanged() {
    super.onChanged();
    // Only onChanged is overridden, so range notifications leave the button as it is.
    activity.mActionBar.getRightActionView().setEnabled(!activity.adapter.isEmpty());
  }
}
