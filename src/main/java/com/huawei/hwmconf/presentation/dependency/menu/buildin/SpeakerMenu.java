/*
 * Built-in menu entry of fixed resource ids, with no state of its own.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

// 扬声器
@OpenSdkClass(name = "SpeakerMenu")
public class SpeakerMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.hwmconf_inmeeting_speaker_btn;
    }

    @Override
    public int getImage() {
        // A top-bar drawable, unlike the toolbar drawables that MicMenu and ShareMenu return.
        return R.drawable.hwmconf_topbar_btn_speaker;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_speaker;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_speaker;
    }

    @Override
    public int getCheckedText() {
        // All three labels are one string, so checking the item changes no text.
        return com.huawei.cloudlink.permission.R.string.hwmconf_speaker;
    }
}
