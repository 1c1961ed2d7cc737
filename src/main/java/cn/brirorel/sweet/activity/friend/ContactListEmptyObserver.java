/*
 * Keeps the contact list's empty view in step with its adapter: after each data change it shows
 * that view when the adapter holds no items and hides it otherwise.
 */
package cn.brirorel.sweet.activity.friend;

import android.database.DataSetObserver;
import android.view.View;

class ContactListEmptyObserver extends DataSetObserver {

  final ContactListActivity activity;

  ContactListEmptyObserver(ContactListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onChanged() {
    super.onChanged();
    if (activity.adapter.isEmpty()) {
      activity.mEmptyView.setVisibility(View.VISIBLE);
    } else {
      activity.mEmptyView.setVisibility(View.GONE);
    }
  }
}
