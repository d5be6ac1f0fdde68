/*
 * Checks the section list screen, reached from setup page 2, against the stored category rows:
 * adding, renaming, drag reordering, and deleting with undo. start() walks from setup to the
 * section list. showList() binds activity and list to the controller's current instance and waits
 * until the list shows one row per undeleted section. Tests compare the shown rows with
 * storedSections(), so each change must reach both the provider and the list.
 */
package com.sellaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.sellaza.LooperSteps.idle;
import static com.sellaza.LooperSteps.until;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.Spinner;

import com.sellaza.widget.DynamicListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import unnamed.CategoriesTable;
import unnamed.ItemContract;

@RunWith(RobolectricTestRunner.class)
public class SectionListActivityTest {

    private ActivityController<SectionListActivity> controller;
    /**
     * Replaced by showList after a recreate, since the controller then holds a new activity.
     */
    private SectionListActivity activity;
    private DynamicListView list;


    /** Setup page 2: the last entry of the sections spinner opens the section list. */
    private void start() {
        // Setup opens with the extra step 2, and the sections spinner lives on pager position 1.
        ActivityController<SetupActivity> setupController = Robolectric.buildActivity(SetupActivity.class,
                new Intent().putExtra("step", 2)).setup();
        SetupActivity setup = setupController.get();
        ShadowLooper.idleMainLooper();
        View page = setup.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1").getView();
        Spinner sections = (Spinner) page.findViewById(R.id.spinnerCategories);
        // Waits until the spinner holds more than one entry, meaning the stored sections have
        // loaded.
        until(() -> sections.getCount() > 1);
        // The listener is called directly, first with position 0 and then with the last position,
        // which opens the section list.
        sections.getOnItemSelectedListener().onItemSelected(sections, null, 0, 0);
        sections.getOnItemSelectedListener().onItemSelected(sections, null, sections.getCount() - 1, 0);
        Intent intent = shadowOf(setup).getNextStartedActivity();
        // Up from the section list returns to setup page 2 when it comes from there.
        assertTrue(intent.getBooleanExtra("from_setup", false));
        // Setup is paused and stopped before the section list starts, as when a new activity
        // covers it.
        setupController.pause().stop();
        controller = Robolectric.buildActivity(SectionListActivity.class, intent).setup();
        showList();
    }

    private void showList() {
        activity = controller.get();
        list = (DynamicListView) activity.findViewById(R.id.list_section);
        // Waits until the list shows one row per stored section.
        until(() -> list.getChildCount() == storedSections().size());
    }

    /** Section names in the stored order, as the take-order tabs read them (default sort). */
    private List<String> storedSections() {
        List<String> names = new ArrayList<>();
        // Only rows not flagged deleted are read. A null sort order leaves the order to the
        // provider.
        Cursor c = activity.getContentResolver().query(CategoriesTable.CONTENT_URI, null, unnamed.ProviderContract.DELETED + "=?",
                new String[] { "0" }, null);
        while (c.moveToNext()) {
            names.add(c.getString(c.getColumnIndex("category")));
        }
        c.close();
        return names;
    }

    private View row(String name) {
        // Waits until a row with that name is shown, then returns it; rowIndex gives -1 while the
        // name is absent.
        until(() -> rowIndex(name) >= 0);
        return list.getChildAt(rowIndex(name));
    }

    private int rowIndex(String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((android.widget.TextView) list.getChildAt(i).findViewById(R.id.textSection)).getText().toString().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void addsASectionAndRefusesAnEmptyName() {
        start();
        EditText name = (EditText) activity.findViewById(R.id.editCategory);
        // With an empty field, add is refused and the field shows an error.
        activity.findViewById(R.id.button_add).performClick();
        assertEquals("Enter a section name", name.getError().toString());
        name.setText("Snacks");
        activity.findViewById(R.id.button_add).performClick();
        // The seeded Food, Drinks and Desserts plus Snacks make 4 rows.
        until(() -> list.getChildCount() == 4);
        assertEquals("[Food, Drinks, Desserts, Snacks]", storedSections().toString());

        // After a rotation the list still follows the stored sections.
        controller.recreate();
        showList();
        ((EditText) activity.findViewById(R.id.editCategory)).setText("Wines");
        activity.findViewById(R.id.button_add).performClick();
        // After the recreate, Wines makes a fifth row.
        until(() -> list.getChildCount() == 5);
    }

    @Test
    public void renamedSectionTakesItsItemsAlong() {
        ContentValues item = new ContentValues();
        item.put("name", "Cola");
        item.put("price", "2");
        item.put("category", "Drinks");
        item.put("description", "");
        start();
        // Cola goes into Drinks after the list has loaded, so renaming Drinks must carry it along.
        Uri cola = activity.getContentResolver().insert(ItemContract.CONTENT_URI, item);
        row("Drinks").findViewById(R.id.imgEdit).performClick();
        ShadowLooper.idleMainLooper();
        // The rename dialog is found by its fragment tag.
        View dialog = activity.getFragmentManager().findFragmentByTag("unnamed.EditDialogFragment").getView();
        ((EditText) dialog.findViewById(R.id.editCategory)).setText("Beverages");
        dialog.findViewById(R.id.button_confirm).performClick();
        row("Beverages");
        assertEquals("[Food, Beverages, Desserts]", storedSections().toString());
        Cursor c = activity.getContentResolver().query(cola, null, null, null, null);
        c.moveToFirst();
        assertEquals("Beverages", c.getString(c.getColumnIndex("category")));
        c.close();
    }

    @Test
    public void draggingTheLastSectionFirstStoresTheNewOrder() {
        start();
        View last = row("Desserts");
        // The press starts at the centre of the last row.
        int x = last.getWidth() / 2;
        float from = last.getTop() + last.getHeight() / 2f;
        // 2 px below the top of the first row, so the drop lands on position 0.
        float to = list.getChildAt(0).getTop() + 2;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, from, 0));
        // Held past the long-press timeout plus 200 ms, so the press turns into a drag before the
        // move.
        idle(ViewConfiguration.getLongPressTimeout() + 200);
        list.dispatchTouchEvent(MotionEvent.obtain(0, 600, MotionEvent.ACTION_MOVE, x, to, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 700, MotionEvent.ACTION_UP, x, to, 0));
        // The stored order changes first, and the shown order then follows it.
        until(() -> storedSections().toString().equals("[Desserts, Food, Drinks]"));
        until(() -> rowIndex("Desserts") == 0);
    }

    @Test
    public void deletedSectionComesBackInItsPlaceOnUndo() {
        start();
        row("Drinks").findViewById(R.id.imgCancel).performClick();
        View undoBar = activity.findViewById(R.id.undobar);
        // Deleting hides the row and shows the undo bar. It also flags the row deleted, so
        // storedSections leaves it out.
        until(() -> undoBar.getVisibility() == View.VISIBLE && list.getChildCount() == 2);
        assertEquals("[Food, Desserts]", storedSections().toString());
        activity.findViewById(R.id.undobar_button).performClick();
        until(() -> list.getChildCount() == 3);
        // Undo puts Drinks back between Food and Desserts.
        assertEquals("[Food, Drinks, Desserts]", storedSections().toString());

        // Undo still works while the bar is fading out on its own.
        row("Drinks").findViewById(R.id.imgCancel).performClick();
        until(() -> undoBar.getVisibility() == View.VISIBLE && undoBar.getAlpha() == 1f && list.getChildCount() == 2);
        // Frames then take their time, so the fade can be caught running.
        ShadowChoreographer.setPaused(true);
        // Up to 700 steps of 10 ms each, stopping as soon as alpha drops below 1, that is, once
        // the fade has begun.
        for (int i = 0; i < 700 && undoBar.getAlpha() == 1f; i++) {
            idle(10);
        }
        assertEquals(View.VISIBLE, undoBar.getVisibility());
        activity.findViewById(R.id.undobar_button).performClick();
        until(() -> list.getChildCount() == 3);
    }

}
