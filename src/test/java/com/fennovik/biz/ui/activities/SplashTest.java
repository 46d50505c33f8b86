/*
 * Checks the first start. LoadingActivity routes to SplashActivity, skipping the guide starts
 * LoginActivity and finishes the guide, and a second LoadingActivity goes straight to login. The
 * record that the guide was shown must therefore persist between the two opens within one test.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.StartPath.click;
import static com.fennovik.biz.ui.activities.StartPath.nextStarted;
import static com.fennovik.biz.ui.activities.StartPath.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fennovik.biz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** START-3: the first start shows the guide; skipping it opens the login screen, and later starts skip the guide. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StartPath.startServer();
        // Grants permissions before any screen opens, after the server is up.
        StartPath.allowPermissions();
    }

    @After
    public void tearDown() {
        StartPath.stopServer(server);
    }

    @Test
    public void theFirstStartShowsTheGuideOnce() {
        open(LoadingActivity.class, new Intent());
        Intent guide = nextStarted();
        assertEquals(SplashActivity.class.getName(), guide.getComponent().getClassName());

        SplashActivity splash = open(SplashActivity.class, guide);
        click(splash, R.id.splash_skip_button);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Same application within the test, so the second start must skip the guide.
        open(LoadingActivity.class, new Intent());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
