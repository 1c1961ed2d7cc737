package cn.brirorel.sweet.activity.media;

import cn.brirorel.sweet.io.FileUtils;

import java.io.File;

/**
 * Stateless shared instance that hands a File to FileUtils.delete. Any other type throws
 * ClassCastException.
 */
final class FileEncoderMapper implements rx.functions.Func1 {

    private static final FileEncoderMapper INSTANCE = new FileEncoderMapper();

    private FileEncoderMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return FileUtils.delete((File) obj);
    }
}
