/*
 * Formats millisecond timestamps as text in one of four patterns and parses the full date-time
 * pattern back into milliseconds. All of it uses Locale.CHINA and the device's default time zone.
 * The current year and month are read from a fresh Calendar on each call.
 */
package common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Millisecond timestamps to local date texts and back.
 */
public class DateFormatUtil {

    public static final String DATE = "yyyy-MM-dd";
    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_MINUTE = "yyyy-MM-dd HH:mm";
    public static final String DOT_DATE = "yyyy.MM.dd";

    /**
     * A new SimpleDateFormat is made on each call, since that class keeps state while it formats
     * and is not safe to share across threads.
     */
    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public static String format(long millis) {
        return format(DATE_TIME, millis);
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public static String formatDateTime(long millis) {
        return format(DATE_TIME, millis);
    }

    /** "yyyy-MM-dd HH:mm". */
    public static String formatTime(long millis) {
        return format(DATE_MINUTE, millis);
    }

    /** "yyyy-MM-dd". */
    public static String formatDate(long millis) {
        return format(DATE, millis);
    }

    public static String timedate(long millis) {
        return format(DATE, millis);
    }

    public static String toDateString(long millis) {
        return format(DATE, millis);
    }

    /** "yyyy.MM.dd". */
    public static String toDisplayString(long millis) {
        return format(DOT_DATE, millis);
    }

    /** "yyyy-M-d HH:mm:ss" (leading zeros optional) to milliseconds; 0 when it does not parse. */
    public static long toMillis(String dateTime) {
        try {
            // Default lenient parsing accepts single-digit fields; any text that does not match
            // gives 0 instead of an exception.
            return new SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(dateTime).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    public static String getYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    /** The current month, 1 to 12. */
    public static String getMonth() {
        return String.valueOf(getCurrentMonth());
    }

    public static int getCurrentMonth() {
        // Calendar months count from 0, so January gives 0 + 1 = 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }
}
