/*
 * When the animation ends at a value of exactly 1, requests storage and audio permissions for the
 * view and hands the result to a PermissionResultCallback, which starts recording.
 */
package cn.brirorel.sweet.widget;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.tbruyelle.rxpermissions.RxPermissions;

class RecordEndListener extends AnimatorListenerAdapter {
    final TouchRecordView view;

    RecordEndListener(TouchRecordView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Assumes a ValueAnimator of Float; ending at any other value requests nothing.
        if (((Float) ((ValueAnimator) animation).getAnimatedValue()).floatValue() == 1f) {
            // Request the storage and audio permissions before recording
            RxPermissions.getInstance(view.getContext())
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                    .subscribe(new PermissionResultCallback(this));
        }
    }
}
