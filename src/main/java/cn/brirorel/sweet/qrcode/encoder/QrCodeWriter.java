/*
 * Encodes a text with ZXing's MultiFormatWriter into a BitMatrix of the requested square size,
 * using UTF-8 so non-ASCII text is kept. It then copies the matrix row by row into an ARGB pixel
 * array and a Bitmap. The object holds only its inputs, so each createBitmap call encodes afresh.
 */
package cn.brirorel.sweet.qrcode.encoder;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws a text as a square barcode picture, black on white.
 */
public final class QrCodeWriter {
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;

    private final String content;
    private final BarcodeFormat format;
    private final int size;

    /**
     * @param size the width and height of the picture in pixels
     */
    public QrCodeWriter(String content, BarcodeFormat format, int size) {
        this.content = content;
        this.format = format;
        this.size = size;
    }

    public Bitmap createBitmap() throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // The matrix can be larger than size when the code needs more modules than that, so the
        // loops below use the matrix's own width and height.
        BitMatrix matrix = new MultiFormatWriter().encode(content, format, size, size, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Pixels are stored row by row: pixel (x, y) sits at y * width + x, matching the
            // stride passed to setPixels.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
