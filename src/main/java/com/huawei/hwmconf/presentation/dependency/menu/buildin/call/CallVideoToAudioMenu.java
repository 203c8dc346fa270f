/*
 * Built-in entry for the call's more list, made only of constant resource ids.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.call;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

// 视频转音频
@OpenSdkClass(name = "CallVideoToAudioMenu")
public class CallVideoToAudioMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.hwmconf_more_menu_video_to_audio;
    }

    @Override
    public int getImage() {
        // 0 is never a valid Android resource id, so this entry supplies no icon, as do the other
        // more-list entries that return 0.
        return 0;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_menu_switch_to_audio;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_menu_switch_to_audio;
    }

    @Override
    public int getCheckedText() {
        // Same string as the other labels, so the checked state does not change the text.
        return com.huawei.cloudlink.permission.R.string.hwmconf_menu_switch_to_audio;
    }
}
