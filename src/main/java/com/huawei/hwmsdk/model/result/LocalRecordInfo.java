/*
 * Carries local recording details as three fields, each with a getter and a setter that returns
 * the object so setters can be chained.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ClientRecordMode;
import com.huawei.hwmsdk.enums.LocalRecordState;

/**
 * 本地录制信息
 */
public class LocalRecordInfo {
    /**
     * Null until set, and the setter stores null as well, since it checks no value.
     */
    private LocalRecordState localRecordState;
    /**
     * Also null until its setter is called.
     */
    private ClientRecordMode clientRecMode;
    /**
     * Starts false, so an object built without calling the setter reports client recording as
     * unsupported.
     */
    private boolean isSupportClientRecord;

    /**
     * 获取本地录制状态
     *
     * @return 本地录制状态
     */
    public LocalRecordState getLocalRecordState() {
        return localRecordState;
    }

    /**
     * 设置本地录制状态
     *
     * @param localRecordState 本地录制状态
     * @return 当前对象
     */
    public LocalRecordInfo setLocalRecordState(LocalRecordState localRecordState) {
        this.localRecordState = localRecordState;
        // Returning this lets calls chain, e.g. new
        // LocalRecordInfo().setLocalRecordState(s).setIsSupportClientRecord(true).
        return this;
    }

    /**
     * 获取客户端录制模式
     *
     * @return 客户端录制模式
     */
    public ClientRecordMode getClientRecMode() {
        return clientRecMode;
    }

    /**
     * 设置客户端录制模式
     *
     * @param clientRecMode 客户端录制模式
     * @return 当前对象
     */
    public LocalRecordInfo setClientRecMode(ClientRecordMode clientRecMode) {
        this.clientRecMode = clientRecMode;
        return this;
    }

    /**
     * 获取是否支持客户端录制
     *
     * @return 是否支持客户端录制
     */
    public boolean getIsSupportClientRecord() {
        return isSupportClientRecord;
    }

    /**
     * 设置是否支持客户端录制
     *
     * @param isSupportClientRecord 是否支持客户端录制
     * @return 当前对象
     */
    public LocalRecordInfo setIsSupportClientRecord(boolean isSupportClientRecord) {
        this.isSupportClientRecord = isSupportClientRecord;
        return this;
    }
}
