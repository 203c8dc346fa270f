/*
 * Distinguishes the two single sign-on modes: by company domain or by account.
 */
package com.huawei.hwmbiz.login.model;

public enum  SSOLoginType {
    ssoLoginTypeCompanyDomain,      // 企业域名登录
    ssoLoginTypeAccount             // 账号登录
}
