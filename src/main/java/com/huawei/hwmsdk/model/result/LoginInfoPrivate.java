package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.AuthTypePrivate;
import com.huawei.hwmsdk.enums.PlatformType;

/**
 * 鉴权方式对应的参数信息
 */
public class LoginInfoPrivate {
    /**
     * Uses AuthTypePrivate and adds platformType plus the middle-token and auth-code info. Each
     * sub-info field stays null until set.
     */
    private AuthTypePrivate authType;
    private PlatformType platformType;
    private AccountAuthInfo accountAuthInfo;
    private AppIdAuthInfo appIdAuthInfo;
    private MiddleTokenAuthInfo middleTokenAuthInfo;
    private AuthCodeAuthInfo authCodeAuthInfo;
    /**
     * No setter clears the other auth fields, so several can be non-null at the same time.
     */
    private RegisterAuthInfo registerAuthInfo;
    private UsgTokenAuthInfo usgTokenAuthInfo;
    private VerifyCodeAuthInfo verifyCodeAuthInfo;

    /**
     * 获取登录鉴权的类型
     * <p>
     * 取值参考: {@code AuthTypePrivate定义}
     *
     * @return 登录鉴权的类型
     */
    public AuthTypePrivate getAuthType() {
        return authType;
    }

    /**
     * 设置登录鉴权的类型
     * <p>
     * 取值参考: {@code AuthTypePrivate定义}
     *
     * @param authType 登录鉴权的类型
     * @return 当前对象
     */
    public LoginInfoPrivate setAuthType(AuthTypePrivate authType) {
        this.authType = authType;
        return this;
    }

    /**
     * 获取登录的平台类型
     *
     * @return 登录的平台类型
     */
    public PlatformType getPlatformType() {
        // platformType stays null until set. Nothing here checks it against authType.
        return platformType;
    }

    /**
     * 设置登录的平台类型
     *
     * @param platformType 登录的平台类型
     * @return 当前对象
     */
    public LoginInfoPrivate setPlatformType(PlatformType platformType) {
        this.platformType = platformType;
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
    public LoginInfoPrivate setAccountAuthInfo(AccountAuthInfo accountAuthInfo) {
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
    public LoginInfoPrivate setAppIdAuthInfo(AppIdAuthInfo appIdAuthInfo) {
        this.appIdAuthInfo = appIdAuthInfo;
        return this;
    }

    /**
     * 获取中台Token认证方式登录相关的信息
     *
     * @return 中台Token认证方式登录相关的信息
     */
    public MiddleTokenAuthInfo getMiddleTokenAuthInfo() {
        return middleTokenAuthInfo;
    }

    /**
     * 设置中台Token认证方式登录相关的信息
     *
     * @param middleTokenAuthInfo 中台Token认证方式登录相关的信息
     * @return 当前对象
     */
    public LoginInfoPrivate setMiddleTokenAuthInfo(MiddleTokenAuthInfo middleTokenAuthInfo) {
        this.middleTokenAuthInfo = middleTokenAuthInfo;
        return this;
    }

    /**
     * 获取授权码方式登录相关的信息
     *
     * @return 授权码方式登录相关的信息
     */
    public AuthCodeAuthInfo getAuthCodeAuthInfo() {
        return authCodeAuthInfo;
    }

    /**
     * 设置授权码方式登录相关的信息
     *
     * @param authCodeAuthInfo 授权码方式登录相关的信息
     * @return 当前对象
     */
    public LoginInfoPrivate setAuthCodeAuthInfo(AuthCodeAuthInfo authCodeAuthInfo) {
        this.authCodeAuthInfo = authCodeAuthInfo;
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
    public LoginInfoPrivate setRegisterAuthInfo(RegisterAuthInfo registerAuthInfo) {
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
    public LoginInfoPrivate setUsgTokenAuthInfo(UsgTokenAuthInfo usgTokenAuthInfo) {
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
    public LoginInfoPrivate setVerifyCodeAuthInfo(VerifyCodeAuthInfo verifyCodeAuthInfo) {
        this.verifyCodeAuthInfo = verifyCodeAuthInfo;
        return this;
    }
}
