/*
 * Reads, writes and clears the current user's private configuration in a per-user database. Each
 * call first gets the user UUID through LoginInfoCache, then opens PrivateDB for that UUID and
 * runs one operation on it. All of this is wrapped in an Observable, so nothing happens until it
 * is subscribed. Only saving reports failures to the subscriber; query and delete just log them.
 */
package com.huawei.hwmbiz.setting.db.impl;

import android.app.Application;

import com.huawei.cloudlink.db.impl.PrivateDB;
import com.huawei.hwmbiz.exception.DBException;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmbiz.setting.DBPrivateConfigApi;
import com.huawei.hwmbiz.setting.cache.model.PrivateConfigModel;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class DBPrivateConfigImpl implements DBPrivateConfigApi {
    private static final String TAG = DBPrivateConfigImpl.class.getSimpleName();

    private Application mApplication;

    public DBPrivateConfigImpl(Application application) {
        this.mApplication = application;
    }

    /**
     * Synchronized, so concurrent callers reach ApiFactory one at a time.
     */
    public static synchronized DBPrivateConfigApi getInstance(Application application) {
        return ApiFactory.getInstance().getApiInstance(DBPrivateConfigImpl.class, application, false);
    }

    @Override
    public Observable<Boolean> savePrivateConfig(PrivateConfigModel privateConfigModel) {
        // The model is converted with toJSONArray before it is stored. Any failure along the chain
        // reaches the subscriber as a DBException built from the error text. Success emits true
        // through onNext, and no completion signal is sent.
        return Observable.create((ObservableEmitter<Boolean> emitter) -> LoginInfoCache.getInstance(mApplication).getUserUuidBlock()
                .flatMap(userUuid -> PrivateDB.getInstance(mApplication, userUuid).addUserConfigList(privateConfigModel.toJSONArray()))
                .subscribe(result -> emitter.onNext(true), throwable -> emitter.onError(new DBException(throwable.toString()))));
    }

    @Override
    public Observable<PrivateConfigModel> queryPrivateConfig() {
        // Each inner result becomes a model through PrivateConfigModel.newInstance. Errors are
        // only logged, so on failure the subscriber gets neither an item nor an error.
        return Observable.create((ObservableEmitter<PrivateConfigModel> emitter) -> LoginInfoCache.getInstance(mApplication).getUserUuidBlock()
                .flatMap(userUuid -> PrivateDB.getInstance(mApplication, userUuid).queryUserConfig(3, ""))
                .subscribe(tupResultJson ->
                        emitter.onNext(PrivateConfigModel.newInstance(tupResultJson, mApplication)), throwable -> HCLog.e(TAG, throwable.toString())));
    }

    @Override
    public Observable<Boolean> deleteAllPrivateConfig() {
        // Passes the same arguments that queryPrivateConfig uses. Emits true on success; errors
        // are only logged.
        return Observable.create((ObservableEmitter<Boolean> emitter) -> LoginInfoCache.getInstance(mApplication).getUserUuidBlock()
                .flatMap(userUuid -> PrivateDB.getInstance(mApplication, userUuid).delUserConfig(3, ""))
                .subscribe(result -> emitter.onNext(true), throwable -> HCLog.e(TAG, throwable.toString())));
    }
}
