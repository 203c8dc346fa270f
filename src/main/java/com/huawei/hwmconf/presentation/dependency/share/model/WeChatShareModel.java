/*
 * A share option that sends content as plain text to one chosen app. Content stays null until
 * setContent is called.
 */
package com.huawei.hwmconf.presentation.dependency.share.model;

import android.content.Context;
import android.content.Intent;

import com.huawei.hwmcommonui.ui.dependency.IShareModel;
import com.huawei.hwmmobileconfui.R;

// Shares the conference text to WeChat through the system share sheet.
public class WeChatShareModel implements IShareModel {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int getPopupWinItemId() {
        return R.id.hwmconf_share_wechat;
    }

    @Override
    public int getPopupWinIconRes() {
        return com.mapp.hccommonui.R.drawable.hwmconf_comui_ic_share_to_qr_code;
    }

    @Override
    public int getPopupWinItemNameRes() {
        return R.string.hwmconf_share_wechat_str;
    }

    @Override
    public void handleShareAction(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // setPackage limits the intent to that one package, so no chooser appears.
        intent.setPackage("com.tencent.mm");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // NEW_TASK allows starting from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If the package is not installed, no activity matches and startActivity throws
        // ActivityNotFoundException.
        context.startActivity(intent);
    }
}
