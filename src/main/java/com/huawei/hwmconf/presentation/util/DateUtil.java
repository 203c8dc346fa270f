/*
 * Builds the date and time strings that the meeting screens display. The methods take "yyyy-MM-dd"
 * or "yyyy-MM-dd HH:mm" strings, compare them with the current time or with each other through the
 * inherited BaseDateUtil helpers, and pick a localized format string from resources.
 */
package com.huawei.hwmconf.presentation.util;

import android.text.TextUtils;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmconf.sdk.util.BaseDateUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil extends BaseDateUtil {
    private static final String TAG = DateUtil.class.getSimpleName();

    /**
     * 将时间转换成用户界面选时间显示的格式
     */
    public static String getDateStringForUi(String dateString, boolean showBrackets) {
        if (TextUtils.isEmpty(dateString)) {
            return "";
        }
        String afterFormatWeek;
        if (showBrackets) {
            afterFormatWeek = "(" + dateToWeek(dateString) + ")";
        } else {
            afterFormatWeek = dateToWeek(dateString);
        }

        Date before = convertStringToDate(dateString, "yyyy-MM-dd");
        Date after = new Date();
        // The sign follows the argument order: a date one day ahead of now gives 1, which is
        // labeled as tomorrow.
        int betweenDay = differentDays(after, before);
        if (betweenDay == 0) {
            return Utils.getResContext().getString(R.string.hwmconf_today) + " " + afterFormatWeek;
        } else if (betweenDay == 1) {
            return Utils.getResContext().getString(R.string.hwmconf_tomorrow) + " " + afterFormatWeek;
        } else if (betweenDay == -1) {
            return Utils.getResContext().getString(R.string.hwmconf_yesterday) + " " + afterFormatWeek;
        } else {
            if (isSameYear(after, before)) {
                return formatTime(before, Utils.getResContext().getString(R.string.hwmconf_date_format_six)) + " " + afterFormatWeek;
            } else {
                return formatTime(before, Utils.getResContext().getString(R.string.hwmconf_date_format_five)) + " " + afterFormatWeek;
            }
        }
    }

    /**
     * 获取会议的展示时间：开始时间-结束时间，跨天时追加天数
     */
    public static String getDateTimeStringForUi(String startDateTime, String endDateTime) {
        if (TextUtils.isEmpty(startDateTime) || TextUtils.isEmpty(endDateTime)) {
            return "";
        }

        // Both strings must be "yyyy-MM-dd HH:mm". The start keeps its full date format, while the
        // end shows only HH:mm.
        Date before = convertStringToDate(startDateTime, "yyyy-MM-dd HH:mm");
        Date after = convertStringToDate(endDateTime, "yyyy-MM-dd HH:mm");
        String modelSameFormat = Utils.getResContext().getString(R.string.hwmconf_date_format_four);
        Date dateCurrent = new Date();
        Date dateStart = convertStringToDate(startDateTime, "yyyy-MM-dd HH:mm");
        // A start outside the current year switches to the format that includes the year.
        if (!isSameYear(dateCurrent, dateStart)) {
            modelSameFormat = Utils.getResContext().getString(R.string.hwmconf_date_format_three);
        }

        String newTime = new SimpleDateFormat(modelSameFormat, getSystemLocale()).format(before);
        int plusDays = differentDays(before, after);
        //endtime
        String end = convertDateToString(after, "HH:mm");
        // A meeting from 23:00 to 01:00 the next day ends with "-01:00+1". On a single day there
        // is no suffix.
        return newTime + "-" + end + (plusDays > 0 ? "+" + plusDays : "");
    }

    /**
     * 日期转换为星期
     */
    public static String dateToWeek(String datetime) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        final int[] weekDays = {
                R.string.hwmconf_sunday, R.string.hwmconf_monday, R.string.hwmconf_tuesday,
                R.string.hwmconf_wednesday, R.string.hwmconf_thursday, R.string.hwmconf_friday,
                R.string.hwmconf_saturday
        };  //星期日 0 星期一 1 星期二 2 星期三 3 星期四 4 星期五 5 星期六 6
        Calendar cal = Calendar.getInstance();
        try {
            // If parsing fails, cal keeps the current time, so today's weekday is returned.
            cal.setTime(f.parse(datetime));
        } catch (ParseException e) {
            HCLog.e(TAG, "[dateToWeek]: " + e.toString());
        }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives an index of 0
        // to 6 into weekDays.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;       //星期日 1 星期一 2 星期二 3 星期三 4 星期四 5 星期五 6 星期六 7
        if (w < 0) {
            w = 0;
        }
        return Utils.getResContext().getString(weekDays[w]);
    }

    /**
     * 入会预约会议时间获取
     *
     * @param oriString 原始时间
     * @return 页面显示时间
     */
    public static String getStartTimeString(String oriString) {
        if (TextUtils.isEmpty(oriString)) {
            return "";
        }
        Date before = convertStringToDate(oriString, "yyyy-MM-dd");
        String format = Utils.getResContext().getString(R.string.hwmconf_date_format_five);
        return new SimpleDateFormat(format, getSystemLocale()).format(before);
    }

    /**
     * 根据时间戳显示客户端的时间
     *
     * @param timeStamp    时间戳
     * @return             客户端显示的时间 格式：yyyy-MM-dd HH:mm
     */
    public static String getLocalTimeString(long timeStamp) {
        // The timestamp is first rendered as a GMT string and then shifted from GMT+00:00 into the
        // device's default time zone.
        String time = timeStamp2GMTDate(timeStamp, "yyyy-MM-dd HH:mm");
        TimeZone timeZoneFrom = TimeZone.getTimeZone("GMT+00:00");
        TimeZone timeZoneTo = TimeZone.getDefault();
        String format = "yyyy-MM-dd HH:mm";
        return transTimeZone(time, timeZoneFrom, timeZoneTo, format);
    }

    /**
     * @param startTime 会议开始时间
     * @param endTime   会议结束时间
     * @return 会议时间
     */
    public static String getConfTimeString(String startTime, String endTime) {
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return "";
        }
        String showTimeZone = "";
        String startDate = formatTime(startTime, "yyyy-MM-dd", "yyyy-MM-dd");
        String startDetail = formatTime(startTime, "yyyy-MM-dd HH:mm", "HH:mm");
        // The end date is shown only when the end falls on a later day than the start. Otherwise
        // only the end time follows the dash.
        String endDate = getPlusDays(startTime, endTime) > 0 ? formatTime(endTime, "yyyy-MM-dd", "yyyy-MM-dd") + " " : "";
        String endDetail = formatTime(endTime, "yyyy-MM-dd HH:mm", "HH:mm");

        // The label takes the id and description of the default time zone from TimeZoneUtil,
        // placed after two spaces.
        int position = TimeZoneUtil.getInstance().getDefaultTimeZonePos();
        String timeZoneId = TimeZoneUtil.getInstance().getTimeZoneByPos(position);
        String timeZoneName = TimeZoneUtil.getInstance().getTimeZoneDesByPos(position);
        showTimeZone = timeZoneId + timeZoneName;
        return startDate + " " + startDetail + " - " + endDate + endDetail + "  " + showTimeZone;
    }

    /**
     * @param startTime 会议开始时间
     * @param endTime   会议结束时间
     * @return 会议时长
     */
    public static String getConfTimeLength(String startTime, String endTime) {
        String confTimeLength;
        Date startDate = convertStringToDate(startTime, "yyyy-MM-dd HH:mm");
        Date endDate = convertStringToDate(endTime, "yyyy-MM-dd HH:mm");
        if (startDate == null || endDate == null) {
            return "";
        }
        // Whole minutes only, truncated. For 90 minutes, h=1 and min=30 use format_one; 120
        // minutes give h=2 and min=0 and use format_three; 45 minutes use format_two. A
        // zero-length meeting reaches format_three with h=0.
        long time = (endDate.getTime() - startDate.getTime()) / (1000 * 60);
        long h = time / 60;
        long min = time % 60;
        if (min == 0) {
            confTimeLength = Utils.getResContext().getString(
                    com.huawei.hwmmobileconfui.R.string.hwmconf_duration_format_three, h);
        } else if (h == 0) {
            confTimeLength = Utils.getResContext().getString(
                    com.huawei.hwmmobileconfui.R.string.hwmconf_duration_format_two, min);
        } else {
            confTimeLength = Utils.getResContext().getString(
                    com.huawei.hwmmobileconfui.R.string.hwmconf_duration_format_one, h, min);
        }

        return confTimeLength;
    }

}
