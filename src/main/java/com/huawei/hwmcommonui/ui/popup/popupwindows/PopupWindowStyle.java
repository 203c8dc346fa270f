/*
 * Holds the resource ids and layout flags that describe how a popup looks. The constructor chooses
 * between a light, a dark and a right-mark item layout. PopupWindowBuilder overwrites the size,
 * gravity, triangle, head, root, padding and outside-dark fields on this object before each build.
 * BasePopupWindow receives the style in its constructor.
 */
package com.huawei.hwmcommonui.ui.popup.popupwindows;

import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

import com.mapp.hccommonui.R;

/**
 * 弹出窗口的样式
 */
public class PopupWindowStyle {
    /**
     * True selects the light resources. Only false switches the constructor to the dark set.
     */
    private boolean isDefaultStyle = true;    // dark or not

    private int itemRes = R.layout.hwmconf_popupwindow_item_default;

    private int titleBgRes = R.drawable.hwmconf_popwindow_light_titlebg;

    private PopupWindowItemStyle popupWindowItemStyle = PopupWindowItemStyle.lightItem;

    private PopupWindowItemStyle popupWindowItemStyleTop = PopupWindowItemStyle.lightTopItem;

    /**
     * Not replaced by the dark variant, so dark and light popups share this triangle-less
     * background unless setBackgroundRes changes it.
     */
    private int backgroundRes = R.drawable.hwmconf_popupwindow_out_shadow_bg;

    private int backgroundResWithTrangleTop = R.drawable.hwmconf_popupwindow_out_shadow_with_trangle_bg_top;

    private int backgroundResWithTrangleBottom = R.drawable.hwmconf_popupwindow_out_shadow_with_trangle_bg_bottom;

    private boolean hasTrangle = true;

    private boolean hasHeadLayout = false;

    private boolean hasRootLayout = false;

    private boolean isItemHasPadding = false;

    private int mHeight = LayoutParams.WRAP_CONTENT;

    private boolean isRightMark = false;

    private int mWidth = LayoutParams.WRAP_CONTENT;

    private int mGravity = Gravity.CENTER;

    /**
     * Null until set; PopupWindowBuilder sets it only when given a non-empty position.
     */
    private String tranglePosition;

    private boolean isOutsideDark;

    public PopupWindowStyle(boolean isDefaultStyle) {
        this(isDefaultStyle, false);
    }

    /**
     * A right mark takes precedence. It swaps only the item layout and ignores isDefaultStyle, so
     * the item styles, title background and triangle backgrounds stay light even when
     * isDefaultStyle is false. Without a right mark, false swaps all of those to their dark
     * resources.
     */
    public PopupWindowStyle(boolean isDefaultStyle, boolean isRightMark) {
        this.isDefaultStyle = isDefaultStyle;
        this.isRightMark = isRightMark;

        if (isRightMark) {
            itemRes = R.layout.hwmconf_popupwindow_item_default_right;
        } else {
            if (!isDefaultStyle) {
                itemRes = R.layout.hwmconf_popupwindow_item_dark;
                popupWindowItemStyle = PopupWindowItemStyle.darkItem;
                popupWindowItemStyleTop = PopupWindowItemStyle.darkTopItem;
                titleBgRes = R.drawable.hwmconf_popwindow_dark_titlebg;
                backgroundResWithTrangleTop = R.drawable.hwmconf_popupwindow_out_shadow_with_trangle_bg_top_dark;
                backgroundResWithTrangleBottom = R.drawable.hwmconf_popupwindow_out_shadow_with_trangle_bg_bottom_dark;
            }
        }
    }

    public boolean isDefaultStyle() {
        return isDefaultStyle;
    }

    public int getItemRes() {
        return itemRes;
    }

    public void setItemRes(int itemRes) {
        this.itemRes = itemRes;
    }

    public int getTitleBgRes() {
        return titleBgRes;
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

    public boolean isHasTrangle() {
        return hasTrangle;
    }

    public void setHasTrangle(boolean hasTrangle) {
        this.hasTrangle = hasTrangle;
    }

    public String getTranglePosition() {
        return tranglePosition;
    }

    public void setTranglePosition(String tranglePosition) {
        this.tranglePosition = tranglePosition;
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

    public boolean isOutsideDark() {
        return isOutsideDark;
    }

    public void setOutsideDark(boolean outsideDark) {
        isOutsideDark = outsideDark;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public int getBackgroundResWithTrangleTop() {
        return backgroundResWithTrangleTop;
    }

    public void setBackgroundResWithTrangleTop(int backgroundResWithTrangleTop) {
        this.backgroundResWithTrangleTop = backgroundResWithTrangleTop;
    }

    public int getBackgroundResWithTrangleBottom() {
        return backgroundResWithTrangleBottom;
    }

    public void setBackgroundResWithTrangleBottom(int backgroundResWithTrangleBottom) {
        this.backgroundResWithTrangleBottom = backgroundResWithTrangleBottom;
    }

    public boolean isItemHasPadding() {
        return isItemHasPadding;
    }

    public void setItemHasPadding(boolean itemHasPadding) {
        isItemHasPadding = itemHasPadding;
    }

    public PopupWindowItemStyle getPopupWindowItemStyle() {
        return popupWindowItemStyle;
    }

    public PopupWindowItemStyle getPopupWindowItemStyleTop() {
        return popupWindowItemStyleTop;
    }

    public boolean isRightMark() {
        return isRightMark;
    }

    /**
     * Changes only the flag. The item layout chosen in the constructor stays as it was, so
     * switching the layout requires constructing a new style.
     */
    public void setRightMark(boolean rightMark) {
        isRightMark = rightMark;
    }

    public int getmGravity() {
        return mGravity;
    }

    public void setmGravity(int mGravity) {
        this.mGravity = mGravity;
    }
}
