/*
 * Runs one media store query in the constructor and keeps its cursor open. get reads a row on
 * demand, makes a MediaImage with a content URI and caches it by position, up to 512 entries.
 * getBuckets runs a new query on each call. indexOf, contains and findByUri walk every position
 * through get. clear closes the cursor, after which the list is empty.
 */
package cn.brirorel.sweet.view.media.album.imagelist;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.HashMap;
import java.util.List;

/**
 * The JPEG, PNG and GIF images of the media store, optionally of one bucket, newest first or last.
 */
public class ImageList implements ImageDataSet {
    public static final int SORT_ASCENDING = 1;
    public static final int SORT_DESCENDING = 2;

    /**
     * Column 0 is the row id and column 1 the file path; get reads them by these positions.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA};
    /**
     * Column 0 is the bucket id and column 1 its display name, read in that order by getBuckets.
     */
    private static final String[] BUCKET_PROJECTION = {
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
    /**
     * The three placeholders take MIME_TYPES one to one; with a bucket, WHERE_BUCKET adds a fourth
     * argument at the end.
     */
    private static final String WHERE_MIME_TYPE = MediaStore.Images.Media.MIME_TYPE + " in (?, ?, ?)";
    private static final String WHERE_BUCKET = " AND " + MediaStore.Images.Media.BUCKET_ID + " = ?";
    private static final String[] MIME_TYPES = {"image/jpeg", "image/png", "image/gif"};

    private final ContentResolver contentResolver;
    private final Uri baseUri;
    private final String bucketId;
    /**
     * Holds the 512 most recently used positions; other positions are rebuilt from the cursor when
     * asked for.
     */
    private final ImageCache cache = new ImageCache(512);
    /**
     * Null when baseUri is null, when the query returns null, or after clear; every reader checks
     * for this.
     */
    private Cursor cursor;

    /**
     * A null baseUri gives an empty list.
     */
    public ImageList(ContentResolver contentResolver, Uri baseUri, int sort, String bucketId) {
        this.contentResolver = contentResolver;
        this.baseUri = baseUri;
        this.bucketId = bucketId;
        if (baseUri != null) {
            // Any sort other than SORT_ASCENDING, including 0, sorts descending.
            String order = sort == SORT_ASCENDING ? " ASC" : " DESC";
            // Sorts by date taken and then by id in the same direction, so images taken at the
            // same time keep a fixed order between queries.
            cursor = contentResolver.query(baseUri, PROJECTION, whereClause(), whereArgs(),
                    MediaStore.Images.Media.DATE_TAKEN + order + ", " + MediaStore.Images.Media._ID + order);
        }
    }

    private String whereClause() {
        return bucketId == null ? WHERE_MIME_TYPE : WHERE_MIME_TYPE + WHERE_BUCKET;
    }

    private String[] whereArgs() {
        if (bucketId == null) {
            return MIME_TYPES;
        }
        // Copies the types so the shared MIME_TYPES array is not changed; for bucket "b" the
        // arguments are jpeg, png, gif, then "b".
        List<String> args = new ArrayList<>();
        for (String type : MIME_TYPES) {
            args.add(type);
        }
        args.add(bucketId);
        return args.toArray(new String[args.size()]);
    }

    @Override
    public HashMap<String, String> getBuckets() {
        // LinkedHashMap keeps the order of first insertion, so with DATE_TAKEN DESC the buckets
        // come in order of their newest image; a later row of a bucket already seen only rewrites
        // the same name.
        LinkedHashMap<String, String> buckets = new LinkedHashMap<>();
        if (baseUri == null) {
            return buckets;
        }
        // Returns one row per image, not per bucket, so the loop visits every image and the map
        // removes the repeats.
        Cursor c = contentResolver.query(baseUri, BUCKET_PROJECTION, whereClause(), whereArgs(),
                MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (c != null) {
            while (c.moveToNext()) {
                buckets.put(c.getString(0), c.getString(1));
            }
            c.close();
        }
        return buckets;
    }

    @Override
    public synchronized int getCount() {
        // Row count of the open query, or 0 when there is no cursor.
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public int indexOf(ImageItem2 item) {
        for (int i = 0, count = getCount(); i < count; i++) {
            // Matches by content URI, so a different item object with the same URI counts as
            // found; returns -1 when nothing matches.
            if (get(i).getUri().equals(item.getUri())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public synchronized ImageItem2 get(int position) {
        ImageItem2 image = cache.get(position);
        // Tries the cache first. On a miss it moves the shared cursor, which is why this method,
        // getCount and clear are synchronized.
        if (image == null && cursor != null && cursor.moveToPosition(position)) {
            long id = cursor.getLong(0);
            // The URI is baseUri with the row id appended, so id 42 gives baseUri followed by
            // "/42".
            image = new MediaImage(id, cursor.getString(1), ContentUris.withAppendedId(baseUri, id));
            cache.put(position, image);
        }
        return image;
    }

    @Override
    public boolean add(ImageItem2 item) {
        // Nothing can be added; the list shows only what the query returned.
        return false;
    }

    @Override
    public boolean contains(int id) {
        for (int i = 0, count = getCount(); i < count; i++) {
            // Each item that get builds is a MediaImage, and this compares its media store id.
            if (((MediaImage) get(i)).id == id) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ImageItem2 findByUri(Uri uri) {
        for (int i = 0, count = getCount(); i < count; i++) {
            ImageItem2 image = get(i);
            if (image.getUri().equals(uri)) {
                return image;
            }
        }
        return null;
    }

    @Override
    public synchronized void clear() {
        // Clears the cache together with the cursor so no image from the closed query is returned.
        // After this, getCount gives 0 and get returns null.
        cache.clear();
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
    }
}
