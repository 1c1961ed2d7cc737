/*
 * Click listener for one selectable friend row that keeps the adapter, the row's checked state at
 * creation and the friend, and on click passes them with the view to the adapter's
 * onItemCheckChanged.
 */
package cn.brirorel.sweet.view.adapter;

import android.view.View;

import cn.brirorel.sweet.model.SelectableFriendInfo;

final class SelectableFriendClickListener implements View.OnClickListener {
    private final FriendSelectorAdapter adapter;
    /**
     * Fixed at creation, so a row whose state changes needs a new listener to report the new
     * value.
     */
    private final boolean checked;
    private final SelectableFriendInfo info;

    private SelectableFriendClickListener(FriendSelectorAdapter adapter, boolean checked, SelectableFriendInfo info) {
        this.adapter = adapter;
        this.checked = checked;
        this.info = info;
    }

    public static View.OnClickListener create(
            FriendSelectorAdapter adapter,
            boolean selected,
            SelectableFriendInfo info) {
        return new SelectableFriendClickListener(adapter, selected, info);
    }

    @Override
    public void onClick(View view) {
        adapter.onItemCheckChanged(checked, info, view);
    }
}
