package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.fragment.WebSession.idle;
import static com.fennovik.biz.ui.fragment.WebSession.shadowWeb;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.fennovik.biz.R;
import com.fennovik.biz.ui.fragment.BrowserFragment;
import com.fennovik.biz.ui.fragment.WebSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** The older web page screen (nothing starts it; its launchers open the browser): launched directly. */
@RunWith(RobolectricTestRunner.class)
public class FMSActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server and login, and the URL check below compares against this
        // instance's baseUrl.
        server = WebSession.startAndLogIn();
    }

    @After
    public void tearDown() {
        WebSession.stop(server);
    }

    @Test
    public void itShowsTheBizPageUnderItsTitleAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FMSActivity.class)
                .putExtra("fms_url", "mobile-hsy/index.html#/contract")
                .putExtra("title_name", "合同");
        FMSActivity screen = Robolectric.buildActivity(FMSActivity.class, intent).setup().get();
        // Lets the fragment's page load run on the main looper so that getLastLoadedUrl has a
        // value to read.
        idle();

        assertEquals("合同", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        BrowserFragment page = (BrowserFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fmsLayout);
        String loaded = shadowWeb(page).getLastLoadedUrl();
        // Only a prefix is compared: the screen joins the path to the server's base URL and
        // appends an askTime query value that the test does not pin down.
        assertTrue(loaded, loaded.startsWith(server.baseUrl() + "mobile-hsy/index.html#/contract?askTime="));

        screen.findViewById(R.id.toolbar_right_image).performClick();
        idle();
        // The right toolbar image acts as the close button: after its click and an idle, the
        // activity is finishing.
        assertTrue(screen.isFinishing());
    }
}
