/*
 * Debounced click handler that CharmActivityBinder attaches to the avatar view. Each accepted
 * click calls onAvatarClick on the bound activity, and Butterknife drops taps that arrive before
 * clicks are re-enabled on the main thread.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AvatarClickListener extends DebouncingOnClickListener {
    final CharmActivityBinder binder;
    final CharmActivity activity;

    AvatarClickListener(final CharmActivityBinder binder, final CharmActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(final View view) {
        this.activity.onAvatarClick();
    }
}
