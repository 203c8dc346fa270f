/*
 * Carries one entry of a general-watch request: the SurfaceView to render into, the watched user
 * id, the watch type and the resolution level. Setters return this so an entry can be built in one
 * chained expression; no field is checked here.
 */
package com.huawei.hwmconf.sdk.model.conf.entity;

import android.view.SurfaceView;

import com.huawei.hwmsdk.enums.GeneralWatchResolutionLevel;
import com.huawei.hwmsdk.enums.GeneralWatchType;

public class GeneralWatchItemParamEx {
    private SurfaceView surfaceView;
    /**
     * Defaults to 0, and both enum fields stay null until set.
     */
    private int userId;
    private GeneralWatchType watchType;
    private GeneralWatchResolutionLevel resolutionLevel;

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public GeneralWatchItemParamEx setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        return this;
    }

    public int getUserId() {
        return userId;
    }

    public GeneralWatchItemParamEx setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public GeneralWatchType getWatchType() {
        return watchType;
    }

    public GeneralWatchItemParamEx setWatchType(GeneralWatchType watchType) {
        this.watchType = watchType;
        return this;
    }

    public GeneralWatchResolutionLevel getResolutionLevel() {
        return resolutionLevel;
    }

    public GeneralWatchItemParamEx setResolutionLevel(GeneralWatchResolutionLevel resolutionLevel) {
        this.resolutionLevel = resolutionLevel;
        return this;
    }
}
