/*
 * Rx mapping function that casts its input to a Cursor and returns CoreOps.readCursor's result.
 */
package cn.brirorel.sweet.core;

import android.database.Cursor;

import rx.functions.Func1;

final class CursorReader implements Func1 {

  @Override
  public Object call(Object cursor) {
    return CoreOps.readCursor((Cursor) cursor);
  }
}
