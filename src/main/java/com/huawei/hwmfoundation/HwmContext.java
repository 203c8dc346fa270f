/*
 * Gives one shared Handler on the main looper, through an eagerly created instance, so that any
 * thread can post runnables to the main thread, either at once or after a delay in milliseconds.
 */
package com.huawei.hwmfoundation;

import android.os.Handler;
import android.os.Looper;

public class HwmContext {

    private static HwmContext instance=new HwmContext();
    private Handler mainHandler;

    public HwmContext(){
        this.mainHandler=new Handler(Looper.getMainLooper());
    }

    public static synchronized HwmContext getInstance(){
        return instance;
    }

    public void runOnMainThread(Runnable runnable){
        mainHandler.post(runnable);
    }

    public void runOnMainThread(Runnable runnable, long delayMill){
        mainHandler.postDelayed(runnable, delayMill);
    }

    public Handler getMainHandler(){
        return mainHandler;
    }

}
