/*
 * Shared stateless Func1 that casts each item to Uri and returns
 * PicturePreview3DActivity.isUriPresent for it.
 */
package cn.brirorel.sweet.activity.media;

import android.net.Uri;

final class UriLoader implements rx.functions.Func1 {

    private static final UriLoader INSTANCE = new UriLoader();

    private UriLoader() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return PicturePreview3DActivity.isUriPresent((Uri) obj);
    }
}
