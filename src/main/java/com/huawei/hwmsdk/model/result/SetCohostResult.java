/*
 * Reports a co-host change: which user it concerns and whether that user was made co-host, through
 * chaining setters.
 */
package com.huawei.hwmsdk.model.result;

public class SetCohostResult {
    /**
     * 被设为副持人的与会人id
     */
    private int userId;

    /**
     * 判断是否设为副持人
     */
    private boolean isSetCoHost;

    public boolean getIsSetCoHost() {
        return isSetCoHost;
    }

    /**
     * The flag defaults to false when never set.
     */
    public SetCohostResult setIsSetCoHost(boolean isSetCoHost) {
        this.isSetCoHost = isSetCoHost;
        return this;
    }

    public int getUserId() {
        return userId;
    }

    public SetCohostResult setUserId(int userId) {
        this.userId = userId;
        return this;
    }

}
