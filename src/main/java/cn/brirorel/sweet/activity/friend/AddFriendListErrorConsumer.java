/*
 * RxJava error callback for the add-friend contact load. It casts the error and passes it to the
 * activity's static handleLoadError, and it holds no state, so one shared instance serves every
 * subscription.
 */
package cn.brirorel.sweet.activity.friend;

import rx.functions.Action1;

final class AddFriendListErrorConsumer implements Action1 {
    private static final AddFriendListErrorConsumer INSTANCE = new AddFriendListErrorConsumer();

    private AddFriendListErrorConsumer(){}

    public static Action1 getInstance() { return INSTANCE; }

    @Override
    public void call(Object o) {
        AddFriendListActivity.handleLoadError((Throwable) o);
    }
}
