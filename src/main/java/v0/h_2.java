package v0;

import utils.ScreenUtils;

/** The obfuscated name of utils.ScreenUtils: a = dp to px, d = screen width. */
public class h_2 {

    public static int a(float dp) {
        return ScreenUtils.dp2px(dp);
    }

    public static int d() {
        return ScreenUtils.getScreenWidth();
    }
}
