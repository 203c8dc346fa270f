/*
 * Stores and reads app-wide settings as key/value system config entries in PublicDB, and wraps
 * each call in an RxJava Observable that runs when subscribed. Save methods call addSysConfig and
 * turn a database error into emitting false rather than an error. Read methods call
 * querySysConfig(1, key) and take "strvalue" from the first "_sysconfiglist" entry in the result's
 * "param" object, but only when "_retlen" is positive; otherwise they fall back to "" or a
 * default. Camera and microphone reads zip a corporate key with a user key, and the user value
 * overrides.
 */
package com.huawei.hwmconf.sdk.dao.impl;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.cloudlink.db.impl.PublicDB;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmbiz.setting.DBConfigItem;
import com.huawei.hwmbiz.setting.UsgConfigItem;
import com.huawei.hwmconf.sdk.dao.ConfSysDaoApi;
import com.huawei.hwmconf.sdk.dao.model.ConfListDaoModel;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfSysDaoImpl implements ConfSysDaoApi {

    private static final String TAG = "ConfSysDaoImpl";

    /**
     * Application context passed to each PublicDB and LoginInfoCache lookup; the constructor sets
     * it once.
     */
    private Application mApplication;

    /**
     * Private, so callers obtain instances through getInstance.
     */
    private ConfSysDaoImpl(Application application) {
        this.mApplication = application;
    }

    /**
     * Delegates to ApiFactory with this class, the application and false. The method is static
     * synchronized, so concurrent calls are serialised on the class.
     */
    public synchronized static ConfSysDaoImpl getInstance(Application application) {
        return ApiFactory.getInstance().getApiInstance(ConfSysDaoImpl.class, application, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Observable<Boolean> saveConfList(ConfListDaoModel confList) {
        // Serialises the list with toJSONArray().toString() under "confInfoList", the key that
        // queryConfList and deleteConfList also use. A write error is logged and emitted as false,
        // not as onError. A null confList throws inside create, and RxJava passes that on as
        // onError. No onComplete is sent.
        return Observable.create(emitter ->
                PublicDB.getInstance(mApplication)
                        .addSysConfig("confInfoList", confList.toJSONArray().toString())
                        .subscribe(tupResult -> {
                            HCLog.i(TAG, "saveConfList succeed.");
                            emitter.onNext(true);
                        }, throwable -> {
                            HCLog.e(TAG, "saveConfList failed.");
                            emitter.onNext(false);
                        }));
    }

    @Override
    public Observable<Boolean> saveNickName(String nickName) {
        // Writes under "noLoginNickName", the key getNickName reads back. Like the other savers,
        // it emits false on failure and sends no onComplete.
        return Observable.create(emitter ->
                PublicDB.getInstance(mApplication)
                        .addSysConfig("noLoginNickName", nickName)
                        .subscribe(tupResult -> {
                            HCLog.i(TAG, "saveNickName succeed.");
                            emitter.onNext(true);
                        }, throwable -> {
                            HCLog.e(TAG, "saveNickName failed.");
                            emitter.onNext(false);
                        }));
    }

    @SuppressWarnings("unchecked")
    @Override
    public Observable<String> getNickName() {
        // Empty string means no name stored. A query error is logged and passed on through onError.
        return Observable.create(emitter ->
                PublicDB.getInstance(mApplication)
                        .querySysConfig(1, "noLoginNickName")
                        .subscribe(tupResult -> {
                            HCLog.i(TAG, " queryConfList String.valueOf(tupResult.getParam() " + tupResult.getParam());
                            JSONObject resObj = tupResult.getJSONObject("param");
                            String nickName = "";
                            // A value counts only when "_retlen" is positive and the list is not
                            // empty; for example, _retlen 0 leaves nickName as "", and that is
                            // emitted. A JSONException thrown here is routed by the subscriber to
                            // its error branch, so it reaches callers as onError.
                            if (resObj.optInt("_retlen") > 0) {
                                JSONArray sysConfigList = resObj.getJSONArray("_sysconfiglist");
                                if (sysConfigList.length() > 0) {
                                    nickName = sysConfigList.getJSONObject(0).optString("strvalue");
                                }
                            }
                            emitter.onNext(nickName);
                        }, throwable -> {
                            HCLog.e(TAG, throwable.toString());
                            emitter.onError(throwable);
                        }));
    }

    @SuppressWarnings("unchecked")
    @Override
    public Observable<Boolean> deleteConfList() {
        // Waits for the user UUID from LoginInfoCache before deleting. The UUID value itself is
        // not used, so the delete runs only after that lookup emits. A lookup error skips the
        // delete and goes to onError.
        return Observable.create(emitter ->
            LoginInfoCache.getInstance(mApplication).getUserUuidBlock()
                    .flatMap(s ->
                            PublicDB.getInstance(mApplication)
                    .deleteSysConfig(1, "confInfoList"))
                    .subscribe(tupResult -> {
                        HCLog.i(TAG, "deleteConfList succeed.");
                        // Emits true only when the delete result code equals 1; any other code
                        // gives false, not an error.
                        emitter.onNext(tupResult.getResult() == 1);
                    }, throwable -> {
                        HCLog.e(TAG, "deleteConfList failed: " + throwable.toString());
                        emitter.onError(throwable);
                    }));
    }

    @SuppressWarnings("unchecked")
    @Override
    public Observable<ConfListDaoModel> queryConfList() {
        // Unlike the string getters, this method does no "_retlen" or list check; the whole query
        // result goes to ConfListDaoModel.newInstance.
        return Observable.create(emitter ->
                PublicDB.getInstance(mApplication).querySysConfig(1, "confInfoList")
                        .subscribe(tupResult -> {
                            HCLog.i(TAG, " queryConfList String.valueOf(tupResult.getParam() " + tupResult.getParam());
                            // Parsing is left to ConfListDaoModel; a query error is logged and
                            // passed to subscribers through onError.
                            emitter.onNext(ConfListDaoModel.newInstance(tupResult));
                        }, throwable -> {
                            HCLog.e(TAG, throwable.toString());
                            emitter.onError(throwable);
                        }));
    }

    @Override
    public Observable<Boolean> savePhoneNumber(String phoneNumber) {
        // Stored under "phoneNumber", the key getPhoneNumber queries.
        return Observable.create(emitter ->
                PublicDB.getInstance(mApplication).addSysConfig("phoneNumber", phoneNumber)
                        .subscribe(tupResult -> {
                            HCLog.i(TAG, "savePhoneNumber succeed.");
                            emitter.onNext(true);
                        }, throwable -> {
                            HCLog.e(TAG, "savePhoneNumber failed.");
                            emitter.onNext(false);
                        }));
    }

    @SuppressWarnings("unchecked")
    @Override
    public Observable<String> getPhoneNumber() {
        return Observable.create(emitter ->
                PublicDB.getInstance(mApplication)
                        .querySysConfig(1, "phoneNumber")
                        .subscribe(tupResult -> {
                            // The JSON reads are wrapped here, so a JSONException is only logged.
                            // Nothing is emitted, and the stream stays open with neither a value
                            // nor an error.
                            try {
                                JSONObject resObj = tupResult.getJSONObject("param");
                                String phoneNumber = "";
                                if (resObj.optInt("_retlen") > 0) {
                                    JSONArray sysConfigList = resObj.getJSONArray("_sysconfiglist");
                                    if (sysConfigList.length() > 0) {
                                        phoneNumber = sysConfigList.getJSONObject(0).optString("strvalue");
                                    } else {
                                        HCLog.i(TAG, " sysConfigList length less than 0");
                                    }
                                } else {
                                    HCLog.i(TAG, " getPhoneNumber _retlen: " + resObj.optInt("_retlen"));
                                }
                                // Emits "" when "_retlen" is 0 or the list is empty, so callers
                                // must treat an empty string as not stored.
                                emitter.onNext(phoneNumber);
                            } catch (JSONException e) {
                                HCLog.e(TAG, e.toString());
                            }
                        }, throwable -> {
                            HCLog.e(TAG, throwable.toString());
                            emitter.onError(throwable);
                        }));
    }

    @Override
    public Observable<Boolean> saveCountryCode(String code) {
        // Stored under "countryCode", the key getCountryCode queries.
        return Observable.create(mObservableEmitter ->
                PublicDB.getInstance(mApplication)
                        .addSysConfig("countryCode", code)
                        .subscribe(tupResult -> {
                            HCLog.i(TAG, "saveCountryCode succeed.");
                            mObservableEmitter.onNext(true);
                        }, throwable -> {
                            HCLog.e(TAG, "saveCountryCode failed.");
                            mObservableEmitter.onNext(false);
                        }));
    }

    @SuppressWarnings("unchecked")
    @Override
    public Observable<String> getCountryCode() {
        return Observable.create(emitter ->
                PublicDB.getInstance(mApplication)
                        .querySysConfig(1, "countryCode")
                        .subscribe(tupResult -> {
                            try {
                                HCLog.i(TAG, " getCountryCode result: " + tupResult.getParam());
                                JSONObject resObj = tupResult.getJSONObject("param");
                                String countryCode = "";
                                if (resObj.optInt("_retlen") > 0) {
                                    JSONArray sysConfigList = resObj.getJSONArray("_sysconfiglist");
                                    if (sysConfigList.length() > 0) {
                                        countryCode = sysConfigList.getJSONObject(0).optString("strvalue");
                                    } else {
                                        HCLog.i(TAG, " sysConfigList length less than 0");
                                    }
                                } else {
                                    HCLog.i(TAG, " getCountryCode retlen: " + resObj.optInt("_retlen"));
                                }
                                // Same fallback as getPhoneNumber: "" when nothing is stored, and
                                // after a JSONException the error is logged with no emission.
                                emitter.onNext(countryCode);
                            } catch (JSONException e) {
                                HCLog.e(TAG, e.toString());
                            }
                        }, throwable -> {
                            HCLog.e(TAG, throwable.toString());
                            emitter.onError(throwable);
                        }));
    }

    @Override
    public Observable<Boolean> setIsTurnOnCamera(String flag) {
        // The flag string is stored as given under the IS_TURN_ON_CAMERA key. isTurnOnCamera
        // recognises only "1" and "0", so any other text reads there as unset.
        return Observable.create(emitter ->
                PublicDB.getInstance(mApplication).addSysConfig(DBConfigItem.IS_TURN_ON_CAMERA.getKey(), flag)
                        .subscribe(tupResult -> {
                            HCLog.d(TAG, "saveTurnOnCamera succeed.");
                            emitter.onNext(true);
                        }, throwable -> {
                            HCLog.e(TAG, "saveTurnOnCamera failed.");
                            emitter.onNext(false);
                        }));
    }

    @SuppressWarnings("unchecked")
    @Override
    public Observable<Boolean> isTurnOnCamera() {
        return Observable.create(emitter -> {
            // zip waits for one result from each query, the corporate IS_CAMERA_ALLOWED first and
            // the user IS_TURN_ON_CAMERA second, then combines them. An error from either query
            // reaches the emitter through onError, and completion is forwarded as well.
            Observable.zip(
                    PublicDB.getInstance(mApplication).querySysConfig(
                            1, UsgConfigItem.IS_CAMERA_ALLOWED.getKey()),
                    PublicDB.getInstance(mApplication).querySysConfig(
                            1, DBConfigItem.IS_TURN_ON_CAMERA.getKey()),
                    (switchSetByCorp, switchSetByUser) -> {
                        if (switchSetByCorp == null || switchSetByUser == null) {
                            HCLog.e(TAG, "switchSetByCorp or switchSetByUser is null");
                            return false;
                        }

                        // Starts from false. The corporate value and then the user value may each
                        // replace it, so the user setting wins when both are set. Example: corp
                        // "0" and user "1" give true; corp "1" with user unset gives true; neither
                        // set gives false.
                        boolean isCameraAllowed = false; // 企业默认值

                        try {
                            JSONObject corpObj = switchSetByCorp.getJSONObject("param");
                            String corpPrarm = "";
                            if (corpObj.optInt("_retlen") > 0) {
                                JSONArray corpSysConfigList = corpObj.getJSONArray("_sysconfiglist");
                                if (corpSysConfigList.length() > 0) {
                                    corpPrarm = corpSysConfigList.getJSONObject(0).optString("strvalue");
                                }
                            }
                            // Any value other than "1" or "0", including "", leaves the current
                            // result unchanged.
                            if ("1".equals(corpPrarm)) {
                                isCameraAllowed = true;
                            } else if ("0".equals(corpPrarm)) {
                                isCameraAllowed = false;
                            } else {
                                HCLog.d(TAG, "CorpSetting cameraSwitch not set");
                            }

                            // Read after the corporate value so that a set user value overrides
                            // it.
                            JSONObject userObj = switchSetByUser.getJSONObject("param");
                            String userParam = "";
                            if (userObj.optInt("_retlen") > 0) {
                                JSONArray userSysConfigList = userObj.getJSONArray("_sysconfiglist");
                                if (userSysConfigList.length() > 0) {
                                    userParam = userSysConfigList.getJSONObject(0).optString("strvalue");
                                }
                            }

                            if ("1".equals(userParam)) {
                                isCameraAllowed = true;
                            } else if ("0".equals(userParam)) {
                                isCameraAllowed = false;
                            } else {
                                HCLog.d(TAG, "UserSetting cameraSwitch not set");
                            }
                        } catch (JSONException e) {
                            HCLog.e(TAG, "isTurnOnCamera : e" + e.toString());
                        }

                        return isCameraAllowed;
                    }).subscribe(emitter::onNext, emitter::onError, emitter::onComplete);
        });
    }

    @Override
    public Observable<Boolean> setIsTurnOnMic(String flag) {
        // Same as setIsTurnOnCamera, but under the IS_TURN_ON_MIC key.
        return Observable.create(emitter ->
                PublicDB.getInstance(mApplication).addSysConfig(DBConfigItem.IS_TURN_ON_MIC.getKey(), flag)
                        .subscribe(tupResult -> {
                            HCLog.d(TAG, "saveTurnOnMic succeed.");
                            emitter.onNext(true);
                        }, throwable -> {
                            HCLog.e(TAG, "saveTurnOnMic failed.");
                            emitter.onNext(false);
                        }));
    }

    @SuppressWarnings("unchecked")
    @Override
    public Observable<Boolean> isTurnOnMic() {
        return Observable.create(emitter -> {
            // Mirrors isTurnOnCamera with the IS_MICROPHONE_ALLOWED and IS_TURN_ON_MIC keys, but
            // the default here is true.
            Observable.zip(PublicDB.getInstance(mApplication).querySysConfig(
                    1, UsgConfigItem.IS_MICROPHONE_ALLOWED.getKey()),
                    PublicDB.getInstance(mApplication).querySysConfig(
                            1, DBConfigItem.IS_TURN_ON_MIC.getKey()),
                    (switchSetByCorp, switchSetByUser) -> {
                        // Unlike the camera check, a null result here gives true.
                        if (switchSetByCorp == null || switchSetByUser == null) {
                            HCLog.e(TAG, "switchSetByCorp or switchSetByUser is null");
                            return true;
                        }

                        // Example: corp "0" with user unset gives false; corp "0" with user "1"
                        // gives true; neither set gives true.
                        boolean isMicAllowed = true; // 企业默认值

                        try {
                            JSONObject corpObj = switchSetByCorp.getJSONObject("param");
                            String corpParam = "";
                            if (corpObj.optInt("_retlen") > 0) {
                                JSONArray corpSysConfigList = corpObj.getJSONArray("_sysconfiglist");
                                if (corpSysConfigList.length() > 0) {
                                    corpParam = corpSysConfigList.getJSONObject(0).optString("strvalue");
                                }
                            }
                            if ("1".equals(corpParam)) {
                                isMicAllowed = true;
                            } else if ("0".equals(corpParam)) {
                                isMicAllowed = false;
                            } else {
                                HCLog.d(TAG, "CorpSetting micSwitch not set");
                            }

                            JSONObject userObj = switchSetByUser.getJSONObject("param");
                            String userParam = "";
                            if (userObj.optInt("_retlen") > 0) {
                                JSONArray userSysConfigList = userObj.getJSONArray("_sysconfiglist");
                                if (userSysConfigList.length() > 0) {
                                    userParam = userSysConfigList.getJSONObject(0).optString("strvalue");
                                }
                            }
                            if ("1".equals(userParam)) {
                                isMicAllowed = true;
                            } else if ("0".equals(userParam)) {
                                isMicAllowed = false;
                            } else {
                                HCLog.d(TAG, "UserSetting micSwitch not set");
                            }
                        } catch (JSONException e) {
                            HCLog.e(TAG, "isTurnOnMic : e" + e.toString());
                        }

                        return isMicAllowed;
                    }).subscribe(emitter::onNext, emitter::onError, emitter::onComplete);
        });
    }

    @Override
    public Observable<Boolean> saveSBCAddress(String address) {
        // Stored under "SBCAddress", the key getSBCAddress reads.
        return Observable.create(mObservableEmitter ->
                PublicDB.getInstance(mApplication).addSysConfig("SBCAddress", address)
                        .subscribe(tupResult -> {
                            HCLog.i(TAG, "saveSBCAddress succeed.");
                            mObservableEmitter.onNext(true);
                        }, throwable -> {
                            HCLog.e(TAG, "saveSBCAddress failed.");
                            mObservableEmitter.onNext(false);
                        }));
    }

    @SuppressWarnings("unchecked")
    @Override
    public Observable<String> getSBCAddress() {
        return Observable.create(emitter ->
                PublicDB.getInstance(mApplication)
                        .querySysConfig(1, "SBCAddress")
                        .subscribe(tupResult -> {
                            try {
                                JSONObject resObj = tupResult.getJSONObject("param");
                                String sbcAddress = "";
                                if (resObj.optInt("_retlen") > 0) {
                                    JSONArray sysConfigList = resObj.getJSONArray("_sysconfiglist");
                                    if (sysConfigList.length() > 0) {
                                        sbcAddress = sysConfigList.getJSONObject(0).optString("strvalue");
                                    }
                                }
                                // The value is logged, then emitted, and "" means no address is
                                // stored. A JSONException is only logged, and nothing is emitted.
                                HCLog.i(TAG, "getSBCAddress : " + sbcAddress);
                                emitter.onNext(sbcAddress);
                            } catch (JSONException e) {
                                HCLog.e(TAG, e.toString());
                            }
                        }, throwable -> {
                            HCLog.e(TAG, throwable.toString());
                            emitter.onError(throwable);
                        }));
    }

    @Override
    public Observable<Boolean> setShowTrialVersionDialog(boolean isShow) {
        // Stores the boolean as its text, "true" or "false", which isShowTrialVersionDialog parses
        // back.
        return Observable.create(emitter ->
                PublicDB.getInstance(mApplication).
                        addSysConfig(DBConfigItem.IS_SHOW_TRIAL_VERSION_DIALOG.getKey(), String.valueOf(isShow))
                        .subscribe(tupResult -> {
                            HCLog.i(TAG, "setShowTrialVersionDialog succeed.");
                            emitter.onNext(true);
                        }, throwable -> {
                            HCLog.e(TAG, "setShowTrialVersionDialog failed.");
                            emitter.onNext(false);
                        }));
    }

    @Override
    public Observable<Boolean> isShowTrialVersionDialog() {
        // A query error here is only logged, so no value or error reaches the subscriber; the same
        // holds after a JSONException.
        return Observable.create(emitter ->
                PublicDB.getInstance(mApplication)
                        .querySysConfig(1,
                                DBConfigItem.IS_SHOW_TRIAL_VERSION_DIALOG.getKey())
                        .subscribe(tupResult -> {
                            try {
                                JSONObject resObj = tupResult.getJSONObject("param");
                                String isShowTrialDialog = "";
                                if (resObj.optInt("_retlen") > 0) {
                                    JSONArray sysConfigList = resObj.getJSONArray("_sysconfiglist");
                                    if (sysConfigList.length() > 0) {
                                        isShowTrialDialog = sysConfigList.getJSONObject(0).optString("strvalue");
                                    }
                                }
                                HCLog.i(TAG, "isShowTrialVersionDialog : " + isShowTrialDialog);

                                // Empty means the flag was never saved, and the default is to show
                                // the dialog.
                                if (TextUtils.isEmpty(isShowTrialDialog)) { // 默认显示对话框
                                    emitter.onNext(true);
                                } else {
                                    // parseBoolean treats only "true", in any letter case, as
                                    // true, so a stored "false" or any other text gives false.
                                    emitter.onNext(Boolean.parseBoolean(isShowTrialDialog));
                                }
                            } catch (JSONException e) {
                                HCLog.e(TAG, e.toString());
                            }

                        }, throwable -> HCLog.e(TAG, throwable.toString())));
    }
}
