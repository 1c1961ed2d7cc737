/*
 * Wraps a single image Uri and works out its file path each time getPath is called. A file Uri
 * gives its own path. Any other Uri is looked up through the content resolver.
 */
package cn.brirorel.sweet.view.media.album.imagelist;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * An image known only by its Uri; a content Uri is asked for its file path.
 */
class UriImage implements ImageItem2 {
    private final BaseImageList container;
    private final ContentResolver contentResolver;
    private final Uri uri;

    UriImage(BaseImageList container, ContentResolver contentResolver, Uri uri) {
        this.container = container;
        this.contentResolver = contentResolver;
        this.uri = uri;
    }

    @Override
    public String getPath() {
        // A file Uri already carries the path, so no query is made for it.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Only the DATA column is requested, so column 0 of the first row is the path. Nothing is
        // cached, so every call queries again.
        Cursor cursor = contentResolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // A null cursor or an empty result leaves path null, and null is what the method returns.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
