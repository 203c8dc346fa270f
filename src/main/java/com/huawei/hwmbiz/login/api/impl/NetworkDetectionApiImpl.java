/*
 * Runs one SDK network probe and collects its internet and server reports into a shared result
 * set. startDetecting cancels any earlier run and stores the entrance, conference id and callback.
 * On an IO thread it then clears the set, arms a two-count latch, registers the notify callback
 * and starts the probe, blocking until both reports count the latch down. The notify callback
 * files each report by its current state, counts down, logs it and records it through the UT
 * handle. Success, timeout and error each remove the listener and pass the result set to the
 * stored callback on the main thread.
 */
package com.huawei.hwmbiz.login.api.impl;

import android.app.Application;

import com.huawei.hwmbiz.login.api.NetworkDetectionApi;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.network.NetworkType;
import com.huawei.hwmfoundation.utils.network.NetworkUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.callback.simple.UtilsNotifyCallback;
import com.huawei.hwmsdk.enums.UtilsNetDetectQos;
import com.huawei.hwmsdk.model.result.UtilsNetDetectResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class NetworkDetectionApiImpl implements NetworkDetectionApi {
    public static final String TAG = NetworkDetectionApi.class.getSimpleName();

    private final Application application;

    /**
     * Reused across runs and cleared at the start of each one; the callback receives this same
     * instance, so a later run overwrites what an earlier caller was handed.
     */
    private NetworkDetectionResultSet resultSet = new NetworkDetectionResultSet();

    public NetworkDetectionApiImpl(Application application) {
        this.application = application;
    }

    public static synchronized NetworkDetectionApi getInstance(Application application) {
        return ApiFactory.getInstance().getApiInstance(NetworkDetectionApiImpl.class, application, true);
    }

    /**
     * Written by startDetecting and read by the notify callback when recording UT data, so these
     * fields describe the latest run.
     */
    private int entrance;
    private String confId;
    private HwmCallback<NetworkDetectionResultSet> callback;
    /**
     * Created per run with count 2; the notify callback counts it down once for each internet or
     * server report.
     */
    private CountDownLatch isFinishLatch;
    private Disposable detectDisposable;

    private UtilsNotifyCallback mIUtilsNotifyCallback = new UtilsNotifyCallback() {
        @Override
        public void onNetDetectInfoNotify(UtilsNetDetectResult result) {
            if (result == null) {
                return;
            }
            NetworkDetectionResult detectionResult = new NetworkDetectionResult();
            detectionResult.currentState = result.getCurrentState();
            detectionResult.averageDelay = result.getAverageDelay();
            detectionResult.result = result.getResult();
            // State 1 is filed as the internet result and state 2 as the server result; any other
            // state is only logged and recorded and does not count down the latch.
            if (result.getCurrentState() == 1) {
                if (resultSet != null) {
                    resultSet.setInternetDetectionResult(detectionResult);
                }
                if (isFinishLatch != null) {
                    isFinishLatch.countDown();
                }
            } else if (result.getCurrentState() == 2) {
                if (resultSet != null) {
                    resultSet.setServerDetectionResult(detectionResult);
                }
                if (isFinishLatch != null) {
                    isFinishLatch.countDown();
                }
            }

            synchronized (this) {
                HCLog.i(TAG, "getAverage_delay: " + result.getAverageDelay());
                HCLog.i(TAG, "getCurrent_state: " + result.getCurrentState());
                HCLog.i(TAG, "getTotal_state: " + result.getTotalState());
                HCLog.i(TAG, "getDiscard: " + result.getDiscard());
                HCLog.i(TAG, "getIs_proxy: " + result.getIsProxy());
                HCLog.i(TAG, "getIs_return: " + result.getIsReturn());
                HCLog.i(TAG, "getSn: " + result.getSn());
                HCLog.i(TAG, "name: " + result.getResult().name());
            }
            // Every non-null report, whatever its state, is sent to the UT handle along with the
            // stored entrance and confId.
            Foundation.getUTHandle().addUTNetworkDetect(entrance, confId,
                    result.getResult().name(),
                    result.getCurrentState(), result.getAverageDelay(),
                    result.getMaxDelay(), result.getMinDelay(),
                    result.getDiscard());
        }
    };

    @Override
    public void startDetecting(int entrance, String confId, HwmCallback<NetworkDetectionResultSet> callback) {
        // A run still in progress is ended first, so it cannot answer the new callback.
        cancelDetecting();
        this.entrance = entrance;
        this.confId = confId;
        this.callback = callback;

        // If the callable has not returned within 10 seconds, timeout turns the run into an error;
        // both subscribe handlers run on the main thread.
        detectDisposable = Observable.fromCallable(() -> {
            // Cleared here so that a field still null after a timeout or error shows which report
            // never arrived.
            resultSet.serverDetectionResult = null;
            resultSet.internetDetectionResult = null;
            // released once both the internet and the server results have arrived
            this.isFinishLatch = new CountDownLatch(2);
            // With no network the callable throws before the listener is registered, which goes
            // straight to the error handler.
            if (NetworkUtils.getNetworkType(application) == NetworkType.NETWORK_NO) {
                throw new RuntimeException("no network!");
            }

            SDK.getUtilsApi().addUtilsNotifyCallback(this.mIUtilsNotifyCallback);
            SDK.getUtilsApi().netDetect(0, null);
            try {
                // Blocks the IO thread until both reports arrive; an interrupt ends the wait early
                // and the callable still returns true.
                isFinishLatch.await();
            } catch (InterruptedException ignored) {
            }
            return true;
        }).subscribeOn(Schedulers.io())
                .timeout(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    HCLog.i(TAG, "network detecting succeed");
                    SDK.getUtilsApi().removeUtilsNotifyCallback(mIUtilsNotifyCallback);
                    if (this.callback != null) {
                        this.callback.onSuccess(resultSet);
                    }
                }, throwable -> {
                    // Failure also reports through onSuccess, so the caller gets whichever results
                    // arrived, with the missing ones left null.
                    HCLog.e(TAG, "network detecting fail: " + throwable.getMessage());
                    SDK.getUtilsApi().removeUtilsNotifyCallback(mIUtilsNotifyCallback);
                    if (this.callback != null) {
                        this.callback.onSuccess(resultSet);
                    }
                });
    }

    @Override
    public void cancelDetecting() {
        // This stops the result delivery and the waiting task. The SDK probe itself is left as
        // it is.
        this.callback = null;
        // Null before the first run.
        if (detectDisposable != null) {
            detectDisposable.dispose();
        }
        SDK.getUtilsApi().removeUtilsNotifyCallback(mIUtilsNotifyCallback);
    }

    /**
     * Filled in by the notify callback through the setters and cleared directly by startDetecting;
     * the caller reads it from onSuccess.
     */
    public static class NetworkDetectionResultSet {
        private NetworkDetectionResult internetDetectionResult;
        private NetworkDetectionResult serverDetectionResult;

        public NetworkDetectionResult getInternetDetectionResult() {
            return internetDetectionResult;
        }

        public void setInternetDetectionResult(NetworkDetectionResult internetDetectionResult) {
            this.internetDetectionResult = internetDetectionResult;
        }

        public NetworkDetectionResult getServerDetectionResult() {
            return serverDetectionResult;
        }

        public void setServerDetectionResult(NetworkDetectionResult serverDetectionResult) {
            this.serverDetectionResult = serverDetectionResult;
        }
    }

    public static class NetworkDetectionResult implements Serializable {
        private static final long serialVersionUID = -4234101834288700207L;

        /**
         * Copied from the SDK report; the notify callback uses the values 1 and 2 to tell internet
         * reports from server reports.
         */
        public int currentState;
        /**
         * 平均延时
         */
        public int averageDelay;
        /**
         * 网络判定结果
         */
        public UtilsNetDetectQos result;
    }
}
