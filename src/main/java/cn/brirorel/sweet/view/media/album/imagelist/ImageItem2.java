package cn.brirorel.sweet.view.media.album.imagelist;

import android.net.Uri;

/**
 * One image of an {@link ImageDataSet}.
 */
public interface ImageItem2 {
    /**
     * The file path, or null when the image has none.
     */
    String getPath();

    Uri getUri();
}
