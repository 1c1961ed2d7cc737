package cn.brirorel.sweet.video.mjpeg;

import android.graphics.Bitmap;

import cn.brirorel.sweet.video.codec.FrameExtractor;

import java.io.IOException;

/**
 * Decodes the frames of a 3D picture's small video, the file that BlogManager.processMedia makes
 * with VideoCompress and uploads as the post's sv.
 */
public final class MJpegDecoder {

    private MJpegDecoder() {
    }

    /**
     * Returns maxFrames frames taken 1/frameRate s apart around the middle of the video, each
     * scaled down to fit maxWidth x maxHeight, as FrameExtractor reads them.
     */
    public static Bitmap[] decode(String path, int maxFrames, int frameRate, int maxWidth,
                                  int maxHeight) throws IOException {
        return FrameExtractor.extractFrames(path, maxFrames, frameRate, maxWidth, maxHeight);
    }
}
