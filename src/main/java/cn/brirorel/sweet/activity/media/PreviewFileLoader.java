/*
 * Shared stateless Func1 that casts each item to File and returns the result of
 * PicturePreview3DActivity.isFilePresent for it.
 */
package cn.brirorel.sweet.activity.media;

import java.io.File;

final class PreviewFileLoader implements rx.functions.Func1 {

    private static final PreviewFileLoader INSTANCE = new PreviewFileLoader();

    private PreviewFileLoader() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return PicturePreview3DActivity.isFilePresent((File) obj);
    }
}
