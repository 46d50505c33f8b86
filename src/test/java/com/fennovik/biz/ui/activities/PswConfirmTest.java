/*
 * Follows the forced password change after a first login, using StartPath helpers and the server
 * from setUp. Logging in as 31002 with its first password leads to PswConfirmActivity, where the
 * account's mobile is already filled in. After an SMS code and the new password entered twice,
 * submitting goes back to LoginActivity and clears BaseInfo's need-to-change flag. A second login
 * with the new password then reaches MainActivity, which shows the server kept the change.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.StartPath.await;
import static com.fennovik.biz.ui.activities.StartPath.awaitStarted;
import static com.fennovik.biz.ui.activities.StartPath.click;
import static com.fennovik.biz.ui.activities.StartPath.logIn;
import static com.fennovik.biz.ui.activities.StartPath.open;
import static com.fennovik.biz.ui.activities.StartPath.openLogin;
import static com.fennovik.biz.ui.activities.StartPath.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.fennovik.biz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.BaseInfo;
import server.StandInServer;

/** START-6: a store keeper who must change the password at the first login does so and logs in again. */
@RunWith(RobolectricTestRunner.class)
public class PswConfirmTest {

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
    public void theFirstLoginChangesThePasswordAndReturnsToLogin() throws Exception {
        logIn(openLogin(), "31002", "111111");
        Intent change = awaitStarted();
        assertEquals(PswConfirmActivity.class.getName(), change.getComponent().getClassName());
        PswConfirmActivity screen = open(PswConfirmActivity.class, change);
        assertEquals("13800000002", ((TextView) screen.findViewById(R.id.etl_phone)).getText().toString());

        click(screen, R.id.btn_get_sms_code);
        TextView getCode = screen.findViewById(R.id.btn_get_sms_code);
        // The code button's text starting with 剩余 marks its countdown; the code is typed only
        // after that.
        await(() -> getCode.getText().toString().startsWith("剩余"));
        type(screen, R.id.etl_sms_code, "123456");
        type(screen, R.id.etl_eye_ori_password, "777777");
        // Both password fields get the same value; this test does not cover a mismatch.
        type(screen, R.id.etl_eye_re_password, "777777");
        click(screen, R.id.btn_submit);

        assertEquals(LoginActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertFalse(BaseInfo.getInstance().isNeedModifiedPwd());
        // Only the new password is tried, and reaching MainActivity with 777777 shows the server
        // stored it.
        logIn(openLogin(), "31002", "777777");
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }
}
