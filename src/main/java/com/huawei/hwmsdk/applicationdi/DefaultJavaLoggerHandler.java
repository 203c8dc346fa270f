/*
 * Adapts the IJavaLoggerHandler calls onto LogUI. Each level method puts "[tag]" in front of the
 * message when the tag is non-empty, then hands the text to the LogUI method of the same level.
 * The constructor starts the ECS log once, before any message goes through this handler.
 */
package com.huawei.hwmsdk.applicationdi;

import android.text.TextUtils;

import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.ecs.mtk.log.LogUtil;
import com.huawei.hwmfoundation.depency.IJavaLoggerHandler;

public class DefaultJavaLoggerHandler implements IJavaLoggerHandler {

    public DefaultJavaLoggerHandler(String str) {
        // Runs once for each handler that is created. The caller's string and the file name
        // meeting.txt go to LogUtil.initECSLog together with 5242880 (5 × 1024 × 1024) and 3.
        LogUtil.initECSLog(false, str, "meeting.txt", 5242880, 3);
    }

    @Override
    public void v(String tag, String log) {
        // A null or empty tag leaves the message as it is. Otherwise the prefix is joined with no
        // space, so tag "Conf" and log "start" give "[Conf]start".
        String logPrint = log;
        if (!TextUtils.isEmpty(tag)) {
            logPrint = "[" + tag + "]" + log;
        }
        LogUI.v(logPrint);
    }

    @Override
    public void d(String tag, String log) {
        String logPrint = log;
        if (!TextUtils.isEmpty(tag)) {
            logPrint = "[" + tag + "]" + log;
        }
        LogUI.d(logPrint);
    }

    @Override
    public void i(String tag, String log) {
        String logPrint = log;
        if (!TextUtils.isEmpty(tag)) {
            logPrint = "[" + tag + "]" + log;
        }
        LogUI.i(logPrint);
    }

    @Override
    public void c(String tag, String log) {
        // The click marker is added even when there is no tag, so an empty tag still gives
        // "[UserClick]" + log. The text is written at info level, because LogUI has no separate
        // click level here.
        String logPrint;
        if (TextUtils.isEmpty(tag)) {
            logPrint = "[UserClick]" + log;
        } else {
            logPrint =  "[" + tag + "][UserClick]" + log;
        }
        LogUI.i(logPrint);
    }

    @Override
    public void w(String tag, String log) {
        String logPrint = log;
        if (!TextUtils.isEmpty(tag)) {
            logPrint = "[" + tag + "]" + log;
        }
        LogUI.w(logPrint);
    }

    @Override
    public void e(String tag, String log) {
        String logPrint = log;
        if (!TextUtils.isEmpty(tag)) {
            logPrint = "[" + tag + "]" + log;
        }
        LogUI.e(logPrint);
    }

    @Override
    public void j(String tag, String log) {
        String logPrint = log;
        if (!TextUtils.isEmpty(tag)) {
            logPrint = "[" + tag + "]" + log;
        }
        // Uses the same tag prefixing as the other levels and differs only in calling LogUI.j.
        LogUI.j(logPrint);
    }
}
