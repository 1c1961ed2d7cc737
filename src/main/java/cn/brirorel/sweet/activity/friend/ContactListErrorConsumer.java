package cn.brirorel.sweet.activity.friend;

import f.d.c_2;

final class ContactListErrorConsumer implements c_2 {
    private final ContactListActivity activity;

    private ContactListErrorConsumer(ContactListActivity activity) {
        this.activity = activity;
    }

    public static c_2 create(ContactListActivity activity) {
        return new ContactListErrorConsumer(activity);
    }

    @Override
    public void a(Object o) {
        // A value that is not a Throwable throws ClassCastException here and never reaches
        // handleError.
        activity.handleError((Throwable) o);
    }
}
