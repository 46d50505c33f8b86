/*
 * Looks up strings, colours, drawables and dimensions by resource id. Every call reads them from
 * the context held by ContextHolder, so no context is needed at the call site.
 */
package resource;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.util.ContextHolder;

/**
 * The application's resources by id, without a context at the call site.
 */
public class ResourceUtils {

    private static Resources resources() {
        return ContextHolder.get().getResources();
    }

    public static String getString(int id) {
        return resources().getString(id);
    }

    public static String getString(int id, Object... formatArgs) {
        return resources().getString(id, formatArgs);
    }

    public static String[] getStringArray(int id) {
        return resources().getStringArray(id);
    }

    public static int getColor(int id) {
        // Colours and drawables go through ContextCompat, which picks the platform call that suits
        // the device's API level.
        return ContextCompat.getColor(ContextHolder.get(), id);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(ContextHolder.get(), id);
    }

    /** A dimension in whole pixels. */
    public static int getDimensionPixelSize(int id) {
        // getDimensionPixelSize rounds to whole pixels and gives at least 1 for a non-zero size.
        return resources().getDimensionPixelSize(id);
    }

    public static int getDimen(int id) {
        // getDimen, getDimension and dimen all return this same whole-pixel size.
        // resources.ResourceUtils.getDimension is the one that returns a float.
        return getDimensionPixelSize(id);
    }

    public static int getDimension(int id) {
        return getDimensionPixelSize(id);
    }

    public static int dimen(int id) {
        return getDimensionPixelSize(id);
    }
}
