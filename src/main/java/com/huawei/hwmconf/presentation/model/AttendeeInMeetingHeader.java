/*
 * Header model for the in-meeting section of the attendee list: it supplies the section title and
 * hides the admit button, arrow image and more button.
 */
package com.huawei.hwmconf.presentation.model;

import com.huawei.hwmmobileconfui.R;

public class AttendeeInMeetingHeader implements IAttendeeHeaderModel {
    @Override
    public int getTitleStringResourceId() {
        return R.string.hwmconf_waiting_room_in_meeting;
    }

    @Override
    public boolean isShowAdmitButton() {
        return false;
    }
    @Override
    public boolean isShowArrowImage() {
        return false;
    }
    @Override
    public boolean isShowMoreButton() {
        return false;
    }
}
