/*
 * Implements IHwmConfMgrNotifyCallback with every method body empty, so notifications about
 * incoming, connected, ended and rejoined conferences, waiting rooms and conference lists are
 * accepted and ignored.
 */
package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.enums.LeaveConfMode;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.callback.IHwmConfMgrNotifyCallback;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.ConfEndInfo;
import com.huawei.hwmsdk.model.result.ConfIncommingInfo;
import com.huawei.hwmsdk.model.result.ConfListInfo;
import com.huawei.hwmsdk.model.result.JoinShareConfParamInfo;
import com.huawei.hwmsdk.model.result.UploadKeyLogInfo;
import com.huawei.hwmsdk.model.result.WaitingRoomInfo;

/**
 * Public and non-final, so a subclass can override only the conference-management events it
 * handles and inherit no-ops for the rest.
 */
public class ConfMgrNotifyCallback implements IHwmConfMgrNotifyCallback {
    @Override
    public void onConfIncommingErrorNotify(SDKERR sdkerr, String cancelReason) {

    }

    /**
     * The error code, description and ConfEndInfo are all discarded here; an override that handles
     * conference ends receives all three together.
     */
    @Override
    public void onConfEndedNotify(SDKERR sdkerr, String description, ConfEndInfo confEndInfo) {

    }

    @Override
    public void onConfConnectedNotify(ConfConnectedInfo confConnectedInfo) {

    }

    @Override
    public void onConfIncommingNotify(ConfIncommingInfo confIncommingInfo) {

    }

    /**
     * Start and success of a rejoin arrive as separate calls with the same LeaveConfMode type, and
     * both are ignored here.
     */
    @Override
    public void onStartReJoinConfNotify(LeaveConfMode leaveConfMode) {

    }

    @Override
    public void onReJoinConfSuccessNotify(LeaveConfMode leaveConfMode) {

    }

    @Override
    public void onJoinShareConfParamNotify(JoinShareConfParamInfo joinShareConfParamInfo) {

    }

    /**
     * The time integer is dropped without any check.
     */
    @Override
    public void onConfNoStreamNotify(int time) {

    }

    @Override
    public void onNoStreamLeaveConfNotify() {

    }

    @Override
    public void onAnonyJoinConfLogoutNotify(SDKERR sdkerr, String description) {

    }

    @Override
    public void onUploadKeyLogNotify(UploadKeyLogInfo uploadKeyLogInfo) {

    }

    @Override
    public void onConfListInfoChanged(ConfListInfo confListInfo) {

    }

    /**
     * Only a success flag arrives here, while the details come through onWaitingRoomInfoNotify as
     * a WaitingRoomInfo.
     */
    @Override
    public void onIsEnterWaitingRoomNotify(boolean isSuccess) {

    }

    @Override
    public void onWaitingRoomInfoNotify(WaitingRoomInfo waitingRoomInfo) {

    }
}
