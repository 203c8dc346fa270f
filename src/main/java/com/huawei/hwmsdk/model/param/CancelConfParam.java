/*
 * Names the conference to cancel by its id string and flags whether to force the cancel; the flag
 * is false unless set.
 */
package com.huawei.hwmsdk.model.param;

public class CancelConfParam {
    /**
     * 会议接入码
     */
    private String confId;

    /**
     * 是否强制取消
     */
    private boolean isForceCancel;

    public String getConfId() {
        return confId;
    }

    /**
     * Null or empty ids are stored without any check.
     */
    public CancelConfParam setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public boolean getIsForceCancel() {
        return isForceCancel;
    }

    public CancelConfParam setIsForceCancel(boolean forceCancel) {
        isForceCancel = forceCancel;
        return this;
    }
}
