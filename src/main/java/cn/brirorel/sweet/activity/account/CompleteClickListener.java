/*
 * Click listener the unbinder creates for the complete button; Butter Knife's debouncing base
 * drops rapid repeat clicks, and each accepted click reaches the activity's onCompleteClick.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CompleteClickListener extends DebouncingOnClickListener {
    final BindPhoneCompleteActivityUnbinder parent;
    final BindPhoneCompleteActivity activity;

    CompleteClickListener(BindPhoneCompleteActivityUnbinder unbinder, BindPhoneCompleteActivity target) {
        super();
        parent = unbinder;
        activity = target;
    }

    @Override
    public void doClick(View view) {
        activity.onCompleteClick();
    }
}
