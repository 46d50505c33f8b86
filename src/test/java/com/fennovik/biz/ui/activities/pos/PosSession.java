package com.fennovik.biz.ui.activities.pos;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.account.AccountActions;
import app.config.BaseInfo;
import app.util.ClickUtils;
import cart.PosCartManager;
import com.fennovik.biz.entity.login.LoginInfoRsp;
import com.fennovik.biz.manager.bean.pos.CartInfoRes;
import net.ApiUrls;
import server.StandInServer;

/**
 * What the POS tests share: the back-end stand-in started with the app's hosts pointed at it, a store account logged
 * in through the app's own login call, an empty cart on the device and the camera allowed; a picture of a code for
 * the scanner; waiting for replies; dialogs and texts.
 */
public final class PosSession {

    private static final String[] HOSTS = {"api.baseUrl", "api.bizUrl", "api.imageUrl"};

    /** The store keeper 31001 logged in. */
    public static StandInServer startAndLogIn() throws Exception {
        StandInServer server = new StandInServer();
        server.start(0);
        for (String host : HOSTS) {
            System.setProperty(host, server.baseUrl());
        }
        ApiUrls.applySetting();
        LoginInfoRsp[] reply = new LoginInfoRsp[1];
        boolean[] done = new boolean[1];
        new AccountActions(null).login((response, msg) -> {
            reply[0] = response;
            done[0] = true;
        }, "31001", "123456", "1");
        await(() -> done[0]);
        if (reply[0] == null || !reply[0].success || BaseInfo.getInstance().getStoreCode() == null) {
            throw new AssertionError("the store keeper could not log in");
        }
        PosCartManager.getInstance().resetCachedModel(null);
        // the double-tap guard remembers the last tap of an earlier test, on that test's clock
        Field lastTap = ClickUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, -ClickUtils.FAST_CLICK_INTERVAL);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return server;
    }

    public static void stop(StandInServer server) {
        server.stop();
        for (String host : HOSTS) {
            System.clearProperty(host);
        }
    }

    /** The intent HomeFragment.openPage builds. */
    public static Intent fromHome(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("From", "MAIN_HOME");
    }

    /** A picture of a code as the camera would see it: black modules on white with a quiet zone. */
    public static Bitmap code(String text, BarcodeFormat format) throws Exception {
        int width = format == BarcodeFormat.QR_CODE ? 300 : 400;
        int height = format == BarcodeFormat.QR_CODE ? 300 : 160;
        BitMatrix matrix = new MultiFormatWriter().encode(text, format, width, height);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass on the main thread (delayed work runs; the double-tap guards reset). */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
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

    /** The dialog of the dialog fragment shown under the tag, once it is up and filled (null when there is none). */
    public static Dialog dialogOf(Activity activity, String tag) {
        DialogFragment f = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        return f == null || f.getDialog() == null || !f.getDialog().isShowing() ? null : f.getDialog();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the view after the double-tap guards have reset. */
    public static void tap(View view) {
        pass(1000);
        view.performClick();
        idle();
    }

    /** The dialog shown last, while it shows (null otherwise). */
    public static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    public static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen the app asked to start last (taken off the queue). */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Puts a line on the store's cart the way the add-to-cart dialogs do, and waits for the cart's answer. */
    public static void addToCart(String pCode, String name, String barCode, float price, int num) throws InterruptedException {
        CartInfoRes.SkusBean line = new CartInfoRes.SkusBean();
        line.operateId = PosCartManager.getInstance().getCachedModel().operateId;
        line.pCode = pCode;
        line.goodsName = name;
        line.barCode = barCode;
        line.price = price;
        line.goodsNum = num;
        line.checkbox = 1;
        line.recordType = 5;
        boolean[] done = new boolean[1];
        PosCartManager.getInstance().addProductToCart(line, () -> done[0] = true);
        await(() -> done[0]);
    }

    /** The store's cart as the app reads it next. */
    public static CartInfoRes.ModelDTO cart() throws InterruptedException {
        boolean[] done = new boolean[1];
        PosCartManager.getInstance().fetchCartModel(() -> done[0] = true);
        await(() -> done[0]);
        return PosCartManager.getInstance().getCachedModel();
    }

    private PosSession() {
    }
}
