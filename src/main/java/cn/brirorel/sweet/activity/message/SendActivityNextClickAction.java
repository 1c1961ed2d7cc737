/*
 * Debounced click handler for the Next button that calls activity.onNext with the clicked view.
 */
package cn.brirorel.sweet.activity.message;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SendActivityNextClickAction extends DebouncingOnClickListener {

    final SendActivity activity;
    final SendActivity_ViewBinding binder;

    SendActivityNextClickAction(SendActivity_ViewBinding binder, SendActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        // DebouncingOnClickListener routes clicks here and drops rapid repeats, so a double tap
        // does not run onNext twice.
        activity.onNext(v);
    }
}
