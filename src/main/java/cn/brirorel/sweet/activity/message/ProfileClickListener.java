/*
 * Forwards clicks to ChatSettingFragment.onProfileClick through DebouncingOnClickListener, which
 * passes clicks on to doClick and suppresses rapid repeats.
 */
package cn.brirorel.sweet.activity.message;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ProfileClickListener extends DebouncingOnClickListener {

    final ChatSettingBinding parent;
    final ChatSettingFragment fragment;

    ProfileClickListener(ChatSettingBinding parent, ChatSettingFragment fragment) {
        this.parent = parent;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        fragment.onProfileClick();
    }
}
