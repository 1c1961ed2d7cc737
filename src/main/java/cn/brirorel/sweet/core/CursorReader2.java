package cn.brirorel.sweet.core;

import android.database.Cursor;

import f.d.z;

/**
 * Builds a user from each Cursor through CoreOps.loadUserFromCursor.
 */
final class CursorReader2 implements z {

  @Override
  public Object a(Object cursor) {
    return CoreOps.loadUserFromCursor((Cursor) cursor);
  }
}
