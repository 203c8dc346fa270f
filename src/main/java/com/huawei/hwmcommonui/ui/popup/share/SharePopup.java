/*
 * Full-screen share sheet built on PopupWindow: a dimmed area with a bottom panel that lays share
 * targets out in rows of four. Callers add IShareModel entries through addItems, then loadItems
 * turns them into icon-and-label views, and show sizes the window around a visible navigation bar
 * before showAtLocation starts the enter animations. Tapping an item runs the optional hook, then
 * the model's share action, then dismiss. Dismissing takes two steps: the first dismiss call plays
 * the exit animations, and the flag isHideAnimationEnd, set when the exit animation ends, lets the
 * repeated call really close the window. A hidden child view relays configuration changes, such as
 * rotation, so a showing popup is resized.
 */
package com.huawei.hwmcommonui.ui.popup.share;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.dependency.IShareModel;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.mapp.hccommonui.R;

import java.util.ArrayList;
import java.util.List;

public class SharePopup extends PopupWindow {

    /**
     * Filled by addItems and read by loadItems, so items added after loadItems has run get no
     * views.
     */
    private List<ShareItem> shareItems = new ArrayList<>();
    private Context mContext;
    /**
     * Optional; when null, a tap on an item goes straight to the share action.
     */
    private SharePopupItemClickHook sharePopupItemClickHook;
    private LinearLayout shareContainerLayout;
    private LinearLayout shareBottomLayout;
    private Animation showAnimation;
    private Animation hideAnimation;
    private Animation showBgAnimation;
    private Animation hideBgAnimation;
    /**
     * Stays false until the exit animation finishes; dismiss checks it to choose between animating
     * and closing.
     */
    private boolean isHideAnimationEnd = false;

    /**
     * Not public; SharePopupBuilder in this package creates the popup through it.
     */
    SharePopup(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public void setSharePopupItemClickHook(SharePopupItemClickHook sharePopupItemClickHook) {
        this.sharePopupItemClickHook = sharePopupItemClickHook;
    }

    private void init() {
        View actionSheetView = LayoutInflater.from(mContext).inflate(R.layout.hwmconf_comui_popupwindow_share, null);
        shareContainerLayout = actionSheetView.findViewById(R.id.fragment_share_container);
        shareBottomLayout = actionSheetView.findViewById(R.id.share_bottom_layout);
        // An empty child whose only job is to receive onConfigurationChanged for the popup, since
        // PopupWindow itself is not a View.
        ConfigurationChangedLayout configurationChangedLayout = new ConfigurationChangedLayout(mContext);
        shareBottomLayout.addView(configurationChangedLayout);
        TextView textView = actionSheetView.findViewById(R.id.hwmconf_common_meeting_link_share_cancel);
        // Both the cancel text and the gray area call the overridden dismiss, so they play the
        // exit animation rather than closing at once.
        textView.setOnClickListener(v -> dismiss());

        LinearLayout linearLayout = actionSheetView.findViewById(R.id.share_gray_area);
        linearLayout.setOnClickListener(v -> dismiss());

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
        // A non-null background, together with outside-touchable and focusable, lets the window
        // react to outside touches and the back key, which also end in dismiss.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        setContentView(actionSheetView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // At this point shareItems is still empty, so this call adds no rows; the rows come from
        // the later call made before showing.
        loadItems();
        isHideAnimationEnd = false;
        initAnimation(mContext);
    }

    @Override
    public void dismiss() {
        // The first call only plays the exit animation; the animation listener sets the flag and
        // calls dismiss again, which then reaches super.dismiss.
        if (isHideAnimationEnd) {
            super.dismiss();
            return;
        }
        dismissAnimation();
    }

    void initAnimation(Context context) {
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.hwmconf_enter_bottom);
        // fillAfter keeps each view at its last animated frame, so views do not snap back when an
        // animation ends.
        showAnimation.setFillAfter(true);
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.hwmconf_exit_bottom);
        hideAnimation.setFillAfter(true);

        showBgAnimation = AnimationUtils.loadAnimation(context, R.anim.hwmconf_enter_alpha);
        showBgAnimation.setFillAfter(true);
        hideBgAnimation = AnimationUtils.loadAnimation(context, R.anim.hwmconf_exit_alpha);
        hideBgAnimation.setFillAfter(true);
    }

    private void showAnimation() {
        // The container and the bottom panel animate at the same time, each with its own
        // animation.
        shareContainerLayout.startAnimation(showBgAnimation);
        shareBottomLayout.startAnimation(showAnimation);
    }

    private void dismissAnimation() {
        shareContainerLayout.startAnimation(hideBgAnimation);
        shareBottomLayout.startAnimation(hideAnimation);
        // The listener is attached right after the animation starts; its onAnimationEnd is what
        // completes the close.
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isHideAnimationEnd = true;
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    void loadItems() {
        // Only more than four items grow the panel. Example: 6 items give 176 + (6 / 4) * 96 = 272
        // dp, converted to pixels; with four or fewer items the layout's own height stays.
        if (shareItems.size() > 4) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) shareBottomLayout.getLayoutParams();
            params.height = (int) LayoutUtil.convertDpToPixel(mContext, 176 + (shareItems.size() / 4) * 96);
            shareBottomLayout.setLayoutParams(params);
        }

        LinearLayout linearLayout = null;
        for (int i = 0; i < shareItems.size(); i++) {
            // A new row starts at items 0, 4, 8 and so on; each row gets equal weight and is
            // inserted at index i / 4, so rows keep their order.
            if (i % 4 == 0) {
                linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.hwmconf_comui_popupwindow_share_layout, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                params.weight = 1.0f;
                shareBottomLayout.addView(linearLayout, i / 4, params);
            }

            ShareItem item = shareItems.get(i);
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.hwmconf_comui_popupwindow_share_item, null);
            // An id of 0 means none; any other id from the model is set on the item view.
            if (item.getId() != 0) {
                itemView.setId(item.getId());
            }
            ImageView shareItemIcon = itemView.findViewById(R.id.share_item_image);
            TextView shareItemDesc = itemView.findViewById(R.id.share_item_desc);
            shareItemIcon.setBackgroundResource(item.getIconRes());
            // The click listener is set on the icon image, not on the whole item view.
            shareItemIcon.setOnClickListener(item.getListener());
            shareItemDesc.setText(item.getDesc());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1.0f;
            params.gravity = Gravity.CENTER;
            ViewGroup parent = (ViewGroup) itemView.getParent();
            if (null != parent) {
                parent.removeView(itemView);
            }
            if (linearLayout != null) {
                linearLayout.addView(itemView, params);
            }
        }
        // Pads a last row that is not full: (size - 1) % 4 is the last item's column, and a blank
        // view with weight 3 minus that column fills the rest. Example: 6 items put the last item
        // in column 1, so a weight-2 spacer keeps both items at quarter width. With no items
        // linearLayout is null and nothing is added.
        if ((shareItems.size() - 1) % 4 != 3) {
            View view = new View(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 3 - (shareItems.size() - 1) % 4;
            if (linearLayout != null) {
                linearLayout.addView(view, params);
            }
        }
    }

    public void show() {
        // An Activity is needed to find the content root and the navigation bar view; any other
        // context only logs an error.
        if (mContext instanceof Activity) {
            Activity activity = ((Activity) mContext);
            View rootview = activity.findViewById(android.R.id.content);
            // 通过比较显示区域与真实屏幕的大小获取虚拟导航的高和宽
            View naviBarView = activity.findViewById(android.R.id.navigationBarBackground);
            // The window is shrunk by the bar only when the bar is visible and the display size
            // differs from the real screen size in that dimension, e.g. a real height of 2340
            // minus a 126-pixel bar gives 2214; otherwise MATCH_PARENT stays.
            if (null != naviBarView && naviBarView.getVisibility() == View.VISIBLE) {
                DisplayMetrics dm = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                DisplayMetrics realDm = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(realDm);
                if (dm.heightPixels != realDm.heightPixels) {
                    setHeight(realDm.heightPixels - naviBarView.getHeight());
                }
                if (dm.widthPixels != realDm.widthPixels) {
                    setWidth(realDm.widthPixels - naviBarView.getWidth());
                }
            }
            showAtLocation(rootview, Gravity.LEFT | Gravity.TOP, 0, 0);
        } else {
            HCLog.e("SharePopup", "show failed. context must instance of Activity");
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Animations start before the window is attached, so both show and any direct caller of
        // showAtLocation get the enter animation.
        showAnimation();
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Called from the relay view while showing; unlike show, it falls back to the display metrics
     * per dimension and calls update only when the navigation bar is visible.
     */
    public void updateLocation() {
        if (mContext instanceof Activity) {
            int width = 0;
            int height = 0;
            Activity activity = ((Activity) mContext);
            // 通过比较显示区域与真实屏幕的大小获取虚拟导航的高和宽
            View naviBarView = activity.findViewById(android.R.id.navigationBarBackground);
            if (naviBarView != null && naviBarView.getVisibility() == View.VISIBLE) {
                DisplayMetrics dm = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                DisplayMetrics realDm = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(realDm);
                if (dm.heightPixels != realDm.heightPixels) {
                    height = realDm.heightPixels - naviBarView.getHeight();
                } else {
                    height = dm.heightPixels;
                }
                if (dm.widthPixels != realDm.widthPixels) {
                    width = realDm.widthPixels - naviBarView.getWidth();
                } else {
                    width = dm.widthPixels;
                }
                update(width, height);
            }
        } else {
            HCLog.e("SharePopup", "update failed. context must instance of Activity");
        }
    }

    public void addItems(List<IShareModel> list) {
        for (IShareModel shareModel : list) {
            // Each model becomes a ShareItem; its name string is resolved now through
            // Utils.getResContext(), not when the popup is shown.
            shareItems.add(new ShareItem(shareModel.getPopupWinItemId(),
                    shareModel.getPopupWinIconRes(),
                    Utils.getResContext().getString(shareModel.getPopupWinItemNameRes()),
                    v -> {
                        if (sharePopupItemClickHook != null) {
                            sharePopupItemClickHook.beforeItemClick(shareModel);
                        }
                        shareModel.handleShareAction(mContext);
                        dismiss();
                    }));
        }
    }

    /**
     * Lets a caller see which model was tapped before its share action runs.
     */
    public interface SharePopupItemClickHook {
        void beforeItemClick(IShareModel model);
    }

    private class ConfigurationChangedLayout extends LinearLayout {
        public ConfigurationChangedLayout(Context context) {
            super(context);
        }

        public ConfigurationChangedLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public ConfigurationChangedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public ConfigurationChangedLayout(Context context, AttributeSet attrs, int defStyleAttr,
                                          int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        protected void onConfigurationChanged(Configuration newConfig) {
            // isShowing is the enclosing popup's state, so only a visible popup is resized before
            // LinearLayout handles the change as usual.
            if (isShowing()) {
                updateLocation();
            }
            super.onConfigurationChanged(newConfig);
        }
    }
}
