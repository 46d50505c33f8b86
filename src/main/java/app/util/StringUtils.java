package app.util;

import android.net.Uri;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StringUtils {

    /** True for null, "" and text of spaces only. */
    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** True when s is one or more decimal digits. */
    public static boolean isNumeric(String s) {
        if (isEmpty(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static int toInt(String s) {
        return Integer.parseInt(s.trim());
    }

    /** The number s holds, or 0 when it holds none. */
    public static int parseIntSafe(String s) {
        try {
            return toInt(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Lower-case hex MD5 of the UTF-8 text; "" for null. */
    public static String md5(String s) {
        if (s == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String objectToString(Object o) {
        return o == null ? "" : o.toString();
    }

    /** The comma-separated items of s, trimmed, empty ones left out. */
    public static List<String> splitToList(String s) {
        List<String> list = new ArrayList<>();
        if (isBlank(s)) {
            return list;
        }
        for (String item : s.split(",")) {
            if (!isBlank(item)) {
                list.add(item.trim());
            }
        }
        return list;
    }

    public static List<String> split(String s) {
        return splitToList(s);
    }

    /** Remaining time as "HH:mm:ss", with "N天" in front when a day or more is left. */
    public static String formatDuration(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long days = seconds / 86400;
        String time = String.format(Locale.US, "%02d:%02d:%02d", seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        return days > 0 ? days + "天" + time : time;
    }

    /** The page that shows where a parcel is, for its tracking number. */
    public static String getExpressTrackUrl(String trackingNumber) {
        return "https://m.kuaidi100.com/result.jsp?nu=" + Uri.encode(TextUtils.isEmpty(trackingNumber) ? "" : trackingNumber.trim());
    }
}
