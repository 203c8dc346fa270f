/*
 * Mirrors a Service's onCreate, onStartCommand and onDestroy, so listeners can follow the
 * foreground service.
 */
package com.huawei.hwmfoundation.foregroundservice.listener;

import android.content.Intent;

/**
 * 前台服务生命周期监听
 */
public interface IServiceStatusListener {
    void onCreate();

    int onStartCommand(Intent intent, int flags, int startId);

    void onDestroy();
}
