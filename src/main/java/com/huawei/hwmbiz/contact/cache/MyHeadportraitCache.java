/*
 * Caches the signed-in user's head-portrait record, keyed by the user uuid from LoginInfoCache. A
 * forced load emits the database record first, then always downloads from the server, saves the
 * download to the database and re-reads it. The cached and emitted value is therefore the stored
 * copy. beforeSetNewCacheData posts HeaderImageUploadState only when an earlier cached value
 * differs from the new one.
 */
package com.huawei.hwmbiz.contact.cache;

import android.app.Application;

import com.huawei.hwmbiz.contact.api.impl.HeadPortraitInfoImpl;
import com.huawei.hwmbiz.contact.cache.model.HeadPortraitInfoModel;
import com.huawei.hwmbiz.contact.db.impl.HeadPortraitInfoDBImpl;
import com.huawei.hwmbiz.eventbus.HeaderImageUploadState;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmfoundation.cache.AbsCache;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

public class MyHeadportraitCache extends AbsCache<HeadPortraitInfoModel> {
    private static final String TAG = "MyHeadportraitCache";
    private Application application;

    private MyHeadportraitCache(Application application) {
        super(TAG);
        this.application = application;
    }

    public static synchronized MyHeadportraitCache getInstance(Application application) {
        return ApiFactory.getInstance().getCacheInstane(MyHeadportraitCache.class, application);
    }

    private Observable<HeadPortraitInfoModel> loadMyHeadportraitFromDB() {
        return LoginInfoCache.getInstance(application).getUserUuidBlock().flatMap((Function<String, ObservableSource<HeadPortraitInfoModel>>) s -> HeadPortraitInfoDBImpl.getInstance(application).queryHeadPortraitInfo(s));
    }

    /**
     * The success flag from saveHeadPortraitInfo is not checked; the record is re-read from the
     * database in either case, and that re-read value is cached and emitted.
     */
    public Observable<HeadPortraitInfoModel> loadMyHeadportraitFromUSG() {
        return Observable.create((ObservableOnSubscribe<HeadPortraitInfoModel>) emitter ->
                LoginInfoCache.getInstance(application).getUserUuidBlock()
                        .flatMap((Function<String, ObservableSource<HeadPortraitInfoModel>>) s -> HeadPortraitInfoImpl.getInstance(application).downloadHeadPortrait(s))
                        .flatMap((Function<HeadPortraitInfoModel, ObservableSource<Boolean>>) headPortraitInfo -> HeadPortraitInfoDBImpl.getInstance(application).saveHeadPortraitInfo(headPortraitInfo))
                        .flatMap((Function<Boolean, ObservableSource<HeadPortraitInfoModel>>) success -> loadMyHeadportraitFromDB()).subscribe(headPortraitInfo -> {
                    HCLog.i(TAG, "[loadMyHeadportraitFromUSG] succeed.");
                    setCacheData(headPortraitInfo);
                    emitter.onNext(headPortraitInfo);
                }, error -> {
                    // Errors are logged and passed on to the emitter.
                    HCLog.e(TAG, "[loadMyHeadportraitFromUSG] " + error.toString());
                    emitter.onError(error);
                })
        );
    }

    @Override
    protected Observable<HeadPortraitInfoModel> forceLoad() {
        // Set once the DB value is emitted; a later server failure is then only logged. When the DB
        // query fails, the server load still runs and its value or error reaches the subscriber.
        final boolean[] loadedFromDB = {false};
        // The flag array is created once per forceLoad call, outside create, so every subscription
        // to the returned Observable shares it.
        return Observable.create((ObservableOnSubscribe<HeadPortraitInfoModel>) emitter ->
                loadMyHeadportraitFromDB().map((Function<HeadPortraitInfoModel, Boolean>) myInfoModel -> {
                    loadedFromDB[0] = true;
                    emitter.onNext(myInfoModel);
                    return (StringUtil.isEmpty(myInfoModel.getUuid()));
                }).onErrorReturnItem(true).flatMap((Function<Boolean, ObservableSource<HeadPortraitInfoModel>>) hasData -> loadMyHeadportraitFromUSG()).subscribe(myInfoModel -> {
                    if (!loadedFromDB[0]) {
                        emitter.onNext(myInfoModel);
                    }
                }, error -> {
                    HCLog.e(TAG, error.toString());
                    if (!loadedFromDB[0]) {
                        emitter.onError(error);
                    }
                })
        );
    }

    @Override
    protected void beforeSetNewCacheData(HeadPortraitInfoModel headPortraitInfoModel) {
        // No event is posted on the first set, while the cache is still null, nor when isEqual
        // reports the new record unchanged.
        if (getCacheData() != null && !getCacheData().isEqual(headPortraitInfoModel)) {
            HCLog.i(TAG, "EventBus post update MyHeadportraitCache.");
            EventBus.getDefault().post(new HeaderImageUploadState(true));
        } else {
            HCLog.i(TAG, "just update MyHeadportraitCache.");
        }
    }
}
