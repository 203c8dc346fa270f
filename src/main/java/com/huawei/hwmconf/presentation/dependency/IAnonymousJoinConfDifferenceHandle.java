/*
 * Declares one query: whether joining a meeting anonymously requires phone verification.
 */
package com.huawei.hwmconf.presentation.dependency;

public interface IAnonymousJoinConfDifferenceHandle {

    /**
     * 匿名入会是否需要进行手机验证
     *
     * @return 是否需要手机验证
     */
    boolean isNeedPhoneVerfication();
}
