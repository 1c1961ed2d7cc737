/*
 * A frame layout that accepts nested scrolling only when one of its children is a Picture3DView,
 * and turns the pre-scroll deltas of the scrolling descendant into scrub calls on that view.
 * onStartNestedScroll resets the delta state, finds and caches the picture child and marks it as
 * touching. onNestedPreScroll then forwards each delta, and onStopNestedScroll clears the state
 * and ends touching. Touch events seen during interception are also fed to a gesture detector
 * built with TapGestureListener, which receives this layout; tapListener is package-visible
 * alongside it. Flings and scroll deltas are never consumed here, so the child keeps scrolling
 * normally.
 */
package cn.brirorel.sweet.widget;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class Picture3DNestedScrollingParent extends FrameLayout implements NestedScrollingParent {
    public Picture3DNestedScrollingParent(Context context) {
        super(context);
    }

    public Picture3DNestedScrollingParent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Picture3DNestedScrollingParent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Cached first Picture3DView child; once set it is reused for every later nested scroll
     * without searching again.
     */
    private Picture3DView nestedView;
    /**
     * Deltas from the previous pre-scroll, subtracted from the next one; both stay 0 once the
     * child has scrolled itself.
     */
    private int lastDx, lastDy;
    private boolean scrolled;
    /**
     * Fed only from onInterceptTouchEvent, so it sees events on their way to children without
     * taking them.
     */
    private GestureDetector gestureDetector = new GestureDetector(getContext(), new TapGestureListener(this));
    private final NestedScrollingParentHelper scrollHelper = new NestedScrollingParentHelper(this);
    Picture3DTapListener tapListener;

    public void setOnTapListener(Picture3DTapListener tapListener) {
        this.tapListener = tapListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detector only observes; whether to intercept is still left to FrameLayout.
        gestureDetector.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    private void findPictureView() {
        if (nestedView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                if (view instanceof Picture3DView) {
                    nestedView = (Picture3DView) view;
                    break;
                }
            }
        }
    }

    private void resetScrollState() {
        lastDx = lastDy = 0;
        scrolled = false;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        resetScrollState();
        findPictureView();
        if (nestedView != null) {
            nestedView.startTouching();
        }

        // Returning false declines the nested scroll, so no further nested callbacks arrive when
        // there is no picture child.
        return nestedView != null;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        scrollHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public void onStopNestedScroll(View target) {
        scrollHelper.onStopNestedScroll(target);
        resetScrollState();
        if (nestedView != null) {
            nestedView.stopTouching();
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        lastDy = lastDx = 0;
        // Once the child scrolls by itself, later pre-scroll deltas are no longer tracked
        scrolled = true;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (nestedView != null) {
            nestedView.scrollViewer(dx - lastDx, dy - lastDy);
        }

        // Before the child scrolls, only the change between successive deltas is forwarded: dx 10
        // then 15 scrubs by 10, then by 5. After scrolled is set, lastDx is 0 and each full dx is
        // forwarded.
        lastDx = scrolled ? 0 : dx;
        lastDy = scrolled ? 0 : dy;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Returning false leaves the fling to the child.
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return scrollHelper.getNestedScrollAxes();
    }
}
