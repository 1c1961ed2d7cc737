package cn.brirorel.sweet.core;

import android.database.Cursor;

/**
 * Shared stateless mapper. Input must be a Cursor, which cursorToList turns into a stream.
 */
final class CursorToListFunction implements f.d.z {
    private static final CursorToListFunction INSTANCE = new CursorToListFunction();

    private CursorToListFunction() {
    }

    public static f.d.z getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object o) {
        return IMSessionImpl.cursorToList((Cursor) o);
    }
}
