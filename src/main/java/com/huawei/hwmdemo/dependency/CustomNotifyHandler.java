/*
 * Turns call and conference notifications from the SDK into toasts; the end of a call and the
 * conference details are also written to the log. Each toast names the handler and the event.
 */
package com.huawei.hwmdemo.dependency;

import android.util.Log;

import com.huawei.hwmconf.sdk.dependency.CLMNotifyHandler;
import com.huawei.hwmconf.sdk.dependency.ConfEndedReason;
import com.huawei.hwmconf.sdk.model.call.entity.CallInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmdemo.utils.DemoUtil;

public class CustomNotifyHandler implements CLMNotifyHandler {
    static final String TAG = CustomNotifyHandler.class.getSimpleName();

    public CustomNotifyHandler() {

    }
    @Override
    public void onCallEnded(CallInfo callInfo) {
        Log.i(TAG, "呼叫结束了");
        String msg = "CLMNotifyHandler 事件： onCallEnded 呼叫结束了";
        DemoUtil.showToast(msg);
    }

    @Override
    public void onConfDetailNotify(ConfInfo confInfo) {
        // confInfo must be non-null here; the conference ID goes only to the log, while the toast
        // shows the subject.
        Log.i(TAG, "confInfo: confId" + confInfo.getConfId() + ", Subject:" + confInfo.getConfSubject() );
        String msg = "CLMNotifyHandler 事件： onConfDetailNotify " + confInfo.getConfSubject();
        DemoUtil.showToast(msg);
    }

    @Override
    public void onConfEnded(ConfEndedReason confEndedReason) {
        // The toast shows both the numeric end code and its detail text.
        String msg = "CLMNotifyHandler 事件：onConfEnded 会议结束了 : " + confEndedReason.getCode() + ", reason: " + confEndedReason.getDetail();
        DemoUtil.showToast(msg);
    }

    @Override
    public void onLeaveConf(int ret) {
        String msg = "CLMNotifyHandler 事件：onLeaveConf 离开了会议";
        DemoUtil.showToast(msg);
    }
}
