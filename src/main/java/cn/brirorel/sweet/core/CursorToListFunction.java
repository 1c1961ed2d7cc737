/*
 * Shared stateless Rx mapper that turns a database Cursor into an Observable of rows through
 * IMSessionImpl.cursorToList, so it can be used with flatMap.
 */
package cn.brirorel.sweet.core;

import android.database.Cursor;

final class CursorToListFunction implements rx.functions.Func1 {
    private static final CursorToListFunction INSTANCE = new CursorToListFunction();

    private CursorToListFunction() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return IMSessionImpl.cursorToList((Cursor) o);
    }
}
