/*
 * Builds JSON requests for a shared database that holds system key/value config and saved login
 * records, and sends each one to the inherited dbOperator with an ApiKey constant. It also covers
 * setup calls: database and log path setup, init and uninit, and reading or writing salt values.
 * Queries and deletes use the same "_matchinfo" object of keytype and match_value as the per-user
 * database. The class has no fields, so every call builds its request from its arguments alone.
 */
package com.huawei.cloudlink.tup.impl;

import com.huawei.cloudlink.tup.TupPublicDBApi;
import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmfoundation.hook.api.ApiFactory;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class TupPublicDB extends AbsDB implements TupPublicDBApi {
    /**
     * The instance comes from ApiFactory with this class and false, in the same way as the
     * per-user database class.
     */
    public static TupPublicDBApi getInstance() {
        return ApiFactory.getInstance().getApiInstance(TupPublicDB.class, false);
    }

    @Override
    public Observable<TupResult> initPublicDB(String dbpath) throws JSONException {
        // Hands dbpath as the first argument and the fixed string "public" as the second to the
        // inherited init.
        return super.init(dbpath, "public");
    }

    /**
     * Does not use a separate uninit key: it sends INIT_DB with "_useraccount" and "_dbpath" both
     * set to empty strings.
     */
    @Override
    public Observable<TupResult> uninitSQliteDB() throws JSONException {
        return dbOperator(ApiKey.INIT_DB, new JSONObject()
                .put("_useraccount", "")
                .put("_dbpath", ""));
    }

    @Override
    public Observable<TupResult> getDbSaltKey() {
        // Sends an empty request object; the salt values come back only through the returned
        // TupResult.
        return dbOperator(ApiKey.GET_SALTVALUE, new JSONObject());
    }

    /**
     * Places the three strings under "plainvalue", "vecvalue" and "secvalue"; a null argument
     * drops its key, because org.json removes a key when it is put with null.
     */
    @Override
    public Observable<TupResult> setDbSaltKey(String plainValue, String vecValue,
            String secValue) throws JSONException {
        return dbOperator(ApiKey.SET_SALTVALUE, new JSONObject()
                .put("plainvalue", plainValue)
                .put("vecvalue", vecValue)
                .put("secvalue", secValue));
    }

    @Override
    public Observable<TupResult> initDBPath(String dbpath, String logpath) throws JSONException {
        // Sends the database path and log path together in one INIT_DBPATH request.
        return super.dbOperator(ApiKey.INIT_DBPATH, new JSONObject()
                .put("_dbpath", dbpath)
                .put("_logpath", logpath));
    }

    /**
     * Same "_keyvalue" layout as the user config insert, with id always 0; for example "k","v"
     * gives {"_keyvalue":{"id":0,"strkey":"k","strvalue":"v"}}.
     */
    @Override
    public Observable<TupResult> addSysConfig(String key, String value) throws JSONException {
        JSONObject obj = new JSONObject();
        JSONObject keyvalue = new JSONObject();
        keyvalue.put("id", 0);
        keyvalue.put("strkey", key);
        keyvalue.put("strvalue", value);
        obj.put("_keyvalue", keyvalue);
        return super.dbOperator(ApiKey.ADD_SYSCONFIG, obj);
    }

    /**
     * Single-match query: keyType and matchValue are placed under "_matchinfo" as given.
     */
    @Override
    public Observable<TupResult> querySysConfig(int keyType, String matchValue) throws JSONException {
        JSONObject obj = new JSONObject();
        JSONObject conInfo = new JSONObject();
        conInfo.put("keytype", keyType);
        conInfo.put("match_value", matchValue);
        obj.put("_matchinfo", conInfo);
        return super.dbOperator(ApiKey.QUERY_SYSCONFIG, obj);
    }

    /**
     * Sends the same "_matchinfo" payload as querySysConfig, with DEL_SYSCONFIG selecting removal.
     */
    @Override
    public Observable<TupResult> deleteSysConfig(int keyType, String matchValue) throws JSONException {
        JSONObject delSys = new JSONObject().put("_matchinfo",
                new JSONObject().put("keytype", keyType)
                        .put("match_value", matchValue));
        return super.dbOperator(ApiKey.DEL_SYSCONFIG, delSys);
    }

    @Override
    public Observable<TupResult> addLoginInfo(JSONObject json) throws JSONException {
        // The caller's login record is wrapped under "_logininfo"; the caller supplies only the
        // inner record.
        JSONObject obj = new JSONObject();
        obj.put("_logininfo", json);
        return super.dbOperator(ApiKey.ADD_LOGININFO, obj);
    }

    /**
     * Builds "_matchinfo" and sends QUERY_LOGININFO; keyType is not range-checked here.
     */
    @Override
    public Observable<TupResult> querylogininfo(int keyType, String matchValue) throws JSONException {
        JSONObject obj = new JSONObject();
        JSONObject conInfo = new JSONObject();
        conInfo.put("keytype", keyType);
        conInfo.put("match_value", matchValue);
        obj.put("_matchinfo", conInfo);
        return super.dbOperator(ApiKey.QUERY_LOGININFO, obj);
    }

    @Override
    public Observable<TupResult> deleteLogininfo(int keyType, String matchValue) throws JSONException {
        // Chained form of the same "_matchinfo" payload, sent with DEL_LOGININFO.
        JSONObject delLogKey = new JSONObject().put("_matchinfo",
                new JSONObject().put("keytype", keyType)
                        .put("match_value", matchValue));
        return super.dbOperator(ApiKey.DEL_LOGININFO, delLogKey);
    }

    /**
     * Plain int codes from 0 to 3 with no gaps; no method in this class checks a keyType against
     * them.
     */
    public static class KeyValueType {
        /**
         * id
         */
        public static final int KEYVALUE_ID = 0;

        /**
         * key
         */
        public static final int KEYVALUE_KEY = 1;

        /**
         * value
         */
        public static final int KEYVALUE_VALUE = 2;

        /**
         * all
         */
        public static final int KEYVALUE_ALL = 3;

    }

    /**
     * 用户登录信息类型
     */
    public static class LoginInfoType {
        /**
         * ID
         */
        public static final int LOGININFO_ID = 0;
        /**
         * 账号
         */
        public static final int LOGININFO_ACCOUNT = 1;
        /**
         * 显示的账号
         */
        public static final int LOGININFO_DISPLAYACCOUNT = 2;
        /**
         * 用户密码
         */
        public static final int LOGININFO_PWD = 3;
        /**
         * 自动登录
         */
        public static final int LOGININFO_AUTOLOGIN = 4;
        /**
         * 服务器内部处理密码用于标识密码状态
         */
        public static final int LOGININFO_REMPWD = 5;
        /**
         * 自动登录时客户端随机数
         */
        public static final int LOGININFO_USERRANDOM = 6;
        /**
         * 服务器生成的种子
         */
        public static final int LOGININFO_TIMESTAMP = 7;
        /**
         * 全部的属性
         */
        public static final int LOGININFO_ALL = 8;
    }
}
