/*
 * Selection callback tied to one contact. When notified, it marks that contact as a friend and
 * refreshes the owning activity's adapter so the list redraws.
 */
package cn.brirorel.sweet.activity.friend;

import cn.brirorel.sweet.model.Contact;

class AddFriendSelectionCallbackImpl implements SelectionCallback {
    final AddFriendListActivity.ContactAdapter adapterHolder;
    final Contact contact;

    AddFriendSelectionCallbackImpl(AddFriendListActivity.ContactAdapter adapterHolder,Contact contact) {
        this.adapterHolder = adapterHolder;
        this.contact = contact;
    }

    @Override
    public void onItemChanged(int position) {
        contact.setFriend(true);
        adapterHolder.activity.adapter.notifyDataSetChanged();
    }
}
