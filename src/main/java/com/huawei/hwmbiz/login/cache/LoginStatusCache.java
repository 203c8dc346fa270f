/*
 * Holds process-wide login state in static fields: the login status as a LoginStatus ordinal, an
 * untyped account-info object, and flags for logout in progress and corporate registration.
 */
package com.huawei.hwmbiz.login.cache;

import com.huawei.hwmbiz.login.model.LoginInfoModel.LoginStatus;

/**
 * this class determine whether login success or not
 */
public class LoginStatusCache {
    /**
     * Stored as an ordinal so it can also be set from a raw int; it stays 0 until a setter runs.
     */
    private static int loginStatus;

    private static Object sLoginAccountInfo;

    private static boolean isInLogout;
    private static boolean isRegisterCorp;

    /**
     * True only when the stored int equals LOGIN_SUCCESS's ordinal, however the value was set.
     */
    public static boolean isLogin() {
        return loginStatus == LoginStatus.LOGIN_SUCCESS.ordinal();
    }

    public static int getLoginStatus() {
        return loginStatus;
    }

    public static void setLoginStatus(LoginStatus status) {
        // A null status is ignored and the previous value is kept.
        if (status != null) {
            loginStatus = status.ordinal();
        }
    }

    /**
     * Accepts any int without a range check; a value matching no ordinal makes isLogin return
     * false.
     */
    public static void setLoginStatus(int loginStatus) {
        LoginStatusCache.loginStatus = loginStatus;
    }

    public static void resetLoginStatus() {
        LoginStatusCache.loginStatus = LoginStatus.UN_LOGIN.ordinal();
    }

    /**
     * Account info counts as present whenever any non-null object has been set.
     */
    public static boolean hasAccountInfo() {
        return sLoginAccountInfo != null;
    }

    public static void setLoginAccountInfo(Object loginAccountInfo) {
        sLoginAccountInfo = loginAccountInfo;
    }

    public static Object getsLoginAccountInfo() {
        return sLoginAccountInfo;
    }

    public static boolean isIsInLogout() {
        return isInLogout;
    }

    public static void setIsInLogout(boolean isLogout) {
        isInLogout = isLogout;
    }

    public static boolean isRegisterCorp() {
        return isRegisterCorp;
    }

    public static void setRegisterCorp(boolean registerCorp) {
        isRegisterCorp = registerCorp;
    }

}
