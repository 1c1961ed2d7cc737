/*
 * Glide encoder that stores a Bitmap[] as a zip: entries are named by index, "0", "1" and so on,
 * and each holds one bitmap compressed as WEBP at quality 70. MJpegPreviewCacheDecoder reads such
 * a zip back by decoding its entries in archive order.
 */
package cn.brirorel.sweet.core.load;

import android.graphics.Bitmap;

import cn.brirorel.sweet.io.Closer;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BitmapsEncoder implements ResourceEncoder<Bitmap[]> {

    private static final String TAG = "BitmapsEncoder";

    public static final BitmapsEncoder INSTANCE = new BitmapsEncoder();

    private BitmapsEncoder() {
    }

    @Override
    public boolean encode(Resource<Bitmap[]> resource, OutputStream output) {
        Bitmap[] bitmaps = resource.get();

        Closer closer = Closer.create();
        // The zip wraps a buffered view of output and is registered with the closer, so the
        // finally block closes the whole chain, output included.
        ZipOutputStream zipOut = new ZipOutputStream(new BufferedOutputStream(output));
        closer.register(zipOut);
        try {
            for (int i = 0, size = bitmaps.length; i < size; i++) {
                zipOut.putNextEntry(new ZipEntry("" + i));
                bitmaps[i].compress(Bitmap.CompressFormat.WEBP, 70, zipOut);
                zipOut.flush();
                zipOut.closeEntry();
            }
            zipOut.setComment("I feel like I forgot to shoot something...");
        } catch (IOException e) {
            // Any IOException makes the result false; the closer still runs in finally.
            return false;
        } finally {
            closer.closeQuietly();
        }

        return true;
    }

    @Override
    public String getId() {
        return getClass().getCanonicalName();
    }
}
