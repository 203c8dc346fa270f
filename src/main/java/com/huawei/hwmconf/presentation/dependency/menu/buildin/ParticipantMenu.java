/*
 * Built-in menu entry made only of constant resource ids, with no state of its own.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

// 与会者
@OpenSdkClass(name = "ParticipantMenu")
public class ParticipantMenu implements IConfMenu {
    @Override
    public int getId() {
        // Shares the in-meeting button id naming with MicMenu and MoreMenu, unlike the menu ids of
        // entries such as InviteMenu.
        return R.id.hwmconf_inmeeting_participants_btn;
    }

    @Override
    public int getImage() {
        return R.drawable.hwmconf_toolbar_btn_participant;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_participant_str;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_participant_str;
    }

    @Override
    public int getCheckedText() {
        // Equal to getTextRes and getUnCheckedText, so the label is the same whether checked or
        // not.
        return com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_participant_str;
    }
}
