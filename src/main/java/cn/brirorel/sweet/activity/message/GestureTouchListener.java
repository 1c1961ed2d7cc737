/*
 * RecyclerView touch listener that feeds every intercepted touch event to a GestureDetector, whose
 * SingleTapListener hides the activity's picker on a confirmed single tap.
 */
package cn.brirorel.sweet.activity.message;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureTouchListener extends RecyclerView.SimpleOnItemTouchListener {
    final MessageActivity activity;
    GestureDetector gestureDetector;

    GestureTouchListener(MessageActivity messageActivity) {
        this.activity = messageActivity;
        this.gestureDetector = new GestureDetector(messageActivity.getApplicationContext(), new SingleTapListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        this.gestureDetector.onTouchEvent(motionEvent);
        // The detector only observes the event; the base SimpleOnItemTouchListener result is
        // false, so the list never intercepts and scrolling and item touches go on as usual.
        return super.onInterceptTouchEvent(recyclerView, motionEvent);
    }
}
