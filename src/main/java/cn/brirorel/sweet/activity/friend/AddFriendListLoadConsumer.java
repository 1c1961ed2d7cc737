package cn.brirorel.sweet.activity.friend;

import cn.brirorel.sweet.model.Contact;

import f.d.c_2;

import java.util.List;

final class AddFriendListLoadConsumer implements c_2 {
    private final AddFriendListActivity activity;

    private AddFriendListLoadConsumer(AddFriendListActivity activity) {
        this.activity = activity;
    }

    public static c_2 create(AddFriendListActivity activity) {
        return new AddFriendListLoadConsumer(activity);
    }

    @Override
    public void a(Object o) {
        // Only the List type is checked at runtime; a wrong element type fails later, where the
        // element is read.
        activity.updateAdapter((List<Contact>) o);
    }
}
