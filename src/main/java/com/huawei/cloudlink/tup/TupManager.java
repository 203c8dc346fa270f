/*
 * A singleton that sends JSON commands to the native SDK. sendCmdForJs and sendCmdForNative first
 * register a callback id, then sendCMD posts SDK.sendMsg to a main-looper Handler, so sends run on
 * the main thread in the order they were posted. changeTupLog calls SDK.sendMsg directly on the
 * caller's thread instead. resetPlatformType sets the terminal type from the device layout.
 */
package com.huawei.cloudlink.tup;

import android.os.Handler;
import android.os.Looper;

import com.huawei.cloudlink.tup.callback.CallBackId;
import com.huawei.cloudlink.tup.model.Sno;
import com.huawei.cloudlink.tup.model.TupParam;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;

public class TupManager {
    static final String TAG = "TupManager";

    private TupManager() {
        HCLog.i(TAG, " new TupManager " + this);
    }

    private static class TupManagerHolder {
        private static TupManager instance = new TupManager();
    }

    public static TupManager getInstance() {
        return TupManagerHolder.instance;
    }

    private volatile Handler mainHandler;

    /**
     * Double-checked locking on the volatile field creates the handler once, on first use, even
     * when callers race.
     */
    private Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (TupManager.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    public void checkInit() {
    }

    public void changeTupLog() {
        // The JSON carries cmd 90 and a fresh serial number but is sent as message 80, with the
        // current log path as _logpath.
        String logStr = "{\"cmd\":90,\"sno\":"
                + Sno.buildSno()
                + ",\"description\":\"tup_sqlite_update_logpath\",\"param\":{\"_logpath\":\"" + Foundation.getLogger()
                .getLogPath() + "\"}}";
        SDK.sendMsg(80, logStr);
    }

    public void sendCmdForJs(int cmdType, int sno, String programId, int cmd, String param) {
        // The callback id is registered before the command is posted.
        CallBackId.buildCallbackId(cmdType, sno, programId);
        sendCMD(cmd, param);
    }

    public void sendCmdForNative(int cmd, TupParam tupParam) {
        // The response key of tupParam is registered with the tag "native".
        CallBackId.addCallbackId(tupParam.getRspKey(), "native");
        sendCMD(cmd, tupParam.toString());
    }

    public void sendCMD(int cmd, String param) {
        getMainHandler().post(() -> SDK.sendMsg(cmd, param));

    }

    public void resetPlatformType() {
        // The isMatex check comes before the TV check; any other device reports "android".
        if (LayoutUtil.isMatex()) {
            HCLog.i(TAG, "set android_matexx");
            SDK.getDeviceMgrApi().setTerminalType("android_matex");
        } else if (LayoutUtil.isTVScreen(TupHelper.getInstance().getApp())) {
            SDK.getDeviceMgrApi().setTerminalType("android_box");
        } else {
            SDK.getDeviceMgrApi().setTerminalType("android");
        }
    }
}
