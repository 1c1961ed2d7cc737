/*
 * Click listener that CustomPrivacyActivityBinder sets on the search view. Each click the
 * debouncing base class lets through calls the activity's onSearchClick.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchClickListener extends DebouncingOnClickListener {
    final CustomPrivacyActivity activity;
    final CustomPrivacyActivityBinder binder;

    SearchClickListener(CustomPrivacyActivityBinder binder, CustomPrivacyActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
        this.activity.onSearchClick();
    }
}
