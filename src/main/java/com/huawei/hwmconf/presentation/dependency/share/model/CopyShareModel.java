/*
 * A share option that puts the stored content on the system clipboard as plain text and confirms
 * this with a short toast. Content stays null until setContent is called, so it must be set before
 * handleShareAction runs.
 */
package com.huawei.hwmconf.presentation.dependency.share.model;

import android.content.Context;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.widget.Toast;

import com.huawei.hwmcommonui.ui.dependency.IShareModel;
import com.huawei.hwmmobileconfui.R;

// Copies the conference text to the clipboard.
public class CopyShareModel implements IShareModel {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int getPopupWinItemId() {
        return R.id.hwmconf_share_copy;
    }

    @Override
    public int getPopupWinIconRes() {
        // The QR-code drawable, which SmsShareModel and WeChatShareModel also return.
        return com.mapp.hccommonui.R.drawable.hwmconf_comui_ic_share_to_qr_code;
    }

    @Override
    public int getPopupWinItemNameRes() {
        return R.string.hwmconf_share_copy_str;
    }

    @Override
    public void handleShareAction(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService may return null; in that case nothing is copied and no toast is shown.
        if (clipboard != null) {
            // The clip label is null; only the text matters to whatever pastes it.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, content));
            // Shown only inside the null check, so the toast appears only after a copy has been
            // made.
            Toast.makeText(context, R.string.hwmconf_share_copied_str, Toast.LENGTH_SHORT).show();
        }
    }
}
