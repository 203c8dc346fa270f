/*
 * Results arrive per permission with the request code echoed back, and onCancel passes a text
 * reason instead.
 */
package com.huawei.clpermission;

import java.util.Map;

/**
 * 权限申请结果回调，grantResultMap为每个权限的结果
 */
public interface CLPermissionRequestListener {
    void onGrant(Map<String, CLGrantResult> grantResultMap, int requestCode);

    void onCancel(String desc);
}
