/*
 * Plain settings holder that PopupLayout fills and PopupDialog reads: flags for the head and
 * bottom views, the window size, and a message count.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.popuplayout;

import android.view.ViewGroup;

public class PopupDialogStyle {
    private boolean hasHeadLayout = false;
    private boolean hasRootLayout = false;
    /**
     * WRAP_CONTENT is negative, so by default PopupDialog picks the window size from gravity
     * rather than using a fixed value.
     */
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int messageNum = 0;

    public PopupDialogStyle() {
    }

    public boolean isHasHeadLayout() {
        return hasHeadLayout;
    }

    public void setHasHeadLayout(boolean hasHeadLayout) {
        this.hasHeadLayout = hasHeadLayout;
    }

    public boolean isHasRootLayout() {
        return hasRootLayout;
    }

    public void setHasRootLayout(boolean hasRootLayout) {
        this.hasRootLayout = hasRootLayout;
    }

    public int getmWidth() {
        return mWidth;
    }

    public void setmWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    public int getmHeight() {
        return mHeight;
    }

    public void setmHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    public int getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
    }
}
