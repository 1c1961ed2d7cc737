/*
 * Answers contact queries from the static PHONES list so tests choose the phone's contacts. query
 * builds a MatrixCursor with the caller's columns and fills contact id, display name and number
 * from each entry. Any other column is left null, and uri, selection, arguments and sort order are
 * ignored. Insert, update and delete change nothing.
 */
package cn.brirorel.sweet.friend;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/** The phone's contacts as the contacts provider hands out their numbers (id, display name, number). */
public class PhoneContactsProvider extends ContentProvider {
    /**
     * Each entry is {contact id, name, number}, the order query reads them in; static so tests can
     * fill it without reaching the provider instance.
     */
    static final List<Object[]> PHONES = new ArrayList<>();

    /** Adds a contact with one number to the phone. */
    static void add(int contactId, String name, String number) {
        // One row per number: a contact with two numbers needs two calls with the same id.
        PHONES.add(new Object[]{contactId, name, number});
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The caller must name its columns, since projection sizes both the cursor and every row.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] phone : PHONES) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                if (ContactsContract.CommonDataKinds.Phone.CONTACT_ID.equals(projection[i])) {
                    row[i] = phone[0];
                } else if (ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME.equals(projection[i])) {
                    row[i] = phone[1];
                } else if (ContactsContract.CommonDataKinds.Phone.NUMBER.equals(projection[i])) {
                    row[i] = phone[2];
                }
            }
            // Every entry becomes a row, in the order it was added.
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
