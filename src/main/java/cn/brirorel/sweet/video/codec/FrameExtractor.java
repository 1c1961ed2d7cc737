package cn.brirorel.sweet.video.codec;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import cn.brirorel.sweet.video.image.BitmapUtils;

/**
 * Takes a strip of frames from a video file.
 */
public final class FrameExtractor {

    private FrameExtractor() {
    }

    /**
     * Returns count frames taken 1/frameRate s apart around the middle of the video (clamped to
     * its length), each scaled down to fit maxWidth x maxHeight.
     */
    public static Bitmap[] extractFrames(String path, int count, int frameRate, int maxWidth,
                                         int maxHeight) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            long durationUs = Long.parseLong(retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000;
            long stepUs = 1000000L / frameRate;
            long firstUs = durationUs / 2 - stepUs * (count - 1) / 2;
            Bitmap[] frames = new Bitmap[count];
            for (int i = 0; i < count; i++) {
                long timeUs = Math.max(0, Math.min(durationUs, firstUs + stepUs * i));
                frames[i] = fit(retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST),
                        maxWidth, maxHeight);
            }
            return frames;
        } finally {
            try {
                retriever.release();
            } catch (java.io.IOException ignored) {
                // the frames are already read
            }
        }
    }

    static Bitmap fit(Bitmap frame, int maxWidth, int maxHeight) {
        if (frame == null || (frame.getWidth() <= maxWidth && frame.getHeight() <= maxHeight)) {
            return frame;
        }
        float scale = Math.min((float) maxWidth / frame.getWidth(), (float) maxHeight / frame.getHeight());
        return BitmapUtils.scaleBitmap(frame, Math.max(1, (int) (frame.getWidth() * scale)),
                Math.max(1, (int) (frame.getHeight() * scale)), Bitmap.Config.RGB_565, true);
    }
}
