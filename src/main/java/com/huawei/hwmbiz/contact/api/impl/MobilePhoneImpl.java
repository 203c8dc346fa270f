/*
 * Sends an SMS verification code to a mobile number and binds that number to the signed-in
 * account, using two JSON requests to the server located through ContactRequestDepency. Both
 * methods first check the number with the same local format test. They then wait for MyInfoCache
 * data and the request dependency before calling RxHttp. The number is always sent with a "+86"
 * prefix. After a successful bind, the cached user info is reloaded from the server without being
 * awaited.
 */
package com.huawei.hwmbiz.contact.api.impl;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.hwmbiz.aspect.CheckToken;
import com.huawei.hwmbiz.contact.api.MobilePhoneApi;
import com.huawei.hwmbiz.contact.cache.MyInfoCache;
import com.huawei.hwmbiz.exception.BizException;
import com.huawei.hwmbiz.exception.Error;
import com.huawei.hwmbiz.exception.ServerException;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import rxhttp.wrapper.RxHttp;
import rxhttp.wrapper.exception.HttpStatusCodeException;

public class MobilePhoneImpl implements MobilePhoneApi {
    private static final String TAG = MobilePhoneImpl.class.getSimpleName();

    private Application mApplication;

    public MobilePhoneImpl(Application application) {
        this.mApplication = application;
    }

    /**
     * Instances come from ApiFactory, keyed by this class and the application.
     */
    public static synchronized MobilePhoneApi getInstance(Application application) {
        return ApiFactory.getInstance().getApiInstance(MobilePhoneImpl.class, application, true);
    }

    @CheckToken
    @Override
    public Observable<String> sendVerifyCode(String phoneNum) {
        // Validation fails fast, before any cache or network work. Null or "" gives
        // Contact_PHONE_NUM_Empty, and a number failing checkPhoneNumFormat gives
        // Contact_PHONE_NUM_FormatError. The return keeps the request from starting after onError.
        return Observable.create(emitter -> {
            if (TextUtils.isEmpty(phoneNum)) {
                emitter.onError(new BizException(Error.Contact_PHONE_NUM_Empty));
                return;
            }

            if (!checkPhoneNumFormat(phoneNum)) {
                emitter.onError(new BizException(Error.Contact_PHONE_NUM_FormatError));
                return;
            }

            final String[] displayName = new String[1];
            // MyInfoCache must deliver the user info before the dependency wait begins. A failure
            // in either step reaches the outer error handler and is passed on unchanged.
            MyInfoCache.getInstance(mApplication).getCacheDataAsyncBlock().flatMap(
                myInfoModel -> {
                    displayName[0] = myInfoModel.getName();
                    return ContactRequestDepency.waitContactRequestDepency(mApplication);
                }).subscribe(
                    depency -> {
                        HCLog.i(TAG, "[sendVerifyCode] start.");
                        String token = depency.getToken();
                        String url = String.format(Locale.ENGLISH, "https://%s:%d/v1/usg/dcs/member/verification-code", depency.getHost(), depency.getPort());
                        // For phone "13812345678" the body is {"contact":"+8613812345678"}. The
                        // raw response string is emitted to the caller, and the Observable does
                        // not complete.
                        RxHttp.postJson(url)
                            .addHeader("X-Auth-Token", token)
                            .setJsonParams(new JSONObject()
                                .put("contact", "+86" + phoneNum).toString())
                            .asString()
                            .subscribe(result -> {
                                HCLog.i(TAG, "[sendVerifyCode] get response.");
                                emitter.onNext(result);
                            }, error -> {
                                HCLog.e(TAG, "[sendVerifyCode] failed: " + error.toString());
                                // HTTP status errors become ServerException with the x-request-id
                                // header. Other errors pass through unchanged.
                                if (error instanceof HttpStatusCodeException) {
                                    HttpStatusCodeException exception = (HttpStatusCodeException) error;
                                    emitter.onError(new ServerException(exception.getStatusCode(),
                                            exception.getResponseHeaders().get("x-request-id")));
                                } else {
                                    emitter.onError(error);
                                }
                            });
                    }, error -> {
                        HCLog.e(TAG, "[sendVerifyCode] get my info failed:" + error.toString());
                        emitter.onError(error);
                    });
        });
    }

    @CheckToken
    @Override
    public Observable<String> bindPhone(String phoneNum, String verifyCode) {
        // Same validation order as sendVerifyCode, so an empty or malformed number never reaches
        // the server.
        return Observable.create(emitter -> {
            if (TextUtils.isEmpty(phoneNum)) {
                emitter.onError(new BizException(Error.Contact_PHONE_NUM_Empty));
                return;
            }

            if (!checkPhoneNumFormat(phoneNum)) {
                emitter.onError(new BizException(Error.Contact_PHONE_NUM_FormatError));
                return;
            }

            final String[] displayName = new String[1];
            MyInfoCache.getInstance(mApplication).getCacheDataAsyncBlock().flatMap(
                myInfoModel -> {
                    displayName[0] = myInfoModel.getName();
                    return ContactRequestDepency.waitContactRequestDepency(mApplication);
                }).subscribe(
                    depency -> {
                        HCLog.i(TAG, "[bindPhone] start.");
                        String token = depency.getToken();
                        String url = String.format(Locale.ENGLISH, "https://%s:%d/v1/usg/dcs/member/contact", depency.getHost(), depency.getPort());
                        // The PUT body carries the "+86"-prefixed number, the code as entered, and
                        // the fixed country value "chinaPR".
                        RxHttp.putJson(url)
                                .addHeader("X-Auth-Token", token)
                                .setJsonParams(new JSONObject()
                                        .put("contact", "+86" + phoneNum)
                                        .put("verificationCode", verifyCode)
                                        .put("country", "chinaPR").toString())
                                .asString()
                                .subscribe(result -> {
                                    HCLog.i(TAG, "[bindPhone] get response.");
                                    // The info reload is started but not awaited; the bind result
                                    // is emitted right after. The reload's outcome is only logged.
                                    MyInfoCache.getInstance(mApplication).loadMyInfoFromUSG()
                                            .subscribe(info -> HCLog.e(TAG, "[bindPhone] load myinfo from usg success."),
                                                    error -> HCLog.e(TAG, "[bindPhone] load myinfo from usg failed:" + error.toString()));
                                    emitter.onNext(result);
                                }, error -> {
                                    HCLog.e(TAG, "[bindPhone] failed: " + error.toString());
                                    if (error instanceof HttpStatusCodeException) {
                                        HttpStatusCodeException exception1 = (HttpStatusCodeException) error;
                                        // The status code is compared as a string. "400" is
                                        // reported as a wrong verification code, and every other
                                        // status becomes a ServerException with the x-request-id
                                        // header.
                                        if (exception1.getStatusCode().equals("400")) {
                                            emitter.onError(new BizException(Error.Contact_PHONE_NUM_VerifyCodeError));
                                        } else {
                                            emitter.onError(new ServerException(exception1.getStatusCode(),
                                                    exception1.getResponseHeaders().get("x-request-id")));
                                        }
                                    } else {
                                        emitter.onError(error);
                                    }
                                });
                    }, error -> {
                        HCLog.e(TAG, "[bindPhone] get my info failed:" + error.toString());
                        emitter.onError(error);
                    });
        });
    }

    /**
     * Expects a non-null number; both callers rule out null and "" first. Any length other than 11
     * is rejected before the regex is compiled.
     */
    private boolean checkPhoneNumFormat(String phoneNumber) {
        if (phoneNumber.length() != 11)
            return false;

        // The number must start with 1, have its second and third digits within the listed groups,
        // and end with exactly eight digits. For example, "13812345678" passes: "1", then "38" for
        // [3|5|8][\d], then "12345678". "17912345678" fails because [7][^9] rejects 9 after 7.
        String regex = "^[1](([3|5|8][\\d])|([4][4,5,6,7,8,9])|([6][2,5,6,7])|([7][^9])|([9][1,8,9]))[\\d]{8}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }

}
