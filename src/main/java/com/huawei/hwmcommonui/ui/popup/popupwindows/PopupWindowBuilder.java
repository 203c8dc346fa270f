/*
 * Collects popup settings through chained setters and turns them into a shown BasePopupWindow.
 * Setters only record values in fields. Each show call runs buildPopupWindow, which copies the
 * layout values into the shared PopupWindowStyle, creates a new BasePopupWindow from the context,
 * item list, view list and style, applies the remaining flags and callbacks, and then shows it.
 * isShow and dismissPop act only on the window from the most recent show call.
 * getNavigationBarHeight and its helpers are separate from that flow: they read system resources,
 * a secure setting and a system property to decide whether a navigation bar height applies.
 */
package com.huawei.hwmcommonui.ui.popup.popupwindows;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.huawei.hwmfoundation.utils.rom.RomUtils;
import com.huawei.hwmlogger.HCLog;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 弹出窗口的构造器
 */
public class PopupWindowBuilder {
    private static final String TAG = PopupWindowBuilder.class.getSimpleName();

    private static final String NAVIGATION_GESTURE = "navigation_gesture_on";

    private static final int NAVIGATION_GESTURE_OFF = 0;

    private Context mContext;

    private BasePopupWindow mPopupWindow;

    private List<PopWindowItem> itemList;

    private List<ViewGroup> viewList;

    private String headStr;

    /**
     * Passed to setOutsideTouchable, so by default a touch outside the window can close it.
     */
    private boolean isOutsideCancel = true;

    private boolean isOutsideDark;

    private boolean isDismissOnItemClick = true;

    private boolean isDismissOnBackgroundClick = true;

    private boolean isLargeTitle = false;

    private PopupWindowItemCallBack popupWindowItemCallBack;

    private PopupWindowViewCallBack popupWindowViewCallBack;

    /**
     * Shared with every BasePopupWindow this builder creates; buildPopupWindow overwrites its
     * layout fields from this builder's fields on each show.
     */
    private PopupWindowStyle mStyle = new PopupWindowStyle(true);

    private boolean hasTrangle = true;

    private boolean hasHeadLayout = false;

    private boolean hasRootLayout = false;

    private int mHeight = LayoutParams.WRAP_CONTENT;

    private int mWidth = LayoutParams.WRAP_CONTENT;

    private int mGravity = Gravity.CENTER;

    private int xLandOff = 0;

    private int xPortOff = 0;

    /**
     * Empty means the style's own triangle position is left unchanged when the window is built.
     */
    private String tranglePosition = "";

    private boolean isItemHasPadding = false;

    public PopupWindowBuilder(Context context) {
        mContext = context;
    }

    public PopupWindowBuilder setmContext(Context mContext) {
        this.mContext = mContext;
        return this;
    }

    public PopupWindowBuilder setItemList(List<PopWindowItem> itemList) {
        this.itemList = itemList;
        return this;
    }

    public PopupWindowBuilder setViewList(List<ViewGroup> viewList) {
        this.viewList = viewList;
        return this;
    }

    public PopupWindowBuilder setmStyle(PopupWindowStyle mStyle) {
        this.mStyle = mStyle;
        return this;
    }

    public PopupWindowBuilder setDismissOnItemClick(boolean dismissOnItemClick) {
        isDismissOnItemClick = dismissOnItemClick;
        return this;
    }

    public PopupWindowBuilder setDismissOnBackgroundClick(boolean dismissOnBackgroundClick) {
        isDismissOnBackgroundClick = dismissOnBackgroundClick;
        return this;
    }

    public PopupWindowBuilder setHeadStr(String headStr) {
        this.headStr = headStr;
        return this;
    }

    public PopupWindowBuilder setLargeTitle(boolean largeTitle) {
        isLargeTitle = largeTitle;
        return this;
    }

    public PopupWindowBuilder setOutsideCancel(boolean outsideCancel) {
        isOutsideCancel = outsideCancel;
        return this;
    }

    public PopupWindowBuilder setPopupWindowItemCallBack(PopupWindowItemCallBack popupWindowItemCallBack) {
        this.popupWindowItemCallBack = popupWindowItemCallBack;
        return this;
    }

    public PopupWindowBuilder setPopupWindowViewCallBack(PopupWindowViewCallBack popupWindowViewCallBack) {
        this.popupWindowViewCallBack = popupWindowViewCallBack;
        return this;
    }

    public PopupWindowBuilder setHasTrangle(boolean hasTrangle) {
        this.hasTrangle = hasTrangle;
        return this;
    }

    public PopupWindowBuilder setTranglePosition(String tranglePosition) {
        this.tranglePosition = tranglePosition;
        return this;
    }

    public PopupWindowBuilder setHasHeadLayout(boolean hasHeadLayout) {
        this.hasHeadLayout = hasHeadLayout;
        return this;
    }

    public PopupWindowBuilder setHasRootLayout(boolean hasRootLayout) {
        this.hasRootLayout = hasRootLayout;
        return this;
    }

    public PopupWindowBuilder setOutsideDark(boolean outsideDark) {
        isOutsideDark = outsideDark;
        return this;
    }

    public PopupWindowBuilder setmHeight(int mHeight) {
        this.mHeight = mHeight;
        return this;
    }

    public PopupWindowBuilder setmWidth(int mWidth) {
        this.mWidth = mWidth;
        return this;
    }

    public PopupWindowBuilder setmGravity(int mGravity) {
        this.mGravity = mGravity;
        return this;
    }

    public PopupWindowBuilder setItemHasPadding(boolean itemHasPadding) {
        isItemHasPadding = itemHasPadding;
        return this;
    }

    /**
     * This and the other show methods build a fresh window first, so setter changes made after one
     * show take effect on the next show.
     */
    public void jsPopup(View parent, int gravity, int x, int y) {
        buildPopupWindow();
        if (mPopupWindow != null) {
            mPopupWindow.popup4JS(parent, gravity, x, y);
        }
    }

    public void showAsDropDown(View parent) {
        buildPopupWindow();
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(parent);
        }
    }

    public void showAsDropDown(View parent, int xSpace, int ySpace, int gravity) {
        buildPopupWindow();
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(parent, xSpace, ySpace, gravity);
        }
    }

    /**
     * Reports only the latest built window; it is false before any show call.
     */
    public boolean isShow() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public PopupWindowBuilder dismissPop() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }

        return this;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        buildPopupWindow();

        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(parent, gravity, x, y);
        }
    }

    /**
     * The style is filled in before the window is constructed because BasePopupWindow receives it
     * in its constructor.
     */
    private void buildPopupWindow() {
        // 更新style参数
        mStyle.setHasRootLayout(hasRootLayout);
        mStyle.setHasHeadLayout(hasHeadLayout);
        mStyle.setHasTrangle(hasTrangle);
        mStyle.setmHeight(mHeight);
        mStyle.setmWidth(mWidth);
        mStyle.setmGravity(mGravity);
        mStyle.setItemHasPadding(isItemHasPadding);
        // Copied only when non-empty, so a position already set on a style passed to setmStyle
        // survives a builder that never called setTranglePosition.
        if (!TextUtils.isEmpty(tranglePosition)) {
            mStyle.setTranglePosition(tranglePosition);
        }
        mStyle.setOutsideDark(isOutsideDark);
        mPopupWindow = new BasePopupWindow(mContext, itemList, viewList, mStyle);
        // With clipping off, PopupWindow may be placed partly outside the screen, which a dimmed
        // full-screen backdrop relies on.
        if (mStyle.isOutsideDark()) {
            mPopupWindow.setClippingEnabled(false);
        } else {
            mPopupWindow.setClippingEnabled(true);
        }

        if (!TextUtils.isEmpty(headStr)) {
            if (isLargeTitle) {
                mPopupWindow.setLargeTitleTxt(headStr);
            } else {
                mPopupWindow.setTitleTxt(headStr);
            }
        }

        mPopupWindow.setOutsideTouchable(isOutsideCancel);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setDismissOnBackgroundClick(isDismissOnBackgroundClick);
        // Lays the content out as if the status bar were hidden, so the dark backdrop can reach
        // the top of the screen.
        if (mStyle.isOutsideDark()) {
            mPopupWindow.getContentView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        mPopupWindow.setDismissOnItemClick(isDismissOnItemClick);
        if (popupWindowItemCallBack != null) {
            mPopupWindow.setItemCallBack(popupWindowItemCallBack);
        }

        if (popupWindowViewCallBack != null) {
            mPopupWindow.setViewCallBack(popupWindowViewCallBack);
        }

        // A zero offset is not passed on, which leaves BasePopupWindow's own default in place.
        if (xLandOff != 0) {
            mPopupWindow.setXLandOff(xLandOff);
        }

        if (xPortOff != 0) {
            mPopupWindow.setXPortOff(xPortOff);
        }
    }

    /**
     * 获取导航栏高度
     *
     * @param context 上下文
     * @return 高度
     */
    public int getNavigationBarHeight(Context context) {
        // Returns 0 unless a navigation bar is present, the gesture setting or the RomUtils device
        // check is true, and the framework dimen exists; for example, a missing
        // "navigation_bar_height" resource gives an id of 0 and a result of 0.
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int result = 0;
        if (hasNavBar(context) && (vivoNavigationGestureEnabled(context) || RomUtils.checkIsPixel4())) {
            if (id > 0) {
                result = resources.getDimensionPixelSize(id);
            }
        }
        return result;
    }

    /**
     * When the framework bool exists, its value can be forced by the system property: "1" means no
     * bar and "0" means a bar. Any other value, including null from a failed lookup, keeps the
     * resource value. Without the resource, a bar is assumed whenever the device has no permanent
     * menu key.
     */
    private boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            String navBarOverride = getNavBarOverride();
            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            } else {
                HCLog.e(TAG, "hasNavBar run else");
            }
            return hasNav;
        } else {
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    /**
     * Reads the secure setting with 0 as the default when it is missing, so any nonzero value
     * counts as enabled.
     */
    private boolean vivoNavigationGestureEnabled(Context context) {
        int val = Settings.Secure.getInt(context.getContentResolver(), NAVIGATION_GESTURE, NAVIGATION_GESTURE_OFF);
        return val != NAVIGATION_GESTURE_OFF;
    }

    @SuppressLint("PrivateApi")
    private String getNavBarOverride() {
        String navBarOverride = null;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            @SuppressLint("DiscouragedPrivateApi") Method declaredMethod = cls.getDeclaredMethod("get", String.class);
            declaredMethod.setAccessible(true);
            navBarOverride = (String) declaredMethod.invoke(null, "qemu.hw.mainkeys");
        } catch (Throwable throwable) {
            HCLog.e(TAG, "[getNavBarOverride]: " + throwable.toString());
        }
        return navBarOverride;
    }

    /**
     * Replaces the whole style with a new light one, so any style set earlier with setmStyle is
     * lost. Call it before setmStyle if both are needed.
     */
    public PopupWindowBuilder setRightMark(boolean rightMark) {
        mStyle = new PopupWindowStyle(true, rightMark);
        return this;
    }

    public PopupWindowBuilder setXLandOff(int xLandOff) {
        this.xLandOff = xLandOff;
        return this;
    }

    public PopupWindowBuilder setXPortOff(int xPortOff) {
        this.xPortOff = xPortOff;
        return this;
    }

    /**
     * Must run after setItemList. For each group it finds the last item whose id is in the group
     * and marks the item after it as starting a new group. An item whose id is in both groups
     * counts only for group1. Example: ids [a, b, c, d], group1 {a, b} and group2 {c} give
     * positions 1 and 2, so the items at indexes 2 and 3 are marked. A match on the last item
     * marks nothing.
     */
    public PopupWindowBuilder setItemGroup(List<Integer> group1, List<Integer> group2) {
        int position1 = -1;
        int position2 = -1;
        for (int i = 0; i < itemList.size(); i++) {
            if (group1.contains(itemList.get(i).getId())) {
                position1 = i;
            } else if (group2.contains(itemList.get(i).getId())) {
                position2 = i;
            }
        }

        if (position1 > -1 && position1 < itemList.size() - 1) {
            itemList.get(position1 + 1).setNewGroup(true);
        }

        if (position2 > -1 && position2 < itemList.size() - 1) {
            itemList.get(position2 + 1).setNewGroup(true);
        }
        return this;
    }
}
