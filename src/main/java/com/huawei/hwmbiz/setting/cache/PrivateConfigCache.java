/*
 * Keeps a PrivateConfigModel in an AbsCache backed by the private-config database API, and offers
 * typed reads and writes over it as RxJava Observables. forceLoad supplies the model by querying
 * the database. beforeSetNewCacheData runs on each incoming model: it posts a sticky
 * IsReceiveMobileMessageState when is_receive_mobile_message first appears or changes, and it
 * forces is_show_not_wifi_remind to true. Each setter takes the current model from
 * getCacheDataAsyncBlock, edits it and returns the savePrivateConfig result. Each async getter
 * reads the same source and emits a typed default when there is no model.
 */
package com.huawei.hwmbiz.setting.cache;

import android.app.Application;

import com.huawei.hwmbiz.eventbus.IsReceiveMobileMessageState;
import com.huawei.hwmbiz.setting.Setting;
import com.huawei.hwmbiz.setting.cache.model.PrivateConfigModel;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.cache.AbsCache;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class PrivateConfigCache extends AbsCache<PrivateConfigModel> {
    private static final String TAG = PrivateConfigCache.class.getSimpleName();

    /**
     * The shared instance comes from ApiFactory rather than the public constructor. The method is
     * synchronized on the class, so concurrent first calls pass through it one at a time.
     */
    public synchronized static PrivateConfigCache getInstance(Application app) {
        return ApiFactory.getInstance().getCacheInstane(PrivateConfigCache.class, app);
    }

    /**
     * The Application argument is not kept; only the fixed name reaches AbsCache.
     */
    public PrivateConfigCache(Application app) {
        super("loadPrivateConfig");
    }

    @Override
    protected Observable<PrivateConfigModel> forceLoad() {
        // Fetches the stored private configuration through Setting's database API.
        return Setting.getDbPrivateConfigApi().queryPrivateConfig();
    }

    @Override
    protected void beforeSetNewCacheData(PrivateConfigModel newData) {
        // With nothing cached yet, the flag is logged and posted with no comparison, so sticky
        // subscribers get a starting state. For example, a first model holding true posts true.
        if (null == getCacheData()) {
            HCLog.e(TAG, "IsReceiveMobileMessage: " + newData.getBooleanValue("is_receive_mobile_message"));
            EventBus.getDefault().postSticky(new IsReceiveMobileMessageState(newData.getBooleanValue("is_receive_mobile_message")));
        } else if (null != newData && newData.getBooleanValue("is_receive_mobile_message") != getCacheData().getBooleanValue("is_receive_mobile_message")) {
            // Later models post only when the flag differs from the cached model. Cached false
            // with new true posts true; equal values post nothing.
            EventBus.getDefault().postSticky(new IsReceiveMobileMessageState(newData.getBooleanValue("is_receive_mobile_message")));
        }
        if (null != newData) {
            // Each model passed to this hook leaves it with is_show_not_wifi_remind set to "true",
            // so a stored "false" reads back as true afterwards.
            newData.setBooleanValue("is_show_not_wifi_remind", true);
        } else {
            HCLog.e(TAG, "newData is null");
        }
    }

    /**
     * Applies a list of {strkey, strvalue} objects to the current model and persists it, with the
     * chain subscribed on the foundation sub-thread scheduler. flatMap passes the save Observable
     * through, so the caller sees the database result, or false when no model is available.
     */
    public Observable<Boolean> setConfigArray(final JSONArray configArray) {
        return getCacheDataAsyncBlock().subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule()).flatMap(
            new Function<PrivateConfigModel, Observable<Boolean>>() {
                @Override
                public Observable<Boolean> apply(PrivateConfigModel config) throws Exception {
                    if (null != config) {
                        for (int i = 0; i < configArray.length(); i++) {
                            // getJSONObject throws JSONException for an element that is not an
                            // object. That exception leaves apply as an error, and items before it
                            // have already been applied to the model.
                            JSONObject param = configArray.getJSONObject(i);
                            // Entries missing either field, or holding JSON null, are skipped;
                            // setConfigItem also drops keys that neither config enum defines.
                            if (null != param
                                && param.has("strkey")
                                && !param.isNull("strkey")
                                && param.has("strvalue")
                                && !param.isNull("strvalue")) {
                                config.setConfigItem(param.getString("strkey"), param.getString("strvalue"));
                            }
                        }
                        return Setting.getDbPrivateConfigApi().savePrivateConfig(config);
                    }
                    // Without a model there is nothing to change, so false is emitted and no
                    // database call is made.
                    return Observable.just(false);
                }
            }
        );
    }

    /**
     * Same flow as setConfigArray for one string key: edit the model, then return the save result.
     */
    public Observable<Boolean> setStringValue(final String key, final String value) {
        return getCacheDataAsyncBlock().subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule()).flatMap(
            new Function<PrivateConfigModel, Observable<Boolean>>() {
                @Override
                public Observable<Boolean> apply(PrivateConfigModel config) throws Exception {
                    if (null != config) {
                        config.setStringValue(key, value);
                        return Setting.getDbPrivateConfigApi().savePrivateConfig(config);
                    }
                    return Observable.just(false);
                }
            }
        );
    }

    /**
     * Same flow as setStringValue, with the int stored as its decimal string.
     */
    public Observable<Boolean> setIntValue(final String key, final int value) {
        return getCacheDataAsyncBlock().subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule()).flatMap(
            new Function<PrivateConfigModel, Observable<Boolean>>() {
                @Override
                public Observable<Boolean> apply(PrivateConfigModel config) throws Exception {
                    if (null != config) {
                        config.setIntValue(key, value);
                        return Setting.getDbPrivateConfigApi().savePrivateConfig(config);
                    }
                    return Observable.just(false);
                }
            }
        );
    }

    public Observable<Boolean> setBooleanValue(final String key, final boolean value) {
        // This chain adds no subscribeOn of its own, so it runs on whatever scheduler the caller's
        // subscription uses.
        return getCacheDataAsyncBlock().flatMap(
            new Function<PrivateConfigModel, Observable<Boolean>>() {
                @Override
                public Observable<Boolean> apply(PrivateConfigModel config) throws Exception {
                    if (null != config) {
                        config.setBooleanValue(key, value);
                        return Setting.getDbPrivateConfigApi().savePrivateConfig(config);
                    }
                    return Observable.just(false);
                }
            }
        );
    }

    /**
     * @param key1 键1
     * @param value1 值1
     * @param key2 键2
     * @param value2 值2
     * @return boolean
     */
    public Observable<Boolean> setBooleanValue(final String key1, final boolean value1, final String key2, final boolean value2) {
        // Both keys are set on the same model before a single save, so one database write carries
        // both values.
        return getCacheDataAsyncBlock().flatMap(
            new Function<PrivateConfigModel, Observable<Boolean>>() {
                @Override
                public Observable<Boolean> apply(PrivateConfigModel config) throws Exception {
                    if (null != config) {
                        config.setBooleanValue(key1, value1);
                        config.setBooleanValue(key2, value2);
                        return Setting.getDbPrivateConfigApi().savePrivateConfig(config);
                    }
                    return Observable.just(false);
                }
            }
        );
    }

    public Observable<Boolean> getBooleanValue(final String key) {
        // Observable.create makes each subscription start a fresh cache read on the sub-thread
        // scheduler. Only onNext reaches the emitter: a missing model yields false, and an error
        // is just logged. The subscriber therefore gets neither onError nor onComplete from this
        // source.
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> ects) throws Exception {
                getCacheDataAsyncBlock().subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .subscribe(new Consumer<PrivateConfigModel>() {
                        @Override
                        public void accept(PrivateConfigModel config) throws Exception {
                            if (null == config) {
                                ects.onNext(false);
                            } else {
                                ects.onNext(config.getBooleanValue(key));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            HCLog.e(TAG, throwable.toString());
                        }
                    });
            }
        });
    }

    /**
     * Same structure as getBooleanValue. A missing model yields 0; otherwise the result is the
     * stored int or the key's default.
     */
    public Observable<Integer> getIntValue(final String key) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> ects) throws Exception {
                getCacheDataAsyncBlock().subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .subscribe(new Consumer<PrivateConfigModel>() {
                        @Override
                        public void accept(PrivateConfigModel config) throws Exception {
                            if (null == config) {
                                ects.onNext(0);
                            } else {
                                ects.onNext(config.getIntValue(key));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            HCLog.e(TAG, throwable.toString());
                        }
                    });
            }
        });
    }

    /**
     * Same structure as getBooleanValue, with an empty string when there is no model.
     */
    public Observable<String> getStringValue(final String key) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> ects) throws Exception {
                getCacheDataAsyncBlock().subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .subscribe(new Consumer<PrivateConfigModel>() {
                        @Override
                        public void accept(PrivateConfigModel config) throws Exception {
                            if (null == config) {
                                ects.onNext("");
                            } else {
                                ects.onNext(config.getStringValue(key));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            HCLog.e(TAG, throwable.toString());
                        }
                    });
            }
        });
    }

    /**
     * Reads the model cached right now without waiting for a load. It returns false when nothing
     * is cached, otherwise the stored value or the key's default.
     */
    public Boolean getBooleanValueSync(String key) {
        PrivateConfigModel model = getCacheData();

        if (null == model) {
            return false;
        }

        Boolean result = model.getBooleanValue(key);
        getBooleanValue(key);
        return result;
    }
}
