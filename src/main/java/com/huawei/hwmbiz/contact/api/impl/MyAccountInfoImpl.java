/*
 * Fetches the signed-in member's corporation name over HTTPS. It first waits for connection
 * details (host, port and token) from ContactRequestDepency. It then sends a GET request with the
 * token in the X-Auth-Token header, parses the JSON reply and emits its corp.name value. A failure
 * at either stage is logged and passed on through onError.
 */
package com.huawei.hwmbiz.contact.api.impl;

import android.app.Application;

import com.huawei.hwmbiz.aspect.CheckToken;
import com.huawei.hwmbiz.contact.api.MyAccountInfoApi;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import java.util.Locale;

import org.json.JSONObject;

import rxhttp.wrapper.RxHttp;

public class MyAccountInfoImpl implements MyAccountInfoApi{

    private static final String TAG = MyAccountInfoImpl.class.getSimpleName();
    private Application mApplication;

    public MyAccountInfoImpl(Application application) {
        mApplication = application;
    }

    /**
     * Hands out the instance held by ApiFactory instead of building a new one; synchronized so
     * that concurrent first calls reach the factory one at a time.
     */
    public static synchronized MyAccountInfoApi getInstance(Application application) {
        return ApiFactory.getInstance().getApiInstance(MyAccountInfoImpl.class, application, true);
    }

    @Override
    @CheckToken
    public Observable<String> getMyCorpName() {
        return Observable.create(emitter -> {
            HCLog.i(TAG,"[getMyCorpName] ");

            ContactRequestDepency.waitContactRequestDepency(mApplication).subscribe(dependency -> {
                RxHttp.get(String.format(Locale.ENGLISH, "https://%s:%d/v1/usg/dcs/member", dependency.getHost(), dependency.getPort()))
                        .addHeader("X-Auth-Token",dependency.getToken())
                        .asString()
                        .subscribe(s -> {
                            JSONObject data = new JSONObject(s);
                            HCLog.i(TAG,"[getMyCorpName] succeed ");
                            // If corp or name is missing, a JSONException is thrown inside this
                            // consumer, and RxJava routes it to the error consumer below.
                            String myCorpName = data.getJSONObject("corp").getString("name");
                            emitter.onNext(myCorpName);
                        }, throwable -> {
                            HCLog.e(TAG, "[getMyCorpName] failed: " + throwable.toString());
                            emitter.onError(throwable);
                        });

            }, throwable -> {
                HCLog.e(TAG,throwable.toString());
                emitter.onError(throwable);
            });
        });
    }



}
