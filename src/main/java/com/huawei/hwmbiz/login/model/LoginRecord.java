/*
 * Represents one saved login entry (account, tenant details, encrypted password with its IV,
 * refresh token and remember/auto-login flags) and converts it to and from the JSON objects
 * carried in a TupResult's _logininfolist. newInstance(JSONObject) reads every field from fixed
 * keys, turning 1/0 integers into booleans; newArray collects all entries, accepting either a
 * single object or an array; newInstance(TupResult) keeps only the last array entry. toJsonObject
 * writes the fields back under the same keys plus two constant empty entries. Most setters are
 * private, so apart from id, account, auto-login, IV and refresh token, fields are filled only by
 * parsing.
 */
package com.huawei.hwmbiz.login.model;

import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmlogger.HCLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取本地登录保存的登录用户信息
 */
public class LoginRecord {
    private static final String TAG = "LoginRecord";

    /**
     * Id 在DB表中的ID
     */
    private int mId;

    /**
     * 展示的名字
     */
    private String mDisplayAccount;

    /**
     * 第三方账号（uap）
     */
    private String mAccount;

    /**
     * 第三方租户cn
     */
    private String mTenantcn;

    /**
     * 第三方租户en
     */
    private String mTenanten;

    /**
     * 第三方账号（非uap）
     */
    private String mThirdaccount;

    /**
     * 第三方租户id
     */
    private String mTenantid;

    /**
     * 第三方账号类型
     */
    private int mThirdcertype;

    /**
     * 加密后的密码
     */
    private String mEncryptPassword;

    /**
     * 是否需要记住密码
     */
    private boolean mIsRememberPassWord;

    /**
     * 是否需要自动登录
     */
    private boolean mIsAutoLogin;

    /**
     * 用户随机串
     */
    private String mStrUserRandom;

    /**
     * Maxhub工作台标识
     */
    private boolean mIsMaxhubWorkplace;

    /**
     * 保存登录账号的时间
     */
    private String timestamp;

    /**
     * 加密向量
     */
    private String mIV;

    /**
     * Read with getString, so the refreshToken key must be present in every parsed object;
     * toJsonObject writes it back under the same name.
     */
    private String refreshToken;

    public int getId() {
        return mId;
    }

    /**
     * 设置ID
     *
     * @param id 值类型：int
     */
    public void setId(int id) {
        mId = id;
    }

    public String getDisplayAccount() {
        return mDisplayAccount;
    }

    /**
     * Private like most setters here: display account, tenant fields, password, random string,
     * Maxhub flag and timestamp change only through newInstance(JSONObject).
     */
    private void setDisplayAccount(String displayAccount) {
        mDisplayAccount = displayAccount;
    }

    public String getAccount() {
        return mAccount;
    }

    /**
     * 设置账号
     *
     * @param account 账号信息
     */
    public void setAccount(String account) {
        mAccount = account;
    }

    public String getTenantcn() {
        return mTenantcn;
    }

    private void setTenantcn(String tenantcn) {
        mTenantcn = tenantcn;
    }

    public String getTenanten() {
        return mTenanten;
    }

    private void setTenanten(String tenanten) {
        mTenanten = tenanten;
    }

    public String getThirdaccount() {
        return mThirdaccount;
    }

    private void setThirdaccount(String thirdaccount) {
        mThirdaccount = thirdaccount;
    }

    public String getTenantid() {
        return mTenantid;
    }

    private void setTenantid(String tenantid) {
        mTenantid = tenantid;
    }

    public int getThirdcertype() {
        return mThirdcertype;
    }

    private void setThirdcertype(int thirdcertype) {
        mThirdcertype = thirdcertype;
    }

    public String getEncryptPassword() {
        return mEncryptPassword;
    }

    private void setEncryptPassword(String encryptPassword) {
        mEncryptPassword = encryptPassword;
    }

    public boolean getIsRememberPassWord() {
        return mIsRememberPassWord;
    }

    private void setIsRememberPassWord(boolean isRememberPassWord) {
        mIsRememberPassWord = isRememberPassWord;
    }

    public boolean isIsAutoLogin() {
        return mIsAutoLogin;
    }

    /**
     * 设置是否自动登录
     *
     * @param isAutoLogin 是否自动登录
     */
    public void setIsAutoLogin(boolean isAutoLogin) {
        mIsAutoLogin = isAutoLogin;
    }

    public String getStrUserRandom() {
        return mStrUserRandom;
    }

    private void setStrUserRandom(String strUserRandom) {
        mStrUserRandom = strUserRandom;
    }

    public boolean isIsMaxhubWorkplace() {
        return mIsMaxhubWorkplace;
    }

    private void setIsMaxhubWorkplace(boolean isMaxhubWorkplace) {
        mIsMaxhubWorkplace = isMaxhubWorkplace;
    }

    private void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * 获取IV
     *
     * @return IV
     */
    public String getIV() {
        return mIV;
    }

    /**
     * 设置IV
     *
     * @param IV 加密随机串
     */
    public void setIV(String IV) {
        this.mIV = IV;
    }

    /**
     * 获取刷新Token
     *
     * @return String 刷新Token
     */
    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * 设置刷新Token
     *
     * @param refreshToken 刷新Token
     */
    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /**
     * Returns null when the event or its parameters are missing, when _logininfolist is absent or
     * not an array (a single object also gives null, since optJSONArray returns only arrays), or
     * on a parse error.
     */
    public static LoginRecord newInstance(TupResult eventInfo) {
        try {
            if (eventInfo != null && eventInfo.getParam() != null) {
                JSONArray jsonArray = eventInfo.getParam().optJSONArray("_logininfolist");
                if (jsonArray == null) {
                    return null;
                }
                int loopTime = jsonArray.length();
                LoginRecord loginRecord = null;
                // Each iteration replaces the previous record, so an array of several objects
                // returns the last one and an empty array returns null.
                for (int i = 0; i < loopTime; i++) {
                    loginRecord = newInstance(jsonArray.getJSONObject(i));
                }
                return loginRecord;
            }
        } catch (JSONException e) {
            HCLog.e(TAG, "LoginInfo newArray " + e.toString());
        }
        return null;

    }

    /**
     * 通过JSONObject获取LoginRecord
     *
     * @param jsonObject jsonObject对象
     * @return LoginRecord
     * @throws JSONException jsonException
     */

    public static LoginRecord newInstance(final JSONObject jsonObject) throws JSONException {
        // Every key read with getInt or getString must exist, otherwise JSONException propagates
        // to the caller; only useriv is optional, leaving the IV null when absent.
        if (jsonObject == null) {
            return null;
        }
        LoginRecord loginRecord = new LoginRecord();
        loginRecord.setId(jsonObject.getInt("id"));

        loginRecord.setDisplayAccount(jsonObject.getString("displayaccount"));
        loginRecord.setAccount(jsonObject.getString("account"));
        loginRecord.setTenantcn(jsonObject.getString("tenantcn"));
        loginRecord.setTenanten(jsonObject.getString("tenanten"));
        loginRecord.setThirdaccount(jsonObject.getString("thirdaccount"));
        loginRecord.setTenantid(jsonObject.getString("tenantid"));
        loginRecord.setThirdcertype(jsonObject.getInt("thirdcertype"));
        loginRecord.setEncryptPassword(jsonObject.getString("userpwd"));
        // Flags are stored as integers; exactly 1 means true, so 0, 2 or -1 all give false.
        loginRecord.setIsRememberPassWord(jsonObject.getInt("isrememberpwd") == 1);
        loginRecord.setIsAutoLogin(jsonObject.getInt("isautologin") == 1);
        loginRecord.setStrUserRandom(jsonObject.getString("userrandom"));
        loginRecord.setIsMaxhubWorkplace(jsonObject.getInt("isMaxhubWorkplace") == 1);
        loginRecord.setTimestamp(jsonObject.getString("timestamp"));
        if (jsonObject.has("useriv")) {
            loginRecord.setIV(jsonObject.getString("useriv"));
        }
        loginRecord.setRefreshToken(jsonObject.getString("refreshToken"));
        return loginRecord;
    }

    /**
     * 通过TupResult获取登录记录列表
     *
     * @param eventInfo TupResult
     * @return List<LoginRecord>
     * @throws JSONException json异常
     */
    public static List<LoginRecord> newArray(TupResult eventInfo) throws JSONException {
        // Never returns null: an absent event or parameters, an absent key or an empty array give
        // an empty list. If any element fails to parse, the exception is caught here and an empty
        // list is returned, discarding records already read.
        try {
            if (eventInfo != null && eventInfo.getParam() != null) {
                List<LoginRecord> loginRecordList = new ArrayList<>();
                // optJSONArray returns null when the value is absent or not an array, which sends
                // a single object down the first branch.
                JSONArray jsonArray = eventInfo.getParam().optJSONArray("_logininfolist");

                // _logininfolist 可能是单个 object，也可能是 object 的数组
                if (jsonArray == null) {
                    // optJSONObject also returns null for a missing key or a non-object value, in
                    // which case the list stays empty.
                    JSONObject logInfo = eventInfo.getParam().optJSONObject("_logininfolist");
                    if (logInfo != null) {
                        loginRecordList.add(newInstance(logInfo));
                    }
                } else {
                    if (jsonArray.length() > 0) {
                        int loopTime = jsonArray.length();
                        // Runs from 0 to length minus 1 inclusive, so an array of three objects
                        // adds three records in array order.
                        for (int i = 0; i <= loopTime - 1; i++) {
                            loginRecordList.add(newInstance(jsonArray.getJSONObject(i)));
                        }
                    }
                }

                return loginRecordList;
            }
        } catch (JSONException e) {
            HCLog.e(TAG, "LoginInfo newArray " + e.toString());
        }
        return new ArrayList<>();

    }

    /**
     * 格式转换成JsonObject
     *
     * @return JSONObject
     */
    public JSONObject toJsonObject() {
        // Keys mirror those read by newInstance(JSONObject); if put throws JSONException it is
        // logged and the object built so far is returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", getId());
            jsonObject.put("displayaccount", getDisplayAccount());
            jsonObject.put("account", getAccount());
            jsonObject.put("tenantcn", getTenantcn());
            jsonObject.put("tenanten", getTenanten());
            jsonObject.put("thirdaccount", getThirdaccount());
            jsonObject.put("tenantid", getTenantid());
            jsonObject.put("thirdcertype", getThirdcertype());
            jsonObject.put("userpwd", getEncryptPassword());
            // These two booleans go back to the 1/0 form that newInstance compares against 1.
            jsonObject.put("isrememberpwd", getIsRememberPassWord() ? 1 : 0);
            jsonObject.put("isautologin", isIsAutoLogin() ? 1 : 0);
            jsonObject.put("userrandom", getStrUserRandom());
            jsonObject.put("isMaxhubWorkplace", isIsMaxhubWorkplace());
            jsonObject.put("timestamp", getTimestamp());
            // Both entries are always written as empty strings; no field of this class backs them
            // and newInstance does not read them.
            jsonObject.put("maxhubMiddleEndAddress", "");
            jsonObject.put("setPasswordToken", "");
            jsonObject.put("useriv", getIV());
            jsonObject.put("refreshToken", getRefreshToken());
        } catch (JSONException e) {
            HCLog.e(TAG, "[toJsonObject]: " + e.toString());
        }
        return jsonObject;
    }
}
