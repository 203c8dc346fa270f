/*
 * Runs the two-step privacy consent flow. show checks its inputs, then opens a PrivacyDialog with
 * a refuse button and an agree button. Agree calls the caller's agree callback directly. Refuse
 * opens a reconfirm dialog whose exit and agree buttons call the disagree and agree callbacks, and
 * then closes the first dialog. Both dialogs use the same URLs stored by the constructor.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.Button;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;

public class PrivacyDialogHelper {
    static final String TAG = PrivacyDialogHelper.class.getSimpleName();

    private Activity mContext;
    /**
     * The empty defaults are replaced by the constructor. show then rejects null or empty URLs.
     */
    private String serviceUrl = "";
    private String privacyUrl = "";

    private ButtonParams.OnDialogButtonClick disagreeCallback;
    private ButtonParams.OnDialogButtonClick agreeCallback;

    public PrivacyDialogHelper(Activity context, String serviceUrl, String privacyUrl, ButtonParams.OnDialogButtonClick disagree, ButtonParams.OnDialogButtonClick agree) {
        mContext = context;
        this.serviceUrl = serviceUrl;
        this.privacyUrl = privacyUrl;
        disagreeCallback = disagree;
        agreeCallback = agree;
    }

    public void show(boolean isFirst) {
        // If the activity, either URL or either callback is missing, show only logs and displays
        // no dialog.
        if (mContext == null || TextUtils.isEmpty(serviceUrl) || TextUtils.isEmpty(privacyUrl) || disagreeCallback == null || agreeCallback == null) {
            HCLog.i(TAG, "param is null");
            return;
        }

        new PrivacyDialogBuilder(mContext, isFirst, serviceUrl, privacyUrl)
            .addAction(Utils.getResContext().getString(R.string.hwmconf_launcher_refuse),
                    (com.mapp.hccommonui.R.style.hwmconf_ClBtnTransBgGrayTxt),
                    com.mapp.hccommonui.R.id.hwmconf_privacyalert_reject, new ButtonParams.OnDialogButtonClick() {
                @Override
                public void onClick(Dialog dialog, Button button, int which) {
                    HCLog.i(TAG, "showPrivacyReConfDialog");
                    showPrivacyReConfirmDialog();
                    // The reconfirm dialog is built before the first dialog closes. The agree
                    // callback, by contrast, gets the dialog and must close it itself.
                    dialog.dismiss();
                }
            })
            .addAction(Utils.getResContext().getString(R.string.hwmconf_launcher_agree), -1, com.mapp.hccommonui.R.id.hwmconf_privacyalert_agree, agreeCallback)
            .show();
    }

    final void showPrivacyReConfirmDialog() {
        // Uses the default style for its agree button and the grey-text transparent style for
        // exit, which hands control to disagreeCallback.
        new PrivacyReConfirmDialogBuilder(mContext, serviceUrl, privacyUrl)
                .addAction(Utils.getResContext().getString(R.string.hwmconf_dialog_exit),
                        (com.mapp.hccommonui.R.style.hwmconf_ClBtnTransBgGrayTxt), disagreeCallback)
                .addAction(Utils.getResContext().getString(R.string.hwmconf_launcher_agree), agreeCallback).show();
    }
}
