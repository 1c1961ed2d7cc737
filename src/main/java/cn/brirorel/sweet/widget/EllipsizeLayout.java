/*
 * Shrinks a single ellipsizing TextView in a horizontal row of exact width so its siblings still
 * fit. Each visible child is measured at its natural width, the widths plus margins are summed,
 * and any overflow is taken off that TextView's max width before the normal LinearLayout measure
 * runs. No adjustment is made when there are two ellipsizing TextViews, a weighted child, or a
 * child without LayoutParams.
 */
package cn.brirorel.sweet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 水平方向且宽度为EXACTLY时，若只有一个设置了ellipsize属性的TextView（且没有设置weight的子View），
 * 则按父容器放不下的宽度缩小该TextView的最大宽度，使其余子View不被挤出。
 */
public class EllipsizeLayout extends LinearLayout {
    public EllipsizeLayout(Context context) {
        this(context, null);
    }

    public EllipsizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getOrientation() == HORIZONTAL) {
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
                int count = getChildCount();
                final int sizeWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()
                        - getPaddingRight();
                final int iw = MeasureSpec.getSize(widthMeasureSpec);
                // An UNSPECIFIED width spec lets each child report its natural width rather than a
                // width squeezed to fit.
                final int wSpace = MeasureSpec.makeMeasureSpec(iw, MeasureSpec.UNSPECIFIED);

                boolean foundSub = false;
                int maxWidth = 0;
                TextView sub = null;
                for (int i = 0; i < count && !foundSub; i++) {
                    View v = getChildAt(i);
                    if ((v == null) || (v.getVisibility() == View.GONE)) {
                        continue;
                    }
                    if (v instanceof TextView && ((TextView) v).getEllipsize() != null) {
                        if (sub == null) {
                            sub = (TextView) v;
                            // Resetting the max width first undoes any shrink from an earlier
                            // pass, so the natural width is measured.
                            sub.setMaxWidth(Integer.MAX_VALUE);
                        } else {
                            // A second ellipsizing TextView ends the scan and cancels the
                            // adjustment.
                            foundSub = true;
                            sub = null;
                        }
                    }
                    measureChildWithMargins(v, wSpace, 0, heightMeasureSpec, 0);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v
                            .getLayoutParams();
                    if (lp != null) {
                        foundSub = foundSub || (lp.weight > 0);
                        maxWidth += v.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                    } else {
                        foundSub = true;
                    }
                }
                if (!foundSub && sub != null && maxWidth != 0 && maxWidth > sizeWidth) {
                    // Example: with a 300px content width and children totalling 380px, the
                    // overflow is 80, so a 200px TextView is capped at 120; a result below zero is
                    // clamped to 0.
                    int subSize = sub.getMeasuredWidth() - (maxWidth - sizeWidth);
                    sub.setMaxWidth(subSize < 0 ? 0 : subSize);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
