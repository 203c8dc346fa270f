/*
 * Shows a dialog anchored to the bottom of the screen, with an hour wheel (00–23) and a minute
 * wheel (00, 15, 30, 45), and reports the chosen length in minutes. The constructor builds the
 * views first and then fills both wheels. It preselects the wheels from the given duration, or
 * picks one hour when that duration is -1. Tapping confirm reads the two wheel labels, converts
 * them to total minutes and passes that number to the Callback; the dialog is then dismissed.
 * canShow guards the public show, select and cancel methods, so a picker built without a context
 * or callback does nothing when they are called.
 */
package com.huawei.hwmcommonui.ui.popup.picker.timepicker.durationpicker;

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
import com.mapp.hccommonui.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DurationPicker implements View.OnClickListener, PickerView.OnSelectListener {
    private List<String> mHourUnits = new ArrayList<>();
    private List<String> mMinuteUnits = new ArrayList<>();

    private DecimalFormat mDecimalFormat = new DecimalFormat("00");

    private PickerView mDpvHour;
    private PickerView mDpvMinute;

    private Context mContext;
    private Dialog mPickerDialog;
    private TextView mTitle;

    private Callback mCallback;

    private int mDataTime;
    private Calendar mSelectedTime;

    /**
     * Bit mask of the wheels allowed to scroll. Both bits are set, and setCanScroll also requires
     * a wheel to have more than one entry.
     */
    private int mScrollUnits = SCROLL_UNIT_HOUR | SCROLL_UNIT_MINUTE;
    private static final int SCROLL_UNIT_HOUR = 0x01;
    private static final int SCROLL_UNIT_MINUTE = 0x02;
    private static final int MAX_MINUTE_UNIT = 59;
    private static final int MAX_HOUR_UNIT = 23;
    /**
     * False when the constructor returned early on a null argument. canShow reads this flag
     * together with a non-null dialog.
     */
    private boolean mCanDialogShow;

    private boolean mCanShowPreciseTime;
    private int mDurationTime; // 时长（分钟），-1表示未设置

    public DurationPicker(Context context, Callback callback, int durationTime) {
        // With a null argument nothing is built, so the dialog and wheels stay null and every
        // method guarded by canShow becomes a no-op.
        if (context == null || callback == null) {
            mCanDialogShow = false;
            return;
        }
        mContext = context;
        mCallback = callback;
        mDurationTime = durationTime;
        mSelectedTime = Calendar.getInstance();
        // initView must run before initData, because initData fills the wheels that initView looks
        // up from the layout.
        initView();
        initData();
        mCanDialogShow = true;
    }

    private void initView() {
        mPickerDialog = new Dialog(mContext, R.style.hwmconf_data_picker);
        mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPickerDialog.setContentView(R.layout.hwmconf_comui_picker_duration);

        Window window = mPickerDialog.getWindow();
        if (window != null) {
            final WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        mTitle = mPickerDialog.findViewById(R.id.tv_title);

        View tvComplete = mPickerDialog.findViewById(R.id.tv_confirm);
        tvComplete.setOnClickListener(this);

        mDpvHour = mPickerDialog.findViewById(R.id.dtp_hour);
        mDpvHour.setOnSelectListener(this);
        mDpvMinute = mPickerDialog.findViewById(R.id.dtp_minute);
        mDpvMinute.setOnSelectListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm view is given this listener here. Any click still dismisses the dialog
        // after the optional callback.
        if (v.getId() == R.id.tv_confirm) {
            setDataTimePickerValue();
            if (mCallback != null) {
                mCallback.onDurationSelected(mDataTime);
            }
        }
        if (mPickerDialog != null && mPickerDialog.isShowing()) {
            mPickerDialog.dismiss();
        }
    }

    // 选中的小时和分钟换算为总分钟数
    private void setDataTimePickerValue() {
        // Labels are zero-padded strings, so "02" and "45" parse to 2 and 45, giving 2*60+45 = 165
        // minutes.
        int hour = Integer.parseInt(mDpvHour.getDataContext());
        int minute = Integer.parseInt(mDpvMinute.getDataContext());
        mDataTime = hour * 60 + minute;
    }

    @Override
    public void onSelect(View view, String dataString, int selectPosition) {
        // Keeps the selected Calendar's hour or minute in step with the wheel label. Labels that
        // fail to parse are ignored.
        if (view != null && !TextUtils.isEmpty(dataString)) {
            int data;
            try {
                data = Integer.parseInt(dataString);
            } catch (Throwable ignore) {
                return;
            }
            int viewId = view.getId();
            if (viewId == R.id.dtp_hour) {
                mSelectedTime.set(Calendar.HOUR_OF_DAY, data);
            } else if (viewId == R.id.dtp_minute) {
                mSelectedTime.set(Calendar.MINUTE, data);
            }
        }
    }

    private void initData() {
        for (int i = 0; i <= MAX_HOUR_UNIT; i++) { // 00-23
            mHourUnits.add(mDecimalFormat.format(i));
        }
        // Steps by 15 and stops before 59, so exactly 00, 15, 30 and 45 are listed and a wheel
        // index times 15 is the minute.
        for (int i = 0; i < MAX_MINUTE_UNIT; i += 15) {
            mMinuteUnits.add(mDecimalFormat.format(i));
        }
        mDpvHour.setDataList(mHourUnits);
        if (mDurationTime != -1) {
            // Hour labels start at 00, so the index equals the hour. For example, 90 minutes gives
            // index 1 ("01").
            int beginHour = mDurationTime / 60;
            mDpvHour.setSelected(beginHour, null);
        } else { // mDurationTime == -1说明还未设置过时间长度，默认选择1小时
            mDpvHour.setSelected(1, null);
        }
        mDpvMinute.setDataList(mMinuteUnits);
        if (mDurationTime != -1) {
            // The remainder is floored to a quarter-hour index. For example, 90 gives 30/15 = 2
            // ("30"), while 70 gives 10/15 = 0 ("00").
            int beginMin = mDurationTime % 60;
            mDpvMinute.setSelected(beginMin / 15, null);
        } else {
            mDpvMinute.setSelected(0, null);
        }
        setCanScroll();
    }

    private void setCanScroll() {
        mDpvHour.setCanScroll(mHourUnits.size() > 1 && (mScrollUnits & SCROLL_UNIT_HOUR) == SCROLL_UNIT_HOUR);
        mDpvMinute.setCanScroll(mMinuteUnits.size() > 1 && (mScrollUnits & SCROLL_UNIT_MINUTE) == SCROLL_UNIT_MINUTE);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * show date and time now
     */
    public void show() {
        if (!canShow()) {
            return;
        }
        // The current time goes through a string round trip in DateFormatUtils before it sets the
        // selected Calendar. The dialog is shown only if that call reports success.
        String beginTime = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        boolean selectResult = setSelectedTime(beginTime);
        if (selectResult) {
            mPickerDialog.show();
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

    public void show(long timeInMillis) {
        if (!canShow()) {
            return;
        }
        boolean selectResult = setSelectedTime(timeInMillis);
        if (selectResult) {
            mPickerDialog.show();
        }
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

    public void destory() {
        // The null check makes a second call harmless. After this call canShow is false, so show
        // and setCancelable return early.
        if (mPickerDialog != null) {
            mPickerDialog.dismiss();
            mPickerDialog = null;
            mDpvHour.onDestroy();
            mDpvMinute.onDestroy();
        }
    }

    public interface Callback {
        /**
         * Receives hour*60 plus a multiple of 15, built from the two wheel labels at confirm time.
         */
        void onDurationSelected(int durationTime);
    }


}
