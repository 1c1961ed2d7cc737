/*
 * Album picker helpers: a file existence check that treats a null path as missing, and a
 * center-cropped Glide load of an image's content URI into a view.
 */
package cn.brirorel.sweet.view.media.album;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

import cn.brirorel.sweet.view.media.album.imagelist.ImageItem2;

/**
 * File and thumbnail helpers of the album picker.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static void loadThumbnail(Context context, ImageItem2 image, ImageView imageView) {
        // Loads by URI, not by path, so images without a file path still show.
        Glide.with(context).load(image.getUri()).centerCrop().into(imageView);
    }
}
