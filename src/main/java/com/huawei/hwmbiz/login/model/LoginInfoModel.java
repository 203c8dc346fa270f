/*
 * Turns the _sysconfiglist array of a login event into a LoginInfoModel holding the signed-in
 * user's server, call and push settings. Each list item is a {strkey, strvalue} pair;
 * newInstance(String, TupResult) extracts the array, newInstance(String, JSONArray) walks it
 * through setLoginInfoValue, and mapValueToField copies values whose key is mccUri plus a suffix,
 * or the bare userUuid, into fields. The login status entry is not stored on the model but passed
 * to LoginStatusCache.setLoginStatus, so parsing has that side effect. fetchUuidFromJson reads
 * only the user UUID from the same array without building a model. Parse failures are logged and
 * yield a model with default values.
 */
package com.huawei.hwmbiz.login.model;

import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmbiz.login.cache.LoginStatusCache;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.enums.LoginConfServerType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录以后获取的的个人信息
 */
public class LoginInfoModel {

    static final String TAG = "LoginInfoModel";

    /**
     * 登录凭证
     */
    private String token = "";

    /**
     * 用户UUID
     */
    private String userUuid = "";
    /**
     * 当前登录用户是否可以呼叫
     */
    private boolean isCallEnable = false;

    /**
     * 服务器地址
     */
    private String serverUri = "";

    /**
     * 服务器端口
     */
    private int serverPort = 0;

    /**
     * 推送服务器地址
     */
    private String pushUrl = "";

    /**
     * 当前用户的显示名
     */
    private String displayName;

    /**
     * 当前用户登陆的终端号码
     */
    private String sipNumber = "";

    /**
     * 当前服务器是否支持手机绑定
     */
    private boolean isBindPhone = false;

    /**
     * 是否是体验版TV账号
     */
    private boolean isFreeUserTV = false;

    /**
     * 当前用户服务器类型
     */
    private LoginConfServerType confServerType = LoginConfServerType.LOGIN_CONF_SERVER_TYPE_MCU;

    /**
     * Never returns null: a null or empty array gives a model with the field defaults. A bad
     * number or malformed item stops the loop, logs the error and returns the model with whatever
     * fields were mapped before the failure.
     */
    public static LoginInfoModel newInstance(String mccUri, JSONArray jsonArray) throws JSONException {
        LoginInfoModel loginInfoModel = new LoginInfoModel();
        if (jsonArray != null && jsonArray.length() > 0) {
            try {
                setLoginInfoValue(mccUri, jsonArray, loginInfoModel);
            } catch (NumberFormatException e) {
                HCLog.e(TAG, "parse failed NumberFormatException : " + e.toString());
            } catch (JSONException e) {
                HCLog.e(TAG, "JSONException : " + e.toString());
            }
        }
        return loginInfoModel;
    }

    /**
     * Items missing either key, or holding JSON null for it, are skipped; a later item with the
     * same key overwrites the value set by an earlier one.
     */
    private static void setLoginInfoValue(String mccUri, JSONArray jsonArray, LoginInfoModel loginInfoModel)
        throws JSONException {
        for (int i = 0; i < jsonArray.length(); i++) {
            // getJSONObject throws JSONException when an element is not an object, which ends the
            // whole walk back in newInstance.
            JSONObject item = jsonArray.getJSONObject(i);
            if (isJsonHasKeyAndValue(item)) {
                String key = item.getString("strkey");
                String value = item.getString("strvalue");
                mapValueToField(mccUri, loginInfoModel, key, value);
            }
        }
    }

    /**
     * Keys other than userUuid must carry the mccUri prefix plus an underscore; with mccUri "x",
     * key "x_serverPort" and value "443" set serverPort to 443, while a bare "serverPort" key is
     * ignored. Keys matching no branch are dropped.
     */
    private static void mapValueToField(String mccUri, LoginInfoModel loginInfoModel, String key, String value) {
        // 登录状态
        if (key.equals(mccUri + "_loginStatus")) {
            // Integer.parseInt throws NumberFormatException for non-numeric text, which
            // newInstance catches and logs.
            LoginStatusCache.setLoginStatus(Integer.parseInt(value));
        }
        // 用户标识
        if (key.equals("userUuid")) {
            loginInfoModel.setUserUuid(value);
        }
        // 当前登录用户是否可以呼叫
        if (key.equals(mccUri + "_isCallEnable")) {
            // Boolean.parseBoolean yields true only for "true" in any letter case; "1" or "yes"
            // give false.
            loginInfoModel.setCallEnable(Boolean.parseBoolean(value));
        }
        // 服务器Uri
        if (key.equals(mccUri + "_serverUri")) {
            loginInfoModel.setServerUri(value);
        }
        // 服务器端口号
        if (key.equals(mccUri + "_serverPort")) {
            loginInfoModel.setServerPort(Integer.parseInt(value));
        }
        // 推送服务器地址
        if (key.equals(mccUri + "_pushUrl")) {
            loginInfoModel.setPushUrl(value);
        }
        // 当前服务器是否支持手机绑定
        if (key.equals(mccUri + "_isBindPhone")) {
            loginInfoModel.setBindPhone(Boolean.parseBoolean(value));
        }
    }

    /**
     * A key that is present but holds JSON null counts as missing, so such items are never read by
     * the callers.
     */
    private static boolean isJsonHasKeyAndValue(JSONObject jsonObject) {
        return jsonObject != null && jsonObject.has("strkey") && !jsonObject.isNull("strkey") &&
            jsonObject.has("strvalue") && !jsonObject.isNull("strvalue");
    }

    /**
     * Returns a default model rather than null when the event, its parameters or the list are
     * absent or empty, or when the list is not a JSON array; isNull covers both a missing key and
     * an explicit JSON null.
     */
    public static LoginInfoModel newInstance(String mccUri, TupResult EventInfo) {
        try {
            if (EventInfo != null && EventInfo.getParam() != null) {
                JSONArray jsonArray = null;
                if (!EventInfo.getParam().isNull("_sysconfiglist")) {
                    jsonArray = EventInfo.getParam().getJSONArray("_sysconfiglist");
                }
                // 当未获取 SysConfigList 时，重新构造 Model
                if (jsonArray == null || jsonArray.length() <= 0) {
                    return new LoginInfoModel();
                }
                return newInstance(mccUri, EventInfo.getParam().getJSONArray("_sysconfiglist"));
            }
        } catch (JSONException e) {
            HCLog.e(TAG, "LoginSetting newInstance " + e.toString());
        }
        return new LoginInfoModel();
    }

    /**
     * Returns null when there is no event, no parameters, an absent or empty list, or a parse
     * failure, but an empty string when the list exists and has no userUuid entry, so callers can
     * tell the two cases apart.
     */
    public static String fetchUuidFromJson(TupResult eventInfo) {
        try {
            if (eventInfo != null && eventInfo.getParam() != null) {
                JSONArray jsonArray;
                if (eventInfo.getParam().isNull("_sysconfiglist")) {
                    return null;
                }
                jsonArray = eventInfo.getParam().getJSONArray("_sysconfiglist");
                // 当未获取 SysConfigList 时，返回 null
                if (jsonArray == null || jsonArray.length() <= 0) {
                    return null;
                }
                return getUuid(eventInfo.getParam().getJSONArray("_sysconfiglist"));
            }
        } catch (JSONException e) {
            HCLog.e(TAG, "LoginSetting newInstance " + e.toString());
        }
        return null;
    }

    /**
     * The first valid item whose key is exactly userUuid wins; no mccUri prefix is applied, the
     * same as in mapValueToField.
     */
    private static String getUuid(JSONArray jsonArray) throws JSONException {
        String strkey, strvalue;
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                if (isJsonHasKeyAndValue(item)) {
                    strkey = item.getString("strkey");
                    strvalue = item.getString("strvalue");
                    // 用户标识
                    if ("userUuid".equals(strkey)) {
                        return strvalue;
                    }
                }
            }
        }
        return "";
    }

    // -----------set /get-----------------------------------------------------------------------
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public boolean isCallEnable() {
        return isCallEnable;
    }

    public void setCallEnable(boolean isCallEnable) {
        this.isCallEnable = isCallEnable;
    }

    public String getServerUri() {
        return serverUri;
    }

    public void setServerUri(String serverUri) {
        this.serverUri = serverUri;
    }

    public int getServerPort() {
        return serverPort;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getSipNumber() {
        return sipNumber;
    }

    public void setSipNumber(String sipNumber) {
        this.sipNumber = sipNumber;
    }

    public boolean isBindPhone() {
        return isBindPhone;
    }

    public void setBindPhone(boolean isBindPhone) {
        this.isBindPhone = isBindPhone;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * getConfServerType
     *
     * @return LoginConfServerType
     */
    public LoginConfServerType getConfServerType() {
        return confServerType;
    }

    /**
     * setConfServerType
     *
     * @param type LoginConfServerType
     */
    public void setConfServerType(LoginConfServerType type) {
        // Logs every assignment; a null type is stored as given.
        this.confServerType = type;
        HCLog.i(TAG, "setConfServerType type: " + confServerType);
    }

    public boolean isFreeUserTV() {
        return isFreeUserTV;
    }

    public void setFreeUserTV(boolean freeUserTV) {
        isFreeUserTV = freeUserTV;
    }

    /**
     * 枚举类LoginStatus
     */
    public enum LoginStatus {
        /**
         * 未登录
         */
        UN_LOGIN,
        /**
         * 登录中
         */
        LOGIN_ING,
        /**
         * 登录成功
         */
        LOGIN_SUCCESS,
        /**
         * 注销中
         */
        LOGOUT_ING,
    }
}
