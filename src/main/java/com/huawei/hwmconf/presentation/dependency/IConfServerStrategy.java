package com.huawei.hwmconf.presentation.dependency;

import android.app.Application;

import com.huawei.hwmfoundation.callback.HwmCallback;

/**
 * 服务器策略接口
 *
 */
public interface IConfServerStrategy {
    /**
     * 终端校验
     *
     * @param application {@link Application}
     * @param isAudio     是否音频
     * @param callback    结果回调 {@link HwmCallback}
     */
    void checkSip(Application application, boolean isAudio, HwmCallback<Integer> callback);
}
