/*
 * Holds a process-wide Application reference that other utilities use, such as
 * BaseDateUtil.getSystemLocale. The reference is set by init, or lazily by getApp. Both fall back
 * to calling ActivityThread.currentActivityThread().getApplication() by reflection, and throw
 * IllegalArgumentException when that gives nothing. getResContext prefers the current Activity
 * from HCActivityManager and otherwise uses the Application.
 */
package com.huawei.hwmconf.sdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;

import java.lang.reflect.InvocationTargetException;

public final class Utils {
    private static final String TAG = "Utils";
    @SuppressLint("StaticFieldLeak")
    private static Application sApplication;

    private Utils() {
        // Throwing here also blocks creating an instance through reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void init(Context app) {
        // A null Context falls back to the reflective lookup, which throws if no Application is
        // found.
        if (app == null) {
            init(getApplicationByReflect());
            return;
        }
        // The application context is cast to Application, so it must be one.
        init((Application) app.getApplicationContext());
    }

    public static synchronized void init(Application app) {
        if (Utils.sApplication == null) {
            if (null == app) {
                Utils.sApplication = getApplicationByReflect();
            } else {
                Utils.sApplication = app;
            }
        } else {
            // Once set, the reference is replaced only by a non-null Application of a different
            // class; a second instance of the same class is ignored.
            if (app != null && app.getClass() != Utils.sApplication.getClass()) {
                Utils.sApplication = app;
            }
        }
    }

    public static Application getApp() {
        // This fast path is not synchronized. The reflective fallback stores its result through
        // the synchronized init, and returns the reflected instance even if init keeps an earlier
        // one of the same class.
        Application current = Utils.sApplication;
        if (current != null) {
            return current;
        }
        Application app = getApplicationByReflect();
        init(app);
        return app;
    }

    public static Context getResContext() {
        Activity activity = HCActivityManager.getInstance().getCurActivity();
        if (activity != null) {
            return activity;
        } else {
            HCLog.i(TAG, "getResContext get cur Activity null");
            return getApp();
        }
    }

    private static Application getApplicationByReflect() {
        try {
            @SuppressLint("PrivateApi")
            Class<?> atClass = Class.forName("android.app.ActivityThread");
            Object thread = atClass.getMethod("currentActivityThread").invoke(null);
            Object app = atClass.getMethod("getApplication").invoke(thread);
            // A null result and each of the four caught reflection exceptions, after logging, end
            // in IllegalArgumentException; other runtime exceptions pass through unchanged.
            if (app == null) {
                throw new IllegalArgumentException("u should init first");
            }
            return (Application) app;
        } catch (NoSuchMethodException e) {
            HCLog.e(TAG, "getApplicationByReflect NoSuchMethodException " + e.toString());
        } catch (IllegalAccessException e) {
            HCLog.e(TAG, "getApplicationByReflect IllegalAccessException " + e.toString());
        } catch (InvocationTargetException e) {
            HCLog.e(TAG, "getApplicationByReflect InvocationTargetException " + e.toString());
        } catch (ClassNotFoundException e) {
            HCLog.e(TAG, "getApplicationByReflect ClassNotFoundException " + e.toString());
        }
        throw new IllegalArgumentException("u should init first");
    }
}
