/*
 * Handles settings kept outside the private per-user cache: the TUP public database and the
 * SharedPreferences file mjet_preferences. updateDbCamera and updateDbMic query the public
 * database for a camera or microphone entry and, when it holds no value, copy the matching int
 * from PrivateConfigImpl into it. The remaining methods read and write the auto-collect-log
 * preference and work out from the stored app edition whether this is the China site.
 */
package com.huawei.hwmbiz.setting.api.impl;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.cloudlink.tup.impl.TupPublicDB;
import com.huawei.hwmbiz.setting.DBConfigItem;
import com.huawei.hwmbiz.setting.SiteType;
import com.huawei.hwmbiz.setting.api.PublicConfigApi;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublicConfigImpl implements PublicConfigApi {

    private static final String TAG = PublicConfigImpl.class.getSimpleName();

    private Application mApplication;

    /**
     * 构造函数
     *
     * @param application Application
     */
    public PublicConfigImpl(Application application) {
        this.mApplication = application;
    }

    /**
     * getInstance
     *
     * @param application Application
     * @return Model层实例
     */
    public static PublicConfigImpl getInstance(Application application) {
        // Unlike PrivateConfigImpl, this uses ApiFactory's plain getApiInstance lookup rather than
        // the releasable one.
        return ApiFactory.getInstance().getApiInstance(PublicConfigImpl.class, application, false);
    }

    @Override
    public Observable<Boolean> updateDbCamera() {
        return Observable.create(emitter -> {
            // The reply is read as param._retlen followed by the first entry of
            // param._sysconfiglist; getJSONObject and getJSONArray throw if those keys are
            // missing, and that error ends in the logging handler below.
            TupPublicDB.getInstance().querySysConfig(1, DBConfigItem.IS_TURN_ON_CAMERA.getKey())
                    .flatMap(jsonObject -> {
                        HCLog.i(TAG, "enter updateDbCamera");
                        JSONObject param = jsonObject.getJSONObject("param");
                        int mRetlen = param.optInt("_retlen");
                        String mStrValue = "";
                        if (mRetlen > 0) {
                            JSONArray sysArray = param.getJSONArray("_sysconfiglist");
                            if (sysArray.length() > 0) {
                                JSONObject sys = sysArray.getJSONObject(0);
                                // Only the first list entry's strvalue is used; optString gives an
                                // empty string when it is absent, which counts as no value.
                                mStrValue = sys.optString("strvalue");
                            }
                        } else {
                            HCLog.d(TAG, "retlen is <= 0");
                        }

                        if (TextUtils.isEmpty(mStrValue)) {
                            // No value in the public database: emit the private camera setting,
                            // which the next flatMap writes through addSysConfig as text, e.g. 1
                            // becomes "1".
                            return PrivateConfigImpl.getInstance(mApplication).getIsTurnOnCamera();
                        }
                        // Public DB already holds a value: nothing to copy
                        return Observable.empty();
                    }).flatMap(value -> TupPublicDB.getInstance().addSysConfig
                            (DBConfigItem.IS_TURN_ON_CAMERA.getKey(), value.toString()))
                    .subscribe(result -> {
                                HCLog.i(TAG, "addSysConfig IS_TURN_ON_CAMERA success ");
                                // true is emitted only after a successful copy; when the public
                                // entry already exists nothing is emitted, and no path completes
                                // the Observable or passes errors to it.
                                emitter.onNext(true);
                            }
                            , throwable -> HCLog.e(TAG, "updateDbCamera error " + throwable));
        });

    }

    @Override
    public Observable<Boolean> updateDbMic() {
        return Observable.create(emitter -> {
            // Same flow as updateDbCamera, applied to IS_TURN_ON_MIC and the private mic setting.
            TupPublicDB.getInstance().querySysConfig(1, DBConfigItem.IS_TURN_ON_MIC.getKey())
                    .flatMap(jsonObject -> {
                        HCLog.i(TAG, "enter updateDbMic");
                        JSONObject param = jsonObject.getJSONObject("param");
                        int mRetlen = param.optInt("_retlen");
                        String mStrValue = "";
                        if (mRetlen > 0) {
                            JSONArray sysArray = param.getJSONArray("_sysconfiglist");
                            if (sysArray.length() > 0) {
                                JSONObject sys = sysArray.getJSONObject(0);
                                mStrValue = sys.optString("strvalue");
                            }
                        } else {
                            HCLog.d(TAG, "retlen is <= 0");
                        }

                        if (TextUtils.isEmpty(mStrValue)) {
                            return PrivateConfigImpl.getInstance(mApplication).getIsTurnOnMic();
                        }
                        // Public DB already holds a value: nothing to copy
                        return Observable.empty();
                    }).flatMap(value -> TupPublicDB.getInstance().addSysConfig(
                    DBConfigItem.IS_TURN_ON_MIC.getKey(), value.toString()))
                    .subscribe(result -> {
                                HCLog.i(TAG, "addSysConfig IS_TURN_ON_MIC success");
                                emitter.onNext(true);
                            }
                            , throwable -> HCLog.e(TAG, "updateDbMic error " + throwable));
        });
    }

    @Override
    public Observable<Boolean> isAutoCollectLogUser() {
        return Observable.create(emitter -> {
            // Defaults to true when pref_auto_connect_log was never saved; the value is emitted
            // without completing.
            boolean autoCollect = PreferenceUtils.read("mjet_preferences", "pref_auto_connect_log",
                    true, mApplication);
            emitter.onNext(autoCollect);
        });
    }

    /**
     * 客户端开启是否自动采集日志
     *
     * @param enable enable
     * @return 是否设置成功（注：如果设置成功后；可通过isAutoCollectLogUser()方法获取到当前用户的设置）
     */
    @Override
    public Observable<Boolean> setAutoCollectLogUser(boolean enable) {
        return Observable.create(emitter -> {
            PreferenceUtils.save("mjet_preferences", "pref_auto_connect_log",
                    enable, mApplication);
            // true is emitted right after the save, with no read-back; isAutoCollectLogUser reads
            // the same file and key.
            emitter.onNext(true);
        });
    }

    @Override
    public boolean isChinaSite() {
        String site = PreferenceUtils.read("mjet_preferences", "app_edition", "", mApplication);
        // An unset edition (empty string) counts as China, as do the SITE_TYPE_HEC_CN description
        // and the literal "China"; e.g. "" gives true and any other text gives false.
        return site.isEmpty() || site.equals(SiteType.SITE_TYPE_HEC_CN.getDescription()) ||
                site.equals("China");
    }
}
