/*
 * Hands each AsyncQueryHandler completion to the registered listeners, tested with instanceof in
 * the order they were added, so one object that implements several interfaces gets every matching
 * call. Deletes also reach the callback held only weakly in callbackReference, so the handler does
 * not keep that callback alive.
 */
package unnamed;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs provider operations off the main thread and hands each result to the listeners that take
 * it: queries to CursorCallback, inserts to UriCallback and InsertCompleteListener, updates to
 * UpdateCompleteListener, deletes to ItemDeletionListener and to callbackReference.
 */
public class ListenerQueryHandler extends AsyncQueryHandler {
    /**
     * Stored as Object so one list can hold any mix of callback types; addListener drops null, and
     * a listener added twice is called twice.
     */
    private final List<Object> listeners = new ArrayList<>();
    /**
     * Public and null-checked on each delete, so it may be set at any time; if its referent is
     * also in listeners, it is told twice.
     */
    public WeakReference<ItemDeletionListener> callbackReference;

    public ListenerQueryHandler(ContentResolver resolver) {
        super(resolver);
    }

    /**
     * Passing a null listener gives a handler with no listeners.
     */
    public ListenerQueryHandler(ContentResolver resolver, Object listener) {
        super(resolver);
        addListener(listener);
    }

    public void addListener(Object listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        // Token and cookie are not passed on, and the handler never closes the cursor itself.
        for (Object l : listeners) {
            if (l instanceof CursorCallback) {
                ((CursorCallback) l).onCursorLoaded(token, cursor);
            }
        }
    }

    @Override
    protected void onInsertComplete(int token, Object cookie, Uri uri) {
        for (Object l : listeners) {
            if (l instanceof UriCallback) {
                ((UriCallback) l).onChange(uri);
            }
            // Not an else-if, so a listener that implements both interfaces gets both calls for
            // the same insert.
            if (l instanceof InsertCompleteListener) {
                ((InsertCompleteListener) l).onInsertComplete(token, cookie, uri);
            }
        }
    }

    @Override
    protected void onUpdateComplete(int token, Object cookie, int result) {
        for (Object l : listeners) {
            // Only the cookie and the count of rows changed reach the listener; the token is
            // dropped.
            if (l instanceof UpdateCompleteListener) {
                ((UpdateCompleteListener) l).onOperationComplete(cookie, result);
            }
        }
    }

    @Override
    protected void onDeleteComplete(int token, Object cookie, int result) {
        for (Object l : listeners) {
            // Neither the deleted-row count nor the cookie is passed on, so listeners only learn
            // that a delete finished.
            if (l instanceof ItemDeletionListener) {
                ((ItemDeletionListener) l).onItemDeleted();
            }
        }
        // get() gives null once the referent has been collected, and then no call is made.
        ItemDeletionListener callback = callbackReference == null ? null : callbackReference.get();
        if (callback != null) {
            callback.onItemDeleted();
        }
    }
}
