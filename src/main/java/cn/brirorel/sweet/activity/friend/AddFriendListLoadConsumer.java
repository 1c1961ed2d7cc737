/*
 * RxJava success callback for the add-friend contact load. It keeps the activity it was created
 * for and hands each emitted list to that activity's updateAdapter.
 */
package cn.brirorel.sweet.activity.friend;

import cn.brirorel.sweet.model.Contact;

import rx.functions.Action1;

import java.util.List;

final class AddFriendListLoadConsumer implements Action1 {
    private final AddFriendListActivity activity;

    private AddFriendListLoadConsumer(AddFriendListActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(AddFriendListActivity activity) {
        return new AddFriendListLoadConsumer(activity);
    }

    @Override
    public void call(Object o) {
        // The unchecked cast assumes the stream emits a List of Contact.
        activity.updateAdapter((List<Contact>) o);
    }
}
