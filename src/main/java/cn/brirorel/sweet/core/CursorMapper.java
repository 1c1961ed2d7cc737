package cn.brirorel.sweet.core;

import android.database.Cursor;

import f.d.z;

/**
 * Passes each argument to owner.cursorToList. Anything that is not a Cursor fails the cast with
 * ClassCastException.
 */
final class CursorMapper implements z {
    private final IMSessionImpl owner;
    private CursorMapper(IMSessionImpl owner) {
        this.owner = owner;
    }

    public static z create(IMSessionImpl owner) {
        return new CursorMapper(owner);
    }

    @Override
    public Object a(Object cursor) {
        return owner.cursorToList((Cursor) cursor);
    }
}
