/*
 * Android application delegate for the Tinker hot-patch entry. While the base context is attached,
 * it enables multidex, stops the finalizer watchdog on two listed device models, and installs
 * Tinker through Bugly's Beta module. In onCreate it initializes app-wide helpers, configures and
 * starts Bugly with automatic patching, then sets up routing.
 */
package com.fennovik.biz.app;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.tinker.entry.DefaultApplicationLike;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.util.DeviceUtil;
import common.Logger;
import router.RouterNavigator;

public class SampleApplicationLike extends DefaultApplicationLike {
    private static final boolean DEVICE_DEV = false;
    public static final String TAG = "Tinker.SampleApplicationLike";

    public SampleApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex must be installed before code touches classes in secondary dex files, so it
        // comes right after super and ahead of patch installation.
        MultiDex.install(base);
        fixOppoAssetManager();
        Beta.installTinker(this);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        AppController.init(getApplication());
        initBugly();
        AppInitializer.init(getApplication());
        initARouter();
    }

    private void initARouter() {
        RouterNavigator.init(getApplication());
    }

    private void initBugly() {
        // These Beta flags are set before Bugly.init below so the patch settings are in place when
        // Bugly starts: patches download and apply automatically, and the user is not prompted to
        // restart.
        Beta.enableHotfix = true;
        Beta.canAutoDownloadPatch = true;
        Beta.canAutoPatch = true;
        Beta.canNotifyUserRestart = false;
        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onPatchReceived(String s) {
                Logger.d("补丁下载地址:" + s);
            }

            @Override
            public void onDownloadSuccess(String s) {
                Logger.d("补丁下载成功");
            }

            @Override
            public void onDownloadFailure(String s) {
                Logger.d("补丁下载失败:" + s);
            }

            @Override
            public void onApplySuccess(String s) {
                Logger.d("补丁应用成功");
            }

            @Override
            public void onApplyFailure(String s) {
                Logger.d("补丁应用失败:" + s);
            }

            // Rollback and download-progress events are ignored; only receive, download and apply
            // results are logged.
            @Override
            public void onPatchRollback() {

            }

            @Override
            public void onDownloadReceived(long l, long l1) {

            }
        };

        Application context = getApplication();
        String deviceId = DeviceUtil.getDeviceId(context);//获取用户的设备ID
        Bugly.putUserData(context, "deviceId", deviceId);//自定义用户ID
        Bugly.putUserData(context, "BUGLY_APK_ID", "base_5.0.1");//自定义应用的唯一标记
        Bugly.putUserData(context, "versionCode", String.valueOf(20230711));
        Bugly.putUserData(context, "versionName", "5.0.1");
        Bugly.init(context, "YOUR_BUGLY_APP_ID", false);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    private void fixOppoAssetManager() {
        // A null or empty model string skips the workaround; otherwise a substring match on either
        // listed model triggers it.
        String model = Build.MODEL;
        // 需过滤OPPO A5以及OPPO R9
        if (!TextUtils.isEmpty(model) && (model.contains("OPPO R9") || model.contains("OPPO A5"))) {
            try {
                // 通过反射停止 FinalizerWatchdogDaemon
                @SuppressLint("PrivateApi")
                Class<?> daemons = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");

                // stop is declared on the watchdog's superclass, not on the watchdog class itself,
                // so it is looked up there and made accessible.
                Method stopMethod = daemons.getSuperclass().getDeclaredMethod("stop");
                stopMethod.setAccessible(true);

                Field field = daemons.getDeclaredField("INSTANCE");
                field.setAccessible(true);

                // INSTANCE is static, so it is read with a null receiver, and that daemon
                // singleton is stopped; after this, slow finalizers no longer trip the watchdog's
                // timeout.
                stopMethod.invoke(field.get(null));
            } catch (Throwable throwable) {
                // Any failure, such as the class or member being absent on a runtime, is printed
                // and ignored so startup continues.
                throwable.printStackTrace();
            }
        }
    }
}
