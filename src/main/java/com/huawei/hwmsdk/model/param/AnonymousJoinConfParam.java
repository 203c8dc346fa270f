/*
 * Adds an SMS verification flag, false by default, to the join-by-id fields it inherits.
 */
package com.huawei.hwmsdk.model.param;

public class AnonymousJoinConfParam extends JoinConfByIdParam {
    /**
     * 是否需要短信验证
     */
    private boolean isNeedSmsVerify;

    public boolean getIsNeedSmsVerify() {
        return isNeedSmsVerify;
    }

    /**
     * Chain this setter first: the inherited setters return the parent type, which lacks this
     * method.
     */
    public AnonymousJoinConfParam setIsNeedSmsVerify(boolean isNeedSmsVerify) {
        this.isNeedSmsVerify = isNeedSmsVerify;
        return this;
    }
}
