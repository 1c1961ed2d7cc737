// Device stand-in: copies the video instead of re-encoding it with MediaCodec, which only the device has; the copy keeps the source's size and bit rate.
package cn.brirorel.sweet.video.codec;

import java.io.File;
import java.io.IOException;

import cn.brirorel.sweet.io.FileUtils;

/**
 * Makes the small copy of a video that is uploaded beside the original.
 */
public class VideoCompress {

    public void compress(String source, String destination, int width, int height, int bitRate,
                         int iFrameInterval) throws IOException {
        if (!FileUtils.copy(new File(source), new File(destination))) {
            throw new IOException("Cannot copy " + source);
        }
    }
}
