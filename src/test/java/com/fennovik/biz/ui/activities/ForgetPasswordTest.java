/*
 * Covers the forgotten-password flow from the login screen's trouble link. The store number leads
 * to a masked bound mobile, an SMS code starts a countdown on the button, and a new password typed
 * twice is submitted and then used to log in. The second test leaves the screen during the
 * countdown and checks that the button comes back afterwards. StartPath supplies the server,
 * typing, clicks and the intents that screens start.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.StartPath.await;
import static com.fennovik.biz.ui.activities.StartPath.awaitStarted;
import static com.fennovik.biz.ui.activities.StartPath.click;
import static com.fennovik.biz.ui.activities.StartPath.logIn;
import static com.fennovik.biz.ui.activities.StartPath.nextStarted;
import static com.fennovik.biz.ui.activities.StartPath.open;
import static com.fennovik.biz.ui.activities.StartPath.openLogin;
import static com.fennovik.biz.ui.activities.StartPath.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fennovik.biz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.StandInServer;

/** START-5: the store keeper resets a forgotten password with an SMS code and logs in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Every test starts a fresh server, which tearDown stops, so a password changed in one
        // test does not carry into another.
        server = StartPath.startServer();
    }

    @After
    public void tearDown() {
        StartPath.stopServer(server);
    }

    /** Store 31001's bound mobile is found and a code is sent to it; returns the button, now counting down. */
    private static TextView askForTheCode(ForgetPasswordActivity screen) throws Exception {
        type(screen, R.id.edittext_no, "31001");
        click(screen, R.id.txt_next);
        TextView phone = screen.findViewById(R.id.textview_phone);
        // The masked number only appears once the server has found the store's mobile, and the
        // code button is tapped only after that.
        await(() -> "138****0001".contentEquals(phone.getText()));
        click(screen, R.id.button_getcode);
        TextView getCode = screen.findViewById(R.id.button_getcode);
        // The button text switching to the "剩余" countdown shows that the code request was
        // accepted.
        await(() -> getCode.getText().toString().startsWith("剩余"));
        return getCode;
    }

    @Test
    public void theStoreKeeperSetsANewPasswordThroughTheBoundMobile() throws Exception {
        click(openLogin(), R.id.trouble);
        // nextStarted hands back the intent the login screen asked to start; the test builds the
        // activity from it itself.
        Intent forget = nextStarted();
        assertEquals(ForgetPasswordActivity.class.getName(), forget.getComponent().getClassName());
        ForgetPasswordActivity screen = open(ForgetPasswordActivity.class, forget);

        TextView getCode = askForTheCode(screen);
        type(screen, R.id.edittext_smscode, "123456");
        type(screen, R.id.edittext_oripassword, "654321");
        type(screen, R.id.edittext_repassword, "654321");
        click(screen, R.id.txt_next);
        // The screen finishes only on a successful reset; the toast is checked after that.
        await(screen::isFinishing);
        assertEquals("密码重置成功, 请重新登录", ShadowToast.getTextOfLatestToast());

        logIn(openLogin(), "31001", "654321");
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void theCodeCanBeAskedForAgainAfterLeavingTheScreenDuringTheCountdown() throws Exception {
        click(openLogin(), R.id.trouble);
        // The controller is kept so that the test can drive the lifecycle by hand below.
        ActivityController<ForgetPasswordActivity> controller = Robolectric.buildActivity(ForgetPasswordActivity.class, nextStarted()).setup();
        ForgetPasswordActivity screen = controller.get();
        TextView getCode = askForTheCode(screen);

        // the keeper opens the messages to read the code and comes back
        controller.pause().stop();
        // Five seconds of main-looper time pass while the screen is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        controller.restart().start().resume();
        // After it resumes, 61 more seconds pass; the button must then be enabled again with its
        // retry text, so the countdown did not stall while the screen was away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());
        assertEquals("重新获取验证码", getCode.getText().toString());
    }
}
