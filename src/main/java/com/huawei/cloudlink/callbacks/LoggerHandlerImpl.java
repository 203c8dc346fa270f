/*
 * Adapts the SDK's Java logging interface to the LogUI backend. The constructor initialises file
 * logging once for the given path. Each level method then puts the tag in square brackets before
 * the message, or passes the message alone when the tag is null or empty.
 */
package com.huawei.cloudlink.callbacks;

import android.text.TextUtils;

import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.ecs.mtk.log.LogUtil;
import com.huawei.hwmfoundation.depency.IJavaLoggerHandler;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

@OpenSdkClass(name = "JavaLoggerHandler")
public class LoggerHandlerImpl implements IJavaLoggerHandler {
    public LoggerHandlerImpl(String logPath) {
        // The log file is meeting.txt under logPath. The size argument works out to 5 * 1024 *
        // 1024 = 5,242,880.
        LogUtil.initECSLog(false, logPath, "meeting.txt", 5 * 1024 * 1024, 3);
    }

    @Override
    public void v(String tag, String msg) {
        LogUI.v(TextUtils.isEmpty(tag) ? msg : "[" + tag + "]" + msg);
    }

    @Override
    public void d(String tag, String msg) {
        LogUI.d(TextUtils.isEmpty(tag) ? msg : "[" + tag + "]" + msg);
    }

    @Override
    public void i(String tag, String msg) {
        LogUI.i(TextUtils.isEmpty(tag) ? msg : "[" + tag + "]" + msg);
    }

    @Override
    public void j(String tag, String msg) {
        LogUI.j(TextUtils.isEmpty(tag) ? msg : "[" + tag + "]" + msg);
    }

    @Override
    public void w(String tag, String msg) {
        LogUI.w(TextUtils.isEmpty(tag) ? msg : "[" + tag + "]" + msg);
    }

    @Override
    public void e(String tag, String msg) {
        LogUI.e(TextUtils.isEmpty(tag) ? msg : "[" + tag + "]" + msg);
    }

    @Override
    public void c(String tag, String msg) {
        // User clicks are logged at info level with a [UserClick] marker. For example, tag "Btn"
        // and message "ok" produce "[Btn][UserClick]ok", and an empty tag produces
        // "[UserClick]ok".
        LogUI.i(TextUtils.isEmpty(tag) ? "[UserClick]" + msg : "[" + tag + "][UserClick]" + msg);
    }
}
