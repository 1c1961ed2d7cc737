/*
 * A frame layout whose height follows its width times ratio when ratio is positive; with ratio 0
 * or less it measures like a plain FrameLayout. An exact width gives the height in one pass.
 * Otherwise a normal pass is made, and then a second pass with the measured width and derived
 * height, both exact.
 */
package cn.brirorel.sweet.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.brirorel.sweet.R;

public class ProportionalFrameLayout extends FrameLayout {
    /**
     * 0 disables the proportional sizing.
     */
    public static final float DEFAULT_RATIO = 0;

    private float ratio = DEFAULT_RATIO;

    public ProportionalFrameLayout(Context context) {
        this(context, null);
    }

    public ProportionalFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProportionalFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProportionalFrameLayout, defStyleAttr, 0);
        // Reads index 0 of the styleable, the layout's only attribute here.
        ratio = typedArray.getFloat(0, DEFAULT_RATIO);
        typedArray.recycle();
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        // Skips unchanged values and changes between two non-positive values, since both disable
        // sizing; for example 0 to -1 triggers no layout.
        if ((ratio > 0 || this.ratio > 0) && ratio != this.ratio) {
            this.ratio = ratio;
            requestLayout();
        }
    }

    @Override
    public void setForeground(Drawable drawable) {
        super.setForeground(drawable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean noMoreTurns = true;
        if (ratio > 0) {
            int specMode = MeasureSpec.getMode(widthMeasureSpec);

            if (specMode == MeasureSpec.EXACTLY) {
                // Rounds to nearest: width 1080 with ratio 0.5625 gives 607.5 + 0.5, so 608.
                int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * ratio + 0.5F);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            } else {
                noMoreTurns = false;
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!noMoreTurns) {
            // Width was not exact: measure again with the height derived from the measured width
            int width = getMeasuredWidth();
            int height = (int) (width * ratio + 0.5F);

            int heightMeasureSpec2 = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec2);
        }
    }
}
