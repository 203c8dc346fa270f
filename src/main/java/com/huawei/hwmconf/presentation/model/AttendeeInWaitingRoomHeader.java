/*
 * Header model for the waiting-room section of the attendee list: it supplies that section's title
 * and shows the admit button, arrow image and more button.
 */
package com.huawei.hwmconf.presentation.model;

import com.huawei.hwmmobileconfui.R;

public class AttendeeInWaitingRoomHeader implements IAttendeeHeaderModel {
    @Override
    public int getTitleStringResourceId() {
        return R.string.hwmconf_waiting_room_in_waiting_room;
    }

    @Override
    public boolean isShowAdmitButton() {
        return true;
    }

    @Override
    public boolean isShowArrowImage() {
        return true;
    }

    @Override
    public boolean isShowMoreButton() {
        return true;
    }
}
