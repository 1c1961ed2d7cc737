/*
 * Click listener tied to one AvatarViewHolder that asks SelectedFriendAdapter.removeFriend to drop
 * that holder's entry, passing the clicked view along.
 */
package cn.brirorel.sweet.activity.message;

import android.view.View;

/**
 * {@link SendActivity.SelectedFriendAdapter}
 */
final class SendActivityNextClickListener implements View.OnClickListener {

    private final SendActivity.SelectedFriendAdapter adapter;
    private final SendActivity.AvatarViewHolder holder;

    private SendActivityNextClickListener(SendActivity.SelectedFriendAdapter adapter, SendActivity.AvatarViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * The holder is captured rather than a position number, so removeFriend decides from the
     * holder which entry goes.
     */
    public static View.OnClickListener create(SendActivity.SelectedFriendAdapter adapter, SendActivity.AvatarViewHolder holder) {
        return new SendActivityNextClickListener(adapter, holder);
    }

    @Override
    public void onClick(View v) {
        adapter.removeFriend(holder, v);
    }
}
