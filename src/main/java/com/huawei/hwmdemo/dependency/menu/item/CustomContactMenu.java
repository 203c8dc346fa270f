/*
 * Implements IConfMenu as a fixed entry with id R.id.conf_menu_custom_contact and image
 * hwmconf_toolbar_btn_camera. The label, checked text and unchecked text all return
 * R.string.menu_custom_contact, so the entry's text never varies.
 */
package com.huawei.hwmdemo.dependency.menu.item;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmdemo.R;

public class CustomContactMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.conf_menu_custom_contact;
    }

    @Override
    public int getImage() {
        return R.drawable.hwmconf_toolbar_btn_camera;
    }

    @Override
    public int getTextRes() {
        return R.string.menu_custom_contact;
    }

    @Override
    public int getCheckedText() {
        return R.string.menu_custom_contact;
    }

    @Override
    public int getUnCheckedText() {
        return R.string.menu_custom_contact;
    }
}
