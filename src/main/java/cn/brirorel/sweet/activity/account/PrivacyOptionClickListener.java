/*
 * Click listener that stores a row's holder, position and item when it is created. On click it
 * passes them, together with the clicked view, to the adapter's onOptionClicked. Because these
 * values are fixed at creation, the adapter sets a new listener on every bind, which keeps the
 * position in step with the recycled row.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import cn.brirorel.sweet.model.PrivacyInfo;
import cn.brirorel.sweet.view.adapter.ViewHolderHelper;

final class PrivacyOptionClickListener implements View.OnClickListener {
    private final PrivacyOptionAdapter owner;
    private final ViewHolderHelper holder;
    private final int position;
    private final PrivacyInfo item;

    private PrivacyOptionClickListener(PrivacyOptionAdapter owner, ViewHolderHelper holder, int position, PrivacyInfo item) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    public static View.OnClickListener create(PrivacyOptionAdapter owner, ViewHolderHelper holder, int position, PrivacyInfo item) {
        return new PrivacyOptionClickListener(owner, holder, position, item);
    }

    @Override
    public void onClick(View v) {
        owner.onOptionClicked(holder, position, item, v);
    }
}
