/*
 * A share option that opens an email composer with title as the subject and content as the body.
 * Both values stay null until their setters are called, so set them before handleShareAction.
 */
package com.huawei.hwmconf.presentation.dependency.share.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.hwmcommonui.ui.dependency.IShareModel;
import com.huawei.hwmmobileconfui.R;

// Shares the conference text by email.
public class EmailShareModel implements IShareModel {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getPopupWinItemId() {
        return R.id.hwmconf_share_email;
    }

    @Override
    public int getPopupWinIconRes() {
        return R.drawable.hwmconf_commonui_svg_col_small_default_email;
    }

    @Override
    public int getPopupWinItemNameRes() {
        return R.string.hwmconf_share_email_str;
    }

    @Override
    public void handleShareAction(Context context) {
        // ACTION_SENDTO with a bare mailto: URI limits the choice to email apps and leaves the
        // recipient empty.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // NEW_TASK is needed when the context is not an Activity, such as an application context;
        // startActivity from such a context fails without it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no app can handle the intent, startActivity throws ActivityNotFoundException to the
        // caller.
        context.startActivity(intent);
    }
}
