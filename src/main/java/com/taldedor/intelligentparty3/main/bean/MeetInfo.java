/*
 * Plain data holder for a meeting: id, start timestamp, duration and subject.
 */
package com.taldedor.intelligentparty3.main.bean;

public class MeetInfo {
    public String meetId;
    public long startTimeStamp;
    public int duration;
    public String subject;
}
