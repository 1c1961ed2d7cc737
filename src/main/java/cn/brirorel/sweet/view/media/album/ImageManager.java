/*
 * Turns a query description into an ImageDataSet. createParam bundles location, kinds, order and
 * bucket. query returns an ImageList over external images only when the location is EXTERNAL and
 * the image flag is set; otherwise it returns an ImageList with no URI, which is empty. hasStorage
 * checks the external storage state on its own.
 */
package cn.brirorel.sweet.view.media.album;

import android.content.ContentResolver;
import android.os.Environment;
import android.provider.MediaStore;

import cn.brirorel.sweet.view.media.album.imagelist.ImageDataSet;
import cn.brirorel.sweet.view.media.album.imagelist.ImageList;

/**
 * Queries the media store's images.
 */
public final class ImageManager {

    /**
     * NONE asks for nothing; only EXTERNAL leads to a media store query.
     */
    public enum ImageSource {
        NONE, EXTERNAL
    }

    /**
     * A bit flag tested with AND, so inclusion may carry other bits; query checks only this one.
     */
    public static final int INCLUDE_IMAGES = 1;

    /**
     * What to query: where, which kinds (INCLUDE_IMAGES), the order (ImageList.SORT_*) and an
     * optional bucket.
     */
    public static class ImageListParam {
        ImageSource location;
        int inclusion;
        int sort;
        String bucketId;
    }

    private ImageManager() {
    }

    public static ImageListParam createParam(ImageSource location, int inclusion, int sort,
                                             String bucketId) {
        ImageListParam param = new ImageListParam();
        param.location = location;
        param.inclusion = inclusion;
        param.sort = sort;
        param.bucketId = bucketId;
        return param;
    }

    public static ImageListParam emptyImageListParam() {
        // Location NONE with inclusion 0 makes query return an empty list. The descending sort and
        // the null bucket are only defaults.
        return createParam(ImageSource.NONE, 0, ImageList.SORT_DESCENDING, null);
    }

    public static ImageDataSet query(ContentResolver contentResolver, ImageListParam param) {
        // Both conditions must hold. EXTERNAL with inclusion 0, or NONE with INCLUDE_IMAGES, gives
        // a null URI and so an empty list.
        boolean images = param.location == ImageSource.EXTERNAL
                && (param.inclusion & INCLUDE_IMAGES) != 0;
        return new ImageList(contentResolver,
                images ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : null, param.sort,
                param.bucketId);
    }

    /**
     * Whether external storage is mounted; read-only storage counts unless writing is required.
     */
    public static boolean hasStorage(boolean requireWriteAccess) {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        // Reached only when storage is not fully mounted. Read-only media passes when writing is
        // not required; any other state fails.
        return !requireWriteAccess && Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }
}
