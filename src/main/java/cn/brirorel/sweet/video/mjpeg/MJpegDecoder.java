package cn.brirorel.sweet.video.mjpeg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes an MJPEG file, a run of JPEG images each from its start marker (FF D8) to its end marker
 * (FF D9).
 */
public final class MJpegDecoder {

    private MJpegDecoder() {
    }

    /**
     * Returns at most maxFrames frames picked evenly from the stream, each sampled down by powers
     * of two to fit maxWidth x maxHeight when both are positive; null when the file holds no frame. The stream plays at
     * frameRate frames per second, which does not change the pick.
     */
    public static Bitmap[] decode(String path, int maxFrames, int frameRate, int maxWidth,
                                  int maxHeight) throws IOException {
        byte[] data = readFile(new File(path));
        List<int[]> frames = new ArrayList<>();
        int start = -1;
        int depth = 0;
        for (int i = 0; i + 1 < data.length; i++) {
            if ((data[i] & 0xFF) == 0xFF) {
                int marker = data[i + 1] & 0xFF;
                if (marker == 0xD8) {
                    // An EXIF thumbnail nests a whole JPEG inside a frame.
                    if (depth++ == 0) {
                        start = i;
                    }
                } else if (marker == 0xD9 && depth > 0 && --depth == 0) {
                    frames.add(new int[]{start, i + 2 - start});
                }
            }
        }
        if (frames.isEmpty()) {
            return null;
        }
        int count = Math.min(maxFrames, frames.size());
        Bitmap[] bitmaps = new Bitmap[count];
        for (int i = 0; i < count; i++) {
            int[] frame = frames.get(count == 1 ? 0 : i * (frames.size() - 1) / (count - 1));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, frame[0], frame[1], options);
            int sampleSize = 1;
            while (maxWidth > 0 && maxHeight > 0 && (options.outWidth / sampleSize > maxWidth
                    || options.outHeight / sampleSize > maxHeight)) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            bitmaps[i] = BitmapFactory.decodeByteArray(data, frame[0], frame[1], options);
        }
        return bitmaps;
    }

    private static byte[] readFile(File file) throws IOException {
        byte[] data = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } finally {
            in.close();
        }
        return data;
    }
}
