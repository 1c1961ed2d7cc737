/*
 * Shared stateless Func1 that casts each item to Uri and returns
 * PicturePreview3DActivity.deleteMediaFile for it.
 */
package cn.brirorel.sweet.activity.media;

import android.net.Uri;

final class UriMapper implements rx.functions.Func1 {

    private static final UriMapper INSTANCE = new UriMapper();

    private UriMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return PicturePreview3DActivity.deleteMediaFile((Uri) obj);
    }
}
