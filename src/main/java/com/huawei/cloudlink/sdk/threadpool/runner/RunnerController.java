/*
 * Returns the IThreadRunner injected through setThreadRunner, or the CloudLinkThreadRunner
 * singleton when none is set; passing null restores that default.
 */
package com.huawei.cloudlink.sdk.threadpool.runner;

/**
 * 线程调度器容器
 *
 */

public class RunnerController {

    private static IThreadRunner sInjectionRunner;

    /**
     * 设置线程调度器
     * @param threadRunner 线程调度器
     */
    public static void setThreadRunner(IThreadRunner threadRunner) {
        sInjectionRunner = threadRunner;
    }

    public static IThreadRunner getThreadRunner() {
        if (sInjectionRunner != null) {
            return sInjectionRunner;
        } else {
            return CloudLinkThreadRunner.getInstance();
        }

    }

}
