/*
 * Each public method is a name for a short or long toast, and all of them go through showText,
 * which drops empty text, returns when ContextHolder has no context yet, and posts calls made off
 * the main thread to a main-looper Handler.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts on the application context; callable from any thread (shown on the main thread).
 * Empty texts show nothing.
 */
public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static void showText(final CharSequence text, final int duration) {
        // Until ContextHolder.init has run there is no context to show the toast with, so it is
        // dropped without a message.
        if (TextUtils.isEmpty(text) || ContextHolder.get() == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ContextHolder.get(), text, duration).show();
        } else {
            // Posting to MAIN runs the toast on the UI thread; the context is read again when the
            // post runs.
            MAIN.post(() -> Toast.makeText(ContextHolder.get(), text, duration).show());
        }
    }

    public static void showShortToast(CharSequence text) {
        showText(text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(CharSequence text) {
        showText(text, Toast.LENGTH_LONG);
    }

    public static void show(CharSequence text) {
        showShortToast(text);
    }

    public static void showShort(CharSequence text) {
        showShortToast(text);
    }

    public static void toast(CharSequence text) {
        showShortToast(text);
    }

    public static void showToast(CharSequence text) {
        showShortToast(text);
    }

    public static void showNotice(CharSequence text) {
        showShortToast(text);
    }

    public static void showMessage(CharSequence text) {
        showShortToast(text);
    }
}
