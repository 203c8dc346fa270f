package com.huawei.hwmfoundation.depency;

/**
 * 权限处理，由宿主注入
 */
public interface IPermissionHandle {
}
