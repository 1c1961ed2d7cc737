package cn.brirorel.sweet.activity.media;

import android.net.Uri;

/**
 * Stateless shared instance calling isUriPresent. The input must be a Uri.
 */
final class UriLoader implements f.d.z {

    private static final UriLoader INSTANCE = new UriLoader();

    private UriLoader() {
    }

    public static f.d.z getInstance() {
        return INSTANCE;
    }

    @Override // f.d.z
    public Object a(Object obj) {
        return PicturePreview3DActivity.isUriPresent((Uri) obj);
    }
}
