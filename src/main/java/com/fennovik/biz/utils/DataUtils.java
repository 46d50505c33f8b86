package com.fennovik.biz.utils;

import java.math.BigDecimal;
import java.util.ArrayList;

import app.util.StringUtils;

/** The older order screens' helpers, handing on to StringUtils where it does the same work. */
public final class DataUtils {

    private DataUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return StringUtils.isBlank(s);
    }

    /** Time left as HH:mm:ss, with the days in front when there are any. */
    public static String formatCountdown(long millis) {
        return StringUtils.formatDuration(millis);
    }

    /** The comma-separated list as its items. */
    public static ArrayList<String> toStringList(String joined) {
        return new ArrayList<>(StringUtils.splitToList(joined));
    }

    /** True for no price or a price of zero. */
    public static boolean isEmptyPrice(String price) {
        if (StringUtils.isBlank(price)) {
            return true;
        }
        try {
            return new BigDecimal(price.trim()).signum() == 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    public static String getLogisticsUrl(String logisticsNumber) {
        return StringUtils.getExpressTrackUrl(logisticsNumber);
    }
}
