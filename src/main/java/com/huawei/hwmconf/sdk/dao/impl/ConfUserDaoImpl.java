/*
 * Stores per-user conference data in the logged-in user's PrivateDB and returns each operation as
 * a lazy RxJava Observable. Each method first resolves the current user's UUID through
 * LoginInfoCache, opens that user's database, and then runs one store call, so nothing touches
 * storage until the returned Observable is subscribed. saveConfList writes the conference list
 * under the key "confInfoList", deleteConfList removes that key, and queryConfList reads it back.
 */
package com.huawei.hwmconf.sdk.dao.impl;

import android.app.Application;

import com.huawei.cloudlink.db.impl.PrivateDB;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmconf.sdk.dao.ConfUserDaoApi;
import com.huawei.hwmconf.sdk.dao.model.CallRecordDaoModel;
import com.huawei.hwmconf.sdk.dao.model.ConfListDaoModel;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import org.json.JSONObject;

// 用户会议数据操作实现类
public class ConfUserDaoImpl implements ConfUserDaoApi {
    private static final String TAG = "ConfUserDaoImpl";

    private Application mApplication;

    private ConfUserDaoImpl(Application application) {
        this.mApplication = application;
    }

    /**
     * Synchronized so that concurrent callers reach ApiFactory one at a time; the constructor is
     * private, so callers get the instance from here.
     */
    public static synchronized ConfUserDaoImpl getInstance(Application application) {
        return ApiFactory.getInstance().getApiInstance(ConfUserDaoImpl.class, application, false);
    }

    @Override
    public Observable<Boolean> saveConfList(ConfListDaoModel confListDaoModel) {
        // A failure anywhere in the chain is emitted as false rather than as an error, so
        // subscribers must check the Boolean. The stored value is the JSON array text from
        // ConfListDaoModel.toJSONArray.
        return Observable.create(emitter -> {
            LoginInfoCache.getInstance(mApplication)
                .getUserUuidBlock()
                .flatMap(userUuid -> PrivateDB.getInstance(mApplication, userUuid)
                    .addUserConfig("confInfoList", confListDaoModel.toJSONArray().toString()))
                .subscribe(result -> {
                        HCLog.i(TAG, "saveConfList succeed.");
                        emitter.onNext(true);
                    },
                    err -> {
                        HCLog.e(TAG, "saveConfList failed.");
                        emitter.onNext(false);
                    });
        });
    }

    @Override
    public Observable<Boolean> deleteConfList() {
        // Unlike the save methods, a failure to resolve the user or to delete reaches subscribers
        // through onError.
        return Observable.create(
            emitter -> LoginInfoCache.getInstance(mApplication)
                .getUserUuidBlock()
                .flatMap(userUuid -> {
                    return PrivateDB.getInstance(mApplication, userUuid).delUserConfig(1, "confInfoList");
                }).subscribe(result -> {
                    HCLog.i(TAG, "deleteConfList succeed.");
                    // True only when the store reports a result of 1; any other value is emitted
                    // as false.
                    emitter.onNext(result.getResult() == 1);
                }, e -> {
                    HCLog.e(TAG, "deleteConfList failed: " + e.toString());
                    emitter.onError(e);
                }));
    }

    @Override
    public Observable<ConfListDaoModel> queryConfList() {
        HCLog.i(TAG, " enter queryConfList ");
        // On error the emitter passes the error to subscribers through onError.
        return Observable.create(
            emitter -> LoginInfoCache.getInstance(mApplication)
                .getUserUuidBlock()
                .flatMap(userUuid -> {
                    return PrivateDB.getInstance(mApplication, userUuid).queryUserConfig(1, "confInfoList");
                }).subscribe(result -> {
                    HCLog.i(TAG, " queryConfList recv result ");
                    // ConfListDaoModel.newInstance turns a missing or unreadable stored list into
                    // an empty model rather than an error.
                    emitter.onNext(ConfListDaoModel.newInstance(result));
                }, e -> {
                    HCLog.e(TAG, e.toString());
                    emitter.onError(e);
                }));
    }

    @Override
    public Observable<Boolean> saveCallRecord(CallRecordDaoModel callRecordModel) {
        return Observable.create(emitter -> {
            LoginInfoCache.getInstance(mApplication).getUserUuidBlock()
                .flatMap(userUuid -> {
                    // The model goes through Gson to text and is parsed back into a JSONObject; a
                    // JSONException from that parse reaches the error callback and is emitted as
                    // false.
                    return PrivateDB.getInstance(mApplication, userUuid).addCallRecord(
                        new JSONObject(GsonUtil.toJson(callRecordModel)));
                })
                .subscribe(result -> {
                        HCLog.i(TAG, "saveCallRecord succeed.");
                        emitter.onNext(true);
                    },
                    err -> {
                        HCLog.e(TAG, "saveCallRecord failed.");
                        emitter.onNext(false);
                    });
        });
    }
}
