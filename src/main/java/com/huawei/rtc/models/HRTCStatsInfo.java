/*
 * Records how many mild and severe freezes occurred, their total durations, and the total active
 * time, all as longs. Values are set through setters only.
 */
package com.huawei.rtc.models;

/**
 * Freeze statistics of a finished session.
 */
public class HRTCStatsInfo {
    /**
     * Counts and times are kept per severity, so mild and severe freezes are never added into one
     * field.
     */
    private long mildlyFrozenCounts;
    private long severelyFrozenCounts;
    private long totalMildlyFrozenTime;
    private long totalSeverelyFrozenTime;
    private long totalActiveTime;

    public void setMildlyFrozenCounts(long mildlyFrozenCounts) {
        this.mildlyFrozenCounts = mildlyFrozenCounts;
    }

    public void setSeverelyFrozenCounts(long severelyFrozenCounts) {
        this.severelyFrozenCounts = severelyFrozenCounts;
    }

    public void setTotalMildlyFrozenTime(long totalMildlyFrozenTime) {
        this.totalMildlyFrozenTime = totalMildlyFrozenTime;
    }

    public void setTotalSeverelyFrozenTime(long totalSeverelyFrozenTime) {
        this.totalSeverelyFrozenTime = totalSeverelyFrozenTime;
    }

    public void setTotalActiveTime(long totalActiveTime) {
        this.totalActiveTime = totalActiveTime;
    }
}
