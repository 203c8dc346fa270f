/*
 * Built-in menu entry returning fixed resource ids; it keeps no state of its own.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

// 麦克风
@OpenSdkClass(name = "MicMenu")
public class MicMenu implements IConfMenu {
    @Override
    public int getId() {
        // The id comes from the in-meeting button ids rather than the menu ids used by entries
        // such as HandsMenu.
        return R.id.hwmconf_inmeeting_mic_btn;
    }

    @Override
    public int getImage() {
        return R.drawable.hwmconf_toolbar_btn_mic_normal;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_mic_str;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_mic_str;
    }

    @Override
    public int getCheckedText() {
        // Same string as the unchecked label, so the text never reflects the checked state.
        return com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_mic_str;
    }
}
