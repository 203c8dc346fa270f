/*
 * Implements IConfMenu as a fixed entry with id R.id.conf_menu_custom_leave_or_end_conf and image
 * hwmconf_toolbar_btn_camera. All three text getters return
 * R.string.conf_menu_custom_leave_or_end_conf, so checked and unchecked states show one identical
 * label.
 */
package com.huawei.hwmdemo.dependency.menu.item;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmdemo.R;

public class CustomLeaveOrEndConfMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.conf_menu_custom_leave_or_end_conf;
    }

    @Override
    public int getImage() {
        return R.drawable.hwmconf_toolbar_btn_camera;
    }

    @Override
    public int getTextRes() {
        return R.string.conf_menu_custom_leave_or_end_conf;
    }

    @Override
    public int getCheckedText() {
        return R.string.conf_menu_custom_leave_or_end_conf;
    }

    @Override
    public int getUnCheckedText() {
        return R.string.conf_menu_custom_leave_or_end_conf;
    }
}
