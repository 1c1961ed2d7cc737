/*
 * Click listener that pairs a friend adapter with one avatar view holder. A click calls
 * removeFriend on the adapter with that holder and the clicked view, so each holder needs its own
 * instance, made through create.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

final class PrivacyPairClickListener implements View.OnClickListener {

    /**
     * Despite the field names, the first field is the adapter that performs the removal and the
     * second is the holder passed to it.
     */
    private final CustomPrivacyActivity.FriendAdapter firstListener;

    private final CustomPrivacyActivity.AvatarViewHolder secondListener;

    private PrivacyPairClickListener(CustomPrivacyActivity.FriendAdapter firstListener,
                                     CustomPrivacyActivity.AvatarViewHolder secondListener) {
        this.firstListener = firstListener;
        this.secondListener = secondListener;
    }

    public static View.OnClickListener create(CustomPrivacyActivity.FriendAdapter firstListener,
                                               CustomPrivacyActivity.AvatarViewHolder secondListener) {
        return new PrivacyPairClickListener(firstListener, secondListener);
    }

    @Override
    public void onClick(View view) {
        ((CustomPrivacyActivity.FriendAdapter) firstListener).removeFriend(((CustomPrivacyActivity.AvatarViewHolder) secondListener), view);
    }
}
