package app.util;

import android.os.SystemClock;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

/**
 * One guard against repeated taps (every name below asks the same guard), and the small checks
 * and price format the click handlers use.
 */
public class ClickUtils {

    /** Taps closer than this to the previous accepted tap are dropped. */
    public static final long FAST_CLICK_INTERVAL = 500L;

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    private static long lastClickTime = -FAST_CLICK_INTERVAL;

    /**
     * True when this tap comes within FAST_CLICK_INTERVAL of the last accepted one; the caller
     * then ignores it. An accepted tap restarts the interval.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }

    public static boolean isNoticeClick() {
        return isFastClick();
    }

    /** Two decimals, half up: 39.8 gives "39.80". */
    public static String formatPrice(float price) {
        return new BigDecimal(Float.toString(price)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isValidMobile(String mobile) {
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile).matches();
    }

    public static boolean isPhoneValid(String phone) {
        return isValidMobile(phone);
    }
}
