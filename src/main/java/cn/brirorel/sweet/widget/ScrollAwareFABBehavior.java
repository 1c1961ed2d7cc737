/*
 * Reacts to vertical nested scrolls inside a CoordinatorLayout by shrinking and fading the button
 * while content scrolls toward its end, and restoring it when content scrolls back. Each scroll
 * step checks the button's visibility, and the hide also checks animatingOut, so the two
 * animations are not restarted on every step.
 */
package cn.brirorel.sweet.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * Hides the button while the content scrolls down and shows it again when it scrolls up.
 */
public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {
    /**
     * Read before a hide starts; package-visible so other classes of this package can reach it.
     */
    boolean animatingOut;

    /**
     * CoordinatorLayout builds behaviors named in layout attributes through this two-argument
     * constructor; both arguments are ignored.
     */
    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child,
                                       View directTargetChild, View target, int nestedScrollAxes) {
        // Exact equality: a scroll reporting only the vertical axis is always accepted, and any
        // other axis combination is left to the superclass.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL
                || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // A positive dyConsumed means the scrolling view moved its content toward its end; the
        // button is scaled and faded to zero on a hardware layer.
        if (dyConsumed > 0 && !animatingOut && child.getVisibility() == View.VISIBLE) {
            ViewCompat.animate(child).scaleX(0f).scaleY(0f).alpha(0f).withLayer()
                    .setListener(new FabAnimatorListener(this)).start();
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            // Made visible before the grow animation starts, since a hidden view would not draw
            // while it scales up.
            child.setVisibility(View.VISIBLE);
            // The same animator is returned for the same view, so clearing its listener keeps the
            // hide listener from reacting to this show.
            ViewCompat.animate(child).scaleX(1f).scaleY(1f).alpha(1f).withLayer()
                    .setListener(null).start();
        }
    }
}
