/*
 * Static helpers for Robolectric tests that move the main looper's clock forward and poll a
 * condition between looper steps and short real sleeps.
 */
package com.sellaza;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Main-looper steps shared by the catalogue tests: time passing, and waiting for background work. */
public final class LooperSteps {
    /**
     * Only static helpers live here, so no instance is made.
     */
    private LooperSteps() {
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void until(BooleanSupplier done) {
        // The condition is checked before each round, so a condition that is already true returns
        // at once. There are at most 300 rounds of 10 ms looper time and 5 ms sleep, followed by
        // the failing assertion.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle(10);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("condition not reached", done.getAsBoolean());
    }
}
