package utils;

import android.util.DisplayMetrics;

import app.util.ContextHolder;

/**
 * Screen size in pixels and dp to pixel conversion, on the application's display metrics.
 */
public class ScreenUtils {

    private static DisplayMetrics metrics() {
        return ContextHolder.get().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** dp to whole pixels, rounded: 10 dp at density 3 gives 30. */
    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    /** A bitmap edge in pixels kept within the screen width (and at least one pixel). */
    public static int convertSize(int size) {
        return Math.max(1, Math.min(size, getScreenWidth()));
    }
}
