package com.huawei.hwmmediapicker.media.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class DateUtil {

    /**
     * 短格式毫秒 mm:ss
     */
    public static final String FMT_MS = "mm:ss";

    /**
     * 将毫秒时间转换成指定格式
     *
     * @param time    毫秒
     * @param timeFmt 时间格式
     * @return 时间
     */
    public static String formatMillisInterval(long time, String timeFmt) {
        DateFormat sdf = checkDateFormat(timeFmt);
        // The time zone is forced to GMT so a duration in milliseconds formats as elapsed time
        // with no local offset. For example, 65000 gives "01:05" with FMT_MS.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return sdf.format(new Date(time));
    }

    /**
     * 按格式字符串缓存的DateFormat
     */
    private static Map<String, DateFormat> sFormatAndDateFormat = new HashMap<>();

    /**
     * get cached SimpleDateFormat by format string
     *
     * @param format 格式
     * @return 时间formant
     */
    private static DateFormat checkDateFormat(String format) {
        // The cache is a plain HashMap of SimpleDateFormat instances shared by all callers.
        // Neither the map nor the formats are synchronized.
        DateFormat df = sFormatAndDateFormat.get(format);
        if (df == null) {
            df = new SimpleDateFormat(format, Locale.ENGLISH);
            sFormatAndDateFormat.put(format, df);
        }
        return df;
    }
}
