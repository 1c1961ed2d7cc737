/*
 * Click handler for the contact list screen. It forwards the clicked view to the activity's
 * openAddFriend, and create builds a new listener bound to one activity.
 */
package cn.brirorel.sweet.activity.friend;

import android.view.View;

final class ContactListClickListener implements View.OnClickListener {
    private final ContactListActivity activity;

    private ContactListClickListener(ContactListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ContactListActivity activity) {
        return new ContactListClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.openAddFriend(v);
    }
}
