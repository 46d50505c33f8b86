package com.fennovik.biz.ui.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import app.account.AccountActions;
import app.config.BaseInfo;
import net.ApiUrls;
import server.StandInServer;

/**
 * What the tests of the messages, settings, staff, contract and work-order screens share: the back-end stand-in
 * started with the app's hosts pointed at it, a store keeper logged in as the login screen logs in, and the
 * user's fingers (type, click) and eyes (rows of a list, the next screen started).
 */
final class AreaSession {

    private static final String[] HOSTS = {"api.baseUrl", "api.bizUrl", "api.imageUrl", "api.fileUrl"};

    /** Starts the stand-in and logs in the store keeper of store 31001. */
    static StandInServer start() throws Exception {
        // ARouter starts screens from the Application it was first given: this test's, as a device has one
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        // the fast-click guard's last tap may come from an earlier test's clock
        Field lastClick = app.util.ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, -app.util.ClickUtils.FAST_CLICK_INTERVAL);
        StandInServer server = new StandInServer();
        server.start(0);
        for (String host : HOSTS) {
            System.setProperty(host, server.baseUrl());
        }
        ApiUrls.applySetting();
        boolean[] done = new boolean[1];
        String[] failure = new String[1];
        new AccountActions(null).login((rsp, msg) -> {
            failure[0] = rsp == null ? msg : null;
            done[0] = true;
        }, "31001", "123456", "1");
        await(() -> done[0]);
        if (failure[0] != null) throw new AssertionError("login failed: " + failure[0]);
        return server;
    }

    static void stop(StandInServer server) {
        server.stop();
        for (String host : HOSTS) {
            System.clearProperty(host);
        }
        BaseInfo.getInstance().setLoginToken(null);
    }

    /** Starts the screen as Android starts it from the app's intent. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void click(View view) {
        // a person's taps are apart: the shared 500 ms fast-click guard lets each one through
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        // the bound listeners take one click at a time until the main thread has run
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    /**
     * Runs the main thread until done holds: the replies come from the network's threads. The clock moves on as
     * the real time does, so that delayed work (on the main or a background thread) comes due.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("nothing came within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        }
    }

    /** The screen the app started last, or null when it started none. */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the next screen the app starts (from an activity or from the application). */
    static Intent awaitStarted(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = from != null ? shadowOf(from).getNextStartedActivity() : null) != null
                || (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** The list's rows laid out on the screen, as the user sees them. */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The text of the view id in the row at position (data position, after any header). */
    static String rowText(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder row = laidOut(list).findViewHolderForAdapterPosition(position);
        if (row == null) throw new AssertionError("no row " + position);
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    /** How many items the list's adapter holds (rows of data, without header, footer or load-more rows). */
    static int items(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = laidOut(list).findViewHolderForAdapterPosition(position);
        if (row == null) throw new AssertionError("no row " + position);
        return row.itemView;
    }

    private AreaSession() {
    }
}
