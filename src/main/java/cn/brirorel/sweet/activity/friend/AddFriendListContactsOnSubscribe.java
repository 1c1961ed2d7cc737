package cn.brirorel.sweet.activity.friend;

import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.model.Contact;

import f.bi;
import f.cy;

import java.util.List;

class AddFriendListContactsOnSubscribe implements bi.a_2<List<Contact>> {
    final AddFriendListActivity activity;

    AddFriendListContactsOnSubscribe(AddFriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(cy<? super List<Contact>> subscriber) {
        // The load and emission are skipped entirely when b() returns true.
        if (!subscriber.b()) {
            // emit the stored contacts once, then complete
            subscriber.c();
            // The store is read on each subscription, so every subscriber gets a freshly loaded
            // list.
            subscriber.a_(UserManager.getRunningComponent().getUserData().getContactStore().loadContacts());
            subscriber.m_();
        }
    }
}
