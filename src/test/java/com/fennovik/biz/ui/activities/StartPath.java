package com.fennovik.biz.ui.activities;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.fennovik.biz.R;

import app.config.BaseInfo;
import net.ApiUrls;
import server.StandInServer;

/**
 * What the start-path tests share: the back-end stand-in started and the app's hosts pointed at it, a device on
 * which no one has logged in yet, and the user's fingers (type, click) and eyes (the next screen started).
 */
final class StartPath {

    private static final String[] HOSTS = {"api.baseUrl", "api.bizUrl", "api.imageUrl"};

    static StandInServer startServer() throws Exception {
        routeFromThisTest();
        StandInServer server = new StandInServer();
        server.start(0);
        for (String host : HOSTS) {
            System.setProperty(host, server.baseUrl());
        }
        ApiUrls.applySetting();
        BaseInfo info = BaseInfo.getInstance();
        info.setLastLoginAccount(null);
        info.setLastLoginPassword(null);
        info.setLastLoginEmployeeGroup(null);
        info.setLoginToken(null);
        info.setEmail(null);
        info.setMobile(null);
        info.setEmailActive(false);
        info.setMobileActive(false);
        info.setNeedModifiedPwd(false);
        info.setEtupEnable(0);
        info.setFmsDeposit(false);
        return server;
    }

    /**
     * ARouter starts screens from the Application it was first given, which in a test run is the first test's: it
     * is handed this test's, as a device has only one.
     */
    private static void routeFromThisTest() throws ReflectiveOperationException {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    static void stopServer(StandInServer server) {
        server.stop();
        for (String host : HOSTS) {
            System.clearProperty(host);
        }
    }

    /** The permissions LoadingActivity asks for, as a person allows them. */
    static void allowPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.SEND_SMS);
    }

    /** The screen the app started last, or null when it started none. */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen as Android starts it from the app's intent. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void click(View view) {
        view.performClick();
        // the bound listeners take one click at a time until the main thread has run
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    /** Runs the main thread until done holds: the replies come from the network's threads. */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("nothing came within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Waits for the next screen the app starts. */
    static Intent awaitStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** The login screen, opened as LoadingActivity opens it when no one is logged in. */
    static LoginActivity openLogin() {
        return open(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("autoLogin", false));
    }

    /** Types the account and password on the login screen and taps the login button, as the user does. */
    static LoginActivity logIn(LoginActivity login, String account, String password) {
        type(login, R.id.userNameEdit, account);
        type(login, R.id.passwordEdit, password);
        click(login, R.id.loginBtn);
        return login;
    }

    private StartPath() {
    }
}
