/*
 * Opens the payment pane for a stored order, opens one of its popups, recreates the activity as a
 * screen turn does, and checks that the popup found again on the new activity still works.
 * payOrder builds the screen and moves the first open order into payment. pane then waits until
 * the pane shows a given amount, so each test knows the order has reached it before tapping
 * anything.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.sellaza.MainActivity;
import com.sellaza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Dialogs of the payment pane (tip editor, line details), turned with the screen while open. */
@RunWith(RobolectricTestRunner.class)
public class EditTipDialogTest extends SellingTestBase {

    /**
     * Polls until the fragment in the sub-main frame is the payment pane and its amount equals
     * total exactly, returning it, or returns null so waitFor keeps trying.
     */
    PaymentDialogFragment pane(MainActivity activity, double total) throws Exception {
        return waitFor(() -> {
            PaymentDialogFragment p = (PaymentDialogFragment) activity.getFragmentManager().findFragmentById(R.id.sub_main_frame);
            return p != null && p.amount != null && p.amount.doubleValue() == total ? p : null;
        });
    }

    /** The payment pane for one open order, on a screen the test turns. */
    ActivityController<MainActivity> payOrder() throws Exception {
        order(item("Pizza", 10, 1), "Pizza", 10.0, 2);
        android.preference.PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("business", "Corner Cafe")
                .putBoolean("virgin_new_design", false).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The grid fills asynchronously, so the test waits for its first row before checking it.
        OrderGridFragment grid = waitFor(() -> grid(controller.get()).adapter.getCount() > 0 ? grid(controller.get()) : null);
        ((GridView) grid.getView().findViewById(R.id.grid_orders)).setItemChecked(0, true);
        // Done on the selection's action mode moves the checked order into the payment pane.
        grid.actionMode.getMenu().performIdentifierAction(R.id.action_done, 0);
        return controller;
    }

    @Test
    public void customTipSurvivesRotation() throws Exception {
        pref("tipping_module_enabled", true);
        ActivityController<MainActivity> controller = payOrder();
        // With tipping on, the pane is expected at 22, against 20 in the test below with tipping
        // off; the flat-tip label opens the tip editor.
        pane(controller.get(), 22).getView().findViewById(R.id.textFlat).performClick();
        waitFor(() -> controller.get().getFragmentManager().findFragmentByTag("popup_dialog"));
        // recreate builds a new activity, so the dialog has to be looked up again on it by its
        // tag.
        MainActivity turned = controller.recreate().get();
        EditTipDialog tip = waitFor(() -> (EditTipDialog) turned.getFragmentManager().findFragmentByTag("popup_dialog"));
        ((EditText) tip.getView().findViewById(R.id.editTip)).setText("5");
        tip.getView().findViewById(R.id.button_confirm).performClick();
        // A flat tip of 5 on the order's 20 is expected to give 25, replacing the 22 shown before,
        // read from the pane the restored dialog is bound to.
        assertEquals(25.0, tip.fragment.amount.doubleValue(), 0.001);
        controller.pause().stop().destroy();
    }

    @Test
    public void paymentDetailsSurviveRotation() throws Exception {
        ActivityController<MainActivity> controller = payOrder();
        pane(controller.get(), 20).getView().findViewById(R.id.textDetail).performClick();
        waitFor(() -> controller.get().getFragmentManager().findFragmentByTag("popup_dialog"));
        MainActivity turned = controller.recreate().get();
        PaymentDetailDialog details = waitFor(() -> (PaymentDetailDialog) turned.getFragmentManager().findFragmentByTag("popup_dialog"));
        ListView lines = (ListView) details.getView().findViewById(R.id.list);
        // The restored list is expected to fill with exactly one line for the one-item order.
        waitFor(() -> lines.getAdapter().getCount() == 1);
        controller.pause().stop().destroy();
    }
}
