/*
 * Describes the toolbar entry for requesting the chair role. It returns the apply-chair view id
 * and the request-chairman string for every label state, so the text never changes when it is
 * checked.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.toolbar;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

/**
 * @Description :申请主持人
 */
@OpenSdkClass(name = "RequestChairmanMenu")
public class RequestChairmanMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.hwmconf_participant_apply_chair;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_request_chairman;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_request_chairman;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_request_chairman;
    }

    /**
     * Returns 0, which is never a valid Android resource id, so this entry names no drawable.
     */
    @Override
    public int getImage() {
        return 0;
    }
}
