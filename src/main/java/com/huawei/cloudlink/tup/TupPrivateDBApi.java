/*
 * Exposes the per-user database as Observables of TupResult, covering avatar tags, contacts, user
 * config, call records, groups and group members. Queries and deletes select rows by an int
 * keyType and a matchValue string, while adds take plain values, JSON objects or JSON arrays.
 * Methods that declare JSONException throw it from the call itself, before any Observable is
 * returned, so callers must handle it synchronously. initPrivateDB takes the database path, and
 * isPrivateDBInit reports whether that setup has happened.
 */
package com.huawei.cloudlink.tup;

import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;

/**
 * 用户私有数据库接口
 */
public interface TupPrivateDBApi extends UnClearableApi {
    Observable<TupResult> initPrivateDB(String dbpath) throws JSONException;

    Observable<TupResult> addAvatarTag(String account, String etagSmall, String etagMedium, String etagLarge) throws JSONException;

    Observable<TupResult> delAvatarTag(int keyType, String matchValue) throws JSONException;

    Observable<TupResult> queryAvatarTag(int keyType, String matchValue) throws JSONException;

    Observable<TupResult> addContact(JSONObject json);

    /**
     * Takes the whole list inside one JSONObject, unlike addGroupMemberList, which takes a
     * JSONArray.
     */
    Observable<TupResult> addContactList(JSONObject jsonlist);

    Observable<TupResult> delContact(int keyType, String matchValue) throws JSONException;

    Observable<TupResult> queryContact(int keyType, String matchValue) throws JSONException;

    Observable<TupResult> addUserConfig(String key, String value) throws JSONException;

    Observable<TupResult> addUserConfig(JSONObject json) throws JSONException;

    Observable<TupResult> addUserConfigList(JSONArray jsonArray) throws JSONException;

    Observable<TupResult> delUserConfig(int keyType, String matchValue) throws JSONException;

    Observable<TupResult> queryUserConfig(int keyType, String matchValue) throws JSONException;

    Observable<TupResult> addCallRecord(JSONObject json) throws JSONException;

    Observable<TupResult> addGroup(JSONObject json);

    Observable<TupResult> queryGroup(int keyType, String matchValue) throws JSONException;

    Observable<TupResult> delGroup(int keyType, String matchValue) throws JSONException;

    Observable<TupResult> addGroupMemberList(JSONArray jsonArray) throws JSONException;

    /**
     * Here the int type sits beside a JSONArray of members instead of a single match value.
     */
    Observable<TupResult> queryGroupMember(int type, JSONArray jsonArray) throws JSONException;

    Observable<TupResult> deleteGroupMember(int type, JSONArray jsonArray) throws JSONException;

    Observable<Boolean> isPrivateDBInit();
}
