/*
 * Robolectric tests of taking, editing, discarding and removing orders from the main screen, plus
 * three plain checks of summary rows and hash equality. The flows tap items on the first page of
 * the take-order pager, then press Done twice in the action bar: the first press reaches the order
 * summary and the second places the order. They then run the started TakeOrderSyncService by hand
 * after passing its intent through a Parcel, and only after that do the grid and the stored tables
 * show the order. takeOrder and tap wait for the pager and its first page before any tap, so no
 * tap lands before the pages exist.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sellaza.MainActivity;
import com.sellaza.R;
import com.sellaza.entity.OrderEntity;
import com.sellaza.entity.TakeOrderEntity;
import com.sellaza.service.TakeOrderSyncService;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TakeOrderTest extends SellingTestBase {

    TakeOrderPagerFragment takeOrder(MainActivity activity) throws Exception {
        return waitFor(() -> {
            // Yields the fragment tagged take_order only once its pager adapter holds at least one
            // page.
            TakeOrderPagerFragment f = (TakeOrderPagerFragment) activity.getFragmentManager().findFragmentByTag("take_order");
            return f != null && f.pagerAdapter != null && f.pagerAdapter.fragments.size() > 0 ? f : null;
        });
    }

    /** Taps the named item on the first (Food) page. */
    void tap(TakeOrderPagerFragment f, String name) throws Exception {
        // Holds until the Food page has a view, since the item grid lives in it.
        TakeOrderFragment page = waitFor(() -> {
            TakeOrderFragment p = (TakeOrderFragment) f.pagerAdapter.fragments.get(0);
            return p.getView() != null ? p : null;
        });
        GridView grid = (GridView) page.getView().findViewById(R.id.grid_item_view);
        // Every item whose name matches is clicked, so a name shared by two entries taps both; a
        // name with no match taps nothing and raises no error.
        for (int i = 0; i < page.adapter.getCount(); i++) {
            if (name.equals(page.adapter.getEntity(i).name)) {
                clickItem(grid, i);
            }
        }
    }

    void actionBar(MainActivity activity, int id) {
        activity.getActionBar().getCustomView().findViewById(id).performClick();
    }

    /** Runs the started TakeOrderSyncService as Android would, its Intent parcelled on the way. */
    void runSyncService() {
        // A started service is required: with none, started is null and writing it throws a
        // NullPointerException.
        Intent started = shadowOf(app()).getNextStartedService();
        Parcel parcel = Parcel.obtain();
        // Writing and re-reading the Intent sends its extras through a Parcel as a real start
        // would, so a TakeOrderEntity that does not survive parcelling fails here.
        started.writeToParcel(parcel, 0);
        // The read must start where the write began.
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        // The unparcelled extras need a class loader that can find TakeOrderEntity before they are
        // read.
        received.setExtrasClassLoader(TakeOrderEntity.class.getClassLoader());
        // handleIntent runs the service's work on the test thread, so its effects are in place
        // when the call returns.
        Robolectric.buildIntentService(TakeOrderSyncService.class, received).create().handleIntent();
    }

    @Test
    public void placesOrderWithSecondPriceAndNote() throws Exception {
        pref("kitchen_module_enabled", true);
        item("Pizza", 10, 1);
        // Soup's own price is 0; its two prices, Small 4.00 and Large 6.00, make tapping it open a
        // price choice.
        long soup = item("Soup", 0, 2);
        insert(PriceContract.CONTENT_URI, "_id", 1, "name", "Small", "value", "4.00", "item_id", soup);
        insert(PriceContract.CONTENT_URI, "_id", 2, "name", "Large", "value", "6.00", "item_id", soup);
        MainActivity activity = start();
        activity.findViewById(R.id.button_take_order).performClick();
        TakeOrderPagerFragment f = takeOrder(activity);
        tap(f, "Pizza");
        tap(f, "Soup");
        MultiPriceFragment prices = waitFor(() -> (MultiPriceFragment) ((TakeOrderFragment) f.pagerAdapter.fragments.get(0))
                .getFragmentManager().findFragmentByTag("popup_dialog"));
        AbsListView priceList = waitFor(() -> {
            AbsListView l = (AbsListView) prices.getView().findViewById(R.id.list);
            return l.getAdapter() != null && l.getAdapter().getCount() >= 2 ? l : null;
        });
        // Position 1 is Large at 6.00, so the order holds Pizza 10.00 and Soup 6.00.
        clickItem(priceList, 1);
        waitFor(() -> f.selectedEntities.size() == 2);
        // The first Done leads to the order summary; the second, after the note, places the order.
        actionBar(activity, R.id.actionbar_done);

        OrderSummaryFragment summary = waitFor(() -> (OrderSummaryFragment) activity.getFragmentManager().findFragmentById(R.id.main_frame));
        ListView lines = (ListView) summary.getView().findViewById(R.id.list);
        // the Food header row opens nothing
        lines.performItemClick(null, 0, 0);
        // Only a TakeOrderEntity row named Pizza is clicked; rows of any other type, such as
        // headers, are skipped.
        for (int i = 0; i < summary.adapter.getCount(); i++) {
            if (summary.adapter.getItem(i) instanceof TakeOrderEntity && "Pizza".equals(((TakeOrderEntity) summary.adapter.getItem(i)).name)) {
                lines.performItemClick(null, i, 0);
            }
        }
        NoteAttachmentDialog notes = waitFor(() -> (NoteAttachmentDialog) activity.getFragmentManager().findFragmentByTag("popup_dialog"));
        // Row 0 is opened first. The note is then typed into a row view the adapter makes for
        // position 0 and committed with the Done editor action before Confirm.
        notes.listView.performItemClick(null, 0, 0);
        EditText note = (EditText) notes.listView.getAdapter().getView(0, null, notes.listView).findViewById(R.id.editNote);
        note.setText("no onions");
        note.onEditorAction(EditorInfo.IME_ACTION_DONE);
        notes.getView().findViewById(R.id.button_confirm).performClick();
        actionBar(activity, R.id.actionbar_done);
        // The order reaches the grid and the tables only after the sync service has run.
        runSyncService();

        OrderGridFragment grid = waitFor(() -> {
            OrderGridFragment g = grid(activity);
            return g.adapter.getCount() == 1 ? g : null;
        });
        // The grid total is 16.00, Pizza 10.00 + Large Soup 6.00, and the take-order badge counts
        // one order.
        assertEquals(16.0, grid.adapter.getEntry(0).order.getTotalAmount().doubleValue(), 0.001);
        assertEquals("1", ((TextView) activity.findViewById(R.id.textTakeOrderNotif)).getText().toString());
        // Detail rows come back Pizza first with its note, then Soup named with its chosen price
        // and stored at 6.00.
        Cursor rows = query(OrderDetailTable.CONTENT_URI, null);
        assertEquals(2, rows.getCount());
        assertEquals("no onions", text(rows, "note"));
        rows.moveToNext();
        assertEquals("Soup ( Large )", text(rows, "name"));
        assertEquals(6.0, rows.getDouble(rows.getColumnIndex("price")), 0.001);
    }

    /** A second item's detail asked for while the first's is open points the open dialog at it. */
    @Test
    public void secondDetailReusesTheOpenDialog() throws Exception {
        long pizza = item("Pizza", 10, 1);
        long soup = item("Soup", 4, 1);
        MainActivity activity = start();
        activity.findViewById(R.id.button_take_order).performClick();
        TakeOrderPagerFragment f = takeOrder(activity);
        TakeOrderFragment page = waitFor(() -> (TakeOrderFragment) f.pagerAdapter.fragments.get(0));
        // onOpen is called straight on the adapter's listener with each item id, idling in between
        // so the first dialog is up before the second call; the dialog under popup_dialog must
        // then hold Soup's id.
        page.adapter.detailListener.onOpen(pizza);
        ShadowLooper.idleMainLooper();
        page.adapter.detailListener.onOpen(soup);
        ShadowLooper.idleMainLooper();
        assertEquals(soup, ((ItemDetailFragment) page.getFragmentManager().findFragmentByTag("popup_dialog")).itemId);
    }

    /** A line with no category after a Food line gets no header row of its own. */
    @Test
    public void uncategorisedLineAfterFoodIsOneRow() {
        TakeOrderEntity soup = new TakeOrderEntity(1, "Soup", 4, 1, "Food", null);
        TakeOrderEntity water = new TakeOrderEntity(2, "Water", 1, 1, null, null);
        // The rows are a Food header, Soup, then Water with no header of its own: three rows,
        // Water at index 2.
        OrderSummaryAdapter adapter = new OrderSummaryAdapter(null, new ArrayList(Arrays.asList(soup, water)));
        assertEquals(3, adapter.getCount());
        assertSame(water, adapter.getItem(2));
    }

    @Test
    public void linesOfOneItemAreOneHashKey() {
        // The two lines differ only in the fourth constructor argument, yet the set keeps one, so
        // equals and hashCode leave that value out.
        HashSet lines = new HashSet(Arrays.asList(new TakeOrderEntity(1, "Soup", 4, 1, "Food", null),
                new TakeOrderEntity(1, "Soup", 4, 2, "Food", null)));
        assertEquals(1, lines.size());
    }

    @Test
    public void ordersWithOtherItemListsAreOneHashKey() {
        // Both share one OrderEntity and differ only in items; the set keeps one, so the item list
        // takes no part in equality.
        OrderWithItems a = new OrderWithItems();
        OrderWithItems b = new OrderWithItems();
        a.order = b.order = new OrderEntity();
        a.items = new ArrayList();
        b.items = new ArrayList(Arrays.asList("Soup"));
        assertEquals(1, new HashSet(Arrays.asList(a, b)).size());
    }

    @Test
    public void editingAnOrderChangesItsStoredTotal() throws Exception {
        long pizza = item("Pizza", 10, 1);
        long id = order(pizza, "Pizza", 10.0, 1);
        MainActivity activity = start();
        OrderGridFragment grid = grid(activity);
        GridView orders = (GridView) grid.getView().findViewById(R.id.grid_orders);
        // The order is checked before the edit control is used on a row view the adapter makes
        // fresh for position 0.
        orders.setItemChecked(0, true);
        grid.adapter.getView(0, null, orders).findViewById(R.id.text_edit).performClick();
        TakeOrderPagerFragment f = takeOrder(activity);
        // The edit loads the order's one stored line before Pizza is tapped again, and the stored
        // total must then become 20.00.
        waitFor(() -> f.selectedEntities.size() == 1);
        tap(f, "Pizza");
        actionBar(activity, R.id.actionbar_done);
        // Waiting for the summary makes sure the first Done has taken effect before the second one
        // places the edit.
        OrderSummaryFragment summary = waitFor(() -> (OrderSummaryFragment) activity.getFragmentManager().findFragmentById(R.id.main_frame));
        actionBar(activity, R.id.actionbar_done);
        runSyncService();
        waitFor(() -> grid(activity).adapter.getCount() == 1);
        Cursor order = query(OrdersContract.CONTENT_URI, "_id=" + id);
        assertEquals(20.0, order.getDouble(order.getColumnIndex("total")), 0.001);
    }

    @Test
    public void removingAnOrderEmptiesTheGrid() throws Exception {
        long pizza = item("Pizza", 10, 1);
        order(pizza, "Pizza", 10.0, 1);
        MainActivity activity = start();
        OrderGridFragment grid = grid(activity);
        GridView orders = (GridView) grid.getView().findViewById(R.id.grid_orders);
        orders.setItemChecked(0, true);
        // Discard on the checked order's row asks for confirmation, and the positive button
        // removes the order.
        grid.adapter.getView(0, null, orders).findViewById(R.id.text_discard).performClick();
        ConfirmDialogFragment confirm = waitFor(() -> (ConfirmDialogFragment) activity.getFragmentManager().findFragmentByTag(ConfirmDialogFragment.TAG));
        ((AlertDialog) confirm.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> grid.adapter.getCount() == 0);
        // An emptied grid shows its empty view, and both the order and its detail rows are gone
        // from the tables.
        assertEquals(View.VISIBLE, grid.getView().findViewById(android.R.id.empty).getVisibility());
        assertEquals(0, query(OrdersContract.CONTENT_URI, null).getCount());
        assertEquals(0, query(OrderDetailTable.CONTENT_URI, null).getCount());
    }

    /** Take order from a grid with a selected order: the selection ends first, and one tap selects again after Back. */
    @Test
    public void discardedNewOrderStoresNothing() throws Exception {
        long pizza = item("Pizza", 10, 1);
        order(pizza, "Pizza", 10.0, 2);
        MainActivity activity = start();
        OrderGridFragment grid = waitFor(() -> grid(activity).adapter.getCount() == 1 ? grid(activity) : null);
        // One tap on the order of 10.00 × 2 starts a selection titled with its formatted 20.00
        // total.
        clickItem((GridView) grid.getView().findViewById(R.id.grid_orders), 0);
        assertEquals(PriceFormatter.format(20f), grid.actionMode.getTitle().toString());
        activity.findViewById(R.id.button_take_order).performClick();
        // Take order ends that selection first, so the action mode is gone.
        assertNull(grid.actionMode);
        TakeOrderPagerFragment f = takeOrder(activity);
        tap(f, "Pizza");
        waitFor(() -> f.selectedEntities.size() == 1);
        // Discard clears the new order's lines and total, starts no sync service and leaves the
        // one stored order as it was.
        actionBar(activity, R.id.actionbar_discard);
        assertTrue(f.selectedEntities.isEmpty());
        assertEquals(0, f.total.intValue());
        assertNull(shadowOf(app()).getNextStartedService());
        assertEquals(1, query(OrdersContract.CONTENT_URI, null).getCount());

        // Back returns to the grid, where a single tap must start a new selection with the same
        // 20.00 title.
        activity.getFragmentManager().popBackStackImmediate();
        OrderGridFragment back = waitFor(() -> grid(activity).adapter.getCount() == 1 ? grid(activity) : null);
        clickItem((GridView) back.getView().findViewById(R.id.grid_orders), 0);
        assertEquals(PriceFormatter.format(20f), back.actionMode.getTitle().toString());
    }
}
