/*
 * Assembles a NavigationBar from values gathered by the nested Builder. The Builder constructor
 * stores the context and the setters record text, image, font and callback options. builder() then
 * runs the private constructor, which creates the bar's view and applies only the options that
 * were set, in a fixed order. The context lives in a static weak reference, so it is shared across
 * instances and reflects the most recently constructed Builder.
 */
package com.huawei.hwmcommonui.ui.popup.navigation;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.lang.ref.WeakReference;

public class NavigationUtil {

    /**
     * Written by every Builder constructor and read by the NavigationUtil constructor. Being weak,
     * it does not keep the context alive.
     */
    private static WeakReference<Context> mContextReference;

    private NavigationBar mNavigationBar;

    private View navigationView;


    private NavigationUtil(Builder builder) {
        mNavigationBar = new NavigationBar();
        navigationView = mNavigationBar.createView(mContextReference);
        if (!TextUtils.isEmpty(builder.backStr)) {
            mNavigationBar.setBackTextView(builder.backStr);
        }
        if (builder.mNavigationCallBack != null) {
            mNavigationBar.setNavigationCallback(builder.mNavigationCallBack);
        }
        if (!TextUtils.isEmpty(builder.sureStr)) {
            mNavigationBar.setSureTextView(builder.sureStr);
        }
        // The image is applied only for a positive resource id. It is moved beside the text only
        // when confirm text is also set; with the image alone it keeps its layout position.
        if (builder.sureImgResp > 0) {
            mNavigationBar.setSureTextBgImg(builder.sureImgResp);
            if (!TextUtils.isEmpty(builder.sureStr)) {
                mNavigationBar.alignSureImgToTextStart();
            }
        }
        // A size of 0 or less counts as unset and leaves the layout's text size.
        if (builder.sureFontSize > 0){
            mNavigationBar.setSureTextSize(builder.sureFontSize);
        }

        // A color of 0 counts as unset, so a fully transparent color value cannot be applied
        // through the Builder.
        if (builder.sureFontColor != 0){
            mNavigationBar.setSureTextColor(builder.sureFontColor);
        }
    }

    public View getNavigationView() {
        return navigationView;
    }

    public NavigationBar getNavigationBar() {
        return mNavigationBar;
    }

    public static class Builder {

        private String backStr;
        private String sureStr;
        private int sureImgResp;
        private int sureFontSize;
        private int sureFontColor;
        private NavigationCallback mNavigationCallBack;

        public Builder(Context mContext) {
            mContextReference = new WeakReference<>(mContext);
        }

        public Builder setBackStr(String backStr) {
            this.backStr = backStr;
            return this;
        }

        public Builder setSureStr(String sureStr) {
            this.sureStr = sureStr;
            return this;
        }

        public Builder setNavigationCallBack(NavigationCallback mNavigationCallBack) {
            this.mNavigationCallBack = mNavigationCallBack;
            return this;
        }

        public Builder setSureImgResp(int resID) {
            sureImgResp = resID;
            return this;
        }

        public Builder setSureTextSize(int sureFontSize){
            this.sureFontSize = sureFontSize;
            return this;
        }

        public NavigationUtil builder() {
            return new NavigationUtil(this);
        }

        public Builder setSureTextColor(int sureFontColor){
            this.sureFontColor = sureFontColor;
            return this;
        }
    }
}
