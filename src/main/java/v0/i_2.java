package v0;

import android.content.Context;

import statusbar.StatusBarUtils;

/** The obfuscated name of statusbar.StatusBarUtils: c = status bar height. */
public class i_2 {

    public static int c(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }
}
