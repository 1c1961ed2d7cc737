/*
 * Forwards a click on the search view to the contact list screen's onSearchClick; the
 * DebouncingOnClickListener base filters out rapid repeated clicks.
 */
package cn.brirorel.sweet.activity.friend;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ContactSearchClickListener extends DebouncingOnClickListener {
  final ContactListBinding binder;
  final ContactListActivity activity;

  ContactSearchClickListener(ContactListBinding binder, ContactListActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onSearchClick(view);
  }
}
