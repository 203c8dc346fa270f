/*
 * Reacts to a broadcast from a casting screen on the board device. The intent's "className" extra
 * must name one of three casting activities. A "state" of onCreate then brings the user back to
 * the conference with the share prompt flagged. The second state value compared below returns to
 * the conference again. The static isShareByProjection flag links the two broadcasts, so the
 * second branch acts only after an onCreate that actually routed back.
 */
package com.huawei.hwmconf.presentation.board;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;

public class BoardProjectionReceiver extends BroadcastReceiver {

    private static final String TAG = BoardProjectionReceiver.class.getSimpleName();

    private static final String EXTRA_CLASS_NAME = "className";
    private static final String EXTRA_STATE = "state";
    public static final String BROADCAST_PROJECTION_ACTION = "com.device.action.NOTIFY_METTING";
    public static final String PERMISSION_RECEIVE_PROJECTION = "com.cloudlink.permission.board.projection";

    /**
     * Static, so every receiver instance sees the same value between broadcasts. Only the onCreate
     * branch sets it to true, and only the second state branch clears it.
     */
    private static boolean isShareByProjection = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        HCLog.i(TAG, "receive projection broadcast");
        if (context == null || intent == null || intent.getExtras() == null) {
            HCLog.i(TAG, "check params failed");
            return;
        }
        String className = intent.getStringExtra(EXTRA_CLASS_NAME);
        if (!checkClassName(className)) {
            HCLog.i(TAG, "check params failed");
            return;
        }
        String intentLog = "";
        // Logs every extra as "key value " pairs. getStringExtra yields null for an extra that is
        // not a String, so such values print as "null".
        for (String key : intent.getExtras().keySet()) {
            intentLog += key + " " + intent.getStringExtra(key) + " ";
        }
        HCLog.i(TAG, intentLog);

        String state = intent.getStringExtra(EXTRA_STATE);
        if ("onCreate".equalsIgnoreCase(state)) {
            // Acts only when a conference is running and no screen share is active; otherwise
            // nothing changes and the flag keeps its old value.
            if (SDK.getConfMgrApi().isInConf()) {
                if (!SDK.getScreenShareApi().isScreenSharing()) {
                    ConfUIConfig.getInstance().setNeedClickShare(true);
                    ConfRouter.returnToConf();
                    isShareByProjection = true;
                }
            }
        } else if ("onDestory".equalsIgnoreCase(state)) {
            if (isShareByProjection) {
                isShareByProjection = false;
                // On teardown, the share prompt flag is set to whether sharing is still active at
                // that moment.
                ConfUIConfig.getInstance().setNeedClickShare(SDK.getScreenShareApi().isScreenSharing());
                ConfRouter.returnToConf();
            }
        }
    }

    private boolean checkClassName(String className) {
        if (TextUtils.isEmpty(className)) {
            return false;
        }
        // Keeps the text after the last dot, so "a.b.CastWiredActivity" gives "CastWiredActivity".
        // A name with no dot is compared whole, and the match is case-sensitive.
        String[] strArray = className.split("\\.");
        String activityName = strArray[strArray.length - 1];
        if (activityName.equals("CastEShareActivity")
                || activityName.equals("CastWiredActivity")
                || activityName.equals("CastWirelessActivity")) {
            return true;
        }
        return false;
    }
}
