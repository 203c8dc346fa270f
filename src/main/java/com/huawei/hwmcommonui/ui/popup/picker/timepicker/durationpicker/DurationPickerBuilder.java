/*
 * Wraps construction of a DurationPicker and forwards the title, show and destory calls to it. The
 * two-argument constructor passes -1, which the picker treats as no earlier duration, so it
 * preselects one hour.
 */
package com.huawei.hwmcommonui.ui.popup.picker.timepicker.durationpicker;

import android.content.Context;

public class DurationPickerBuilder {

    private DurationPicker mDurationPicker;

    public DurationPickerBuilder(Context context, DurationPicker.Callback callback) {
        this(context, callback, -1);
    }

    public DurationPickerBuilder(Context context, DurationPicker.Callback callback, int durationTime) {
        mDurationPicker = new DurationPicker(context, callback, durationTime);
    }

    public DurationPickerBuilder setTitle(String title) {
        mDurationPicker.setTitle(title);
        return this;
    }

    public void show() {
        mDurationPicker.show();
    }

    public void destory() {
        mDurationPicker.destory();
    }

}
