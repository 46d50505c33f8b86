/*
 * Checks ClickUtils' shared time-window guard against Robolectric's fake clock. A tap is accepted,
 * a tap FAST_CLICK_INTERVAL - 1 ms later is reported as fast, and a tap exactly the interval after
 * the accepted one passes again.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ClickUtilsTest {

    @Test
    public void aTapWithinTheIntervalOfTheLastAcceptedTapIsDropped() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertFalse(ClickUtils.isFastClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(ClickUtils.FAST_CLICK_INTERVAL - 1));
        // the guard is shared: a tap on another button in the same instant is dropped too
        assertTrue(ClickUtils.isFastDoubleClick());
        // The gap is now exactly FAST_CLICK_INTERVAL from the accepted tap, which shows the
        // dropped tap did not restart the window.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertFalse(ClickUtils.isFastClick());
    }
}
