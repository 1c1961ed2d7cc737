package cn.brirorel.sweet.core;

import android.database.Cursor;

import f.d.z;

/**
 * Maps each Cursor through CoreOps.readCursor.
 */
final class CursorReader implements z {

  @Override
  public Object a(Object cursor) {
    return CoreOps.readCursor((Cursor) cursor);
  }
}
