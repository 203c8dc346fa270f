/*
 * A Thread that keeps the creation stack trace recorded by the runner's thread factory; the
 * watchdog tracks only threads of this type and prints that trace in its reports.
 */
package com.huawei.cloudlink.sdk.threadpool.runner;

/**
 * 线程包装器 便于查询当前线程
 *
 */

public class ThreadWrapper extends Thread {
    private String createStackTrace;

    public ThreadWrapper(Runnable target,String createStackTrace) {
        super(target);
        this.createStackTrace = createStackTrace;
    }

    public String getCreateStackTrace() {
        return createStackTrace;
    }

    public void setCreateStackTrace(String createStackTrace) {
        this.createStackTrace = createStackTrace;
    }
}
