/*
 * A share option that opens a messaging app with content prefilled as the message body. Content
 * stays null until setContent is called.
 */
package com.huawei.hwmconf.presentation.dependency.share.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.hwmcommonui.ui.dependency.IShareModel;
import com.huawei.hwmmobileconfui.R;

// Shares the conference text by SMS.
public class SmsShareModel implements IShareModel {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int getPopupWinItemId() {
        return R.id.hwmconf_share_sms;
    }

    @Override
    public int getPopupWinIconRes() {
        return com.mapp.hccommonui.R.drawable.hwmconf_comui_ic_share_to_qr_code;
    }

    @Override
    public int getPopupWinItemNameRes() {
        return R.string.hwmconf_share_sms_str;
    }

    @Override
    public void handleShareAction(Context context) {
        // ACTION_SENDTO with smsto: and no number lets the user pick the recipient in the
        // messaging app.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        // sms_body is the extra key that messaging apps read for prefilled text.
        intent.putExtra("sms_body", content);
        // NEW_TASK allows starting from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
