/*
 * Two-way outcome callback with no per-permission detail and no request code.
 */
package com.huawei.clpermission;

/**
 * 权限申请的最终结果：全部授予或被拒绝
 */
public interface CLPPermissionGrentListener {
    void onGrant();

    void onDeny();
}
