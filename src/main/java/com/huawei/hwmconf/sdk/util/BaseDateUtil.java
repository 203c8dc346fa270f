/*
 * Formats, parses and rounds meeting dates and times, creating a new SimpleDateFormat on every
 * call so no formatter instance is shared between calls. Most formatting and parsing uses
 * getSystemLocale, which reads the application's resources through Utils.getApp, and works in the
 * device's default time zone unless a TimeZone is passed in. The two rounding methods move a
 * Calendar forward to a quarter-hour or half-hour mark, and use getAfterDay to find the next day
 * when the hour wraps past 23. Day differences count calendar days of the year, not elapsed
 * 24-hour periods. Parse failures are logged and turned into null, an empty string or zero.
 */
package com.huawei.hwmconf.sdk.util;

import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.huawei.hwmlogger.HCLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class BaseDateUtil {
    /**
     * yyyy-MM-dd HH:mm:ss
     **/
    public static final String FMT_YMDHMS = "yyyy-MM-dd HH:mm:ss";
    /**
     * yyyy-MM-dd HH:mm
     **/
    public static final String FMT_YMDHM = "yyyy-MM-dd HH:mm";

    /**
     * yyyy-MM-dd
     */
    public static final String FMT_YMD = "yyyy-MM-dd";

    public static final String FMT_YMD_TWO = "yyyy/MM/dd";

    /**
     * HH:mm
     **/
    public static final String FMT_HM = "HH:mm";

    /**
     * MM-dd
     */
    public static final String FMT_MD = "MM-dd";

    private static final String TAG = "BaseDateUtil";

    /**
     * Gives the short name of the default zone's standard time; the false argument means daylight
     * saving is never shown, even while it is in effect.
     */
    public static String getTimeZone() {
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    //系统语言获取
    public static Locale getSystemLocale() {
        Locale sel = null;
        // From API 24 the first entry of the default LocaleList is used; if that list is empty,
        // the first locale of the application's configuration is used instead, and older releases
        // read the configuration's single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (LocaleList.getDefault() != null && LocaleList.getDefault().size() > 0) {
                sel = LocaleList.getDefault().get(0);
            } else {
                sel = Utils.getApp().getResources().getConfiguration().getLocales().get(0);
            }
        } else {
            sel = Utils.getApp().getResources().getConfiguration().locale;
        }

        // Only zh_CN and zh_TW are returned as matched; any other first locale, or none at all,
        // gives the JVM default locale instead of the one found. Only language and country are
        // joined, so a script-tagged locale such as zh_Hans_CN still builds zh_CN and counts as
        // Simplified Chinese.
        if (sel != null) {
            String lang = sel.getLanguage() + "_" + sel.getCountry();
            if (Locale.SIMPLIFIED_CHINESE.toString().equals(lang)) {
                return Locale.SIMPLIFIED_CHINESE;
            }

            if (Locale.TRADITIONAL_CHINESE.toString().equals(lang)) {
                return Locale.TRADITIONAL_CHINESE;
            }
            return Locale.getDefault();
        }
        return Locale.getDefault();
    }

    /**
     * 日期转时区时间格式
     *@param date Date 时间类型
     *@param destZone TimeZone 时区
     *@return String 格式化后的时间
     */
    public static String transTimeZone(Date date, TimeZone destZone) {
        // The pattern is always yyyy-MM-dd HH:mm in the system locale, and only the zone used to
        // show the instant changes: for a zone one hour ahead, the same instant prints one hour
        // later.
        SimpleDateFormat sdf = new SimpleDateFormat(FMT_YMDHM, BaseDateUtil.getSystemLocale());
        sdf.setTimeZone(destZone);
        return sdf.format(date);
    }

    /**
     * 转换时间格式为时区格式
     *@param dateTimeString String 时间类型
     *@param patternString String 时间格式
     *@return String 格式化后的时间
     */
    public static String transTimeByDefaultZone(String dateTimeString, String patternString) {
        // Reads the text as GMT+00:00 and rewrites it in the device zone with the same pattern:
        // with pattern HH:mm on a device at GMT+08:00, 10:00 becomes 18:00.
        return transTimeZone(dateTimeString, TimeZone.getTimeZone("GMT+00:00"), TimeZone.getDefault(), patternString);
    }

    /**
     * 转换时间格式为时区格式
     *@param dateTimeString String 时间类型
     *@param fromZone TimeZone 原始时区
     *@param destZone TimeZone 转换后时区
     *@return String 格式化后的时间
     */
    public static String transTimeZone(String dateTimeString, TimeZone fromZone, TimeZone destZone,
                                       String patternString) {
        if (TextUtils.isEmpty(dateTimeString) || TextUtils.isEmpty(patternString)) {
            return "";
        }
        // Parsing in fromZone and then formatting in destZone shifts the wall-clock text by the
        // difference between the two offsets. Text that does not match the pattern is logged
        // inside convertStringToDate and gives an empty string here.
        Date date = convertStringToDate(dateTimeString, patternString, fromZone);
        if (date != null) {
            return convertDateToString(date, patternString, destZone);
        }
        return "";
    }

    /**
     * 获取会议预约默认时间 开始时间=当前时间+15分钟，紧接着的半点或者整点
     */
    public static Date getDefaultStartTime() {
        // Adds 15 minutes to the current minute and rounds up to the next half or whole hour. For
        // example, 10:10 gives 25 and becomes 10:30, 10:20 gives 35 and becomes 11:00, and 10:50
        // gives 65 and becomes 11:30. Because minute + 15 is at least 15, one of the three
        // branches always runs.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int m = 0, d = 0, y = 0, h = 0;
        // getAfterDay moves this same calendar one day ahead and returns it, so after and calendar
        // are one object. That is why the fields are copied into locals first, and why the set
        // calls at the end write the original day back unless the hour wrapped.
        Calendar after = getAfterDay(calendar);
        minute += 15;
        if (minute <= 30 && minute > 0) {
            //当前小于30
            m = 30;
            y = year;
            h = hour;
            d = day;
        } else if (minute > 30 && minute <= 60) {
            //当前超过30
            m = 0;
            y = year;
            h = hour;
            //当前超过时30，23点
            d = day;
            // At hour 23 the next hour is 00 of the following day, so year, month and day come
            // from the advanced calendar. A lenient Calendar carries a day past the month's end
            // into the next month or year, so 23:40 on the last day of a year becomes 00:00 on the
            // first day of the next.
            if (h == 23) {
                h = 0;
                //跨日
                y = after.get(Calendar.YEAR);
                month = after.get(Calendar.MONTH) + 1;
                d = after.get(Calendar.DAY_OF_MONTH);
            } else {
                h++;
            }
        } else if (minute > 60) {
            m = 30;
            y = year;
            h = hour;
            d = day;
            if (h == 23) {
                h = 0;
                //跨日
                y = after.get(Calendar.YEAR);
                month = after.get(Calendar.MONTH) + 1;
                d = after.get(Calendar.DAY_OF_MONTH);
            } else {
                h++;
            }
        }
        // Only minute, year, month, day and hour are set, so seconds and milliseconds keep the
        // values of the moment this was called.
        calendar.set(Calendar.MINUTE, m);
        calendar.set(Calendar.YEAR, y);
        // month holds a 1-based value, so 1 is subtracted to get back to Calendar's 0-based month.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, d);
        calendar.set(Calendar.HOUR_OF_DAY, h);
        return calendar.getTime();
    }

    /**
     * 转换定时开始时间为下一个刻钟，如当前是9:03 转换为9:15，9:50转换为10:00
     * @param timestamp 定时会议开始时间戳，单位ms
     */
    public static Date getStartTimeFromLong(long timestamp) {
        // Zero or negative timestamps give null, so callers must handle a null Date.
        if (timestamp <= 0) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // The locals start at the given time, so a minute of exactly 0 matches no branch and the
        // time stays on the hour: 9:00 remains 9:00.
        int m = 0, d = day, y = year, h = hour;
        Calendar after = getAfterDay(calendar);
        // Each upper bound is inclusive: 9:15 stays 9:15, 9:16 becomes 9:30, and 9:45 stays 9:45.
        if (minute > 0 && minute <= 15) {
            //小于15 变15
            m = 15;
            y = year;
            h = hour;
            d = day;

        } else if (minute > 15 && minute <= 30) {
            //小于30、大于15，变30
            m = 30;
            y = year;
            h = hour;
            d = day;
        } else if (minute > 30 && minute <= 45) {
            //小于45、大于30，变45
            m = 45;
            y = year;
            h = hour;
            d = day;
        } else if (minute > 45) {
            //大于45，变整点
            if (h == 23) {
                h = 0;
                y = after.get(Calendar.YEAR);
                month = after.get(Calendar.MONTH) + 1;
                d = after.get(Calendar.DAY_OF_MONTH);
            } else {
                h++;
            }
        }

        // As in getDefaultStartTime, seconds and milliseconds stay as they were in the timestamp.
        calendar.set(Calendar.MINUTE, m);
        calendar.set(Calendar.YEAR, y);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, d);
        calendar.set(Calendar.HOUR_OF_DAY, h);
        return calendar.getTime();
    }

    /**
     * 判断是否同一年
     */
    public static boolean isSameYear(Date date1, Date date2) {
        // A null on either side gives false; otherwise the years are read in the device's default
        // time zone.
        if (date1 == null || date2 == null) {
            return false;
        }
        boolean isSameYear;
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        isSameYear = calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
        return isSameYear;
    }

    /**
     * 将时间转换为指定格式
     *@param date Date 时间类型
     *@param fmt SimpleDateFormat 格式
     *@return String 格式化后的时间
     */
    public static String formatTime(Date date, String fmt) {
        // A null date gives an empty string. The pattern goes straight to SimpleDateFormat, and
        // formatting uses the default zone.
        if (date == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(fmt, BaseDateUtil.getSystemLocale());
        return format.format(date);
    }

    /**
     * 转换时间格式
     * @param dateStr 时间
     * @param formatIn 时间格式
     * @return 时间
     */
    public static Date convertStringToDate(String dateStr, String formatIn) {
        if (TextUtils.isEmpty(dateStr) || TextUtils.isEmpty(formatIn)) {
            return null;
        }
        // Parses in the device's default zone with the system locale. Text that does not match the
        // pattern is logged together with the pattern and gives null.
        SimpleDateFormat formatter = new SimpleDateFormat(formatIn, BaseDateUtil.getSystemLocale());
        formatter.setTimeZone(TimeZone.getDefault());
        try {
            return formatter.parse(dateStr);
        } catch (ParseException e) {
            HCLog.e(TAG, "convertStringToDate err " + e + " pattern: " + formatIn);
            return null;
        }
    }

    /**
     * 转换时间格式
     *@param dateStr 时间
     *@param formatIn 时间格式
     *@param formatOut 输出时间格式
     *@return 时间
     */
    public static String formatTime(String dateStr, String formatIn, String formatOut) {
        // Empty arguments return null, but a dateStr that fails to parse returns an empty string,
        // because the null Date is passed on to formatTime(Date, String). Callers may therefore
        // see either value.
        if (TextUtils.isEmpty(dateStr) || TextUtils.isEmpty(formatIn) || TextUtils.isEmpty(formatOut)) {
            return null;
        }
        Date date  = convertStringToDate(dateStr, formatIn);
        return formatTime(date, formatOut);
    }

    /**
     * 转换时间格式
     * @param dateStr 时间
     * @param formatIn 时间格式
     * @return 时间
     */
    public static Date convertStringToDate(String dateStr, String formatIn, TimeZone tz) {
        // Works like the two-argument form, but reads the text as wall-clock time in tz; a null tz
        // also gives null.
        if (TextUtils.isEmpty(dateStr) || TextUtils.isEmpty(formatIn) || tz == null) {
            return null;
        }
        SimpleDateFormat formatter = new SimpleDateFormat(formatIn, BaseDateUtil.getSystemLocale());
        formatter.setTimeZone(tz);
        try {
            return formatter.parse(dateStr);
        } catch (ParseException e) {
            HCLog.e(TAG, "convertStringToDate err " + e + " pattern: " + formatIn);
            return null;
        }
    }

    /**
     * 将date转换为string
     *@param date Date 时间对象
     *@param formatIn String 时间格式
     *@param tz TimeZone 时区
     *@return 时间
     */
    public static String convertDateToString(Date date, String formatIn, TimeZone tz) {

        // Any missing argument gives an empty string rather than null.
        if (null == date || TextUtils.isEmpty(formatIn) || tz == null) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat(formatIn, BaseDateUtil.getSystemLocale());
        formatter.setTimeZone(tz);
        return formatter.format(date);
    }

    /**
     * 将date转换为string
     *@param date Date 时间对象
     *@param formatIn String 时间格式
     *@return 时间
     */

    public static String convertDateToString(Date date, String formatIn) {

        if (null == date || TextUtils.isEmpty(formatIn)) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat(formatIn, BaseDateUtil.getSystemLocale());
        // Formats in the device's default zone, the same zone the two-argument convertStringToDate
        // parses in.
        formatter.setTimeZone(TimeZone.getDefault());
        return formatter.format(date);
    }

    /**
     * Moves the given calendar itself forward one day and returns that same instance, not a copy.
     * A lenient Calendar carries a day past the month's end into the next month and year, so
     * callers must read any fields they need before calling this.
     */
    private static Calendar getAfterDay(Calendar calendar2) {
        calendar2.set(Calendar.DAY_OF_MONTH, calendar2.get(Calendar.DAY_OF_MONTH) + 1);
        return calendar2;
    }

    /**
     * 获取两个时间之间的天数的变化  计算时注意考虑闰年的变化  相差天数=end-star
     * @param start 开始时间
     * @param end 结束时间
     * @return 相差的天数
     */
    public static int differentDays(Date start, Date end) {
        // A null start or end throws from setTime. getPlusDays returns 0 without calling here when a
        // string fails to parse.
        Calendar starCal = Calendar.getInstance();
        starCal.setTime(start);
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(end);
        // Counts calendar-day boundaries in the default zone, so 23:50 and 00:10 the next day
        // differ by 1 although they are only 20 minutes apart.
        int startDays = starCal.get(Calendar.DAY_OF_YEAR);
        int endDays = endCal.get(Calendar.DAY_OF_YEAR);
        int startYear = starCal.get(Calendar.YEAR);
        int endYear = endCal.get(Calendar.YEAR);
        //获得两个时间之间的天数间隔
        if (startYear != endYear) {
            // Across years, the full length of each year from startYear up to endYear - 1 is added
            // to the day-of-year difference. From day 365 of a non-leap year to day 2 of the next
            // year gives 365 + (2 - 365) = 2.
            int timeDistance = 0;
            for (int i = startYear; i < endYear; i++) {
               // 闰年
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                    // A year is a leap year if it divides by 4 but not by 100, or if it divides by
                    // 400, so a year divisible by 100 but not by 400 has 365 days.
                    timeDistance += 366;
                } else {
                    // 不是闰年
                    timeDistance += 365;
                }
            }

            return timeDistance + (endDays - startDays);
        }
        return endDays - startDays;
    }

    /**
     * 获取两个时间段是否相同的天
     * @param start 开始时间
     * @param end 结束时间
     * @return true or false
     */
    public static boolean isSameDays(Date start, Date end) {
        // True when both fall on the same calendar day in the default zone, not when they are
        // within 24 hours of each other.
        return differentDays(start, end) == 0;
    }

    /**
     * 秒转换为标准的时间格式
     * @param second 秒
     * @return 转换格式的时间
     */
    public static String formatTimeFString(long second) {
        int hours = 0;
        int minute = 0;
        // sec first holds whole hours; a count outside the int range becomes 0 through
        // parseLongToInt.
        int sec = parseLongToInt(second / 60 / 60);
        int secondsPastHour = parseLongToInt(second % (60 * 60));
        if (sec > 0) {
            hours = sec;
        }
        minute = secondsPastHour / 60;
        sec = secondsPastHour % 60;
        String hoursStr = "%2d:%2d:%2d";
        String minuteStr = "%2d:%2d";
        String formatStr = minuteStr;
        if (hours > 0) {
            formatStr = hoursStr;
        }

        // Each field is padded to width 2 with spaces, and the spaces are then replaced by zeros.
        // For example, 3725 seconds is 1 hour, 2 minutes and 5 seconds, printed as " 1: 2: 5" and
        // returned as 01:02:05. 125 seconds has no hours and returns 02:05.
        return (hours > 0 ? String.format(formatStr, hours, minute, sec) : String.format(formatStr, minute, sec))
                .replace(' ', '0');
    }

    private static int parseLongToInt(long value) {
        try {
            // Going through a String makes values outside the int range raise
            // NumberFormatException and become 0 instead of being truncated.
            return Integer.parseInt(String.valueOf(value));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 将指定的时间转化为数字分钟
     * @param datetime 时间
     * @return 数字
     */
    public static int dateToMinute(String datetime) {
        // Gives minutes since the epoch for yyyy-MM-dd HH:mm text read in the default zone; empty
        // or unparseable text gives 0.
        Date date = convertStringToDate(datetime, FMT_YMDHM);
        if (date != null) {
            return (int) (date.getTime() / (60 * 1000));
        }
        return 0;
    }

    /**
     * 格式化时间显示
     * @param begin 开始时间
     * @param end 结束时间
     * @return 格式化后的时间
     */
    public static String getDateTimeForString(String begin, String end) {
        if (TextUtils.isEmpty(begin) || TextUtils.isEmpty(end)) {
            return "";
        }
        Date beginDate = convertStringToDate(begin, FMT_YMDHM);
        Date endDate = convertStringToDate(end, FMT_YMDHM);
        // Produces HH:mm-HH:mm, so begin and end texts ending in 09:30 and 10:15 give 09:30-10:15.
        // A side that fails to parse becomes an empty string, which leaves for example 09:30-.
        return convertDateToString(beginDate, FMT_HM) + "-" + convertDateToString(endDate, FMT_HM);
    }

    /**
     * 获取跨天数  结束时间-开始时间
     * @param entTime 结束时间
     * @param beginTime 开始时间
     * @return 相差的天数
     */
    public static int getPlusDays(String beginTime, String entTime) {
        if (TextUtils.isEmpty(beginTime) || TextUtils.isEmpty(entTime)) {
            return 0;
        }
        Date beginDate = convertStringToDate(beginTime, FMT_YMDHM);
        Date entDate = convertStringToDate(entTime, FMT_YMDHM);
        if (beginDate == null || entDate == null) {
            return 0;
        }
        // The result is negative when the end falls on an earlier day than the begin within the
        // same year.
        return differentDays(beginDate, entDate);
    }


    /**
     * 判断指定时间是否晚于当前时间且不在今天
     * @param dateTime 指定时间  格式为 yyyy-MM-dd HH:mm
     * @return true or false
     */
    public static boolean notSameDay(String dateTime) {
        // Expects text that parses as yyyy-MM-dd HH:mm, since the parsed Date is passed to setTime
        // without a null check.
        Date time = convertStringToDate(dateTime, FMT_YMDHM);
        Calendar calendar = Calendar.getInstance();
        // The current time and day are read before setTime reuses the same calendar for the given
        // time.
        long now = calendar.getTimeInMillis();
        int today = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTime(time);
        long timeMill = calendar.getTimeInMillis();
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        // Days are compared by day-of-year number alone, so the result needs the time to be later
        // than now and to carry a different day-of-year number than today.
        return timeMill > now && today != day;
    }

    /**
     * 秒级时间戳转为指定格式的时间（设备时区）
     * @param timeStamp 时间
     * @param desFormat 格式
     * @return 格式化后的时间
     */
    public static String timeStamp2GMTDate(long timeStamp, String desFormat) {
        String strDate = "";
        if (desFormat == null || desFormat.isEmpty()) {
            desFormat = FMT_YMDHMS;
        }
        // timeStamp is in seconds, so it is multiplied by 1000 for Date. The formatter uses the
        // JVM default locale and the device zone, not getSystemLocale.
        Date date = new Date(timeStamp * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat(desFormat);
        strDate = sdf.format(date);
        return strDate;
    }

    /**
     * 时间转时间戳
     * @param mDateTime 时间
     * @param dateFormat 格式
     * @return 秒级时间戳
     */
    public static String date2TimeStamp(String mDateTime, String dateFormat) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            // Parses in the device zone with the default locale and returns whole seconds as text.
            // Only ParseException is caught, logged and turned into an empty string.
            return String.valueOf(sdf.parse(mDateTime).getTime() / 1000L);
        } catch (ParseException e) {
            HCLog.e(TAG, "date2TimeStamp exception = " + e.toString());
            return "";
        }
    }


    /**
     * 将时间String转换为秒级时间戳, 默认设备时区
     *@param mDateTime 日期
     *@param dateFormat 格式
     *@return 秒级时间戳
     */
    public static long dateToTimeStamp(String mDateTime, String dateFormat) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            
            // Same as date2TimeStamp but returns a long, with 0 when parsing fails; integer
            // division drops the milliseconds.
            return sdf.parse(mDateTime).getTime() / 1000L;
        } catch (ParseException e) {
            HCLog.e(TAG, "dateToTimeStamp exception = " + e.toString());
            return 0L;
        }
    }
}
