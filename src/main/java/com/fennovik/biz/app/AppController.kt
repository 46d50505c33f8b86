/*
 * Holds app-wide state for the Android app: a weakly held stack of live activities, the current
 * work-order route and a route stack, plus startup of logging, endpoints, push, analytics, storage
 * and the X5 web core. The static init(application) has to run before anything reads application
 * or context, because context, initJPush and StorageUtil all use the stored application. It
 * registers lifecycle callbacks that keep activityStack in creation order. They also count started
 * activities, so that a route saved when the app goes to the background from a work-order screen
 * is reopened through ARouter when MainActivity brings it back.
 */
package com.fennovik.biz.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import com.tencent.smtt.sdk.QbSdk
import java.lang.ref.WeakReference
import com.alibaba.android.arouter.launcher.ARouter
import net.ApiUrls
import common.Logger
import image.ImageLoader
import app.util.AnalyticsHelper
import app.util.StorageUtil

class AppController {

    var currentRoute = "/app/WorkOrder"
        set(value) {
            field = value
        }

    /**
     * Routes of the open work-order screens, with the newest last. The work-order activities push
     * and pop entries here, and finishWorkOrderActivities clears it.
     */
    val routeStack = ArrayList<String>()

    /**
     * The last entry is the most recently created tracked activity. The result is null when the
     * stack is empty or when that activity has already been garbage-collected.
     */
    val topActivity: Activity?
        get() {
            val count = AppController.activityStack.size
            return if (count - 1 >= 0) AppController.activityStack[count - 1].get() else null
        }

    /**
     * Throws if the static init has not yet stored the application.
     */
    val context: Context
        get() = AppController.application!!.baseContext

    /**
     * The lock is taken on the stack itself. finish only schedules destruction, so the later
     * onActivityDestroyed calls find nothing left to remove.
     */
    fun finishAllActivities() {
        synchronized(AppController.activityStack) {
            for (i in AppController.activityStack) {
                i.get()?.finish()
            }
            AppController.activityStack.clear()
        }
    }

    /**
     * Only activities whose class name contains "WorkOrder" are finished, and their entries stay
     * until onActivityDestroyed prunes them. Route state then returns to the base work-order
     * route.
     */
    fun finishWorkOrderActivities() {
        synchronized(AppController.activityStack) {
            for (i in AppController.activityStack) {
                if (i.get()?.getLocalClassName()?.contains("WorkOrder") == true) {
                    i.get()?.finish()
                }
            }
            AppController.getInstance().routeStack.clear()
            currentRoute = "/app/WorkOrder"
        }
    }

    /**
     * Download progress from ImageLoader is forwarded to onCallback.
     */
    private fun initEventListener() {
        ImageLoader.init(
            AppController.application,
            StorageUtil.cacheDir
        ) { down, speed -> onCallback(down, speed) }
    }

    private fun initLogger() {
        Logger.setDebug(false)
        Logger.setTag("lqc")
    }

    private fun setBaseUrls() {
        ApiUrls.baseUrl = "https://api.vendor.example/"
        ApiUrls.imageUrl = "http://img.vendor.example/"
        ApiUrls.bizUrl = "https://biz.vendor.example/"
        ApiUrls.applySetting()
    }

    private fun onCallback(downloadBytes: Long, totalBytes:Long) {
    }

    private fun initJPush() {
        JPushInterface.setDebugMode(false)
        JCollectionAuth.setAuth(context, true)
        JPushInterface.init(AppController.application)
    }

    /**
     * Needs the static init(application) to have stored the application first.
     */
    fun init() {
        initLogger()
        setBaseUrls()
        initJPush()
        AnalyticsHelper.initUmeng(context)
        StorageUtil.createAllDirs(AppController.application)
    }

    companion object {

        @JvmField
        val instance = AppController()
        @Volatile
        var application: Application? = null
        /**
         * Weak references let finished activities be collected. Entries are appended on creation
         * and pruned on destruction, so the index order is creation order.
         */
        val activityStack: ArrayList<WeakReference<Activity>> = ArrayList()

        @JvmStatic
        fun getInstance(): AppController {
            return instance
        }

        /**
         * Stores the application before anything else, since AppInitializer and the instance setup
         * that follows read it.
         */
        @JvmStatic
        fun init(application: Application) {
            AppController.application = application
            AppInitializer.init(AppController.application)
            AppController.getInstance().initEventListener()
            AppController.initX5(application)
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks())
        }

        // One per application, so its counts start from zero with the application.
        private fun lifecycleCallbacks() = object : Application.ActivityLifecycleCallbacks {

            // Number of activities between onStart and onStop; 0 means no activity is started.
            private var startedCount = 0
            // Route captured when the last started activity stopped on a work-order screen;
            // cleared on the next start.
            private var pendingRoute: String? = null

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // 如果新创建的 Activity 是登录页，则把之前的 Activity 都关闭
                if (activity.getLocalClassName().contains("LoginActivity")) {
                    for (i in AppController.activityStack) {
                        i.get()?.finish()
                    }
                    AppController.activityStack.clear()
                }
                // Added after the login clear, so a login page ends up as the only tracked
                // activity.
                AppController.activityStack.add(WeakReference(activity))
            }
            override fun onActivityStarted(activity: Activity) {
                startedCount += 1
                // Only the step from 0 to 1 started activities replays the route. Example: the app
                // left from "/app/WorkOrderEdit" and MainActivity starts first, so ARouter reopens
                // that route with CLEAR_TOP and no animation.
                if (startedCount == 1) {
                    if (activity.getLocalClassName().contains("MainActivity") && !TextUtils.isEmpty(pendingRoute)) {
                        ARouter.getInstance()
                            .build(pendingRoute)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .withTransition(0, 0)
                            .navigation(activity)
                    }
                }
                // Runs on every start, so a saved route is used at most once and is dropped if the
                // first activity to start is not MainActivity.
                pendingRoute = null
            }
            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
                startedCount -= 1
                // The activity that stops when the count reaches 0 was the last one started.
                if (startedCount == 0) {
                    if (activity.getLocalClassName().contains("WorkOrder")) {
                        pendingRoute = getInstance().currentRoute
                    }
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                // Also drops entries whose activity has already been collected.
                AppController.activityStack.removeAll { it.get() == null || it.get() === activity }
            }
        }

        private fun runSafely(runnable: Runnable?) {
            if (runnable != null) {
                runnable.run()
            }
        }

        @JvmStatic
        fun post(runnable: Runnable?) = runOnMainThread(runnable)

        @JvmStatic
        fun runOnUiThread(runnable: Runnable?) = runOnMainThread(runnable)

        /**
         * Always posts, even when called on the main thread, so the runnable runs on a later pass
         * of the main looper rather than inline.
         */
        @JvmStatic
        fun runOnMainThread(runnable: Runnable?) {
            Handler(Looper.getMainLooper()).post({ AppController.runSafely(runnable) })
        }

        /**
         * Both completion callbacks are empty, so nothing here waits for the web core to finish.
         */
        private fun initX5(application: Application) {
            val preInitCallback = object : QbSdk.PreInitCallback {
                override fun onViewInitFinished(arg0: Boolean) {
                    // x5內核初始化完成的回調
                }
                override fun onCoreInitFinished() {
                }
            }
            //x5內核初始化接口
            QbSdk.initX5Environment(application.getApplicationContext(), preInitCallback)
        }
    }
}
