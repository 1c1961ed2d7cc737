/*
 * Runnable that calls invalidate on one ImageView each time it runs, so a redraw of that view can
 * be queued to happen later.
 */
package cn.brirorel.sweet.activity.account;

import android.widget.ImageView;

final class ImageViewInvalidator implements Runnable {

    private final ImageView view;

    private ImageViewInvalidator(ImageView view) {
        this.view = view;
    }

    public static Runnable create(ImageView view) {
        return new ImageViewInvalidator(view);
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
