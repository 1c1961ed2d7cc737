/*
 * Receives single and double taps; TapGestureListener passes its owner as the view.
 */
package cn.brirorel.sweet.widget;

import android.view.View;

public interface Picture3DTapListener {
    void onSingleTap(View v);
    void onDoubleTap(View v);
}
