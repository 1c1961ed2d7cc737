/*
 * Forwards a click on the continue button to the add-friend list activity's onContinueClick. The
 * ButterKnife debouncing base class filters out rapid repeat clicks before doClick runs.
 */
package cn.brirorel.sweet.activity.friend;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddFriendContinueClickListener extends DebouncingOnClickListener {
    final AddFriendListActivityUnbinder binding;
    final AddFriendListActivity activity;

    AddFriendContinueClickListener(AddFriendListActivityUnbinder binding, AddFriendListActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
        activity.onContinueClick();
    }
}
