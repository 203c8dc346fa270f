/*
 * Event object reporting whether a permission request was cancelled, together with the request
 * code it concerns. Both values can be changed after construction.
 */
package com.huawei.hwmconf.presentation.eventbus;

public class PermissionCancel {
    /**
     * The only constructor always overwrites this false initializer.
     */
    private boolean isCancelPermission = false;
    /**
     * Copied from the constructor argument without any check.
     */
    private int requestCode;

    public PermissionCancel(boolean isCancel, int requestCode) {
        this.isCancelPermission = isCancel;
        this.requestCode = requestCode;
    }

    public void setCancelPermission(boolean cancelPermission) {
        this.isCancelPermission = cancelPermission;
    }

    public boolean isCancelPermission() {
        return this.isCancelPermission;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
