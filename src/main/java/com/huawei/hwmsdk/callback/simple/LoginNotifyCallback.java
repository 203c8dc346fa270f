/*
 * Implements IHwmLoginNotifyCallback with every method empty, so login state, error, kickout, push
 * message and configuration notifications are accepted and ignored.
 */
package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.enums.KickoutReason;
import com.huawei.hwmsdk.enums.PushUserMessageType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.callback.IHwmLoginNotifyCallback;
import com.huawei.hwmsdk.model.param.CorpConfigParam;
import com.huawei.hwmsdk.model.result.LoginStateInfo;
import com.huawei.hwmsdk.model.result.LoginStateInfoExt;
import com.huawei.hwmsdk.model.result.UserVmrConfigInfo;

/**
 * Public and non-final, so a subclass can override only the login events it cares about.
 */
public class LoginNotifyCallback implements IHwmLoginNotifyCallback {
    @Override
    public void onLoginStateInfoChanged(LoginStateInfo loginStateInfo) {

    }

    @Override
    public void onSupportWaitingRoomChanged(boolean isSupport) {

    }

    /**
     * Login errors arrive as an SDKERR plus a description, and both are dropped.
     */
    @Override
    public void onLoginErrorNotify(SDKERR sdkerr, String description) {

    }

    @Override
    public void onKickoutNotify(KickoutReason kickoutReason, String description) {

    }

    @Override
    public void onPushUserMessageNotify(SDKERR sdkerr, PushUserMessageType pushUserMessageType) {

    }

    /**
     * The config string is ignored here, while corporate configuration arrives separately as a
     * CorpConfigParam through onCorpConfigInfoChanged.
     */
    @Override
    public void onConfigInfoChanged(String config) {

    }

    @Override
    public void onUserVmrConfigInfoChanged(UserVmrConfigInfo userVmrConfigInfo) {

    }

    @Override
    public void onLoginStatusInfoNotify(LoginStateInfoExt loginStateInfoExt) {

    }

    @Override
    public void onCorpConfigInfoChanged(CorpConfigParam corpConfigParam) {

    }
}
