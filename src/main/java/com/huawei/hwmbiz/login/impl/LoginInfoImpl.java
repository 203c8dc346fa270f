/*
 * Stores and reads per-user login key/value pairs in PublicDB's system-config table. Each
 * operation is wrapped in Observable.create, so no database work starts until someone subscribes.
 * saveLoginInfo writes the user uuid under "userUuid" and then writes each array entry under a key
 * prefixed with that uuid. queryAllLoginInfo reads that uuid back, then fetches all config rows
 * and builds a LoginInfoModel from both. deleteAllLoginInfo clears the rows, while saving and
 * querying are skipped when Login.isSaveLoginInfo() is false.
 */
package com.huawei.hwmbiz.login.impl;

import android.app.Application;

import com.huawei.cloudlink.db.impl.PublicDB;
import com.huawei.hwmbiz.Login;
import com.huawei.hwmbiz.login.LoginInfoApi;
import com.huawei.hwmbiz.login.model.LoginInfoModel;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginInfoImpl implements LoginInfoApi {
    private static final String TAG = LoginInfoImpl.class.getSimpleName();

    /**
     * Set once by the constructor and passed to PublicDB.getInstance on every call.
     */
    private Application mApplication;

    /**
     * The instance is resolved by ApiFactory from this class and the application; synchronized, so
     * concurrent first calls reach the factory one at a time.
     */
    public static synchronized LoginInfoImpl getInstance(Application application){
        return ApiFactory.getInstance().getApiInstance(LoginInfoImpl.class,application,false);
    }

    public LoginInfoImpl(Application application){
        this.mApplication = application;
    }

    @Override
    public Observable<Boolean> saveLoginInfo(String uuid, JSONArray jsonArray){
        return Observable.create(emitter -> {
            // When saving is turned off, true is still emitted, but nothing is written.
            if (!Login.isSaveLoginInfo()) {
                HCLog.i(TAG, "not save login info.");
                emitter.onNext(true);
                return;
            }

            if (jsonArray == null || jsonArray.length() == 0) {
                emitter.onNext(true);
                return;
            }

            // The uuid row is written first, and the entries are written only after it succeeds,
            // each under uuid + "_" + key; for example, uuid "u1" and key "lang" give "u1_lang".
            PublicDB.getInstance(mApplication).addSysConfig("userUuid", uuid)
                    .flatMap(tupResult -> Observable.<JSONObject>create(changeEmitter -> {
                        // This inner stream does not complete, so the buffer below, sized to the
                        // array length, is what turns the per-entry results into a single true
                        // once every entry is stored.
                        for (int i = 0; i < jsonArray.length(); i++){
                            changeEmitter.onNext(jsonArray.getJSONObject(i));
                        }
                    }))
                    .flatMap(jsonObject -> PublicDB.getInstance(mApplication)
                    .addSysConfig(uuid + "_"+jsonObject.getString("key"),jsonObject.getString("value")))
                    .buffer(jsonArray.length())
                    .subscribe(tupResultList -> emitter.onNext(true),throwable -> {
                        HCLog.e(TAG,throwable.toString());
                        // Errors are forwarded only while the outer subscriber is still attached.
                        if (!emitter.isDisposed()) {
                            emitter.onError(throwable);
                        }
                    });

        });

    }

    @Override
    public Observable<LoginInfoModel> queryAllLoginInfo(){
        return Observable.create(emitter -> {
            HCLog.i(TAG, "[queryAllLoginInfo] start");

            if (!Login.isSaveLoginInfo()) {
                HCLog.i(TAG, "not save login info.");
                emitter.onNext(new LoginInfoModel());
                return;
            }

            // A one-element array, so the uuid found in the first step can be set from inside a
            // lambda and read again in the final subscribe.
            String[] uuid = {""};

            PublicDB.getInstance(mApplication)
                    .querySysConfig(1,"userUuid")
                    .flatMap(tupResult -> {
                        HCLog.i(TAG, "[queryAllLoginInfo] querySysConfig ");
                        uuid[0] = LoginInfoModel.fetchUuidFromJson(tupResult);
                        return PublicDB.getInstance(mApplication)
                                .querySysConfig(3,"");
                    })
                    .subscribe(tupResult -> {
                        HCLog.i(TAG, "[queryAllLoginInfo] success ");
                        emitter.onNext(LoginInfoModel.newInstance(uuid[0],tupResult));
                    },throwable -> {
                        HCLog.e(TAG, throwable.toString());
                        if (!emitter.isDisposed()) {
                            emitter.onError(throwable);
                        }
                    });

        });
    }

    @Override
    public Observable<Boolean> deleteAllLoginInfo(){
        return Observable.create(emitter -> {
            HCLog.i(TAG, "[queryAllLoginInfo] start");

            // A failed delete is reported as false, not as an error.
            PublicDB.getInstance(mApplication)
                    .deleteSysConfig(3,"")
                    .subscribe(tupResult-> {
                                HCLog.i(TAG, "[deleteAllLoginInfo] deleteSysConfig success. ");
                                emitter.onNext(true);
                            },
                            throwable -> {
                                HCLog.i(TAG, "[deleteAllLoginInfo] deleteSysConfig failed:" + throwable.toString());
                                emitter.onNext(false);
                            });
        });
    }

}
