package com.fennovik.biz.ui.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import app.config.BaseInfo;
import app.util.ClickUtils;
import net.ApiUrls;
import net.CacheStore;
import server.StandInServer;

/**
 * What the eTUP screen tests share: the back-end stand-in started with the app's hosts pointed at it and the store
 * keeper of store 31001 logged in; the user's fingers (click, type) and eyes (texts on screen, the toast, the next
 * screen started).
 */
final class EtupPath {

    private static final String[] HOSTS = {"api.baseUrl", "api.bizUrl", "api.imageUrl"};
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    static StandInServer startServer() throws Exception {
        CacheStore.init(RuntimeEnvironment.getApplication());
        StandInServer server = new StandInServer();
        server.start(0);
        for (String host : HOSTS) {
            System.setProperty(host, server.baseUrl());
        }
        ApiUrls.applySetting();
        BaseInfo info = BaseInfo.getInstance();
        info.setLoginToken("tk-31001");
        info.setStoreCode("31001");
        info.setStoreId(1001L);
        info.setEmployeeGroup("1");
        // the tap guard remembers the last tap of an earlier test, on that test's clock
        Field lastTap = ClickUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, -ClickUtils.FAST_CLICK_INTERVAL);
        return server;
    }

    static void stopServer(StandInServer server) {
        // the screens leave the bus (and their timers) as Android destroys them
        for (ActivityController<?> screen : OPENED) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the test
            }
        }
        OPENED.clear();
        server.stop();
        for (String host : HOSTS) {
            System.clearProperty(host);
        }
    }

    /** Starts the screen as Android starts it from the caller's intent. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    static void click(View view) {
        // the screens guard against double taps for 500 ms
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        idle();
    }

    static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until done holds: the replies come from the network's threads. */
    /** A check that may fail with the network's exceptions. */
    interface Check {
        boolean holds() throws Exception;
    }

    static void awaitReply(Check done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("nothing came within 10 s");
            }
            idle();
            Thread.sleep(10);
        }
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("nothing came within 10 s");
            }
            idle();
            Thread.sleep(10);
        }
    }

    /** Lets the screen's delayed work (postDelayed) run. */
    static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String toast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts a list shows: each row's TextViews, in order, rows laid out at full height. */
    static List<String> texts(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The row view at the adapter position, after laying the list out. */
    static View row(RecyclerView list, int position) {
        texts(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position);
        }
        return holder.itemView;
    }

    /** Turns the open picker's wheel to this row and taps 确定. */
    static void pickOption(int row) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<View> all = new ArrayList<>();
        views(root, all);
        View submit = null;
        for (View v : all) {
            if (v instanceof NumberPicker) {
                ((NumberPicker) v).setValue(row);
            } else if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                submit = v;
            }
        }
        click(submit);
    }

    private static void views(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private EtupPath() {
    }
}
