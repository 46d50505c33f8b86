/*
 * Checks SettingActivity and the screens it starts, under Robolectric, against a StandInServer
 * that AreaSession starts before each test and stops after. Tests reach settings through the
 * router path /app/Setting, tap views by id with the AreaSession helpers and wait for server
 * replies with await. Child screens are started for a result: each test opens the recorded intent
 * itself, drives that screen until it finishes, then hands its result code and intent back with
 * receiveResult, because the test has to deliver that result itself. The password test then logs
 * in through AccountActions to show the server kept the new password.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.AreaSession.await;
import static com.fennovik.biz.ui.activities.AreaSession.awaitStarted;
import static com.fennovik.biz.ui.activities.AreaSession.click;
import static com.fennovik.biz.ui.activities.AreaSession.nextStarted;
import static com.fennovik.biz.ui.activities.AreaSession.open;
import static com.fennovik.biz.ui.activities.AreaSession.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fennovik.biz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.account.AccountActions;
import app.config.BaseInfo;
import router.RouterNavigator;
import server.StandInServer;

/** ME-7 to ME-10 and START-15: the settings screen, its account changes, the version check and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    /**
     * Started by AreaSession.start in setUp; kept only for AreaSession.stop in tearDown.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AreaSession.start();
    }

    @After
    public void tearDown() {
        AreaSession.stop(server);
    }

    /** The settings screen as 我的 › 设置 opens it (route /app/Setting). */
    private static SettingActivity openSettings() {
        // The router starts settings through an intent that Robolectric records rather than shows;
        // nextStarted takes that intent and open builds SettingActivity from it.
        RouterNavigator.getInstance().build("/app/Setting").navigation();
        return open(SettingActivity.class, nextStarted());
    }

    /**
     * Reads the current text of a view by id. It throws ClassCastException if that view is not a
     * TextView.
     */
    private static String text(SettingActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theScreenShowsTheAccountAndLogsOut() throws Exception {
        SettingActivity settings = openSettings();
        assertEquals("设置", text(settings, R.id.toolbar_title));
        // The mobile must match the session's BaseInfo, while the email and version are fixed
        // values the fixture is expected to produce.
        assertEquals(BaseInfo.getInstance().getMobile(), text(settings, R.id.setting_mobile));
        assertEquals("wang@store.example", text(settings, R.id.setting_email));
        assertEquals("V5.10.0", text(settings, R.id.setting_version));

        // Logout finishes the screen, shows a success toast and leaves BaseInfo without a login
        // token.
        click(settings, R.id.btn_logout);
        await(settings::isFinishing);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertNull(BaseInfo.getInstance().getLoginToken());
    }

    @Test
    public void aChangedActiveMobileIsShownOnReturn() throws Exception {
        SettingActivity settings = openSettings();
        click(settings, R.id.modified_active_mobile);
        // The change screen is started for a result, with From set to Setting.
        Intent change = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals("Setting", change.getStringExtra("From"));
        PhoneConfirmActivity phone = open(PhoneConfirmActivity.class, change);
        type(phone, R.id.mobile_tel_num, "13900000077");
        // Requesting a code starts a countdown. The button text switching to the remaining-time
        // label shows the request succeeded before the code is typed.
        click(phone, R.id.sms_code);
        await(() -> ((TextView) phone.findViewById(R.id.sms_code)).getText().toString().startsWith("剩余"));
        type(phone, R.id.sms_code_et, "123456");
        click(phone, R.id.submit);
        await(phone::isFinishing);

        // Hands the phone screen's result to settings, which must then show the new number.
        shadowOf(settings).receiveResult(change, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        assertEquals("13900000077", text(settings, R.id.setting_mobile));
    }

    @Test
    public void aChangedHotlineIsShownOnReturn() throws Exception {
        // With the etup result code set to 9000 before the screen opens, the hotline row is
        // expected to be visible.
        BaseInfo.getInstance().setEtupResultCode("9000");
        SettingActivity settings = openSettings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.modified_etup_contact).getVisibility());
        click(settings, R.id.modified_etup_contact);
        Intent change = shadowOf(settings).getNextStartedActivityForResult().intent;
        PhoneConfirmActivity phone = open(PhoneConfirmActivity.class, change);
        type(phone, R.id.mobile_tel_num, "13900000088");
        click(phone, R.id.sms_code);
        await(() -> ((TextView) phone.findViewById(R.id.sms_code)).getText().toString().startsWith("剩余"));
        type(phone, R.id.sms_code_et, "123456");
        click(phone, R.id.submit);
        await(phone::isFinishing);

        shadowOf(settings).receiveResult(change, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        // The hotline flow uses the same phone screen, but the number must land in the hotline row
        // rather than the mobile row.
        assertEquals("13900000088", text(settings, R.id.setting_etup_contact));
    }

    @Test
    public void theNewPasswordIsTheOneThatLogsIn() throws Exception {
        SettingActivity settings = openSettings();
        click(settings, R.id.modified_reset_password);
        ResetPasswordActivity reset = open(ResetPasswordActivity.class, shadowOf(settings).getNextStartedActivityForResult().intent);
        type(reset, R.id.ori_password_edit, "123456");
        type(reset, R.id.ori_password, "654321");
        type(reset, R.id.re_password, "654321");
        click(reset, R.id.right_btn);
        await(reset::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // One-element arrays let the callback lambda store results, since captured locals must be
        // effectively final.
        String[] msg = {null};
        boolean[] done = {false};
        // Logs in as 31001 with the new password. The callback gets a null response plus a message
        // on failure, so msg[0] is "ok" only on success.
        new AccountActions(null).login((rsp, m) -> {
            msg[0] = rsp == null ? m : "ok";
            done[0] = true;
        }, "31001", "654321", "1");
        await(() -> done[0]);
        assertEquals("ok", msg[0]);
    }

    @Test
    public void aWrongCurrentPasswordIsRefusedByTheServer() throws Exception {
        // Opened directly with AreaSession.intent, with no settings screen behind it.
        ResetPasswordActivity reset = open(ResetPasswordActivity.class, AreaSession.intent(ResetPasswordActivity.class));
        type(reset, R.id.ori_password_edit, "000000");
        type(reset, R.id.ori_password, "654321");
        type(reset, R.id.re_password, "654321");
        click(reset, R.id.right_btn);
        // A wrong current password passes the screen's own checks and is refused by the server, so
        // the test waits for that toast and the screen stays open.
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());
    }

    @Test
    public void differentNewPasswordsAreNotSent() throws Exception {
        ResetPasswordActivity reset = open(ResetPasswordActivity.class, AreaSession.intent(ResetPasswordActivity.class));
        type(reset, R.id.ori_password_edit, "123456");
        type(reset, R.id.ori_password, "654321");
        // Mismatched new passwords are caught before any request, so the toast is checked at once
        // without await.
        type(reset, R.id.re_password, "654320");
        click(reset, R.id.right_btn);
        assertEquals(reset.getString(R.string.text_psw_not_same), ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
    }

    @Test
    public void theVersionCheckReportsAnUpToDateApp() throws Exception {
        SettingActivity settings = openSettings();
        // The version check answers with an up-to-date toast and leaves settings open.
        click(settings, R.id.modified_check_version);
        await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!settings.isFinishing());
    }
}
