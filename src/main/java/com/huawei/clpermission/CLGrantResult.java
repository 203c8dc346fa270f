/*
 * GRANT 0 and DENIED -1 match PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED.
 */
package com.huawei.clpermission;

/**
 * 单个权限的申请结果
 */
public enum CLGrantResult {
    GRANT(0),
    DENIED(-1);

    private final int value;

    CLGrantResult(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
