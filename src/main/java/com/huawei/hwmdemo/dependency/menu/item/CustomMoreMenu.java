/*
 * Implements IConfMenu with id R.id.more_menu and image hwmconf_add_participant_normal. The label
 * and both toggle texts return R.string.menu_custom, so a caller reading any of the three getters
 * gets that same string.
 */
package com.huawei.hwmdemo.dependency.menu.item;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmdemo.R;

public class CustomMoreMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.more_menu;
    }

    @Override
    public int getImage() {
        return R.drawable.hwmconf_add_participant_normal;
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
