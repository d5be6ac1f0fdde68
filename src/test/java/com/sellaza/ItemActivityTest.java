/*
 * Robolectric tests that drive the items screen the way a user would. Each test reaches the screen
 * from the main screen's drawer, creates items through the new item dialog and opens them in the
 * detail fragment. It then checks the list rows, the rows stored behind the content resolver,
 * prices, pictures, search and undo of a deletion. `setUp` stores a business name and turns the
 * images module on before each test. The helpers read the `activity` field, so `start` has to run
 * first in every test. Background work is awaited with `until`, which moves the main looper on in
 * small steps and also sleeps the real thread so other threads can deliver.
 */
package com.sellaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sellaza.entity.ItemEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ItemContract;
import unnamed.ItemDetailFragment;
import unnamed.TextSpinnerAdapter;

@RunWith(RobolectricTestRunner.class)
public class ItemActivityTest {

    /**
     * The screen under test. `start` sets it, and it is replaced after a recreate because the old
     * instance is destroyed.
     */
    private ItemActivity activity;
    /**
     * Kept so a test can recreate the items screen as a configuration change would.
     */
    private ActivityController<ItemActivity> itemController;

    @Before
    public void setUp() {
        // Without a stored business name the main screen starts setup instead, as MainActivityTest
        // shows, and the drawer path in `start` would not be reached.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("business", "Corner Cafe").putBoolean("images_module_enabled", true).commit();
    }

    /** The user's way in: the drawer's Items entry of the main screen. */
    private void start() {
        // `setup()` takes the activity through create, start and resume, so the drawer views exist
        // and can be clicked.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.textItem).performClick();
        // Robolectric records the started intent instead of launching it, so the items screen is
        // built by hand from this exact intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The main screen goes to the background as the items screen comes up.
        controller.pause().stop();
        assertEquals(ItemActivity.class.getName(), intent.getComponent().getClassName());
        itemController = Robolectric.buildActivity(ItemActivity.class, intent).setup();
        activity = itemController.get();
        // Runs the work the items screen posted to the main looper while it was being set up.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Advances the main looper's clock by the given span and runs every task that falls due in it,
     * including delayed posts.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Polls for at most 300 rounds. Each round gives 10 ms of looper time and 10 ms of real sleep,
     * so the wait is about 3 s of each. The condition is read after each step and returns at once
     * when true.
     */
    static void until(BooleanSupplier done) {
        for (int i = 0; i < 300; i++) {
            idle(10);
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // After the last round the condition is read once more, so a timeout fails with "condition
        // not reached" instead of passing silently.
        assertTrue("condition not reached", done.getAsBoolean());
    }

    /** The item list as the user reads it: "#Section" for a header, else "name price". */
    private List<String> listRows() {
        // The adapter mixes String section headers with ItemEntity rows. The price is taken from
        // an inflated row view, so it is the text the user sees, for example "$8.50" or "3
        // prices".
        ListView list = (ListView) activity.findViewById(R.id.list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof String) {
                rows.add("#" + row);
            } else {
                // A null convertView makes the adapter inflate a fresh, unattached row.
                View view = list.getAdapter().getView(i, null, list);
                rows.add(((ItemEntity) row).name + " " + ((TextView) view.findViewById(R.id.textPrice)).getText());
            }
        }
        return rows;
    }

    private void tapListRow(AbsListView list, int position) {
        // `performItemClick` calls the list's item click listener with this view, position and id,
        // as a real tap would. Posted follow-up work is then run.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        ShadowLooper.idleMainLooper();
    }

    private View dialogView(String tag) {
        // Idling first commits the pending transaction that shows the dialog. Without it the
        // lookup by tag finds nothing and `getView` fails.
        ShadowLooper.idleMainLooper();
        return activity.getFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Taps the round "+" button and fills the new item dialog. */
    private View fillNewItem(String name, String price, String section) {
        // The form is returned even when Add is refused, so a caller can read the field errors.
        activity.findViewById(R.id.button_new_item).performClick();
        View form = dialogView("popup_dialog");
        Spinner spinner = (Spinner) form.findViewById(R.id.spinnerCategories);
        // The sections spinner fills in later. Selecting by label before that would find no entry.
        until(() -> spinner.getCount() > 0);
        ((EditText) form.findViewById(R.id.editName)).setText(name);
        ((EditText) form.findViewById(R.id.editPrice)).setText(price);
        // The section is chosen by its label through the adapter's `indexOf`, not by a fixed
        // position.
        spinner.setSelection(((TextSpinnerAdapter) spinner.getAdapter()).indexOf(section));
        form.findViewById(R.id.buttonAdd).performClick();
        ShadowLooper.idleMainLooper();
        return form;
    }

    private ItemDetailFragment openItem(String name) {
        ListView list = (ListView) activity.findViewById(R.id.list);
        // Waits until the item is listed, then taps the first ItemEntity row with that exact name.
        // Header rows are skipped by the type check.
        until(() -> listRows().toString().contains(name));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof ItemEntity && ((ItemEntity) row).name.equals(name)) {
                tapListRow(list, i);
                break;
            }
        }
        ItemDetailFragment detail = (ItemDetailFragment) activity.getFragmentManager().findFragmentByTag("detail_tag");
        // The detail is ready once its name field shows the tapped item's name.
        until(() -> name.equals(((EditText) detail.getView().findViewById(R.id.editName)).getText().toString()));
        return detail;
    }

    private void addPrice(View dialog, String name, String value) {
        // The price list's last row is tapped to reach the add form on the flipped card, then 2 s
        // of looper time let the flip finish. The wait at the end expects exactly one more row,
        // for example 2 rows becoming 3 after "Half" and 4 after "Family".
        AbsListView prices = (AbsListView) dialog.findViewById(R.id.list);
        int count = prices.getAdapter().getCount();
        tapListRow(prices, count - 1);
        idle(2000);
        ((EditText) dialog.findViewById(R.id.edit_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.edit_price)).setText(value);
        dialog.findViewById(R.id.button_add).performClick();
        idle(2000);
        until(() -> prices.getAdapter().getCount() == count + 1);
    }

    @Test
    public void createsTwoItemsOneWithThreePricesListedBySectionAndFoundBySearch() {
        start();
        fillNewItem("Pizza", "8.50", "Food");
        fillNewItem("Lemonade", "2", "Drinks");
        // Two items in two sections give four rows, one header and one item each. Drinks sorts
        // before Food, and a price of "2" shows as "$2.00".
        until(() -> listRows().size() == 4);
        assertEquals("[#Drinks, Lemonade $2.00, #Food, Pizza $8.50]", listRows().toString());

        // The price text of the open item leads to its prices: a first "Regular" one is made from
        // the item's price, two more are added on the flipped card.
        ItemDetailFragment detail = openItem("Pizza");
        detail.getView().findViewById(R.id.textPrice).performClick();
        View prices = dialogView("popup_dialog");
        AbsListView priceList = (AbsListView) prices.findViewById(R.id.list);
        until(() -> priceList.getAdapter().getCount() == 2);
        // The price adapter is cursor-backed, so `getItem` returns the cursor moved to that row.
        // Row 0 is the "Regular" price made from 8.50.
        Cursor regular = (Cursor) priceList.getAdapter().getItem(0);
        assertEquals("Regular", regular.getString(regular.getColumnIndex("name")));
        assertEquals(8.5, regular.getDouble(regular.getColumnIndex("value")), 0.001);
        addPrice(prices, "Half", "5");
        addPrice(prices, "Family", "14");
        // With more than one price, the detail's price text shows the count instead of an amount.
        until(() -> ((TextView) detail.getView().findViewById(R.id.textPrice)).getText().toString().equals("3 prices"));

        ((DialogFragment) activity.getFragmentManager().findFragmentByTag("popup_dialog")).dismiss();
        // The price dialog is dismissed first, then the item is saved so the list row shows "3
        // prices" too.
        detail.getView().findViewById(R.id.buttonAdd).performClick();
        until(() -> listRows().toString().contains("Pizza 3 prices"));

        // Search narrows the list from the fourth character on.
        ItemActivity.getSearchView(activity).setQuery("Lem", false);
        until(() -> listRows().size() == 4);
        ItemActivity.getSearchView(activity).setQuery("Lemo", false);
        until(() -> listRows().size() == 2);
        assertEquals("[#Drinks, Lemonade $2.00]", listRows().toString());
    }

    @Test
    public void refusesAnItemWithoutNameOrWithZeroPrice() {
        start();
        // An empty name sets an error on the name field and leaves the form open for the second
        // attempt.
        View form = fillNewItem("", "3", "Food");
        assertEquals("The name cannot be empty", ((EditText) form.findViewById(R.id.editName)).getError().toString());
        ((EditText) form.findViewById(R.id.editName)).setText("Soup");
        ((EditText) form.findViewById(R.id.editPrice)).setText("0");
        form.findViewById(R.id.buttonAdd).performClick();
        assertEquals("The price must be above zero", ((EditText) form.findViewById(R.id.editPrice)).getError().toString());
        // Neither refused attempt wrote a row, so the provider holds none.
        Cursor c = activity.getContentResolver().query(ItemContract.CONTENT_URI, null, null, null, null);
        assertEquals(0, c.getCount());
        c.close();
    }

    @Test
    public void galleryPictureShowsInTheDetailAndIsStored() throws Exception {
        start();
        fillNewItem("Cake", "4", "Desserts");
        ItemDetailFragment detail = openItem("Cake");
        detail.getView().findViewById(R.id.button_gallery).performClick();
        // The gallery button starts an ACTION_OPEN_DOCUMENT request for a result, which
        // Robolectric records instead of running.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.getAction());

        // A real 8×8 PNG is written to the cache, so the picked Uri points at an image that can be
        // decoded.
        File file = new File(activity.getCacheDir(), "cake.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri picture = Uri.fromFile(file);
        // Delivers the chosen Uri to the activity as if the picker had returned it.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picture));
        ImageView image = (ImageView) detail.getView().findViewById(R.id.image_drink_food);
        until(() -> image.getDrawable() != null);
        assertEquals(View.VISIBLE, image.getVisibility());

        detail.getView().findViewById(R.id.buttonAdd).performClick();
        // Cake is the only stored item, so the first row is it. The stored path is the picked
        // Uri's string form.
        Cursor c = activity.getContentResolver().query(ItemContract.CONTENT_URI, null, null, null, null);
        c.moveToFirst();
        assertEquals(picture.toString(), c.getString(c.getColumnIndex("picture_path")));
        c.close();

        // The list shows it as the row's thumbnail.
        ListView list = (ListView) activity.findViewById(R.id.list);
        // Child 0 is the "Desserts" header and child 1 the Cake row, whose thumbnail must load.
        until(() -> list.getChildCount() == 2
                && ((ImageView) list.getChildAt(1).findViewById(R.id.imageViewDrinkFood)).getDrawable() != null);
    }

    @Test
    public void cameraNeedsAPictureFolderAndARotationKeepsListAndSections() throws Exception {
        start();
        fillNewItem("Soup", "3", "Food");
        ItemDetailFragment detail = openItem("Soup");

        // Without a picture folder (here one that cannot be made) the camera is not started.
        File pictures = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
        File notAFolder = new File(activity.getCacheDir(), "file");
        assertTrue(notAFolder.createNewFile());
        java.nio.file.Files.createSymbolicLink(new File(pictures, "KitchPOS").toPath(), new File(notAFolder, "x").toPath());
        // Clears earlier started intents, so the null check below reflects only the camera tap.
        shadowOf(activity).clearNextStartedActivities();
        detail.getView().findViewById(R.id.button_camera).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());

        // After the recreate the activity and the detail fragment are looked up again, because the
        // earlier instances belong to the destroyed screen.
        itemController.recreate();
        activity = itemController.get();
        idle(500);
        assertEquals("[#Food, Soup $3.00]", listRows().toString());
        detail = (ItemDetailFragment) activity.getFragmentManager().findFragmentByTag("detail_tag");
        assertEquals(3, ((Spinner) detail.getView().findViewById(R.id.spinnerCategories)).getCount());
    }

    @Test
    public void editingWithPicturesOffKeepsTheStoredPicture() {
        // This test turns the images module off again after `setUp` turned it on, before the
        // screen starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("images_module_enabled", false).commit();
        start();
        fillNewItem("Pie", "3", "Desserts");
        ContentValues picture = new ContentValues();
        picture.put("picture_path", "file:///pie.png");
        // Row 0 is the "Desserts" header, so row 1 is the Pie item. Its id is appended to the
        // contract Uri to address that single row.
        Uri pie = ItemContract.CONTENT_URI.buildUpon().appendPath(String.valueOf(
                ((ItemEntity) ((ListView) activity.findViewById(R.id.list)).getAdapter().getItem(1)).id)).build();
        // With pictures off there is no picture button, so the path is written straight through
        // the provider.
        activity.getContentResolver().update(pie, picture, null, null);
        ItemDetailFragment detail = openItem("Pie");
        ((EditText) detail.getView().findViewById(R.id.editName)).setText("Apple pie");
        // Saving the renamed item must change the name and leave `picture_path` as it was.
        detail.getView().findViewById(R.id.buttonAdd).performClick();
        Cursor c = activity.getContentResolver().query(pie, null, null, null, null);
        c.moveToFirst();
        assertEquals("Apple pie", c.getString(c.getColumnIndex("name")));
        assertEquals("file:///pie.png", c.getString(c.getColumnIndex("picture_path")));
        c.close();
    }

    @Test
    public void deletedItemLeavesTheListAndUndoBringsItBack() {
        start();
        fillNewItem("Tea", "1.50", "Drinks");
        openItem("Tea");
        // Deletes through the options menu entry of the open item.
        shadowOf(activity).clickMenuItem(R.id.action_remove);
        View undoBar = activity.findViewById(R.id.undobar);
        until(() -> undoBar.getVisibility() == View.VISIBLE);
        assertEquals("Item deleted", ((TextView) activity.findViewById(R.id.undobar_message)).getText().toString());
        // The list empties while the undo bar is still showing.
        until(() -> listRows().isEmpty());

        activity.findViewById(R.id.undobar_button).performClick();
        until(() -> listRows().toString().equals("[#Drinks, Tea $1.50]"));
        // A second of looper time lets the bar hide after undo.
        idle(1000);
        assertEquals(View.GONE, undoBar.getVisibility());
    }
}
