/*
 * Saves and reads login settings and login records in PublicDB, returning Observables whose
 * database work begins on subscription. Settings are key/value pairs in the system-config table.
 * Records are JSON rows in the login-info table, written either from a raw JSONObject or from a
 * LoginRecord. cancelAutoLogin clears the auto-login flag on each given record, re-saves the
 * records through saveLoginRecord and combines the per-record results. The query methods turn the
 * TupResult of a PublicDB query into LoginRecord or LoginSetting models.
 */
package com.huawei.hwmbiz.login.impl;

import android.app.Application;

import com.huawei.cloudlink.db.impl.PublicDB;
import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmbiz.login.LoginSettingApi;
import com.huawei.hwmbiz.login.model.LoginRecord;
import com.huawei.hwmbiz.login.model.LoginSetting;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginSettingImpl implements LoginSettingApi {
    private static final String TAG = LoginSettingImpl.class.getSimpleName();

    private Application mApplication;


    /**
     * The instance is resolved by ApiFactory from this class and the application; synchronized, so
     * concurrent first calls reach the factory one at a time.
     */
    public static synchronized LoginSettingApi getInstance(Application application) {
        return ApiFactory.getInstance().getApiInstance(LoginSettingImpl.class, application, true);
    }

    public LoginSettingImpl(Application application) {
        this.mApplication = application;
    }

    @Override
    public Observable<Boolean> saveLoginSettings(JSONArray loginSettings) {
        return Observable.create(emitter -> {
            // A null or empty array is an error here, not a no-op success as in LoginInfoImpl.
            if (loginSettings == null || loginSettings.length() == 0) {
                emitter.onError(new IllegalArgumentException("param loginSettings is null or length is 0 "));
                return;
            }

            // flatMap turns each entry into its own addSysConfig write, and buffer, sized to the
            // array length, holds back the single true until one result per entry has arrived.
            Observable.<JSONObject>create(changeEmitter -> {
                // This inner stream never completes. Each element must hold "key" and "value", or
                // getString throws and the error is passed on to the caller.
                for (int i = 0; i < loginSettings.length(); i++) {
                    changeEmitter.onNext(loginSettings.getJSONObject(i));
                }
            })
                    .flatMap(jsonObject -> PublicDB.getInstance(mApplication)
                            .addSysConfig(jsonObject.getString("key"), jsonObject.getString("value")))
                    .buffer(loginSettings.length())
                    .subscribe(tupResultList -> emitter.onNext(true),
                            throwable -> {
                                HCLog.e(TAG, throwable.toString());
                                emitter.onError(throwable);
                            });

        });

    }

    @Override
    public Observable<Boolean> saveLoginRecord(JSONObject loginRecord) {
        return Observable.create(emitter -> {
            if (loginRecord == null) {
                emitter.onError(new IllegalArgumentException("param loginRecord is null"));
                return;
            }

            // Emits true only when the TupResult's result code is 1; any other code emits false.
            PublicDB.getInstance(mApplication).addLoginInfo(loginRecord).subscribe(tupResult ->
                        emitter.onNext(tupResult.getResult() == 1),
                    throwable -> {
                        HCLog.e(TAG, throwable.toString());
                        emitter.onError(throwable);
                    });

        });
    }

    @Override
    public Observable<Boolean> saveLoginRecord(LoginRecord loginRecord){
        return Observable.create(emitter -> {
            // A null record counts as a successful save and completes at once; it is the only path
            // in this class that calls onComplete.
            if (loginRecord == null){
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }

            // Emits true whatever the TupResult holds; only an error from addLoginInfo changes the
            // outcome.
            PublicDB.getInstance(mApplication).addLoginInfo(loginRecord.toJsonObject())
                    .subscribe(tupResult -> emitter.onNext(true),
                            throwable -> {
                                HCLog.e(TAG, throwable.toString());
                                emitter.onError(throwable);
                            });
        });
    }

    @Override
    public Observable<Boolean> cancelAutoLogin(List<LoginRecord> list){
        // Null or empty input yields false at once, without touching the database.
        if (list == null || list.size() == 0){
            return Observable.just(false);
        }

        //设置自动登录记录项状态为false
        for (LoginRecord record : list){
            // The flags are cleared right away on the caller's own objects, before anyone
            // subscribes, so they stay changed even if the saves never run.
            record.setIsAutoLogin(false);
        }
        return Observable.create(emitter -> {
            if (list.size() > 0){
                // fromArray wraps the whole list as one item, which fromIterable then splits into
                // single records. Each record goes through saveLoginRecord(LoginRecord), and
                // buffer collects exactly one Boolean per record.
                Observable
                        .fromArray(list)
                        .flatMap(loginRecordList -> {
                            return Observable.fromIterable(loginRecordList);
                        })
                        .flatMap(this::saveLoginRecord)
                        .buffer(list.size())
                        .subscribe(booleanList -> {
                            // Reduces the Booleans with AND: for [true, false, true] the value
                            // goes true, then false, then stays false because tmpResult is already
                            // false.
                            boolean tmpResult = true;
                            for (Boolean b : booleanList){
                                if (!tmpResult || !b){
                                    tmpResult = false;
                                } else {
                                    tmpResult = true;
                                }
                            }
                            emitter.onNext(tmpResult);
                        },
                                throwable -> {
                                    HCLog.e(TAG,throwable.toString());
                                    emitter.onError(throwable);
                                });
            } else {
                emitter.onNext(true);
            }
        });
    }

    @Override
    public Observable<List<LoginRecord>> queryAllLoginRecord() {

        // Queries mode 8 with an empty argument, and LoginRecord.newArray turns the whole
        // TupResult into a list.
        return Observable.create(emitter ->
                PublicDB.getInstance(mApplication)
                        .querylogininfo(8, "")
                        .subscribe(tupResult -> {
                            emitter.onNext(LoginRecord.newArray(tupResult));
                        }, throwable -> {
                            HCLog.e(TAG, throwable.toString());
                            emitter.onError(throwable);
                        }));
    }

    @Override
    public Observable<LoginRecord> queryLoginRecord(String domain) {

        return Observable.create(emitter ->
                PublicDB.getInstance(mApplication)
                        .querylogininfo(2, domain)
                        .subscribe(tupResult -> {
                            // Errors here are only logged, so on failure the returned Observable
                            // emits nothing and never terminates.
                            emitter.onNext(LoginRecord.newInstance(tupResult));
                        }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    @Override
    public Observable<Boolean> deleteLoginRecord(String serviceAddress) {

        return Observable.create(emitter ->
                PublicDB.getInstance(mApplication)
                        .deleteLogininfo(1, serviceAddress)
                        .subscribe(tupResult -> {
                            // As in queryLoginRecord, a failed delete is only logged, and the
                            // caller receives no value or error.
                            emitter.onNext(true);
                        }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    @Override
    public Observable bulkPutLoginSetting() {
        return null;
    }

    @Override
    public Observable queryLoginRecordList() {
        return null;
    }

    @Override
    public Observable<TupResult> queryLoginSetting(String item) {
        // Passes the raw TupResult through unchanged; failures are logged and not forwarded.
        return Observable.create(emitter ->
                PublicDB.getInstance(mApplication)
                        .querySysConfig(1, item)
                        .subscribe(emitter::onNext, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    @Override
    public Observable<LoginSetting> queryAllLoginSetting() {
        return Observable.create(emitter ->
                PublicDB.getInstance(mApplication)
                        .querySysConfig(3, "")
                        .subscribe(tupResult -> {
                            // LoginSetting.newInstance receives the application along with the
                            // query rows.
                            emitter.onNext(LoginSetting.newInstance(tupResult, mApplication));
                        }, throwable -> {
                            HCLog.e(TAG, throwable.toString());
                            emitter.onError(throwable);
                        }));

    }

    @Override
    public Observable saveEncryptValue() {
        return null;
    }

}
