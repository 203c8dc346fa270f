/*
 * One entry in a user lookup list: a user ID and an int update time, with chained setters.
 */
package com.huawei.hwmsdk.model.param;

/**
 * 请求查询的用户
 */
public class ReqUserParam {
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 时间戳
     */
    private int updateTime;

    public String getUserId() {
        return userId;
    }

    public ReqUserParam setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    /**
     * The time is a 32-bit signed int; its unit is not fixed here.
     */
    public ReqUserParam setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
        return this;
    }
}
