package cn.brirorel.sweet.activity.friend;

import f.d.c_2;

import java.util.List;

final class ContactListLoadConsumer implements c_2 {
    private final ContactListActivity activity;

    private ContactListLoadConsumer(ContactListActivity activity) {
        this.activity = activity;
    }

    public static c_2 create(ContactListActivity activity) {
        return new ContactListLoadConsumer(activity);
    }

    @Override
    public void a(Object o) {
        // Only the List type is checked at runtime; element types are never verified by this cast.
        activity.setContacts((List)o);
    }

}
