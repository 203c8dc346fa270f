/*
 * Formats chat timestamps. compareChatTime decides whether a message needs a time header, and
 * getConvertStringDate picks a short or full form relative to the current day; both format through
 * format.
 */
package com.huawei.hwmchat.util;

import android.content.res.Resources;

import com.huawei.cloudlink.permission.R;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTools {
    public static final String FMT_YMD_HM = "yyyy/MM/dd HH:mm";

    /**
     * 计算两条聊天记录时间差
     *
     * @param currChatTime 当前聊天时间
     * @param prevChatTime 上一条聊天记录时间
     * @return 是否显示时间
     */
    public static boolean compareChatTime(Timestamp currChatTime, Timestamp prevChatTime) {
        // A missing time on either side never shows a header.
        if (currChatTime == null || prevChatTime == null) {
            return false;
        }
        long diff = currChatTime.getTime() - prevChatTime.getTime();
        // Strictly more than 180000 ms is required; an equal gap, or a current time earlier than
        // the previous one, shows no time.
        return diff > 3 * 60 * 1000; //两条记录时间差大于3分钟，显示时间
    }

    public static String getConvertStringDate(Resources resources, Date inputDate) {
        if (inputDate == null) {
            return "";
        }
        Calendar calNow = Calendar.getInstance();
        calNow.setTimeInMillis(System.currentTimeMillis());
        int curYear = calNow.get(Calendar.YEAR);
        int curDay = calNow.get(Calendar.DAY_OF_YEAR);

        Calendar calMessage = Calendar.getInstance();
        calMessage.setTime(inputDate);
        int messageYear = calMessage.get(Calendar.YEAR);
        // A message from another year always gets the full "yyyy/MM/dd HH:mm" form, so the
        // day-of-year checks below only compare days within one year.
        if (curYear != messageYear) { //判断年份是否相同
            return format(inputDate, FMT_YMD_HM);
        }

        int messageDay = calMessage.get(Calendar.DAY_OF_YEAR);
        if (curDay == messageDay) { //判断是否同一天
            return format(inputDate, "HH:mm");
        }
        // With day-of-year 40 now and 39 for the message, the result is "yesterday" plus the time.
        // Older days, or later days in the same year, fall through to the full form.
        if (curDay == messageDay + 1) { //判断是否昨天
            return resources.getString(R.string.hwmconf_yesterday) + " " + format(inputDate, "HH:mm");
        }
        return format(inputDate, DateTools.FMT_YMD_HM);
    }

    public static synchronized String format(Date date, String pattern) {
        // Builds a new formatter on every call, using the default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        simpleDateFormat.applyPattern(pattern);
        return simpleDateFormat.format(date);
    }
}
