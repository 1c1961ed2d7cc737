package cn.brirorel.sweet.activity.media;

import cn.brirorel.sweet.io.FileUtils;

import java.io.File;

/**
 * Stateless shared instance that hands a File to FileUtils.encode. Any other type throws
 * ClassCastException.
 */
final class FileEncoderMapper implements f.d.z {

    private static final FileEncoderMapper INSTANCE = new FileEncoderMapper();

    private FileEncoderMapper() {
    }

    public static f.d.z getInstance() {
        return INSTANCE;
    }

    @Override // f.d.z
    public Object a(Object obj) {
        return FileUtils.encode((File) obj);
    }
}
