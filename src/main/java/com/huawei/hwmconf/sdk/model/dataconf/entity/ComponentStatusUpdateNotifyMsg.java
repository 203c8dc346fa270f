/*
 * Immutable update carrying a component id and its status as ints, both fixed by the constructor.
 * The msgType inherited from UpdateParamNotifyMsg is not set here and stays null until setMsgType
 * is called.
 */
package com.huawei.hwmconf.sdk.model.dataconf.entity;

/**
 * A component status update: which component and its new status.
 */
public class ComponentStatusUpdateNotifyMsg extends UpdateParamNotifyMsg {
    private int componet;
    private int status;

    public ComponentStatusUpdateNotifyMsg(int componet, int status) {
        this.componet = componet;
        this.status = status;
    }

    public int getComponet() {
        return componet;
    }

    public int getStatus() {
        return status;
    }
}
