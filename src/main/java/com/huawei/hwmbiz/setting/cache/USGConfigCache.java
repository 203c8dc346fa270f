/*
 * Holds a PrivateConfigModel that lives only in memory: forceLoad starts from an empty model, and
 * no method here calls a database API. Setters take the current model from getCacheDataAsyncBlock
 * on the sub-thread scheduler, edit it and store it back with setCacheData, so
 * beforeSetNewCacheData sees every change. That hook posts a sticky IsReceiveMobileMessageState
 * when is_receive_mobile_message changes, and postedReceiveMobileMessage remembers the last posted
 * flag. Getters match PrivateConfigCache, emitting false, 0 or an empty string when no model is
 * present.
 */
package com.huawei.hwmbiz.setting.cache;

import android.app.Application;

import com.huawei.hwmbiz.eventbus.IsReceiveMobileMessageState;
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

public class USGConfigCache extends AbsCache<PrivateConfigModel> {
    private static final String TAG = USGConfigCache.class.getSimpleName();

    /**
     * Last flag value posted on the event bus. It is volatile because setters store models from
     * sub-threads. Comparing against this field, instead of against getCacheData(), still catches
     * a change when a setter edits the model and hands the same instance back.
     */
    private volatile boolean postedReceiveMobileMessage;

    public synchronized static USGConfigCache getInstance(Application app) {
        return ApiFactory.getInstance().getCacheInstane(USGConfigCache.class, app);
    }

    public USGConfigCache(Application app) {
        super("loadUSGConfigCache");
    }

    @Override
    protected Observable<PrivateConfigModel> forceLoad() {
        // Each load yields a fresh empty model, so every key reads its DBConfigItem default until
        // set, or false, 0 or "" for keys without one.
        return Observable.just(new PrivateConfigModel());
    }

    @Override
    protected void beforeSetNewCacheData(PrivateConfigModel newData) {
        if (null == getCacheData()) {
            HCLog.e(TAG, "IsReceiveMobileMessage: " + newData.getBooleanValue("is_receive_mobile_message"));
            // The first model's flag is recorded and posted whatever its value. An empty model
            // therefore posts the DBConfigItem default for is_receive_mobile_message.
            postedReceiveMobileMessage = newData.getBooleanValue("is_receive_mobile_message");
            EventBus.getDefault().postSticky(new IsReceiveMobileMessageState(newData.getBooleanValue("is_receive_mobile_message")));
        } else if (null != newData && newData.getBooleanValue("is_receive_mobile_message") != postedReceiveMobileMessage) {
            // Example: with true posted, a setter storing false sets the field to false and posts
            // false; storing false again posts nothing.
            postedReceiveMobileMessage = newData.getBooleanValue("is_receive_mobile_message");
            EventBus.getDefault().postSticky(new IsReceiveMobileMessageState(newData.getBooleanValue("is_receive_mobile_message")));
        }
        if (null != newData) {
            // Each model passed here has is_show_not_wifi_remind forced to "true", so a setter
            // writing false for that key is overwritten before the model is kept.
            newData.setBooleanValue("is_show_not_wifi_remind", true);
        } else {
            HCLog.e(TAG, "newData is null");
        }
    }

    /**
     * Applies {strkey, strvalue} pairs to the in-memory model and stores it back, emitting true;
     * nothing is saved to a database. Entries missing a field or holding JSON null are skipped,
     * and a non-object element ends the chain with a JSONException. false means no model was
     * available.
     */
    public Observable<Boolean> setUSGConfigArray(final JSONArray configArray) {
        return getCacheDataAsyncBlock().subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule()).flatMap(
            new Function<PrivateConfigModel, Observable<Boolean>>() {
                @Override
                public Observable<Boolean> apply(PrivateConfigModel config) throws Exception {
                    if (null != config) {
                        for (int i = 0; i < configArray.length(); i++) {
                            JSONObject param = configArray.getJSONObject(i);
                            if (null != param
                                && param.has("strkey")
                                && !param.isNull("strkey")
                                && param.has("strvalue")
                                && !param.isNull("strvalue")) {
                                config.setConfigItem(param.getString("strkey"), param.getString("strvalue"));
                            }
                        }
                        // Storing the same instance again runs beforeSetNewCacheData, which posts
                        // an event if the flag differs from the last posted value.
                        setCacheData(config);
                        return Observable.just(true);
                    }
                    return Observable.just(false);
                }
            }
        );
    }

    public void setStringValue(String key, String value) {
        // The method returns at once and subscribes internally, so callers cannot wait for the
        // change or see its errors, which are only logged.
        getCacheDataAsyncBlock().subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule()).subscribe(config -> {
            if (null != config) {
                config.setStringValue(key, value);
                setCacheData(config);
            }
        }, throwable -> HCLog.e(TAG, "[setStringValue] error:" + throwable.toString()));
    }

    public void setIntValue(String key, int value) {
        // Same as setStringValue; the int is stored as its decimal string.
        getCacheDataAsyncBlock().subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule()).subscribe(config -> {
            if (null != config) {
                config.setIntValue(key, value);
                setCacheData(config);
            }
        }, throwable -> HCLog.e(TAG, "[setStringValue] error:" + throwable.toString()));
    }

    public void setBooleanValue(String key, boolean value) {
        // Same as setStringValue; the value is stored as "true" or "false".
        getCacheDataAsyncBlock().subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule()).subscribe(config -> {
            if (null != config) {
                config.setBooleanValue(key, value);
                setCacheData(config);
            }
        }, throwable -> HCLog.e(TAG, "[setStringValue] error:" + throwable.toString()));
    }

    /**
     * setBooleanValue
     *
     * @param key1 String
     * @param value1 boolean
     * @param key2 String
     * @param value2 boolean
     */
    public void setBooleanValue(String key1, boolean value1, String key2, boolean value2) {
        // Both keys change before one setCacheData call, so the hook checks the flag once for this
        // update and posts at most one event.
        getCacheDataAsyncBlock().subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule()).subscribe(config -> {
            if (null != config) {
                config.setBooleanValue(key1, value1);
                config.setBooleanValue(key2, value2);
                setCacheData(config);
            }
        }, throwable -> HCLog.e(TAG, "[setStringValue] error:" + throwable.toString()));
    }

    public Observable<Boolean> getBooleanValue(final String key) {
        // Each subscription reads the model on the sub-thread scheduler and emits one value, false
        // when there is no model. Errors are only logged, and no onComplete is sent.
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
     * Same structure as getBooleanValue, emitting 0 when there is no model.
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
     * Same structure as getBooleanValue, emitting an empty string when there is no model.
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
     * Reads the cached model directly. It returns false when none is cached yet, otherwise the
     * stored value or the key's default.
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
