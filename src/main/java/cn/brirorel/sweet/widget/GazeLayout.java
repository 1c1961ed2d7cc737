/*
 * Hosts a single child, makes it at least as tall as this layout, lets it grow taller, and scrolls
 * so the child's bottom edge stays in view. FrameLayout's measuring first goes through the
 * overridden measureChild methods, which leave the child's height free. onMeasure then stretches a
 * child that came out shorter to this layout's height. onLayout scrolls by whatever the child
 * overflows.
 */
package cn.brirorel.sweet.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 视线布局，可以将它里面的一个子 View 填充该布局，布局会自动滚动到子 View 底部的位置。
 */
public class GazeLayout extends FrameLayout {

    public GazeLayout(final Context context) {
        super(context);
    }

    public GazeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With an UNSPECIFIED height there is no height to fill, and with no child there is
        // nothing to stretch.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && getChildCount() > 0) {
            final View child = getChildAt(0);
            final int horizontalPadding;
            final int verticalPadding;
            final int hMeasureSpecHeight = getMeasuredHeight();
            // A child at least as tall as the layout keeps its natural height, so it can overflow
            // and be scrolled in onLayout.
            if (child.getMeasuredHeight() >= hMeasureSpecHeight)
                return;
            final LayoutParams childParams = (LayoutParams) child.getLayoutParams();
            // Margins count only for apps targeting M or later; older targets subtract padding
            // alone.
            if (getContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                horizontalPadding = getPaddingLeft() + getPaddingRight() + childParams.leftMargin + childParams.rightMargin;
                verticalPadding = getPaddingTop() + getPaddingBottom() + childParams.topMargin + childParams.bottomMargin;
            } else {
                horizontalPadding = getPaddingLeft() + getPaddingRight();
                verticalPadding = getPaddingTop() + getPaddingBottom();
            }
            // The child is remeasured to fill the content height exactly. Example: measured height
            // 800, padding 10 and 10, margins 0 gives an EXACTLY spec of 780.
            child.measure(getChildMeasureSpec(widthMeasureSpec, horizontalPadding, childParams.width), MeasureSpec.makeMeasureSpec(hMeasureSpecHeight - verticalPadding, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
        // The parent's size is kept but the mode is UNSPECIFIED, so the child may measure taller
        // than this layout; that extra height is what onLayout scrolls by.
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(parentHeightMeasureSpec), MeasureSpec.UNSPECIFIED);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        // Width works as in measureChild, but the child's horizontal margins and widthUsed are
        // also taken off; the height spec below is again UNSPECIFIED.
        final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin
                        + widthUsed, lp.width);
        final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(parentHeightMeasureSpec), MeasureSpec.UNSPECIFIED);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() > 0) {
            // Scroll offset is the child's bottom minus this layout's height (b - t), never below 0.
            // Example: bottom 1200 and height 900 scroll by 300.
            scrollTo(0, Math.max(getChildAt(0).getBottom() - (b - t), 0));
        }
    }

    /**
     * InputMethodEscapeLayout can host only one direct child.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Measuring and layout only look at child 0, so a second child is refused.
        if (getChildCount() > 0) {
            throw new IllegalStateException("InputMethodEscapeLayout can host only one direct child");
        }
        super.addView(child, index, params);
    }

}
