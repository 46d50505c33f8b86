/*
 * Turns activity pause and resume callbacks into app-wide foreground and background events for
 * registered listeners. A resume fires onForeground only when the tracker was not already marked
 * resumed. A pause schedules a check 600 ms later that fires onBackground only if no resume came
 * in between. So switching from one activity to the next produces no events. Both callbacks share
 * the two flags, the handler and the pending task.
 */
package com.fennovik.biz.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 前后台切换监听
 *
 */
public class AppForegroundTracker implements Application.ActivityLifecycleCallbacks {

    public interface ForegroundListener {

        void onForeground();
        void onBackground();
    }

    /**
     * Single tracker, replaced only when install receives a different application; the old tracker
     * stays registered with its own application.
     */
    private static AppForegroundTracker instance;
    private Application application;

    private boolean resumed = false;
    /**
     * Starting with resumed false makes the first resume report foreground.
     */
    private boolean paused = true;

    /**
     * Created with the looper of the constructing thread, so delayed checks run on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Copy-on-write lets listeners be added while a notification loop is iterating.
     */
    private List<ForegroundListener> listeners = new CopyOnWriteArrayList<ForegroundListener>();

    /**
     * Kept so a later pause or resume can cancel the background check already queued.
     */
    private Runnable pendingHideTask;

    /**
     * Registers callbacks once per application. Later calls with the same application return the
     * same tracker.
     */
    public static AppForegroundTracker install(Application application) {
        if(instance == null || instance.application != application) {
            instance = new AppForegroundTracker();
            instance.application = application;
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public void addListener(ForegroundListener foregroundListener) {
        listeners.add(foregroundListener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;

        // Cancelling the previous check leaves at most one check pending.
        if(pendingHideTask != null) {
            handler.removeCallbacks(pendingHideTask);
        }

        handler.postDelayed(pendingHideTask = new Runnable() {
            @Override
            public void run() {
                // Example: A pauses at 0 ms and B resumes at 200 ms, which clears paused and
                // removes this task, so nothing fires. With no resume by 600 ms, both flags hold
                // and onBackground runs once. It then clears resumed so the next resume counts as
                // foreground.
                if(resumed && paused) {
                    resumed = false;
                    for(ForegroundListener listener : listeners) {
                        try {
                            // Exceptions from one listener are swallowed so the rest are still
                            // notified.
                            listener.onBackground();
                        } catch (Exception ignore) {
                        }
                    }
                }
            }
        }, 600);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        // This is false only before the first resume or after a background event has fired.
        boolean wasResumed = resumed;
        resumed = true;

        if(pendingHideTask != null) {
            handler.removeCallbacks(pendingHideTask);
        }

        if(!wasResumed) {
            for(ForegroundListener listener : listeners) {
                try {
                    listener.onForeground();
                } catch (Exception ignore) {
                }
            }
        }
    }
}
