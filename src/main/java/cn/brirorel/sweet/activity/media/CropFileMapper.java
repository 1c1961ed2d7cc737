package cn.brirorel.sweet.activity.media;

import java.io.File;

/**
 * Stateless shared instance calling fileExists. The input must be a File.
 */
final class CropFileMapper implements f.d.z {

    private static final CropFileMapper INSTANCE = new CropFileMapper();

    private CropFileMapper() {
    }

    public static f.d.z getInstance() {
        return INSTANCE;
    }

    @Override // f.d.z
    public Object a(Object obj) {
        return CropActivity.fileExists((File) obj);
    }
}
