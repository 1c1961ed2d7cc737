package cn.brirorel.sweet.video.encoder;

import java.io.File;

/**
 * Output file, frame size and bit rate of a recording.
 */
public class VideoConfig {
    public final File file;
    public final int width;
    public final int height;
    public final int bitRate;

    public VideoConfig(File file, int width, int height, int bitRate) {
        this.file = file;
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
    }
}
