/*
 * Implements IConfMenu as a fixed entry with id R.id.conf_menu_custom_qrcode and image
 * hwmconf_share. The label, checked text and unchecked text all return
 * R.string.menu_custom_qrcode, so the text stays constant.
 */
package com.huawei.hwmdemo.dependency.menu.item;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmdemo.R;

public class CustomQrcodeMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.conf_menu_custom_qrcode;
    }

    @Override
    public int getImage() {
        return R.drawable.hwmconf_share;
    }

    @Override
    public int getTextRes() {
        return R.string.menu_custom_qrcode;
    }

    @Override
    public int getCheckedText() {
        return R.string.menu_custom_qrcode;
    }

    @Override
    public int getUnCheckedText() {
        return R.string.menu_custom_qrcode;
    }
}
