/*
 * Tracks live activities in two static stacks, one for activities whose launch intent carries the
 * HiCar action and one for all others, plus a map of activities marked for a later bulk finish.
 * add and remove pick the stack by that intent action. Queries, name lookups and finish operations
 * all run under one lock, and each stack keeps its newest activity on top. While the marked flag
 * is set, add also records each new main-stack activity in the map, and finishAllMarkedActivity
 * later finishes those records and clears the flag. A separate weak reference holds the resumed
 * activity and is set and cleared without the lock.
 */
package com.huawei.hwmfoundation.utils.route;

import android.app.Activity;

import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class HCActivityManager {
    private static final String TAG = HCActivityManager.class.getSimpleName();

    private static HCActivityManager instance;

    /**
     * Bottom-to-top order is add order, so peek returns the newest non-HiCar activity and
     * iteration walks oldest first.
     */
    private static volatile Stack<Activity> activityStack = new Stack<>();

    /**
     * Returns the shared stack itself rather than a copy, so changes made through it are seen by
     * every method here.
     */
    public  static Stack<Activity> getActivityStack(){
        synchronized (LOCK) {
            return activityStack;
        }
    }

    private static volatile Stack<Activity> hiCarActivityStack = new Stack<>();

    /**
     * Keyed by fully qualified class name, so only one instance per class is remembered; a later
     * instance of the same class replaces the earlier entry.
     */
    private static volatile Map<String, Activity> waitForFinishActivityMap = new HashMap<>();

    /**
     * Single monitor guarding both stacks and the map; the methods here that read or change them
     * hold it.
     */
    private static final Object LOCK = new Object();

    /**
     * Lazily creates one shared instance; synchronized so concurrent first calls do not both
     * construct it.
     */
    public static synchronized HCActivityManager getInstance() {
        if (instance == null) {
            instance = new HCActivityManager();
        }
        return instance;
    }

    public boolean isMarkedWaitingForFinished() {
        return isMarkedWaitingForFinished;
    }

    public void setMarkedWaitingForFinished(boolean markedWaitingForFinished) {
        isMarkedWaitingForFinished = markedWaitingForFinished;
    }

    /**
     * When true, add records each new main-stack activity in waitForFinishActivityMap;
     * finishAllMarkedActivity resets it to false.
     */
    private boolean isMarkedWaitingForFinished = false;

    public void add(Activity activity) {
        synchronized (LOCK) {
            // The stack is chosen by the intent action at call time; remove repeats the same test,
            // so an activity leaves the stack it was put on as long as its action has not changed
            // in between.
            if (activity.getIntent() != null && activity.getIntent().getAction() != null &&
                activity.getIntent().getAction().equals("huawei.intent.action.HICAR")) {
                if (hiCarActivityStack != null) {
                    hiCarActivityStack.add(activity);
                }
            } else {
                if (activityStack != null) {
                    activityStack.add(activity);
                    if (isMarkedWaitingForFinished) {
                        waitForFinishActivityMap.put(activity.getClass().getName(), activity);
                    }
                }
            }
        }
    }

    public void remove(Activity activity) {
        synchronized (LOCK) {
            if (activity.getIntent() != null && activity.getIntent().getAction() != null &&
                activity.getIntent().getAction().equals("huawei.intent.action.HICAR")) {
                if (hiCarActivityStack != null) {
                    hiCarActivityStack.remove(activity);
                }
            } else {
                if (activityStack != null) {
                    activityStack.remove(activity);
                    // Drops the map entry for this class name whichever instance it refers to,
                    // since the map holds one instance per class.
                    waitForFinishActivityMap.remove(activity.getClass().getName());
                }
            }
        }
    }

    /**
     * Returns the newest non-HiCar activity, or null when none is tracked; HiCar activities are
     * never returned here.
     */
    public Activity getCurActivity() {
        synchronized (LOCK) {
            if (activityStack != null && !activityStack.empty()) {
                return activityStack.peek();
            }
        }
        return null;
    }

    public Activity getHiCarCurActivity() {
        synchronized (LOCK) {
            if (hiCarActivityStack != null && !hiCarActivityStack.empty()) {
                return hiCarActivityStack.peek();
            }
        }
        return null;
    }

    /**
     * Matches simple class names such as "MainActivity", not the fully qualified names used as map
     * keys, and searches only the main stack.
     */
    public static boolean contain(String className) {
        if (StringUtil.isEmpty(className)) {
            return false;
        }

        synchronized (LOCK) {
            if (activityStack != null) {
                for (Activity a : activityStack) {
                    if (className.equals(a.getClass().getSimpleName())) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Searches only the HiCar stack and returns the oldest activity whose simple class name
     * matches, or null.
     */
    public static Activity get(String className){
        if (StringUtil.isEmpty(className)) {
            return null;
        }

        synchronized (LOCK) {
            if (hiCarActivityStack != null) {
                for (Activity a : hiCarActivityStack) {
                    if (className.equals(a.getClass().getSimpleName())) {
                        return a;
                    }
                }
            }

            return null;
        }
    }


    public static boolean hiCarContain(String className) {
        if (StringUtil.isEmpty(className)) {
            return false;
        }

        synchronized (LOCK) {
            if (hiCarActivityStack != null) {
                for (Activity a : hiCarActivityStack) {
                    if (className.equals(a.getClass().getSimpleName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Compares by reference, so only the given instance survives; if it is not in the stack, every
     * tracked main-stack activity is finished.
     */
    public void finishOthers(Activity activity) {
        synchronized (LOCK) {
            if (activityStack != null) {
                List<Activity> tmpList = new ArrayList<>();
                for (Activity a : activityStack) {
                    if (a != activity) {
                        a.finish();
                        tmpList.add(a);
                        waitForFinishActivityMap.remove(a.getClass().getName());
                    }
                }

                // Removal waits until after the loop because changing the Stack while its iterator
                // is in use would throw ConcurrentModificationException.
                activityStack.removeAll(tmpList);
            }
        }
    }

    public void finishAllMarkedActivity(Activity currentActivity) {
        HCLog.d(TAG, "finishAllMarkedActivity");
        synchronized (LOCK) {
            // Finishes marked activities whether or not they are still in activityStack, and
            // leaves activityStack untouched.
            Iterator<String> it = waitForFinishActivityMap.keySet().iterator();
            while (it.hasNext()) {
                String clsName = it.next();
                // Skips the entry for currentActivity's class so the caller survives; with a null
                // currentActivity no entry is skipped.
                if (currentActivity != null && (currentActivity == null || currentActivity.getClass().getName().equals(clsName))) {
                    continue;
                } else {
                    Activity activity = waitForFinishActivityMap.get(clsName);
                    // Entries that are null or already destroyed are neither finished nor removed
                    // from the map.
                    if (activity != null && !activity.isDestroyed()) {
                        // Removing through the iterator drops the entry mid-iteration without
                        // ConcurrentModificationException.
                        it.remove();
                        activity.finish();
                    }
                }
            }
            setMarkedWaitingForFinished(false);
        }
    }

    public void finishBottomActivity(Activity curActivity) {
        HCLog.d(TAG, "finishBottomActivity");
        synchronized (LOCK) {
            if (activityStack != null) {
                List<Activity> tmpList = new ArrayList<>();
                // indexOf is -1 when curActivity is absent and 0 when it is at the bottom, and
                // both leave nothing to finish. For example, with stack [A, B, C, D] and
                // curActivity C, i is 2, so A and B are finished and the stack becomes [C, D].
                int i = activityStack.indexOf(curActivity);
                if (i <= 0) {
                    return;
                }
                for (int idx = 0; idx < i; idx++) {
                    Activity activity = activityStack.get(idx);
                    if (activity != null) {
                        activity.finish();
                        tmpList.add(activity);
                        waitForFinishActivityMap.remove(activity.getClass().getName());
                        HCLog.d(TAG, "activity:" + activity);
                    }
                }

                activityStack.removeAll(tmpList);
            }
        }
    }

    /**
     * Finishes every main-stack instance with this simple class name, not just the top one.
     */
    public void finishActivity(String className) {
        if (StringUtil.isEmpty(className)) {
            return;
        }

        synchronized (LOCK) {
            if (activityStack != null) {
                List<Activity> tmpList = new ArrayList<>();
                for (Activity a : activityStack) {
                    if (className.equals(a.getClass().getSimpleName())) {
                        a.finish();
                        tmpList.add(a);
                        waitForFinishActivityMap.remove(a.getClass().getName());
                    }
                }

                activityStack.removeAll(tmpList);
            }
        }
    }

    /**
     * Same matching as finishActivity but over the HiCar stack; matching map entries are still
     * removed by full class name.
     */
    public void finishActivityInHiCarStack(String className){
        if (StringUtil.isEmpty(className)) {
            return;
        }

        synchronized (LOCK) {
            if (hiCarActivityStack != null) {
                List<Activity> tmpList = new ArrayList<>();
                for (Activity a : hiCarActivityStack) {
                    if (className.equals(a.getClass().getSimpleName())) {
                        a.finish();
                        tmpList.add(a);
                        waitForFinishActivityMap.remove(a.getClass().getName());
                    }
                }

                hiCarActivityStack.removeAll(tmpList);
            }
        }
    }
    /**
     * Walks the getParent chain recursively to the outermost activity; an activity with no parent
     * is its own root.
     */
    public Activity getRootParent(Activity activity) {
        if (activity == null) {
            return null;
        } else if (activity.getParent() == null) {
            return activity;
        } else {
            return getRootParent(activity.getParent());
        }
    }

    public void print() {
        StringBuilder stringBuilder = new StringBuilder();
        synchronized (LOCK) {
            if (activityStack != null) {
                for (Activity activity : activityStack) {
                    stringBuilder.append(activity.getClass().getSimpleName());
                    stringBuilder.append(" | ");
                }
            }

            // Logs the count and the simple names from bottom (oldest) to top.
            HCLog.d(TAG, "print: " + activityStack.size() + ", " + stringBuilder);
        }

    }

    /**
     * Held weakly so that recording the resumed activity does not stop it from being
     * garbage-collected; it is independent of both stacks.
     */
    private WeakReference<Activity> sCurrentActivityWeakRef;

    /**
     * if has launched app ,return current activity
     *
     * @return Activity
     * @hide
     */
    public Activity getCurrentActivity() {
        // Returns the top of the main stack, which can differ from the resumed activity returned
        // by getResumeActivity.
        return getCurActivity();
    }

    /**
     * Get the current Activity
     *
     * @hide
     */
    public Activity getResumeActivity() {
        // Null when nothing was set, when the recorded activity was paused, or when it has been
        // collected.
        Activity currentActivity = null;
        if (sCurrentActivityWeakRef != null) {
            currentActivity = sCurrentActivityWeakRef.get();
        }
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        sCurrentActivityWeakRef = new WeakReference<Activity>(activity);
    }

    public void setActivityPaused(Activity activity) {
        // Clears only when the paused activity is the recorded one, so a late pause from an older
        // activity after a newer one resumed keeps the newer reference.
        if (activity == getResumeActivity()) {
            sCurrentActivityWeakRef = null;
        }
    }

    /**
     * Empties the map without finishing anything and without resetting the marked flag.
     */
    public void clearWaitForFinishActivityMap() {
        synchronized (LOCK) {
            if (null != waitForFinishActivityMap) {
                waitForFinishActivityMap.clear();
            }
        }
    }
}
