/*
 * Glide decoder that copies the incoming stream to a timestamped path in the temp cache directory,
 * decodes frames from that file with MJpegDecoder using SIZE_LIMIT, 15 and the requested width and
 * height, and wraps the resulting array; a null array gives a null resource.
 */
package cn.brirorel.sweet.core.load;

import android.graphics.Bitmap;

import cn.brirorel.sweet.io.FileUtils;
import cn.brirorel.sweet.core.CacheDirs;
import cn.brirorel.sweet.video.mjpeg.MJpegDecoder;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;
import java.io.IOException;

public class MJpegStreamDecoder implements ResourceDecoder<com.bumptech.glide.load.model.ImageVideoWrapper, Bitmap[]> {

    private static final int SIZE_LIMIT = 7;

    public static final MJpegStreamDecoder INSTANCE = new MJpegStreamDecoder();

    private MJpegStreamDecoder() {
    }

    @Override
    public Resource<Bitmap[]> decode(com.bumptech.glide.load.model.ImageVideoWrapper source, int width, int height) throws IOException {
        File tempFile = CacheDirs.newTimestampedDir(CacheDirs.DirType.TEMP);
        Bitmap[] frames;
        try {
            FileUtils.copyTo(source.getStream(), tempFile);
            frames = MJpegDecoder.decode(tempFile.getPath(), SIZE_LIMIT, 15, width, height);
        } finally {
            // Runs even when copying or decoding throws, so the temp file is removed after every
            // attempt; the delete result is ignored.
            tempFile.delete();
        }
        return BitmapArrayResource.wrap(frames);
    }

    @Override
    public String getId() {
        return "";
    }
}
