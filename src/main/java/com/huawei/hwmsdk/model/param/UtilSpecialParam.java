/*
 * Holds an event ID, three numbered string arguments and one further string of arguments for
 * reporting a special event. Each setter stores its string unchanged and returns this. The args
 * string is not parsed here, so any structure inside it is built by the caller.
 */
package com.huawei.hwmsdk.model.param;

/**
 * 特殊场景上报
 */
public class UtilSpecialParam {
    /**
     * 事件id
     */
    private String eventId;
    /**
     * 变量1
     */
    private String arg1;
    /**
     * 变量2
     */
    private String arg2;
    /**
     * 变量3
     */
    private String arg3;
    /**
     * 特殊统计事件参数
     */
    private String args;

    public String getEventId() {
        return eventId;
    }

    public UtilSpecialParam setEventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    public String getArg1() {
        return arg1;
    }

    /**
     * The numbered arguments are independent, so setting arg2 without arg1 is allowed.
     */
    public UtilSpecialParam setArg1(String arg1) {
        this.arg1 = arg1;
        return this;
    }

    public String getArg2() {
        return arg2;
    }

    public UtilSpecialParam setArg2(String arg2) {
        this.arg2 = arg2;
        return this;
    }

    public String getArg3() {
        return arg3;
    }

    public UtilSpecialParam setArg3(String arg3) {
        this.arg3 = arg3;
        return this;
    }

    public String getArgs() {
        return args;
    }

    public UtilSpecialParam setArgs(String args) {
        this.args = args;
        return this;
    }
}
