package unnamed;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AbsListView;

import com.sellaza.MainActivity;
import com.sellaza.R;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Shared steps of the selling tests: the app started at MainActivity with a business set up, rows
 * put in through the provider, waiting for loaders and background tasks.
 */
abstract class SellingTestBase {
    private final ArrayList<ActivityController<?>> activities = new ArrayList<>();

    /** Activities end as Android would end them, so none stays on the process-wide bus. */
    @After
    public void closeActivities() {
        for (ActivityController<?> controller : activities) {
            controller.pause().stop().destroy();
        }
    }

    /** A new process has no price calculator yet: the one a previous test made holds that test's context. */
    @org.junit.Before
    public void forgetPriceCalculator() throws Exception {
        java.lang.reflect.Field instance = PriceCalculator.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    <T extends android.app.Activity> T launch(Class<T> type, android.content.Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        activities.add(controller);
        return controller.get();
    }

    /** The controller that drives a launched screen through Android's lifecycle. */
    ActivityController<?> controller(android.app.Activity activity) {
        for (ActivityController<?> controller : activities) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new AssertionError("not launched");
    }

    Application app() {
        return RuntimeEnvironment.getApplication();
    }

    void pref(String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean(key, value).commit();
    }

    MainActivity start() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("business", "Corner Cafe")
                .putBoolean("virgin_new_design", false).commit();
        MainActivity activity = launch(MainActivity.class, null);
        grid(activity);
        return activity;
    }

    /** Runs the main looper until the condition holds, giving loaders and tasks their threads' time. */
    <T> T waitFor(Callable<T> condition) throws Exception {
        for (int i = 0; i < 1500; i++) {
            ShadowLooper.idleMainLooper();
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition never held");
    }

    /** The open-orders grid, once loaded. */
    OrderGridFragment grid(final MainActivity activity) throws Exception {
        return waitFor(() -> {
            android.app.Fragment f = activity.getFragmentManager().findFragmentById(R.id.main_frame);
            return f instanceof OrderGridFragment && f.isVisible()
                    && ((OrderGridFragment) f).getView().findViewById(R.id.progress_bar).getVisibility() == View.GONE
                    ? (OrderGridFragment) f : null;
        });
    }

    Uri insert(Uri uri, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return app().getContentResolver().insert(uri, values);
    }

    long item(String name, double price, int prices) {
        return Long.parseLong(insert(ItemContract.CONTENT_URI, "name", name, "category", "Food", "description", "",
                "price", price, "price_count", prices).getLastPathSegment());
    }

    /** An open order with one line per (item id, name, price, quantity) group. */
    long order(Object... lines) {
        double total = 0;
        for (int i = 0; i < lines.length; i += 4) {
            total += (Double) lines[i + 2] * (Integer) lines[i + 3];
        }
        long id = Long.parseLong(insert(OrdersContract.CONTENT_URI, "uuid", "u" + total, "status", 0,
                "date_ordered", "2026-12-16T10:00:00.000+0000", "subtotal", total, "tax", 0, "total", total)
                .getLastPathSegment());
        for (int i = 0; i < lines.length; i += 4) {
            insert(OrderDetailTable.CONTENT_URI, "item_id", lines[i], "name", lines[i + 1], "price", lines[i + 2],
                    "quantity", lines[i + 3], "category", "Food", "order_id", id);
        }
        return id;
    }

    Cursor query(Uri uri, String selection) {
        Cursor cursor = app().getContentResolver().query(uri, null, selection, null, "_id");
        cursor.moveToFirst();
        return cursor;
    }

    static String text(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndex(column));
    }

    static void clickItem(AbsListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getAdapter().getItemId(position));
    }
}
