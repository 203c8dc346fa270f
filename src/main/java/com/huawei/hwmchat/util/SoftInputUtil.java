/*
 * Static helpers that focus an input view and then ask the InputMethodManager to show or hide the
 * keyboard, or set the window mode so the keyboard opens when the window appears. Every method
 * returns silently when an argument is null or the service is missing.
 */
package com.huawei.hwmchat.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for an input view.
 */
public final class SoftInputUtil {
    private SoftInputUtil() {
    }

    public static void showSoftInput(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        // Focus comes first because showSoftInput acts on the focused view. Without focus the
        // request can be ignored.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding goes through the view's window token, so the view must be attached to a
            // window. Flag 0 adds no extra conditions.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Opens the keyboard for the view as soon as its window shows.
     */
    public static void showSoftBoard(Window window, View view) {
        if (window == null || view == null) {
            return;
        }
        view.requestFocus();
        // This replaces the window's whole soft-input mode, so any adjust flags set earlier, for
        // example by SoftBoardModeC, are dropped.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
