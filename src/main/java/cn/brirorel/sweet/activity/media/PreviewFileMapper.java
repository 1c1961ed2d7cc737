/*
 * Shared stateless Func1 that casts each item to File and returns the result of
 * PicturePreview3DActivity.copyToMovies for it.
 */
package cn.brirorel.sweet.activity.media;

import java.io.File;

final class PreviewFileMapper implements rx.functions.Func1 {

    private static final PreviewFileMapper INSTANCE = new PreviewFileMapper();

    private PreviewFileMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return PicturePreview3DActivity.copyToMovies((File) obj);
    }
}
