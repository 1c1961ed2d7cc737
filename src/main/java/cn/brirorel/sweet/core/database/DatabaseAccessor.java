/*
 * Gives subclasses raw SQL queries on one SQLiteDatabase passed in at construction; the caller
 * closes each returned Cursor.
 */
package cn.brirorel.sweet.core.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class DatabaseAccessor {

    private final SQLiteDatabase db;

    public DatabaseAccessor(SQLiteDatabase db) {
        this.db = db;
    }

    protected Cursor rawQuery(String sql) {
        // Null selection args fit SQL that has no ? placeholders.
        return db.rawQuery(sql, null);
    }

    protected Cursor rawQueryWithArgs(String sql, String... args) {
        return db.rawQuery(sql, args);
    }
}
