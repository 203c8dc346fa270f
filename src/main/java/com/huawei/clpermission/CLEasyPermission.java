/*
 * Builder for one runtime permission request. with creates it for an activity, permissions and a
 * request code are then collected, and request records each permission's current state and hands
 * that map to CLPermissionRequestFragment. Static helpers check grants and whether a rationale
 * should be shown.
 */
package com.huawei.clpermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 运行时权限申请入口：with(activity).addPermission(s).setRequestCode(code).request(listener)，
 * 已授予的权限不再申请，其余交给CLPermissionRequestFragment申请
 */
public final class CLEasyPermission {
    public static final String TAG = "CLEasyPermission";

    private final Activity mActivity;
    private final List<String> mPermissions = new ArrayList<>();
    private int mRequestCode;

    /**
     * 理由对话框按钮的回调
     */
    public interface RationaleCallbacks {
        void onRationaleAccepted(int requestCode);

        void onRationaleDenied(int requestCode);
    }

    private CLEasyPermission(Activity activity) {
        mActivity = activity;
    }

    public static CLEasyPermission with(Activity activity) {
        return new CLEasyPermission(activity);
    }

    public CLEasyPermission addPermission(String permission) {
        mPermissions.add(permission);
        return this;
    }

    public CLEasyPermission addPermissions(String... permissions) {
        Collections.addAll(mPermissions, permissions);
        return this;
    }

    public CLEasyPermission setRequestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public void request(CLPermissionRequestListener listener) {
        // A missing or finishing activity ends the request at once through onCancel, and no
        // fragment is created.
        if (mActivity == null || mActivity.isFinishing()) {
            listener.onCancel("activity is not available");
            return;
        }
        // LinkedHashMap keeps the order in which permissions were added, and a permission added
        // twice ends up as a single entry.
        Map<String, CLGrantResult> grantMap = new LinkedHashMap<>();
        for (String permission : mPermissions) {
            grantMap.put(permission, isPermissionGrant(mActivity, permission) ? CLGrantResult.GRANT
                    : CLGrantResult.DENIED);
        }
        // Every permission goes into the map, granted or not, together with the listener and the
        // request code.
        CLPermissionRequestFragment.build(grantMap, listener, mRequestCode).go(mActivity);
    }

    /**
     * 所有权限都已授予时返回true
     */
    public static boolean isPermissionGrant(Context context, String... permissions) {
        // A null context or null array gives false, while an empty array skips the loop and gives
        // true.
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            // Install-packages access is checked through PackageManager instead of
            // checkSelfPermission, because it is not a runtime permission.
            boolean granted = "android.permission.REQUEST_INSTALL_PACKAGES".equals(permission)
                    ? CLPermissionUtils.isHasInstallPermission(context)
                    : context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            // Stops at the first permission that is not granted.
            if (!granted) {
                return false;
            }
        }
        return true;
    }

    /**
     * 系统是否会为该权限展示申请理由（用户拒绝过但未勾选不再询问）
     */
    public static boolean shouldShowRationalDialog(Activity activity, String permission) {
        // A null activity yields false.
        return activity != null && activity.shouldShowRequestPermissionRationale(permission);
    }
}
