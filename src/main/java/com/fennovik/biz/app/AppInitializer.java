package com.fennovik.biz.app;

import android.app.Application;

import app.util.ContextHolder;
import net.CacheStore;

/**
 * Starts what the app's shared modules need before any screen: the application context for the
 * utilities called without one, and the persistent store. TupApplication and AppController both
 * call it at start; the second call finds it done.
 */
public class AppInitializer {

    private static final AppInitializer INSTANCE = new AppInitializer();
    private static Application initialized;

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    public static synchronized void init(Application application) {
        if (initialized == application) {
            return;
        }
        initialized = application;
        ContextHolder.init(application);
        CacheStore.init(application);
    }
}
