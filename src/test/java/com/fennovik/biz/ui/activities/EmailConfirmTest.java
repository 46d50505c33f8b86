/*
 * Tests the e-mail screen in both cases it handles after login. An inactive e-mail is typed and
 * activated, which leads to the main screen. An active one is replaced, which closes the screen.
 * openAfterLogin logs in through AccountActions and opens the screen only after the login
 * callback, so the screen starts from the state the login left, such as the current e-mail it
 * shows. Results are read from BaseInfo and from the next started activity.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.StartPath.await;
import static com.fennovik.biz.ui.activities.StartPath.awaitStarted;
import static com.fennovik.biz.ui.activities.StartPath.click;
import static com.fennovik.biz.ui.activities.StartPath.open;
import static com.fennovik.biz.ui.activities.StartPath.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fennovik.biz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.account.AccountActions;
import app.config.BaseInfo;
import server.StandInServer;

/** START-8: the e-mail is activated after login, or changed from the settings. */
@RunWith(RobolectricTestRunner.class)
public class EmailConfirmTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StartPath.startServer();
    }

    @After
    public void tearDown() {
        StartPath.stopServer(server);
    }

    /** Logs in as the login screen does, up to the point where it opens the e-mail screen. */
    private EmailConfirmActivity openAfterLogin(String account, String password) throws InterruptedException {
        // A one-slot array lets the callback lambda set the flag; the login response itself is
        // ignored.
        boolean[] done = new boolean[1];
        new AccountActions(null).login((response, msg) -> done[0] = true, account, password, "1");
        await(() -> done[0]);
        return open(EmailConfirmActivity.class, new Intent(RuntimeEnvironment.getApplication(), EmailConfirmActivity.class));
    }

    @Test
    public void anInactiveEmailIsActivatedBeforeTheMainScreen() throws Exception {
        // Account 31003 starts with an inactive e-mail, so the screen asks for one to activate.
        EmailConfirmActivity screen = openAfterLogin("31003", "222222");

        // a plus sign reaches the server as typed, not as a space
        type(screen, R.id.email_et, "qian+shop@store.example");
        click(screen, R.id.submit_button);

        // Activation ends by starting the main screen. BaseInfo then holds the e-mail exactly as
        // typed, plus sign included.
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertTrue(BaseInfo.getInstance().isEmailActive());
        assertEquals("qian+shop@store.example", BaseInfo.getInstance().getEmail());
    }

    @Test
    public void anActiveEmailIsChangedAndTheScreenCloses() throws Exception {
        // Account 31001 already has an active e-mail, which the screen shows as the current one.
        EmailConfirmActivity screen = openAfterLogin("31001", "123456");
        assertEquals("wang@store.example", ((android.widget.TextView) screen.findViewById(R.id.current_email_tv)).getText().toString());

        type(screen, R.id.new_email_et, "wang2@store.example");
        click(screen, R.id.submit_button);

        await(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("wang2@store.example", BaseInfo.getInstance().getEmail());
        // A change only closes the screen; no other screen is started.
        assertNull(StartPath.nextStarted());
    }
}
