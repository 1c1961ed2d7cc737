package cn.brirorel.sweet.view.media.album;

import android.util.Log;

/**
 * Debug log of the album picker.
 */
public final class AlbumLogger {

    private AlbumLogger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
