/*
 * Per-row click handler for the add-friend contact list. Each instance captures one contact; on
 * click it hands that contact and the clicked view to the adapter's onAddClick.
 */
package cn.brirorel.sweet.activity.friend;

import android.view.View;

import cn.brirorel.sweet.model.Contact;

final class AddFriendItemClickListener implements View.OnClickListener {
    private final AddFriendListActivity.ContactAdapter adapterActivity;
    private final Contact model;

    private AddFriendItemClickListener(AddFriendListActivity.ContactAdapter adapterActivity, final Contact model) {
        this.adapterActivity = adapterActivity;
        this.model = model;
    }

    /**
     * Each call makes a new listener bound to the given contact.
     */
    public static View.OnClickListener create(AddFriendListActivity.ContactAdapter adapterActivity, final Contact model) {
        return new AddFriendItemClickListener(adapterActivity, model);
    }

    @Override
    public void onClick(View v) {
        adapterActivity.onAddClick(model, v);
    }

}
