package cn.brirorel.sweet.activity.friend;

import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.model.Contact;

import rx.Observable;
import rx.Subscriber;

import java.util.List;

class AddFriendListContactsOnSubscribe implements Observable.OnSubscribe<List<Contact>> {
    final AddFriendListActivity activity;

    AddFriendListContactsOnSubscribe(AddFriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Subscriber<? super List<Contact>> subscriber) {
        // The load and emission are skipped entirely when isUnsubscribed() returns true.
        if (!subscriber.isUnsubscribed()) {
            // emit the stored contacts once, then complete
            subscriber.onStart();
            // The store is read on each subscription, so every subscriber gets a freshly loaded
            // list.
            subscriber.onNext(UserManager.getRunningComponent().getUserData().getContactStore().loadContacts());
            subscriber.onCompleted();
        }
    }
}
