/*
 * Keeps the parent's pull-down refresh and adds an upward-swipe signal once the first child cannot
 * scroll further down. A child that is missing or is not a RecyclerView counts as unable to
 * scroll. The parent's refresh callback goes through dispatchRefresh, which calls the
 * SwipeListener with false before the app's OnRefreshListener. Both touch handlers act only after
 * the parent declines an event and while mode is NEXT or BOTH, and they share the pointer id, the
 * drag flag and the start positions. Intercepting marks a drag once the finger rises past touch
 * slop; on release the touch handler calls onSwipe(true) if half the travel reaches the trigger
 * distance.
 */
package cn.brirorel.sweet.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * SwipeRefreshLayout that also reports an upward swipe once the child can no longer scroll down.
 */
public class SwipeLayout extends SwipeRefreshLayout {

    private static final String TAG = "SwipeLayout";
    private static final int INVALID_POINTER_ID = -1;
    /**
     * Finger travel is halved before it is compared, so 60 px of upward movement counts as 30 px.
     */
    private static final float DRAG_RATE = 0.5f;
    private static final float DEFAULT_TRIGGER_DP = 15;

    /**
     * Pixel threshold set in the constructor from DEFAULT_TRIGGER_DP; at density 3 it is 45 px, so
     * the finger must end 90 px above dragStartY.
     */
    private float refreshTriggerDistance = -1;
    private float initialDownY;
    /**
     * Set to initialDownY minus touchSlop when a drag begins, so the slop already crossed is not
     * counted as travel.
     */
    private float dragStartY;
    private boolean isDragging;
    private int activePointerId = INVALID_POINTER_ID;
    private int touchSlop;
    private Mode mode = Mode.BOTH;

    private SwipeListener swipeListener;
    private OnRefreshListener refreshListener;
    /**
     * Kept in a field and registered with the parent once. The overridden setter never reaches
     * super, so this stays the parent's only listener.
     */
    private final OnRefreshListener internalRefreshListener = this::dispatchRefresh;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.refreshTriggerDistance = DEFAULT_TRIGGER_DP
                * getResources().getDisplayMetrics().density;

        // Calls super directly, because this class's own setOnRefreshListener only stores the app
        // listener.
        super.setOnRefreshListener(internalRefreshListener);
    }

    final void dispatchRefresh() {
        if (swipeListener != null) {
            swipeListener.onSwipe(false);
        }

        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void setSwipeListener(SwipeListener listener) {
        this.swipeListener = listener;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setMode(@NonNull Mode mode) {
        this.mode = mode;
    }

    /**
     * Checks only child 0 and returns false for any non-RecyclerView or missing child, which keeps
     * upward-swipe handling active.
     */
    public boolean canChildScrollDown() {
        View child = getChildAt(0);
        return child != null && child instanceof RecyclerView
                && ViewCompat.canScrollVertically(child, 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // The parent sees each event first; if it intercepts for its own pull-down, this logic
        // steps aside for that event.
        boolean intercepted = super.onInterceptTouchEvent(ev);
        if (intercepted || !isEnabled() || canChildScrollDown()
                || mode == Mode.PREVIOUS || mode == Mode.NONE) {
            return intercepted;
        }

        final int action = MotionEventCompat.getActionMasked(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                isDragging = false;
                float initialDownY = getPointerY(ev, activePointerId);
                // getPointerY returns -1 when the active id is not in this event.
                if (initialDownY == -1) {
                    return false;
                }
                this.initialDownY = initialDownY;
                break;
            case MotionEvent.ACTION_MOVE:
                if (activePointerId == INVALID_POINTER_ID) {
                    return false;
                }
                float pointerY = getPointerY(ev, activePointerId);
                if (pointerY == -1) {
                    return false;
                }
                float offsetY = this.initialDownY - pointerY;
                // Example: touchSlop 8, down at y 500, pointer now at 490 gives offset 10, which
                // is more than 8, so dragStartY becomes 492.
                if (offsetY > touchSlop && !isDragging) {
                    dragStartY = this.initialDownY - touchSlop;
                    isDragging = true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                activePointerId = INVALID_POINTER_ID;
                break;
        }

        // Interception starts only after the upward slop is crossed, so the child gets every event
        // before that.
        return isDragging;
    }

    private float getPointerY(MotionEvent ev, int pointerId) {
        int pointerIndex = MotionEventCompat.findPointerIndex(ev, pointerId);
        if (pointerIndex < 0) {
            return -1;
        }
        return MotionEventCompat.getY(ev, pointerIndex);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean touched = super.onTouchEvent(ev);
        if (touched || !isEnabled() || canChildScrollDown()
                || mode == Mode.PREVIOUS || mode == Mode.NONE) {
            return touched;
        }

        final int action = MotionEventCompat.getActionMasked(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                final float y = MotionEventCompat.getY(ev, pointerIndex);
                float yDiff = y - dragStartY;
                float scrollY = -(yDiff * DRAG_RATE);
                if (isDragging) {
                    // While dragging, a finger back below dragStartY gives scrollY of zero or
                    // less, and the event is declined.
                    if (scrollY <= 0) {
                        return false;
                    }
                }
                break;
            }
            // A newly pressed finger becomes the active pointer.
            case MotionEvent.ACTION_POINTER_DOWN: {
                int pointerIndex = MotionEventCompat.getActionIndex(ev);
                if (pointerIndex < 0) {
                    return false;
                }
                activePointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(ev);
                break;
            case MotionEvent.ACTION_UP: {
                int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                final float y = MotionEventCompat.getY(ev, pointerIndex);
                float yDiff = y - dragStartY;
                float scrollY = -(yDiff * DRAG_RATE);
                isDragging = false;
                // Example: dragStartY 492 and release at 392 give yDiff -100 and scrollY 50, which
                // meets 45, so onSwipe(true) fires.
                if (scrollY >= refreshTriggerDistance && swipeListener != null) {
                    swipeListener.onSwipe(true);
                }
                activePointerId = INVALID_POINTER_ID;
                return false;
            }
            case MotionEvent.ACTION_CANCEL:
                return false;
        }

        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    private void onPointerUp(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);

        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            // Picks index 1 if index 0 lifted, otherwise 0. initialDownY and dragStartY are not
            // moved, so the new finger's travel is measured from the old start.
            activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }
    }

    public interface SwipeListener {
        /**
         * Receives true for an upward swipe past the threshold and false when the parent's refresh
         * fires.
         */
        void onSwipe(boolean isRefreshing);
    }

    /**
     * Only NEXT and BOTH enable upward-swipe detection; with PREVIOUS or NONE both handlers just
     * return the parent's result.
     */
    public enum Mode {
        PREVIOUS, NEXT, BOTH, NONE
    }
}
