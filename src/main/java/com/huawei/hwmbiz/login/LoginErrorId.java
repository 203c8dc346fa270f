/*
 * Lists login error identifiers, each carrying a fixed integer code read through getErrorCode.
 * LOGINLOGIC_E_ERR_BEGIN starts the sequence at 10000, and each later constant is one more than
 * the one before it, ending at 10053. Every constant after the first is marked deprecated.
 */
package com.huawei.hwmbiz.login;

/**
 * 登录错误码。
 *
 */
public enum LoginErrorId {
    /**
     * Login模块错误id起始
     */
    LOGINLOGIC_E_ERR_BEGIN(10000),
    /**
     * SDK通用错误，包含缺参数、OSS/USG/TUP未初始化等。
     */
    @Deprecated
    LOGINLOGIC_E_ERR_GENERAL(10001),

    /**
     * 登录接口的参数错误。
     */
    @Deprecated
    LOGINLOGIC_E_ERR_PARAM_ERROR(10002),

    /**
     * 网络连接超时导致请求超时。
     */
    @Deprecated
    LOGINLOGIC_E_ERR_REQUEST_TIMEOUT(10003),

    /**
     * 网络问题（服务器连接不上、连接服务器失败、域名解析失败等）。
     */
    @Deprecated
    LOGINLOGIC_E_ERR_NETWORK_ERROR(10004),

    /**
     * 证书校验失败。
     */
    @Deprecated
    LOGINLOGIC_E_ERR_CERTIFICATE_VERIFY_FAILED(10005),

    /**
     * 用户名或密码错误。
     */
    @Deprecated
    LOGINLOGIC_E_ERR_ACCOUNT_OR_PASSWORD_ERROR(10006),

    /**
     * 用户被锁定。
     */
    @Deprecated
    LOGINLOGIC_E_ERR_ACCOUNT_LOCKED(10007),

    /**
     * 当前ip或者设备不允许登录。
     */
    @Deprecated
    LOGINLOGIC_E_ERR_IP_OR_DEVICE_FORBIDDEN(10008),

    /**
     * 企业被禁用或用户被禁用。
     */
    @Deprecated
    LOGINLOGIC_E_ERR_CORP_OR_ACCOUNT_DIACTIVE(10009),

    /**
     * 站点在升级中，拒绝登录连接。
     */
    @Deprecated
    LOGINLOGIC_E_ERR_SERVER_UPGRADING(10010),

    /**
     * 登录网页提示修改过期密码。
     */
    @Deprecated
    LOGINLOGIC_E_ERR_NEED_MODIFY_PASSWORD(10011),

    /**
     * 服务器错误。
     */
    @Deprecated
    LOGINLOGIC_E_ERR_SERVER_ERROR(10012),

    /**
     * token无效，需要重新登录。
     */
    @Deprecated
    LOGINLOGIC_E_ERR_NEED_RE_AUTH(10013),

    /**
     * 用户需要绑定到指定认证域。
     */
    @Deprecated
    LOGINLOGIC_E_ERR_ACCOUNT_UN_BOUND(10014),

    /**
     * 服务器繁忙。
     */
    @Deprecated
    LOGINLOGIC_E_ERR_SERVER_SYSTEM_BUSY(10015),

    /**
     * 用户被销毁。
     */
    @Deprecated
    LOGINLOGIC_E_ERR_ACCOUNT_DESTROYED(10016),

    /**
     * 用户认证方式改变。
     */
    @Deprecated
    LOGINLOGIC_E_ERR_AUTH_TYPE_CHANGE(10017),

    /**
     * 用户被管理员禁用。
     */
    @Deprecated
    LOGINLOGIC_E_ERR_ACCOUNT_FORBIDDEN(10018),

    /**
     * 普通用户不允许在该端设备上登录。
     */
    @Deprecated
    LOGINLOGIC_E_ERR_NORMAL_USER_CANNOT_LOGIN(10019),

    /**
     * 通过AppID未找到相关账户，是否允许自动注册。
     */
    @Deprecated
    LOGINLOGIC_E_ERR_APPID_NOT_ALLOW_AUTO_REG(10020),

    /**
     * 之前自动注册的小助手被禁用，需要提示客户修改网站访问凭证。
     */
    @Deprecated
    LOGINLOGIC_E_ERR_APPID_ACCOUNT_DISABLED(10021),

    /**
     * 自动注册小助手帐号失败。
     */
    @Deprecated
    LOGINLOGIC_E_ERR_APPID_AUTO_REG_FAILED(10022),

    /**
     * 使用AppID和AppToken+UserIdentity方式认证时，AppToken已经过期，客户需要更新。
     */
    @Deprecated
    LOGINLOGIC_E_ERR_APPID_AUTH_EXPIRE(10023),

    /**
     * 使用AppID向商城请求某个接口时缺少参数、参数有误或者商城侧出错。
     */
    @Deprecated
    LOGINLOGIC_E_ERR_REQUEST_PARAM_ERROR(10024),


    /**
     * Codes 10025 to 10049 have no descriptions but continue the sequence without gaps. This
     * constant's ordinal() is 25, which matches 10025 minus 10000.
     */
    @Deprecated
    LOGINLOGIC_E_ERR_NEED_SLIDER_VERIFY(10025),

    @Deprecated
    LOGINLOGIC_E_ERR_SLIDER_TOKEN_INVAILD(10026),

    @Deprecated
    LOGINLOGIC_E_ERR_NOT_SUPPORT_SEND_SMS(10027),

    @Deprecated
    LOGINLOGIC_E_ERR_NOT_ALLOW_REPEAT_SEND(10028),

    @Deprecated
    LOGINLOGIC_E_ERR_SEND_VERIFY_CODE_IS_LOCKED(10029),

    @Deprecated
    LOGINLOGIC_E_ERR_SEND_VERIFY_CODE_FAILED(10030),

    @Deprecated
    LOGINLOGIC_E_ERR_SEND_SLIDER_FAILED(10031),

    @Deprecated
    LOGINLOGIC_E_ERR_PRE_VERIFY_EXPIRE(10032),

    @Deprecated
    LOGINLOGIC_E_ERR_OTHER_CORP_OWNER(10033),

    @Deprecated
    LOGINLOGIC_E_ERR_NO_INVITE_OTHER_CORP_OWNER(10034),

    @Deprecated
    LOGINLOGIC_E_ERR_INVITE_LINK_INVALID(10035),

    @Deprecated
    LOGINLOGIC_E_ERR_USER_IN_WAIT_LIST(10036),

    @Deprecated
    LOGINLOGIC_E_ERR_USER_EXIST(10037),

    @Deprecated
    LOGINLOGIC_E_ERR_NOT_ALLOW_MOD_ACCOUNT(10038),

    @Deprecated
    LOGINLOGIC_E_ERR_VERIFY_CODE_INVAILD(10039),

    @Deprecated
    LOGINLOGIC_E_ERR_VERIFY_CODE_CHECK_EXCCED_MAX(10040),

    @Deprecated
    LOGINLOGIC_E_ERR_CHECK_SLIDER_FAILED(10041),

    @Deprecated
    LOGINLOGIC_E_ERR_AUTO_USER_NOT_ALLOW_MOD_PWD(10042),

    @Deprecated
    LOGINLOGIC_E_ERR_FROGET_PWD_OVER_MAX_TIME(10043),

    @Deprecated
    LOGINLOGIC_E_ERR_PASSWORD_SECURITY_LOW(10044),

    @Deprecated
    LOGINLOGIC_E_ERR_INVAILD_NEW_PWD_LEN(10045),

    @Deprecated
    LOGINLOGIC_E_ERR_INVAILD_NEW_PWD_LEVEL(10046),

    @Deprecated
    LOGINLOGIC_E_ERR_NEW_PWD_CANNOT_SAME_WITH_HISTROY_PWD(10047),

    @Deprecated
    LOGINLOGIC_E_ERR_MOD_PWD_TOO_FREQUENTLY(10048),

    /**
     * Last constant without a description, at 10049; described constants resume at 10050.
     */
    @Deprecated
    LOGINLOGIC_E_ERR_NEW_PWD_CANNOT_CONTAIN_ACCOUNT(10049),

    /**
     * 提示绑定手机号。
     */
    @Deprecated
    LOGINLOGIC_E_ERR_NEED_MOBILEBIND(10050),

    /**
     * 提示绑定邮箱。
     */
    @Deprecated
    LOGINLOGIC_E_ERR_NEED_MAILBIND(10051),

    /**
     * 账户不存在。
     */
    @Deprecated
    LOGINLOGIC_E_ERR_ACCOUNT_IS_NOT_EXIST(10052),

    /**
     * 无效的Token。
     */
    @Deprecated
    LOGINLOGIC_E_ERR_INVALID_TOKEN(10053);

    /**
     * Assigned only in the constructor, so each constant keeps the code given in its declaration.
     */
    private int errorCode;

    /**
     * Enum constructors are implicitly private; the argument is the number in parentheses after
     * each constant.
     */
    LoginErrorId(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Returns the declared code, not ordinal(). The two differ by exactly 10000 for every
     * constant, so LOGINLOGIC_E_ERR_INVALID_TOKEN has ordinal 53 and code 10053.
     */
    public int getErrorCode() {
        return errorCode;
    }

}
