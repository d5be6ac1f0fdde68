/*
 * Runs an insert, a query, an update and a delete through one ListenerQueryHandler on the
 * categories provider and records what each listener receives. The query callback is given at
 * construction, the others are added by their type, and a weakly held deletion callback is set
 * directly on the handler. Each step waits for the events so far before the next starts, so the
 * recorded order is fixed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** Each finished operation reaches the listeners that take its kind of result. */
@RunWith(RobolectricTestRunner.class)
public class ListenerQueryHandlerTest {
    private final List<String> events = new ArrayList<>();

    /**
     * Up to 500 rounds of 10 ms, idling the main looper so results posted there are delivered,
     * then expects exactly count events.
     */
    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 500 && events.size() < count; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(count, events.size());
    }

    @Test
    public void resultsGoToTheirListeners() throws Exception {
        ListenerQueryHandler handler = new ListenerQueryHandler(RuntimeEnvironment.getApplication().getContentResolver(),
                (CursorCallback) (token, cursor) -> events.add("query " + token + " " + cursor.getCount()));
        handler.addListener((UriCallback) uri -> events.add("insert " + uri.getLastPathSegment()));
        handler.addListener((UpdateCompleteListener) (cookie, result) -> events.add("update " + cookie + " " + result));
        handler.addListener((ItemDeletionListener) () -> events.add("delete"));
        // The local variable keeps the lambda strongly reachable; held only by the weak reference
        // it could be collected before the delete completes.
        ItemDeletionListener callback = () -> events.add("callback");
        handler.callbackReference = new WeakReference<>(callback);

        ContentValues values = new ContentValues();
        values.put("category", "Snacks");
        values.put("position", 4);
        handler.startInsert(1, null, CategoriesTable.CONTENT_URI, values);
        await(1);
        handler.startQuery(2, null, CategoriesTable.CONTENT_URI, null, ProviderContract.DELETED + "=?", new String[] { "0" }, null);
        await(2);
        Uri snacks = CategoriesTable.CONTENT_URI.buildUpon().appendPath("4").build();
        handler.startUpdate(3, "rename", snacks, values, null, null);
        await(3);
        handler.startDelete(4, null, snacks, null, null);
        // The delete reaches both the added deletion listener and the weak callback, so five
        // events are awaited.
        await(5);
        // The insert is expected to return a uri ending in 4, the row the update and delete then
        // address; the query counts four undeleted rows, and the update reports one row changed
        // along with its cookie.
        assertEquals("[insert 4, query 2 4, update rename 1, delete, callback]", events.toString());
    }
}
