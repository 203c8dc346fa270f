/*
 * Builds a popup menu from a list of PopWindowItem entries and/or caller-supplied ViewGroups,
 * stacked in a vertical container that sits inside a full-size background layout, with an optional
 * header above and cancel row below as the style decides. The constructor inflates everything
 * once, wires click handlers that read the dismiss flags, and loads four animations.
 * showAsDropDown measures the container to size the window, picks an arrow background by checking
 * the room below the anchor, and starts an orientation listener that re-positions the window when
 * the display rotation changes. A showAtLocation with Gravity.BOTTOM plays slide and fade
 * animations, and dismiss then closes the window only after the exit slide ends. maxHeight,
 * curRotation and the landscape/portrait x offsets are shared between the show path and the
 * rotation updates.
 */
package com.huawei.hwmcommonui.ui.popup.popupwindows;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmcommonui.utils.TextViewUtil;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.mapp.hccommonui.R;

import java.util.ArrayList;
import java.util.List;

public class BasePopupWindow extends PopupWindow {

    private static final String TAG = BasePopupWindow.class.getSimpleName();

    /**
     * Full-size outer layout: a tap on it dismisses when dismissOnBackgroundClick is set, and its
     * gravity places the item container inside the window.
     */
    private RelativeLayout popupWindowBackground;
    /**
     * Vertical container holding, in order, the optional header, item rows and group lines, custom
     * views, then the optional cancel view; its background is swapped for shadow/arrow drawables
     * when shown.
     */
    private LinearLayout popupWindowItemLayout;
    private View titleView;
    private View cancelView;
    /**
     * May stay null, in which case a click on a custom view only applies the dismiss rule.
     */
    private PopupWindowViewCallBack popupWindowViewCallBack;
    private PopupWindowItemCallBack popupWindowItemCallBack;
    /**
     * Supplies size, resources and layout flags; read throughout, so it must be non-null from
     * construction on.
     */
    private PopupWindowStyle mStyle;

    /**
     * Content view of the window; its context drives the orientation listener and its resources
     * give the current orientation in calHeight.
     */
    private View rootView;

    // 属性
    // 点击选项，POPUP是否消失。默认消失。
    private boolean dismissOnItemClick = true;
    // 点击背景，POPUP是否消失。默认消失。
    private boolean dismissOnBackgroundClick = true;

    // 动画
    Animation showAnimation;
    Animation hideAnimation;
    Animation showBgAnimation;
    Animation hideBgAnimation;
    /**
     * Last gravity passed to showAtLocation; BOTTOM routes dismiss through the exit animation, and
     * it is reset to 0 when that animation ends.
     */
    private int mGravity = 0; // 显示位置

    // 是否在锚点上方显示
    private boolean isTop = false;

    // 缓存的popWin高度
    private int maxHeight;

    // 当前屏幕旋转方向
    private int curRotation = 0;

    // 期望的横屏横向偏移
    private int xLandOff = 0;
    // 期望的竖屏横向偏移
    private int xPortOff = 0;

    private TextView titleViewTxt;
    private TextView largeTitleTv;

    /**
     * At most one listener is active: each showAsDropDown replaces it, and a non-animated dismiss
     * disables it.
     */
    private OrientationEventListener orientationEventListener;

    /**
     * titleView and cancelView are inflated before initChildList, which adds them to the
     * container; style must be non-null since every step reads it.
     */
    public BasePopupWindow(Context context, List<PopWindowItem> items, List<ViewGroup> viewGroups,
        PopupWindowStyle style) {
        LayoutInflater inflater = LayoutInflater.from(context);
        mStyle = style;

        //设置宽高
        this.setWidth(style.getmWidth());
        // The height is overwritten by calHeight whenever showAsDropDown is used.
        this.setHeight(style.getmHeight());

        //整体控件
        rootView = inflater.inflate(R.layout.hwmconf_popupwindow_view_layout, null, false);
        rootView.setFocusable(true);
        //外面的背景
        popupWindowBackground = rootView.findViewById(R.id.popupwindow_container);
        popupWindowBackground.setOnClickListener(view -> {
            if (dismissOnBackgroundClick) {
                dismiss();
            }
        });

        //选项整体
        popupWindowItemLayout = rootView.findViewById(R.id.popupwindow_container_layout);

        if (style.isOutsideDark()) {
            popOutShadow(this);
        }

        //title控件
        titleView = inflater.inflate(R.layout.hwmconf_popupwindow_header, popupWindowItemLayout, false);
        titleViewTxt = titleView.findViewById(R.id.popupwindow_title);
        largeTitleTv = titleView.findViewById(R.id.popupwindow_title_large);
        titleView.setFocusable(false);
        // Clickable so the header itself consumes taps instead of passing them to the views behind
        // it.
        titleView.setClickable(true);
        titleView.setBackgroundResource(style.getTitleBgRes());

        //底部控件
        cancelView = inflater.inflate(R.layout.hwmconf_popupwindow_root, popupWindowItemLayout, false);
        cancelView.setOnClickListener(view -> dismiss());

        //背景颜色
        popupWindowItemLayout.setBackgroundResource(
            style.isDefaultStyle() ? R.color.hwmconf_white : R.color.hwmconf_color_gray_333333);

        // Rows are built first, then the root becomes the content view and the animations are
        // loaded.
        initChildList(inflater, items, viewGroups, context); //初始化选项
        setContentView(rootView);
        initAnimation(context);
    }

    /**
     * 设置监听横竖屏切换
     * 
     * @param c
     * @param v
     * @param xoff
     * @param yoff
     */
    private void setListener(final Context c, final View v, final int xoff, final int yoff) {
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        orientationEventListener = new OrientationEventListener(c, SensorManager.SENSOR_DELAY_UI) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Reported when the device lies flat; no rotation can be inferred.
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                if (c instanceof Activity) {
                    Activity activity = (Activity) c;
                    updatePopWin(activity, v, xoff, yoff);
                }
            }
        };
        orientationEventListener.enable();
    }

    /**
     * 根据activity调整位置
     * 
     * @param activity
     * @param v
     * @param xoff
     * @param yoff
     */
    private void updatePopWin(Activity activity, View v, int xoff, int yoff) {
        // Works from the display rotation, not the sensor angle, so the many sensor callbacks
        // cause one update per real screen rotation, e.g. only when it changes from ROTATION_0 to
        // ROTATION_90.
        int currDisplayRotation = LayoutUtil.getCurrDispalyRotation(activity);
        if (curRotation == currDisplayRotation) {
            return;
        }
        // Recorded before the finishing check, so a rotation seen while the activity is closing is
        // not acted on later.
        curRotation = currDisplayRotation;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        switch (currDisplayRotation) {
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                // DisPlay 90 or 270 to be Landspace
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M && activity.getWindow() != null) {
                    updatePopWinLandscapeLessM(activity, v, xoff, yoff);
                    return;
                }

                // A set landscape offset wins over the original one: with xoff 20 and xLandOff 50
                // the window moves to x 50; width comes from the style and height from maxHeight.
                if (xLandOff != 0) {
                    update(v, xLandOff, yoff, mStyle.getmWidth(), maxHeight);
                } else {
                    update(v, xoff, yoff, mStyle.getmWidth(), maxHeight);
                }
                break;
            default:
                // DisPlay 0 or 180 are portrait
                if (xPortOff != 0) {
                    update(v, xPortOff, yoff, mStyle.getmWidth(), maxHeight);
                } else {
                    update(v, xoff, yoff, mStyle.getmWidth(), maxHeight);
                }
                break;
        }
    }

    /**
     * 横屏后延迟刷新pop位置
     * 
     * @param activity
     * @param v
     * @param xoff
     * @param yoff
     */
    private void updatePopWinLandscapeLessM(final Activity activity, final View v, final int xoff, final int yoff) {
        activity.getWindow().getDecorView().postDelayed(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            HCLog.i(TAG, " delay update popupwin ");
            if (xLandOff != 0) {
                update(v, xLandOff, yoff, mStyle.getmWidth(), maxHeight);
            } else {
                update(v, xoff, yoff, mStyle.getmWidth(), maxHeight);
            }
        }, 100);
    }

    /**
     * Inflates one row per item from the style's item layout; a height of 0 keeps the layout's own
     * height, which is the only value initChildList passes.
     */
    private void initChildItems(LayoutInflater inflater, List<PopWindowItem> items, int height, Context context) {
        for (int i = 0; i < items.size(); i++) {
            View view = inflater.inflate(mStyle.getItemRes(), popupWindowItemLayout, false);

            if (height != 0) {
                view.getLayoutParams().height = height;
            }

            view.setBackgroundResource(mStyle.getPopupWindowItemStyleTop().getItemBgRes());

            TextView titleTv = view.findViewById(R.id.text);
            TextView contextTv = view.findViewById(R.id.text_context);
            ImageView imageView = view.findViewById(R.id.image);
            View lineView = view.findViewById(R.id.line);

            PopWindowItem item = items.get(i);
            // The state-specific name is used only when both checked and unchecked names are
            // non-empty, e.g. checked with "On"/"Off" shows "On"; otherwise itemName is shown.
            if (!TextUtils.isEmpty(item.getItemCheckedName()) && !TextUtils.isEmpty(item.getItemUnCheckedName())) {
                titleTv.setText(item.isChecked() ? item.getItemCheckedName() : item.getItemUnCheckedName());
            } else {
                titleTv.setText(items.get(i).getItemName());
            }

            // getTextColor yields a color resource id, a default one when none was set.
            titleTv.setTextColor(context.getResources().getColorStateList(item.getTextColor()));

            // 右侧标识勾
            if (mStyle.isRightMark()) {
                imageView.setVisibility(items.get(i).isChecked() ? View.VISIBLE : View.GONE);
            } else {
                //居中
                titleTv.setGravity(mStyle.getmGravity());
            }

            // The context text is made visible only when non-empty; otherwise it keeps the
            // layout's visibility.
            if (!TextUtils.isEmpty(items.get(i).getItemContextName())) {
                contextTv.setText(items.get(i).getItemContextName());
                contextTv.setVisibility(View.VISIBLE);
            }

            setChildView(items, view, i, item);

            // A new group adds a group line view before this row and hides the row's own line;
            // otherwise only the first row hides it. Example: A, B (new group), C gives A without
            // line, group line, B without line, C with line.
            if (items.get(i).isNewGroup()) {
                View newGroupLineView =
                    inflater.inflate(R.layout.hwmconf_popupwindow_group_line, popupWindowItemLayout, false);
                newGroupLineView.setBackgroundResource(mStyle.getTitleBgRes());
                popupWindowItemLayout.addView(newGroupLineView);
                lineView.setVisibility(View.GONE);
            } else {
                // 第一个不显示分割线
                int visibility = (i == 0) ? View.GONE : View.VISIBLE;
                lineView.setVisibility(visibility);
            }

            popupWindowItemLayout.addView(view);
        }
    }

    /**
     * Applies the item's enabled state and a listener that dismisses first (if enabled) and then
     * reports the item and its index in the items list.
     */
    private void setChildView(List<PopWindowItem> items, View view, int i, PopWindowItem item) {
        view.setEnabled(items.get(i).isEnable());
        view.setOnClickListener(v -> {
            if (dismissOnItemClick) {
                this.dismiss();
            }
            if (popupWindowItemCallBack != null) {
                // 失效的item点击，回调给用户不进行处理，由用户来判断是否无效。
                popupWindowItemCallBack.onItemClicked(item, i);
            }
        });
    }

    /**
     * Adds the caller's views directly, so each must not already have a parent; the callback
     * receives the view's tag cast to String, so a tag must be a String or null, and the index
     * counts within viewGroups only.
     */
    private void initChildViews(LayoutInflater inflater, List<ViewGroup> viewGroups, int height, Context context) {
        for (int i = 0; i < viewGroups.size(); i++) {
            View view = viewGroups.get(i);

            if (height != 0) {
                view.getLayoutParams().height = height;
            }

            view.setBackgroundResource(mStyle.getPopupWindowItemStyleTop().getItemBgRes());
            view.setEnabled(true);

            final int itemIndex = i;
            view.setOnClickListener(v -> {
                if (dismissOnItemClick) {
                    this.dismiss();
                }
                if (popupWindowViewCallBack != null) {
                    // 失效的item点击，回调给用户不进行处理，由用户来判断是否无效。
                    popupWindowViewCallBack.onItemClicked((String) v.getTag(), itemIndex);
                }
            });
            popupWindowItemLayout.addView(view);
        }
    }

    /**
     * Null lists become empty ones; the final order is header at index 0, item rows, custom views,
     * then the cancel view last.
     */
    private void initChildList(LayoutInflater inflater, List<PopWindowItem> items, List<ViewGroup> viewGroups,
        Context context) {
        if (items == null) {
            items = new ArrayList<PopWindowItem>(); // 防止异常，下面遍历时报空指针。
        }
        if (viewGroups == null) {
            viewGroups = new ArrayList<ViewGroup>(); // 防止异常，下面遍历时报空指针。
        }
        initChildItems(inflater, items, 0, context);
        initChildViews(inflater, viewGroups, 0, context);

        if (popupWindowItemLayout != null) {
            if (mStyle.isHasHeadLayout()) {
                popupWindowItemLayout.addView(titleView, 0);
            }

            if (mStyle.isHasRootLayout()) {
                popupWindowItemLayout.addView(cancelView);
            }
        }
    }

    private void setShadowBackground(int backgroundRes) {
        if (popupWindowItemLayout != null) {
            popupWindowItemLayout.setBackgroundResource(backgroundRes);
        }
    }

    /**
     * Unlike showAtLocation, no animation runs and mGravity is not recorded, so dismiss closes at
     * once; the arrow background comes from the style's triangle position rather than from
     * measuring the anchor.
     */
    public void popup4JS(View parent, int gravity, int x, int y) {
        popupWindowBackground.setGravity(gravity);
        if (mStyle.getmWidth() == ViewGroup.LayoutParams.MATCH_PARENT) {
            // 因为全屏不需要阴影、箭头背景,所以全屏时候不设置阴影了
            super.showAtLocation(parent, gravity, x, y);
        } else {
            setShadowBackground4JS();
            super.showAtLocation(parent, gravity, x, y);
        }
    }

    /**
     * An empty position leaves the background unchanged; "bottomRight" selects the bottom-triangle
     * drawable and any other non-empty value the top one.
     */
    private void setShadowBackground4JS() {
        String tranglePosition = mStyle.getTranglePosition();
        if (!(TextUtils.isEmpty(tranglePosition))) {
            if ("bottomRight".equals(tranglePosition)) {
                setShadowBackground(mStyle.getBackgroundResWithTrangleBottom());
            } else {
                setShadowBackground(mStyle.getBackgroundResWithTrangleTop());
            }
        }
    }

    @Override
    public void showAsDropDown(View parent) {
        // Defaults to no offset and top|start gravity.
        showAsDropDown(parent, 0, 0, Gravity.TOP | Gravity.START);
    }

    @Override
    public void showAsDropDown(View parent, int xOff, int yOff, int gravity) {
        // A full-width window gets no shadow/arrow background.
        boolean isFullScreen = mStyle.getmWidth() == ViewGroup.LayoutParams.MATCH_PARENT;
        if (!isFullScreen) {
            setShadowBackground(parent);
        }

        // Measuring with 0 specs (UNSPECIFIED) gives the full content height, which calHeight then
        // limits.
        popupWindowItemLayout.measure(0, 0);
        int realHeight = popupWindowItemLayout.getMeasuredHeight();
        setHeight(calHeight(parent, realHeight));

        super.showAsDropDown(parent, xOff, yOff, gravity);

        // Starts rotation tracking only after the window is shown, with the same anchor and
        // offsets.
        setListener(getRootView().getContext(), parent, xOff, yOff);

        if (!isFullScreen) {
            // Chosen again after showing; this second result is the one that stays.
            setShadowBackground(parent);
        }
    }

    /**
     * Returns the window height and updates maxHeight. Example: screen 1080x2340 gives min 1080;
     * anchor height 150 and bottomHeight 150 px give maxHeight 780. realHeight 900 returns 780 in
     * landscape and 900 in portrait (maxHeight stays 780); realHeight 500 sets maxHeight to 500
     * and returns 500.
     */
    private int calHeight(View parent, int realHeight) {
        int orientation = getRootView().getResources().getConfiguration().orientation;
        int bottomHeight = DensityUtil.dp2px(50);// 距离底部的高度

        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int min = Math.min(dm.widthPixels, dm.heightPixels);

        maxHeight = min - parent.getHeight() - bottomHeight;

        if (realHeight >= maxHeight) {
            // 横屏,要显示具体高度,同时跟随屏幕
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return maxHeight;
            }
        } else {
            maxHeight = realHeight;
        }

        return realHeight;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Recorded before showAnimation and dismiss read it.
        mGravity = gravity;
        popupWindowBackground.setGravity(gravity);
        showAnimation();

        if (mStyle.getmWidth() == ViewGroup.LayoutParams.MATCH_PARENT) {
            // 因为全屏不需要阴影、箭头背景,所以全屏时候不设置阴影了
            super.showAtLocation(parent, gravity, x, y);
        } else {
            setShadowBackground(parent);
            super.showAtLocation(parent, gravity, x, y);
        }
    }

    @Override
    public void dismiss() {
        // Bottom popups start the exit animation instead, whose end calls dismiss again with
        // mGravity reset to 0 so the else branch closes the window.
        if (mGravity == Gravity.BOTTOM) {
            dismissAnimation();
        } else {
            // 如果没有退出动画,才执行消失,不然回造成动画不完全
            if (orientationEventListener != null) {
                orientationEventListener.disable();
            }
            super.dismiss();
        }
    }

    /**
     * 初始化动画配置
     */
    void initAnimation(Context context) {
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.hwmconf_enter_bottom);
        showAnimation.setFillAfter(true);
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.hwmconf_exit_bottom);
        hideAnimation.setFillAfter(true);
        showBgAnimation = AnimationUtils.loadAnimation(context, R.anim.hwmconf_enter_alpha);
        showBgAnimation.setFillAfter(true);
        hideBgAnimation = AnimationUtils.loadAnimation(context, R.anim.hwmconf_exit_alpha);
        hideBgAnimation.setFillAfter(true);

    }

    /**
     * 显示动画
     */
    private void showAnimation() {
        // Resetting the exit animations clears hasStarted, so dismissAnimation runs again on the
        // next dismiss of the same instance.
        if (mGravity == Gravity.BOTTOM) {
            hideBgAnimation.reset();
            hideAnimation.reset();
            popupWindowBackground.startAnimation(showBgAnimation);
            popupWindowItemLayout.startAnimation(showAnimation);
        }
    }

    /**
     * 消失动画
     */
    private void dismissAnimation() {
        // Repeated dismiss calls during the exit animation are ignored. Exit animations are reset
        // on each bottom showing, so the same instance can animate out again.
        if (hideBgAnimation.hasStarted() || hideAnimation.hasStarted()) {
            HCLog.i(TAG, " dismissAnimation animation hasStarted");
            return;
        }
        popupWindowBackground.startAnimation(hideBgAnimation);
        popupWindowItemLayout.startAnimation(hideAnimation);
        // Only the item slide's end closes the window; mGravity is cleared first, otherwise
        // dismiss would re-enter here and return early because the animation has started.
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) { }

            @Override
            public void onAnimationRepeat(Animation arg0) { }

            @Override
            public void onAnimationEnd(Animation arg0) {
                mGravity = 0;
                dismiss();
            }
        });
    }

    /**
     * 内部计算箭头方向
     *
     * @param parent mAnchor
     */
    private void setShadowBackground(View parent) {
        isTop = calculatePopWindowShowTop(parent, getContentView());
        if (!mStyle.isHasTrangle()) {
            setShadowBackground(mStyle.getBackgroundRes());
        } else {
            if (isTop) {
                setShadowBackground(mStyle.getBackgroundResWithTrangleBottom());
            } else {
                setShadowBackground(mStyle.getBackgroundResWithTrangleTop());
            }
        }
    }

    public void setItemCallBack(PopupWindowItemCallBack popupWindowItemCallBack) {
        this.popupWindowItemCallBack = popupWindowItemCallBack;
    }

    public void setViewCallBack(PopupWindowViewCallBack popupWindowViewCallBack) {
        this.popupWindowViewCallBack = popupWindowViewCallBack;
    }

    /**
     * Applies to both item rows and custom views.
     */
    public void setDismissOnItemClick(boolean dismissOnItemClick) {
        this.dismissOnItemClick = dismissOnItemClick;
    }

    public void setDismissOnBackgroundClick(boolean isDismiss) {
        dismissOnBackgroundClick = isDismiss;
    }

    /**
     * Shows the normal title and hides the large one; the header appears only if the style added
     * it to the container.
     */
    public void setTitleTxt(String title) {
        if (largeTitleTv != null) {
            largeTitleTv.setVisibility(View.GONE);
        }
        if (titleViewTxt != null) {
            titleViewTxt.setVisibility(View.VISIBLE);
            titleViewTxt.setText(title);
            TextViewUtil.ellipsizeEmoji(titleViewTxt, title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public void setLargeTitleTxt(String largeTitle) {
        if (titleViewTxt != null) {
            titleViewTxt.setVisibility(View.GONE);
        }
        if (largeTitleTv != null) {
            largeTitleTv.setText(largeTitle);
            largeTitleTv.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * 计算popWindow显示在上方还是下方
     *
     * @param anchor mAnchor
     * @param pop    mContentView
     * @return 是否在上方展示
     */
    private boolean calculatePopWindowShowTop(View anchor, View pop) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        // View相距手机屏幕顶部的距离
        int anchorLoc = location[1];
        // View的高度
        int anchorHeight = anchor.getHeight();
        // 屏幕的高度
        int screenHeight = anchor.getContext().getResources().getDisplayMetrics().heightPixels; // 获取屏幕分辨率高度，屏幕高度
        pop.measure(0, 0);
        // popwindow的高度
        int needHeight = pop.getMeasuredHeight();

        // 主要是判断当下方不够展示popupwindow时，将popupwindow显示在View的上方
        int interval = screenHeight - anchorLoc - anchorHeight;
        return interval < needHeight;
    }

    /**
     * Makes the background fill the window with a translucent drawable; with item padding, the
     * container gets 60 pixels on the left and right.
     */
    private void popOutShadow(PopupWindow popupWindow) {
        if (popupWindowBackground != null) {
            // 设置layout在PopupWindow中显示的位置
            popupWindowBackground.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
            popupWindowBackground.setBackgroundResource(R.drawable.hwmconf_half_translucent);
        }
        if (popupWindowItemLayout != null && mStyle.isItemHasPadding()) {
            popupWindowItemLayout.setPadding(60, 0, 60, 0);
        }
    }

    /**
     * Used only by rotation updates in landscape; 0 falls back to the offset given to
     * showAsDropDown.
     */
    public void setXLandOff(int xLandOff) {
        this.xLandOff = xLandOff;
    }

    public void setXPortOff(int xPortOff) {
        this.xPortOff = xPortOff;
    }
}
