/*
 * Immutable event carrying one flag, set at construction, which subscribers read through isLeave.
 */
package com.huawei.hwmconf.presentation.eventbus;

// Posted when the data conference is left while a share is being received.
public class DataconfLeaveWhenRecvingEvent {
    private boolean isLeave;

    public DataconfLeaveWhenRecvingEvent(boolean isLeave) {
        this.isLeave = isLeave;
    }

    public boolean isLeave() {
        return isLeave;
    }
}
