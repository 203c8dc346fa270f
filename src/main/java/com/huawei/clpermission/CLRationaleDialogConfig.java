/*
 * Holds the rationale dialog's texts, theme, request code and permissions, and round-trips them
 * through a Bundle so CLRationaleDialogFragment can rebuild them from its arguments after
 * recreation. createDialog builds a non-cancelable AlertDialog whose two buttons share one click
 * listener.
 */
package com.huawei.clpermission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * 权限理由对话框的内容，经Bundle传给CLRationaleDialogFragment
 */
class CLRationaleDialogConfig {
    /**
     * Bundle keys: toBundle and the Bundle constructor must use the same ones, or the fields read
     * back as null or 0.
     */
    private static final String KEY_POSITIVE_BUTTON = "positiveButton";
    private static final String KEY_NEGATIVE_BUTTON = "negativeButton";
    private static final String KEY_RATIONALE_MESSAGE = "rationaleMsg";
    private static final String KEY_THEME = "theme";
    private static final String KEY_REQUEST_CODE = "requestCode";
    private static final String KEY_PERMISSIONS = "permissions";

    String positiveButton;
    String negativeButton;
    int theme;
    int requestCode;
    String rationaleMsg;
    String[] permissions;

    CLRationaleDialogConfig(String positiveButton, String negativeButton, String rationaleMsg,
            int theme, int requestCode, String[] permissions) {
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.rationaleMsg = rationaleMsg;
        this.theme = theme;
        this.requestCode = requestCode;
        this.permissions = permissions;
    }

    /**
     * Keys missing from the Bundle read back as null strings or 0, so a missing theme falls back
     * to the default dialog theme.
     */
    CLRationaleDialogConfig(Bundle bundle) {
        positiveButton = bundle.getString(KEY_POSITIVE_BUTTON);
        negativeButton = bundle.getString(KEY_NEGATIVE_BUTTON);
        rationaleMsg = bundle.getString(KEY_RATIONALE_MESSAGE);
        theme = bundle.getInt(KEY_THEME);
        requestCode = bundle.getInt(KEY_REQUEST_CODE);
        permissions = bundle.getStringArray(KEY_PERMISSIONS);
    }

    Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_POSITIVE_BUTTON, positiveButton);
        bundle.putString(KEY_NEGATIVE_BUTTON, negativeButton);
        bundle.putString(KEY_RATIONALE_MESSAGE, rationaleMsg);
        bundle.putInt(KEY_THEME, theme);
        bundle.putInt(KEY_REQUEST_CODE, requestCode);
        bundle.putStringArray(KEY_PERMISSIONS, permissions);
        return bundle;
    }

    AlertDialog createDialog(Context context, DialogInterface.OnClickListener listener) {
        // A theme of 0 or below means no explicit theme; for example, 0 from an empty Bundle uses
        // the single-argument builder.
        AlertDialog.Builder builder = theme > 0 ? new AlertDialog.Builder(context, theme)
                : new AlertDialog.Builder(context);
        // Both buttons get the same listener, so it must tell them apart by its which argument,
        // and since the dialog is not cancelable only a button closes it.
        return builder.setCancelable(false)
                .setPositiveButton(positiveButton, listener)
                .setNegativeButton(negativeButton, listener)
                .setMessage(rationaleMsg)
                .create();
    }
}
