/*
 * Application entry point that sets up MultiDex and, on certain device models, stops a runtime
 * watchdog daemon before onCreate. onCreate then runs, in order, the app initializer, crash
 * reporting, the global controller, routing and foreground tracking. The foreground listener
 * records when the app goes to the background and sends an APP_Hide analytics event. On a return
 * after more than 30 minutes, it logs out, clears the session and shows a toast.
 */
package com.fennovik.biz.app;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.config.AuthHelper;

import app.util.AnalyticsHelper;
import app.util.ToastUtils;
import router.RouterNavigator;

/**
 * App入口
 */
public class TupApplication extends MultiDexApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
        //解决Oppo的一个bug
      fixOppoAssetManager();
    }

    /**
     * Uses reflection to find the nested FinalizerWatchdogDaemon class, the declared stop method
     * of its superclass and its static INSTANCE field, then calls stop on that instance. Any
     * failure is printed and ignored, so startup continues.
     */
    private void fixOppoAssetManager() {
        String brand = Build.MODEL;
        // The model is matched by substring, and an empty model skips the whole step.
        if(!TextUtils.isEmpty(brand) && (brand.contains("OPPO R9") || brand.contains("OPPO A5"))) {
            try {
                Class clz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
                Method method = clz.getSuperclass().getDeclaredMethod("stop");
                method.setAccessible(true);
                Field field = clz.getDeclaredField("INSTANCE");
                field.setAccessible(true);
                Object obj = field.get(null);
                method.invoke(obj);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.getInstance().init(this);
        // 设置bugly参数
        initBugly();
        // 全局参数初始化
        AppController.init(this);
        // 初始化路由模块
        initARouter();
        // 初始化应用前后台状态监听
        initAppStatusListener();

    }

    private void initARouter() {
        RouterNavigator.init(this);
    }

    /**
     * 初始化应用前后台状态监听
     */
    private void initAppStatusListener() {
        AppForegroundTracker.install(this).addListener(new AppForegroundTracker.ForegroundListener() {
            // Zero means no background has happened yet, so the first foreground never logs out.
            private long lastBackgroundTime = 0;

            @Override
            public void onForeground() {
                // 30 * 60 * 1000 = 1,800,000 ms. A return 1,800,001 ms after going to the
                // background logs out; exactly 1,800,000 ms does not.
                if (lastBackgroundTime > 0 && (System.currentTimeMillis() - lastBackgroundTime > 30 * 60 * 1000)) {
                    // 30分钟未操作使用app，系统自动退出登录
                    AuthHelper.logout();
                    AuthHelper.clearSession();
                    ToastUtils.showLongToast("由于您长时间未操作使用App，为了保障您的账户信息安全，系统已为您退出登录");
                }
            }

            @Override
            public void onBackground() {
                lastBackgroundTime = System.currentTimeMillis();
                AnalyticsHelper.onEventDefault("APP_Hide", AnalyticsHelper.getInstance().createEventMap());
            }
        });
    }

    private void initBugly() {
        // 设置版本号、版本名称
        CrashReport.putUserData(this, "versionCode", String.valueOf(20250313));
        CrashReport.putUserData(this, "versionName", "5.10.0");
        // The third argument turns Bugly's debug mode off.
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
