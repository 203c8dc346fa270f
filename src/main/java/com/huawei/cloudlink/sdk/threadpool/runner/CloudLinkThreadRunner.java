/*
 * Runs submitted Callables on one shared scheduled thread pool, capping how many unfinished tasks
 * exist at once and queueing the rest by priority and by named group. The public runTask wraps
 * each callable in a CallableWrapper. When that wrapper finishes, it tells the watchdog,
 * decrements runningNum and posts itself to a main-looper Handler. handleMessage then runs on the
 * main thread: it hands the result to the caller's callback, drops the task from the lookup and
 * group tables, and starts waiting tasks that now fit. The lookup map, the global waiting queue,
 * the per-group records and runningNum are all read and changed under this runner's monitor.
 */
package com.huawei.cloudlink.sdk.threadpool.runner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.cloudlink.sdk.threadpool.ThreadLogger;
import com.huawei.cloudlink.sdk.threadpool.ThreadPriority;

import java.io.File;
import java.io.FileFilter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

/**
 * Thread task runner
 */
public class CloudLinkThreadRunner implements Handler.Callback, IThreadRunner {
    private static final String LOG_TAG = "TaskRunner";

    /**
     * Multiplied by the core count plus one to size both the pool and the admission cap.
     */
    private static final int DEFAULT_MULTIPLE_MAX_THREADNUM = 3;

    /**
     * Shared by every runner instance and started as soon as the class loads: it scans every 1000
     * ms, warns after 5000 ms and cancels after 600000 ms.
     */
    private static final ThreadWatchDog dog = new ThreadWatchDog(1000,
            5000, 600000);

    /**
     * For example, 4 matching cpu entries give 3 * (4 + 1) = 15, and the fallback of 2 cores gives
     * 9; the value is also the pool's core thread count.
     */
    final int MAX_THREADNUM = DEFAULT_MULTIPLE_MAX_THREADNUM * (getNumCores() + 1);

    /**
     * Incremented under this runner's lock in runTask and decremented under the same lock when a
     * wrapped callable finishes or is cancelled before it starts, so it counts submitted tasks
     * that have not yet finished.
     */
    private volatile int runningNum;

    /**
     * One record per submitted callable; mFuture stays null while the task is only waiting, and
     * isCancelled makes handleMessage skip the callback.
     */
    public static class Task {
        private boolean isCancelled;
        public CallableWrapper mCallable;
        private Handler.Callback mCallback;
        private Future<?> mFuture;
        private String mGroupName;
        public ThreadPriority mPriority;
    }

    private static CloudLinkThreadRunner sTaskHolder;

    private Map<String, GroupInfo> mGroupConcurrents = new HashMap<>();

    /**
     * Keyed by the caller's own callable rather than the wrapper, so cancelTask and
     * isTaskCancelled can look tasks up by what the caller holds; submitting the same callable
     * twice replaces the first record.
     */
    private Map<Callable<?>, Task> mAllTasks = new HashMap<>();

    /**
     * Holds every waiting task, ordered by TaskComparator; a grouped waiting task also sits in its
     * group's own queue and must be removed from both.
     */
    private Queue<Task> mAllWaitingTasks;

    private CloudLinkThreadRunner() {
        mAllWaitingTasks = new PriorityQueue<Task>(10, new TaskComparator());
    }

    public static synchronized CloudLinkThreadRunner getInstance() {
        if (sTaskHolder == null) {
            sTaskHolder = new CloudLinkThreadRunner();
        }
        return sTaskHolder;
    }

    /**
     * Counts sysfs entries named cpu plus one digit, so at most 10 are seen; it returns 2 when
     * none match or a RuntimeException occurs.
     */
    private static int getNumCores() {
        try {
            // Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            // Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuFilter());

            if (files == null || files.length <= 0) {
                return 2;
            } else {
                return files.length;
            }
        } catch (RuntimeException e) {
            ThreadLogger.d("getNumCores: e: " + e.toString());
            return 2;
        }
    }

    /**
     * Each new thread is a ThreadWrapper named HWMThread-N that carries the stack trace of
     * whichever thread made it, captured through a throwaway Exception, so watchdog reports can
     * show where the thread came from.
     */
    private ScheduledExecutorService mThreadPool = Executors.newScheduledThreadPool(MAX_THREADNUM,
            new ThreadFactory() {

                private AtomicInteger mCount = new AtomicInteger(1);

                @Override
                public Thread newThread(Runnable r) {
                if (r == null) {
                    return null;
                }
                String name = "HWMThread-" + mCount.getAndIncrement();
                Exception exception = new Exception(" thread : " + name);
                StringWriter traceString = new StringWriter();
                PrintWriter printWriter = new PrintWriter(traceString, true);
                exception.printStackTrace(printWriter);
                String stackTrace = traceString.getBuffer().toString();
                ThreadWrapper wrapper = new ThreadWrapper(r, stackTrace);
                wrapper.setName(name);
                ThreadLogger.i("TaskRunner create thread : " + name);
                return wrapper;
            }
    });

    /**
     * Bound to the main looper, so handleMessage and the state cleanup it does always run on the
     * main thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper(), this);

    @Override
    public boolean handleMessage(Message msg) {
        Handler mHandler;
        synchronized (this) {
            CallableWrapper wrapper = (CallableWrapper) msg.obj;
            Task task = mAllTasks.get(wrapper.mRealCallable);
            if (task != null) {

                if (!task.isCancelled) {
                    if (task.mCallback != null) {
                        mHandler = new Handler(Looper.getMainLooper(), task.mCallback);
                        Object result = null;
                        Message message = Message.obtain();
                        try {
                            // The wrapper posts just before returning, so get() only waits for
                            // that return. Throwable results and failures both leave obj null, and
                            // the callback still receives the message.
                            result = task.mFuture.get();
                            if (result instanceof Throwable) {
                                result = null;
                            }
                            message.obj = result;
                        } catch (InterruptedException e) {
                            ThreadLogger.w(LOG_TAG + "--->>future get result failed:" + e.toString());
                        } catch (ExecutionException e) {
                            ThreadLogger.w(LOG_TAG + "--->>future get result failed:" + e.toString());
                        }
                        mHandler.sendMessage(message);
                    }
                }
                // The record is dropped whether or not the task was cancelled, so later
                // isTaskCancelled calls report false for it.
                mAllTasks.remove(wrapper.mRealCallable);
                if (!TextUtils.isEmpty(task.mGroupName)) {
                    GroupInfo info = mGroupConcurrents.get(task.mGroupName);
                    if (info != null) {
                        info.mRunningTasks.remove(task);
                    }
                }
            } else {
                ThreadLogger.i(LOG_TAG + "task == null --->>An removed task has finished");
            }
            // Uses the same thresholds as the public runTask admission. Starting an ungrouped task
            // ends the scan, so at most one is started per finish. Grouped tasks keep the scan
            // going, so several can start.
            Iterator<Task> iterator = mAllWaitingTasks.iterator();

            while (iterator.hasNext()) {
                Task t = iterator.next();

                if (runningNum >= MAX_THREADNUM) {
                    break;
                }

                if ((MAX_THREADNUM - runningNum <= 2) && t.mPriority == ThreadPriority.LOW) {
                    break;
                }

                if ((MAX_THREADNUM - runningNum <= 1) && t.mPriority != ThreadPriority.IMMEDIATE) {
                    break;
                }

                if (TextUtils.isEmpty(t.mGroupName)) {
                    ThreadLogger.i(LOG_TAG + "--->>an task dose not belong to any group has not been excute Immediately");
                    iterator.remove();
                    t.mFuture = runTask(t, mThreadPool);
                    mAllTasks.put(t.mCallable.mRealCallable, t);
                    break;
                }
                // A missing group gets a fresh record, which has no cap and is not paused.
                GroupInfo info = mGroupConcurrents.get(t.mGroupName);
                if (info == null) {
                    info = new GroupInfo();
                    ThreadLogger.i("first task belongs to a group has not been excute Immediately");
                    mGroupConcurrents.put(t.mGroupName, info);
                }
                // A full or paused group is skipped, so tasks further on can still
                // run.
                if (info.mRunningTasks.size() >= info.mConcurrents || info.mPaused) {
                    continue;
                }
                // The task stays in mAllTasks from its original submission, so only the queues and
                // the running list change here.
                t.mFuture = runTask(t, mThreadPool);
                iterator.remove();
                info.mWaitingTasks.remove(t);
                info.mRunningTasks.add(t);

            }
            return true;
        }
    }

    /**
     * mEntered is a one-time claim. Whichever of call() or a cancel path sets it first owns the
     * single runningNum decrement for the task, so the counter drops once per task.
     */
    class CallableWrapper implements Callable<Object> {
        public Callable<?> mRealCallable;
        private Task task;
        private final AtomicBoolean mEntered = new AtomicBoolean(false);

        public CallableWrapper(Callable<?> realCallable, Task task) {
            mRealCallable = realCallable;
            this.task = task;
        }

        @Override
        public Object call() throws Exception {

            // A cancel path already claimed the task, so it returns without running, decrementing
            // or posting.
            if (!mEntered.compareAndSet(false, true)) {
                return null;
            }

            if (mRealCallable == null) {
                this.task = null;
                return null;
            }

            Object ret = null;
            // Any Throwable from the callable is logged and swallowed, so ret stays null and the
            // finish steps below still run.
            try {
                dog.taskStart(task);
                ret = mRealCallable.call();
            } catch (Throwable e1) {
                ThreadLogger.i("Thread Runner: e "+e1.toString());
            }

            dog.taskEnd(task);
            // The decrement happens before the post so that handleMessage sees the freed slot when
            // it refills from the waiting queue.
            synchronized (CloudLinkThreadRunner.this) {
                runningNum--;
            }
            Message message = Message.obtain();
            message.obj = this;
            mMainHandler.sendMessage(message);
            return ret;

        }
    }

    /**
     * PriorityQueue polls the least element first. A null priority therefore comes out ahead of
     * all others, and the negated enum comparison puts constants declared later before those
     * declared earlier.
     */
    class TaskComparator implements Comparator<Task> {
        @Override
        public int compare(Task task, Task another) {

            if (task.mPriority == null && another.mPriority == null) {
                return 0;
            } else if (task.mPriority == null) {
                return -1;
            } else if (another.mPriority == null) {
                return 1;
            } else {
                return -1 * task.mPriority.compareTo(another.mPriority);
            }
        }

    }

    /**
     * A new group has no concurrency limit and is not paused until setGroupConcurrents or
     * pauseGroup changes that.
     */
    class GroupInfo {
        public int mConcurrents = Integer.MAX_VALUE;

        public boolean mPaused = false;

        public Queue<Task> mWaitingTasks = new PriorityQueue<Task>(5, new TaskComparator());

        public List<Task> mRunningTasks = new ArrayList<Task>();
    }

    /**
     * Creates and stores a default record on first use; callers already hold the runner lock.
     */
    private GroupInfo getGroupInfo(String groupName) {

        GroupInfo info = mGroupConcurrents.get(groupName);
        if (info == null) {
            info = new GroupInfo();
            mGroupConcurrents.put(groupName, info);
        }
        return info;
    }

    @Override
    public synchronized boolean isTaskCancelled(Callable<?> callable) {
        Task t = mAllTasks.get(callable);
        return t != null ? t.isCancelled : false;
    }

    @Override
    public synchronized void runTask(Callable<?> task, Handler.Callback callback, String groupName,
                                     ThreadPriority priority) {
        if (task == null) {
            return;
        }
        Task t = new Task();
        t.mCallable = new CallableWrapper(task, t);
        t.mCallback = callback;
        t.mGroupName = groupName;
        t.mPriority = priority;
        t.isCancelled = false;

        if (runningNum >= MAX_THREADNUM) {
            mAllWaitingTasks.add(t);
            if (!TextUtils.isEmpty(groupName)) {
                GroupInfo info = getGroupInfo(groupName);
                info.mWaitingTasks.add(t);
            }

        } else if (MAX_THREADNUM - runningNum <= 2 && priority == ThreadPriority.LOW) {
            mAllWaitingTasks.add(t);
            if (!TextUtils.isEmpty(groupName)) {
                GroupInfo info = getGroupInfo(groupName);
                info.mWaitingTasks.add(t);
            }

        } else if (MAX_THREADNUM - runningNum <= 1 && priority != ThreadPriority.IMMEDIATE) {
            mAllWaitingTasks.add(t);
            if (!TextUtils.isEmpty(groupName)) {
                GroupInfo info = getGroupInfo(groupName);
                info.mWaitingTasks.add(t);
            }

        } else if (TextUtils.isEmpty(groupName)) {
            t.mFuture = runTask(t, mThreadPool);
        } else {
            GroupInfo info = getGroupInfo(groupName);
            if (info.mRunningTasks.size() < info.mConcurrents && !info.mPaused) {
                t.mFuture = runTask(t, mThreadPool);
                info.mRunningTasks.add(t);
            } else {
                info.mWaitingTasks.add(t);
                mAllWaitingTasks.add(t);
            }
        }
        mAllTasks.put(task, t);
    }

    /**
     * Counts the task as unfinished before submitting; the count is released by the wrapper or by
     * a cancel path that wins the mEntered claim.
     */
    private synchronized Future<?> runTask(Task t, ScheduledExecutorService service) {
        runningNum++;
        return service.submit(t.mCallable);
    }

    @Override
    public synchronized void cancelTask(Callable<?> callable, boolean isInterrupt) {
        Task t = mAllTasks.get(callable);
        if (t != null) {
            t.isCancelled = true;
            boolean isOK = true;
            if (t.mFuture != null) {
                isOK = t.mFuture.cancel(isInterrupt);
                if (isOK && t.mCallable.mEntered.compareAndSet(false, true)) {
                    runningNum--;
                }
            }
            // A failed cancel means the future already completed, so the record is left for
            // handleMessage to clean up.
            if (!isOK) {
                return;
            }
            if (!TextUtils.isEmpty(t.mGroupName)) {
                GroupInfo groupInfo = mGroupConcurrents.get(t.mGroupName);
                if (groupInfo != null) {
                    if (t.mFuture != null) {
                        groupInfo.mRunningTasks.remove(t);
                    } else {
                        groupInfo.mWaitingTasks.remove(t);
                        mAllWaitingTasks.remove(t);
                    }
                }
            } else if (t.mFuture == null) {
                mAllWaitingTasks.remove(t);
            }
            mAllTasks.remove(callable);
        }
    }

    /**
     * Work submitted straight to this pool is not counted in runningNum and gets no callback or
     * group handling.
     */
    public ScheduledExecutorService getThreadPool() {
        return mThreadPool;
    }

    @Override
    public Future<?> schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
        if (runnable == null) {
            return null;
        }
        return mThreadPool.schedule(runnable, delay, timeUnit);
    }

    @Override
    public <V> Future<V> schedule(Callable<V> callable, long delay, TimeUnit timeUnit) {
        if (callable == null || timeUnit == null) {
            return null;
        }
        return mThreadPool.schedule(callable, delay, timeUnit);
    }

    @Override
    public Future<?> scheduleAtFixedRate(Runnable runnable,
                                         long initialDelay, long period, TimeUnit timeUnit) {
        if (runnable == null || timeUnit == null) {
            return null;
        }
        return mThreadPool.scheduleAtFixedRate(runnable, initialDelay, period, timeUnit);
    }

    @Override
    public Future<?> scheduleWithFixedDelay(Runnable runnable,
                                            long initialDelay, long delay, TimeUnit timeUnit) {
        if (runnable == null || timeUnit == null) {
            return null;
        }
        return mThreadPool.scheduleWithFixedDelay(runnable, initialDelay, delay, timeUnit);
    }

    /**
     * Waiting tasks are dropped outright; running ones are cancelled from the end of the list.
     * With isInterrupt false, a task whose cancel fails has already finished and is only dropped
     * from the running list.
     */
    @Override
    public synchronized void cancelGroup(String groupName, boolean isInterrupt) {
        if (TextUtils.isEmpty(groupName)) {
            return;
        }
        GroupInfo info = mGroupConcurrents.get(groupName);
        if (info == null) {
            return;
        }

        // Waiting tasks were never submitted, so no count needs to change for them.
        while (info.mWaitingTasks.size() > 0) {
            Task t = info.mWaitingTasks.poll();
            t.isCancelled = true;
            mAllTasks.remove(t.mCallable.mRealCallable);
            mAllWaitingTasks.remove(t);
        }

        while (info.mRunningTasks.size() > 0) {
            Task t = info.mRunningTasks.get(info.mRunningTasks.size() - 1);
            t.isCancelled = true;
            if (isInterrupt) {
                if (t.mFuture != null) {
                    t.mFuture.cancel(true);
                }
            } else {
                boolean isOK = true;
                if (t.mFuture != null) {
                    isOK = t.mFuture.cancel(false);
                }
                if (!isOK) {
                    info.mRunningTasks.remove(info.mRunningTasks.size() - 1);
                    continue;
                }
            }
            // Releases the slot only when the cancel took effect before the wrapper entered;
            // otherwise the wrapper releases it itself.
            if (t.mFuture != null && t.mFuture.isCancelled() && t.mCallable.mEntered.compareAndSet(false, true)) {
                runningNum--;
            }
            mAllTasks.remove(t.mCallable.mRealCallable);
            info.mRunningTasks.remove(info.mRunningTasks.size() - 1);
        }
        // Dropping the record also forgets the pause flag and cap, so a later use of the name
        // starts from defaults.
        mGroupConcurrents.remove(groupName);
    }

    @Override
    public synchronized void pauseGroup(String groupName) {
        if (TextUtils.isEmpty(groupName)) {
            return;
        }
        GroupInfo info = mGroupConcurrents.get(groupName);
        if (info != null) {
            info.mPaused = true;
        } else {
            info = new GroupInfo();
            info.mPaused = true;
            mGroupConcurrents.put(groupName, info);
        }
    }

    @Override
    public synchronized void resumeGroup(String groupName) {
        if (TextUtils.isEmpty(groupName)) {
            return;
        }
        GroupInfo info = mGroupConcurrents.get(groupName);
        if (info == null) {
            return;
        }
        info.mPaused = false;
        while (info.mRunningTasks.size() < info.mConcurrents && info.mWaitingTasks.size() > 0) {
            Task t = info.mWaitingTasks.poll();
            if (t != null) {
                t.mFuture = runTask(t, mThreadPool);
                info.mRunningTasks.add(t);
                mAllWaitingTasks.remove(t);
            }
        }
    }

    @Override
    public synchronized void setGroupConcurrents(String groupName, int concurrents) {
        if (TextUtils.isEmpty(groupName)) {
            return;
        }
        GroupInfo info = mGroupConcurrents.get(groupName);
        if (info != null) {
            info.mConcurrents = concurrents;
        } else {
            info = new GroupInfo();
            info.mConcurrents = concurrents;
            mGroupConcurrents.put(groupName, info);
        }
    }

    /**
     * Matches "cpu" plus exactly one digit, so names such as cpu10 or cpufreq are excluded.
     */
    private static class CpuFilter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            // Check if filename is "cpu", followed by a single digit
            return pathname != null && Pattern.matches("cpu[0-9]", pathname.getName());
        }
    }

    /**
     * Synchronized so the watchdog thread reads the value under the same lock that guards its
     * updates.
     */
    public synchronized int getRunningNum() {
        return runningNum;
    }
}
