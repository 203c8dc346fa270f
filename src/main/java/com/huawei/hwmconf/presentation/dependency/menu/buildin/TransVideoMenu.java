/*
 * Built-in menu entry returning constant resource ids, holding no state.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

// 双方转视频
@OpenSdkClass(name = "TransVideoMenu")
public class TransVideoMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.hwmconf_menu_trans_video;
    }

    @Override
    public int getImage() {
        // Uses the camera toolbar drawable, and all three labels are the one video string, so
        // nothing about the entry changes with its checked state.
        return R.drawable.hwmconf_toolbar_btn_camera;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_video;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_video;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_video;
    }
}
