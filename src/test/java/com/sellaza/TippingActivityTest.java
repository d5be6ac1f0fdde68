/*
 * Checks the tipping settings screen reached from the business profile. The percent changes by one
 * for each tap on the right or left part of the change control, each change is written to
 * TippingManager, and the two switches write their flags to AppSettings. tap sends a down and up
 * pair so the view's touch handling sees the x position. openFromProfile asserts that the profile
 * row starts TippingActivity before building it from the recorded intent.
 */
package com.sellaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppSettings;
import unnamed.TippingManager;

@RunWith(RobolectricTestRunner.class)
public class TippingActivityTest {

    static void tap(View view, boolean right) {
        // 90% or 10% of the width decides which side is touched; the view needs a width from the
        // setup layout, or both sides give x = 0.
        float x = view.getWidth() * (right ? 0.9f : 0.1f);
        float y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, so it reads as a tap. The idle then
        // runs any handling the view posted.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    static TippingActivity openFromProfile() {
        ProfileBusinessActivity profile = Robolectric.buildActivity(ProfileBusinessActivity.class).setup().get();
        profile.findViewById(R.id.text_tipping).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(TippingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(TippingActivity.class, next).setup().get();
    }

    @Test
    public void stepsPercentAndStoresSwitches() {
        TippingManager tipping = TippingManager.getInstance(RuntimeEnvironment.getApplication());
        // Tipping is enabled before the screen opens, so it starts in the enabled state.
        tipping.setTippingEnabled(true);
        TippingActivity activity = openFromProfile();
        TextView value = (TextView) activity.findViewById(R.id.textTippingValue);
        assertEquals("10%", value.getText().toString());
        View change = activity.findViewById(R.id.changeTipContainer);
        // Two right taps step 10% to 12%, and one left tap brings it back to 11.
        tap(change, true);
        tap(change, true);
        assertEquals("12%", value.getText().toString());
        assertEquals(12, tipping.getTipPercent().intValue());
        tap(change, false);
        assertEquals(11, tipping.getTipPercent().intValue());

        ((Switch) activity.findViewById(R.id.switchCustomTipping)).performClick();
        ((Switch) activity.findViewById(R.id.switchTippingOnPayment)).performClick();
        // The default passed is true, so false proves the switch wrote false rather than the key
        // being absent.
        assertFalse(AppSettings.getBoolean("tipping_module_custom", true));
        assertFalse(AppSettings.getBoolean("tipping_module_include_payment", true));
    }
}
