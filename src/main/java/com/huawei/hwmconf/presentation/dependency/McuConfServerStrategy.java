/*
 * Before an MCU meeting, it logs and then passes the application, the audio flag and the callback
 * to the full SIP check of the shared PreMeetingCheck instance.
 */
package com.huawei.hwmconf.presentation.dependency;

import android.app.Application;

import com.huawei.hwmconf.presentation.util.PreMeetingCheck;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmlogger.HCLog;

/**
 * mcu会议服务器策略
 *
 */
public class McuConfServerStrategy implements IConfServerStrategy {
    private static final String TAG = McuConfServerStrategy.class.getSimpleName();

    @Override
    public void checkSip(Application application, boolean isAudio, HwmCallback<Integer> callback) {
        HCLog.i(TAG, " mcu checkSip ");
        PreMeetingCheck.getInstance().checkSip(application, isAudio, callback);
    }
}
