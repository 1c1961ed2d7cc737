/*
 * Stateless RxJava mapping function, shared as one instance, that turns each File in a stream into
 * the thumbnail the camera fragment extracts from it.
 */
package cn.brirorel.sweet.view.media;

import java.io.File;

import rx.functions.Func1;

final class CameraFileFunction implements Func1 {

    private static final CameraFileFunction INSTANCE = new CameraFileFunction();

    private CameraFileFunction() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object fileObject) {
        // Any input that is not a File fails here with a ClassCastException.
        final File file = (File) fileObject;
        return Camera3DFragment.extractThumbnail(file);
    }

}
