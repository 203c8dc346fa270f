/*
 * Business API with an onClear hook for releasing the state of its instance.
 */
package com.huawei.hwmfoundation.hook.api;

/**
 * 可释放的业务接口，见ApiFactory#releaseApiInstanceReleasable
 */
public interface ClearableApi {
    void onClear();
}
