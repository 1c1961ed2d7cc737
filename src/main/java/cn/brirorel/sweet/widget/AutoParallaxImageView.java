/*
 * Shows an image that shifts with device tilt: any drawable set is wrapped in a center-cropped
 * ScaleDrawable inside a TiltDrawable. That TiltDrawable is registered with a TiltSensor only
 * while the view is attached and its window is visible. Attach, detach, window visibility changes
 * and the host's onPause/onResume register or unregister it, and onTilt forwards tilt values to
 * the drawable.
 */
package cn.brirorel.sweet.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AutoParallaxImageView extends ImageView implements OrientationListener {
    private final cn.brirorel.sweet.drawable.TiltDrawable.TiltSensor parallaxScheduler;
    private cn.brirorel.sweet.drawable.TiltDrawable parallaxDrawable;
    private boolean attached;

    public AutoParallaxImageView(Context context) {
        this(context, null);
    }

    public AutoParallaxImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoParallaxImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // FIT_XY lets the wrapper fill the whole view, while cropping is left to the CENTER_CROP
        // ScaleDrawable.
        setScaleType(ScaleType.FIT_XY);
        parallaxScheduler = new cn.brirorel.sweet.drawable.TiltDrawable.TiltSensor(context);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Images set by resource or Uri are not wrapped here, so the old tilt drawable is dropped
        // and the sensor unregistered.
        parallaxDrawable = null;
        stopParallax();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        parallaxDrawable = null;
        stopParallax();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Unregisters before swapping, then registers the new wrapper only if attached and
        // visible; a null drawable clears the image and leaves the sensor off.
        stopParallax();
        parallaxDrawable = null;
        if (drawable != null) {
            cn.brirorel.sweet.drawable.ScaleDrawable scaledDrawable = new cn.brirorel.sweet.drawable.ScaleDrawable(
                    drawable, cn.brirorel.sweet.drawable.ScaleDrawable.ScaleType.CENTER_CROP);
            parallaxDrawable = new cn.brirorel.sweet.drawable.TiltDrawable(scaledDrawable);
            drawable = parallaxDrawable;
            resumeIfVisible();
        }
        super.setImageDrawable(drawable);
    }

    public void resumeIfVisible() {
        if (attached && getWindowVisibility() == VISIBLE) {
            startParallax();
        }
    }

    private void startParallax() {
        if (parallaxDrawable != null) {
            cn.brirorel.sweet.drawable.TiltDrawable cache = parallaxDrawable;
            parallaxScheduler.register(cache);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (getWindowVisibility() == VISIBLE) {
            startParallax();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        // Clearing attached stops later visibility changes and resumeIfVisible from registering
        // again until the view is reattached.
        parallaxScheduler.unregister();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Any change away from VISIBLE, or any change while detached, unregisters the sensor.
        if (visibility == VISIBLE && attached) {
            startParallax();
        } else {
            parallaxScheduler.unregister();
        }
    }

    public void stopParallax() {
        parallaxScheduler.unregister();
    }

    @Override
    public void onTilt(float x, float y) {
        if (parallaxDrawable != null) {
            parallaxDrawable.setTilt(x, y);
        }
    }

    @Override
    public void onPause() {
        parallaxScheduler.unregister();
    }

    @Override
    public void onResume() {
        resumeIfVisible();
    }
}
