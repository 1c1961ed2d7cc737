/*
 * Presents one image, addressed by a content Uri, through the ImageDataSet interface. The
 * constructor wraps the Uri in a UriImage, and every lookup answers only for that single item at
 * position 0. The set is read-only: add and contains always return false, and clear drops both the
 * item and the Uri.
 */
package cn.brirorel.sweet.view.media.album.imagelist;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.HashMap;

/**
 * 用于包含一张单独图片ImageList
 */
public class BaseImageList implements ImageDataSet {
    @SuppressWarnings("unused")
    private static final String TAG = "BaseImageList";

    private ImageItem2 images;
    private Uri uri;

    public BaseImageList(ContentResolver cr, Uri uri) {
        this.uri = uri;
        images = new UriImage(this, cr, uri);
    }

    @Override
    public HashMap<String, String> getBuckets() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public int indexOf(ImageItem2 item) {
        // Identity comparison, so an equal but distinct item gives -1.
        if (item == images) {
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public ImageItem2 get(int position) {
        if (position != 0) {
            return null;
        }
        return images;
    }

    @Override
    public boolean add(ImageItem2 item) {
        return false;
    }

    @Override
    public boolean contains(int id) {
        return false;
    }

    @Override
    public ImageItem2 findByUri(Uri uri) {
        // The argument must be non-null because it is the receiver of equals; after clear the
        // stored Uri is null, so lookups return null.
        return uri.equals(this.uri) ? images : null;
    }

    @Override
    public void clear() {
        images = null;
        uri = null;
    }
}
