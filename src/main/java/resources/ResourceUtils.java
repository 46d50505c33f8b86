package resources;

import android.graphics.drawable.Drawable;

import app.util.ContextHolder;

/**
 * resource.ResourceUtils for a caller that takes a dimension as a float (text sizes in px).
 */
public class ResourceUtils {

    public static String getString(int id) {
        return resource.ResourceUtils.getString(id);
    }

    public static int getColor(int id) {
        return resource.ResourceUtils.getColor(id);
    }

    public static Drawable getDrawable(int id) {
        return resource.ResourceUtils.getDrawable(id);
    }

    public static float getDimension(int id) {
        return ContextHolder.get().getResources().getDimension(id);
    }
}
