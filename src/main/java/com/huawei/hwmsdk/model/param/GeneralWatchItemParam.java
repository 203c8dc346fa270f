/*
 * Describes one watch item: an int user id, an int render value, a watch type and a resolution
 * level. Setters return this, so each item can be built in one expression.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.GeneralWatchResolutionLevel;
import com.huawei.hwmsdk.enums.GeneralWatchType;

public class GeneralWatchItemParam {
    /**
     * userId
     */
    private int userId;

    /**
     * 渲染
     */
    private int render;

    /**
     * 订阅类型
     */
    private GeneralWatchType watchType;

    /**
     * 分辨率
     */
    private GeneralWatchResolutionLevel resolutionLevel;

    public int getUserId() {
        return userId;
    }

    public GeneralWatchItemParam setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public int getRender() {
        return render;
    }

    /**
     * Stored as a plain int with no check; it reads back 0 until set.
     */
    public GeneralWatchItemParam setRender(int render) {
        this.render = render;
        return this;
    }

    public GeneralWatchType getWatchType() {
        return watchType;
    }

    public GeneralWatchItemParam setWatchType(GeneralWatchType watchType) {
        this.watchType = watchType;
        return this;
    }

    public GeneralWatchResolutionLevel getResolutionLevel() {
        return resolutionLevel;
    }

    /**
     * Both enum fields read back null until their setters are called.
     */
    public GeneralWatchItemParam setResolutionLevel(GeneralWatchResolutionLevel resolutionLevel) {
        this.resolutionLevel = resolutionLevel;
        return this;
    }
}
