/*
 * Converts between epoch milliseconds, Date values and formatted strings, and proposes a default
 * start time. formatMillisInterval reuses SimpleDateFormat instances cached per pattern in a
 * static map, while the other converters build a fresh formatter in the device's default locale
 * and time zone. getDefaultStartTime rounds the current clock time forward to a half-hour mark.
 */
package com.huawei.hwmcommonui.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 日期及时间转换工具类
 */
public final class DateUtil {

    public static final String FMT_YHMDHM_STRIKE = "yyyy-MM-dd HH:mm";
    public static final String FMT_YHMDHM_OBLIQUE = "yyyy/MM/dd HH:mm";
    public static final String FMT_HMS = "HH:mm:ss";
    public static final String FMT_HM_24 = "HH:mm";
    public static final String FMT_HM_12 = "hh:mm";
    public static final String FMT_MS = "mm:ss";

    /**
     * Pattern-to-formatter cache filled lazily by checkDateFormat; entries are never removed, so
     * each distinct pattern keeps one instance.
     */
    private static Map<String, DateFormat> sFormatAndDateFormat = new HashMap<>();

    /**
     * Formatting in GMT treats the value as an elapsed span rather than a wall-clock time: 3723000
     * with FMT_HMS gives "01:02:03". Spans of 24 hours or more wrap, since HH only covers 0 to 23.
     */
    public static String formatMillisInterval(long millisInSeconds, String dateFormat) {
        DateFormat format = checkDateFormat(dateFormat);
        format.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return format.format(new Date(millisInSeconds));
    }

    private static DateFormat checkDateFormat(String dateFormat) {
        DateFormat format = sFormatAndDateFormat.get(dateFormat);
        if (format == null) {
            // English locale keeps digits and am/pm text independent of the device language.
            format = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
            sFormatAndDateFormat.put(dateFormat, format);
        }
        return format;
    }

    /**
     * 日期转时间戳
     *
     * @param time   日期 yyyy-MM-dd HH:mm:ss
     * @param format 转换格式 yyyy-MM-dd HH:mm:ss
     * @return Millis
     * @throws ParseException ParseException
     */
    public static long dateToStamp(String time, String format) throws ParseException {
        // Parses in the default time zone; a string that does not fit format throws
        // ParseException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date date = simpleDateFormat.parse(time);
        return date.getTime();
    }

    /**
     * 时间戳转换成日期(long millis -> String date)
     *
     * @param getTime    时间戳
     * @param dateFormat 转换格式 yyyy-MM-dd HH:mm:ss
     * @return String date
     */
    public static String stampToDate(long getTime, String dateFormat) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        Date date = new Date(getTime);
        return simpleDateFormat.format(date);
    }

    /**
     * 当前时间是否是同一天
     *
     * @param curTime 需要判断的时间
     * @param time    要与之比较的时间
     * @return true:相同
     */
    public static boolean isSameDay(Date curTime, Date time) {
        // Both dates are formatted in the default time zone, so the answer depends on the device
        // zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String timeStr = dateFormat.format(time);
        String curTimeStr = dateFormat.format(curTime);
        return curTimeStr.equals(timeStr);
    }

    /**
     * 将传入的日历向后推一天（直接修改传入的对象）
     */
    private static Calendar getAfterDay(Calendar now) {
        // Calendar.getInstance gives a lenient calendar, so the 31st plus one rolls into the next
        // month.
        now.set(Calendar.DATE, now.get(Calendar.DATE) + 1);
        return now;
    }

    /**
     * 获取默认开始时间：当前时间15分钟之后，取整到30分钟的整数倍
     *
     * @return 默认开始时间
     */
    public static Date getDefaultStartTime() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // getAfterDay moves calendar itself, so tempCalendar is the same object, now one day
        // ahead; the date fields saved above restore today unless the hour wraps past 23.
        Calendar tempCalendar = getAfterDay(calendar);
        // Worked cases: 10:10 gives 25 and 10:30; 10:20 gives 35 and 11:00; 10:50 gives 65 and
        // 11:30; 23:40 gives 55 and 00:00 the next day. Seconds and milliseconds keep their
        // current values.
        minute += 15;
        if (minute > 30 && minute <= 60) {
            minute = 0;
            if (hour == 23) {
                hour = 0;
                year = tempCalendar.get(Calendar.YEAR);
                month = tempCalendar.get(Calendar.MONTH) + 1;
                day = tempCalendar.get(Calendar.DATE);
            } else {
                hour++;
            }
        } else if (minute > 60) {
            minute = 30;
            if (hour == 23) {
                hour = 0;
                year = tempCalendar.get(Calendar.YEAR);
                month = tempCalendar.get(Calendar.MONTH) + 1;
                day = tempCalendar.get(Calendar.DATE);
            } else {
                hour++;
            }
        } else {
            minute = 30;
        }
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        return calendar.getTime();
    }
}
