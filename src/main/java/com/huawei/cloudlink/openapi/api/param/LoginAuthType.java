package com.huawei.cloudlink.openapi.api.param;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/**
 * 登录鉴权类型
 */
@OpenSdkClass(name = "LoginAuthType")
public enum LoginAuthType {
    /**
     * 账号密码
     */
    Account_And_Password,
    /**
     * 华为帐号 access token
     */
    Huawei_Account_Accessoken
}
