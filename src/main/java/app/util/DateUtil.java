/*
 * Formats and parses dates with SimpleDateFormat in the device's default time zone and locale,
 * building a fresh formatter on each call so no formatter state is shared between threads. Some
 * methods take Unix seconds and multiply them by 1000, while others take milliseconds directly.
 * The rest build short label lists for recent days and months, and turn an elapsed time into a
 * short relative label.
 */
package app.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DateUtil {

    /**
     * Date类型转String
     *
     * @param date
     * @return
     */
    public static String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * 时间戳转string
     *
     * @param timestamp 单位秒
     * @return
     */
    public static String formatDateTimeFromSeconds(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The 1000L literal keeps the multiplication in long, so large second counts don't
        // overflow int.
        return sdf.format(new Date(timestamp * 1000L));
    }

    public static long parseDateToSeconds(String dateString) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date = formatter.parse(dateString);
            // The result is local midnight of the given day, in seconds. A parse failure or null
            // input is caught and yields 0, which can't be told apart from the epoch itself.
            long stamp = date.getTime() / 1000;
            return stamp;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0L;
    }

    public static List<String> getLast7Days() {
        Calendar calendar = Calendar.getInstance();
        List<String> dateList = new ArrayList<>();
        // The loop steps back before reading, so the list covers the seven days before today and
        // leaves today out. Calendar.add handles month and year rollover. Labels are "M.d" without
        // zero padding, and the reverse puts the oldest day first.
        for (int i = 0; i < 7; i++) {
            calendar.add(Calendar.DATE, -1);
            int month = calendar.get(Calendar.MONTH);
            int date = calendar.get(Calendar.DATE);
            dateList.add("" + (month + 1) + "." + date);
        }
        Collections.reverse(dateList);//reverse方法重新反转list
        return dateList;
    }

    public static List<String> getLast6Months() {
        List<String> dateList = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM");

        Calendar calendar = Calendar.getInstance();
        // This loop reads before stepping back, so the current month is included. Labels are
        // zero-padded "yyyy.MM", and the reverse puts the oldest month first.
        for (int i = 0; i < 6; i++) {
            dateList.add(sdf.format(calendar.getTime()));
            calendar.add(Calendar.MONTH, -1);
        }
        Collections.reverse(dateList);//reverse方法重新反转list
        return dateList;
    }

    public static int getCurrentYearCode() {
        long timestamp = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        Date date = new Date(timestamp);
        return StringUtils.parseIntSafe(sdf.format(date));
    }

    /**
     * 格式化从当前时间到指定时间（毫秒）的差，例如：600秒（10分钟）前返回 10
     *
     * @param timeStamp
     * @return
     */
    public static String formatRelativeTime(long timeStamp) {
        // Elapsed time is in whole seconds; a future timestamp gives a negative value and falls
        // into the first branch. Under 30 minutes the label is the minute count, so 600 seconds
        // gives "10".
        int second = (int) ((System.currentTimeMillis() - timeStamp) / 1000);
        String resStr;
        if (second < 60) {
            resStr = "刚刚";
        } else if (second < 30 * 60) {
            resStr = second / 60 + "";
        } else if (second < 60 * 60) {
            resStr = "";
        } else {
            // t counts the day boundaries crossed between timeStamp and now; two or more gives the
            // full yyyy-MM-dd date.
            long t = (new Date().getTime() + 8 * 60 * 1000) / (1000 * 3600 * 24) - (timeStamp + 8 * 60 * 1000) / (1000 * 3600 * 24);
            if (t < 1) {
                resStr = "";
            } else if (t == 1) {
                resStr = "";
            } else {
                resStr = formatDateFromMillis(timeStamp);
            }
        }
        return resStr;
    }

    public static String formatDateFromMillis(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(timeStamp));
    }

    public static String formatDuration(long ms) {
        ms = ms / 1000;
        long _Day = 60 * 60 * 24;
        long _Hour = 60 * 60;
        long _Minute = 60;

        // The input is milliseconds, cut to whole seconds first. Because the comparisons are
        // strict, a value of exactly one unit moves down to the next smaller unit: 86400 seconds
        // gives 0 days and 24 hours.
        long _day = ms > _Day ? ms / _Day : 0;
        long _hour = (ms - _day * _Day) > _Hour ? (ms - _day * _Day) / _Hour : 0;
        long _minute = (ms - _day * _Day - _hour * _Hour) > _Minute ? (ms - _day * _Day - _hour * _Hour) / _Minute : 0;

        return _day + "" + _hour + "" + _minute + "";
    }

    public static String getYesterdayDate() {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd");// 设置日期格式
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        return sdf.format(calendar.getTime());
    }

    /**
     * 判断给定日期字符串（yyyy-MM-dd）是否不是今天
     *
     * @param longDate
     * @return
     */
    public static boolean isNotToday(String longDate) {
        DateUtil dateUtil = new DateUtil();
        String today = dateUtil.formatDateFromMillis(System.currentTimeMillis());
        // The match is by exact string, so any input not in yyyy-MM-dd counts as not today, and
        // null throws NullPointerException.
        return !longDate.equals(today);
    }

    public static Date parseDate(String birthday) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            // On a parse failure the input is logged and null is returned, so callers must check
            // for null.
            date = simpleDateFormat.parse(birthday);
        } catch (ParseException exception) {
            Log.d("String to Date Error!:", birthday);
        }
        return date;
    }

    public static String formatDateOnly(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Takes seconds, like formatDateMinute below; the time of day is dropped.
        return sdf.format(new Date(timestamp * 1000L));
    }

    public static String formatDateMinute(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(new Date(timestamp * 1000L));
    }

    public static String formatDotDate(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        // Unlike the two methods above, this one takes milliseconds directly.
        return sdf.format(new Date(timestamp));
    }

    /**
     * 指定时间戳，指定时间转换
     *
     * @param timestamp seconds*1000
     * @return
     */
    public static String formatDateTimeFromMillis(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(timestamp));
    }

    /**
     * 自定义时间转换
     *
     * @param timestamp seconds*1000
     * @return
     */
    public static String formatDefault(long timestamp) {
        String its;
        SimpleDateFormat sdf = new SimpleDateFormat("");
        its = sdf.format(new Date(timestamp));
        return its;
    }

    /**
     * A day label for a millisecond timestamp, "M.d" like getLast7Days: 15 March gives "3.15".
     */
    public static String timestampToDay(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DATE);
    }

}
