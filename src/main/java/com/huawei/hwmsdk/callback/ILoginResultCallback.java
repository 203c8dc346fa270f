/*
 * Relays JSON results of login, account, registration, password and slider requests to
 * CallbackManager on the main thread. Each method takes a raw JSON string and posts a task. Inside
 * that task it hands the string, unparsed, to the shared CallbackManager instance under a fixed
 * operation name such as "login" or "checkSlider". Most results go through doCallbackWithResult
 * with an ActionRunnable whose body is empty. The nonce query goes through
 * doCallbackWithTwoSuccessResult, and the two verify-code requests are reported by separate
 * success and failure methods.
 */
package com.huawei.hwmsdk.callback;

import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmsdk.common.ActionRunnable;
import com.huawei.hwmsdk.common.BaseCallback;
import com.huawei.hwmsdk.common.CallbackManager;
import com.huawei.hwmsdk.jni.callback.IHwmLoginResultCallback;

import java.util.List;

/**
 * 登录返回值回调接口
 *
 */

public class ILoginResultCallback extends BaseCallback {
    List<IHwmLoginResultCallback> callbacks;

    public ILoginResultCallback(List<IHwmLoginResultCallback> callbacks) {
        super("IHwmLoginResultCallback");
        this.callbacks = callbacks;
    }

    /**
     * The synchronized lock covers only posting the task. The CallbackManager call runs inside the
     * posted task, possibly after this method returns.
     */
    public synchronized void onLoginResult(String json) {
        HwmContext.getInstance().runOnMainThread(() -> {
            // The runnable accepts the bean it is given and does nothing with it, so no extra work
            // follows beyond what CallbackManager itself does.
            ActionRunnable runnable = bean -> {

            };
            CallbackManager.getInstance().doCallbackWithResult("login", json, runnable, null);
        });
    }

    public synchronized void onLoginPrivateResult(String json) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable runnable = bean -> {

            };
            CallbackManager.getInstance().doCallbackWithResult("loginPrivate", json, runnable, null);
        });
    }

    public synchronized void onLogoutResult(String json) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable runnable = bean -> {

            };
            CallbackManager.getInstance().doCallbackWithResult("logout", json, runnable, null);
        });
    }

    /**
     * The only method here that uses doCallbackWithTwoSuccessResult, under the operation name
     * "queryNonce".
     */
    public synchronized void onQueryNonceResult(String json) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable runnable = bean -> {

            };
            CallbackManager.getInstance().doCallbackWithTwoSuccessResult("queryNonce", json, runnable, null);
        });
    }

    public synchronized void onModifyPasswordResult(String json) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable runnable = bean -> {

            };
            CallbackManager.getInstance().doCallbackWithResult("modifyPassword", json, runnable, null);
        });
    }

    public synchronized void onChangeRegisterPwdResult(String json) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable runnable = bean -> {

            };
            CallbackManager.getInstance().doCallbackWithResult("changeRegisterPwd", json, runnable, null);
        });
    }

    /**
     * Success and failure for "registerRequestVerifyCode" arrive as separate calls and go to
     * doCallbackSuccess or doCallbackFailed. Each passes null in place of the runnable and the
     * last argument.
     */
    public synchronized void onRegisterRequestVerifyCodeSuccess(String json) {
        HwmContext.getInstance().runOnMainThread(() -> {
            CallbackManager.getInstance().doCallbackSuccess("registerRequestVerifyCode", json, null, null);
        });
    }

    public synchronized void onRegisterRequestVerifyCodeFailed(String json) {
        HwmContext.getInstance().runOnMainThread(() -> {
            CallbackManager.getInstance().doCallbackFailed("registerRequestVerifyCode", json, null, null);
        });
    }

    public synchronized void onResetPasswordResult(String json) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable runnable = bean -> {

            };
            CallbackManager.getInstance().doCallbackWithResult("resetPassword", json, runnable, null);
        });
    }

    public synchronized void onUserRegisterPreVerifyResult(String json) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable runnable = bean -> {

            };
            CallbackManager.getInstance().doCallbackWithResult("userRegisterPreVerify", json, runnable, null);
        });
    }

    /**
     * Registration has two result steps with distinct names: "userRegisterPreVerify" above and
     * "userRegister" here.
     */
    public synchronized void onUserRegisterResult(String json) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable runnable = bean -> {

            };
            CallbackManager.getInstance().doCallbackWithResult("userRegister", json, runnable, null);
        });
    }

    /**
     * Same split as the registration verify code. "pwdSendReqVerifyCode" success and failure each
     * have their own entry point with two null arguments.
     */
    public synchronized void onPwdSendReqVerifyCodeSuccess(String json) {
        HwmContext.getInstance().runOnMainThread(() -> {
            CallbackManager.getInstance().doCallbackSuccess("pwdSendReqVerifyCode", json, null, null);
        });
    }

    public synchronized void onPwdSendReqVerifyCodeFailed(String json) {
        HwmContext.getInstance().runOnMainThread(() -> {
            CallbackManager.getInstance().doCallbackFailed("pwdSendReqVerifyCode", json, null, null);
        });
    }

    public synchronized void onPwdCheckVerifyCodeResult(String json) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable runnable = bean -> {

            };
            CallbackManager.getInstance().doCallbackWithResult("pwdCheckVerifyCode", json, runnable, null);
        });
    }

    public synchronized void onRegisterCorpResult(String json) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable runnable = bean -> {

            };
            CallbackManager.getInstance().doCallbackWithResult("registerCorp", json, runnable, null);
        });
    }

    public synchronized void onCancleCorpResult(String json) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable runnable = bean -> {

            };
            CallbackManager.getInstance().doCallbackWithResult("cancleCorp", json, runnable, null);
        });
    }

    /**
     * Slider requests follow the same pattern, each under its own operation name: "requestSlider"
     * here and "checkSlider" below.
     */
    public synchronized void onRequestSliderResult(String json) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable runnable = bean -> {

            };
            CallbackManager.getInstance().doCallbackWithResult("requestSlider", json, runnable, null);
        });
    }

    public synchronized void onCheckSliderResult(String json) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable runnable = bean -> {

            };
            CallbackManager.getInstance().doCallbackWithResult("checkSlider", json, runnable, null);
        });
    }
}
