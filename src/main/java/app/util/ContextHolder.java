package app.util;

import android.content.Context;

/**
 * The application context for the utilities that are called without one (toasts, resources,
 * screen size). Set once at start by RouterNavigator.init / AppInitializer.
 */
public class ContextHolder {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context get() {
        return context;
    }
}
