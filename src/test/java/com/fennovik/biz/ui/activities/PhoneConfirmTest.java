/*
 * Walks the mobile activation that follows a login as 31003, using StartPath helpers and the
 * server started in setUp. The Intent the login starts is opened as PhoneConfirmActivity. The test
 * enters a mobile, asks for a code and waits for the countdown, types the code and takes a region
 * from the dialog, then submits. It checks that EmailConfirmActivity comes next and that BaseInfo
 * now holds the mobile and the area.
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

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.fennovik.biz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.config.BaseInfo;
import server.StandInServer;

/** START-7: after login, a store keeper activates a mobile with an SMS code and a region, then the e-mail. */
@RunWith(RobolectricTestRunner.class)
public class PhoneConfirmTest {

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
    public void theMobileIsActivatedWithARegion() throws Exception {
        logIn(openLogin(), "31003", "222222");
        Intent activate = awaitStarted();
        assertEquals(PhoneConfirmActivity.class.getName(), activate.getComponent().getClassName());
        PhoneConfirmActivity screen = open(PhoneConfirmActivity.class, activate);

        type(screen, R.id.mobile_tel_num, "13900000003");
        click(screen, R.id.sms_code);
        TextView getCode = screen.findViewById(R.id.sms_code);
        // The wait ends when the code button's text starts with 剩余, its countdown state; only then
        // is the code typed.
        await(() -> getCode.getText().toString().startsWith("剩余"));
        type(screen, R.id.sms_code_et, "123456");
        click(screen, R.id.select_ll);
        Dialog regions = ShadowDialog.getLatestDialog();
        // ok_btn is pressed without moving the pickers, so the region shown is the one the dialog
        // preselects.
        click(regions.findViewById(R.id.ok_btn));
        // The label joins the three region levels with no separator, while BaseInfo's active area
        // keeps only the last level.
        assertEquals("北京市北京市东城区", ((TextView) screen.findViewById(R.id.select)).getText().toString());
        click(screen, R.id.submit);

        assertEquals(EmailConfirmActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals("13900000003", BaseInfo.getInstance().getMobile());
        assertEquals("东城区", BaseInfo.getInstance().getActiveArea());
    }
}
