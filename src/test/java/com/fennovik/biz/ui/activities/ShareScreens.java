package com.fennovik.biz.ui.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.config.BaseInfo;
import app.util.ClickUtils;
import app.util.StorageUtil;
import net.ApiUrls;
import router.RouterNavigator;
import net.CacheStore;
import server.StandInServer;

/** The share screens' test fixture: the stand-in back end, store keeper 31001 signed in, the photos folder. */
final class ShareScreens {

    static StandInServer startServerAsStoreKeeper() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = new StandInServer();
        server.start(0);
        System.setProperty("api.baseUrl", server.baseUrl());
        System.setProperty("api.bizUrl", server.baseUrl());
        System.setProperty("api.imageUrl", server.baseUrl());
        System.setProperty("api.fileUrl", server.baseUrl());
        ApiUrls.applySetting();
        CacheStore.init(app);
        // what a store keeper's login of 31001 (password 123456) leaves in the session
        BaseInfo info = BaseInfo.getInstance();
        info.setLoginToken("tk-31001");
        info.setStoreCode("31001");
        info.setStoreName("城东示范店");
        info.setEmployeeGroup("1");
        freshStart(app);
        return server;
    }

    /**
     * What the app keeps in statics outlives a test's application: StorageUtil's folders and FileProvider's shared
     * folders (of the JVM's first application) and the tap guard's last tap (on an earlier test's clock). Each
     * test starts afresh.
     */
    static File freshStart(Application app) throws ReflectiveOperationException {
        launcher.Launcher.device(app);
        Field lastTap = ClickUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.set(null, -ClickUtils.FAST_CLICK_INTERVAL);
        Field sharedFolders = FileProvider.class.getDeclaredField("sCache");
        sharedFolders.setAccessible(true);
        ((Map<?, ?>) sharedFolders.get(null)).clear();
        File photos = new File(app.getExternalFilesDir(null), "photos");
        StorageUtil.photosDir = photos.getPath();
        return photos;
    }

    /** The app's router, starting screens from this test's application (ARouter keeps the JVM's first one). */
    static void routeFrom(Application app) throws ReflectiveOperationException {
        RouterNavigator.init(app);
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
    }

    /** Runs the main looper until done holds (replies and background work come from other threads). */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("not done within 20 s");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Runs what the screen left on the main looper. ButterKnife re-enables clicks from a main-thread post after
     * each click: were it dropped at the end of a test, the next tests' clicks would be ignored.
     */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the QR code drawn as a view's background. */
    static String qrTextOfBackground(View view) throws Exception {
        return qrText(((BitmapDrawable) view.getBackground()).getBitmap());
    }

    static String qrText(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        return new MultiFormatReader().decode(binary,
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** The files the screen saved in the photos folder whose names start with prefix. */
    static File[] photos(String prefix) {
        File[] files = new File(StorageUtil.photosDir).listFiles((dir, name) -> name.startsWith(prefix));
        return files == null ? new File[0] : files;
    }

    private ShareScreens() {
    }
}
