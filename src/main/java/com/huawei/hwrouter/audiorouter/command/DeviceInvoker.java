/*
 * Runs device commands one at a time on a single background thread and waits a bounded time for
 * each result. getInstance lazily builds the shared instance under a class lock. executeCommand
 * submits the command, blocks up to mTimeout, and turns interruption, failure or timeout into
 * EXECUTE_TIMEOUT.
 */
package com.huawei.hwrouter.audiorouter.command;

import com.huawei.hwrouter.audiorouter.LogUI;
import com.huawei.hwrouter.audiorouter.entity.DeviceReturnType;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Command DP
 *
 */

public class DeviceInvoker {
    private static String TAG = DeviceInvoker.class.getSimpleName() + " ";

    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    private static DeviceInvoker mDeviceInvoker;
    /**
     * Wait limit in milliseconds, 3000 by default; setTimeout changes it for later calls.
     */
    private long mTimeout = 3 * 1000L;

    public static DeviceInvoker getInstance(){
        synchronized (DeviceInvoker.class){
            if(mDeviceInvoker == null){
                mDeviceInvoker = new DeviceInvoker();
            }
        }
        return mDeviceInvoker;
    }

    public void setTimeout(long timeout) {
        mTimeout = timeout;
    }

    private DeviceInvoker(){}

    /**
     * Synchronized, so a second caller waits until the current command has returned or timed out.
     */
    public synchronized DeviceReturnType executeCommand(final DeviceCommand command){

         FutureTask<DeviceReturnType> futureTask = new FutureTask<DeviceReturnType>(new Callable<DeviceReturnType>() {
            @Override
            public DeviceReturnType call() throws Exception {
                return command.execute();
            }
        });
        executorService.execute(futureTask);
        DeviceReturnType result;
        try {
            result = futureTask.get(mTimeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            // Interrupts the worker so the one executor thread can move on to the next command.
            futureTask.cancel(true);
            LogUI.i(TAG, "executeCommand TimeoutException!");
            result = DeviceReturnType.EXECUTE_TIMEOUT;
        }
        LogUI.i(TAG, "executeCommand result = " + result);
        return result;
    }
}
