/*
 * Hooks API calls for usage statistics. Each start logs the call, opens an SDK event under the API
 * name and counts it through the UTReporter. Each finish reports the API with a code and message,
 * or with "success". Every callback dereferences the reporter, so it must be non-null.
 */
package com.huawei.cloudlink.callbacks;

import com.huawei.hwmbiz.exception.BizException;
import com.huawei.hwmbiz.exception.ServerException;
import com.huawei.hwmfoundation.hook.ApiHookListener;
import com.huawei.hwmfoundation.hook.model.Api;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;

public class UTApiHookListener implements ApiHookListener {

    private static final String TAG = "UT_api";
    private UTReporter reporter;

    public UTApiHookListener(final UTReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onStart(final Api api) {
        HCLog.i(TAG, "name: " + api.getApiName() + " start");
        SDK.getUtilsApi().startEvent(api.getApiName());
        reporter.addOpenApiStartCounter(api);//打点进行统计上报
    }

    @Override
    public void onFailed(final Api api, long costTime, Object errorReason) {
        // Both start empty. An Integer reason fills only code, a Throwable fills only msg, and any
        // other reason leaves both empty but is still reported below.
        String code = "";
        String msg = "";
        // For example, a reason of Integer 401 gives code "401" and an empty msg.
        if (errorReason instanceof Integer) {
            code = errorReason.toString();
        } else if (errorReason instanceof Throwable) {
            // Each Throwable branch takes the exception's toString() as the message.
            if (errorReason instanceof ServerException) {
                msg = ((ServerException) errorReason).toString();
            } else if (errorReason instanceof BizException) {
                msg = ((BizException) errorReason).toString();
            } else {
                msg = errorReason.toString();
            }
        } else {
            HCLog.d(TAG, " onFailed do nothing ");
        }
        reporter.addUTBizApi(api, code, msg);
        HCLog.i(TAG, "name: " + api.getApiName() + " failed errorCode: " + code + "erroMsg:" + msg);
    }

    @Override
    public void onSuccess(final Api api, long costTime, Object response) {
        // Success puts the text "success" in the code field that the failure path fills with a
        // numeric code.
        reporter.addUTBizApi(api, "success", ""); // 统计上报成功的接口
        HCLog.i(TAG, "name: " + api.getApiName() + " success");
    }
}
