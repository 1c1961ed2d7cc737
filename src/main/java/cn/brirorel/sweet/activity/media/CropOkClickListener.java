/*
 * Debounced click handler that the crop binding attaches to the OK button; each click that passes
 * the debounce calls CropActivity.onOk.
 */
package cn.brirorel.sweet.activity.media;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CropOkClickListener extends DebouncingOnClickListener {
    final CropActivityBinding binding;
    final CropActivity activity;

    CropOkClickListener(CropActivityBinding binding, CropActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onOk();
    }
}
