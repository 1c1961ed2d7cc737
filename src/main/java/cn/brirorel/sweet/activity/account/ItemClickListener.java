/*
 * Row click listener that BlackListAdapter builds on each bind. It holds the adapter and the row's
 * BlackUserInfo, and on a click it calls the adapter's onItemClick with that item and the clicked
 * view.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import cn.brirorel.sweet.model.BlackUserInfo;

final class ItemClickListener implements View.OnClickListener {
    private final BlackListAdapter adapter;
    private final BlackUserInfo item;

    private ItemClickListener(BlackListAdapter adapter, BlackUserInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    public static View.OnClickListener create(BlackListAdapter adapter, BlackUserInfo item) {
        return new ItemClickListener(adapter, item);
    }

    @Override
    public void onClick(View view) {
        this.adapter.onItemClick(item, view);
    }
}
