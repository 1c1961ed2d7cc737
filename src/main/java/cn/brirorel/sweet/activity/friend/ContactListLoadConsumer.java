/*
 * RxJava success callback for the contact list screen. It passes each emitted list, cast as a raw
 * List, to setContacts on the activity it was created for.
 */
package cn.brirorel.sweet.activity.friend;

import rx.functions.Action1;

import java.util.List;

final class ContactListLoadConsumer implements Action1 {
    private final ContactListActivity activity;

    private ContactListLoadConsumer(ContactListActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ContactListActivity activity) {
        return new ContactListLoadConsumer(activity);
    }

    @Override
    public void call(Object o) {
        activity.setContacts((List)o);
    }

}
