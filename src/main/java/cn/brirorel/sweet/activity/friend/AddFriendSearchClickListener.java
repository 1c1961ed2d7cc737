/*
 * Forwards a click on the search button, with the clicked view, to the add-friend activity's
 * onClick. The ButterKnife debouncing base class drops rapid repeat clicks.
 */
package cn.brirorel.sweet.activity.friend;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddFriendSearchClickListener extends DebouncingOnClickListener {
    final AddFriendListActivityUnbinder binding;
    final AddFriendListActivity activity;

    AddFriendSearchClickListener(AddFriendListActivityUnbinder binding, AddFriendListActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
        activity.onClick(p0);
    }
}
