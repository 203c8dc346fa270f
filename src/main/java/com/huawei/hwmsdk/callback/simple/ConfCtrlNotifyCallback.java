/*
 * Implements IHwmConfCtrlNotifyCallback with empty method bodies, so each conference-control
 * notification is ignored.
 */
package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.callback.IHwmConfCtrlNotifyCallback;
import com.huawei.hwmsdk.model.result.ShowAudienceSizeInfo;
import com.huawei.hwmsdk.model.result.SwitchRoleInfo;

/**
 * Can be extended so that only the needed control events are overridden, with the rest left as
 * no-ops.
 */
public class ConfCtrlNotifyCallback implements IHwmConfCtrlNotifyCallback {
    @Override
    public void onBigVideoUserIdChanged(int userId) {

    }

    @Override
    public void onAudienceInfoSizeChanged(ShowAudienceSizeInfo showAudienceSizeInfo) {

    }

    @Override
    public void onInviteShareNotify(boolean isShowTip) {

    }

    /**
     * The operater code and the SDKERR value both arrive unused here.
     */
    @Override
    public void onAnswerShareNotify(int operater, SDKERR sdkerr) {

    }

    @Override
    public void onSwitchRoleNotify(SwitchRoleInfo switchRoleInfo) {

    }
}
