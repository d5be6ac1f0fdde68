package com.sellaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.sellaza.entity.SplitEntity;
import com.sellaza.widget.CircularSeekBar;
import com.sellaza.widget.PieGraph;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplitCheckActivityTest {

    static ActivityController<SplitCheckActivity> open(double total) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplitCheckActivity.class).putExtra("total", total);
        return Robolectric.buildActivity(SplitCheckActivity.class, intent).setup();
    }

    static void idle() {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** Drags the ring's thumb to the given percent, as a finger moving round from its last place. */
    static void drag(CircularSeekBar bar, int... percents) {
        int action = MotionEvent.ACTION_DOWN;
        for (int percent : percents) {
            double angle = Math.toRadians(percent * 3.6);
            float x = bar.getWidth() / 2f + (float) (100 * Math.sin(angle));
            float y = bar.getHeight() / 2f - (float) (100 * Math.cos(angle));
            long now = SystemClock.uptimeMillis();
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
            action = MotionEvent.ACTION_MOVE;
        }
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    static ArrayList<SplitEntity> pay(SplitCheckActivity activity) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2, false);
        idle();
        View pay = activity.findViewById(R.id.split_pay);
        assertEquals(View.VISIBLE, pay.getVisibility());
        pay.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getParcelableArrayListExtra("entities");
    }

    @Test
    public void splitsEvenlyInThree() {
        SplitCheckActivity activity = open(30).get();
        activity.findViewById(R.id.splitPartsEvenly).performClick();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1, false);
        idle();
        ((Spinner) activity.findViewById(R.id.spinnerShareBetween)).setSelection(1);
        idle();
        ArrayList<SplitEntity> parts = pay(activity);
        assertEquals(3002, shadowOf(activity).getResultIntent().getIntExtra("type_f", 0));
        assertEquals(3, parts.size());
        for (SplitEntity part : parts) {
            assertEquals(10.0, part.amountShare, 0.001);
            assertEquals(33.0, part.percentShare, 0.001);
        }
    }

    @Test
    public void splitsInPartsPaidInCashAndCredit() {
        SplitCheckActivity activity = open(30).get();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1, false);
        idle();
        CircularSeekBar ring = (CircularSeekBar) activity.findViewById(R.id.splitSeekBar);
        drag(ring, 50, 70);
        activity.findViewById(R.id.button_add).performClick();
        drag(ring, 70, 90, 99, 2);
        assertEquals(100, ring.getProgress());
        activity.findViewById(R.id.button_add).performClick();
        PieGraph pie = (PieGraph) activity.findViewById(R.id.graph);
        assertEquals(2, pie.slices.size());
        assertEquals(View.GONE, activity.findViewById(R.id.button_add).getVisibility());

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2, false);
        idle();
        ListView list = (ListView) activity.findViewById(R.id.list);
        ((Spinner) list.getChildAt(1).findViewById(R.id.spinnerPaymentType)).setSelection(1);
        idle();
        ArrayList<SplitEntity> parts = pay(activity);
        assertEquals(3001, shadowOf(activity).getResultIntent().getIntExtra("type_f", 0));
        assertEquals(21.0, parts.get(0).amountShare, 0.001);
        assertEquals("cash", parts.get(0).paymentType);
        assertEquals(9.0, parts.get(1).amountShare, 0.001);
        assertEquals("credit", parts.get(1).paymentType);
    }

    @Test
    public void keepsPartsOnRotation() {
        ActivityController<SplitCheckActivity> controller = open(30);
        SplitCheckActivity activity = controller.get();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1, false);
        idle();
        drag((CircularSeekBar) activity.findViewById(R.id.splitSeekBar), 25, 40);
        activity.findViewById(R.id.button_add).performClick();
        activity = controller.recreate().get();
        idle();
        PieGraph pie = (PieGraph) activity.findViewById(R.id.graph);
        // the 40 % part and the grey rest
        assertEquals(2, pie.slices.size());
        assertEquals(40f, pie.slices.get(0).value, 0.001);
        assertNotNull(activity.findViewById(R.id.list));
        assertEquals(1, ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount());
    }
}
