/*
 * For an unknown server type, it logs and then runs the same full PreMeetingCheck SIP check as the
 * MCU strategy, passing on the application, audio flag and callback.
 */
package com.huawei.hwmconf.presentation.dependency;

import android.app.Application;

import com.huawei.hwmconf.presentation.util.PreMeetingCheck;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmlogger.HCLog;

/**
 * 未知会议服务器策略,保底走mcu
 *
 */
public class UnknownConfServerStrategy implements IConfServerStrategy {
    private static final String TAG = UnknownConfServerStrategy.class.getSimpleName();

    @Override
    public void checkSip(Application application, boolean isAudio, HwmCallback<Integer> callback) {
        HCLog.i(TAG, " unknown conf server checkSip ");
        PreMeetingCheck.getInstance().checkSip(application, isAudio, callback);
    }
}
