// Stand-in for Tinker's DefaultApplicationLike (hot-fix library; no registry serves it), a plain one that lets the
// code run: the application's lifecycle delegate, holding the Application it serves. Its lifecycle methods are the
// hooks a subclass overrides; this base does nothing in them.
package com.tencent.tinker.entry;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

public class DefaultApplicationLike {
    private final Application application;

    public DefaultApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                  long applicationStartElapsedTime, long applicationStartMillisTime,
                                  Intent tinkerResultIntent) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public void onBaseContextAttached(Context base) {
    }

    public void onCreate() {
    }

    public void onTrimMemory(int level) {
    }
}
