/*
 * Holds one image's row id, file path and Uri exactly as given at construction, and returns the
 * path and Uri through ImageItem2.
 */
package cn.brirorel.sweet.view.media.album.imagelist;

import android.net.Uri;

/**
 * A row of the media store's image table.
 */
class MediaImage implements ImageItem2 {
    final long id;
    private final String path;
    private final Uri uri;

    MediaImage(long id, String path, Uri uri) {
        this.id = id;
        this.path = path;
        this.uri = uri;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
