/*
 * Logs in through the login screen with accounts the server started in setUp accepts, then checks
 * which screen starts next and what BaseInfo keeps. openLogin and logIn come from StartPath. A
 * successful login shows up as the main screen being started. A failed one shows up as a toast,
 * with no screen started and the login screen still open. The clerk test switches to the second
 * child of userLoginTab before typing, and the store test logs in twice in a row to see the main
 * screen change with the account.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.StartPath.await;
import static com.fennovik.biz.ui.activities.StartPath.awaitStarted;
import static com.fennovik.biz.ui.activities.StartPath.click;
import static com.fennovik.biz.ui.activities.StartPath.logIn;
import static com.fennovik.biz.ui.activities.StartPath.open;
import static com.fennovik.biz.ui.activities.StartPath.nextStarted;
import static com.fennovik.biz.ui.activities.StartPath.openLogin;
import static com.fennovik.biz.ui.activities.StartPath.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.fennovik.biz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.config.BaseInfo;
import net.StandIn;
import server.StandInServer;

/** START-4: the store keeper and the clerk log in with the stand-in's accounts; wrong input shows the messages. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StartPath.startServer();
    }

    @After
    public void tearDown() {
        StartPath.stopServer(server);
    }

    @Test
    public void theStoreKeeperLogsInToTheMainScreen() throws Exception {
        logIn(openLogin(), "31001", "123456");

        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
        BaseInfo info = BaseInfo.getInstance();
        // The keeper's session keeps token tk-31001, employee group "1", the account just used,
        // eTUP enabled as 1 and the deposit flag set.
        assertEquals("tk-31001", info.getLoginToken());
        assertEquals("1", info.getEmployeeGroup());
        assertEquals("31001", info.getLastLoginAccount());
        assertEquals(1, info.getEtupEnable());
        assertTrue(info.isFmsDeposit());
    }

    /** START-9, HOME-1: the main screen follows the store of the account just logged in on this device. */
    @Test
    public void theMainScreenFollowsTheStoreOfTheAccountLoggedIn() throws Exception {
        launcher.Launcher.device(RuntimeEnvironment.getApplication());
        logIn(openLogin(), "31005", "444444");
        // Account 31005 belongs to a store that shows the closing notice and gets no order tab.
        MainActivity closed = open(MainActivity.class, awaitStarted());
        assertTrue(StandIn.anyDialogShows("结业起30天后将无法再登录APP"));
        assertEquals(View.GONE, closed.findViewById(R.id.orderLayout).getVisibility());

        // A later login with 31001 on the same device must replace that store's state, so the
        // order tab is visible again.
        logIn(openLogin(), "31001", "123456");
        MainActivity open = open(MainActivity.class, awaitStarted());
        assertEquals(View.VISIBLE, open.findViewById(R.id.orderLayout).getVisibility());
    }

    @Test
    public void theClerkLogsInOnTheClerkTab() throws Exception {
        LoginActivity login = openLogin();
        // Child 1 of the tab group is the clerk tab; the clerk's group "0" is then stored both as
        // the current group and as the last-used one.
        click(((ViewGroup) login.findViewById(R.id.userLoginTab)).getChildAt(1));
        logIn(login, "13800000011", "123456");

        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals("0", BaseInfo.getInstance().getEmployeeGroup());
        assertEquals("0", BaseInfo.getInstance().getLastLoginEmployeeGroup());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = logIn(openLogin(), "31001", "654321");

        // The server's message arrives asynchronously, so the toast is awaited rather than read at
        // once.
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
        assertFalse(login.isFinishing());
    }

    @Test
    public void anEmptyFieldIsAskedFor() {
        LoginActivity login = openLogin();
        click(login, R.id.loginBtn);
        // The account is checked before the password: with both fields empty only the account
        // prompt shows, and the password prompt needs the account filled in first.
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.userNameEdit, "31001");
        click(login, R.id.loginBtn);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }
}
