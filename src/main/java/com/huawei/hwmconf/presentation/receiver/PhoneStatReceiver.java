/*
 * Turns Android call broadcasts into PhoneState events posted on the default EventBus. Subscribers
 * therefore learn of outgoing calls and call-state changes without asking telephony themselves. An
 * outgoing-call action posts code 3 and stops. Any other broadcast reads the current call state
 * from TelephonyManager and posts 0 for idle, 1 for ringing or 2 for off-hook.
 */
package com.huawei.hwmconf.presentation.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.hwmconf.presentation.eventbus.PhoneState;
import com.huawei.hwmlogger.HCLog;

import org.greenrobot.eventbus.EventBus;

/**
 * 电话呼出/来电等广播
 */
public class PhoneStatReceiver extends BroadcastReceiver {
    private static final String TAG = "PhoneStatReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        HCLog.i(TAG, "on phone state receive");
        // 监听话筒等电话外发
        if (TextUtils.equals(intent.getAction(), Intent.ACTION_NEW_OUTGOING_CALL)) {
            HCLog.i(TAG, "on call outgoing");
            EventBus.getDefault().post(new PhoneState(3));
            // Returning here keeps an outgoing call from also posting a state code read from
            // TelephonyManager.
            return;
        }

        // 获得电话服务
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // 获得电话状态
        int state = telManager.getCallState();
        // 接电话的状态
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE: // 电话空闲，挂断电话
                HCLog.i(TAG, "CallState -> CALL_STATE_IDLE");
                EventBus.getDefault().post(new PhoneState(0));
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK: // 电话摘机,电话查询，活动电话
                HCLog.i(TAG, "CallState -> CALL_STATE_OFFHOOK");
                EventBus.getDefault().post(new PhoneState(2));
                break;
            case TelephonyManager.CALL_STATE_RINGING: // 电话响铃、来电
                HCLog.i(TAG, "CallState -> CALL_STATE_RINGING");
                EventBus.getDefault().post(new PhoneState(1));
                break;
            // Any other state value posts nothing.
            default:
                break;
        }
    }
}
