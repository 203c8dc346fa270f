/*
 * Inflates a navigation bar layout with a back control, a confirm text, a confirm image and a menu
 * row, and offers setters to fill them. createView must run first, since it assigns the view
 * fields that setBackTextView, setSureTextView, setSureTextBgImg, setNavigationCallback and
 * alignSureImgToTextStart rely on. Clicks go to a NavigationCallback, with confirm clicks
 * debounced through OnSingleClickListener. setMenuList turns NavigationMenu entries into icon
 * views.
 */
package com.huawei.hwmmediapicker.mediapicker.ui.popup.navigation;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hwmmediapicker.R;
import com.huawei.hwmmediapicker.logger.MPLog;

import java.lang.ref.WeakReference;
import java.util.List;

public class NavigationBar {

    private static final String TAG = "NavigationBar";

    private ImageView sureImgView;

    private Context mContext;

    private View mNavigationView;

    private View backView;

    private TextView backTextView;

    private TextView sureTxtView;

    private LinearLayout sureImgViewContainer;

    public NavigationBar() {
        MPLog.i(TAG, "NavigationBar");
    }

    public void setNavigationCallback(NavigationCallback navigationCallback) {
        if (navigationCallback != null) {
            // Back clicks are not debounced. The two confirm views each get their own
            // OnSingleClickListener, so each keeps its own one-second window.
            backView.setOnClickListener(v -> navigationCallback.onBackClick());
            sureTxtView.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    navigationCallback.onSureClick();
                }
            });
            sureImgView.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    navigationCallback.onSureClick();
                }
            });
        }
    }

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

    public void setSureTextBgImg(int imgResId) {
        // A resource id of 0 means no image, so the image view is hidden.
        if (imgResId == 0) {
            sureImgView.setVisibility(View.GONE);
        } else {
            sureImgView.setBackgroundResource(imgResId);
            sureImgView.setVisibility(View.VISIBLE);
        }
    }

    public void setSureTextSize(int floatSize) {
        if (sureTxtView != null) {
            // The int is widened to float, which TextView reads as sp.
            sureTxtView.setTextSize(floatSize);
        }
    }

    /**
     * Takes a color value, unlike setBackgroundColor, which takes a color resource id.
     */
    void setSureTextColor(int color) {
        if (sureTxtView != null) {
            sureTxtView.setTextColor(color);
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

    public View createView(WeakReference<Context> contextWeakReference) {
        if (contextWeakReference == null) {
            return null;
        }
        mContext = contextWeakReference.get();
        FrameLayout frameLayout = null;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // For an Activity, its content frame is passed as the parent so the root's layout
        // attributes are resolved. attachToRoot is false, so the caller still has to add the view.
        if (mContext instanceof Activity) {
            Window window = ((Activity) mContext).getWindow();
            frameLayout = window.getDecorView().findViewById(android.R.id.content);
        }
        // With a non-Activity context the parent is null, and the root element's layout_
        // attributes are then ignored.
        View view = inflater.inflate(R.layout.mediapicker_navigation_view_layout, frameLayout, false);
        backView = view.findViewById(R.id.navigation_back);
        backTextView = view.findViewById(R.id.navigatin_back_txt);
        sureTxtView = view.findViewById(R.id.navigation_sure_txt);
        sureImgView = view.findViewById(R.id.navigation_sure_img);
        sureImgViewContainer = view.findViewById(R.id.navigation_sure_img_layout);
        mNavigationView = view;
        return view;
    }

    public View getmNavigationView() {
        return mNavigationView;
    }

    public ImageView getSureImgView() {
        return sureImgView;
    }

    /**
     * 设置导航栏的背景色
     *
     * @param colorResId 颜色资源 id
     */
    public void setBackgroundColor(int colorResId) {
        // Does nothing before createView; the resource id is resolved through the stored context.
        if (mNavigationView != null) {
            mNavigationView.setBackgroundColor(mContext.getResources().getColor(colorResId));
        }
    }

    void alignSureImgToTextStart() {
        if (sureImgViewContainer != null) {
            // The cast requires the image container to sit in a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) sureImgViewContainer.getLayoutParams();
            // Moves the image container from the parent's end edge to just before the confirm
            // text, with a 5-pixel right margin.
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.addRule(RelativeLayout.START_OF, sureTxtView.getId());
            layoutParams.rightMargin = 5;
            sureImgViewContainer.setLayoutParams(layoutParams);
        }
    }

    public void setMenuList(List<NavigationMenu> menuList) {
        if (mNavigationView == null) {
            return;
        }
        LinearLayout menuLayout = mNavigationView.findViewById(R.id.navigation_menu_list);
        // Old menu views are removed first, so each call replaces the whole row; a null or empty
        // list just clears it.
        menuLayout.removeAllViews();
        if (menuList != null && !menuList.isEmpty()) {
            for (NavigationMenu menus : menuList) {
                ImageView menuView = new ImageView(mContext);
                menuView.setId(menus.getMenuId());
                menuView.setBackgroundResource(menus.getIconResId());
                // The listener is looked up at click time and gets the view together with the menu
                // id.
                menuView.setOnClickListener(v -> menus.getClickListener().onClick(v, menus.getMenuId()));
                menuView.setScaleType(ImageView.ScaleType.CENTER);
                menuView.setTag(menus.getTag());
                menuLayout.addView(menuView);
                // Layout params exist only after addView, and the LinearLayout's params extend
                // MarginLayoutParams, so this cast relies on addView having run first.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) menuView.getLayoutParams();
                layoutParams.setMarginEnd(mContext.getResources().getDimensionPixelSize(R.dimen.mediapicker_dp_16));
                menuView.setLayoutParams(layoutParams);
            }
        }
    }
}
