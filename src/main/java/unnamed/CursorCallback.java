package unnamed;

import android.database.Cursor;

/** Receives the cursor of a query run by ListenerQueryHandler, with the query's token. */
public interface CursorCallback {
    void onCursorLoaded(int token, Cursor cursor);
}
