package v0;

import common.DateFormatUtil;

/** The obfuscated name of common.DateFormatUtil: g = date and time. */
public class a_2 {

    public static String g(long millis) {
        return DateFormatUtil.formatDateTime(millis);
    }
}
