/*
 * Holds the identity used at login: account, display name, token, application and device IDs,
 * language, device name and device type. Three getters fill gaps: language falls back to the
 * system locale, an empty account is replaced by a generated anonymous one and stored, and an
 * empty application ID reads as "2". The full constructor and setDeviceType keep deviceType at 1
 * or 3, but the no-argument constructor leaves it at 0 until setDeviceType is called.
 */
package com.huawei.imsdk;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

/**
 * 用户信息
 *
 */

public class HwMUserInfo {
    
    /**
     * 设备ID：应用程序籍以区分注册的设备的设备ID（推送使用），必要
     */
    private String deviceId;

    /**
     * 显示名称
     */
    private String displayName;

    /**
     * 登录令牌：登录时分享私有区域使用，必要
     */
    private String loginToken;

    /**
     * 语言，未设置时按系统语言取ZH或EN
     */
    private String language = null;

    /**
     * 用户账号
     */
    private String userAccount;

    /**
     * 应用程序ID：1表示客户端，2表示手机，3表示网页，必要
     */
    private String applicationId;

    /**
     * 客户端类型（1表示windows，2表示ios，3表示android），必要
     */
    private byte deviceType;

    /**
     * 设备明称
     */
    private String deviceName;

    public HwMUserInfo(String userAccount, String displayName, String loginToken, String applicationId, String deviceId,
                       String language, String deviceName, byte deviceType) {
        this.userAccount = userAccount;
        this.displayName = displayName;
        this.loginToken = loginToken;
        this.applicationId = applicationId;
        this.deviceId = deviceId;
        this.language = language;
        this.deviceName = deviceName;

        // 仅支持windows(1)与android(3)，其余按windows处理
        if (deviceType == 1 || deviceType == 3) {
            this.deviceType = deviceType;
        } else {
            this.deviceType = 1;
        }
    }

    public HwMUserInfo() {
    }

    /**
     * The raw fields are copied, so a copy made before getUserAccount has first run still holds an
     * empty account and generates its own.
     */
    public HwMUserInfo(HwMUserInfo other) {
        this.userAccount = other.userAccount;
        this.displayName = other.displayName;
        this.loginToken = other.loginToken;
        this.applicationId = other.applicationId;
        this.deviceId = other.deviceId;
        this.language = other.language;
        this.deviceName = other.deviceName;
        this.deviceType = other.deviceType;

    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getLanguage() {
        // Null and "" both count as unset; only a zh_CN default locale gives "ZH", while zh_TW
        // builds "zh-tw" and a bare "zh" builds "zh-", and both give "EN".
        if (TextUtils.isEmpty(HwMUserInfo.this.language)) {
            Locale locale = Locale.getDefault();
            String lan = (locale.getLanguage() + "-" + locale.getCountry()).toLowerCase();
            if (lan.equals("zh-cn")) {
                return "ZH";
            } else {
                return "EN";
            }
        }
        return HwMUserInfo.this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getUserAccount() {
        // Unlike the other defaults, this one is written back to the field, so later calls and
        // copies return the same account.
        if (TextUtils.isEmpty(HwMUserInfo.this.userAccount)) {
            HwMUserInfo.this.userAccount = "anonymous_" + new Random(100);
        }
        return this.userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getApplicationId() {
        // The default "2" is returned but not stored, so the field stays empty.
        if (TextUtils.isEmpty(HwMUserInfo.this.applicationId)) {
            return "2";
        }
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        if (deviceType == 1 || deviceType == 3) {
            this.deviceType = deviceType;
        } else {
            this.deviceType = 1;
        }
    }
}
