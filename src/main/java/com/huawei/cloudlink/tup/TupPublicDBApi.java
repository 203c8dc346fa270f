/*
 * Exposes the shared database as Observables of TupResult: setup and teardown with database and
 * log paths, the database salt key, system config entries and saved login info. Reads and deletes
 * pick rows by an int keyType and a matchValue, and a declared JSONException is thrown by the call
 * itself, not through the Observable.
 */
package com.huawei.cloudlink.tup;

import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;

/**
 * 公共数据库接口
 */
public interface TupPublicDBApi extends UnClearableApi {
    Observable<TupResult> initPublicDB(String dbpath) throws JSONException;

    Observable<TupResult> uninitSQliteDB() throws JSONException;

    Observable<TupResult> getDbSaltKey();

    Observable<TupResult> setDbSaltKey(String plainValue, String vecValue, String secValue) throws JSONException;

    Observable<TupResult> initDBPath(String dbpath, String logpath) throws JSONException;

    Observable<TupResult> addSysConfig(String key, String value) throws JSONException;

    Observable<TupResult> querySysConfig(int keyType, String matchValue) throws JSONException;

    Observable<TupResult> deleteSysConfig(int keyType, String matchValue) throws JSONException;

    Observable<TupResult> addLoginInfo(JSONObject json) throws JSONException;

    Observable<TupResult> querylogininfo(int keyType, String matchValue) throws JSONException;

    Observable<TupResult> deleteLogininfo(int keyType, String matchValue) throws JSONException;
}
