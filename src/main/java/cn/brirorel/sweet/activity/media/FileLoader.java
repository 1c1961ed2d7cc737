package cn.brirorel.sweet.activity.media;

import java.io.File;

/**
 * Stateless shared instance calling isFileNotNull. The input must be a File.
 */
final class FileLoader implements f.d.z {

    private static final FileLoader INSTANCE = new FileLoader();

    private FileLoader() {
    }

    public static f.d.z getInstance() {
        return INSTANCE;
    }

    @Override // f.d.z
    public Object a(Object obj) {
        return PicturePreview3DActivity.isFileNotNull((File) obj);
    }
}
