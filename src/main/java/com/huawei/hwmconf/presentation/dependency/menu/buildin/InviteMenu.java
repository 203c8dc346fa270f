/*
 * Built-in menu entry returning fixed resource ids, with one label for every state.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

// 邀请与会者
@OpenSdkClass(name = "InviteMenu")
public class InviteMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.hwmconf_menu_invite;
    }

    @Override
    public int getImage() {
        // The same drawable as ContantMenu, and the label matches InviteMoreMenu and ContantMenu
        // as well, so getId is the only thing that tells these entries apart.
        return R.drawable.hwmconf_participant_add;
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
        // Equal to the unchecked label, so checking the item changes no text.
        return com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_invite_str;
    }
}
