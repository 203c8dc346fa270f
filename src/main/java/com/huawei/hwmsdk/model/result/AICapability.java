/*
 * Holds three independent boolean capability flags. Each setter returns this for chaining, and
 * boolean getters use the getX form, as in getSupportSuperResolution().
 */
package com.huawei.hwmsdk.model.result;

public class AICapability {
    private boolean supportBackgroundProcess;
    private boolean supportSuperResolution;

    private boolean supportGestureControl;

    /**
     * A fresh instance answers false here and in the other two getters until the matching setter
     * runs, because boolean fields default to false.
     */
    public boolean getSupportBackgroundProcess() {
        return supportBackgroundProcess;
    }

    public AICapability setSupportBackgroundProcess(boolean supportBackgroundProcess) {
        this.supportBackgroundProcess = supportBackgroundProcess;
        return this;
    }

    public boolean getSupportSuperResolution() {
        return supportSuperResolution;
    }

    public AICapability setSupportSuperResolution(boolean supportSuperResolution) {
        this.supportSuperResolution = supportSuperResolution;
        return this;
    }

    public boolean getSupportGestureControl() {
        return supportGestureControl;
    }

    public AICapability setSupportGestureControl(boolean supportGestureControl) {
        this.supportGestureControl = supportGestureControl;
        return this;
    }

}
