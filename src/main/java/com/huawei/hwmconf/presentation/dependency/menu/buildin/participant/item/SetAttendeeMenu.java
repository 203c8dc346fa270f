/*
 * Builds the webinar "set as attendee" entry, with constant id, labels and item type, no icon, and
 * never checked. It is visible when the local user is host or co-host, the conference is not
 * paused, the target is someone else, and the attendee reports that it can be set as audience.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

@OpenSdkClass(name = "SetAttendeeMenu")
public class SetAttendeeMenu implements IConfMenuWithState {

    @Override
    public int getId() {
        return R.id.hwmconf_menu_set_attendee;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_webinar_set_as_attendee;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_webinar_set_as_attendee;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_webinar_set_as_attendee;
    }

    @Override
    public boolean isVisible(AttendeeInfo item) {
        boolean havePermission = false;
        // A null attendee returns false without reading the conference state API.
        if (item != null) {
            ConfRole role = SDK.getConfStateApi().getSelfRole();
            boolean isHostOrCoHost = role == ConfRole.ROLE_COHOST || role == ConfRole.ROLE_HOST;
            boolean confIsPaused = SDK.getConfStateApi().getConfIsPaused();
            // The target's eligibility comes only from its own getCanBeSetAsAudience flag; no role
            // test is applied to the target itself.
            havePermission = isHostOrCoHost && !confIsPaused && !item.getIsSelf() && item.getCanBeSetAsAudience();
        }
        return havePermission;
    }

    @Override
    public int getImage() {
        return 0;
    }

    @Override
    public String getItemType(AttendeeInfo item) {
        return "CONF_CONTROL_SET_ATTENDEE";
    }

    @Override
    public boolean isChecked(AttendeeInfo item) {
        return false;
    }
}
