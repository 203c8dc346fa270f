/*
 * Declares conference lifecycle callbacks: incoming invitation or its error, waiting room entry
 * and info, share parameters, connection, end, rejoin start and success, list changes, and
 * no-stream warnings. Errors are reported as an SDKERR with a String. The two rejoin methods both
 * receive a LeaveConfMode. The interface fixes no order among these events.
 */
package com.huawei.hwmsdk.jni.callback;

import com.huawei.hwmsdk.enums.LeaveConfMode;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.ConfEndInfo;
import com.huawei.hwmsdk.model.result.ConfIncommingInfo;
import com.huawei.hwmsdk.model.result.ConfListInfo;
import com.huawei.hwmsdk.model.result.JoinShareConfParamInfo;
import com.huawei.hwmsdk.model.result.UploadKeyLogInfo;
import com.huawei.hwmsdk.model.result.WaitingRoomInfo;

public interface IHwmConfMgrNotifyCallback {
    void onConfIncommingNotify(ConfIncommingInfo params);

    void onConfIncommingErrorNotify(SDKERR result, String cancelReason);

    void onIsEnterWaitingRoomNotify(boolean isEnterWaitingRoom);

    void onUploadKeyLogNotify(UploadKeyLogInfo uploadKeyLogInfo);

    void onWaitingRoomInfoNotify(WaitingRoomInfo waitingRoomInfo);

    void onJoinShareConfParamNotify(JoinShareConfParamInfo params);

    void onConfConnectedNotify(ConfConnectedInfo confConnectedInfo);

    /**
     * The only method here with three parameters: the error code and its text arrive together with
     * a ConfEndInfo object.
     */
    void onConfEndedNotify(SDKERR result, String description, ConfEndInfo confEndInfo);

    void onStartReJoinConfNotify(LeaveConfMode leaveConfMode);

    void onReJoinConfSuccessNotify(LeaveConfMode leaveConfMode);

    void onConfListInfoChanged(ConfListInfo confListInfo);

    /**
     * The int time has no unit set by this interface.
     */
    void onConfNoStreamNotify(int time);

    void onNoStreamLeaveConfNotify();

    void onAnonyJoinConfLogoutNotify(SDKERR sdkerr, String description);
}
