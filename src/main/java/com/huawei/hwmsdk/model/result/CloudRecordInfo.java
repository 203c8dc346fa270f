/*
 * Pairs the current CloudRecordState with a flag recording whether recording has happened; setters
 * return this for chaining.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.CloudRecordState;

public class CloudRecordInfo {
    /**
     * 云录制状态
     */
    private CloudRecordState cloudRecordState;

    /**
     * 在本次入会后云录制是否发生过，用于服务器录制时再次开始录制弹GUI
     */
    private boolean isRecordOccureed;

    public CloudRecordState getCloudRecordState() {
        return cloudRecordState;
    }

    public CloudRecordInfo setCloudRecordState(CloudRecordState cloudRecordState) {
        this.cloudRecordState = cloudRecordState;
        return this;
    }

    public boolean getIsRecordOccureed() {
        return isRecordOccureed;
    }

    /**
     * The flag is not derived from cloudRecordState, so a later state change does not clear it;
     * only this setter changes it.
     */
    public CloudRecordInfo setIsRecordOccureed(boolean recordOccureed) {
        isRecordOccureed = recordOccureed;
        return this;
    }

}
