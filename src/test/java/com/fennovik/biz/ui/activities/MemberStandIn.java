package com.fennovik.biz.ui.activities;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import app.config.BaseInfo;
import app.util.ClickUtils;
import butterknife.internal.DebouncingOnClickListener;
import net.ApiUrls;
import net.TestServer;
import server.StandInServer;

import org.robolectric.shadows.ShadowSystemClock;

/** The back-end stand-in started for a member test, with the store keeper of store 31001 logged in. */
final class MemberStandIn {

    final StandInServer server = new StandInServer();

    MemberStandIn() throws IOException {
        server.start(0);
        System.setProperty("api.baseUrl", server.baseUrl());
        System.setProperty("api.imageUrl", server.baseUrl());
        System.setProperty("api.bizUrl", server.baseUrl());
        ApiUrls.applySetting();
        BaseInfo info = BaseInfo.getInstance();
        info.setLoginToken("tk-31001");
        info.setStoreCode("31001");
        info.setStoreId(1001L);
        info.setEmployeeCode("31001");
        info.setEmployeeGroup("1");
        // the double-tap guard keeps the time of the last tap in an earlier test, whose clock ran further
        try {
            Field last = ClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, -ClickUtils.FAST_CLICK_INTERVAL);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    void stop() {
        server.stop();
    }

    /** Runs the main looper until done holds (the stand-in answers on other threads). */
    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        TestServer.awaitMain(done);
    }

    /**
     * A tap, after the shared 500 ms double-tap guard and ButterKnife's debounce have passed (its handler
     * belongs to the main looper of the first test in this JVM, so it is re-armed here).
     */
    static void tap(View view) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

}
