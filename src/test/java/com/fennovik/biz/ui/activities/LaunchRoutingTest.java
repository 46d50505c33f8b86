/*
 * Drives the launcher screen and checks which screen it starts next, depending on the saved
 * account and password in BaseInfo and the last-activity time in CacheStore. setUp starts the
 * server through StartPath, grants permissions and stores APP_FIRST_START as false, so every test
 * goes past the guide; tearDown stops the server. When the launcher picks the login screen with
 * autoLogin set, the test opens that screen with the same intent and expects it to reach the main
 * screen without any input.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.StartPath.allowPermissions;
import static com.fennovik.biz.ui.activities.StartPath.awaitStarted;
import static com.fennovik.biz.ui.activities.StartPath.nextStarted;
import static com.fennovik.biz.ui.activities.StartPath.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.BaseInfo;
import net.CacheStore;
import server.StandInServer;

/** START-2: the launcher routes to the guide, the login screen (logging in by itself) or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchRoutingTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StartPath.startServer();
        allowPermissions();
        CacheStore.getInstance().put("APP_FIRST_START", false);
    }

    @After
    public void tearDown() {
        StartPath.stopServer(server);
    }

    @Test
    public void aSavedLoginIdleForFiveMinutesLogsInAgainByItself() throws Exception {
        BaseInfo.getInstance().setLastLoginAccount("31001");
        BaseInfo.getInstance().setLastLoginPassword("123456");
        // what the app's last run, six minutes ago, left on the device
        CacheStore.getInstance().put("last_active_time", System.currentTimeMillis() - 6 * 60 * 1000);

        // The stored timestamp is 6 * 60 * 1000 = 360000 ms old, past the 300000 ms of five
        // minutes, so the launcher has to log in again rather than go straight in.
        open(LoadingActivity.class, new Intent());
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The default passed is false, so a missing extra fails this check just as an explicit
        // false would.
        assertTrue(login.getBooleanExtra("autoLogin", false));

        open(LoginActivity.class, login);
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
        // Token tk-31001 is the one issued for account 31001, which shows the automatic login
        // really ran.
        assertEquals("tk-31001", BaseInfo.getInstance().getLoginToken());
    }

    @Test
    public void aSavedLoginInUseWithinFiveMinutesGoesStraightToTheMainScreen() {
        BaseInfo.getInstance().setLastLoginAccount("31001");
        BaseInfo.getInstance().setLastLoginPassword("123456");
        // what the app's last run, a minute ago, left on the device
        CacheStore.getInstance().put("last_active_time", System.currentTimeMillis() - 60 * 1000);

        // Here the timestamp is only 60 * 1000 = 60000 ms old, inside five minutes, so no login
        // screen comes in between.
        open(LoadingActivity.class, new Intent());

        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void withoutASavedLoginTheLoginScreenWaitsForTheUser() {
        open(LoadingActivity.class, new Intent());

        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The default passed is true, so both a true extra and a missing one fail; only an
        // explicit false passes.
        assertFalse(login.getBooleanExtra("autoLogin", true));
    }
}
