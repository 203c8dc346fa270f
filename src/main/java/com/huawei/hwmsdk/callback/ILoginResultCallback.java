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
    /**
     * The listener list is stored but not read by any method here; results are routed through
     * CallbackManager by the string key instead.
     */
    List<IHwmLoginResultCallback> callbacks;

    public ILoginResultCallback(List<IHwmLoginResultCallback> callbacks) {
        super("IHwmLoginResultCallback");
        this.callbacks = callbacks;
    }

    /**
     * The key passed to CallbackManager must match the one the matching request registered under,
     * otherwise the pending callback is not found.
     */
    public synchronized void onLoginResult(String context) {
        HwmContext.getInstance().runOnMainThread(() -> {
            // The action is empty: the raw result is only forwarded, with no side effect before
            // the caller's callback runs.
            ActionRunnable runnable = bean -> {

            };
            CallbackManager.getInstance().doCallbackWithResult("login", context, runnable, null);
        });
    }

    public synchronized void onLoginPrivateResult(String context) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable runnable = bean -> {

            };
            CallbackManager.getInstance().doCallbackWithResult("loginPrivate", context, runnable, null);
        });
    }

    public synchronized void onLogoutResult(String context) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable runnable = bean -> {

            };
            CallbackManager.getInstance().doCallbackWithResult("logout", context, runnable, null);
        });
    }

    /**
     * Uses the two-success-result variant of the dispatch, unlike the other result handlers here.
     */
    public synchronized void onQueryNonceResult(String context) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable runnable = bean -> {

            };
            CallbackManager.getInstance().doCallbackWithTwoSuccessResult("queryNonce", context, runnable, null);
        });
    }

    public synchronized void onModifyPasswordResult(String context) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable runnable = bean -> {

            };
            CallbackManager.getInstance().doCallbackWithResult("modifyPassword", context, runnable, null);
        });
    }

    public synchronized void onChangeRegisterPwdResult(String context) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable runnable = bean -> {

            };
            CallbackManager.getInstance().doCallbackWithResult("changeRegisterPwd", context, runnable, null);
        });
    }

    /**
     * Success and failure of the verify-code request arrive as separate native calls but share the
     * key "registerRequestVerifyCode", so either one completes the same pending request.
     */
    public synchronized void onRegisterRequestVerifyCodeSuccess(String context) {
        HwmContext.getInstance().runOnMainThread(() -> {
            CallbackManager.getInstance().doCallbackSuccess("registerRequestVerifyCode", context, null, null);
        });
    }

    public synchronized void onRegisterRequestVerifyCodeFailed(String context) {
        HwmContext.getInstance().runOnMainThread(() -> {
            CallbackManager.getInstance().doCallbackFailed("registerRequestVerifyCode", context, null, null);
        });
    }

    public synchronized void onResetPasswordResult(String context) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable runnable = bean -> {

            };
            CallbackManager.getInstance().doCallbackWithResult("resetPassword", context, runnable, null);
        });
    }

    public synchronized void onUserRegisterPreVerifyResult(String context) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable runnable = bean -> {

            };
            CallbackManager.getInstance().doCallbackWithResult("userRegisterPreVerify", context, runnable, null);
        });
    }

    public synchronized void onUserRegisterResult(String context) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable runnable = bean -> {

            };
            CallbackManager.getInstance().doCallbackWithResult("userRegister", context, runnable, null);
        });
    }

    /**
     * Same paired success/failure pattern as registerRequestVerifyCode, under the key
     * "pwdSendReqVerifyCode".
     */
    public synchronized void onPwdSendReqVerifyCodeSuccess(String context) {
        HwmContext.getInstance().runOnMainThread(() -> {
            CallbackManager.getInstance().doCallbackSuccess("pwdSendReqVerifyCode", context, null, null);
        });
    }

    public synchronized void onPwdSendReqVerifyCodeFailed(String context) {
        HwmContext.getInstance().runOnMainThread(() -> {
            CallbackManager.getInstance().doCallbackFailed("pwdSendReqVerifyCode", context, null, null);
        });
    }

    public synchronized void onPwdCheckVerifyCodeResult(String context) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable runnable = bean -> {

            };
            CallbackManager.getInstance().doCallbackWithResult("pwdCheckVerifyCode", context, runnable, null);
        });
    }

    public synchronized void onRegisterCorpResult(String context) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable runnable = bean -> {

            };
            CallbackManager.getInstance().doCallbackWithResult("registerCorp", context, runnable, null);
        });
    }

    /**
     * The key "cancleCorp" is spelled as shown and must stay identical to the one used when the
     * request was registered.
     */
    public synchronized void onCancleCorpResult(String context) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable runnable = bean -> {

            };
            CallbackManager.getInstance().doCallbackWithResult("cancleCorp", context, runnable, null);
        });
    }

    public synchronized void onRequestSliderResult(String context) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable runnable = bean -> {

            };
            CallbackManager.getInstance().doCallbackWithResult("requestSlider", context, runnable, null);
        });
    }

    public synchronized void onCheckSliderResult(String context) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable runnable = bean -> {

            };
            CallbackManager.getInstance().doCallbackWithResult("checkSlider", context, runnable, null);
        });
    }
}
