/*
 * Record of one intercepted call: its name and its wall-clock start time in milliseconds, taken
 * when the object is constructed, so elapsed time counts from that moment.
 */
package com.huawei.hwmfoundation.hook.model;

/**
 * 一次被拦截的接口调用
 */
public class Api {
    private String apiName;
    private long startTime;

    public Api(String apiName, Object[] args) {
        this.apiName = apiName;
        this.startTime = System.currentTimeMillis();
    }

    public String getApiName() {
        return apiName;
    }

    public long getStartTime() {
        return startTime;
    }
}
