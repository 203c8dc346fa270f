package com.huawei.hwmfoundation.depency;

/**
 * 华为移动服务客户端，由宿主注入
 */
public interface IHuaweiApiClientHandle {
}
