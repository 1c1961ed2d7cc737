/*
 * Row long-press listener that BlackListAdapter builds on each bind. On a long press it passes the
 * captured item and the view to onItemLongClick and returns that method's result, which decides
 * whether the press is consumed.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import cn.brirorel.sweet.model.BlackUserInfo;

final class ItemLongClickListener implements View.OnLongClickListener {
    private final BlackListAdapter adapter;
    private final BlackUserInfo item;

    private ItemLongClickListener(BlackListAdapter adapter, BlackUserInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    public static View.OnLongClickListener create(BlackListAdapter adapter, BlackUserInfo item) {
        return new ItemLongClickListener(adapter, item);
    }

    @Override
    public boolean onLongClick(View view) {
        return this.adapter.onItemLongClick(this.item, view);
    }
}
