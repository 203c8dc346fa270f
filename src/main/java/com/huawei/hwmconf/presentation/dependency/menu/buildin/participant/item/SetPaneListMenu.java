/*
 * Builds the webinar "set as panelist" entry, with constant id, labels and item type, no icon, and
 * never checked. Visibility depends only on the target being audience and the conference not being
 * paused.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

@OpenSdkClass(name = "SetPaneListMenu")
public class SetPaneListMenu implements IConfMenuWithState {
    @Override
    public int getId() {
        return R.id.hwmconf_menu_set_panelist;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_webinar_set_as_panelist;
    }

    @Override
    public int getImage() {
        return 0;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_webinar_set_as_panelist;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_webinar_set_as_panelist;
    }

    @Override
    public boolean isVisible(AttendeeInfo item) {
        boolean confIsPaused = SDK.getConfStateApi().getConfIsPaused();
        // Unlike the set-as-attendee entry, the local user's role is not checked here. Any
        // audience row shows the entry while the conference is not paused.
        boolean isAudLev = item.getRole() == ConfRole.ROLE_AUDIENCE;
        boolean power = isAudLev && !confIsPaused;
        return power;
    }

    @Override
    public String getItemType(AttendeeInfo item) {
        return "CONF_CONTROL_SET_PANELIST";
    }

    @Override
    public boolean isChecked(AttendeeInfo item) {
        return false;
    }
}
