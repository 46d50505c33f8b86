package com.fennovik.biz.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.fennovik.biz.R;
import com.fennovik.biz.base.BaseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.account.AccountActions;
import app.config.BaseInfo;
import app.config.SessionState;
import com.fennovik.biz.entity.login.LoginInfoRsp;
import net.ApiUrls;
import server.StandInServer;

/**
 * What the web and classroom tests share: the back-end stand-in started with the app's hosts pointed at it and the
 * store keeper 31001 logged in through the app's own login call; a host screen that holds a tab the way the main
 * screen does; the web view inside the X5 stand-in.
 */
public final class WebSession {

    private static final String[] HOSTS = {"api.baseUrl", "api.bizUrl", "api.imageUrl"};

    /** A screen holding one tab fragment in its container, as the main screen holds its tabs. */
    public static class TabHost extends BaseActivity {
        @Override
        protected int getLayoutId() {
            return R.layout.activity_browser;
        }

        @Override
        protected void requestData() {
        }

        @Override
        protected void initLayout() {
        }
    }

    public static StandInServer startAndLogIn() throws Exception {
        // ARouter starts screens from the first Application it was given: hand it this test's, as a device has one
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        StandInServer server = new StandInServer();
        server.start(0);
        for (String host : HOSTS) {
            System.setProperty(host, server.baseUrl());
        }
        ApiUrls.applySetting();
        SessionState.INSTANCE.setWebLoggedIn(false);
        LoginInfoRsp[] reply = new LoginInfoRsp[1];
        boolean[] done = new boolean[1];
        new AccountActions(null).login((response, msg) -> {
            reply[0] = response;
            done[0] = true;
        }, "31001", "123456", "1");
        await(() -> done[0]);
        if (reply[0] == null || !BaseInfo.getInstance().isStoreAccount()) {
            throw new AssertionError("the store keeper could not log in");
        }
        return server;
    }

    public static void stop(StandInServer server) {
        server.stop();
        for (String host : HOSTS) {
            System.clearProperty(host);
        }
    }

    /** The main screen as the login screen opens it, with the tab of the given bottom button chosen. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T tabOfMain(int button) {
        launcher.Launcher.device(RuntimeEnvironment.getApplication());
        com.fennovik.biz.ui.activities.MainActivity main =
                Robolectric.buildActivity(com.fennovik.biz.ui.activities.MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        idle();
        return (T) main.getCurrentFragment();
    }

    /** Shows the tab in a host screen, as the main screen adds it to its container. */
    public static <T extends Fragment> T host(T tab) {
        TabHost host = Robolectric.buildActivity(TabHost.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(R.id.fl_container, tab).commitNow();
        idle();
        return tab;
    }

    /** The platform web view the X5 stand-in wraps inside the fragment's page view. */
    public static android.webkit.WebView webView(BrowserFragment page) {
        return (android.webkit.WebView) ((android.view.ViewGroup) page.requireView().findViewById(R.id.fmsWebView)).getChildAt(0);
    }

    public static ShadowWebView shadowWeb(BrowserFragment page) {
        return shadowOf(webView(page));
    }

    /** The screen the app started last (null when none). */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until done holds: the replies come from the network's threads. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("nothing came within 10 s");
            }
            idle();
            Thread.sleep(10);
        }
    }

    private WebSession() {
    }
}
