/*
 * Exposes the user's private settings as RxJava Observables, most methods reading or writing one
 * DBConfigItem key through the PrivateConfigCache bound to the Application given at construction.
 * Boolean, int and string values go through the cache's matching typed getters and setters, while
 * the callback-number list is kept as a JSON string that Gson encodes and decodes. Two readers
 * combine stored values: canAutoCollectLog checks the stored auto-collect flag before asking
 * PublicConfigImpl for the user preference, and ifShowAutoStartTip weighs the auto-start flag
 * against a skip counter. Changing the receive-message flag also posts a sticky EventBus event,
 * and callers obtain instances through ApiFactory via getInstance.
 */
package com.huawei.hwmbiz.setting.api.impl;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.hwmbiz.eventbus.IsReceiveMobileMessageState;
import com.huawei.hwmbiz.setting.DBConfigItem;
import com.huawei.hwmbiz.setting.api.PrivateConfigApi;
import com.huawei.hwmbiz.setting.cache.PrivateConfigCache;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class PrivateConfigImpl implements PrivateConfigApi {
    private static final String TAG = PrivateConfigImpl.class.getSimpleName();

    /**
     * Application passed into every PrivateConfigCache.getInstance call and into
     * PublicConfigImpl.getInstance; it is set once in the constructor and not reassigned in this
     * class.
     */
    private Application mApplication;

    /**
     * 构造函数
     *
     * @param application Application
     */
    public PrivateConfigImpl(Application application) {
        this.mApplication = application;
        // initialize only writes a log line, so construction does no cache access; the first cache
        // read or write happens when one of the methods below is called.
        initialize();
    }

    /**
     * getInstance
     *
     * @param application Application
     * @return Model层实例
     */
    public static PrivateConfigApi getInstance(Application application) {
        // Returns the object supplied by ApiFactory's releasable lookup for this class and
        // Application instead of constructing one directly; PublicConfigImpl reaches this class
        // the same way.
        return ApiFactory.getInstance().getApiReleasableInstance(PrivateConfigImpl.class, application, false);
    }

    private void initialize() {
        HCLog.i(TAG, " initialize ");
    }

    @Override
    public Observable<Boolean> deletePrivateConfig() {
        return null;
    }

    @Override
    public Observable<Boolean> canAutoCollectLog() {
        // Wraps two lookups in one Observable: the stored IS_AUTO_COLLECTION_LOG flag is read
        // first, and the user-level preference from PublicConfigImpl is consulted only if that
        // flag is true.
        return Observable.create(emitter -> {
            isAutoCollectLog().flatMap(autoCollectionLog -> {
                if (!autoCollectionLog) {
                    // Flag false: emit false and complete at once; the Observable.just(false)
                    // returned below only keeps the flatMap typed, and its value reaches an
                    // emitter that has already completed, so RxJava drops it.
                    emitter.onNext(false);
                    emitter.onComplete();
                    return Observable.just(false);
                }
                // Flag true: the result is whatever isAutoCollectLogUser emits (true when no
                // preference was saved), and this branch emits without completing; errors from
                // either lookup are only logged and never reach the returned Observable.
                return PublicConfigImpl.getInstance(this.mApplication).isAutoCollectLogUser();
            }).subscribe(emitter::onNext, throwable ->
                    HCLog.e(TAG, "[canAutoCollectLog]: " + throwable.toString()));
        });
    }

    @Override
    public Observable<Boolean> setConfigArray(JSONArray jsonArray) {
        // Hands the whole JSONArray to the cache in one call; how its entries map onto keys is
        // decided by PrivateConfigCache.
        return PrivateConfigCache.getInstance(mApplication).setConfigArray(jsonArray);
    }

    /**
     * 是否自动采集日志
     *
     * @return 是否自动采集日志
     */
    @Override
    public Observable<Boolean> isAutoCollectLog() {
        // This flag is the first gate checked by canAutoCollectLog.
        return PrivateConfigCache.getInstance(mApplication).getBooleanValue(DBConfigItem.IS_AUTO_COLLECTION_LOG
                .getKey());
    }

    @Override
    public Observable<Boolean> hasServerCollectedLog() {
        return PrivateConfigCache.getInstance(mApplication).getBooleanValue(DBConfigItem.HAS_SERVER_COLLECTED_LOG
                .getKey());
    }

    @Override
    public Observable<Boolean> setHasServerCollectedLog(boolean autoCollection) {
        // Writes the argument under HAS_SERVER_COLLECTED_LOG, the same key hasServerCollectedLog
        // reads back.
        return PrivateConfigCache.getInstance(mApplication).setBooleanValue(DBConfigItem.HAS_SERVER_COLLECTED_LOG
                .getKey(), autoCollection);
    }

    @Override
    public Observable<Boolean> isOpenShock() {
        return PrivateConfigCache.getInstance(mApplication).getBooleanValue(DBConfigItem.IS_OPEN_SHOCK.getKey());
    }

    @Override
    public Observable<Boolean> setOpenShock(boolean isOpen) {
        // IS_OPEN_SHOCK is also written by setCallComingVibrateAndRing, so whichever of the two
        // setters runs last decides the stored value.
        return PrivateConfigCache.getInstance(mApplication).setBooleanValue(DBConfigItem.IS_OPEN_SHOCK.getKey(),
                isOpen);
    }

    @Override
    public Observable<Boolean> isCallCommingRing() {
        return PrivateConfigCache.getInstance(mApplication).getBooleanValue(DBConfigItem.IS_CALL_COMMING_RING.getKey
                ());
    }

    @Override
    public Observable<Boolean> setCallCommingRing(boolean isRing) {
        // IS_CALL_COMMING_RING is likewise shared with setCallComingVibrateAndRing.
        return PrivateConfigCache.getInstance(mApplication).setBooleanValue(DBConfigItem.IS_CALL_COMMING_RING
                .getKey(), isRing);
    }

    @Override
    public Observable<Boolean> setCallComingVibrateAndRing(boolean isOpen, boolean isRing) {
        // Writes IS_OPEN_SHOCK and IS_CALL_COMMING_RING in a single cache call, e.g. (true, false)
        // stores shock on and ring off; isOpenShock and isCallCommingRing read those same keys
        // back.
        return PrivateConfigCache.getInstance(mApplication).setBooleanValue(DBConfigItem.IS_OPEN_SHOCK.getKey(),
                isOpen, DBConfigItem.IS_CALL_COMMING_RING.getKey(), isRing);
    }

    @Override
    public Observable<Boolean> setAutoStartSkipTimes(int times) {
        // Stores the counter that ifShowAutoStartTip compares against 2; the value is written as
        // given, with no range check here.
        return PrivateConfigCache.getInstance(mApplication).setIntValue(DBConfigItem.AUTO_START_SKIP_TIMES.getKey(),
                times);
    }

    @Override
    public Observable<Integer> getAutoStartSkipTimes() {
        return PrivateConfigCache.getInstance(mApplication).getIntValue(DBConfigItem.AUTO_START_SKIP_TIMES.getKey());
    }

    @Override
    public Observable<Boolean> setAutoStart(boolean hasSet) {
        // Once HAS_AUTO_START_SET is true, ifShowAutoStartTip's first emission is false whatever
        // the skip counter holds.
        return PrivateConfigCache.getInstance(mApplication).setBooleanValue(DBConfigItem.HAS_AUTO_START_SET.getKey(),
                hasSet);
    }

    @Override
    public Observable<Boolean> ifHasSetAutoStart() {
        return PrivateConfigCache.getInstance(mApplication).getBooleanValue(DBConfigItem.HAS_AUTO_START_SET.getKey());
    }

    @Override
    public Observable<Boolean> isReceiveNewMessageRemind() {
        return PrivateConfigCache.getInstance(mApplication).getBooleanValue(DBConfigItem.IS_RECEIVE_MOBILE_MESSAGE
                .getKey());
    }

    @Override
    public Observable<Boolean> setReceiveNewMessageRemind(boolean isReceive) {
        // The sticky event is posted at call time, apart from the cache write returned below, so
        // EventBus subscribers that register later still receive the latest state.
        EventBus.getDefault().postSticky(new IsReceiveMobileMessageState(isReceive));
        return PrivateConfigCache.getInstance(mApplication).setBooleanValue(DBConfigItem.IS_RECEIVE_MOBILE_MESSAGE
                .getKey(), isReceive);
    }

    @Override
    public Observable<Boolean> ifShowAutoStartTip() {
        // Emits true only when auto-start has not been set and the skip counter is below 2: e.g.
        // not set with 1 skip emits true, not set with 2 skips emits false, and set emits false
        // whatever the counter.
        return Observable.create(emitter -> {
            ifHasSetAutoStart().flatMap(aBoolean -> {
                if (aBoolean) {
                    // Once set, false is emitted and the emitter completes; the skip count is
                    // still fetched, but its outcome reaches a completed emitter and is dropped.
                    emitter.onNext(false);
                    emitter.onComplete();
                }
                return getAutoStartSkipTimes();
            }).subscribe(integer -> {
                // The comparison is strict, so counters 0 and 1 show the tip and 2 or more hide
                // it; this path emits without completing, and errors are only logged.
                if (integer < 2) {
                    emitter.onNext(true);
                } else {
                    emitter.onNext(false);
                }
            }, throwable -> HCLog.e(TAG, "[ifShowAutoStartTip]: " + throwable.toString()));
        });
    }

    @Override
    public Observable<Boolean> isAutoAccept() {
        return PrivateConfigCache.getInstance(mApplication).getBooleanValue(DBConfigItem.IS_AUTO_ACCEPT.getKey());
    }

    @Override
    public Observable<Boolean> setAutoAccept(boolean autoAccept) {
        return PrivateConfigCache.getInstance(mApplication).setBooleanValue(DBConfigItem.IS_AUTO_ACCEPT.getKey(),
                autoAccept);
    }

    @Override
    public Observable<Boolean> isHowlAutoMute() {
        return PrivateConfigCache.getInstance(mApplication).getBooleanValue(DBConfigItem.IS_HOWL_AUTO_MUTE.getKey());
    }

    @Override
    public Observable<Boolean> setHowlAutoMute(boolean howlAutoMute) {
        return PrivateConfigCache.getInstance(mApplication).setBooleanValue(DBConfigItem.IS_HOWL_AUTO_MUTE.getKey(),
                howlAutoMute);
    }

    @Override
    public Observable<Boolean> isHighResolution() {
        return PrivateConfigCache.getInstance(mApplication).getBooleanValue(DBConfigItem.IS_HIGH_RESOLUTION_FIRST
                .getKey());
    }

    @Override
    public Observable<Boolean> setHighResolution(boolean enable) {
        return PrivateConfigCache.getInstance(mApplication).setBooleanValue(DBConfigItem.IS_HIGH_RESOLUTION_FIRST
                .getKey(), enable);
    }

    @Override
    public Observable<List<String>> getCallbackNumberList() {
        // Reads the stored JSON text and decodes it into a List<String>, using the TypeToken
        // subclass PrivateConfigImpl$1 to carry the generic type; a fresh Gson is built for each
        // value.
        return Observable.create(emitter -> PrivateConfigCache.getInstance(mApplication).getStringValue(
                DBConfigItem.CALLBACK_NUMBER_LIST.getKey())
                .subscribe(string -> {
                            if (!TextUtils.isEmpty(string)) {
                                emitter.onNext(new Gson().fromJson(string, new PrivateConfigImpl$1(this)
                                        .getType()));
                            } else {
                                // Null or empty stored text yields Collections.emptyList(), which
                                // is immutable, rather than being handed to Gson.
                                emitter.onNext(Collections.emptyList());
                            }
                        }
                        , throwable -> HCLog.e(TAG, "[getCallbackNumberList]: " + throwable.toString())));
    }

    @Override
    public Observable<Boolean> setCallbackNumberList(List<String> list) {
        Gson gson = new Gson();
        // Encodes the list as a JSON array, e.g. ["123","456"], under the same key that
        // getCallbackNumberList decodes.
        return PrivateConfigCache.getInstance(mApplication).setStringValue(DBConfigItem.CALLBACK_NUMBER_LIST.getKey()
                , gson.toJson(list));
    }

    @Override
    public Observable<Boolean> hasRecordPermission() {
        return PrivateConfigCache.getInstance(mApplication).getBooleanValue(DBConfigItem
                .HAS_OPEN_RECORD_CONF_PERMISSION.getKey());
    }

    @Override
    public Observable<Boolean> setRecordPermission(Boolean hasRecordPermission) {
        return PrivateConfigCache.getInstance(mApplication).setBooleanValue(DBConfigItem
                .HAS_OPEN_RECORD_CONF_PERMISSION.getKey(), hasRecordPermission);
    }

    @Deprecated
    @Override
    public Observable<Boolean> setIsTurnOnCamera(int type) {
        // Deprecated, but it still writes the int that getIsTurnOnCamera returns and that
        // PublicConfigImpl.updateDbCamera copies into the public database when that database has
        // no entry.
        return PrivateConfigCache.getInstance(mApplication).setIntValue(DBConfigItem.IS_TURN_ON_CAMERA.getKey(),
                type);
    }

    @Override
    public Observable<Integer> getIsTurnOnCamera() {
        return PrivateConfigCache.getInstance(mApplication).getIntValue(DBConfigItem.IS_TURN_ON_CAMERA.getKey());
    }

    @Deprecated
    @Override
    public Observable<Boolean> setIsTurnOnMic(int type) {
        // Same role for the microphone: PublicConfigImpl.updateDbMic copies the value read by
        // getIsTurnOnMic.
        return PrivateConfigCache.getInstance(mApplication).setIntValue(DBConfigItem.IS_TURN_ON_MIC.getKey(),
                type);
    }

    @Override
    public Observable<Integer> getIsTurnOnMic() {
        return PrivateConfigCache.getInstance(mApplication).getIntValue(DBConfigItem.IS_TURN_ON_MIC.getKey());
    }

    @Override
    public Observable<Boolean> isOpenBeauty() {
        return PrivateConfigCache.getInstance(mApplication).getBooleanValue(DBConfigItem.IS_OPEN_BEAUTY.getKey());
    }

    @Override
    public Observable<Boolean> setOpenBeauty(boolean isOpen) {
        return PrivateConfigCache.getInstance(mApplication).setBooleanValue(DBConfigItem.IS_OPEN_BEAUTY.getKey(),
                isOpen);
    }

    @Override
    public Observable<Boolean> isMailNotify() {
        return PrivateConfigCache.getInstance(mApplication).getBooleanValue(DBConfigItem.IS_MAIL_NOTIFY.getKey());
    }

    @Override
    public Observable<Boolean> setMailNotify(boolean isMailNotify) {
        return PrivateConfigCache.getInstance(mApplication).setBooleanValue(DBConfigItem.IS_MAIL_NOTIFY.getKey(),
                isMailNotify);
    }

    @Override
    public Observable<Boolean> isEmailCalendar() {
        return PrivateConfigCache.getInstance(mApplication).getBooleanValue(DBConfigItem.IS_EMAIL_CALENDAR.getKey());
    }

    @Override
    public Observable<Boolean> setEmailCalendar(boolean isEmailCalendar) {
        return PrivateConfigCache.getInstance(mApplication).setBooleanValue(DBConfigItem.IS_EMAIL_CALENDAR.getKey(),
                isEmailCalendar);
    }

    @Override
    public Observable<Boolean> isSMSNotify() {
        return PrivateConfigCache.getInstance(mApplication).getBooleanValue(DBConfigItem.IS_SMS_NOTIFY.getKey());
    }

    @Override
    public Observable<Boolean> setSMSNotify(boolean isSmsNotify) {
        return PrivateConfigCache.getInstance(mApplication).setBooleanValue(DBConfigItem.IS_SMS_NOTIFY.getKey(),
                isSmsNotify);
    }

    @Override
    public Observable<Boolean> hasSmsPermission() {
        return PrivateConfigCache.getInstance(mApplication).getBooleanValue(DBConfigItem.IS_SMS_PERMISSION.getKey());
    }

    @Override
    public Boolean hasSmsPermissionSync() {
        // The only interface method here that returns a plain value instead of an Observable or
        // void; it reads IS_SMS_PERMISSION through the cache's synchronous getter, the same key
        // hasSmsPermission reads reactively.
        return PrivateConfigCache.getInstance(mApplication).getBooleanValueSync(
                DBConfigItem.IS_SMS_PERMISSION.getKey());
    }

    @Override
    public Observable<Boolean> setSmsPermission(Boolean hasSmsPermission) {
        return PrivateConfigCache.getInstance(mApplication).setBooleanValue(DBConfigItem.IS_SMS_PERMISSION.getKey(),
                hasSmsPermission);
    }

    @Override
    public Observable<Boolean> isUsePersonalIdCreateConf() {
        // The create-conference choice is kept as three separate flags (personal ID, VMR fixed ID,
        // VMR resource); each setter writes only its own key and leaves the other two unchanged.
        return PrivateConfigCache.getInstance(mApplication).getBooleanValue(DBConfigItem
                .IS_USE_PERSONAL_ID_CREATE_CONF.getKey());
    }

    @Override
    public Observable<Boolean> setUsePersonalIdCreateConf(boolean isUser) {
        return PrivateConfigCache.getInstance(mApplication).setBooleanValue(DBConfigItem
                .IS_USE_PERSONAL_ID_CREATE_CONF.getKey(), isUser);
    }

    @Override
    public Observable<Boolean> isUseVmrFixedIdCreateConf() {
        return PrivateConfigCache.getInstance(mApplication).getBooleanValue(DBConfigItem.IS_USE_VMR_ID_CREATE_CONF
                .getKey());
    }

    @Override
    public Observable<Boolean> setUseVmrFixedIdCreateConf(boolean isUser) {
        return PrivateConfigCache.getInstance(mApplication).setBooleanValue(DBConfigItem.IS_USE_VMR_ID_CREATE_CONF
                .getKey(), isUser);
    }

    @Override
    public Observable<Boolean> isUseVmrResourceCreateConf() {
        return PrivateConfigCache.getInstance(mApplication).getBooleanValue(DBConfigItem
                .IS_USE_VMR_RESOURCE_CREATE_CONF.getKey());
    }

    @Override
    public Observable<Boolean> setUseVmrResourceCreateConf(boolean isUser) {
        return PrivateConfigCache.getInstance(mApplication).setBooleanValue(DBConfigItem
                .IS_USE_VMR_RESOURCE_CREATE_CONF.getKey(), isUser);
    }

    @Override
    public Observable<Boolean> isUsePersonalIdBookConf() {
        // Booking uses its own three flags, separate from the create-conference ones above, with
        // the same one-key-per-setter behavior.
        return PrivateConfigCache.getInstance(mApplication).getBooleanValue(DBConfigItem.IS_USE_PERSONAL_ID_BOOK_CONF
                .getKey());
    }

    @Override
    public Observable<Boolean> setUsePersonalIdBookConf(boolean isUser) {
        return PrivateConfigCache.getInstance(mApplication).setBooleanValue(DBConfigItem.IS_USE_PERSONAL_ID_BOOK_CONF
                .getKey(), isUser);
    }

    @Override
    public Observable<Boolean> isUseVmrFixedIdBookConf() {
        return PrivateConfigCache.getInstance(mApplication).getBooleanValue(DBConfigItem.IS_USE_VMR_ID_BOOK_CONF
                .getKey());
    }

    @Override
    public Observable<Boolean> setUseVmrFixedIdBookConf(boolean isUser) {
        return PrivateConfigCache.getInstance(mApplication).setBooleanValue(DBConfigItem.IS_USE_VMR_ID_BOOK_CONF
                .getKey(), isUser);
    }

    @Override
    public Observable<Boolean> isUseVmrResourceBookConf() {
        return PrivateConfigCache.getInstance(mApplication).getBooleanValue(DBConfigItem
                .IS_USE_VMR_RESOURCE_BOOK_CONF.getKey());
    }

    @Override
    public Observable<Boolean> setUseVmrResourceBookConf(boolean isUser) {
        return PrivateConfigCache.getInstance(mApplication).setBooleanValue(DBConfigItem
                .IS_USE_VMR_RESOURCE_BOOK_CONF.getKey(), isUser);
    }

    @Override
    public Observable<String> getSelectedVmrIdCreateConf() {
        // The selected VMR ID is a plain string under VMR_ID_CREATE_CONF, kept apart from
        // VMR_ID_BOOK_CONF, which is used for booking.
        return PrivateConfigCache.getInstance(mApplication).getStringValue(DBConfigItem.VMR_ID_CREATE_CONF.getKey());
    }

    @Override
    public Observable<Boolean> setSelectedVmrIdCreateConf(String vmrId) {
        return PrivateConfigCache.getInstance(mApplication).setStringValue(DBConfigItem.VMR_ID_CREATE_CONF.getKey(),
                vmrId);
    }

    @Override
    public Observable<String> getSelectedVmrIdBookConf() {
        return PrivateConfigCache.getInstance(mApplication).getStringValue(DBConfigItem.VMR_ID_BOOK_CONF.getKey());
    }

    @Override
    public Observable<Boolean> setSelectedVmrIdBookConf(String vmrId) {
        return PrivateConfigCache.getInstance(mApplication).setStringValue(DBConfigItem.VMR_ID_BOOK_CONF.getKey(),
                vmrId);
    }

    @Override
    public void onClear() {
        // Only logs; nothing held by PrivateConfigCache is touched here.
        HCLog.i(TAG, "onClear");
    }
}
