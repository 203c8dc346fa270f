/*
 * Declares what a meeting screen asks of the conference: accepting or rejecting an invitation,
 * leaving or ending, muting, raising hands, recording and audience joining, plus setup from the
 * launching Intent for each entry path. The subscribe* methods take event bus events, and
 * handleConfEnded receives the SDK result code together with the end details.
 */
package com.huawei.hwmconf.presentation.interactor;

import android.content.Intent;
import com.huawei.hwmconf.presentation.eventbus.DataShareState;
import com.huawei.hwmconf.presentation.eventbus.GoRouteOtherActivityNotify;
import com.huawei.hwmconf.presentation.eventbus.JoinConfFailedState;
import com.huawei.hwmconf.presentation.eventbus.PermissionCancel;
import com.huawei.hwmfoundation.eventbus.ApplicationState;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.ConfEndInfo;

// The conference functions the meeting screens use (implemented by ConfHelperImpl).
public interface ConfHelper {
    void addListener();

    void removeListener();

    void rejectConf();

    void acceptConf(boolean isVideo);

    void subscriberPermissionCancel(PermissionCancel event);

    void leaveOrEndConf();

    void incomingConfInitData(Intent intent);

    void joinConfInitData(Intent intent);

    void returnConfInitData(Intent intent);

    void floatWindowReturnConf();

    void startConfInitData(Intent intent);

    void anonymousJoinConfInitData(Intent intent);

    void muteSelf(boolean isMute);

    void exit();

    void onBackPressed();

    void destroy();

    /**
     * handleRaiseHandsUp names the user by id and says whether the hand goes up or down.
     */
    void handleRaiseHandsUp(int userId, boolean isRaise);

    void onClickStartRecord(boolean isStart);

    void onClickAudienceJoin();

    /**
     * viewDataChanged carries a data type key with an untyped payload, which the implementation
     * must cast by that key.
     */
    void viewDataChanged(int dataType, Object obj);

    void unRegisterListenService();

    void registerListenerService();

    void showFloatWindow();

    void subscribeApplicationState(ApplicationState state);

    void subscribeJoinConfFailedNotify(JoinConfFailedState joinConfFailedState);

    void subscribeDataShareState(DataShareState dataShareState);

    void handleConfEnded(SDKERR retCode, ConfEndInfo confEndInfo);

    void subscribeGoRouteOtherActivityNotify(GoRouteOtherActivityNotify notify);
}
