package cn.brirorel.sweet.view.media;

import java.io.File;

import f.d.z;

/**
 * Stateless singleton that maps a File to its thumbnail through Camera3DFragment.extractThumbnail.
 */
final class CameraFileFunction implements z {

    private static final CameraFileFunction INSTANCE = new CameraFileFunction();

    private CameraFileFunction() {
    }

    public static z getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object fileObject) {
        // Any argument that is not a File fails here with ClassCastException.
        final File file = (File) fileObject;
        return Camera3DFragment.extractThumbnail(file);
    }

}
