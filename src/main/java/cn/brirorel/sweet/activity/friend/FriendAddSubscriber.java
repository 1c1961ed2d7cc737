/*
 * Subscriber for a friend-request result in NewFriendActivity: when the emitted Boolean is true,
 * it marks the captured request item as a friend and asks the adapter to redraw that row at the
 * holder's current position.
 */
package cn.brirorel.sweet.activity.friend;

import cn.brirorel.sweet.util.DefaultSubscriber;

class FriendAddSubscriber extends DefaultSubscriber {
    final NewFriendActivity.FriendRequestAdapter resultHandler;
    final NewFriendActivity.FriendRequestItem loadingHandler;
    final NewFriendActivity.RequestViewHolder dataSource;

    FriendAddSubscriber(NewFriendActivity.FriendRequestAdapter resultHandler, NewFriendActivity.FriendRequestItem loadingHandler, NewFriendActivity.RequestViewHolder dataSource) {
        this.resultHandler = resultHandler;
        this.loadingHandler = loadingHandler;
        this.dataSource = dataSource;
    }

    @Override
    public void onNext(Object o) {
        this.handleAdded((Boolean) o);
    }

    public void handleAdded(Boolean agreed) {
        // A false result leaves the item and the list untouched; a null value would throw on
        // unboxing.
        if (agreed) {
            NewFriendActivity.FriendRequestItem item = this.loadingHandler;
            item.setFriend(true);
            NewFriendActivity.FriendRequestAdapter adapter = this.resultHandler;
            // The position is read from the holder when the result arrives, not when the
            // subscription was made, so the redraw targets wherever that holder sits at that
            // moment.
            int position = this.dataSource.getPosition();
            adapter.notifyItemChanged(position);
        }

    }
}
