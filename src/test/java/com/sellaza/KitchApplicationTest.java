/*
 * Checks the application object Robolectric builds for the test: its first-launch module defaults
 * and layout flags, the default tip percent, the image loader setup, and the analytics hits
 * recorded by `trackScreen` and `trackEvent`.
 */
package com.sellaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import unnamed.AppSettings;
import unnamed.TippingManager;
import unnamed.TrackerType;
import unnamed.AnalyticsTracker;

@RunWith(RobolectricTestRunner.class)
public class KitchApplicationTest {

    @Test
    public void startsWhole() {
        // Robolectric creates the manifest's application class and runs its `onCreate` before the
        // test, so everything read here was set up at launch.
        KitchApplication app = (KitchApplication) RuntimeEnvironment.getApplication();

        // first-launch module defaults, phone layout flags
        assertTrue(AppSettings.getBoolean("seen_module_customization", false));
        assertTrue(AppSettings.isTaxModuleEnabled());
        assertFalse(AppSettings.isImagesModuleEnabled());
        assertFalse(AppSettings.isTippingEnabled());
        // Under Robolectric's default phone configuration, no tablet or dual-pane flag is set.
        assertFalse(AppSettings.isTablet || AppSettings.dualPane || AppSettings.isDualPane);
        assertTrue(AppSettings.hideTitle);
        // tipping off at start: the default tip row is written
        assertEquals(10, TippingManager.getInstance(app).getTipPercent().intValue());

        assertTrue(com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited());

        // A screen hit stores the name with a leading slash under "&cd". An event stores the
        // category under "&ec", the action "click" under "&ea" and the label under "&el".
        app.trackScreen("mainactivity");
        app.trackEvent("sidebar-main", "receipts");
        // Trackers are kept by type. The app tracker collected both hits in call order.
        AnalyticsTracker tracker = (AnalyticsTracker) app.trackers.get(TrackerType.APP_TRACKER);
        assertEquals(2, tracker.hits.size());
        assertEquals("/mainactivity", tracker.hits.get(0).get("&cd"));
        Map<String, String> event = tracker.hits.get(1);
        assertEquals("sidebar-main", event.get("&ec"));
        assertEquals("click", event.get("&ea"));
        assertEquals("receipts", event.get("&el"));
    }
}
