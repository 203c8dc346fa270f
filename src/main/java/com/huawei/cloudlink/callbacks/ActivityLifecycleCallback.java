/*
 * Application-wide activity callbacks keep Router and HCActivityManager in step with activities.
 * Creation registers the activity and makes it current in Router, resume makes it current in the
 * manager, pause marks it paused, and destroy removes it. Stop and save-state do nothing.
 */
package com.huawei.cloudlink.callbacks;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmlogger.HCLog;

public class ActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    static final String TAG = "a";

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        HCLog.i(TAG, activity + " onActivityCreated ");
        // Router's current activity is set at creation, but the manager's current activity is set
        // only on resume, so the two can differ between these callbacks.
        Router.setCurrentActivity(activity);
        HCActivityManager.getInstance().add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        HCLog.d(TAG, activity + " onActivityStarted");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        HCLog.i(TAG, activity + " onActivityResumed");
        HCActivityManager.getInstance().setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        HCLog.i(TAG, activity + " onActivityPaused");
        HCActivityManager.getInstance().setActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        HCLog.i(TAG, activity + " onActivityDestroyed ");
        // Balances the add in onActivityCreated, so the manager's set shrinks as activities are
        // destroyed.
        HCActivityManager.getInstance().remove(activity);
    }
}
