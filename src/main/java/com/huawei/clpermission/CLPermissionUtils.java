/*
 * Holds static checks for permissions that checkSelfPermission cannot answer.
 */
package com.huawei.clpermission;

import android.content.Context;
import android.os.Build;

/**
 * 特殊权限的检查
 */
public class CLPermissionUtils {
    private CLPermissionUtils() {
    }

    /**
     * 是否允许安装未知来源应用（REQUEST_INSTALL_PACKAGES）
     */
    public static boolean isHasInstallPermission(Context context) {
        // Below Android O there is no per-app install setting, so the check always passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        return context.getPackageManager().canRequestPackageInstalls();
    }
}
