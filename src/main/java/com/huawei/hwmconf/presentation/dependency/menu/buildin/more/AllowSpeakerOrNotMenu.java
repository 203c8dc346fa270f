/*
 * Describes the allow or block speaking entry, which applies only to attendees in the audience
 * role. Each of the three state methods first returns a neutral value for a null or non-audience
 * attendee: false, or an empty string. Otherwise it reads the attendee's allow-speaking flag.
 * Visibility also requires the conference not to be paused.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

// 允许发言或者禁止发言
@OpenSdkClass(name = "AllowSpeakerOrNotMenu")
public class AllowSpeakerOrNotMenu implements IConfMenuWithState {
    @Override
    public int getId() {
        return R.id.hwmconf_menu_allow_speak_or_not;
    }

    @Override
    public int getImage() {
        return 0;
    }

    @Override
    public int getTextRes() {
        // The default text is the block label, the same string as getCheckedText.
        return com.huawei.cloudlink.permission.R.string.hwmconf_webinar_block_speak;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_webinar_allow_speak;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_webinar_block_speak;
    }

    @Override
    public boolean isVisible(AttendeeInfo attendeeInfo) {
        if (attendeeInfo == null || attendeeInfo.getRole() != ConfRole.ROLE_AUDIENCE) {
            return false;
        } else {
            return !SDK.getConfStateApi().getConfIsPaused();
        }
    }

    @Override
    public boolean isChecked(AttendeeInfo attendeeInfo) {
        if (attendeeInfo == null || attendeeInfo.getRole() != ConfRole.ROLE_AUDIENCE) {
            return false;
        } else {
            // Checked means speaking is already allowed, which pairs with the block label from
            // getCheckedText.
            return attendeeInfo.getAllowSpeaking();
        }
    }

    @Override
    public String getItemType(AttendeeInfo attendeeInfo) {
        if (attendeeInfo == null || attendeeInfo.getRole() != ConfRole.ROLE_AUDIENCE) {
            return "";
        } else {
            // The item type names the opposite of the current state: an attendee already allowed
            // to speak yields CONF_CONTROL_NO_SPEAK, otherwise CONF_CONTROL_ALLOW_SPEAK.
            return attendeeInfo.getAllowSpeaking() ? "CONF_CONTROL_NO_SPEAK" : "CONF_CONTROL_ALLOW_SPEAK";
        }
    }
}
