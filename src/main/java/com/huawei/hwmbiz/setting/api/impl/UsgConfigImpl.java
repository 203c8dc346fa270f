/*
 * Takes settings that the server delivers, stores them locally, and lets callers read them back as
 * RxJava observables. A flat JSON object enters through dealWithUsgConfig. That method first
 * passes the model-download entries to the dynamic model manager, then turns every key/value pair
 * into a strkey/strvalue item for dealWithConfigItem. dealWithConfigItem routes each item. Camera
 * and microphone permissions go to the public system-config database. The experience conference
 * value has its password part encrypted. Keys accepted by checkIsKeyValid are gathered into one
 * array and written to USGConfigCache in a single call. The getters read single keys back from
 * USGConfigCache or PrivateConfigCache, and several pick a Chinese or non-Chinese key from the
 * current app language.
 */
package com.huawei.hwmbiz.setting.api.impl;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.cloudlink.db.impl.PublicDB;
import com.huawei.cloudlink.security.impl.KmcManager;
import com.huawei.cloudlink.security.model.ProxyPassword;
import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.dynamicmodel.DynamicModelInfo;
import com.huawei.hwmbiz.dynamicmodel.DynamicModelManager;
import com.huawei.hwmbiz.dynamicmodel.USGDynamicModelEnum;
import com.huawei.hwmbiz.setting.DBConfigItem;
import com.huawei.hwmbiz.setting.SiteType;
import com.huawei.hwmbiz.setting.UsgConfigItem;
import com.huawei.hwmbiz.setting.api.UsgConfigApi;
import com.huawei.hwmbiz.setting.cache.PrivateConfigCache;
import com.huawei.hwmbiz.setting.cache.USGConfigCache;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.LanguageUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.model.result.AICapability;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The processing methods wrap their work in Observable.create, so parsing, routing and storage run
 * only when a caller subscribes. Errors thrown inside those subscribe bodies reach the subscriber
 * as onError, because RxJava's create operator catches them.
 */
public class UsgConfigImpl implements UsgConfigApi {
    private static final String TAG = "UsgConfigImpl";

    /**
     * Static, so the Application from the most recent constructor call is the one that every
     * instance and every later-running subscriber uses for cache, database and preference lookups.
     */
    private static Application mApplication;

    /**
     * Each construction overwrites the shared static field rather than setting per-instance state.
     */
    public UsgConfigImpl(Application application) {
        mApplication = application;
    }

    /**
     * Obtains the implementation through ApiFactory instead of calling the constructor directly.
     * The factory receives this class and the application, and its result is cast to UsgConfigApi.
     */
    public static UsgConfigApi getInstance(Application application) {
        return (UsgConfigApi) ApiFactory.getInstance()
                .getApiInstance(UsgConfigImpl.class, application, false);
    }

    @Override
    public Observable<Boolean> dealWithUsgConfig(final JSONObject data) {
        // Logs only the number of top-level keys, never their values. A null argument fails here,
        // before any Observable exists.
        HCLog.i(TAG, "dealWithUsgConfig, data length=" + data.length());
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> sub) {
                try {
                    // Reshapes the flat object into the item-array form that dealWithConfigItem
                    // expects. For example, {"A":"1"} becomes [{"strkey":"A","strvalue":"1"}].
                    JSONArray userConfigArray = new JSONArray();
                    final Iterator<String> keys = data.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // getString turns a non-string value such as the number 5 into the text
                        // "5". A JSONException from any key aborts the whole batch and is reported
                        // through the catch below.
                        String value = data.getString(key);
                        JSONObject configItem = new JSONObject();
                        configItem.put("strkey", key);
                        configItem.put("strvalue", value);
                        userConfigArray.put(configItem);
                    }
                    //  processing model info
                    dealWithDynamicModelInfo(data);
                    // Runs item processing on the foundation's sub-thread scheduler and relays its
                    // result or error to this subscriber. The model step above runs synchronously
                    // before it, on the subscribing thread. It reads the original flat object, so
                    // the key filtering done later does not affect which models are found.
                    dealWithConfigItem(userConfigArray)
                            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean ret) {
                                    sub.onNext(ret);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) {
                                    sub.onError(e);
                                    HCLog.e(TAG, "dealWithUsgConfig , error=" + e.toString());
                                }
                            });
                } catch (JSONException e) {
                    HCLog.e(TAG, "dealWithServerConfig failed, error=" + e);
                    // Wraps the checked JSONException in an IllegalArgumentException, so
                    // subscribers see one unchecked error type for malformed input.
                    sub.onError(new IllegalArgumentException("dealWithServerConfig failed, error=" + e));
                }
            }
        });
    }

    /**
     * Whether the current key belongs to the server delivery value field.
     */
    private boolean checkIsKeyValid(String key) {
        // Accepts whole key families by prefix, meaning any key starting with Device.UICfg or
        // Device.NetworkCfg, plus a fixed list of individual items. Keys outside both groups are
        // dropped by dealWithConfigItem and never reach the cache. The ExperienceConferenceID key
        // is intercepted before this check runs, so matching the Device.UICfg prefix does not put
        // it in the batch.
        return key.startsWith("Device.UICfg") || key.startsWith("Device.NetworkCfg")
                || UsgConfigItem.START_SHARE_BFCP.getKey().equals(key)
                || UsgConfigItem.IS_ENABLE_EXPERIENCE_CONF.getKey().equals(key)
                || UsgConfigItem.EXPERIENCE_CONF_ID.getKey().equals(key)
                || UsgConfigItem.SCREAM_DETECTION.getKey().equals(key)
                || UsgConfigItem.EXPERIENCE_CONF_IIMES.getKey().equals(key)
                || UsgConfigItem.IS_ENABLE_HISTORY_CONF_LIST.getKey().equals(key)
                || UsgConfigItem.ACTIVATION_APPLY_ADDRESS.getKey().equals(key)
                || UsgConfigItem.IS_LOCK_SHARE_ALLOWED.getKey().equals(key)
                || UsgConfigItem.IM_LIMIT_TEXT.getKey().equals(key)
                || UsgConfigItem.FEEDBACK_TO_OPS_ADDRESS.getKey().equals(key);
    }

    /**
     * Produces the string stored under EXPERIENCE_CONF_INFO. It emits an empty string if the item
     * is empty, has no strvalue, or its value does not split into exactly two parts with a
     * non-empty second part. Otherwise it emits JSON holding the encrypted password fields and the
     * conference ID. Example: "123*abc" splits into ["123","abc"]; "abc" is encrypted and "123" is
     * stored as confid.
     */
    private Observable<String> dealExperienceConfIdValue(final JSONObject object) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> subscriber) throws Exception {
                String experienceConfInfo = "";

                // dealWithConfigItem passes an empty object when no experience conference item
                // arrived, so this early exit is the normal path when that key is absent.
                if (object.length() <= 0) {
                    HCLog.i(TAG, "[dealExperienceConfIdValue] length = 0;");
                    subscriber.onNext(experienceConfInfo);
                    return;
                }

                // Covers an item that has fields but no strvalue; it yields the same empty result
                // as a missing item.
                if (object.length() > 0 && !object.has("strvalue")) {
                    HCLog.i(TAG, "[dealExperienceConfIdValue] empty strvalue");
                    subscriber.onNext(experienceConfInfo);
                    return;
                }

                String strValue = object.getString("strvalue");
                if (strValue.length() > 0) {
                    // Value format: confId*password
                    String[] conf = strValue.split("[*]");
                    if (conf != null && conf.length == 2 && conf[1].length() > 0) {
                        // Encryption completes asynchronously and emits from its own callbacks.
                        // The return after this chain keeps the empty-string emission at the end
                        // from also firing.
                        KmcManager.getInstance(mApplication)
                                .encryptPassword(conf[1])
                                .map(new Function<ProxyPassword, String>() {
                                    @Override
                                    public String apply(ProxyPassword proxyPassword) throws Exception {
                                        JSONObject encryptData = new JSONObject();
                                        // Stores the cipher together with its salt and IV, plus
                                        // the conference ID in plain form, as one JSON string.
                                        // These field names are what a reader of
                                        // EXPERIENCE_CONF_INFO will find.
                                        encryptData.put("cipher", proxyPassword.getCiperPassword());
                                        encryptData.put("salt", proxyPassword.getRandom());
                                        encryptData.put("confid", conf[0]);
                                        encryptData.put("useriv", proxyPassword.getIV());
                                        return encryptData.toString();
                                    }
                                })
                                .subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String jsonString) {
                                        subscriber.onNext(jsonString);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        // An encryption failure becomes an error here, which
                                        // dealWithConfigItem forwards. In that case
                                        // setUSGConfigArray is never called, and none of the batch
                                        // is stored.
                                        subscriber.onError(throwable);
                                    }
                                });
                        return;
                    }
                }
                // Reached when strvalue is empty or malformed. The batch still gets an
                // EXPERIENCE_CONF_INFO entry, holding an empty value.
                subscriber.onNext(experienceConfInfo);
            }
        });
    }

    /**
     * Server delivered item configuration processing.
     */
    public Observable<Boolean> dealWithConfigItem(final JSONArray configItems) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> sub) throws Exception {
                // Only null is rejected. An empty array passes through the loop with nothing to do
                // and still leads to a cache write containing just the empty EXPERIENCE_CONF_INFO
                // entry.
                if (configItems == null) {
                    sub.onError(new IllegalArgumentException("dealWithConfigItem param is " + "null or length is 0 "));
                    return;
                }
                JSONArray sendArray = new JSONArray();
                // Starts as an empty object, so the experience step below runs even when the key
                // is absent. If the key appears more than once, the last occurrence wins.
                JSONObject mEncryptExperienceConfIdContainer = new JSONObject();
                for (int index = 0; index < configItems.length(); index++) {
                    // getJSONObject throws if an element is not an object, and that exception
                    // reaches the subscriber as an error.
                    JSONObject configItem = configItems.getJSONObject(index);
                    // Items with a missing or JSON-null key or value are skipped silently instead
                    // of failing the batch.
                    if ((configItem == null) || (!configItem.has("strkey")) || (configItem.isNull("strkey"))
                            || (!configItem.has("strvalue")) || (configItem.isNull("strvalue"))) {
                        continue;
                    }
                    String key = configItem.getString("strkey");
                    String value = configItem.getString("strvalue");
                    // Runs before routing, so the SDK's key-log flag follows this value whether or
                    // not the item is later stored.
                    checkUploadKeyLog(key, value);
                    // Held out of the batch so its password can be encrypted first. It is stored
                    // under EXPERIENCE_CONF_INFO rather than under its own key.
                    if (key.equals("Device.UICfg.Conf.ExperienceConferenceID")) {
                        mEncryptExperienceConfIdContainer = configItem;
                    } else if (key.equals(UsgConfigItem.IS_CAMERA_ALLOWED.getKey())
                            || key.equals(UsgConfigItem.IS_MICROPHONE_ALLOWED.getKey())) {
                        // Camera and microphone permissions go to the public system-config
                        // database instead of the USG cache. The boolean result of the save is
                        // discarded.
                        saveSysConfig(key, value).subscribe();
                    } else {
                        if (checkIsKeyValid(key)) {
                            sendArray.put(configItem);
                        } else {
                            HCLog.d(TAG, "dealWithConfigItem run else");
                        }
                    }
                }

                // Always true given the initial empty object, so every call that passes the null
                // check reaches the batch write.
                if (mEncryptExperienceConfIdContainer != null) {
                    // The experience entry is appended after all accepted items. The finished
                    // array goes to setUSGConfigArray in one call, and the subscriber receives
                    // that call's result.
                    dealExperienceConfIdValue(mEncryptExperienceConfIdContainer).map(new Function<String, JSONArray>() {
                        @Override
                        public JSONArray apply(String encryptExperienceConfIdValue) throws Exception {
                            JSONObject encryptExperienceConfIdStruct = new JSONObject();

                            encryptExperienceConfIdStruct.put(UsgConfigItem.EXPERIENCE_CONF_INFO.getKey(),
                                    encryptExperienceConfIdValue);
                            // Appends to the same array the loop filled. The loop has finished by
                            // then, because the experience chain is subscribed only after it.
                            sendArray.put(encryptExperienceConfIdStruct);
                            return sendArray;
                        }
                    }).flatMap(new Function<JSONArray, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> apply(JSONArray jsonArray) {
                            return setUSGConfigArray(jsonArray);
                        }

                    }).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean result) {
                            sub.onNext(result);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            sub.onError(throwable);
                        }
                    });
                }
            }
        });
    }

    private void checkUploadKeyLog(String key, String value) {
        // Only the exact string "1" turns key-log upload on; any other value, such as "true" or
        // "0", turns it off.
        if (key.equals(UsgConfigItem.IS_UPLOAD_CONF_KEY_LOG.getKey())) {
            SDK.getConfMgrApi().setUploadKeyLog(value.equals("1"));
        }
    }

    @Override
    public Observable<Boolean> setUSGConfigArray(JSONArray item) {
        // Storage of the prepared array is left to USGConfigCache, and this returns that cache's
        // Observable as it is.
        return USGConfigCache.getInstance(mApplication).setUSGConfigArray(item);
    }

    private void dealWithDynamicModelInfo(JSONObject dataInfo) {
        // Returns at once when the SDK configuration disables dynamic resource download, leaving
        // the manager's model list and total untouched.
        if (!HWMBizSdk.getBizSdkConfig().isResourceDynamicDownload()) {
            HCLog.i(TAG, "isResourceDynamicDownload = false, so return. ");
            return;
        }
        int totalModels = 0;
        // Without capability information no model can be checked, so it returns before setting any
        // total.
        AICapability aiCapability = SDK.getDeviceMgrApi().getAICapability();
        if (aiCapability == null) {
            HCLog.e(TAG, "dealWithDynamicModelInfo aiCapability == null");
            return;
        }
        // Determines whether the model file needs to be downloaded based on the device type.
        for (USGDynamicModelEnum model : USGDynamicModelEnum.values()) {
            boolean checkDevice = false;
            if (model == USGDynamicModelEnum.VIRTUAL_BACKGROUND) {
                checkDevice = aiCapability.getSupportBackgroundProcess();
            } else if (model == USGDynamicModelEnum.SUPER_RESOLUTION) {
                checkDevice = aiCapability.getSupportSuperResolution();
            }
            if (!checkDevice) {
                HCLog.i(TAG, "Continue because current device doesn't support " + model.getName());
                continue;
            }
            DynamicModelInfo modelInfo = new DynamicModelInfo();
            modelInfo.setModelName(model.getName());
            // Each attribute comes from a key built from the model name; a name X gives
            // Device.UICfg.Resource.Model.X.URL. optString returns an empty string for a missing
            // key, so absent attributes become empty rather than null.
            modelInfo.setUrl(dataInfo.optString("Device.UICfg.Resource.Model." + model.getName() + ".URL"));
            modelInfo.setModelVersion(dataInfo.optString("Device.UICfg.Resource.Model." + model.getName() + ".Version"));
            modelInfo.setClientMinVersion(dataInfo.optString("Device.UICfg.Resource.Model." + model.getName() + ".ClientMinVersion"));
            modelInfo.setModelSHA256(dataInfo.optString("Device.UICfg.Resource.Model." + model.getName() + ".Signature"));
            // A model counts only if the server sent a non-empty URL. Empty version or signature
            // values are passed on unchanged.
            if (!TextUtils.isEmpty(modelInfo.getUrl())) {
                totalModels++;
                DynamicModelManager.getInstance().addDynamicModelInfo(modelInfo);
            }
        }
        // Set on every call that gets past both guards, even when the count is 0, so the total
        // reflects only the models added in this pass.
        DynamicModelManager.getInstance().setTotalModels(totalModels);
    }

    @Override
    public Observable<String> getChineseHelpUrl() {
        // Like the simple getters after it, this reads one key from USGConfigCache and returns the
        // cache's Observable unchanged. The value type depends on whether getStringValue or
        // getIntValue is used.
        return USGConfigCache.getInstance(mApplication).getStringValue(UsgConfigItem.CHINESE_HELP_URL.getKey());
    }

    @Override
    public Observable<String> getOtherLanguageHelpUrl() {
        return USGConfigCache.getInstance(mApplication).getStringValue(UsgConfigItem.OTHER_LANGUAGES_HELP_URL.getKey());
    }

    @Override
    public Observable<Integer> getMediaTraceLogUpload() {
        return USGConfigCache.getInstance(mApplication).getIntValue(UsgConfigItem.IS_COLLECT_MEDIA_LOG.getKey());
    }

    @Override
    public Observable<String> getOutgoingShowNumber() {
        return USGConfigCache.getInstance(mApplication).getStringValue(UsgConfigItem.OUT_GOING_SHOWNUMBER.getKey());
    }

    @Override
    public Observable<String> getActivationApplyAddr() {
        return USGConfigCache.getInstance(mApplication).getStringValue(UsgConfigItem.ACTIVATION_APPLY_ADDRESS.getKey());
    }

    @Override
    public Observable<Integer> isLockShareAllowed() {
        return USGConfigCache.getInstance(mApplication).getIntValue(UsgConfigItem.IS_LOCK_SHARE_ALLOWED.getKey());
    }

    @Override
    public Observable<String> getInternetServer() {
        return USGConfigCache.getInstance(mApplication).getStringValue(UsgConfigItem.INTERNET_SERVER_ADDRESS.getKey());
    }

    @Override
    public Observable<String> getMiddleServer() {
        return USGConfigCache.getInstance(mApplication).getStringValue(UsgConfigItem.MIDDLE_SERVER_ADDRESS.getKey());
    }

    @Override
    public Observable<String> getCastHelpDetailUrl() {
        return USGConfigCache.getInstance(mApplication).getStringValue(UsgConfigItem.CAST_HELP_DETAIL_URL.getKey());
    }

    @Override
    public Observable<Integer> getImTextLimit() {
        return USGConfigCache.getInstance(mApplication).getIntValue(UsgConfigItem.IM_LIMIT_TEXT.getKey());
    }

    @Override
    public Observable<String> getOpsAddress() {
        return USGConfigCache.getInstance(mApplication).getStringValue(UsgConfigItem.FEEDBACK_TO_OPS_ADDRESS.getKey());
    }

    @Override
    public Observable<String> getFreePersonConfResources() {
        // Picks the CN key whenever the lower-cased app language starts with zh, which covers
        // every zh variant; all other languages get the EN key. The next three getters use the
        // same rule.
        if (LanguageUtil.getLanguage(mApplication).toLowerCase().startsWith("zh")) {
            return USGConfigCache.getInstance(mApplication)
                    .getStringValue(UsgConfigItem.FREE_PERSON_CONF_RESOURCE_CN.getKey());
        } else {
            return USGConfigCache.getInstance(mApplication)
                    .getStringValue(UsgConfigItem.FREE_PERSON_CONF_RESOURCE_EN.getKey());
        }
    }

    @Override
    public Observable<String> getFreeEnterpriseConfResources() {
        if (LanguageUtil.getLanguage(mApplication).toLowerCase().startsWith("zh")) {
            return USGConfigCache.getInstance(mApplication)
                    .getStringValue(UsgConfigItem.FREE_ENTERPRISE_CONF_RESOURCE_CN.getKey());
        } else {
            return USGConfigCache.getInstance(mApplication)
                    .getStringValue(UsgConfigItem.FREE_ENTERPRISE_CONF_RESOURCE_EN.getKey());
        }
    }

    @Override
    public Observable<String> getFreePersonSingleConfDuration() {
        if (LanguageUtil.getLanguage(mApplication).toLowerCase().startsWith("zh")) {
            return USGConfigCache.getInstance(mApplication)
                    .getStringValue(UsgConfigItem.FREE_PERSON_SINGLE_CONF_DURATION_CN.getKey());
        } else {
            return USGConfigCache.getInstance(mApplication)
                    .getStringValue(UsgConfigItem.FREE_PERSON_SINGLE_CONF_DURATION_EN.getKey());
        }
    }

    @Override
    public Observable<String> getFreeEnterpriseSingleConfDuration() {
        if (LanguageUtil.getLanguage(mApplication).toLowerCase().startsWith("zh")) {
            return USGConfigCache.getInstance(mApplication)
                    .getStringValue(UsgConfigItem.FREE_ENTERPRISE_SINGLE_CONF_DURATION_CN.getKey());
        } else {
            return USGConfigCache.getInstance(mApplication)
                    .getStringValue(UsgConfigItem.FREE_ENTERPRISE_SINGLE_CONF_DURATION_EN.getKey());
        }
    }

    @Override
    public Observable<String> getPriceAddress(Context context) {
        // Unlike the getters above, this uses the selected language of the given context and needs
        // an exact tag match. Locale.SIMPLIFIED_CHINESE gives zh-CN and Locale.US gives en-US, so
        // zh-TW or en-GB fall to the last branch and get the CN address. The cache is still the
        // one built from the stored application, not from the context.
        if (LanguageUtil.getSelectedLanguage((context))
                .equals(Locale.SIMPLIFIED_CHINESE.toLanguageTag())) {
            return USGConfigCache.getInstance(mApplication).getStringValue(UsgConfigItem.PRICE_ADDRESS_CN.getKey());
        } else if (LanguageUtil.getSelectedLanguage((context)).equals(Locale.US.toLanguageTag())) {
            return USGConfigCache.getInstance(mApplication).getStringValue(UsgConfigItem.PRICE_ADDRESS_EN.getKey());
        } else {
            // For other languages
            return USGConfigCache.getInstance(mApplication).getStringValue(UsgConfigItem.PRICE_ADDRESS_CN.getKey());
        }
    }

    @Override
    public Observable<List<String>> getEnterpriseManagementItems() {
        // Both keys are chosen for the same language. zip emits one two-element list, first item
        // then second, for each pair of values. The language is checked when the method is called,
        // not on subscription.
        return Observable.zip(USGConfigCache.getInstance(mApplication)
                .getStringValue(LanguageUtil.getLanguage(mApplication).toLowerCase().startsWith("zh")
                        ? UsgConfigItem.ENTERPRISE_MANAGEMENT_FIRST_ITEM_CN.getKey()
                        : UsgConfigItem.ENTERPRISE_MANAGEMENT_FIRST_ITEM_EN.getKey()),
                USGConfigCache.getInstance(mApplication)
                        .getStringValue(LanguageUtil.getLanguage(mApplication).toLowerCase().startsWith("zh")
                                ? UsgConfigItem.ENTERPRISE_MANAGEMENT_SECOND_ITEM_CN.getKey()
                                : UsgConfigItem.ENTERPRISE_MANAGEMENT_SECOND_ITEM_EN.getKey()),
                new BiFunction<String, String, List<String>>() {
                    @Override
                    public List<String> apply(String firstItem, String secondItem) {
                        List<String> list = new ArrayList<>();
                        list.add(firstItem);
                        list.add(secondItem);
                        return list;
                    }
                });
    }

    @Override
    public Observable<List<String>> getImprovedMeetingExperienceItems() {
        // Follows the same pattern with three keys. zip emits a list only once every read has
        // produced a value, and an error from any read ends the stream.
        return Observable.zip(USGConfigCache.getInstance(mApplication)
                .getStringValue(LanguageUtil.getLanguage(mApplication).toLowerCase().startsWith("zh")
                        ? UsgConfigItem.IMPROVED_MEETING_EXPERIENCE_FIRST_ITEM_CN.getKey()
                        : UsgConfigItem.IMPROVED_MEETING_EXPERIENCE_FIRST_ITEM_EN.getKey()),
                USGConfigCache.getInstance(mApplication)
                        .getStringValue(LanguageUtil.getLanguage(mApplication).toLowerCase().startsWith("zh")
                                ? UsgConfigItem.IMPROVED_MEETING_EXPERIENCE_SECOND_ITEM_CN.getKey()
                                : UsgConfigItem.IMPROVED_MEETING_EXPERIENCE_SECOND_ITEM_EN.getKey()),
                USGConfigCache.getInstance(mApplication)
                        .getStringValue(LanguageUtil.getLanguage(mApplication).toLowerCase().startsWith("zh")
                                ? UsgConfigItem.IMPROVED_MEETING_EXPERIENCE_THIRD_ITEM_CN.getKey()
                                : UsgConfigItem.IMPROVED_MEETING_EXPERIENCE_THIRD_ITEM_EN.getKey()),
                new Function3<String, String, String, List<String>>() {
                    @Override
                    public List<String> apply(String firstItem, String secondItem, String thirdItem) {
                        List<String> list = new ArrayList<>();
                        list.add(firstItem);
                        list.add(secondItem);
                        list.add(thirdItem);
                        return list;
                    }
                });
    }

    @Override
    public Observable<String> getActivationAddress() {
        // Reads the app edition from preferences with an empty default. A missing entry matches
        // neither branch and selects the international address.
        String edition = PreferenceUtils.read("mjet_preferences",
                "app_edition", "", mApplication);
        // Treats either the description of SITE_TYPE_HEC_CN or the literal string China as the CN
        // edition.
        if (edition.equals(SiteType.SITE_TYPE_HEC_CN.getDescription()) || edition.equals("China")) {
            return USGConfigCache.getInstance(mApplication)
                    .getStringValue(UsgConfigItem.ACTIVATION_ADDRESS_CN.getKey());
        }
        return USGConfigCache.getInstance(mApplication)
                .getStringValue(UsgConfigItem.ACTIVATION_ADDRESS_INT.getKey());
    }

    @Override
    public Observable<String> getActivationSwitch() {
        // Returns the switch as the raw cached string, with no conversion.
        return USGConfigCache.getInstance(mApplication).getStringValue(UsgConfigItem.ACTIVATION_SWITCH.getKey());
    }

    /**
     * Wraps the database write so that a failure is reported as false instead of an error. This
     * path never calls onError, and it emits one boolean per subscription.
     */
    private Observable<Boolean> saveSysConfig(final String key, final String value) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> subscriber) {
                PublicDB.getInstance(mApplication).addSysConfig(key, value)
                        .subscribe(new Consumer<TupResult>() {
                            @Override
                            public void accept(TupResult tupResult) {
                                HCLog.d(TAG, "addSysConfig succeed.");
                                subscriber.onNext(true);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                HCLog.e(TAG, "addSysConfig failed.");
                                subscriber.onNext(false);
                            }
                        });
            }
        });
    }

    @Override
    public Observable<Boolean> isUploadConfKeyLog() {
        // Yields true only when the cached integer equals 1; 0, 2 or any other value yields false.
        return USGConfigCache.getInstance(mApplication).getIntValue(UsgConfigItem.IS_UPLOAD_CONF_KEY_LOG.getKey())
                .flatMap(new Function<Integer, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(Integer integer) {
                        return Observable.just(integer == 1);
                    }
                });
    }

    @Override
    public Observable<String> getSensitiveWordConfig() {
        // Unlike the getters above, the settings from here on use PrivateConfigCache. The setter
        // after this stores its value unchanged under the same key this getter reads.
        return PrivateConfigCache.getInstance(mApplication).getStringValue(UsgConfigItem.SENSITIVE_WORD_LIST.getKey());
    }

    @Override
    public Observable<Boolean> setSensitiveWordConfig(String value) {
        return PrivateConfigCache.getInstance(mApplication).setStringValue(UsgConfigItem.SENSITIVE_WORD_LIST.getKey(), value);
    }

    @Override
    @Deprecated
    public Observable<Integer> getIsMicrophoneAllowed() {
        // Returns the raw stored integer; getMicSwitch and getCameraSwitch combine it with the
        // local switch to reach a decision.
        return PrivateConfigCache.getInstance(mApplication).getIntValue(UsgConfigItem.IS_MICROPHONE_ALLOWED.getKey());
    }

    @Override
    @Deprecated
    public Observable<Integer> getIsCameraAllowed() {
        return PrivateConfigCache.getInstance(mApplication).getIntValue(UsgConfigItem.IS_CAMERA_ALLOWED.getKey());
    }

    @Override
    @Deprecated
    public Observable<Boolean> getCameraSwitch() {
        // Combines the administrator policy with the local camera setting. Worked cases: policy 1
        // with local 2 gives true; policy 0 with local 1 gives true; any policy with local 0 gives
        // false; policy 3 with local 2 gives false.
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> subscriber) {
                // zip pairs the values from the two reads, and onNext, onError and onComplete are
                // all relayed, so this Observable ends when zip ends.
                Observable.zip(PrivateConfigCache.getInstance(mApplication).getIntValue(UsgConfigItem.IS_CAMERA_ALLOWED.getKey()),
                        PrivateConfigCache.getInstance(mApplication).getIntValue(DBConfigItem.IS_TURN_ON_CAMERA.getKey()),
                        new BiFunction<Integer, Integer, Boolean>() {
                            @Override
                            public Boolean apply(Integer isCameraAllowed, Integer isCameraOn) {
                                // Camera policy configured by the administrator; only 1 means allowed.
                                boolean isAllow;
                                if (isCameraAllowed == 1) {
                                    isAllow = true;
                                } else {
                                    isAllow = false;
                                }
                                // The local camera switch overrides the policy when it is 1 or 0.
                                if (isCameraOn == 1) {
                                    isAllow = true;
                                } else if (isCameraOn == 0) {
                                    isAllow = false;
                                }
                                return isAllow;
                            }
                        })
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                subscriber.onNext(aBoolean);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                subscriber.onError(throwable);
                            }
                        }, new Action() {
                            @Override
                            public void run() {
                                subscriber.onComplete();
                            }
                        });
            }
        });
    }

    @Override
    @Deprecated
    public Observable<Boolean> getMicSwitch() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> subscriber) {
                Observable.zip(PrivateConfigCache.getInstance(mApplication)
                                .getIntValue(UsgConfigItem.IS_MICROPHONE_ALLOWED.getKey()),
                        PrivateConfigCache.getInstance(mApplication)
                                .getIntValue(DBConfigItem.IS_TURN_ON_MIC.getKey()),
                        new BiFunction<Integer, Integer, Boolean>() {
                            // Unlike the camera rule, any policy value other than 0 allows the
                            // microphone. So policy 2 with local 5 gives true, policy 0 with local
                            // 5 gives false, and local 0 gives false whatever the policy.
                            @Override
                            public Boolean apply(Integer isMicAllowed, Integer isMicOn) {
                                // 获取管理台口配置的开关闭麦策略
                                boolean isAllow = isMicAllowed == 1 || isMicAllowed != 0;
                                // The local mic switch overrides the policy when it is 1 or 0.
                                if (isMicOn == 1) {
                                    isAllow = true;
                                } else if (isMicOn == 0) {
                                    isAllow = false;
                                }
                                return isAllow;
                            }
                        })
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                subscriber.onNext(aBoolean);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                subscriber.onError(throwable);
                            }
                        }, new Action() {
                            @Override
                            public void run() {
                                subscriber.onComplete();
                            }
                        });
            }
        });
    }

    @Override
    public Observable<String> getPstnNumber() {
        // Stored as a plain string in PrivateConfigCache. setPstnNumber writes the given value
        // unchanged under the same key this getter reads.
        return PrivateConfigCache.getInstance(mApplication).getStringValue(UsgConfigItem.PSTN_NUMBER.getKey());
    }

    @Override
    public Observable<Boolean> setPstnNumber(String value) {
        return PrivateConfigCache.getInstance(mApplication).setStringValue(UsgConfigItem.PSTN_NUMBER.getKey(), value);
    }
}
