/*
 * Decides, from organization ids, whether an item that shows an attendee's profile is offered. The
 * user's own row always qualifies. Another attendee's row qualifies only when the user's org, the
 * meeting's org and that attendee's org are all equal. The item is never checked, and both states
 * share one text.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;

/**
 * Menu for show attendee profile
 */
@OpenSdkClass(name = "AttendeeProfileMenu")
public class AttendeeProfileMenu implements IConfMenuWithState {
    private static final String TAG = "AttendeeProfileMenu";

    @Override
    public int getId() {
        return R.id.hwmconf_menu_attendee_profile;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_attendee_profile;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_attendee_profile;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_attendee_profile;
    }
    @Override
    public boolean isVisible(AttendeeInfo attendeeInfo) {
        // The self org id is read before the meeting-info check, so it is fetched even on paths
        // that do not use it.
        String selfOrgId = SDK.getConfStateApi().getSelfConstantInfo().getOrgId();
        MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
        // Without meeting info the org comparison cannot run, so the item is left visible and an
        // error is logged.
        if (meetingInfo == null) {
            HCLog.e(TAG, "getConfInfo is null, this may cause conf_menu_attendee_profile " +
                    "can't work,please check");
            return true;
        }

        if (!attendeeInfo.getIsSelf()) {
            String meetingOrgId = meetingInfo.getOrgId();
            // Both equalities must hold. For example, self org A, meeting org A and attendee org B
            // fails the second test and hides the item.
            if (!selfOrgId.equals(meetingOrgId) || !meetingOrgId.equals(attendeeInfo.getOrgId())) {
                return false;
            }
        }

        // The own row reaches here without any org comparison.
        return true;
    }

    @Override
    public boolean isChecked(AttendeeInfo attendee) {
        return false;
    }

    @Override
    public String getItemType(AttendeeInfo attendeeInfo) {
        return "CONF_CONTROL_ATTENDEE_PROFILE";
    }

    @Override
    public int getImage() {
        return 0;
    }
}
