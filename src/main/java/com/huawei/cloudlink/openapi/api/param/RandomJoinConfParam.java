/*
 * Adds the link random code to the join parameters inherited from JoinConfParam; setRandom returns
 * this, so the setters can be chained.
 */
package com.huawei.cloudlink.openapi.api.param;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/**
 * 会议号与链接随机码入会参数
 */
@OpenSdkClass(name = "RandomJoinConfParam")
public class RandomJoinConfParam extends JoinConfParam {
    private String random;

    public String getRandom() {
        return random;
    }

    public RandomJoinConfParam setRandom(String random) {
        this.random = random;
        return this;
    }
}
