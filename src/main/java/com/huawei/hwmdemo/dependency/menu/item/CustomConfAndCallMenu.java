/*
 * Implements IConfMenu as a fixed menu entry with id R.id.conf_menu and image
 * hwmconf_toolbar_btn_mic_normal. The label and both the checked and unchecked text all return
 * R.string.menu_custom, so the text stays the same in either state.
 */
package com.huawei.hwmdemo.dependency.menu.item;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmdemo.R;

public class CustomConfAndCallMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.conf_menu;
    }

    @Override
    public int getImage() {
        return R.drawable.hwmconf_toolbar_btn_mic_normal;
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
