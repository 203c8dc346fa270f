/*
 * Stores groups and group members in the logged-in user's PrivateDB, converting the DAO models to
 * and from JSON through GsonUtil. Each call resolves the user UUID through LoginInfoCache, opens
 * that user's PrivateDB, and turns the reply into an Observable; the Application comes from a
 * static field set by the constructor. Member deletes and queries build a JSONArray of
 * KeyValueModel entries that pick the rows. Query replies are read from a _retlen count plus a
 * list key. Only the two add methods look for a "reason" key in the reply.
 */
package com.huawei.hwmbiz.contact.db.impl;

import android.app.Application;

import com.huawei.cloudlink.db.impl.PrivateDB;
import com.huawei.hwmbiz.contact.cache.model.GroupInfoDaoModel;
import com.huawei.hwmbiz.contact.cache.model.GroupMemberDaoModel;
import com.huawei.hwmbiz.contact.cache.model.KeyValueModel;
import com.huawei.hwmbiz.contact.db.GroupInfoDB;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class GroupInfoDBImpl implements GroupInfoDB {

    private static final String TAG = "GroupInfoDBImpl";

    /**
     * Static and shared like the contact DB's field; it is read when the Observables are
     * subscribed.
     */
    private static Application mApplication;

    GroupInfoDBImpl(Application application) {
        mApplication = application;
    }

    /**
     * Returns the concrete GroupInfoDBImpl type, built by ApiFactory with this class and the
     * Application.
     */
    public synchronized static GroupInfoDBImpl getInstance(Application application) {
        return ApiFactory.getInstance().getApiInstance(GroupInfoDBImpl.class, application, false);
    }

    @Override
    public Observable<Boolean> addGroupInfo(GroupInfoDaoModel groupInfo) {
        // groupInfo must be non-null, because getGroupid is called before any check.
        HCLog.i(TAG, " addGroupInfo: " + groupInfo.getGroupid());
        // The model is serialised with Gson and parsed back into a JSONObject, so the stored keys
        // are the model's Gson field names. A JSONException in that step happens inside flatMap
        // and ends as onNext(false), while a reply with a reason ends as onError.
        return Observable.create(emitter -> LoginInfoCache.getInstance(mApplication).getUserUuidBlock()
                .flatMap(userUuid -> PrivateDB.getInstance(mApplication, userUuid)
                        .addGroup(new JSONObject().put("_groupinfo", new JSONObject(GsonUtil.toJson(groupInfo)))))
                .subscribe(tupResult -> {
                    if (!tupResult.has("reason")) {
                        HCLog.i(TAG, " addGroupInfo result: succeed.");
                        emitter.onNext(true);
                    } else {
                        HCLog.w(TAG, " addGroupInfo result: " + tupResult.getString("reason"));
                        emitter.onError(new Throwable(tupResult.getString("reason")));
                    }
                }, throwable -> {
                    HCLog.e(TAG, " addGroupInfo failed." + throwable.toString());
                    emitter.onNext(false);
                }));
    }

    @Override
    public Observable<List<GroupInfoDaoModel>> queryAllGroupInfo() {
        // 16: all groups
        return queryGroupInfo(16, "");
    }

    @Override
    public Observable<List<GroupInfoDaoModel>> queryGroupInfo(String groupid) {
        // 1: single group by id
        return queryGroupInfo(1, groupid);
    }

    @Override
    public Observable<Boolean> deleteGroupInfo(String groupid) {
        // Uses select type 1 with the group id. Any reply gives true, and only a thrown failure
        // gives an error.
        return deleteGroupInfo(1, groupid);
    }

    @Override
    public Observable<Boolean> addGroupMemberList(List<GroupMemberDaoModel> groupMemberDaoModelList) {
        // A null list returns just(false), which emits false and then completes. The create-based
        // paths never call onComplete.
        if (groupMemberDaoModelList == null) {
            HCLog.e(TAG, " addGroupMemberList groupMemberDaoModelList is null ");
            return Observable.just(false);
        }

        HCLog.i(TAG, " addGroupMemberList list: " + groupMemberDaoModelList.size());

        return Observable.create(emitter -> {
            JSONArray groupMemberInfoList = new JSONArray();
            for (GroupMemberDaoModel groupMemberDaoModel : groupMemberDaoModelList) {
                HCLog.i(TAG, " addGroupMemberList list account: " + StringUtil.formatString(groupMemberDaoModel.getAccount())
                        + " showAccount: " + StringUtil.formatName(groupMemberDaoModel.getShowaccount()));
                // Each member is serialised with Gson and parsed back. A JSONException here is
                // thrown inside the create body and reaches the subscriber as onError. An empty
                // list sends an empty array.
                groupMemberInfoList.put(new JSONObject(GsonUtil.toJson(groupMemberDaoModel)));
            }
            LoginInfoCache.getInstance(mApplication).getUserUuidBlock()
                    .flatMap(userUuid ->
                            PrivateDB.getInstance(mApplication, userUuid).addGroupMemberList(groupMemberInfoList))
                    .subscribe(tupResult -> {
                        if (!tupResult.has("reason")) {
                            HCLog.i(TAG, " addGroupMemberList result: succeed.");
                            emitter.onNext(true);
                        } else {
                            HCLog.w(TAG, " addGroupMemberList result: " + tupResult.getString("reason"));
                            emitter.onError(new Throwable(tupResult.getString("reason")));
                        }
                    }, throwable -> {
                        HCLog.e(TAG, " addGroupMemberList list: failed: " + throwable.toString());
                        emitter.onNext(false);
                    });
        });
    }

    @Override
    public Observable<Boolean> deleteGroupMember(String groupid, String account) {
        HCLog.i(TAG, " deleteGroupMember " + "groupId: " + StringUtil.formatString(groupid)
                + " uuid: " + StringUtil.formatString(account));
        // Two key entries, group id then account, go to operation type 3. A JSONException while
        // building them is only logged.
        JSONArray key = new JSONArray();
        try {
            // key type 1: group id, key type 3: account
            key.put(new JSONObject(GsonUtil.toJson(new KeyValueModel(1, groupid))));
            key.put(new JSONObject(GsonUtil.toJson(new KeyValueModel(3, account))));
        } catch (JSONException e) {
            HCLog.e(TAG, " deleteGroupMember error: " + e.toString());
        }
        return deleteGroupMember(3, key);
    }

    @Override
    public Observable<Boolean> deleteAllGroupMember(String groupid) {
        HCLog.i(TAG, " deleteAllGroupMember " + "groupId: " + StringUtil.formatString(groupid));
        // Same operation type 3 as deleteGroupMember, but with only the group id entry and no
        // account entry.
        JSONArray key = new JSONArray();
        try {
            key.put(new JSONObject(GsonUtil.toJson(new KeyValueModel(1, groupid))));
        } catch (JSONException e) {
            HCLog.e(TAG, " deleteAllGroupMember error: " + e.toString());
        }
        return deleteGroupMember(3, key);
    }

    @Override
    public Observable<List<GroupMemberDaoModel>> queryGroupMember(String groupid) {
        JSONArray keyValue = new JSONArray();
        try {
            // key type 14: search limit, 13: search offset, 1: group id
            keyValue.put(new JSONObject(GsonUtil.toJson(new KeyValueModel(14, "1024"))));
            keyValue.put(new JSONObject(GsonUtil.toJson(new KeyValueModel(13, "0"))));
            keyValue.put(new JSONObject(GsonUtil.toJson(new KeyValueModel(1, groupid))));
        } catch (JSONException e) {
            HCLog.e(TAG, " queryGroupMember error: " + e.toString());
        }
        // Passes operation type 1 with the three key entries built above.
        return queryGroupMemberInfo(1, keyValue);
    }

    private Observable<Boolean> deleteGroupInfo(int selectType, String id) {
        HCLog.i(TAG, " deleteGroupInfo start.");
        // Any reply gives true; the reply, including any reason key, is not read.
        return Observable.create(emitter -> LoginInfoCache.getInstance(mApplication).getUserUuidBlock()
                .flatMap(userUuid -> PrivateDB.getInstance(mApplication, userUuid).delGroup(selectType, id))
                .subscribe(tupResult -> {
                    HCLog.i(TAG, " deleteGroupInfo succeed.");
                    emitter.onNext(true);
                }, throwable -> {
                    HCLog.e(TAG, " deleteGroupInfo failed.");
                    emitter.onError(throwable);
                }));
    }

    private Observable<List<GroupMemberDaoModel>> queryGroupMemberInfo(int operType, JSONArray keyValue) {
        HCLog.i(TAG, " queryGroupMemberInfo type: " + operType);
        return Observable.create(emitter -> LoginInfoCache.getInstance(mApplication).getUserUuidBlock()
                .flatMap(userUuid -> PrivateDB.getInstance(mApplication, userUuid)
                        .queryGroupMember(operType, keyValue)).subscribe(tupResult -> {
                            // Rows are read only when _retlen is positive, and each element is
                            // turned back into a string and parsed by Gson into
                            // GroupMemberDaoModel. A missing _retlen or _memberinfolist throws
                            // inside this callback and ends as onError.
                            List<GroupMemberDaoModel> groupInfoDaoModelList = new ArrayList<>();
                            JSONObject param = tupResult.getParam();
                            if (param.getInt("_retlen") > 0) {
                                JSONArray index = param.getJSONArray("_memberinfolist");
                                for (int i = 0; i < index.length(); i++) {
                                    groupInfoDaoModelList.add(GsonUtil.fromJson(
                                            String.valueOf((JSONObject) index.get(i)), GroupMemberDaoModel.class));
                                }
                            }
                            HCLog.i(TAG, " queryGroupMemberInfo succeed: " + groupInfoDaoModelList.size());
                            emitter.onNext(groupInfoDaoModelList);
                        }, throwable -> {
                            HCLog.e(TAG, " queryGroupMemberInfo " + throwable.toString());
                            emitter.onError(throwable);
                        }));
    }

    private Observable<List<GroupInfoDaoModel>> queryGroupInfo(int operType, String groupid) {
        HCLog.i(TAG, " queryGroupInfo type: " + operType);
        return Observable.create(emitter -> LoginInfoCache.getInstance(mApplication).getUserUuidBlock()
                .flatMap(userUuid -> PrivateDB.getInstance(mApplication, userUuid).queryGroup(operType, groupid))
                .subscribe(tupResult -> {
                    // Same reading pattern as member queries, using _groupinfolist.
                    // queryAllGroupInfo reaches here with an empty group id.
                    List<GroupInfoDaoModel> groupInfoDaoModelList = new ArrayList<>();
                    JSONObject param = tupResult.getParam();
                    if (param.getInt("_retlen") > 0) {
                        JSONArray index = param.getJSONArray("_groupinfolist");
                        for (int i = 0; i < index.length(); i++) {
                            groupInfoDaoModelList.add(GsonUtil.fromJson(
                                    String.valueOf((JSONObject) index.get(i)), GroupInfoDaoModel.class));
                        }
                    }
                    HCLog.i(TAG, " queryGroupInfo succeed: " + groupInfoDaoModelList.size());
                    emitter.onNext(groupInfoDaoModelList);
                }, throwable -> {
                    HCLog.e(TAG, " queryGroupInfo " + throwable.toString());
                    emitter.onError(throwable);
                }));
    }

    private Observable<Boolean> deleteGroupMember(int operType, JSONArray keyValue) {
        HCLog.i(TAG, " deleteGroupMember start. operationtype: " + operType);
        return Observable.create(emitter -> LoginInfoCache.getInstance(mApplication).getUserUuidBlock()
                .flatMap(userUuid -> PrivateDB.getInstance(mApplication, userUuid)
                        .deleteGroupMember(operType, keyValue)).subscribe(tupResult -> {
                            // Reports true for any reply. A failure shows only if the database
                            // chain throws, which gives onError.
                            HCLog.i(TAG, " deleteGroupMember succeed.");
                            emitter.onNext(true);
                        }, throwable -> {
                            HCLog.e(TAG, " deleteGroupMember failed.");
                            emitter.onError(throwable);
                        }));
    }
}
