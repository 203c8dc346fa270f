/*
 * Keeps a cached click-to-dial configuration (call mode, callback number, country) in step between
 * local storage and the server's ctds endpoint. A forced load reads the stored copy, downloads the
 * server copy, saves it locally and emits it, and falls back to the stored copy if any step fails.
 * Download and upload both wait for ContactRequestDepency to supply host, port and token before
 * sending the HTTP request. They map between the JSON callMode string and CtdConfigModel's integer
 * call type.
 */
package com.huawei.hwmbiz.login.cache;

import android.app.Application;

import com.huawei.hwmbiz.aspect.CheckToken;
import com.huawei.hwmbiz.aspect.TokenAspect;
import com.huawei.hwmbiz.contact.api.impl.ContactRequestDepency;
import com.huawei.hwmbiz.exception.BizException;
import com.huawei.hwmbiz.exception.Error;
import com.huawei.hwmbiz.exception.ServerException;
import com.huawei.hwmbiz.login.api.impl.CtdConfigImpl;
import com.huawei.hwmbiz.setting.cache.model.CtdConfigModel;
import com.huawei.hwmfoundation.cache.AbsCache;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import java.util.Locale;

import okhttp3.Headers;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

import rxhttp.wrapper.RxHttp;
import rxhttp.wrapper.RxHttp_JsonParam;
import rxhttp.wrapper.RxHttp_NoBodyParam;
import rxhttp.wrapper.exception.HttpStatusCodeException;

public class CtdConfigCache extends AbsCache<CtdConfigModel> {
    private static final String TAG = CtdConfigCache.class.getSimpleName();

    Application mApplication;

    /**
     * Instances come from ApiFactory's cache lookup for this class, not from direct construction;
     * the method is synchronized on the class.
     */
    public static synchronized CtdConfigCache getInstance(Application application) {
        return ApiFactory.getInstance().getCacheInstane(CtdConfigCache.class, application);
    }

    public CtdConfigCache(Application application) {
        super("loadCtdConfigM");
        this.mApplication = application;
    }

    @Override
    protected Observable<CtdConfigModel> forceLoad() {
        // The steps run in order: query local, download, save. Slot 0 is filled before the
        // download starts, so it is ready for the error handler if the download or the save fails.
        return Observable.<CtdConfigModel>create(localDataEmitter -> {
            // [0] holds the locally stored config, [1] the downloaded one
            final CtdConfigModel[] resultData = new CtdConfigModel[2];
            // Each value the save emits causes the downloaded model to be emitted. An error in any
            // of the three steps emits resultData[0] instead, which is the locally stored copy.
            CtdConfigImpl.getInstance(mApplication).queryCtdConfig()
                    .map(ret -> {
                        // The stored value is kept only as the fallback; the boolean returned just
                        // starts the next step.
                        resultData[0] = ret;
                        return true;
                    })
                    .flatMap(ret -> downloadCTDConfig())
                    .flatMap(ret -> {
                        // The server copy is recorded before saving, so the success handler emits
                        // it whatever value the save result carries.
                        resultData[1] = ret;
                        return CtdConfigImpl.getInstance(mApplication).saveCTDConfig(ret);
                    })
                    .subscribe(ret -> localDataEmitter.onNext(resultData[1]),
                                error -> localDataEmitter.onNext(resultData[0]));
        });
    }

    @Override
    protected void beforeSetNewCacheData(CtdConfigModel newData) {
    }

    @CheckToken
    public Observable<CtdConfigModel> downloadCTDConfig() {
        // Emits one CtdConfigModel parsed from a GET to the ctds endpoint, or an error.
        return Observable.<CtdConfigModel>create(emitter -> {
            HCLog.i(TAG, "[downloadCTDConfig] ");
            // The request can't be built until the dependency yields host, port and auth token; if
            // that wait fails, its error is passed straight on.
            ContactRequestDepency.waitContactRequestDepency(mApplication)
                    .subscribe(dependecy -> {
                        // Locale.ENGLISH makes %d format the port with ASCII digits whatever the
                        // device locale is.
                        RxHttp_NoBodyParam ctdConfigParam = RxHttp.get(String.format(Locale.ENGLISH,
                                "https://%s:%d/v1/usg/abs/ctds",
                                dependecy.getHost(), dependecy.getPort()))
                                .addHeader("X-Auth-Token", dependecy.getToken());
                        ctdConfigParam.asString().subscribe(json -> {
                            HCLog.i(TAG,"[downloadCTDConfig] succeed.");
                            JSONObject jsonObject = new JSONObject(json);
                            // Any callMode other than exactly "CallBack" maps to 0, so
                            // "DirectVoIP" gives 0 and "CallBack" gives 1. A missing key makes
                            // getString throw a JSONException, which RxJava routes to the error
                            // handler below, where it becomes an unknown-error BizException.
                            int callMode = jsonObject.getString("callMode").equals("CallBack") ? 1 : 0;
                            String exCode = jsonObject.getString("callBackNumber");
                            String countryCode = jsonObject.getString("country");
                            CtdConfigModel ctdEntity = new CtdConfigModel(callMode, exCode, countryCode);
                            emitter.onNext(ctdEntity);
                        }, e -> {
                            HCLog.e(TAG, "[downloadCTDConfig] failed: " + e.toString());
                            // HTTP status failures keep the status code and the x-request-id
                            // response header for tracing. Every other failure, parse errors
                            // included, becomes a generic setting error.
                            if(e instanceof  HttpStatusCodeException) {
                                HttpStatusCodeException httpStatusCodeException = (HttpStatusCodeException)e;
                                String errorCode = httpStatusCodeException.getStatusCode();
                                Headers headers = httpStatusCodeException.getResponseHeaders();
                                String traceId = headers.get("x-request-id");
                                emitter.onError(new ServerException(errorCode, traceId));
                            } else {
                                emitter.onError(new BizException(Error.Setting_BASIC_UnknownError));
                            }
                        });
                    }, e -> {
                        HCLog.e(TAG,  e.toString());
                        emitter.onError(e);
                    });
        });
    }

    @CheckToken
    public Observable<Boolean> uploadCTDConfig(CtdConfigModel ctdModel) {
        // Emits true when the PUT succeeds and false when it fails, instead of signalling an
        // error.
        return Observable.<Boolean>create(emitter -> {
            HCLog.i(TAG, "[uploadCTDConfig] ");
            ContactRequestDepency.waitContactRequestDepency(mApplication)
                    .subscribe(dependecy -> {
                        // callType 0 is sent as "DirectVoIP" and any other value as "CallBack". A
                        // type of 2 is therefore uploaded as "CallBack" and comes back from
                        // downloadCTDConfig as 1.
                        RxHttp_JsonParam ctdConfigParam = RxHttp.putJson(String.format(Locale.ENGLISH,
                                "https://%s:%d/v1/usg/abs/ctds",
                                dependecy.getHost(), dependecy.getPort()))
                                .addHeader("X-Auth-Token", dependecy.getToken())
                                .setJsonParams(new JSONObject()
                                        .put("country", ctdModel.getCountry())
                                        .put("callMode", ctdModel.getCallType() == 0 ? "DirectVoIP" : "CallBack")
                                        .put("callBackNumber", ctdModel.getCallbackNumber()).toString());
                        ctdConfigParam.asString().subscribe(json -> {
                            HCLog.i(TAG, "[uploadCTDConfig] succeed.");
                            emitter.onNext(true);
                        }, e -> {
                            HCLog.e(TAG, "[uploadCTDConfig] failed: " + e.toString());
                            emitter.onNext(false);
                        });
                    }, e -> {
                        HCLog.e(TAG, e.toString());
                    });
        });
    }

    /**
     * Delegates to the same CtdConfigImpl save that forceLoad uses after a download.
     */
    public Observable<Boolean> saveCTDConfig(CtdConfigModel model) {
        return CtdConfigImpl.getInstance(mApplication).saveCTDConfig(model);
    }
}
