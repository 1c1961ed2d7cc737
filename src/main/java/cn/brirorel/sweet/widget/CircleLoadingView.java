/*
 * An image view that shows a started spinning drawable over a filled oval background, and passes
 * its own view-animation start and end events to one optional AnimationListener. The oval's color
 * is set at construction. Later color changes repaint that oval's Paint instead of replacing the
 * background.
 */
package cn.brirorel.sweet.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.brirorel.sweet.drawable.SpinningDrawable;
import cn.brirorel.sweet.util.ResourceUtils;

@SuppressLint("ViewConstructor")
class CircleLoadingView extends ImageView {
    private Animation.AnimationListener listener;

    public CircleLoadingView(Context context, int color) {
        super(context);
        OvalShape oval = new OvalShape();
        ShapeDrawable d1 = new ShapeDrawable(oval);
        d1.getPaint().setColor(color);
        setBackgroundDrawable(d1);
        // In the layout editor this block is skipped, so previews show only the colored oval. At
        // runtime the spinner starts at once and is inset by 2dp on every side.
        if(!isInEditMode()) {
            SpinningDrawable sd1 = ResourceUtils.createSpinningDrawable();
            setImageDrawable(sd1);
            sd1.start();
            int offset = (int) ResourceUtils.dpToPx(2.0f);
            setPadding(offset, offset, offset, offset);
        }
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if (listener != null) {
            // getAnimation() hands the listener the Animation that is running on this view, so one
            // listener can tell several animations apart.
            listener.onAnimationStart(getAnimation());
        }
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if (listener != null) {
            listener.onAnimationEnd(getAnimation());
        }
    }

    public void setBackgroundColorResource(int colorRes) {
        setBackgroundColor(getContext().getResources().getColor(colorRes));
    }

    /**
     * This only recolors the oval. If the background is no longer a ShapeDrawable, the call does
     * nothing. Super is never called, so the oval drawable is kept rather than replaced by a plain
     * color.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
        }
    }
}
