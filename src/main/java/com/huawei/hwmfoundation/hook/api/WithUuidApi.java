/*
 * Business API whose instances are told apart by the string from getUuid.
 */
package com.huawei.hwmfoundation.hook.api;

/**
 * 按uuid区分实例的业务接口
 */
public interface WithUuidApi {
    String getUuid();
}
