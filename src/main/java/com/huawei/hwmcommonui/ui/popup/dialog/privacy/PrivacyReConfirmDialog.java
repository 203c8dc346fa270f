/*
 * Builds a non-cancelable dialog whose message carries two blue, clickable phrases that open the
 * privacy page and the service page by URL. The constructor stores both URLs, then calls init.
 * init inflates the privacy layout, styles the message, and inserts the layout at the front of the
 * base dialog's container. The click handlers send a launcher deep link with the encoded URL and a
 * localized page title. The title setters act on the view that init inflated, so they depend on
 * the constructor having run it.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.privacy;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialog;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.route.Router;
import com.mapp.hccommonui.R;

public class PrivacyReConfirmDialog extends BaseDialog {
    private String messageStr;

    private String privacyColorStr;

    private String serviceColorStr;

    private LinearLayout mDialogLayout;
    private TextView mTitle;
    private TextView mMessage;

    String privacyUrl;
    String serviceUrl;

    /**
     * Cancel is turned off here, but PrivacyReConfirmDialogBuilder.setCancelable can turn it back
     * on after construction.
     */
    public PrivacyReConfirmDialog(Context context, String serviceUrl, String privacyUrl) {
        super(context);
        setCancelable(false);
        this.serviceUrl = serviceUrl;
        this.privacyUrl = privacyUrl;
        this.mContext = context;
        init();
    }

    private void init() {
        // The base dialog's root view is installed as the content, and the privacy layout is later
        // added into mDialogContainer rather than replacing that content.
        setContentView(mRootView);
        mDialogLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.hwmconf_comui_dialog_privacy_re_confirm,null);
        mTitle = mDialogLayout.findViewById(R.id.privacy_dialog_title);
        mMessage = mDialogLayout.findViewById(R.id.privacy_dialog_message);

        initMessageStyle();

        // hide the default content and put the privacy layout in front
        if (mDialogContainer.getChildCount() > 0) {
            mDialogContainer.getChildAt(0).setVisibility(View.GONE);
        }
        // Index 0 places the new layout ahead of the hidden original child, which moves to index
        // 1.
        mDialogContainer.addView(mDialogLayout,0);
    }

    private void initMessageStyle() {
        // The two phrases are found by searching the message text. Each must appear word for word
        // in the localized message, and only its first occurrence is styled.
        privacyColorStr = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_privacy_dialog_privacy_color);
        serviceColorStr = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_privacy_dialog_service_color);
        messageStr = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_privacy_re_confirm_dialog_message);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(messageStr);

        ForegroundColorSpan privacyForegroundColorSpanBlue =
                new ForegroundColorSpan(mContext.getResources().getColor(R.color.hwmconf_color_blue));
        ForegroundColorSpan dataForegroundColorSpanBlue =
                new ForegroundColorSpan(mContext.getResources().getColor(R.color.hwmconf_color_blue));
        // The range is [start, start + length), and SPAN_EXCLUSIVE_EXCLUSIVE keeps later
        // insertions at either edge out of the span. For example, a phrase starting at index 10
        // with 8 characters colors characters 10 to 17.
        spannableStringBuilder.setSpan(privacyForegroundColorSpanBlue, messageStr.indexOf(privacyColorStr), messageStr.indexOf(privacyColorStr) + privacyColorStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(dataForegroundColorSpanBlue, messageStr.indexOf(serviceColorStr), messageStr.indexOf(serviceColorStr) + serviceColorStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The clickable range matches the blue range, and underlining is switched off so that
        // color alone marks the link.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                // Uri.encode keeps characters such as & or ? in the URL or title from breaking the
                // deep link's query. The title is read from resources at click time.
                Router.openUrl(
                        "cloudlink://hwmeeting/launcher"
                                + "?page=Privacy"
                                + "&requestUrl=" + Uri.encode(privacyUrl)
                                + "&pageTitle=" + Uri.encode(Utils.getResContext().getString(R.string.hwmconf_privacy_page_privacy_title))
                );
            }
        }, messageStr.indexOf(privacyColorStr), messageStr.indexOf(privacyColorStr) + privacyColorStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                Router.openUrl(
                        "cloudlink://hwmeeting/launcher"
                                + "?page=Privacy"
                                + "&requestUrl=" + Uri.encode(serviceUrl)
                                + "&pageTitle=" + Uri.encode(Utils.getResContext().getString(R.string.hwmconf_privacy_page_service_title))
                );
            }
        }, messageStr.indexOf(serviceColorStr), messageStr.indexOf(serviceColorStr) + serviceColorStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mMessage.setText(spannableStringBuilder);
        // A transparent highlight hides the press background drawn by LinkMovementMethod. The
        // movement method itself is what routes taps to the ClickableSpans.
        mMessage.setHighlightColor(Color.TRANSPARENT);
        mMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    void setTitleSize(int titleSize) {
        mTitle.setTextSize(titleSize);
    }

    @Override
    public void setTitleColor(int titleColor) {
        // titleColor is a color resource id, not an ARGB value, and is resolved through the
        // context's resources.
        mTitle.setTextColor(mContext.getResources().getColor(titleColor));
    }

    void setTitleGravity(int gravity) {
        mTitle.setGravity(gravity);
    }

}
