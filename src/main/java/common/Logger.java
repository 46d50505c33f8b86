/*
 * Routes debug, info and error lines to logcat under a shared static tag or an explicit one. The
 * debug flag starts true, so debug and info lines appear until setDebug(false) is called.
 */
package common;

import android.util.Log;

/**
 * Logcat output under one tag. Debug and info lines are written only while debug is on
 * (setDebug); errors always.
 */
public class Logger {

    private static boolean debug = true;
    private static String tag = "Logger";

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void setTag(String logTag) {
        tag = logTag;
    }

    public static void d(String msg) {
        debug(tag, msg);
    }

    public static void debug(String msg) {
        debug(tag, msg);
    }

    public static void debug(String logTag, String msg) {
        if (debug) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.d(logTag, String.valueOf(msg));
        }
    }

    /**
     * Uses the given tag but is still gated by the debug flag.
     */
    public static void log(String logTag, String msg) {
        debug(logTag, msg);
    }

    public static void info(String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void error(String msg) {
        error(tag, msg);
    }

    public static void error(String logTag, String msg) {
        Log.e(logTag, String.valueOf(msg));
    }
}
