/*
 * Wraps construction of a TimePicker and forwards show and destory calls to it. Without a begin
 * time it formats the current time and asks for the minute wheel to start at 00. With a caller
 * string it preselects the minute from that time.
 */
package com.huawei.hwmcommonui.ui.popup.picker.timepicker.timepicker;

import android.content.Context;

import com.huawei.hwmcommonui.utils.DateFormatUtils;

public class TimePickerBuilder {

    private TimePicker mDatePicker;

    public TimePickerBuilder(Context context, TimePicker.Callback callback) {
        String beginTime = DateFormatUtils.long2Str(System.currentTimeMillis(), true);
        mDatePicker = new TimePicker(context, callback, beginTime, true);

    }

    public TimePickerBuilder(Context context, TimePicker.Callback callback, String beginTime) {
        mDatePicker = new TimePicker(context, callback, beginTime, false);
    }

    public void show() {
        mDatePicker.show();
    }

    public void destory() {
        mDatePicker.destroy();
    }

}
