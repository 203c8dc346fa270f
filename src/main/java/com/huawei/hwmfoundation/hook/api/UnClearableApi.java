package com.huawei.hwmfoundation.hook.api;

/**
 * 与进程绑定、不随登出释放的业务接口，见ApiFactory#getApiInstance
 */
public interface UnClearableApi {
}
