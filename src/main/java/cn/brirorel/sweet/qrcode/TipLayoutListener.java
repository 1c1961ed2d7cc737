/*
 * Places the scan tip relative to the framing rectangle once CameraManager2 can report it. Before
 * each draw it checks for the rectangle. When the rectangle is present, it removes itself and sets
 * the tip's bottom margin.
 */
package cn.brirorel.sweet.qrcode;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class TipLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    final CaptureActivity activity;
    final View tipView;

    TipLayoutListener(CaptureActivity activity, View view) {
        this.activity = activity;
        this.tipView = view;
    }

    @Override
    public boolean onPreDraw() {
        Rect frame = activity.getCameraManager().getFramingRect();
        if (frame != null) {
            ViewTreeObserver observer = tipView.getViewTreeObserver();
            observer.removeOnPreDrawListener(this);
            int pxffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, activity.getResources().getDisplayMetrics());
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)tipView.getLayoutParams();
            // Example: with a viewfinder bottom of 1800 px, a frame bottom of 1200 px and 45 dp at
            // density 3 (135 px), bottomMargin becomes 1800 - 1200 - 135 = 465 px.
            params.bottomMargin = activity.getViewfinderView().getBottom() - frame.bottom - pxffset;
            tipView.requestLayout();
        }
        return false;
    }
}
