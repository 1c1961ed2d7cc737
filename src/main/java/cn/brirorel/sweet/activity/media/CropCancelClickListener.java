/*
 * Debounced click handler that the crop binding attaches to the cancel button; each click that
 * passes the debounce calls CropActivity.onCancel.
 */
package cn.brirorel.sweet.activity.media;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CropCancelClickListener extends DebouncingOnClickListener {
    final CropActivityBinding binding;
    final CropActivity activity;

    CropCancelClickListener(CropActivityBinding binding, CropActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onCancel();
    }
}
