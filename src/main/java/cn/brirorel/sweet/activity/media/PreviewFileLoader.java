package cn.brirorel.sweet.activity.media;

import java.io.File;

/**
 * Stateless shared instance. The argument must be a File or the cast throws.
 */
final class PreviewFileLoader implements f.d.z {

    private static final PreviewFileLoader INSTANCE = new PreviewFileLoader();

    private PreviewFileLoader() {
    }

    public static f.d.z getInstance() {
        return INSTANCE;
    }

    @Override // f.d.z
    public Object a(Object obj) {
        return PicturePreview3DActivity.isFilePresent((File) obj);
    }
}
