package cn.brirorel.sweet.view.media.album.imagelist;

import android.net.Uri;

import java.util.HashMap;

/**
 * A list of images, in the order of its query.
 */
public interface ImageDataSet {
    /**
     * Bucket id to bucket display name, for the buckets holding these images.
     */
    HashMap<String, String> getBuckets();

    int getCount();

    boolean isEditable();

    int indexOf(ImageItem2 item);

    /**
     * Null when the position holds no image.
     */
    ImageItem2 get(int position);

    boolean add(ImageItem2 item);

    boolean contains(int id);

    ImageItem2 findByUri(Uri uri);

    /**
     * Releases the query; the set is empty afterwards.
     */
    void clear();
}
