package cn.brirorel.sweet.activity.friend;

import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.model.Contact;

import rx.Observable;
import rx.Subscriber;

import java.util.List;

class ContactListOnSubscribe implements Observable.OnSubscribe<List<Contact>> {
  final ContactListActivity activity;

  ContactListOnSubscribe(ContactListActivity contactListActivity) {
    this.activity = contactListActivity;
  }

  @Override
  public void call(Subscriber<? super List<Contact>> subscriber) {
    // Skips the database read when the subscriber has already gone; otherwise emits synced contacts
    // as one list.
    if (!subscriber.isUnsubscribed()) {
      subscriber.onStart();
      List<Contact> all = UserManager.getRunningComponent().getDaoComponent().contactDao().loadContacts();
      subscriber.onNext(all);
    }
  }
}
