/*
 * Describes the raise or lower hand entry, whose checked state and item type both follow the
 * attendee's hand-up flag. Visibility depends on who is looking. An ordinary attendee sees it on
 * their own row. A host or co-host sees it only on another in-conference attendee whose hand is
 * up.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

// 举手或者放下手
@OpenSdkClass(name = "HandsUpOrDownMenu")
public class HandsUpOrDownMenu implements IConfMenuWithState {
    @Override
    public int getId() {
        return R.id.hwmconf_inmeeting_hands_up_toast;
    }

    @Override
    public int getImage() {
        return R.drawable.hwmconf_more_item_handup;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_handup;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_handup;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_put_hands_down;
    }

    @Override
    public boolean isVisible(AttendeeInfo attendeeInfo) {
        ConfRole selfRole = SDK.getConfStateApi().getSelfRole();
        boolean bSelfHostOrCohost = (selfRole == ConfRole.ROLE_COHOST || selfRole == ConfRole.ROLE_HOST);

        boolean visible = false;
        boolean confIsPaused = SDK.getConfStateApi().getConfIsPaused();
        // Example: a host viewing another in-conference attendee with a raised hand gets true. The
        // same host on their own row gets false, since the first branch excludes hosts and the
        // second excludes self.
        if ((attendeeInfo.getIsSelf() && !bSelfHostOrCohost) ||
                (attendeeInfo.getIsHandup()
                        && bSelfHostOrCohost
                        && !attendeeInfo.getIsSelf()
                        && attendeeInfo.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF)) {
            visible = true;
        }

        // Applied last so it overrides both cases above: an audience-role row is hidden while the
        // conference is paused, even if the first check made it visible.
        if (attendeeInfo.getRole() == ConfRole.ROLE_AUDIENCE && confIsPaused) {
            visible = false;
        }

        return visible;
    }

    @Override
    public boolean isChecked(AttendeeInfo attendeeInfo) {
        return attendeeInfo.getIsHandup();
    }

    @Override
    public String getItemType(AttendeeInfo attendeeInfo) {
        // A raised hand maps to the put-down action, otherwise to raise.
        return attendeeInfo.getIsHandup() ? "CONF_CONTROL_PUT_DOWN_HANDS" : "CONF_CONTROL_RAISE_HANDS";
    }
}
