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

/**
 * Caches the signed-in user's head portrait, looked up by the user uuid from LoginInfoCache.
 */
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
     * Download, save to DB, then read back from DB, so the cached value is the stored row and not
     * the raw download.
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
                    // Errors are only logged and never sent to the emitter, so a subscriber may
                    // wait with no value.
                    HCLog.e(TAG, "[loadMyHeadportraitFromUSG] " + error.toString());
                })
        );
    }

    @Override
    protected Observable<HeadPortraitInfoModel> forceLoad() {
        return Observable.create((ObservableOnSubscribe<HeadPortraitInfoModel>) emitter ->
                loadMyHeadportraitFromDB().map((Function<HeadPortraitInfoModel, Boolean>) myInfoModel -> {
                    emitter.onNext(myInfoModel);
                    return (StringUtil.isEmpty(myInfoModel.getUuid()));
                }).flatMap((Function<Boolean, ObservableSource<HeadPortraitInfoModel>>) hasData -> loadMyHeadportraitFromUSG()).subscribe(myInfoModel -> HCLog.i(TAG, ""), error -> HCLog.e(TAG, error.toString()))
        );
    }

    @Override
    protected void beforeSetNewCacheData(HeadPortraitInfoModel headPortraitInfoModel) {
        // The upload event fires only when an earlier value exists and differs, so the first load
        // posts nothing.
        if (getCacheData() != null && !getCacheData().isEqual(headPortraitInfoModel)) {
            HCLog.i(TAG, "EventBus post update MyHeadportraitCache.");
            EventBus.getDefault().post(new HeaderImageUploadState(true));
        } else {
            HCLog.i(TAG, "just update MyHeadportraitCache.");
        }
    }
}
