package v0;

import android.app.Activity;
import android.view.View;

import utils.KeyboardUtils;

/** The obfuscated name of utils.KeyboardUtils: b = hide for an activity, c = hide for a view. */
public class c_2 {

    public static void b(Activity activity) {
        KeyboardUtils.hideSoftInput(activity);
    }

    public static void c(View view) {
        KeyboardUtils.hideSoftInput(view);
    }
}
