/*
 * RxJava error callback for the contact list screen. It casts the emitted object to Throwable and
 * hands it to handleError on the activity it was created for.
 */
package cn.brirorel.sweet.activity.friend;

import rx.functions.Action1;

final class ContactListErrorConsumer implements Action1 {
    private final ContactListActivity activity;

    private ContactListErrorConsumer(ContactListActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ContactListActivity activity) {
        return new ContactListErrorConsumer(activity);
    }

    @Override
    public void call(Object o) {
        activity.handleError((Throwable) o);
    }
}
