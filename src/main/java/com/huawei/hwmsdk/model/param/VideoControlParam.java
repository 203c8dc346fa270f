/*
 * Carries a video-control request: an int call ID, int operation and module codes, and a sync
 * flag. Operation and module are raw ints rather than enums, so any value is accepted and their
 * meanings are not defined in this class. Setters return this for chaining.
 */
package com.huawei.hwmsdk.model.param;

/**
 * 视频控制参数
 */
public class VideoControlParam {

    /**
     * 呼叫Id
     */
    private int callId;
    /**
     * 操作类型
     */
    private int operation;
    /**
     * 模块
     */
    private int module;
    /**
     * 是否同步处理
     */
    private boolean isSync;

    public int getCallId() {
        return callId;
    }

    public VideoControlParam setCallId(int callId) {
        this.callId = callId;
        return this;
    }

    public int getOperation() {
        return operation;
    }

    public VideoControlParam setOperation(int operation) {
        this.operation = operation;
        return this;
    }

    public int getModule() {
        return module;
    }

    public VideoControlParam setModule(int module) {
        this.module = module;
        return this;
    }

    public boolean getIsSync() {
        return isSync;
    }

    /**
     * isSync defaults to false when this setter is not called.
     */
    public VideoControlParam setIsSync(boolean isSync) {
        this.isSync = isSync;
        return this;
    }
}
