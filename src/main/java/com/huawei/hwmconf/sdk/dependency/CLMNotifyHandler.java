package com.huawei.hwmconf.sdk.dependency;

import com.huawei.hwmconf.sdk.model.call.entity.CallInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/**
 * Callbacks the SDK uses to report call and conference lifecycle events.
 */
@OpenSdkClass(name = "CLMNotifyHandler")
public interface CLMNotifyHandler {
    /**
     * 通话结束回调
     *
     * @param callInfo 通话信息
     */
    void onCallEnded(CallInfo callInfo);

    /**
     * 离开会议
     *
     * @param result 结果
     */
    void onLeaveConf(int result);

    /**
     * 会议结束回调
     *
     * @param reason 结束原因
     */
    void onConfEnded(ConfEndedReason reason);

    /**
     * 会议状态同步，在会议过程中更改所有会议内容时触发
     *
     * @param confInfo 会议信息
     */
    void onConfDetailNotify(ConfInfo confInfo);
}
