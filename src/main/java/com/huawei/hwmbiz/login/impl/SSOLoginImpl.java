/*
 * Fetches the single sign-on authorization URL for a company domain or a user name.
 * ssoLoginRequest first waits for the cached login setting to learn the server address. It then
 * sends an HTTP GET to the URL built by buildUrl and emits the "authorizeUrl" field of the JSON
 * reply. Before a failure reaches the caller, it is mapped to BizException or ServerException,
 * except a cache failure, which is forwarded unchanged.
 */
package com.huawei.hwmbiz.login.impl;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.hwmbiz.exception.BizException;
import com.huawei.hwmbiz.exception.Error;
import com.huawei.hwmbiz.exception.ServerException;
import com.huawei.hwmbiz.login.SSOLoginApi;
import com.huawei.hwmbiz.login.cache.LoginSettingCache;
import com.huawei.hwmbiz.login.model.SSOLoginType;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import org.json.JSONObject;

import rxhttp.wrapper.RxHttp;
import rxhttp.wrapper.exception.HttpStatusCodeException;

public class SSOLoginImpl implements SSOLoginApi {
    private static final String TAG = SSOLoginImpl.class.getSimpleName();

    private Application mApplication;

    /**
     * Ends with "?" so buildUrl can append the query parameters directly after it.
     */
    private static final String SSO_LOGIN_PATH = "/v1/usg/acs/authorizeinfo?";

    public SSOLoginImpl(Application application) {
        this.mApplication = application;
    }

    public static synchronized SSOLoginApi getInstance(Application application) {
        return ApiFactory.getInstance().getApiInstance(SSOLoginImpl.class, application, true);
    }

    @Override
    public Observable<String> ssoLoginRequest(String domain, SSOLoginType loginType) {
        return Observable.create(emitter -> {
            // A null or empty domain fails with an argument error before any cache or network
            // access.
            if (TextUtils.isEmpty(domain)) {
                emitter.onError(new BizException(Error.Common_Api_ArgsError));
                return;
            }
            // The HTTP request is nested inside the cache subscription, so it is sent only once
            // the server address is known.
            LoginSettingCache.getInstance(mApplication).getCacheDataAsyncBlock().subscribe(setting -> {
                RxHttp.get(buildUrl(setting.getServerAddress(), domain, loginType))
                        .asString()
                        .subscribe(
                                result -> {
                                    HCLog.i(TAG, "sso login return");
                                    // If the body is not JSON or lacks authorizeUrl, the exception
                                    // thrown here is routed by RxJava to the error handler below,
                                    // where it becomes Common_Api_ServerUnknowError.
                                    JSONObject object = new JSONObject(result);
                                    emitter.onNext(object.getString("authorizeUrl"));
                                },
                                t -> {
                                    HCLog.e(TAG, "sso login error :" + t.toString());
                                    if (t instanceof HttpStatusCodeException) {
                                        HttpStatusCodeException exception = (HttpStatusCodeException) t;
                                        // This one error code maps to
                                        // Login_SSOLogin_RequestUrlNoSupport; any other HTTP
                                        // status error becomes a ServerException carrying the
                                        // status code and the X-Request-Id response header.
                                        if (exception.getErrorCode().equals("USG.206010023")) {
                                            emitter.onError(new BizException(Error.Login_SSOLogin_RequestUrlNoSupport));
                                        } else {
                                            emitter.onError(new ServerException(exception.getStatusCode(),
                                                    exception.getResponseHeaders().get("X-Request-Id")));
                                        }
                                        return;
                                    }
                                    // Any throwable that is not an HttpStatusCodeException is
                                    // reported as Common_Api_ServerUnknowError.
                                    emitter.onError(new BizException(Error.Common_Api_ServerUnknowError));
                                }
                        );
            }, throwable -> {
                HCLog.e(TAG, throwable.toString());
                emitter.onError(throwable);
            });

        });
    }

    private String buildUrl(String serverAddress, String domain, SSOLoginType loginType) {
        StringBuilder builder = new StringBuilder();
        // The input goes into the domain parameter for company-domain login and into username for
        // every other type, with the other parameter left empty. For example, "acme" gives
        // domain=acme&username= in the first case and domain=&username=acme in the second, both
        // followed by clientType=1, and values are appended as given, without URL encoding.
        if (loginType == SSOLoginType.ssoLoginTypeCompanyDomain) {
            builder.append("https://");
            builder.append(serverAddress);
            builder.append(SSO_LOGIN_PATH);
            builder.append("domain=");
            builder.append(domain);
            builder.append("&username=");
            builder.append("&clientType=1");
        } else {
            builder.append("https://");
            builder.append(serverAddress);
            builder.append(SSO_LOGIN_PATH);
            builder.append("domain=");
            builder.append("&username=");
            builder.append(domain);
            builder.append("&clientType=1");
        }
        return builder.toString();
    }
}
