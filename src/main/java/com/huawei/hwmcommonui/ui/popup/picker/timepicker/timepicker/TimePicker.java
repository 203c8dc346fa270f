/*
 * Shows a dialog anchored to the bottom of the screen, with day, hour and quarter-minute wheels
 * and a year label, and returns the confirmed choice as a "year-MM-dd HH:mm" string. Construction
 * copies the begin time into mSelectedTime. It then re-points mBeginTime to the default start
 * time, whose year becomes the first year on the day wheel. Day labels carry only month and day
 * and span several whole years, so one index counts across years. onSelect stores that index, and
 * at confirm getYearOfDayIndex turns it back into a year. show prefers the begin string over the
 * millisecond value and opens the dialog only when canShow holds.
 */
package com.huawei.hwmcommonui.ui.popup.picker.timepicker.timepicker;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.picker.timepicker.PickerView;
import com.huawei.hwmcommonui.utils.DateFormatUtils;
import com.huawei.hwmcommonui.utils.DateUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.mapp.hccommonui.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class TimePicker implements View.OnClickListener, PickerView.OnSelectListener {
    private List<String> mDayUnits = new ArrayList<>();
    private List<String> mHourUnits = new ArrayList<>();
    private List<String> mMinuteUnits = new ArrayList<>();

    private DecimalFormat mDecimalFormat = new DecimalFormat("00");

    private PickerView mDpvDay;
    private PickerView mDpvHour;
    private PickerView mDpvMinute;

    private Context mContext;
    private Dialog mPickerDialog;
    private TextView mDpvYear;

    private Callback mCallback;

    /**
     * Result string rebuilt on each confirm and handed to the Callback.
     */
    private String mDataTime;
    private Calendar mSelectedTime;
    /**
     * Holds the begin time only until initData resets it to the default start time. From then on,
     * its year is the first year listed on the day wheel.
     */
    private Calendar mBeginTime;
    private Date mStartTime;
    private long mBeginTimeLong;
    private String mBeginTimeStr;

    private int mBeginYear;
    private int mBeginMonth;
    private int mBeginDay;
    private int mBeginHour;
    private int mBeginMin;
    /**
     * Position on the day wheel, counted across all listed years. The year of the result is
     * derived from it.
     */
    private int mDaySelectIndex;
    private int mScrollUnits = SCROLL_UNIT_HOUR | SCROLL_UNIT_MINUTE;
    private boolean mMinUnitInit; // true：分钟初始选中00；false：按开始时间选中
    private static final int SCROLL_UNIT_HOUR = 0x01;
    private static final int SCROLL_UNIT_MINUTE = 0x02;
    private static final int MAX_MINUTE_UNIT = 59;
    private static final int MAX_MONTH_UNIT = 12;
    private static final int MAX_HOUR_UNIT = 23;
    private boolean mCanDialogShow;

    private boolean mCanShowPreciseTime;

    public TimePicker(Context context, Callback callback, long beginTime, boolean minUnitInit) {
        // A non-positive begin time disables the picker in the same way as a null context or
        // callback.
        if (context == null || callback == null || beginTime <= 0) {
            mCanDialogShow = false;
            return;
        }
        mContext = context;
        mCallback = callback;
        mBeginTime = Calendar.getInstance();
        mBeginTime.setTimeInMillis(beginTime);
        mSelectedTime = Calendar.getInstance();
        mStartTime = DateUtil.getDefaultStartTime();
        mBeginTimeLong = beginTime;
        mMinUnitInit = minUnitInit;
        initView();
        initData();
        mCanDialogShow = true;
    }

    public TimePicker(Context context, Callback callback, String beginTime, boolean minUnitInit) {
        this(context, callback, DateFormatUtils.str2Long(beginTime, true), minUnitInit);
        // Stored after delegation so that show prefers this string over the millisecond value. It
        // is set even when the delegated constructor disabled the picker.
        mBeginTimeStr = beginTime;
    }

    private void initView() {
        mPickerDialog = new Dialog(mContext, R.style.hwmconf_data_picker);
        mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPickerDialog.setContentView(R.layout.hwmconf_comui_picker_time);

        Window window = mPickerDialog.getWindow();
        if (window != null) {
            final WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        View tvTitle = mPickerDialog.findViewById(R.id.tv_title);
        // The title also gets this listener. Tapping it dismisses the dialog without a callback,
        // because only the confirm view triggers the callback.
        tvTitle.setOnClickListener(this);

        View tvComplete = mPickerDialog.findViewById(R.id.tv_confirm);
        tvComplete.setOnClickListener(this);

        mDpvYear = mPickerDialog.findViewById(R.id.dpv_year);

        mDpvDay = mPickerDialog.findViewById(R.id.dpv_day);
        mDpvDay.setOnSelectListener(this);

        mDpvHour = mPickerDialog.findViewById(R.id.dpv_hour);
        mDpvHour.setOnSelectListener(this);

        mDpvMinute = mPickerDialog.findViewById(R.id.dpv_minute);
        mDpvMinute.setOnSelectListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            setDataTimePickerValue();
            if (mCallback != null) {
                mCallback.onTimeSelected(mDataTime);
            }
        }
        if (mPickerDialog != null && mPickerDialog.isShowing()) {
            mPickerDialog.dismiss();
        }
    }

    private void setDataTimePickerValue() {
        String endDay;
        // For an empty label or the today label, month and day come from mBeginTime, which
        // initData has set to the default start time. This branch also overwrites mBeginMonth and
        // mBeginDay.
        if (TextUtils.isEmpty(mDpvDay.getDataContext()) || mDpvDay.getDataContext().equals(Utils.getResContext()
                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_time_picker_today))) {
            mBeginMonth = mBeginTime.get(Calendar.MONTH) + 1;
            mBeginDay = mBeginTime.get(Calendar.DAY_OF_MONTH);
            endDay = mDecimalFormat.format(mBeginMonth) + "-" + mDecimalFormat.format(mBeginDay);
        } else {
            // Assumes the label begins with a two-digit month followed by one separator character.
            // The remainder is stripped to digits to get the day.
            String month = mDpvDay.getDataContext().substring(0, 2) + "-";
            String day = mDpvDay.getDataContext().substring(3);
            Pattern pattern = Pattern.compile("[^0-9]");
            day = pattern.matcher(day).replaceAll("").trim();
            endDay = month + day;
        }
        // The year follows from the day wheel position, counted from the first listed year.
        String year = String.valueOf(getYearOfDayIndex(mDaySelectIndex));
        // Hour and minute are taken as the zero-padded wheel labels, so the result always has
        // two-digit month, day, hour and minute parts.
        mDataTime = year + "-" + endDay + " " + mDpvHour.getDataContext() + ":" + mDpvMinute.getDataContext();
    }

    @Override
    public void onSelect(View view, String dataString, int selectPosition) {
        // The day position is stored before parsing. It is kept even when the day label is not a
        // plain integer and the method returns early at the parse.
        if (view != null && view.getId() == R.id.dpv_day) {
            mDaySelectIndex = selectPosition;
        }
        if (view != null && !TextUtils.isEmpty(dataString)) {
            int data;
            try {
                data = Integer.parseInt(dataString);
            } catch (Throwable ignore) {
                return;
            }
            int viewId = view.getId();
            if (viewId == R.id.dpv_day) {
                mSelectedTime.set(Calendar.DAY_OF_MONTH, data);
            } else if (viewId == R.id.dpv_hour) {
                mSelectedTime.set(Calendar.HOUR_OF_DAY, data);
            } else if (viewId == R.id.dpv_minute) {
                mSelectedTime.set(Calendar.MINUTE, data);
            }
        }
    }

    private void initData() {
        // Order matters: the begin time is copied into mSelectedTime before mBeginTime is
        // overwritten. That way the begin fields below still describe the begin time, not the
        // start time.
        mSelectedTime.setTimeInMillis(mBeginTime.getTimeInMillis());
        mBeginTime.setTime(mStartTime);
        mBeginYear = mSelectedTime.get(Calendar.YEAR);
        mBeginMonth = mSelectedTime.get(Calendar.MONTH) + 1;
        mBeginDay = mSelectedTime.get(Calendar.DAY_OF_MONTH);
        mBeginHour = mSelectedTime.get(Calendar.HOUR_OF_DAY);
        mBeginMin = mSelectedTime.get(Calendar.MINUTE);
        initDateUnits(mBeginYear, mBeginMonth, mBeginDay);
    }

    // 获取这个月一共有多少天
    private int dayOfMonth(int year, int month) {
        Calendar time = Calendar.getInstance();
        // The month here is 1-based while Calendar months are 0-based, so this lands on day 0 of
        // the following month. That rolls back to the last day of the wanted month; for month 2 it
        // yields 28 or 29.
        time.set(year, month, 0);
        return time.get(Calendar.DAY_OF_MONTH);
    }

    private int getYearOfDayIndex(int index) {
        // Walks whole years from the first listed year, subtracting each year's day count until
        // the index fits. With a 365-day first year, index 400 leaves 35 and returns the next
        // year.
        int y = mBeginTime.get(Calendar.YEAR);
        int rest = index;
        while (true) {
            int days = 0;
            for (int m = 1; m <= MAX_MONTH_UNIT; m++) {
                days += dayOfMonth(y, m);
            }
            if (rest < days) {
                return y;
            }
            rest -= days;
            y++;
        }
    }

    private void initMonthAndDay(int year) {
        int curYear = mBeginTime.get(Calendar.YEAR);
        // 再加1年
        for (int y = curYear; y < year + 2; y++) {
            for (int m = 1; m <= 12; m++) {
                for (int d = 1; d <= dayOfMonth(y, m); d++) {
                    // Labels hold month and day only, so each month-day label repeats once per
                    // listed year.
                    String str = String.format(Locale.getDefault(),
                            Utils.getResContext()
                            .getString(com.huawei.cloudlink.permission.R.string.hwmconf_data_picker_date_format),
                            mDecimalFormat.format(m), mDecimalFormat.format(d));
                    mDayUnits.add(str);
                }
            }
        }

    }

    private void initDateUnits(int year, int month, int day) {
        // 获取月和日的列表
        initMonthAndDay(year);
        for (int i = 0; i <= MAX_HOUR_UNIT; i++) { // 00-23
            mHourUnits.add(mDecimalFormat.format(i));
        }
        for (int i = 0; i < MAX_MINUTE_UNIT; i += 15) {
            mMinuteUnits.add(mDecimalFormat.format(i));
        }

        String startDate = String.format(Locale.getDefault(),
                Utils.getResContext()
                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_data_picker_date_format),
                mDecimalFormat.format(month), mDecimalFormat.format(day));
        Calendar today = Calendar.getInstance();
        String strToday = String.format(Locale.getDefault(),
                Utils.getResContext()
                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_data_picker_date_format),
                mDecimalFormat.format(today.get(Calendar.MONTH) + 1), mDecimalFormat.format(today.get(Calendar.DAY_OF_MONTH)));
        // The search stops at the first label equal to the begin month-day, which lies in the
        // first listed year. Earlier labels equal to today's month-day are renamed to the today
        // string along the way; labels after the match keep their text.
        for (int i = 0; i < mDayUnits.size(); i++) {
            if (!mDayUnits.get(i).equals(startDate)) {
                if (mDayUnits.get(i).equals(strToday)) {
                    mDayUnits.set(i, Utils.getResContext()
                            .getString(com.huawei.cloudlink.permission.R.string.hwmconf_time_picker_today));
                }
                continue;
            }
            if (mDayUnits.get(i).equals(strToday)) {
                mDayUnits.set(i, Utils.getResContext()
                        .getString(com.huawei.cloudlink.permission.R.string.hwmconf_time_picker_today));
            }
            mDpvDay.setDataList(mDayUnits);
            // Moves the first-year match into the begin year by adding whole-year lengths from
            // getDaysBetweenYears.
            int index = i + getDaysBetweenYears(year);
            mDaySelectIndex = index;
            mDpvDay.setSelected(index, mPickerDialog);
            break;
        }

        mDpvYear.setText(String.format
                (Locale.getDefault(), Utils.getResContext()
                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_data_picker_year_format),
                Integer.valueOf(year)));

        mDpvHour.setDataList(mHourUnits);
        // The hour list starts at 00, so the matching index is mBeginHour itself.
        for (int i = 0; i < 24; i++) {
            if (i == mBeginHour) {
                mDpvHour.setSelected(i, null);
                break;
            }
        }
        mDpvMinute.setDataList(mMinuteUnits);
        // 分钟的粒度判断，mMinUnitInit为true，强制将分钟设置为0
        if (mMinUnitInit) {
            mDpvMinute.setSelected(0, null);
        } else {
            // Floors the begin minute to a quarter-hour index. For example, 40 gives 40/15 = 2
            // ("30").
            mDpvMinute.setSelected(mBeginMin / 15, null);
        }
        setCanScroll();

    }

    /**
     * Adds 366 for years divisible by 4 and 365 otherwise, from the first listed year up to but
     * not including year. Equal years give 0.
     */
    private int getDaysBetweenYears(int year) {
        int total = 0;
        int beginYear = mBeginTime.get(Calendar.YEAR);
        while (beginYear < year) {
            if (beginYear % 4 == 0) {
                total += 366;
            } else {
                total += 365;
            }
            beginYear++;
        }
        return total;
    }


    private void setCanScroll() {
        // The day wheel scrolls whenever it has more than one label. The hour and minute wheels
        // also need their bit in mScrollUnits.
        mDpvDay.setCanScroll(mDayUnits.size() > 1);
        mDpvHour.setCanScroll(mHourUnits.size() > 1 && (mScrollUnits & SCROLL_UNIT_HOUR) == SCROLL_UNIT_HOUR);
        mDpvMinute.setCanScroll(mMinuteUnits.size() > 1 && (mScrollUnits & SCROLL_UNIT_MINUTE) == SCROLL_UNIT_MINUTE);
    }

    /**
     * show date and time now
     */
    public void show() {
        if (!canShow()) {
            return;
        }
        boolean selectResult;
        // Uses the String-constructor value when present, and otherwise the millisecond begin
        // time. Either way, the dialog opens only if setSelectedTime accepts the value.
        if (!TextUtils.isEmpty(mBeginTimeStr)) {
            selectResult = setSelectedTime(mBeginTimeStr);
            if (selectResult) {
                mPickerDialog.show();
            }
        } else {
            selectResult = setSelectedTime(mBeginTimeLong);
            if (selectResult) {
                mPickerDialog.show();
            }
        }
    }

    private boolean canShow() {
        return mCanDialogShow && mPickerDialog != null;
    }

    public boolean setSelectedTime(String str) {
        // Short-circuits to false when the picker cannot show or the string is empty, before any
        // parsing.
        return canShow() && !TextUtils.isEmpty(str) && setSelectedTime(DateFormatUtils.str2Long(str, mCanShowPreciseTime));
    }

    public boolean setSelectedTime(long timeInMillis) {
        if (!canShow()) {
            return false;
        }
        mSelectedTime.setTimeInMillis(timeInMillis);
        return true;
    }

    /**
     * is cancel on touch outside
     *
     * @param cancelable if true ,cancel on touch outside
     */
    public void setCancelable(boolean cancelable) {
        if (!canShow()) {
            return;
        }
        mPickerDialog.setCancelable(cancelable);
    }

    public void destroy() {
        // The null check makes a second call harmless. After this call canShow is false, so show
        // and setCancelable return early.
        if (mPickerDialog != null) {
            mPickerDialog.dismiss();
            mPickerDialog = null;
            mDpvDay.onDestroy();
            mDpvHour.onDestroy();
            mDpvMinute.onDestroy();
        }
    }

    public interface Callback {
        void onTimeSelected(String time);
    }


}
