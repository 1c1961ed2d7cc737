/*
 * Pager transformer that hands every page transform to the activity's setPageOffset. It passes the
 * page view and its position relative to the current page: 0 when centered, -1 or 1 when one page
 * to either side.
 */
package cn.brirorel.sweet.activity.media;

import android.support.v4.view.ViewPager;
import android.view.View;

final class EditorPageTransformer implements ViewPager.PageTransformer {
    private final ImageEditorActivity activity;

    private EditorPageTransformer(ImageEditorActivity activity) {
        this.activity = activity;
    }

    public static ViewPager.PageTransformer create(ImageEditorActivity activity) {
        return new EditorPageTransformer(activity);
    }

    private static ViewPager.PageTransformer newInstance(ImageEditorActivity activity) {
        return new EditorPageTransformer(activity);
    }

    @Override
    public void transformPage(View view, float position) {
        activity.setPageOffset(view, position);
    }
}
