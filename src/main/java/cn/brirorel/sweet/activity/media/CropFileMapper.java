/*
 * Shared stateless Func1 that casts each item to File and returns the result of
 * CropActivity.fileExists for it.
 */
package cn.brirorel.sweet.activity.media;

import java.io.File;

final class CropFileMapper implements rx.functions.Func1 {

    private static final CropFileMapper INSTANCE = new CropFileMapper();

    private CropFileMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return CropActivity.fileExists((File) obj);
    }
}
