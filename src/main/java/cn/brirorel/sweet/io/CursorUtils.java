/*
 * Closes a cursor, doing nothing for null or for a cursor that is already closed.
 */
package cn.brirorel.sweet.io;

import android.database.Cursor;
import android.support.annotation.Nullable;

public final class CursorUtils {

    private CursorUtils() {
    }

    public static void close(@Nullable Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
