/*
 * Runs one shared countdown through a lazily created instance, and forwards each tick and the
 * finish to the callback most recently passed to startCountDown. Only one timer exists at a time.
 * startCountDown creates it, and finishCountDown or the timer's own finish clears it. All callers
 * share the callback field.
 */
package com.huawei.hwmfoundation.utils;

import android.os.CountDownTimer;

public class TimeCountDownUtil {
    // 单例
    private static volatile TimeCountDownUtil instance;
    private CountDownTimer countDownTimer;
    private TimeCountDownAction timeCountDownAction;

    public interface TimeCountDownAction {
        void countDownTick(long millisUntilFinished);
        void countDownFinish();
    }

    public static synchronized TimeCountDownUtil getInstance() {
        if (instance == null) {
            instance = new TimeCountDownUtil();
        }
        return instance;
    }


    public void startCountDown(TimeCountDownAction action, long total, long countDownInterval) {
        timeCountDownAction = action;
        // A running timer is kept as it is. The new total and interval are ignored, but the newly
        // stored callback receives the timer's remaining ticks and its finish.
        if (countDownTimer != null) {
            return;
        }
        countDownTimer = new CodeTimeCount(total, countDownInterval);
        countDownTimer.start();
    }

    public void finishCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
    }

    class CodeTimeCount extends CountDownTimer {

        CodeTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (timeCountDownAction != null) {
                timeCountDownAction.countDownTick(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            // Clearing the field here lets the next startCountDown create a fresh timer without
            // calling finishCountDown first.
            countDownTimer = null;
            if (timeCountDownAction != null) {
                timeCountDownAction.countDownFinish();
            }
        }
    }
}
