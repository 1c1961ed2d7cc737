/*
 * Glide decoder that reads a zip file of frames back into a Bitmap[], decoding each entry with
 * BitmapFactory in archive order. Entries that fail to decode are dropped, and a file with no
 * decodable entry yields a null resource.
 */
package cn.brirorel.sweet.core.load;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.brirorel.sweet.io.Closer;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipInputStream;

class MJpegPreviewCacheDecoder implements ResourceDecoder<File, Bitmap[]> {

    private static final String TAG = "MJpegPreviewCacheDecoder";

    public static final MJpegPreviewCacheDecoder INSTANCE = new MJpegPreviewCacheDecoder();

    private MJpegPreviewCacheDecoder() {
    }

    @Override
    public Resource<Bitmap[]> decode(File source, int width, int height) throws IOException {
        System.currentTimeMillis();

        Closer closer = Closer.create();
        // Both streams are registered with the closer, so the finally block closes them after
        // success and after failure alike.
        FileInputStream fis = closer.register(new FileInputStream(source));
        ZipInputStream zis = closer.register(new ZipInputStream(fis));

        List<Bitmap> bitmapList = new ArrayList<>();
        try {
            while (zis.getNextEntry() != null) {
                // decodeStream reads the current entry from the zip stream; a null result skips
                // that frame, so each later frame moves up one index.
                Bitmap bitmap = BitmapFactory.decodeStream(zis);
                if (bitmap != null) {
                    bitmapList.add(bitmap);
                }
                zis.closeEntry();
            }
        } catch (IOException e) {
            throw closer.rethrow(e);
        } finally {
            closer.close();
        }
        Bitmap[] decompressed = null;
        // An empty list leaves the array null, and wrap then returns null.
        if (!bitmapList.isEmpty()) {
            decompressed = new Bitmap[bitmapList.size()];
            bitmapList.toArray(decompressed);
        }

        return BitmapArrayResource.wrap(decompressed);
    }

    @Override
    public String getId() {
        return "";
    }
}
