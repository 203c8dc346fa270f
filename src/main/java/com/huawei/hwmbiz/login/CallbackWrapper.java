package com.huawei.hwmbiz.login;

import android.app.Application;

import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;

/**
 * Wrapper SdkCallback for extra what you want to handle in onSuccess and onFailed.<br/>
 */
public abstract class CallbackWrapper<T> implements SdkCallback<T> {
    /**
     * This callback may be null. In that case only the subclass handling runs.
     */
    private SdkCallback sdkCallback;

    protected Application application;

    public CallbackWrapper(Application application, SdkCallback sdkCallback) {
        this.sdkCallback = sdkCallback;
        this.application = application;
    }

    /**
     * The subclass handler runs first, so its side effects happen before the wrapped callback sees
     * the result.
     */
    @Override
    public void onSuccess(T o) {
        handleSuccess(o);
        if (sdkCallback != null) {
            sdkCallback.onSuccess(o);
        }
    }

    @Override
    public void onFailed(SDKERR sdkerr) {
        handleFailed(sdkerr);
        if (sdkCallback != null) {
            sdkCallback.onFailed(sdkerr);
        }
    }

    /**
     * Sub-class override this method to handle on success<br/>
     * @param data
     */
    protected abstract void handleSuccess(T data);

    /**
     * Sub-class override this method to handle on failure<br/>
     * @param error
     */
    protected abstract void handleFailed(SDKERR error);
}
