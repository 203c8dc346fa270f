/*
 * Declares device and network callbacks, each taking at most one argument. Camera and microphone
 * on-state come as booleans; network quality, jitter, howl status and audio route come as enums;
 * microphone input level comes as an int.
 */
package com.huawei.hwmsdk.jni.callback;

import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.HowlStatus;
import com.huawei.hwmsdk.enums.LowNetWorkType;
import com.huawei.hwmsdk.enums.TMMBRMsgType;

public interface IHwmConfDeviceNotifyCallback {
        void onCameraStateChanged(boolean on);

        void onMicStateChanged(boolean on);

        void onVoiceDetectNotify();

        void onLowNetQualiteNotify(LowNetWorkType type);

        void onNetJitterTMMBRMsgNotify(TMMBRMsgType type);

        void onDevicesHowlStatusNotify(HowlStatus status);

        void onAudioRouteChanged(AudioRouteType route);

        void onMicInputLevelChangeNotify(int level);
}
