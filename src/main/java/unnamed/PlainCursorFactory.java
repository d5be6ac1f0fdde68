/*
 * Cursor factory that gives every query a standard SQLiteCursor, adding no behaviour of its own.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

/** The cursor factory of the app database: plain SQLite cursors. */
public final class PlainCursorFactory implements SQLiteDatabase.CursorFactory {
    /**
     * SQLiteDatabase calls this for each query run with this factory.
     */
    @Override
    public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        return new SQLiteCursor(driver, editTable, query);
    }
}
