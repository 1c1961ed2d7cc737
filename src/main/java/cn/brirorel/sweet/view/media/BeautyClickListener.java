/*
 * Debounced click listener that the binding attaches to the beauty button; each accepted click
 * makes the camera fragment toggle its beauty filter.
 */
package cn.brirorel.sweet.view.media;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BeautyClickListener extends DebouncingOnClickListener {
    final CameraFragmentBinding owner;
    final Camera3DFragment fragment;

    BeautyClickListener(CameraFragmentBinding owner, Camera3DFragment fragment) {
        super();
        this.owner = owner;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.toggleBeautyFilter();
    }
}
