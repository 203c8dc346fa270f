/*
 * Event object holding whether calling is enabled and an integer recall type. Only the enabled
 * flag can be changed after construction.
 */
package com.huawei.hwmconf.presentation.eventbus;

public class RecallState {
    private boolean isCallEnable;
    /**
     * No setter exists, so the type keeps its constructed value.
     */
    private int recallType;


    public boolean isCallEnable() {
        return this.isCallEnable;
    }

    public int getRecallType() {
        return recallType;
    }

    public void setCallEnable(boolean enable) {
        this.isCallEnable = enable;
    }

    public RecallState(boolean isCallEnable, int recallType) {
        this.isCallEnable = isCallEnable;
        this.recallType = recallType;
    }
}
