/*
 * Keeps one process-wide resend timer in static fields. check with isCheck false records the send
 * time; check with isCheck true recomputes the time left from it. startCountdown counts down
 * whatever remaining was last computed, so a check call must come before it.
 */
package com.taldedor.intelligentparty3.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 短信验证码重发倒计时
 */
public class SmsTimeUtils {
    private static final long COUNTDOWN = 60 * 1000;
    private static long lastSendTime;
    private static long remaining;

    /**
     * @param isCheck true: 倒计时是否仍在进行; false: 记录本次发送时间
     */
    public static boolean check(int type, boolean isCheck) {
        long now = System.currentTimeMillis();
        if (isCheck) {
            // Example: a send 25 s ago leaves 60000 - 25000 = 35000 ms. Before any send,
            // lastSendTime is 0, so this returns false.
            remaining = COUNTDOWN - (now - lastSendTime);
            return lastSendTime > 0 && remaining > 0;
        }
        lastSendTime = now;
        remaining = COUNTDOWN;
        return true;
    }

    public static void startCountdown(TextView textView) {
        CharSequence text = textView.getText();
        textView.setEnabled(false);
        // The view stays disabled while counting and shows whole seconds rounded down; at the end
        // it gets its earlier text back.
        new CountDownTimer(remaining, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                textView.setText(text);
            }
        }.start();
    }
}
