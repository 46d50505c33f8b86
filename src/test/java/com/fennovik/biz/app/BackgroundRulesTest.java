/*
 * Checks what TupApplication and AppController do when the app goes to the background and returns.
 * leaveFor stops a screen, lets fake time pass, and resumes the screen. A return after more than
 * half an hour clears the login token and shows a toast, while an earlier return keeps the token.
 * A work order screen left in the background makes a newly created main screen reopen the saved
 * route with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.fennovik.biz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.config.BaseInfo;

/** What happens when the app goes to the background and comes back (TupApplication, AppController). */
@RunWith(RobolectricTestRunner.class)
// instrumented, so that TupApplication reads the test's clock
@Config(instrumentedPackages = "com.fennovik.biz.app")
public class BackgroundRulesTest {

    public static class WorkOrderProbeActivity extends Activity {
    }

    public static class MainActivityProbe extends Activity {
    }

    public static class RestoredProbe extends Activity {
    }

    /**
     * Pausing and stopping the only screen sends the app to the background, and starting and
     * resuming it brings the app back.
     */
    private ActivityController<Activity> leaveFor(Duration away) {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        screen.pause().stop();
        // One second is idled before the absence, so the time away is away plus one second. 31
        // minutes becomes 31:01 and 29 minutes becomes 29:01, which stay on opposite sides of half
        // an hour.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idleFor(away);
        return screen.start().resume();
    }

    @Test
    public void comingBackAfterMoreThanHalfAnHourLogsOut() {
        BaseInfo.getInstance().setLoginToken("tk-31001");
        leaveFor(Duration.ofMinutes(31));
        assertNull(BaseInfo.getInstance().getLoginToken());
        assertEquals("由于您长时间未操作使用App，为了保障您的账户信息安全，系统已为您退出登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void comingBackWithinHalfAnHourKeepsTheLogin() {
        BaseInfo.getInstance().setLoginToken("tk-31001");
        leaveFor(Duration.ofMinutes(29));
        assertEquals("tk-31001", BaseInfo.getInstance().getLoginToken());
    }

    @Test
    public void aWorkOrderScreenLeftInTheBackgroundIsReopenedOverTheMainScreen() {
        // Adds a route for RestoredProbe to the static path map of ARouter's app group. The
        // finally block removes it, so no later test in the same JVM sees it.
        ARouter$$Group$$app.PATHS.put("/app/probe-restored", RestoredProbe.class.getName());
        try {
            ARouter.getInstance().addRouteGroup(new ARouter$$Group$$app());
            // The saved route is set, then a work order screen is sent to the background.
            AppController.getInstance().setCurrentRoute("/app/probe-restored");
            Robolectric.buildActivity(WorkOrderProbeActivity.class).setup().pause().stop();

            MainActivityProbe main = Robolectric.buildActivity(MainActivityProbe.class).setup().get();
            // Creating the main probe must start the saved route's activity, here RestoredProbe,
            // with FLAG_ACTIVITY_CLEAR_TOP.
            Intent reopened = shadowOf(main).getNextStartedActivity();
            assertNotNull(reopened);
            assertEquals(RestoredProbe.class.getName(), reopened.getComponent().getClassName());
            assertTrue((reopened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        } finally {
            ARouter$$Group$$app.PATHS.remove("/app/probe-restored");
        }
    }
}
