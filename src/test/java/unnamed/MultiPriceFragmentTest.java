/*
 * Exercises the dialog listing an item's prices in two modes. Given an item entity it edits
 * prices: the item's own price shows as the first row, new prices are saved through a form, and
 * the item's stored price count follows. Given only an item id it lists prices for ordering, and a
 * tap posts the choice on the bus and closes the dialog. Both tests share a plain host activity,
 * insert their item through the content resolver, and wait on the main looper between steps.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.sellaza.LooperSteps.idle;
import static com.sellaza.LooperSteps.until;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import com.sellaza.R;
import com.sellaza.entity.ItemEntity;
import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MultiPriceFragmentTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own host activity,
     * destroyed in tearDown.
     */
    private final ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
    private final List<PriceSelectEvent> events = new ArrayList<>();


    @After
    public void tearDown() {
        host.pause().stop().destroy();
    }

    @Subscribe
    public void onPrice(PriceSelectEvent event) {
        if (event.id != -1) {
            events.add(event);
        }
    }

    private Uri insertItem() {
        ContentValues values = new ContentValues();
        values.put("name", "Pizza");
        values.put("price", "8.5");
        values.put("category", "Food");
        values.put("description", "");
        return host.get().getContentResolver().insert(ItemContract.CONTENT_URI, values);
    }

    private Cursor query(Uri uri) {
        Cursor c = host.get().getContentResolver().query(uri, null, null, null, null);
        // Leaves the cursor on the single row so callers can read columns at once.
        c.moveToFirst();
        return c;
    }

    private View show(Bundle args) {
        MultiPriceFragment.newInstance(args).show(host.get().getFragmentManager(), "popup_dialog");
        ShadowLooper.idleMainLooper();
        // The dialog is found by the tag it was shown under, to reach its view.
        return host.get().getFragmentManager().findFragmentByTag("popup_dialog").getView();
    }

    private void tapRow(AbsListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        idle(2000);
    }

    private void save(View dialog, String name, String value) {
        ((EditText) dialog.findViewById(R.id.edit_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.edit_price)).setText(value);
        dialog.findViewById(R.id.button_add).performClick();
        idle(2000);
    }

    @Test
    public void firstPriceIsTheItemsOwnMoreAreAddedAndTheCountFollows() {
        Uri item = insertItem();
        Bundle args = new Bundle();
        args.putParcelable(MultiPriceFragment.ARG_ENTITY, new ItemEntity(query(item)));
        View dialog = show(args);
        AbsListView list = (AbsListView) dialog.findViewById(R.id.list);
        // A single-price item gets its first price, "Regular", from its own price.
        until(() -> list.getAdapter().getCount() == 2);
        // Row 0 is expected as "Regular" with the item's 8.5; values are compared with compareTo,
        // so a decimal with another scale, such as 8.50, still matches.
        Cursor regular = (Cursor) list.getAdapter().getItem(0);
        assertEquals("Regular", regular.getString(regular.getColumnIndex("name")));
        assertEquals(0, new BigDecimal("8.5").compareTo(new BigDecimal(regular.getString(regular.getColumnIndex("value")))));

        // The last row, after the prices, is the entry for a new price; its form shows no delete
        // button.
        tapRow(list, 1);
        assertEquals(View.GONE, dialog.findViewById(R.id.button_delete).getVisibility());
        save(dialog, "", "");
        assertEquals("The name cannot be empty", ((EditText) dialog.findViewById(R.id.edit_name)).getError().toString());
        // A lone dot counts as no price and gets the same error as an empty field.
        save(dialog, "Half", ".");
        assertEquals("The price cannot be empty", ((EditText) dialog.findViewById(R.id.edit_price)).getError().toString());
        save(dialog, "Half", "5");
        // Saving adds a price row and pushes the new-price entry to the end, so the next new price
        // is tapped at row 2.
        until(() -> list.getAdapter().getCount() == 3);
        tapRow(list, 2);
        save(dialog, "Family", "14");
        until(() -> list.getAdapter().getCount() == 4);
        // The stored count is 3: Regular, Half and Family.
        assertEquals(3, query(item).getInt(query(item).getColumnIndex("price_count")));

        // Removing one, offered once there are two or more, brings the count down.
        tapRow(list, 1);
        // Row 1 is now a saved price, so its form offers delete.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.button_delete).getVisibility());
        // A collection while the delete runs keeps its completion: the form is emptied.
        System.gc();
        dialog.findViewById(R.id.button_delete).performClick();
        idle(2000);
        until(() -> list.getAdapter().getCount() == 3);
        until(() -> ((EditText) dialog.findViewById(R.id.edit_name)).getText().length() == 0);
        // One row fewer in the list, and the stored count drops from 3 to 2.
        assertEquals(2, query(item).getInt(query(item).getColumnIndex("price_count")));
    }

    @Test
    public void pickingAPriceWhileOrderingPostsItOnTheBusAndCloses() {
        Uri item = insertItem();
        int itemId = Integer.parseInt(item.getLastPathSegment());
        ContentValues price = new ContentValues();
        price.put("name", "Large");
        price.put("value", "11.00");
        price.put("item_id", String.valueOf(itemId));
        // One stored price for the item, so the ordering list has exactly one row.
        host.get().getContentResolver().insert(PriceContract.CONTENT_URI, price);

        Bundle args = new Bundle();
        args.putInt(MultiPriceFragment.ARG_ID, itemId);
        View dialog = show(args);
        // Opened by id, the dialog hides the form for adding prices.
        assertEquals(View.GONE, dialog.findViewById(R.id.panel_add).getVisibility());
        // Leaving and coming back to the screen keeps one registration on the bus.
        host.pause().stop();
        host.start().resume();
        AbsListView list = (AbsListView) dialog.findViewById(R.id.list);
        until(() -> list.getAdapter().getCount() == 1);

        // The test registers itself only around the tap, so it catches just the post that the tap
        // makes.
        BusProvider.getInstance().register(this);
        tapRow(list, 0);
        BusProvider.getInstance().unregister(this);
        // A single event shows the dialog posted once, so it kept one bus registration through the
        // stop and restart.
        assertEquals(1, events.size());
        assertEquals("Large", events.get(0).name);
        assertEquals(new BigDecimal("11.00"), events.get(0).price);
        assertEquals(itemId, events.get(0).quantity);
        // The dialog is expected to be gone after a pick.
        assertNull(host.get().getFragmentManager().findFragmentByTag("popup_dialog"));
    }
}
