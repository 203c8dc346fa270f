/*
 * Builds a privacy consent dialog that cannot be cancelled by default. Its content comes from its
 * own layout, which is inserted at the top of the container inherited from BaseDialog, and the
 * inherited title is hidden. The constructor stores the first-sign flag and both URLs, then init
 * picks one of two texts for the first message. initMessage2Style turns two phrases of the second
 * message into blue, un-underlined links. Tapping a phrase opens an in-app page through a
 * cloudlink URL that carries the matching URL and page title. The title setters and setFirstSign
 * change views created by init.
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
import com.huawei.hwmcommonui.ui.view.MaxHeightScrollView;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.route.Router;
import com.mapp.hccommonui.R;

public class PrivacyDialog extends BaseDialog {
    private LinearLayout mDialogLayout;

    private TextView mTitle;

    private MaxHeightScrollView mScrollview;

    private TextView mMessage1;

    private TextView mMessage2;

    /**
     * Chooses between the first-sign and the regular text for the first message, both in the
     * constructor and in setFirstSign.
     */
    private boolean isFirstSign;

    /**
     * Package-private and read only when a link is tapped, so a later assignment changes where the
     * service link leads.
     */
    String serviceUrl;

    String privacyUrl;

    private String privacyColorStr;

    private String serviceColorStr;

    private String message2Str;

    PrivacyDialog(Context context, boolean isFirstSign, String serviceUrl, String privacyUrl) {
        super(context);

        // The back key cannot close the dialog unless PrivacyDialogBuilder.setCancelable turns
        // this back on.
        setCancelable(false);

        this.isFirstSign = isFirstSign;
        this.serviceUrl = serviceUrl;
        this.privacyUrl = privacyUrl;
        // Assigned before init because initMessage2Style reads colours through mContext.
        mContext = context;

        init();
    }

    private void init() {
        setContentView(mRootView);
        mDialogLayout = (LinearLayout) getLayoutInflater()
                .inflate(R.layout.hwmconf_comui_dialog_privacy, null);

        mTitle = mDialogLayout.findViewById(R.id.privacy_dialog_title);
        mScrollview = mDialogLayout.findViewById(R.id.privacy_dialog_scrollview);
        mMessage1 = mDialogLayout.findViewById(R.id.privacy_dialog_message1);
        mMessage2 = mDialogLayout.findViewById(R.id.privacy_dialog_message2);

        mMessage1.setText(Utils.getResContext().getString(isFirstSign ?
                com.huawei.cloudlink.permission.R.string.hwmconf_privacy_dialog_message1_first :
                com.huawei.cloudlink.permission.R.string.hwmconf_privacy_dialog_message1));

        initMessage2Style();

        // 隐藏父类中的标题
        if (mDialogContainer.getChildCount() > 0) {
            mDialogContainer.getChildAt(0).setVisibility(View.GONE);
        }

        // Caps the scroll view at 342 dp, converted to pixels by DensityUtil, less the title's
        // pixel height from its layout params. For example, a 150 px title leaves the pixel value
        // of 342 dp minus 150 for the messages.
        mScrollview.setMaxHeight(DensityUtil.dp2px(342) - mTitle.getLayoutParams().height);

        // Index 0 puts the inflated layout ahead of every existing child of the container,
        // including the hidden one.
        mDialogContainer.addView(mDialogLayout, 0);
    }

    private void initMessage2Style() {
        privacyColorStr = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_privacy_dialog_privacy_color);
        serviceColorStr = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_privacy_dialog_service_color);
        message2Str = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_privacy_dialog_message2);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(message2Str);

        ForegroundColorSpan privacy = new ForegroundColorSpan(mContext.getResources().getColor(R.color.hwmconf_color_blue));
        ForegroundColorSpan service = new ForegroundColorSpan(mContext.getResources().getColor(R.color.hwmconf_color_blue));
        // Both phrases must occur in the message text, because indexOf returns -1 otherwise and
        // setSpan rejects a negative start. Only the first occurrence of each phrase is coloured
        // and linked.
        stringBuilder.setSpan(privacy, message2Str.indexOf(privacyColorStr),
                message2Str.indexOf(privacyColorStr) + privacyColorStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(service, message2Str.indexOf(serviceColorStr),
                message2Str.indexOf(serviceColorStr) + serviceColorStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 用户隐私声明
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Uri.encode percent-encodes the target URL and title, so their own '&' and '?' do
                // not split the outer query. For example, "a&b" is sent as "a%26b".
                Router.openUrl("cloudlink://hwmeeting/launcher?page=Privacy&requestUrl=" + Uri
                    .encode(privacyUrl) + "&pageTitle=" + Uri.encode(
                    Utils.getResContext().getString(R.string.hwmconf_privacy_page_privacy_title)));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Turns off the default link underline, so the blue foreground span alone marks
                // the phrase.
                ds.setUnderlineText(false);
            }
        }, message2Str.indexOf(privacyColorStr),
                message2Str.indexOf(privacyColorStr) + privacyColorStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Router.openUrl("cloudlink://hwmeeting/launcher?page=Privacy&requestUrl=" + Uri
                    .encode(serviceUrl) + "&pageTitle=" + Uri.encode(
                    Utils.getResContext().getString(R.string.hwmconf_privacy_page_service_title)));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, message2Str.indexOf(serviceColorStr),
                message2Str.indexOf(serviceColorStr) + serviceColorStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mMessage2.setText(stringBuilder);
        // Keeps the pressed link from drawing a highlight background.
        mMessage2.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        mMessage2.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 设置自定义弹窗标题。
     *
     * @param str 标题字符串
     */
    public void setTitle(String str) {
        mTitle.setText(str);
    }

    /**
     * TextView.setTextSize(float) reads the value as scaled pixels (sp).
     */
    void setTitleSize(int size) {
        mTitle.setTextSize(size);
    }

    @Override
    public void setTitleColor(int color) {
        // Takes a colour resource id and resolves it, not a packed ARGB value.
        mTitle.setTextColor(mContext.getResources().getColor(color));
    }

    void setTitleGravity(int gravity) {
        mTitle.setGravity(gravity);
    }

    /**
     * Rewrites the first message in place, so calling this on a shown dialog updates its text.
     */
    public void setFirstSign(boolean isFirstSign) {
        this.isFirstSign = isFirstSign;
        mMessage1.setText(Utils.getResContext().getString(this.isFirstSign ?
                com.huawei.cloudlink.permission.R.string.hwmconf_privacy_dialog_message1_first :
                com.huawei.cloudlink.permission.R.string.hwmconf_privacy_dialog_message1));
    }
}
