/*
 * Formats and parses dates with SimpleDateFormat in the default locale, building a new formatter
 * on every call so no formatter is shared between threads. Many methods are aliases of format,
 * convertFormat or getCalendar. Parsing never throws: parseCalendar falls back to the current time
 * and convertFormat to its input.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Pattern behind getCurrentTime and getNowTime.
     */
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String format(Date date, String pattern) {
        // An invalid pattern throws IllegalArgumentException from the SimpleDateFormat
        // constructor.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    /**
     * 当前时间按 pattern 格式化。
     */
    public static String format(String pattern) {
        return format(new Date(), pattern);
    }

    public static String formatNow(String pattern) {
        return format(pattern);
    }

    public static String formatCurrentTime(String pattern) {
        return format(pattern);
    }

    public static String getCurrentDate(String pattern) {
        return format(pattern);
    }

    public static String getCurrentTime(String pattern) {
        return format(pattern);
    }

    /**
     * 当前时间，yyyy-MM-dd HH:mm:ss。
     */
    public static String getCurrentTime() {
        return format(DEFAULT_PATTERN);
    }

    public static String getNowTime() {
        return getCurrentTime();
    }

    /**
     * 当前 Unix 时间戳（秒）。
     */
    public static String getCurrentTimestamp() {
        // Integer division truncates the milliseconds to whole seconds.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * month 从 0 开始（0 为一月）。
     */
    public static Calendar getCalendar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the result is midnight of that day. Calendar is
        // lenient by default, so an out-of-range day rolls over; for example, month 1 with day 30
        // moves into the following month.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    public static Calendar createCalendar(int year, int month, int day) {
        return getCalendar(year, month, day);
    }

    /**
     * 按 pattern 解析；解析失败时为当前时间。
     */
    public static Calendar parseCalendar(String time, String pattern) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(pattern, Locale.getDefault()).parse(time));
        } catch (ParseException | NullPointerException e) {
            LogUtils.logError("parseCalendar " + time + ": " + e);
        }
        return calendar;
    }

    /**
     * 把 fromPattern 格式的时间文字改写成 toPattern；解析失败时原样返回。
     */
    public static String convertFormat(String time, String fromPattern, String toPattern) {
        try {
            return format(new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(time), toPattern);
        } catch (ParseException | NullPointerException e) {
            // Returned unchanged, including when time is null.
            return time;
        }
    }

    public static String formatDate(String time, String fromPattern, String toPattern) {
        return convertFormat(time, fromPattern, toPattern);
    }

    /**
     * time 以 yyyy-MM-dd 开头（如 getNowTime 存下的值）且是今天。
     */
    public static boolean isToday(String time) {
        // Compares text prefixes with today's yyyy-MM-dd in the default time zone, so a stored
        // value in any other pattern doesn't match.
        return time != null && time.startsWith(format("yyyy-MM-dd"));
    }

    /**
     * 存下的检测时间今天内有效（即是今天的）。
     */
    public static boolean isValidDate(String time) {
        return isToday(time);
    }
}
