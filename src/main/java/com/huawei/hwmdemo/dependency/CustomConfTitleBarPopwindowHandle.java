/*
 * Customizes the in-meeting title bar popup each time the SDK builds it. It adds two views
 * inflated from the demo's layouts and shows the conference password area only to the chairman.
 * Each added view is tagged, and the existing children are scanned for those tags, so repeated
 * builds do not add the same view twice.
 */
package com.huawei.hwmdemo.dependency;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmconf.presentation.dependency.inmeeting.BuildInMenuType;
import com.huawei.hwmconf.presentation.dependency.inmeeting.IConfTitleBarPopwindowHandle;
import com.huawei.hwmconf.presentation.dependency.inmeeting.IMenuAction;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmdemo.R;

public class CustomConfTitleBarPopwindowHandle implements IConfTitleBarPopwindowHandle {
    private static final String VIEW1_TAG = "view1Tag";
    private static final String VIEW2_TAG = "view2Tag";

    public CustomConfTitleBarPopwindowHandle() {

    }

    @Override
    public void buildConfTitleBarPopwindow(IMenuAction mMenuAction) {
        // Both flags stay false when mMenuAction is not a ViewGroup, so in that case both views
        // are added on every call.
        boolean hasAddView1 = false;
        boolean hasAddView2 = false;
        try {
            LayoutInflater layoutInflater = LayoutInflater.from(Utils.getApp());
            // A null parent means no container layout params are applied, and the views stay
            // detached until addView.
            View view = layoutInflater.inflate(R.layout.conf_title_bar_item1,null);
            View view2 = layoutInflater.inflate(R.layout.conf_title_bar_item2,null);
            view.setTag(VIEW1_TAG);
            view2.setTag(VIEW2_TAG);
            if (mMenuAction instanceof ViewGroup) {
                ViewGroup actionView = (ViewGroup)mMenuAction;
                for (int i = 0;i < actionView.getChildCount();i++) {
                    View childView = actionView.getChildAt(i);
                    if (VIEW1_TAG.equals(childView.getTag())) {
                        hasAddView1 = true;
                    } else if (VIEW2_TAG.equals(childView.getTag())) {
                        hasAddView2 = true;
                    }
                }
            }
            if (!hasAddView1) {
                // Index 1 places the first view second among the menu's items; the second view is
                // appended at the end.
                mMenuAction.addView(view,1);
            }
            if (!hasAddView2) {
                mMenuAction.addView(view2);
            }

        }catch (RuntimeException e) {
            // A failure while inflating or adding views is only logged, and the password
            // visibility step below still runs.
            Log.e("addView",e.toString());
        }
        // Visibility is reapplied on every build, so the password row follows the current chairman
        // state; GONE also removes the row's space from the layout.
        boolean isChairman = HWMBizSdk.getBizOpenApi().isSelfChairMan();
        if (isChairman == false) {
            View view = mMenuAction.findView(BuildInMenuType.CONF_TITLE_PWD_LAYOUT);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        } else {
            View view = mMenuAction.findView(BuildInMenuType.CONF_TITLE_PWD_LAYOUT);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }

    }
}
