/*
 * Opens screens from route URLs. Each call takes the newest main-stack activity from
 * HCActivityManager, resolves the URL to an activity class name through RouterMap, and starts that
 * class with an explicit Intent. The private openUrl also copies the URL's query parameters into
 * string extras and attaches the URL as intent data. It then chooses between a plain start, a
 * clear-top start and a start-for-result from those parameters. Resolution failures are logged and
 * nothing is started.
 */
package com.huawei.hwmfoundation.utils.route;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.URLUtils;

import java.util.Map;

public class Router {
    private static final String TAG = Router.class.getSimpleName();

    public static final String GALAXY_SCHEMA_PREFIX = "cloudlink://hwmeeting/galaxy?requestUrl=";

    /**
     * Records the resumed activity weakly in HCActivityManager; this does not change which
     * activity openUrl launches from, since that is the top of the stack.
     */
    public static synchronized void setCurrentActivity(Activity activity) {
        HCActivityManager.getInstance().setCurrentActivity(activity);
    }

    /**
     * 通过当前的activity跳转到新的activity
     * @param url
     */
    public static void openUrl(String url) {
        // Does nothing when no main-stack activity is tracked.
        Activity activity = HCActivityManager.getInstance().getCurActivity();
        if (activity != null) {
            Router.openUrl(activity, url, false);
        }
    }

    /**
     * 结束所有的页面，重启当前url页面
     * @param url
     */
    public static void openUrlRestart(String url) {
        final Activity curActivity = HCActivityManager.getInstance().getCurActivity();
        if (null == curActivity) {
            return;
        }

        try {
            String activityName = RouterMap.getActivityPackageName(url);
            Foundation.getJavaLoggerHandler().i(TAG, "activity Name : " + activityName);
            if (TextUtils.isEmpty(activityName)) {
                return;
            }
            Intent intent = new Intent(curActivity, Class.forName(activityName));
            // NEW_TASK with CLEAR_TASK makes the target the root of a fresh task, finishing the
            // existing task's activities; unlike openUrl, no query parameters or data URI are
            // passed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            curActivity.startActivity(intent);
        } catch (ActivityNotFoundException | ClassNotFoundException e) {
            Foundation.getJavaLoggerHandler().e(TAG, "openUrlRestart failed " + e.toString());

        }
    }

    public static void openUrlClearTop(String url) {
        Activity activity = HCActivityManager.getInstance().getCurActivity();
        if (activity != null) {
            Router.openUrl(activity, url, true);
        }
    }

    private static void openUrl(Activity activity, String url, boolean clearTop) {
        if (activity == null) {
            return;
        }

        try {
            String activityName = RouterMap.getActivityPackageName(url);
            Foundation.getJavaLoggerHandler().i(TAG, "activity Name : " + activityName);
            if (TextUtils.isEmpty(activityName)) {
                return;
            }
            Intent intent = new Intent(activity, Class.forName(activityName));

            // Restricts the intent to this app's own package.
            intent.setPackage(activity.getPackageName());
            boolean isNeedClearTop = false;
            int requestCode = 0;
            Map<String, String> params = URLUtils.getParams(url);
            if (params != null && !params.isEmpty()) {
                final Bundle bundle = new Bundle();
                for (String key : params.keySet()) {
                    bundle.putString(key, params.get(key));

                    // A query parameter flag=clearTop has the same effect as calling
                    // openUrlClearTop.
                    if ("flag".equals(key) && "clearTop".equals(params.get(key))) {
                        isNeedClearTop = true;
                    }
                }
                intent.putExtras(bundle);

                if (params.containsKey("requestCode")) {
                    try {
                        // A non-numeric value is logged and leaves requestCode at 0, so the
                        // activity is started without expecting a result.
                        requestCode = Integer.valueOf(params.get("requestCode"));
                    } catch (Exception e) {
                        Foundation.getJavaLoggerHandler().e(TAG, "openUrl requestCode is not int");
                    }
                }
            }
            intent.setData(Uri.parse(url));

            if (clearTop || isNeedClearTop) {
                // setFlags replaces any earlier flags and CLEAR_TOP is then added, so the intent
                // ends up with exactly these two flags.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            // Only a positive code uses startActivityForResult; for example, "...?requestCode=5"
            // starts for result 5 and also delivers "5" as a string extra named requestCode.
            if (requestCode > 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }

        } catch (ActivityNotFoundException | ClassNotFoundException e) {
            Foundation.getJavaLoggerHandler().e(TAG, "openUrl failed " + e.toString());

        }
    }
}
