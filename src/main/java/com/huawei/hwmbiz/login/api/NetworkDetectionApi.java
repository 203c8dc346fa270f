package com.huawei.hwmbiz.login.api;

import com.huawei.hwmbiz.login.api.impl.NetworkDetectionApiImpl.NetworkDetectionResultSet;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;

public interface NetworkDetectionApi extends UnClearableApi {
    void startDetecting(int entrance, String confId, HwmCallback<NetworkDetectionResultSet> callback);

    void cancelDetecting();
}
