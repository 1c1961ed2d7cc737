/*
 * Forwards each animation frame to the TouchRecordView captured by create, handing the animator to
 * its applyAnimatedScale; the private constructor leaves create as the way to build one.
 */
package cn.brirorel.sweet.widget;

import android.animation.ValueAnimator;

// Wrapper class for a lambda.
final class TouchRecordAnimUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final TouchRecordView view;

    private TouchRecordAnimUpdater(TouchRecordView view) {
        this.view = view;
    }

    public static ValueAnimator.AnimatorUpdateListener create(TouchRecordView view) {
        return new TouchRecordAnimUpdater(view);
    }

    private static ValueAnimator.AnimatorUpdateListener createCopy(TouchRecordView view) {
        return new TouchRecordAnimUpdater(view);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.applyAnimatedScale(animation);
    }
}
