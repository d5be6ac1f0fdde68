/*
 * Robolectric tests of the split-check flow: two stored orders totalling 30.00 are selected in the
 * main screen's order grid, sent to the payment pane and on to SplitCheckActivity, split there
 * evenly or into dragged parts, and paid. splitOrderOf30 builds that state and hands the main
 * activity back through a one-element array. pay then drives the return trip by hand: it restarts
 * the main activity, delivers the split screen's result and resumes it, then checks the closed
 * orders, the payment row and the stored shares. The helpers idle, page and drag advance the main
 * looper, switch the pager and feed the circular seek bar synthetic touches. Two further tests
 * open the split screen on its own with a total of 30.0, to check a destroy during the fade and a
 * recreate that keeps an added part.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.sellaza.ConfirmationPaymentActivity;
import com.sellaza.MainActivity;
import com.sellaza.R;
import com.sellaza.SplitCheckActivity;
import com.sellaza.widget.CircularSeekBar;
import com.sellaza.widget.PieGraph;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The check split from the payment pane, and its shares stored with the payment. */
@RunWith(RobolectricTestRunner.class)
public class SplitCheckTest extends SellingTestBase {

    /**
     * Advances the main looper's clock by two seconds and runs what falls due by then, so work
     * posted by the previous step, fades included, has run before the test reads the views.
     */
    static void idle() {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /**
     * Uses smoothScroll false so the pager switches page at once with no scroll animation, then
     * idles so what the switch posts has run.
     */
    static void page(SplitCheckActivity split, int page) {
        ((ViewPager) split.findViewById(R.id.pager)).setCurrentItem(page, false);
        idle();
    }

    /** Drags the ring's thumb through the given percents, as a finger moving round it. */
    static void drag(CircularSeekBar ring, int... percents) {
        // The first point goes down as ACTION_DOWN and each later one as ACTION_MOVE, so the
        // percents read as one continuous drag.
        int action = MotionEvent.ACTION_DOWN;
        for (int percent : percents) {
            // percent × 3.6 turns a percent into degrees round the ring: 25 gives 90°, 50 gives
            // 180°. Angle 0 is straight up from the centre and grows clockwise because screen y
            // grows downward; each point sits 100 px from the centre, so 25 % lands 100 px right
            // of it and 50 % 100 px below it.
            double angle = Math.toRadians(percent * 3.6);
            float x = ring.getWidth() / 2f + (float) (100 * Math.sin(angle));
            float y = ring.getHeight() / 2f - (float) (100 * Math.cos(angle));
            long now = SystemClock.uptimeMillis();
            ring.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
            action = MotionEvent.ACTION_MOVE;
        }
        // The gesture ends with ACTION_UP, sent at (0, 0) rather than at the last point.
        long now = SystemClock.uptimeMillis();
        ring.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /**
     * Two open orders of 30.00 together taken to the payment pane, then Split check: the split screen, in front of
     * the main screen, which Android has paused and stopped.
     */
    SplitCheckActivity splitOrderOf30(MainActivity[] main) throws Exception {
        // Orders of 10.00 × 1 and 10.00 × 2 make the 30.00 that the payment pane and the split
        // intent are checked against.
        long pizza = item("Pizza", 10, 1);
        order(pizza, "Pizza", 10.0, 1);
        order(pizza, "Pizza", 10.0, 2);
        // The caller's one-element array carries the main activity out, since this method already
        // returns the split screen and the lambdas below need an effectively final reference.
        main[0] = start();
        // The lambda yields the grid only once its adapter shows both orders, so both can be
        // checked.
        OrderGridFragment grid = waitFor(() -> grid(main[0]).adapter.getCount() == 2 ? grid(main[0]) : null);
        ((GridView) grid.getView().findViewById(R.id.grid_orders)).setItemChecked(0, true);
        ((GridView) grid.getView().findViewById(R.id.grid_orders)).setItemChecked(1, true);
        // Done on the selection's action mode opens the payment pane; the lambda holds until its
        // amount is 30, so Split check is asked for against the combined total.
        grid.actionMode.getMenu().performIdentifierAction(R.id.action_done, 0);
        waitFor(() -> {
            PaymentDialogFragment pay = (PaymentDialogFragment) main[0].getFragmentManager().findFragmentById(R.id.sub_main_frame);
            return pay != null && pay.amount != null && pay.amount.doubleValue() == 30;
        });
        grid.actionMode.getMenu().performIdentifierAction(R.id.action_split_check, 0);
        // The intent that started the split screen must carry the 30.00 total, and it is reused
        // unchanged to launch SplitCheckActivity.
        Intent intent = shadowOf(main[0]).getNextStartedActivity();
        assertEquals(30.0, intent.getDoubleExtra("total", 0), 0.001);
        // Pausing and stopping the main activity mirrors Android covering it, so pay can restart
        // and resume it in the order a device would.
        controller(main[0]).pause().stop();
        return launch(SplitCheckActivity.class, intent);
    }

    /**
     * Pay on the detail page hands the shares back to the main screen as Android does: restarted, given the result,
     * then resumed. It stores the payment, closes the orders and shows the confirmation.
     */
    Cursor pay(MainActivity main, SplitCheckActivity split, String paywith, int shares) throws Exception {
        // Page 2 of the pager holds the pay button, and pressing it must leave RESULT_OK on the
        // split screen.
        page(split, 2);
        split.findViewById(R.id.split_pay).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(split).getResultCode());
        // Restart, result, then resume is the order Android uses when an activity returns to the
        // front with a result, so onActivityResult runs before onResume.
        controller(main).restart();
        // The result is matched to the request the main activity made when it started the split
        // screen for a result.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(split).getResultIntent());
        controller(main).resume();
        // The lambda yields the next activity the main screen starts, which must be the
        // confirmation with a float total of 30.
        Intent confirmation = waitFor(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(ConfirmationPaymentActivity.class.getName(), confirmation.getComponent().getClassName());
        assertEquals(30f, confirmation.getFloatExtra("total", 0), 0.001);
        // Once both orders are closed the grid empties; they are then the two rows with status 2.
        waitFor(() -> grid(main).adapter.getCount() == 0);
        Cursor closed = query(OrdersContract.CONTENT_URI, "status=2");
        assertEquals(2, closed.getCount());
        closed.close();
        // The payment row records how the check was split, split_evenly or split_parts in these
        // tests.
        Cursor payment = query(PaymentsContract.CONTENT_URI, null);
        assertEquals(paywith, text(payment, "paywith"));
        payment.close();
        // The shares cursor is returned open; the caller reads it and closes it.
        Cursor parts = query(SplitContract.CONTENT_URI, null);
        assertEquals(shares, parts.getCount());
        return parts;
    }

    /** From the main screen: two open orders paid through Split check, evenly in three; the shares stored. */
    public Cursor payEvenlyInThree() throws Exception {
        MainActivity[] main = new MainActivity[1];
        SplitCheckActivity split = splitOrderOf30(main);
        // Choosing evenly before turning to page 1 makes that page's spinner set the number of
        // shares.
        split.findViewById(R.id.splitPartsEvenly).performClick();
        page(split, 1);
        ((Spinner) split.findViewById(R.id.spinnerShareBetween)).setSelection(1);
        idle();
        return pay(main[0], split, "split_evenly", 3);
    }

    @Test
    public void splitsEvenlyInThree() throws Exception {
        // The loop reads the current row before moving, so it relies on the cursor from pay
        // standing on the first share.
        Cursor parts = payEvenlyInThree();
        do {
            assertEquals(10.0, parts.getDouble(parts.getColumnIndex("value")), 0.001);
        } while (parts.moveToNext());
        parts.close();
    }

    @Test
    public void splitsInPartsOfSeventyAndThirty() throws Exception {
        MainActivity[] main = new MainActivity[1];
        SplitCheckActivity split = splitOrderOf30(main);
        page(split, 1);
        CircularSeekBar ring = (CircularSeekBar) split.findViewById(R.id.splitSeekBar);
        // Dragging from 50 % to 70 % sets the first part to 70 %, 21.00 of 30.00, which button_add
        // then adds.
        drag(ring, 50, 70);
        split.findViewById(R.id.button_add).performClick();
        // dragged on over the top, the ring stops at 100
        drag(ring, 70, 90, 99, 2);
        // The second add takes the 30 % left, 9.00; with the whole ring shared out the graph holds
        // just the two parts and the add button is hidden.
        split.findViewById(R.id.button_add).performClick();
        assertEquals(2, ((PieGraph) split.findViewById(R.id.graph)).slices.size());
        assertEquals(View.GONE, split.findViewById(R.id.button_add).getVisibility());
        page(split, 2);
        // Row 1 of the detail list is the second part; its payment-type spinner set to position 1
        // pays it by credit, while row 0 keeps cash.
        ListView list = (ListView) split.findViewById(R.id.list);
        ((Spinner) list.getChildAt(1).findViewById(R.id.spinnerPaymentType)).setSelection(1);
        idle();
        // Shares come back in the order they were added: 21.00 by cash, then 9.00 by credit.
        Cursor parts = pay(main[0], split, "split_parts", 2);
        assertEquals(21.0, parts.getDouble(parts.getColumnIndex("value")), 0.001);
        assertEquals("cash", text(parts, "paidwith"));
        parts.moveToNext();
        assertEquals(9.0, parts.getDouble(parts.getColumnIndex("value")), 0.001);
        assertEquals("credit", text(parts, "paidwith"));
        parts.close();
    }

    /** Leaving the screen while the parts fade in and out: the fade ends on a detached screen. */
    @Test
    public void leavingDuringTheSplitFade() {
        // The split screen is built on its own with a total of 30.0 and no main activity behind
        // it.
        Intent intent = new Intent(app(), SplitCheckActivity.class).putExtra("total", 30.0);
        ActivityController<SplitCheckActivity> controller = Robolectric.buildActivity(SplitCheckActivity.class, intent).setup();
        controller.get().findViewById(R.id.splitPartsEvenly).performClick();
        page(controller.get(), 1);
        ((Spinner) controller.get().findViewById(R.id.spinnerShareBetween)).setSelection(1);
        // The activity is destroyed before idle lets the fade run on, so the rest of the fade
        // plays against a detached screen; the test passes if nothing throws.
        controller.pause().stop().destroy();
        idle();
    }

    @Test
    public void keepsPartsOnRotation() {
        Intent intent = new Intent(app(), SplitCheckActivity.class).putExtra("total", 30.0);
        ActivityController<SplitCheckActivity> controller = Robolectric.buildActivity(SplitCheckActivity.class, intent).setup();
        page(controller.get(), 1);
        // Dragging from 25 % to 40 % sets a 40 % part, 12.00 of 30.00, which is then added.
        drag((CircularSeekBar) controller.get().findViewById(R.id.splitSeekBar), 25, 40);
        controller.get().findViewById(R.id.button_add).performClick();
        // recreate destroys and rebuilds the activity as a rotation does, passing its saved state
        // on; the new instance must show the part again.
        SplitCheckActivity split = controller.recreate().get();
        idle();
        PieGraph pie = (PieGraph) split.findViewById(R.id.graph);
        // the 40 % part and the grey rest
        assertEquals(2, pie.slices.size());
        assertEquals(40f, pie.slices.get(0).value, 0.001);
        // One added part gives one row in the detail list.
        assertEquals(1, ((ListView) split.findViewById(R.id.list)).getAdapter().getCount());
        controller.pause().stop().destroy();
    }
}
