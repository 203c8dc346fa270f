/*
 * Turns UI hook callbacks into UTReporter events. A page start stores a timestamp and reports a
 * start, a page close reports the milliseconds since that start, and a view click reports a
 * shortened page name with the view name. The start-time map is the only state the start and close
 * callbacks share.
 */
package com.huawei.cloudlink.callbacks;

import android.text.TextUtils;

import com.huawei.hwmfoundation.hook.uihook.UiHookListener;
import com.huawei.hwmlogger.HCLog;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:ui页面监听实现
 */
public class UiPageTracker implements UiHookListener {

    private static final String TAG = "p";
    private UTReporter utReporter;

    public UiPageTracker(UTReporter utReporter) {
        this.utReporter = utReporter;
    }

    /**
     * Keyed by the raw page name; a second start for the same name overwrites the earlier time.
     */
    private Map<String, Long> pageStartTimes = new HashMap<>();

    /**
     * Keeps the text after the last dot, e.g. "a.b.MainActivity" gives "MainActivity"; empty input
     * gives "" and a name without a dot comes back unchanged.
     */
    private String buildPageName(String activityName) {
        try {
            if (TextUtils.isEmpty(activityName)) {
                return "";
            }
            if (activityName.contains(".")) {
                String[] pathName = activityName.split("\\.");
                if (pathName.length > 0) {
                    return pathName[pathName.length - 1];
                }
            }
            return activityName;
        } catch (Exception e) {
            HCLog.e(TAG, " buildPageName failed: " + e.toString());
            return activityName;
        }
    }

    @Override
    public void onPageClose(String pageName) {
        if (pageStartTimes == null) {
            return;
        }
        Long startTime = pageStartTimes.get(pageName);
        // A close with no recorded start reports nothing; the entry is removed below, so a
        // repeated close is ignored too.
        if (startTime == null) {
            return;
        }
        long duration = System.currentTimeMillis() - startTime.longValue();
        utReporter.addUTUiPageStatus("ut_event_common_page_close", pageName, Long.toString(duration), null);
        pageStartTimes.remove(pageName);
        HCLog.i("UT_ui", "onPageClose: " + pageName);
    }

    @Override
    public void onPageStart(String pageName) {
        pageStartTimes.put(pageName, System.currentTimeMillis());
        utReporter.addUTUiPageStatus("ut_event_common_page_start", pageName, null, null);
        HCLog.i("UT_ui", "onPageStart: " + pageName);
    }

    @Override
    public void onViewClick(String pageName, String viewName) {
        if (!TextUtils.isEmpty(viewName) && !TextUtils.isEmpty(pageName)) {
            // Only clicks carry the shortened page name; start and close events report the name
            // exactly as received.
            viewName = viewName.replace("hwmconf_", "");
            pageName = buildPageName(pageName);
            utReporter.addUTUiUserClick(pageName, viewName, null);
            HCLog.i("UT_ui", "userClick: " + pageName + "-" + viewName);
        }
    }

}
