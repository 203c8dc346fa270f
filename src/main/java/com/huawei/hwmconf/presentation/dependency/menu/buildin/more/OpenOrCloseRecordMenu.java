/*
 * Built-in more-list entry of fixed resource ids whose label toggles with its checked state.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

// 录制
@OpenSdkClass(name = "OpenOrCloseRecordMenu")
public class OpenOrCloseRecordMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.hwmconf_inmeeting_recording_start;
    }

    @Override
    public int getImage() {
        // One of the few more-list entries that supplies a real drawable instead of 0.
        return R.drawable.hwmconf_cloud_recording;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_start_recording;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_start_recording;
    }

    @Override
    public int getCheckedText() {
        // The end-record string is used only when checked; the unchecked label equals getTextRes,
        // and the icon stays the same.
        return com.huawei.cloudlink.permission.R.string.hwmconf_end_record;
    }
}
