/*
 * Frame layout that fits system windows and, when it has no background, paints the strip under the
 * status bar in a primary colour. The strip's height comes from the top inset the system reports,
 * and changing the colour repaints the strip.
 */
package cn.brirorel.sweet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.brirorel.sweet.R;

public class StatusBarLayout extends FrameLayout {

    private final Paint colorPaint;
    private int statusBarHeight;

    public StatusBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        colorPaint = new Paint();
        // FrameLayout skips onDraw by default; without this the strip would never be painted.
        setWillNotDraw(false);
        setFitsSystemWindows(true);
        setPrimaryColorResource(R.color.colorPrimary);
    }

    public StatusBarLayout(Context context) {
        this(context, null);
    }

    public void setPrimaryColorResource(@ColorRes int colorId) {
        setPrimaryColor(getResources().getColor(colorId));
    }

    public void setPrimaryColor(@ColorInt int color) {
        colorPaint.setColor(color);
        invalidate();
    }

    public int getPrimaryColor() {
        return colorPaint.getColor();
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Records the top inset before the default handling; for example, a 72 px inset makes
        // onDraw fill rows 0 to 72 across the full width.
        statusBarHeight = insets.top;
        return super.fitSystemWindows(insets);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getBackground() == null) {
            canvas.drawRect(0, 0, getWidth(), statusBarHeight, colorPaint);
        }
    }
}
