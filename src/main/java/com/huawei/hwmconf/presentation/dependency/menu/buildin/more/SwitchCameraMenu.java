/*
 * Built-in more-list entry of constant resource ids, with no state of its own.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

// 切换摄像头
@OpenSdkClass(name = "SwitchCameraMenu")
public class SwitchCameraMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.hwmconf_more_menu_switch_camera;
    }

    @Override
    public int getImage() {
        // 0 is never a valid Android resource id, so no icon is supplied.
        return 0;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_menu_switch_camera_str;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_menu_switch_camera_str;
    }

    @Override
    public int getCheckedText() {
        // Equal to the other two labels, so the checked state never changes the text.
        return com.huawei.cloudlink.permission.R.string.hwmconf_menu_switch_camera_str;
    }
}
