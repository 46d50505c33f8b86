package util;

import app.util.ClickUtils;

/** Another name for the tap guard and price format in app.util.ClickUtils. */
public class CommonUtils {

    public static boolean isFastClick() {
        return ClickUtils.isFastClick();
    }

    public static String format(float money) {
        return ClickUtils.formatPrice(money);
    }
}
