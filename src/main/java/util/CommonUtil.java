package util;

import app.util.ClickUtils;

/** Another name for the tap guard and price format in app.util.ClickUtils. */
public class CommonUtil {

    public static boolean isFastDoubleClick() {
        return ClickUtils.isFastDoubleClick();
    }

    public static String formatMoney(float money) {
        return ClickUtils.formatPrice(money);
    }
}
