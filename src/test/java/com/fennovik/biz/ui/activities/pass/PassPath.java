package com.fennovik.biz.ui.activities.pass;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import app.account.AccountActions;
import app.config.BaseInfo;
import net.ApiUrls;
import net.StandIn;
import server.StandInServer;

/** What the new-store pass tests share: the back-end stand-in, a logged-in store keeper, waiting for replies. */
final class PassPath {

    private static final String[] HOSTS = {"api.baseUrl", "api.bizUrl", "api.imageUrl"};

    /** Starts the stand-in, points the app at it and logs the store keeper 31001 in. */
    static StandInServer startAndLogIn() throws Exception {
        return startAndLogIn("31001", "123456");
    }

    /** As above for another store keeper (31003 and 31004 are further along the pass). */
    static StandInServer startAndLogIn(String account, String password) throws Exception {
        StandInServer server = new StandInServer();
        server.start(0);
        for (String host : HOSTS) {
            System.setProperty(host, server.baseUrl());
        }
        ApiUrls.applySetting();
        BaseInfo.getInstance().setLoginToken(null);
        boolean[] done = new boolean[1];
        new AccountActions(null).login((response, msg) -> done[0] = true, account, password, "1");
        await(() -> done[0]);
        return server;
    }

    static void stop(StandInServer server) {
        server.stop();
        for (String host : HOSTS) {
            System.clearProperty(host);
        }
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

    /** Taps a view as the user does: the bound listeners take one tap at a time until the main thread has run. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the text view showing text in the dialog on screen (a picker's 确定, a chooser's 相册). */
    static void tapInDialog(String text) {
        click(find(StandIn.dialogShowing(text).getWindow().getDecorView(), text));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private PassPath() {
    }
}
