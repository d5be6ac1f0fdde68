/*
 * Shows the notes dialog for an order line of three units, recreates the host activity, and checks
 * that the restored dialog still shows the line with one row per unit. A note written on the
 * middle unit is committed with the keyboard's done action and returned on confirm to the host.
 * The host here only keeps the line handed to updateOrder, so the test can read the stored notes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sellaza.R;
import com.sellaza.entity.TakeOrderEntity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NoteAttachmentDialogTest {

    /** The order screen's part: it is handed the line back on confirm. */
    public static class OrderHost extends Activity implements TakeOrderListener {
        TakeOrderEntity updated;

        public void placeOrder(ArrayList orderEntities) {
        }

        public void addOrder(TakeOrderEntity entity) {
        }

        public void updateOrder(TakeOrderEntity entity) {
            updated = entity;
        }

        public void removeOrder(TakeOrderEntity entity) {
        }

        public void takeNewOrder() {
        }

        public void discardOrder() {
        }
    }

    @Test
    public void notesSurviveRotationAndUnwrittenUnitsAreStoredEmpty() {
        ActivityController<OrderHost> host = Robolectric.buildActivity(OrderHost.class).setup();
        Bundle args = new Bundle();
        args.putParcelable("entity", new TakeOrderEntity(1, "Soup", 3.0, 3, "Food", null));
        NoteAttachmentDialog.newInstance(args).show(host.get().getFragmentManager(), "notes");
        ShadowLooper.idleMainLooper();

        host.recreate();
        ShadowLooper.idleMainLooper();
        NoteAttachmentDialog dialog = (NoteAttachmentDialog) host.get().getFragmentManager().findFragmentByTag("notes");
        assertEquals("Soup", ((TextView) dialog.getView().findViewById(android.R.id.title)).getText().toString());
        ListView units = (ListView) dialog.getView().findViewById(R.id.list);
        assertEquals(3, units.getAdapter().getCount());

        // Selects unit 1, the middle of units 0 to 2; no row view is passed.
        units.performItemClick(null, 1, 1);
        // The editor comes from a row view that the adapter builds for position 1.
        EditText editor = (EditText) units.getAdapter().getView(1, null, units).findViewById(R.id.editNote);
        editor.setText("no onions");
        // The done action is expected to commit the typed text to that unit's note.
        editor.onEditorAction(EditorInfo.IME_ACTION_DONE);
        dialog.getView().findViewById(R.id.button_confirm).performClick();
        // The notes of the three units joined with carets: empty, "no onions", then empty gives
        // "^no onions^".
        assertEquals("^no onions^", host.get().updated.getNotesJoined());
    }
}
