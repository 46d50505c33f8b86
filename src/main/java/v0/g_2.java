package v0;

import android.graphics.drawable.Drawable;

import resource.ResourceUtils;

/** The obfuscated name of resource.ResourceUtils: a = colour, c = drawable, d = string. */
public class g_2 {

    public static int a(int colorId) {
        return ResourceUtils.getColor(colorId);
    }

    public static Drawable c(int drawableId) {
        return ResourceUtils.getDrawable(drawableId);
    }

    public static String d(int stringId) {
        return ResourceUtils.getString(stringId);
    }
}
