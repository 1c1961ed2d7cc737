/*
 * When a pager page becomes selected, shows that page's filtered bitmap in the mosaic layer if it
 * is already cached. A filter with no cached bitmap leaves the layer unchanged.
 */
package cn.brirorel.sweet.activity.media;

import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;

class EditorPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ImageEditorActivity activity;

    EditorPageChangeListener(ImageEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        Bitmap bitmap = this.activity.mFilterCache.get(this.activity.mFilters[position]);
        if(bitmap != null) {
            this.activity.mMosaicLayer.setBitmap(bitmap);
        }
    }
}
