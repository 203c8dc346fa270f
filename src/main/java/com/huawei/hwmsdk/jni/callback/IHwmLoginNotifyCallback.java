/*
 * Declares login callbacks: state updates through two different info types, errors and kickouts
 * with text, pushed user messages, and configuration changes. Errors use SDKERR, except the
 * kickout, which uses KickoutReason.
 */
package com.huawei.hwmsdk.jni.callback;

import com.huawei.hwmsdk.enums.KickoutReason;
import com.huawei.hwmsdk.enums.PushUserMessageType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.CorpConfigParam;
import com.huawei.hwmsdk.model.result.LoginStateInfo;
import com.huawei.hwmsdk.model.result.LoginStateInfoExt;
import com.huawei.hwmsdk.model.result.UserVmrConfigInfo;

public interface IHwmLoginNotifyCallback {
    void onLoginStatusInfoNotify(LoginStateInfoExt loginStateInfoExt);

    void onLoginErrorNotify(SDKERR reason, String description);

    void onKickoutNotify(KickoutReason errorType, String description);

    void onLoginStateInfoChanged(LoginStateInfo loginStateInfo);

    void onPushUserMessageNotify(SDKERR reason, PushUserMessageType type);

    /**
     * Passes only the changed key as a String, not its new value.
     */
    void onConfigInfoChanged(String key);

    void onCorpConfigInfoChanged(CorpConfigParam corpConfigParam);

    void onUserVmrConfigInfoChanged(UserVmrConfigInfo userVmrConfigInfo);

    void onSupportWaitingRoomChanged(boolean isSupportWaitingRoom);
}
