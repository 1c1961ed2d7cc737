package cn.brirorel.sweet.activity.media;

import android.net.Uri;

/**
 * Stateless shared instance calling deleteMediaFile. The input must be a Uri.
 */
final class UriMapper implements f.d.z {

    private static final UriMapper INSTANCE = new UriMapper();

    private UriMapper() {
    }

    public static f.d.z getInstance() {
        return INSTANCE;
    }

    @Override // f.d.z
    public Object a(Object obj) {
        return PicturePreview3DActivity.deleteMediaFile((Uri) obj);
    }
}
