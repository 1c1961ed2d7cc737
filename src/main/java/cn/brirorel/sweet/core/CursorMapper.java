package cn.brirorel.sweet.core;

import android.database.Cursor;

import rx.functions.Func1;

/**
 * Passes each argument to owner.cursorToMessage. Anything that is not a Cursor fails the cast with
 * ClassCastException.
 */
final class CursorMapper implements Func1 {
    private final IMSessionImpl owner;
    private CursorMapper(IMSessionImpl owner) {
        this.owner = owner;
    }

    public static Func1 create(IMSessionImpl owner) {
        return new CursorMapper(owner);
    }

    @Override
    public Object call(Object cursor) {
        return owner.cursorToMessage((Cursor) cursor);
    }
}
