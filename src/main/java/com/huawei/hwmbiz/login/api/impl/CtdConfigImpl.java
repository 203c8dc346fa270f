/*
 * Implements CtdConfigApi on top of CtdConfigCache and the per-user PrivateDB. saveCTDConfig and
 * queryCtdConfig first resolve the user UUID from LoginInfoCache and then write to or read from
 * that user's private database. The getters read the cached model on a sub-thread scheduler and
 * emit one field. The setters change the cached model, call TokenAspect.authPoint directly with a
 * prebuilt static join point, upload through the cache and save locally only when the upload
 * confirms. A static initializer builds those join-point descriptors when the class loads.
 */
package com.huawei.hwmbiz.login.api.impl;

import android.app.Application;

import com.huawei.cloudlink.db.impl.PrivateDB;
import com.huawei.hwmbiz.aspect.TokenAspect;
import com.huawei.hwmbiz.exception.DBException;
import com.huawei.hwmbiz.login.api.CtdConfigApi;
import com.huawei.hwmbiz.login.cache.CtdConfigCache;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmbiz.setting.cache.model.CtdConfigModel;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CtdConfigImpl implements CtdConfigApi {
    private static final String TAG = CtdConfigImpl.class.getSimpleName();

    /**
     * Used to look up the LoginInfoCache, PrivateDB and CtdConfigCache singletons for every call.
     */
    private Application mApplication;

    public CtdConfigImpl(Application mApplication) {
        this.mApplication = mApplication;
    }

    /**
     * Instances are obtained from ApiFactory rather than by calling the constructor directly.
     */
    public static synchronized CtdConfigApi getInstance(Application application) {
        return ApiFactory.getInstance().getApiInstance(CtdConfigImpl.class, application, true);
    }

    @Override
    public Observable<Boolean> saveCTDConfig(CtdConfigModel ctdConfigModel) {
        // Emits true once after the config JSON is written to the current user's private database;
        // the emitter never calls onComplete.
        return Observable.create(e ->
                LoginInfoCache.getInstance(mApplication).getUserUuidBlock()
                        .flatMap(userUUID -> PrivateDB.getInstance(mApplication, userUUID)
                                .addUserConfigList(ctdConfigModel.toJSONArray()))
                        .subscribe(result -> e.onNext(true), errorMsg ->
                                e.onError(new DBException(errorMsg.toString()))));
    }

    @Override
    public Observable<CtdConfigModel> queryCtdConfig() {
        return Observable.create(e ->
                LoginInfoCache.getInstance(mApplication).getUserUuidBlock()
                        .flatMap(userUUID ->
                                PrivateDB.getInstance(mApplication, userUUID)
                                        .queryUserConfig(3, ""))
                        .subscribe(ctdConfigModel ->
                                        e.onNext(CtdConfigModel.newInstance(ctdConfigModel, mApplication)),
                                errorMsg -> HCLog.e(TAG, errorMsg.toString())));
    }

    @Override
    public Observable<Integer> getCallType() {
        // Emits the call type from the cached model; if reading the cache fails, nothing is
        // emitted and the error is only logged.
        return Observable.create(e ->
                CtdConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
                        .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                        .subscribe(
                                model -> e.onNext(model.getCallType()),
                                err -> HCLog.e(TAG, "[getCallType]: " + err.toString())));
    }

    /**
     * Filled in by initJoinPoints from the static block, so it is set before any instance can call
     * setCallType.
     */
    private static JoinPoint.StaticPart callTypeJoinPoint = null;

    @Override
    public Observable<Boolean> setCallType(int value) {
        return Observable.create(e -> {
            // The one-element array carries the model from the first flatMap to the second,
            // because lambdas can only capture effectively final locals.
            final CtdConfigModel[] ctdConfigModel = new CtdConfigModel[1];
            CtdConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .flatMap(cModel -> {
                        ctdConfigModel[0] = cModel;
                        ctdConfigModel[0].setCallType(value);
                        // Builds a join point with this object as caller, the cache as target and
                        // the updated model as argument, and passes it to the TokenAspect advice
                        // right before the upload call.
                        JoinPoint pointcut = Factory.makeJP(callTypeJoinPoint, this,
                                CtdConfigCache.getInstance(mApplication), ctdConfigModel[0]);
                        TokenAspect.aspectOf().authPoint(pointcut);
                        return CtdConfigCache.getInstance(mApplication).uploadCTDConfig(ctdConfigModel[0]);
                    }).flatMap(isUpdate -> {
                        // Only a confirmed upload is saved locally. Otherwise the chain emits
                        // false.
                        if (isUpdate) {
                            return CtdConfigCache.getInstance(mApplication)
                                    .saveCTDConfig(ctdConfigModel[0]);
                        } else {
                            return Observable.just(false);
                        }
                    })
                    .subscribe(getResult -> {
                        // A null or false save result gives false, and the error handler below
                        // also emits false, so callers never receive an error from this
                        // Observable.
                        if (getResult != null && getResult) {
                            e.onNext(true);
                        } else {
                            e.onNext(false);
                        }
                    }, errorMessage -> e.onNext(false));
        });
    }

    @Override
    public Observable<String> getCallbackNumber() {
        // Same pattern as getCallType, emitting the callback number field instead.
        return Observable.create(e ->
                CtdConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
                        .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                        .subscribe(
                                model -> e.onNext(model.getCallbackNumber()),
                                err -> HCLog.e(TAG, "[getCallbackNumber]: " + err.toString())));
    }

    private static JoinPoint.StaticPart callbackNumberJoinPoint = null;

    @Override
    public Observable<Boolean> setCallbackNumber(String callbackNumber) {
        return Observable.create(e -> {
            // Follows the same upload-then-save sequence as setCallType, changing the callback
            // number instead of the call type.
            final CtdConfigModel[] ctdConfigModel = new CtdConfigModel[1];
            CtdConfigCache.getInstance(mApplication).getCacheDataAsyncBlock()
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .flatMap(cModel -> {
                        ctdConfigModel[0] = cModel;
                        ctdConfigModel[0].setCallbackNumber(callbackNumber);
                        JoinPoint pointcut = Factory.makeJP(callbackNumberJoinPoint, this,
                                CtdConfigCache.getInstance(mApplication), ctdConfigModel[0]);
                        TokenAspect.aspectOf().authPoint(pointcut);
                        return CtdConfigCache.getInstance(mApplication).uploadCTDConfig(ctdConfigModel[0]);
                    }).flatMap(isUpdate -> {
                        // Saves locally only when the upload reports an update; otherwise the
                        // chain emits false.
                        if (isUpdate) {
                            return CtdConfigCache.getInstance(mApplication)
                                    .saveCTDConfig(ctdConfigModel[0]);
                        } else {
                            return Observable.just(false);
                        }
                    })
                    .subscribe(getResult -> {
                        if (getResult != null && getResult) {
                            e.onNext(true);
                        } else {
                            e.onNext(false);
                        }
                    }, errorMessage -> e.onNext(false));
        });
    }

    /**
     * AspectJ_generation
     */
    private static void initJoinPoints() {
        // The factory is keyed by the source file name and this class, and it produces the static
        // join-point parts used by both setters.
        Factory factory = new Factory("CtdConfigImpl.java", CtdConfigImpl.class);
        // Describes a method call to CtdConfigCache.uploadCTDConfig(CtdConfigModel ctdModel)
        // returning Observable; the two descriptors differ only in their trailing number.
        callTypeJoinPoint = factory.makeSJP(JoinPoint.METHOD_CALL,
                factory.makeMethodSig("1", "uploadCTDConfig",
                        "com.huawei.hwmbiz.login.cache.CtdConfigCache",
                        "com.huawei.hwmbiz.setting.cache.model.CtdConfigModel", "ctdModel",
                        "", "io.reactivex.Observable"), 60);
        callbackNumberJoinPoint = factory.makeSJP(JoinPoint.METHOD_CALL,
                factory.makeMethodSig("1", "uploadCTDConfig",
                        "com.huawei.hwmbiz.login.cache.CtdConfigCache",
                        "com.huawei.hwmbiz.setting.cache.model.CtdConfigModel", "ctdModel",
                        "", "io.reactivex.Observable"), 96);
    }

    static {
        // Runs once when the class loads, so both static join-point parts exist before any setter
        // uses them.
        initJoinPoints();
    }
}
