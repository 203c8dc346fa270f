/*
 * Builder-driven factory that creates a NavigationBar, inflates its view and applies only the
 * options the Builder set. The context passes through a static weak reference: each Builder
 * constructor writes it and the NavigationUtil constructor reads it. builder() therefore uses the
 * context of the most recently created Builder.
 */
package com.huawei.hwmmediapicker.mediapicker.ui.popup.navigation;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.lang.ref.WeakReference;

public class NavigationUtil {

    /**
     * Static, so it is shared by every Builder and NavigationUtil.
     */
    private static WeakReference<Context> mContextReference;

    private NavigationBar mNavigationBar;

    private View navigationView;

    private NavigationUtil(Builder builder) {
        mNavigationBar = new NavigationBar();
        // The view has to exist before the setters below, which use the views it assigns.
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
        // The image is applied only for a positive resource id. When confirm text is also set, the
        // image is moved to sit just before the text.
        if (builder.sureImgResp > 0) {
            mNavigationBar.setSureTextBgImg(builder.sureImgResp);
            if (!TextUtils.isEmpty(builder.sureStr)) {
                mNavigationBar.alignSureImgToTextStart();
            }
        }
        // Values of 0 are treated as unset and leave the layout's own size and color.
        if (builder.sureFontSize > 0) {
            mNavigationBar.setSureTextSize(builder.sureFontSize);
        }
        if (builder.sureFontColor != 0) {
            mNavigationBar.setSureTextColor(builder.sureFontColor);
        }
    }

    public View getNavigationView() {
        return navigationView;
    }

    public NavigationBar getNavigationBar() {
        return mNavigationBar;
    }

    /**
     * Fields left at null or 0 keep the layout's defaults.
     */
    public static class Builder {
        // 返回按钮文字
        private String backStr;

        // 确定按钮文字
        private String sureStr;

        // 导航栏返回和确定按钮回调函数
        private NavigationCallback mNavigationCallBack;

        // 确定按钮图片资源
        private int sureImgResp;

        // 确定按钮字体颜色
        private int sureFontColor;

        // 导航栏按钮字体的大小
        private int sureFontSize;

        public Builder(Context context) {
            // Overwrites the shared static context reference that the next build reads.
            mContextReference = new WeakReference<>(context);
        }

        public Builder setBackStr(String backStr) {
            this.backStr = backStr;
            return this;
        }

        public Builder setSureStr(String sureStr) {
            this.sureStr = sureStr;
            return this;
        }

        public Builder setNavigationCallBack(NavigationCallback callBack) {
            this.mNavigationCallBack = callBack;
            return this;
        }

        public Builder setSureImgResp(int sureImgResp) {
            this.sureImgResp = sureImgResp;
            return this;
        }

        public Builder setSureTextSize(int floatSize) {
            this.sureFontSize = floatSize;
            return this;
        }

        /**
         * Each call makes a new NavigationUtil with a freshly inflated view.
         */
        public NavigationUtil builder() {
            return new NavigationUtil(this);
        }

        public Builder setSureTextColor(int color) {
            this.sureFontColor = color;
            return this;
        }
    }
}
