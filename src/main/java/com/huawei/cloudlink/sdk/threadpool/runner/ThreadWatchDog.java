/*
 * Tracks tasks while their wrappers are executing them and checks on them from its own background
 * thread. taskStart and taskEnd bracket each call, adding and removing a TaskTracker keyed by the
 * Task, and every map access is synchronized on the map. Every checkInterval ms the thread walks
 * all trackers. It reports when the runner is at its cap, warns once when a task runs past
 * timeToWarning, and cancels the task with interrupt once it passes timeToKill.
 */
package com.huawei.cloudlink.sdk.threadpool.runner;

import android.util.Log;

import com.huawei.cloudlink.sdk.threadpool.ThreadLogger;
import com.huawei.cloudlink.sdk.threadpool.runner.CloudLinkThreadRunner.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * 线程运行状态监控
 *
 */

public class ThreadWatchDog {
    private String TAG = ThreadWatchDog.class.getSimpleName();
    private long timeToWarning;
    private long timeToKill;
    private int checkInterval = 10000;
    private Thread watchThread;

    private final Map<Task, TaskTracker> runningTaskMap = new HashMap<>();

    /**
     * Any argument of 100 or less is logged and replaced by a default: 10000 ms interval, 10000 ms
     * warning, 1000000 ms kill. The runner's 1000, 5000 and 600000 all pass. The thread starts
     * before the constructor returns.
     */
    public ThreadWatchDog(int checkIntervalInMs, int timeToWarning, int timeToKill) {
        this.timeToWarning = 10 * 1000;
        this.timeToKill = 100 * 10000;

        if (checkIntervalInMs > 100 ) {
            this.checkInterval = checkIntervalInMs;
        } else {
            ThreadLogger.d(TAG,"Create thread pool watch dog, " +
                    "interval is too small~!  value:"+checkIntervalInMs);
        }

        if (timeToWarning > 100 ) {
            this.timeToWarning = timeToWarning;
        } else {
            ThreadLogger.d(TAG,"Create thread pool watch dog, " +
                    "timeToWarning is too small~!  value:"+timeToWarning);
        }

        if (timeToKill > 100 ) {
            this.timeToKill = timeToKill;
        } else {
            ThreadLogger.d(TAG,"Create thread pool watch dog, " +
                    "timeToKillTask is too small~!  value:"+timeToKill);
        }

        watchThread = new Thread(new WatchTask());
        watchThread.setName("CloudLinkThreadPoolWatchDog");
        startWatch();
    }

    private void startWatch() {
        watchThread.start();
    }

    public void taskStart(Task task) {
        synchronized (runningTaskMap) {
            // Only pool threads made by the runner's factory are tracked; calls on any other
            // thread are logged and go unmonitored.
            if (Thread.currentThread() instanceof ThreadWrapper) {
                ThreadWrapper thread = (ThreadWrapper) Thread.currentThread();
                runningTaskMap.put(task, new TaskTracker(task,thread));
            } else {
                ThreadLogger.d(TAG," error: found thread not ThreadWrapper instance");
            }

        }
    }

    public void taskEnd(Task task) {
        synchronized (runningTaskMap) {
            runningTaskMap.remove(task);
        }
    }

    private class WatchTask implements Runnable {

        @Override
        public void run() {

            // Any exception, including an interrupt during sleep, ends the loop, and the watchdog
            // stays stopped from then on.
            for (; ; ) {
                try {
                    checkRunningTasks();
                    Thread.sleep(checkInterval);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e(TAG, "watch dog execption", e);
                    break;
                }
            }
        }

    }

    private void checkRunningTasks() {
        // The map lock is held for the whole scan, so taskStart and taskEnd on worker threads wait
        // until it ends.
        synchronized (runningTaskMap) {
            for (TaskTracker taskTracker : runningTaskMap.values()) {
                taskTracker.checkThreads();
            }
        }
    }

    private class TaskTracker {
        /**
         * Set when the tracker is made in taskStart, so elapsed time is measured from when the
         * task began running.
         */
        public long createTime = System.currentTimeMillis();
        public long taskSpendTime;
        private boolean isOverTimeWarning;
        private ThreadWrapper thread;
        private Task task;

        public TaskTracker(Task task, ThreadWrapper thread) {
            this.task = task;
            this.thread = thread;
        }

        public void checkThreads() {
            taskSpendTime = System.currentTimeMillis() - createTime;

            CloudLinkThreadRunner runner = CloudLinkThreadRunner.getInstance();
            // Checked for each tracker on each scan, so 3 tracked tasks at the cap produce 3
            // reports per scan.
            if (runner.getRunningNum() >= runner.MAX_THREADNUM) {
                String warningMsg = "Thread num over max warning! " +
                        "running num:"+runner.getRunningNum()+"  max num:"+runner.MAX_THREADNUM
                        + " \n " + thread.getCreateStackTrace();
                ThreadLogger.d(TAG, warningMsg);
                ThreadLogger.sendThreadTimeOutWarning("10000", warningMsg);
            }

            // The tracker stays in the map until the callable returns and taskEnd runs, so a task
            // that ignores the interrupt is reported again on every scan.
            if (taskSpendTime > timeToKill) {
                CloudLinkThreadRunner.getInstance().cancelTask(task.mCallable.mRealCallable,true);
                String killWarningMsg = "Thread time out to kill!  name:" + thread.getName() +
                        " thread id:" + thread.getId() + " Task:" + task.mCallable.mRealCallable.getClass().getName() +
                        " priority：" + task.mPriority + "spend time:" + taskSpendTime+
                        "  kill time:"+ timeToKill
                        + " \n " + thread.getCreateStackTrace();
                ThreadLogger.sendThreadTimeOutWarning("10001", killWarningMsg);
                ThreadLogger.d(TAG, killWarningMsg);
            } else if (taskSpendTime > timeToWarning && !isOverTimeWarning) {
                isOverTimeWarning = true;
                String taskName = task.mCallable.mRealCallable.getClass().getSimpleName();
                // Omits the task name when the callable's class simple name is exactly "Runnable".
                String warningMsg = (Runnable.class.getSimpleName().equals(taskName) ? "":" Task:"+taskName) + "Thread time out!  name:" + thread.getName() +
                        " priority：" + task.mPriority + " spend time:" + taskSpendTime
                        + " \n " + thread.getCreateStackTrace();
                ThreadLogger.sendThreadTimeOutWarning("10002", warningMsg);
                ThreadLogger.d(TAG, warningMsg);
            }
        }

    }
}
