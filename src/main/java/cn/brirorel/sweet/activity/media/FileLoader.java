/*
 * Shared stateless Func1 that casts each item to File and returns
 * PicturePreview3DActivity.isFileNotNull for it.
 */
package cn.brirorel.sweet.activity.media;

import java.io.File;

final class FileLoader implements rx.functions.Func1 {

    private static final FileLoader INSTANCE = new FileLoader();

    private FileLoader() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return PicturePreview3DActivity.isFileNotNull((File) obj);
    }
}
