/*
 * Debounced click listener that the binding sets on the camera surface view; each click its base
 * class lets through asks the fragment to autofocus.
 */
package cn.brirorel.sweet.view.media;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AutoFocusClickListener2 extends DebouncingOnClickListener {
    final CameraFragmentBinding owner;
    final Camera3DFragment fragment;

    AutoFocusClickListener2(CameraFragmentBinding owner, Camera3DFragment fragment) {
        super();
        this.owner = owner;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.autoFocus();
    }
}
