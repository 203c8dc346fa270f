/*
 * Describes one fixed menu entry for the participant "more" list. It returns a single view id and
 * the same QR code string for its plain, unchecked and checked labels, so the label never changes
 * when the entry is toggled. It also declares no image.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.more;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

/**
 * @Description :二维码菜单
 */
@OpenSdkClass(name = "QrcodeMenu")
public class QrcodeMenu implements IConfMenu {

    @Override
    public int getId() {
        return R.id.hwmconf_menu_qrcode;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_QR_code;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_QR_code;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_QR_code;
    }

    @Override
    public int getImage() {
        // Returns 0, which is never a valid Android resource id, so no icon is named for this
        // entry.
        return 0;
    }
}
