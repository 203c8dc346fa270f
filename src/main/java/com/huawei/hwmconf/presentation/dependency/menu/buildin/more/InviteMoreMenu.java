/*
 * Built-in more-list entry of constant resource ids, with no state.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

// 邀请
@OpenSdkClass(name = "InviteMoreMenu")
public class InviteMoreMenu implements IConfMenu {
    @Override
    public int getId() {
        // Same label as InviteMenu, but with a separate in-meeting button id and no icon, so the
        // two are handled as different entries.
        return R.id.hwmconf_inmeeting_invite_btn;
    }

    @Override
    public int getImage() {
        // 0 is never a valid Android resource id, so no icon is supplied.
        return 0;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_invite_str;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_invite_str;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_invite_str;
    }
}
