package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.AuthType;

/**
 * 鉴权方式对应的参数信息
 */
public class LoginInfo {
    /**
     * Holds one sub-info object per auth kind. Nothing here makes the one that is set match
     * authType, or stops several from being set at once.
     */
    private AuthType authType;
    private AccountAuthInfo accountAuthInfo;
    private AppIdAuthInfo appIdAuthInfo;
    private RegisterAuthInfo registerAuthInfo;
    private UsgTokenAuthInfo usgTokenAuthInfo;
    private VerifyCodeAuthInfo verifyCodeAuthInfo;

    /**
     * 获取登录鉴权的类型
     * <p>
     * 取值参考: {@code AuthType定义}
     *
     * @return 登录鉴权的类型
     */
    public AuthType getAuthType() {
        // Returns null if setAuthType was never called.
        return authType;
    }

    /**
     * 设置登录鉴权的类型
     * <p>
     * 取值参考: {@code AuthType定义}
     *
     * @param authType 登录鉴权的类型
     * @return 当前对象
     */
    public LoginInfo setAuthType(AuthType authType) {
        this.authType = authType;
        return this;
    }

    /**
     * 获取帐号密码登录鉴权相关的参数信息
     *
     * @return 帐号密码登录鉴权相关的参数信息
     */
    public AccountAuthInfo getAccountAuthInfo() {
        return accountAuthInfo;
    }

    /**
     * 设置帐号密码登录鉴权相关的参数信息
     *
     * @param accountAuthInfo 帐号密码登录鉴权相关的参数信息
     * @return 当前对象
     */
    public LoginInfo setAccountAuthInfo(AccountAuthInfo accountAuthInfo) {
        this.accountAuthInfo = accountAuthInfo;
        return this;
    }

    /**
     * 获取应用id鉴权相关的参数信息
     *
     * @return 应用id鉴权相关的参数信息
     */
    public AppIdAuthInfo getAppIdAuthInfo() {
        return appIdAuthInfo;
    }

    /**
     * 设置应用id鉴权相关的参数信息
     *
     * @param appIdAuthInfo 应用id鉴权相关的参数信息
     * @return 当前对象
     */
    public LoginInfo setAppIdAuthInfo(AppIdAuthInfo appIdAuthInfo) {
        this.appIdAuthInfo = appIdAuthInfo;
        return this;
    }

    /**
     * 获取动态创建账号相关的信息
     *
     * @return 动态创建账号相关的信息
     */
    public RegisterAuthInfo getRegisterAuthInfo() {
        return registerAuthInfo;
    }

    /**
     * 设置动态创建账号相关的信息
     *
     * @param registerAuthInfo 动态创建账号相关的信息
     * @return 当前对象
     */
    public LoginInfo setRegisterAuthInfo(RegisterAuthInfo registerAuthInfo) {
        this.registerAuthInfo = registerAuthInfo;
        return this;
    }

    /**
     * 获取USG Token认证方式相关的信息
     *
     * @return USG Token认证方式相关的信息
     */
    public UsgTokenAuthInfo getUsgTokenAuthInfo() {
        return usgTokenAuthInfo;
    }

    /**
     * 设置USG Token认证方式相关的信息
     *
     * @param usgTokenAuthInfo USG Token认证方式相关的信息
     * @return 当前对象
     */
    public LoginInfo setUsgTokenAuthInfo(UsgTokenAuthInfo usgTokenAuthInfo) {
        this.usgTokenAuthInfo = usgTokenAuthInfo;
        return this;
    }

    /**
     * 获取验证码认证登录相关的信息
     *
     * @return 验证码认证登录相关的信息
     */
    public VerifyCodeAuthInfo getVerifyCodeAuthInfo() {
        return verifyCodeAuthInfo;
    }

    /**
     * 设置验证码认证登录相关的信息
     *
     * @param verifyCodeAuthInfo 验证码认证登录相关的信息
     * @return 当前对象
     */
    public LoginInfo setVerifyCodeAuthInfo(VerifyCodeAuthInfo verifyCodeAuthInfo) {
        this.verifyCodeAuthInfo = verifyCodeAuthInfo;
        return this;
    }
}
