/*
 * A ContentProvider that answers the media store's authority from one in-memory SQLite table named
 * images. App code that queries, inserts, updates, deletes or opens images by content uri can
 * therefore run under Robolectric. install registers a new instance whose onCreate makes the
 * database, so each install starts empty. addImage writes a real PNG to the app's external files
 * directory and inserts a row pointing to it; openFile later resolves a uri back to that path
 * through query. A uri that ends in an id narrows any operation to that row via where.
 */
package cn.brirorel.sweet.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The images table of Android's media store, as the app queries and inserts into it, over SQLite. */
public class FakeMediaStore extends ContentProvider {
    /**
     * Column names follow the media store's. _id fills itself, and addImage sets only a few of the
     * others, leaving the rest null.
     */
    private static final String COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT, "
            + "_display_name TEXT, mime_type TEXT, bucket_id TEXT, bucket_display_name TEXT, datetaken INTEGER, "
            + "date_added INTEGER, date_modified INTEGER, width INTEGER, height INTEGER, _size INTEGER";

    private SQLiteDatabase db;

    /** Registers a fresh, empty store for the "media" authority. */
    public static FakeMediaStore install() {
        return Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so rows live only as long as this provider.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (" + COLUMNS + ")");
        return true;
    }

    /** Adds a real PNG file of one colour to the store, taken at the given time; returns its content uri. */
    public Uri addImage(String bucketId, String bucketName, long taken, int color) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), bucketName);
        dir.mkdirs();
        // The file is named by its taken time. Two images in one bucket with the same time share
        // one file, though each gets its own row.
        File file = new File(dir, "IMG_" + taken + ".png");
        // A 40 by 30 image of one colour. PNG is lossless, so the colour reads back exactly.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("mime_type", "image/png");
        values.put("bucket_id", bucketId);
        values.put("bucket_display_name", bucketName);
        values.put("datetaken", taken);
        // Goes through this provider's own insert, so the uri returned is the external images uri
        // plus the new row id.
        return insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** The file path the store holds for the image. */
    public String pathOf(Uri uri) {
        try (Cursor c = query(uri, new String[] {"_data"}, null, null, null)) {
            // Null when no row matches; openFile turns that into FileNotFoundException.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * A uri with four path segments or more is taken to end in a row id; for example
     * external/images/media/7 ends in 7. Shorter uris, like the bare external images uri with
     * three segments, keep the selection as given and cover every row.
     */
    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 4) {
            return selection;
        }
        String byId = "_id = " + ContentUris.parseId(uri);
        // The caller's selection is wrapped in parentheses, so an OR inside it cannot bypass the
        // id filter.
        return selection == null ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("images", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // Every uri is reported as PNG, the format addImage writes.
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The id from db.insert is appended to the external images uri, whatever uri the caller
        // passed.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, db.insert("images", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("images", where(uri, selection), selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("images", values, where(uri, selection), selectionArgs);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = pathOf(uri);
        if (path == null) {
            throw new FileNotFoundException(uri.toString());
        }
        // The mode string, such as "r" or "w", is converted to open flags, so readers and writers
        // reach the real file.
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }
}
