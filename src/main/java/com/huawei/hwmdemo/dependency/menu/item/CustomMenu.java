/*
 * Implements IConfMenu with id R.id.conf_menu_custom and image hwmconf_toolbar_btn_camera. It
 * shares R.string.menu_custom with two other entries, returning that string for the label and for
 * both the checked and unchecked text.
 */
package com.huawei.hwmdemo.dependency.menu.item;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmdemo.R;

public class CustomMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.conf_menu_custom;
    }

    @Override
    public int getImage() {
        return R.drawable.hwmconf_toolbar_btn_camera;
    }

    @Override
    public int getTextRes() {
        return R.string.menu_custom;
    }

    @Override
    public int getCheckedText() {
        return R.string.menu_custom;
    }

    @Override
    public int getUnCheckedText() {
        return R.string.menu_custom;
    }
}
