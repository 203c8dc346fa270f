/*
 * Builds and configures a top navigation bar view. createView inflates the layout and keeps its
 * back, confirm-text, confirm-image and image-container views in fields, and every other setter
 * works on those cached views, so createView must run first. The setters change text, visibility,
 * size, color, background and where the confirm image sits. setNavigationCallback wires the back
 * view to onBackClick and each confirm view to a single-click listener whose handler calls
 * onSureClick. setMenuList fills a separate menu strip with one text view per entry, using the
 * context saved by createView.
 */
package com.huawei.hwmcommonui.ui.popup.navigation;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hwmlogger.HCLog;
import com.mapp.hccommonui.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class NavigationBar {
    private static final String TAG = NavigationBar.class.getSimpleName();

    /**
     * Root view from createView, null until then; the background and menu methods check it before
     * use.
     */
    private View mNavigationView;

    private Context mContext;

    private View backView;

    private TextView backTextView;

    private TextView sureTxtView;

    private ImageView sureImgView;

    private LinearLayout sureImgViewContainer;

    public NavigationBar() {
        HCLog.i(TAG, "NavigationBar");
    }

    /**
     * A null callback leaves any earlier listeners in place. The text and image confirm views get
     * separate listener objects, but both of their handlers call the same onSureClick.
     */
    public void setNavigationCallback(final NavigationCallback mNavigationCallback) {
        if (mNavigationCallback != null) {
            backView.setOnClickListener(v -> mNavigationCallback.onBackClick());
            sureTxtView.setOnClickListener(new SureTextClickListener(this, mNavigationCallback));
            sureImgView.setOnClickListener(new SureImgClickListener(this, mNavigationCallback));
        }
    }

    /**
     * Making the view visible here means callers only pass the label and need not also change its
     * visibility.
     */
    public void setBackTextView(String backStr) {
        backTextView.setText(backStr);
        backTextView.setVisibility(View.VISIBLE);
    }

    public void setSureTextView(String sureStr) {
        sureTxtView.setText(sureStr);
        sureTxtView.setVisibility(View.VISIBLE);
    }

    public void setSureTextVisibility(int visibility) {
        if (sureTxtView != null) {
            sureTxtView.setVisibility(visibility);
        }
    }

    /**
     * A resource id of 0 hides the confirm image instead of setting an empty background. Any other
     * id becomes the image's background and shows it.
     */
    public void setSureTextBgImg(int resp) {
        if (resp == 0) {
            sureImgView.setVisibility(View.GONE);
        } else {
            sureImgView.setBackgroundResource(resp);
            sureImgView.setVisibility(View.VISIBLE);
        }
    }

    public void setSureTextSize(int textSize) {
        if (sureTxtView != null) {
            sureTxtView.setTextSize(textSize);
        }
    }

    void setSureTextColor(int textColor){
        if (sureTxtView != null){
            sureTxtView.setTextColor(textColor);
        }
    }

    public void setBackViewVisibility(int visibility) {
        if (backView != null) {
            backView.setVisibility(visibility);
        }
    }

    public TextView getBackTextView() {
        return backTextView;
    }

    /**
     * Returns null when no reference is given. In an Activity, the window's content frame is
     * passed as parent only so the inflater builds layout params for it. Because attachToRoot is
     * false, the view is not added anywhere and the caller must place it.
     */
    public View createView(WeakReference<Context> mContextReference) {
        if (mContextReference == null) {
            return null;
        }
        mContext = mContextReference.get();
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FrameLayout mContentFrameLayout = null;
        if (mContext instanceof Activity) {
            mContentFrameLayout = ((Activity) mContext).getWindow().getDecorView().findViewById(android.R.id.content);
        }
        View mView = mInflater.inflate(R.layout.hwmconf_navigation_view_layout, mContentFrameLayout, false);
        backView = mView.findViewById(R.id.navigation_back);
        backTextView = mView.findViewById(R.id.navigatin_back_txt);
        sureTxtView = mView.findViewById(R.id.navigation_sure_txt);
        sureImgView = mView.findViewById(R.id.navigation_sure_img);
        sureImgViewContainer = mView.findViewById(R.id.navigation_sure_img_layout);
        mNavigationView = mView;
        return mView;
    }

    public View getmNavigationView() {
        return mNavigationView;
    }


    public ImageView getSureImgView() {
        return sureImgView;
    }

    /**
     * Takes a color resource id, not a color value, and resolves it through the context kept by
     * createView.
     */
    public void setBackgroundColor(int backgroundColorId) {
        if (mNavigationView != null) {
            mNavigationView.setBackgroundColor(mContext.getResources().getColor(backgroundColorId));
        }
    }

    /**
     * Moves the image container from the parent's end edge to just before the confirm text, with a
     * 5 pixel right margin, so image and text can show side by side. The cast means the
     * container's parent must be a RelativeLayout.
     */
    void alignSureImgToTextStart() {
        if (sureImgViewContainer != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sureImgViewContainer.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.addRule(RelativeLayout.START_OF, sureTxtView.getId());
            layoutParams.rightMargin = 5;
            sureImgViewContainer.setLayoutParams(layoutParams);
        }
    }

    public void setMenuList(List<NavigationMenu> navigationMenus) {
        if (mNavigationView == null) {
            return;
        }
        // Existing menu views are cleared before the null and empty check, so each call replaces
        // the previous list, and a null or empty list leaves the strip empty.
        LinearLayout mMenuListView = mNavigationView.findViewById(R.id.navigation_menu_list);
        mMenuListView.removeAllViews();
        if (navigationMenus == null || navigationMenus.isEmpty()) {
            return;
        }
        for (final NavigationMenu navigationMenu : navigationMenus) {
            TextView menuView = new TextView(mContext);
            menuView.setId(navigationMenu.getMenuId());
            // The icon goes on the start side of the text, which follows the layout direction.
            menuView.setCompoundDrawablesRelativeWithIntrinsicBounds(navigationMenu.getIconResId(), 0, 0, 0);
            // Each click passes both the view and this entry's menu id to the entry's own
            // listener.
            menuView.setOnClickListener(v -> navigationMenu.getClickListener().onClick(v, navigationMenu.getMenuId()));
            menuView.setGravity(Gravity.CENTER_VERTICAL);
            menuView.setTextColor(mContext.getColor(R.color.hwmconf_color_gray_333333));
            menuView.setTag(navigationMenu.getTag());
            mMenuListView.addView(menuView);
            // Layout params are read only after addView, because the LinearLayout creates them
            // when the view is added and a new TextView has none before that. Each item fills the
            // strip's height and keeps a 16dp end margin from the next.
            ViewGroup.MarginLayoutParams menuLayoutParams = (ViewGroup.MarginLayoutParams) menuView.getLayoutParams();
            menuLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            menuLayoutParams.setMarginEnd(mContext.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_16));
            menuView.setLayoutParams(menuLayoutParams);
        }
    }
}
