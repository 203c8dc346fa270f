/*
 * Joins a meeting from a link that carries a conference ID and an optional random token.
 * actionPerformed refuses while a conference or call is active, then validates the ID as digits
 * and the random as letters or digits, or empty. After cached login settings load, it queries the
 * management server's auth endpoint, using the logged-in or anonymous variant according to login
 * state. From the JSON reply, siteUrl, random and idPrefix are handed, with the same callback, to
 * RandomLinkJoinConfAction, which performs the join. Missing values and HTTP errors are reported
 * to the callback and recorded as join-conf events.
 */
package com.huawei.cloudlink.openapi.api.impl;

import android.text.TextUtils;

import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.cloudlink.openapi.api.param.JoinConfParam;
import com.huawei.cloudlink.openapi.api.param.RandomJoinConfParam;
import com.huawei.hwmbiz.impl.IAction;
import com.huawei.hwmbiz.login.cache.LoginSettingCache;
import com.huawei.hwmbiz.login.cache.LoginStatusCache;
import com.huawei.hwmbiz.login.model.LoginSetting;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.wrapper.RxHttp;
import rxhttp.wrapper.exception.HttpStatusCodeException;

@OpenSdkClass(name = "LinkJoinConfAction")
public class LinkJoinConfAction implements IAction {
    private static final String TAG = JoinConfAction.class.getSimpleName();
    /**
     * Must be a RandomJoinConfParam; the constructor's cast throws otherwise.
     */
    private RandomJoinConfParam randomParam;
    private HwmCancelableCallBack<Void> callback;

    /**
     * Parsed reply fields; parseRandomInfo fills each with an empty string when its key is absent.
     */
    private static class RandomSiteInfo {
        String random = null;
        String siteUrl = null;
        String idPrefix = null;
    }

    public LinkJoinConfAction(JoinConfParam param, HwmCancelableCallBack<Void> joinConfCallback) {
        this.randomParam = (RandomJoinConfParam) param;
        this.callback = joinConfCallback;
    }

    /**
     * 处理会议id中有非数字字符通知
     */
    private void reportIdNotDigits() {
        callback.onFailed(com.huawei.hwmbiz.exception.Error.Common_Api_ArgsError.getCode(),
                "会议id只能由数字组成！");
    }

    /**
     * 处理random中有非字母数字字符通知
     */
    private void reportRandomInvalid() {
        callback.onFailed(com.huawei.hwmbiz.exception.Error.Common_Api_ArgsError.getCode(),
                "Random只能由字母或数字组成！");
    }

    /**
     * 处理查询参数失败通知
     */
    private void reportQueryFailed() {
        callback.onFailed(com.huawei.hwmbiz.exception.Error.Common_Api_ServerUnknowError.getCode(),
                "查询链接入会参数失败！");
    }

    @Override
    public void actionPerformed() {
        // An active conference or call stops the attempt with -1 before any validation or network
        // work.
        if (SDK.getConfMgrApi().isInConf() || SDK.getCallApi().isInCall()) {
            if (callback != null) {
                callback.onFailed(-1, "conf or call has existed");
            }
            HCLog.i(TAG, "LinkJoinConfAction join conf failed since conf or call has existed");
            return;
        }
        HCLog.i(TAG, " userClick enter conf "
                + "by id confId: " + StringUtil.formatString(randomParam.getConfId()));
        SDK.getUtilsApi().startEvent("ut_index_common_join_conf");

        // Validation failures are posted to the main thread and stop the attempt without a
        // request.
        if (!StringUtil.onlyContainNum(randomParam.getConfId())) {
            HCLog.i(TAG, "confId contain other character");
            if (callback != null) {
                HwmContext.getInstance().runOnMainThread(() -> reportIdNotDigits());
            }
            return;
        }

        // An empty random is allowed. For example, "ab12" and "" pass, while "ab-1" is rejected.
        if (!StringUtil.onlyContainNumOrLetter(randomParam.getRandom()) && !TextUtils.isEmpty(randomParam.getRandom())) {
            HCLog.i(TAG, "random contains illegal character!");
            if (callback != null) {
                HwmContext.getInstance().runOnMainThread(() -> reportRandomInvalid());
            }
            return;
        }

        // The two %s placeholders take the server host and port in requestRandomInfo. Logged-in
        // users hit authConf; others hit the anonymous auth endpoint.
        String sUrl = LoginStatusCache.isLogin() ? "https://%s:%s/v1/mmc/management/conferences/authConf" : "https://%s:%s/v1/mmc/management/conferences/anonymous/auth";
        // The HTTP request starts only after the cached login settings are available. The reply is
        // handled on the main thread.
        LoginSettingCache.getInstance(Utils.getApp()).getCacheDataAsyncBlock()
                .flatMap(loginSetting -> requestRandomInfo(sUrl, loginSetting))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onRandomResponse(response), error -> onRandomError(error));
    }

    /**
     * Sends a GET with the random in the X-Password header and the conference ID as the
     * conferenceID parameter, and returns the body as a string.
     */
    private ObservableSource<String> requestRandomInfo(String sUrl, LoginSetting loginSetting) throws Exception {
        return RxHttp.get(String.format(Locale.ENGLISH, sUrl, HWMSdk.getSdkConfig().getServerAddress(),
                HWMSdk.getSdkConfig().getServerPortIntValue()))
                .setHeader("X-Password", randomParam.getRandom())
                .setHeader("Content-Type", "application/json")
                .add("conferenceID", randomParam.getConfId()).asString();
    }

    private void onRandomResponse(String response) throws Exception {
        // A JSONException thrown here is handed by RxJava's lambda subscriber to the error
        // consumer, so it ends in handleRandomError.
        joinWithRandomInfo(response);
    }

    private void onRandomError(Throwable throwable) throws Exception {
        HCLog.e(TAG, throwable.toString());
        handleRandomError(throwable);
    }

    /**
     * A numeric code is extracted only from an HTTP status error whose code starts with "MMC.".
     * For example, "MMC.12345" becomes 12345. Anything else reports -1. The remainder must parse
     * as an int for parseInt. The join-conf event is recorded whether or not a callback exists.
     */
    private void handleRandomError(Throwable error) {
        String errorCode = "";

        if (error instanceof HttpStatusCodeException) {
            HttpStatusCodeException hsce = (HttpStatusCodeException) error;
            if (!TextUtils.isEmpty(hsce.getErrorCode())
                    && hsce.getErrorCode().startsWith("MMC.")) {
                errorCode = hsce.getErrorCode().substring(4);
            }
        } else {
            HCLog.e(TAG, error.toString());
        }

        if (callback != null) {
            if (!TextUtils.isEmpty(errorCode)) {
                callback.onFailed(Integer.parseInt(errorCode), "");
            } else {
                callback.onFailed(-1, "");
            }
        }

        Foundation.getUTHandle().addUTCommonJoinConf(
                randomParam.getConfId(), 5, errorCode, "查询random失败");
    }

    private void joinWithRandomInfo(String response) throws JSONException {
        JSONObject jsonObj = new JSONObject(response);
        RandomSiteInfo info = parseRandomInfo(jsonObj);
        // Both random and siteUrl must be non-empty; idPrefix may be empty and is passed on as is.
        if (TextUtils.isEmpty(info.random) || TextUtils.isEmpty(info.siteUrl)) {
            HCLog.e(TAG, "cannot get random and siteUrl!");
            if (callback != null) {
                HwmContext.getInstance().runOnMainThread(() -> reportQueryFailed());
            }
            Foundation.getUTHandle().addUTCommonJoinConf(
                    randomParam.getConfId(), 5, "", "查询random失败");
        } else {
            // The anonymous flag mirrors the login test that chose the endpoint in
            // actionPerformed.
            new RandomLinkJoinConfAction(info.siteUrl, info.random, info.idPrefix,
                    !LoginStatusCache.isLogin(), randomParam, callback).actionPerformed();
        }
    }

    private RandomSiteInfo parseRandomInfo(JSONObject jsonObj) {
        RandomSiteInfo info = new RandomSiteInfo();
        info.siteUrl = jsonObj.optString("siteUrl", "");
        info.random = jsonObj.optString("random", "");
        info.idPrefix = jsonObj.optString("idPrefix", "");
        return info;
    }
}
