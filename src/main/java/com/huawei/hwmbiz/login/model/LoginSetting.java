/*
 * Holds the server and proxy connection settings used for login, parsed from the {strkey,
 * strvalue} list under _sysconfiglist. Every instance comes from the private constructor, which
 * takes the CA certificate path and verification flag from Login.getServerCaHandle(); newInstance
 * then overlays list entries through mapValueToField, so an isSupportCACertCheck entry overrides
 * the constructor's value. Getters for server address and port substitute defaults from DBConfig,
 * preferences and the system locale when the stored value is empty, while proxy getters return
 * values as stored. The Application reference is used by getServerAddress to read the preference
 * and locale.
 */
package com.huawei.hwmbiz.login.model;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.cloudlink.db.DBConfig;
import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmbiz.Login;
import com.huawei.hwmbiz.setting.SiteType;
import com.huawei.hwmfoundation.utils.LanguageUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录配置信息
 */
public class LoginSetting {
    static final String TAG = "LoginSetting";

    private String serverAddress = "";

    /**
     * Starts at the DBConfig default; a serverPort entry or setServerPort can replace it, and
     * getServerPort falls back to the default when it is empty.
     */
    private String serverPort = DBConfig.Default.getServerPort();

    private String isSupportProxy;

    private String proxyAddress = "";

    private String proxyPort = "";

    private String proxyAccount = "";

    private String proxyPassword = "";

    private String proxyRandom;

    /**
     * Text flag rather than boolean: the constructor sets "0" or "1", while a list entry or the
     * setter may store any string.
     */
    private String isSupportCACertCheck = "1";

    /**
     * Never null after construction because an unset CA path becomes an empty string; with no
     * setter it keeps the constructor's value.
     */
    private String caCertPath;

    private Application application;

    /**
     * Private, so instances come only from the newInstance factories; each reads the current CA
     * state from Login.getServerCaHandle() at creation time.
     */
    private LoginSetting(Application application) {
        String caPath = null;
        this.application = application;
        if (Login.getServerCaHandle().getCaPath() != null) {
            caPath = Login.getServerCaHandle().getCaPath();
        }
        this.caCertPath = (caPath != null) ? caPath : "";
        // An unverified handle maps to "0" and a verified one to "1".
        isSupportCACertCheck = !Login.getServerCaHandle().isVerified() ? "0" : "1";
    }

    /**
     * newInstance
     *
     * @param jsonArray   jsonArray
     * @param application application
     * @return loginSetting
     * @throws JSONException jsonException
     */
    public static LoginSetting newInstance(JSONArray jsonArray, Application application) throws JSONException {
        // Never returns null; a null or empty array yields the constructor defaults. JSONException
        // from a non-object element is thrown to the caller.
        LoginSetting loginSetting = new LoginSetting(application);
        if (jsonArray != null && jsonArray.length() > 0) {
            setLoginSettingValue(jsonArray, loginSetting);
        }
        return loginSetting;
    }

    private static void setLoginSettingValue(JSONArray jsonArray, LoginSetting loginSetting) throws JSONException {
        String key;
        String value;
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item = jsonArray.getJSONObject(i);
            // Skips items lacking either key or holding JSON null for it; repeated keys leave the
            // last value.
            if (item != null && item.has("strkey") && !item.isNull("strkey") && item.has("strvalue") && !item.isNull(
                "strvalue")) {
                key = item.getString("strkey");
                value = item.getString("strvalue");
                mapValueToField(loginSetting, key, value);
            }
        }
    }

    /**
     * Matching is exact and case-sensitive; unknown keys fall to default and are ignored. Values
     * are stored as strings with no parsing or validation.
     */
    private static void mapValueToField(LoginSetting loginSetting, String key, String value) {
        switch (key) {
            case "serverAddress":
                loginSetting.setServerAddress(value);
                break;
            case "serverPort":
                loginSetting.setServerPort(value);
                break;
            case "isSupportProxy":
                loginSetting.setIsSupportProxy(value);
                break;
            case "proxyAddress":
                loginSetting.setProxyAddress(value);
                break;
            case "proxyPort":
                loginSetting.setProxyPort(value);
                break;
            case "proxyAccount":
                loginSetting.setProxyAccount(value);
                break;
            case "proxyPassword":
                loginSetting.setProxyPassword(value);
                break;
            case "prxoyRandom":
                loginSetting.setProxyRandom(value);
                break;
            // Overrides the value the constructor derived from the CA handle, because the
            // constructor runs before any entries are mapped.
            case "isSupportCACertCheck":
                loginSetting.setIsSupportCACertCheck(value);
                break;
            default:
                break;
        }
    }

    /**
     * newInstance
     *
     * @param eventInfo   eventInfo
     * @param application application
     * @return loginSetting
     */
    public static LoginSetting newInstance(TupResult eventInfo, Application application) {
        // Falls back to a fresh instance with constructor defaults when the event, its parameters
        // or the list are missing, JSON null or empty, or when the list is not an array and
        // getJSONArray throws.
        try {
            if (eventInfo != null && eventInfo.getParam() != null) {
                JSONArray jsonArray = null;
                if (!eventInfo.getParam().isNull("_sysconfiglist")) {
                    jsonArray = eventInfo.getParam().getJSONArray("_sysconfiglist");
                }
                // 当未获取 SysConfigList 时，重新构造 Model
                if (jsonArray == null || jsonArray.length() <= 0) {
                    return new LoginSetting(application);
                }
                return newInstance(eventInfo.getParam().getJSONArray("_sysconfiglist"), application);
            }
        } catch (JSONException e) {
            HCLog.e(TAG, "LoginSetting newInstance " + e.toString());
        }
        return new LoginSetting(application);
    }

    /**
     * checkServerAddress
     *
     * @param addressTempForCheck addressTempForCheck
     * @return string
     */
    private String checkServerAddress(String addressTempForCheck) {
        // An address equal to getServerAddressOldVersion() or getServerAddressCloudEcOldVersion()
        // is replaced by getServerAddress(); anything else passes through unchanged.
        if (DBConfig.Default.getServerAddressOldVersion().equals(addressTempForCheck) || DBConfig.Default
            .getServerAddressCloudEcOldVersion()
            .equals(addressTempForCheck)) {
            return DBConfig.Default.getServerAddress();
        } else {
            return addressTempForCheck;
        }
    }

    /**
     * getChineseSite
     *
     * @return string
     */
    public static String getChineseSite() {
        // Both site getters are static and read DBConfig directly, so they ignore any stored
        // setting.
        return DBConfig.Default.getServerAddress();
    }

    /**
     * getInternationalSite
     *
     * @return string
     */
    public static String getInternationalSite() {
        return DBConfig.Default.getServerAddressAP();
    }

    /**
     * With a stored address the result goes through checkServerAddress; with an empty or null one
     * the site is chosen from the app_edition preference, or from the system locale when that
     * preference is empty.
     */
    public String getServerAddress() {
        if (TextUtils.isEmpty(serverAddress)) {
            String edition = PreferenceUtils.read("mjet_preferences", "app_edition", "",
                application);
            if (StringUtil.isEmpty(edition)) {
                // Compares Locale.toString forms: zh_CN equals SIMPLIFIED_CHINESE and picks the
                // Chinese site, while zh_TW or en_US pick the international site.
                if (LanguageUtil.getSystemLocale(application).toString().equals(Locale.SIMPLIFIED_CHINESE.toString())) {
                    return getChineseSite();
                }
                return getInternationalSite();
            }
            // The edition selects the Chinese site if it equals SITE_TYPE_HEC_CN's description or
            // the literal "China"; every other non-empty edition gives the international site.
            if (edition.equals(SiteType.SITE_TYPE_HEC_CN.getDescription()) || edition.equals("China")) {
                return getChineseSite();
            }
            return getInternationalSite();

        } else {
            return checkServerAddress(serverAddress);
        }
    }

    /**
     * getServerAddress
     *
     * @param flavor 站点
     * @return string
     */
    public String getServerAddress(String flavor) {
        // Unlike getServerAddress(), this returns the raw stored address for an empty or
        // unrecognised flavor, with no checkServerAddress mapping and no fallback, so it can be
        // empty. Only "envProduct" and "envTest" select DBConfig addresses.
        HCLog.i(TAG, "flavor:" + flavor);
        if (TextUtils.isEmpty(flavor)) {
            return serverAddress;
        } else if ("envProduct".equals(flavor)) {
            return DBConfig.Default.getServerAddress();
        } else if ("envTest".equals(flavor)) {
            return DBConfig.Default.getServerAddressUAT();
        }
        return serverAddress;
    }

    /**
     * setServerAddress
     *
     * @param serverAddress serverAddress
     */
    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    /**
     * getServerPort
     *
     * @return serverPort
     */
    public String getServerPort() {
        // TextUtils.isEmpty is true for null or "", so either gives the DBConfig default port
        // instead of the stored value.
        if (TextUtils.isEmpty(serverPort)) {
            return DBConfig.Default.getServerPort();
        } else {
            return serverPort;
        }
    }

    /**
     * setServerPort
     *
     * @param serverPort serverPort
     */
    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }

    /**
     * Returns null unless an isSupportProxy entry or the setter supplied a value, since the field
     * has no initializer.
     */
    public String getIsSupportProxy() {
        return isSupportProxy;
    }

    /**
     * setIsSupportProxy
     *
     * @param isSupportProxy isSupportProxy
     */
    public void setIsSupportProxy(String isSupportProxy) {
        this.isSupportProxy = isSupportProxy;
    }

    public String getProxyAddress() {
        return proxyAddress;
    }

    /**
     * setProxyAddress
     *
     * @param proxyAddress proxyAddress
     */
    public void setProxyAddress(String proxyAddress) {
        this.proxyAddress = proxyAddress;
    }

    public String getProxyPort() {
        return proxyPort;
    }

    /**
     * setProxyPort
     *
     * @param proxyPort proxyPort
     */
    public void setProxyPort(String proxyPort) {
        this.proxyPort = proxyPort;
    }

    public String getProxyAccount() {
        return proxyAccount;
    }

    /**
     * setProxyAccount
     *
     * @param proxyAccount proxyAccount
     */
    public void setProxyAccount(String proxyAccount) {
        this.proxyAccount = proxyAccount;
    }

    public String getProxyPassword() {
        return proxyPassword;
    }

    /**
     * setProxyPassword
     *
     * @param proxyPassword proxyPassword
     */
    public void setProxyPassword(String proxyPassword) {
        this.proxyPassword = proxyPassword;
    }

    public String getProxyRandom() {
        return proxyRandom;
    }

    /**
     * setProxyRandom
     *
     * @param proxyRandom proxyRandom
     */
    public void setProxyRandom(String proxyRandom) {
        this.proxyRandom = proxyRandom;
    }

    /**
     * isSupportCACertCheck
     *
     * @return isSupportCACertCheck
     */
    public String getIsSupportCACertCheck() {
        return isSupportCACertCheck;
    }

    /**
     * setIsSupportCACertCheck
     *
     * @param isSupportCACertCheck isSupportCACertCheck
     */
    public void setIsSupportCACertCheck(String isSupportCACertCheck) {
        this.isSupportCACertCheck = isSupportCACertCheck;
    }

    public String getCaCertPath() {
        return caCertPath;
    }

}
