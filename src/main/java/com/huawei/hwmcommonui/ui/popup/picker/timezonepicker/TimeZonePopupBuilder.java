/*
 * Builds a TimeZonePopup eagerly in its constructor, then exposes chained title setting plus show,
 * dismiss and checked-state queries that delegate to that single popup. create returns the same
 * instance every time rather than a new one.
 */
package com.huawei.hwmcommonui.ui.popup.picker.timezonepicker;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

public class TimeZonePopupBuilder {

    private TimeZonePopup mTimeZonePopup;

    public TimeZonePopupBuilder(Context context, TimeZonePopup.OnItemClickListener onItemClickListener) {
        // -1 makes the popup derive its checked row from the device's current UTC offset.
        this(context, onItemClickListener, -1);
    }

    public TimeZonePopupBuilder(Context context, TimeZonePopup.OnItemClickListener onItemClickListener, int checkedPos) {
        mTimeZonePopup = new TimeZonePopup(context, onItemClickListener, checkedPos);
    }

    public void show(View anchor) {
        mTimeZonePopup.show(anchor);
    }

    public TimeZonePopupBuilder setTitle(String title) {
        // Rejects a null or empty title before the popup is touched.
        if (TextUtils.isEmpty(title)) {
            throw new IllegalArgumentException("title set can not be null");
        }
        mTimeZonePopup.setTitle(title);
        return this;
    }

    public TimeZonePopup create() {
        return mTimeZonePopup;
    }

    public int getCheckedPos() {
        return mTimeZonePopup.getCheckedPos();
    }

    public String getCheckedZone() {
        return mTimeZonePopup.getCheckedZone();
    }

    public void dismiss() {
        mTimeZonePopup.dismiss();
    }
}
