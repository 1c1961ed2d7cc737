/*
 * Click listener tied to one friend row: it keeps the adapter, the row position and the friend
 * shown at bind time, and on click passes them with the view to the adapter's notifyItemClick,
 * which forwards them only when a listener is set.
 */
package cn.brirorel.sweet.view.adapter;

import android.view.View;

import cn.brirorel.sweet.model.FriendInfo;

final class ItemClickListener implements View.OnClickListener {
    private final FriendListAdapter adapter;
    private final int position;
    private final FriendInfo info;

    private ItemClickListener(FriendListAdapter adapter, int position, FriendInfo info) {
        this.adapter = adapter;
        this.position = position;
        this.info = info;
    }

    public static View.OnClickListener create(FriendListAdapter adapter, int position, FriendInfo info) {
        return new ItemClickListener(adapter, position, info);
    }

    @Override
    public void onClick(View view) {
        adapter.notifyItemClick(position, info, view);
    }
}
