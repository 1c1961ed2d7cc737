/*
 * Routes clicks on the sign-in button to SignInActivity.signIn through Butterknife's debouncing
 * listener, so a burst of rapid taps yields one call.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SignInButtonClickListener extends DebouncingOnClickListener {

    final SignInActivityUnbinder binder;

    final SignInActivity activity;

    SignInButtonClickListener(SignInActivityUnbinder binder, SignInActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View p1) {
        activity.signIn();
    }
}
