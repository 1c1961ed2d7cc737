/*
 * Hides the keyboard on every press in the message list. It feeds a gesture detector only those
 * touch sequences that start on empty space between items. It always returns false, so it never
 * intercepts and items still receive their touches.
 */
package cn.brirorel.sweet.view.im;

import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.brirorel.sweet.util.ActivityUtils;

class GestureTouchListener implements RecyclerView.OnItemTouchListener {

    final MessageFragment fragment;
    private GestureDetector gestureDetector;
    private boolean touchOnEmptySpace;

    GestureTouchListener(MessageFragment fragment) {
        this.fragment = fragment;
        gestureDetector = new GestureDetector(this.fragment.getActivity(), new GestureListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (MotionEventCompat.getActionMasked(e)) {
            case MotionEvent.ACTION_DOWN:
                ActivityUtils.hideKeyboard(fragment.getActivity());
                // Empty space means no child view lies under the down point; the flag then gates
                // the detector for the rest of the sequence.
                touchOnEmptySpace = rv.findChildViewUnder(e.getX(), e.getY()) == null;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The up or cancel event is fed here and the flag cleared, so the check below does
                // not feed it a second time.
                if (touchOnEmptySpace) {
                    gestureDetector.onTouchEvent(e);
                    touchOnEmptySpace = false;
                }
                break;
        }
        // This passes the down event and each move of an empty-space sequence.
        if (touchOnEmptySpace) {
            gestureDetector.onTouchEvent(e);
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
