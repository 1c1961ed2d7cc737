/*
 * Routes clicks on the gift view to SignInActivity.getGift through Butterknife's debouncing
 * listener, so a burst of rapid taps yields a single call.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SignInGiftClickListener extends DebouncingOnClickListener {

    final SignInActivityUnbinder binder;

    final SignInActivity activity;

    SignInGiftClickListener(SignInActivityUnbinder binder, SignInActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View p1) {
        activity.getGift();
    }
}
