/*
 * For RTC meetings, it logs and then passes the application, the audio flag and the callback to
 * PreMeetingCheck's skipCheckSip path instead of the full SIP check.
 */
package com.huawei.hwmconf.presentation.dependency;

import android.app.Application;

import com.huawei.hwmconf.presentation.util.PreMeetingCheck;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmlogger.HCLog;

/**
 * rtc会议服务器策略
 *
 */
public class RtcConfServerStrategy implements IConfServerStrategy {
    private static final String TAG = RtcConfServerStrategy.class.getSimpleName();

    @Override
    public void checkSip(Application application, boolean isAudio, HwmCallback<Integer> callback) {
        HCLog.i(TAG, " rtc checkSip ");
        PreMeetingCheck.getInstance().skipCheckSip(application, isAudio, callback);
    }
}
