/*
 * Activity for the in-meeting settings screen, which passes input from the ConfSetting page to a
 * ConfSettingPresenter and lets that presenter update the page back through the ConfSettingView
 * methods. initView finds the page, and setPresenter creates the presenter and registers it as the
 * page's listener, so setPresenter depends on initView having run first. initData gives the launch
 * intent to the presenter. onResume, onBackPressed and destroy are forwarded to the presenter
 * while it exists. Leaving the screen finishes it and, if a conference or call is still active,
 * reopens InMeetingActivity.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;

import com.huawei.cloudlink.annotation.CloudlinkRouter;
import com.huawei.hwmcommonui.ui.popup.navigation.NavigationBar;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowBuilder;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowItemCallBack;
import com.huawei.hwmcommonui.ui.view.ComponentUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.presenter.ConfSettingPresenter;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.view.ConfSettingView;
import com.huawei.hwmconf.presentation.view.component.ConfSetting;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;

import java.util.List;

@CloudlinkRouter("cloudlink://hwmeeting/conf?action=confsetting")
public class ConfSettingActivity extends InMeetingBaseActivity implements ConfSettingView {

    private static final String TAG = "ConfSettingActivity";

    /**
     * Settings page component, looked up in initView; most forwarding methods skip their work
     * while it is null.
     */
    private ConfSetting mConfSettingPage;

    /**
     * Created in setPresenter and set back to null in destroy, after which the lifecycle calls
     * that guard on it do nothing.
     */
    private ConfSettingPresenter mConfSettingPresenter;

    @Override
    public void initView() {
        HCLog.i(TAG, " enter initView ");
        // Keeps the display awake while the settings screen is showing.
        LayoutUtil.setKeepScreenOn(this);
        mConfSettingPage = findViewById(R.id.conf_setting_page);
    }

    @Override
    public void setPresenter() {
        mConfSettingPresenter = new ConfSettingPresenter(this);
        if (mConfSettingPage != null) {
            // Registers the presenter as the page's listener; if initView did not find the page,
            // no listener is set.
            mConfSettingPage.setListener(mConfSettingPresenter);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.hwmconf_activity_setting_layout;
    }

    @Override
    public void initNavigation() {
        // Takes the title from the page's component helper, so this needs a non-null page and runs
        // without a null check.
        NavigationBar navigationBar =
                initNavigationBar(mConfSettingPage.getComponentHelper().getTitle(), null);
        ConfUI.getInstance().getiThemeHandle().setThemeFont(navigationBar.getBackTextView());
        ComponentUtil.setComponentVisibility(this, mConfSettingPage.getComponentHelper(), 0);
    }

    @Override
    public void initData() {
        if (mConfSettingPresenter != null) {
            // The presenter reads its starting state from the intent that launched this activity.
            mConfSettingPresenter.initDataWithIntent(getIntent());
        }
    }

    @Override
    protected void onResume() {
        HCLog.i(TAG, " start onResume  task no: " + getTaskId());
        super.onResume();
        if (mConfSettingPresenter != null) {
            mConfSettingPresenter.onResume();
        }
        // Refreshes the router menu texts on every resume, so values changed on other screens
        // appear when the user comes back.
        updateRouterMenuWithText();
    }

    @Override
    public void destroy() {
        HCLog.i(TAG, " start onDestroy  task no: " + getTaskId());
        if (mConfSettingPresenter != null) {
            mConfSettingPresenter.onDestroy();
            // Releasing the presenter here makes any later onResume or onBackPressed calls skip
            // it.
            mConfSettingPresenter = null;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never finishes the activity directly; the
        // presenter handles it.
        if (mConfSettingPresenter != null) {
            mConfSettingPresenter.onBackPressed();
        }
    }

    @Override
    public void leaveConfSettingActivity() {
        // Finishes this screen first; if a conference or call is still active it then starts
        // InMeetingActivity in a new task with the return-to-conference action.
        finish();
        if (SDK.getConfMgrApi().isInConf() || SDK.getCallApi().isInCall()) {
            Intent intent = new Intent(this, InMeetingActivity.class);
            intent.setAction(ConfRouter.ACTION_RETURN_TO_CONF);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void showBottomSheet(List<PopWindowItem> popList, String title,
                                PopupWindowItemCallBack clickCallBack) {
        // Full-width, full-height popup anchored at the bottom of the page, with a header showing
        // the title and a darkened area outside it.
        new PopupWindowBuilder(this).setItemList(popList)
                .setPopupWindowItemCallBack(clickCallBack)
                .setmWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setmHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHasHeadLayout(true)
                .setHeadStr(title)
                .setHasRootLayout(true)
                .setOutsideDark(true)
                .showAtLocation(mConfSettingPage, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void showParticipantBottomSheet(List<PopWindowItem> popList, String title,
                                           PopupWindowItemCallBack clickCallBack) {
        // Uses the same popup configuration as showBottomSheet, with its own list, title and click
        // callback.
        new PopupWindowBuilder(this).setItemList(popList)
                .setPopupWindowItemCallBack(clickCallBack)
                .setmWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setmHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHasHeadLayout(true)
                .setHeadStr(title)
                .setHasRootLayout(true)
                .setOutsideDark(true)
                .showAtLocation(mConfSettingPage, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void setEnableWaitingRoomAreaVisibility(int visibility) {
        if (mConfSettingPage != null) {
            mConfSettingPage.setEnableWaitingRoomAreaVisibility(visibility);
        }
    }

    @Override
    public void setAllowChatAreaVisibility(int visibility) {
        if (mConfSettingPage != null) {
            mConfSettingPage.setAllowChatAreaVisibility(visibility);
        }
    }

    @Override
    public void setAllowJoinConfAreaVisibility(int visibility) {
        if (mConfSettingPage != null) {
            mConfSettingPage.setAllowJoinConfAreaVisibility(visibility);
        }
    }

    @Override
    public void goRouteNetworkDetectionActivity(String actionUrl) {
        // Runs on the UI thread, so the presenter can call it from any thread.
        this.runOnUiThread(() -> {
            // The conference ID is an empty string unless a conference is active and its meeting
            // info is available.
            String confId = (SDK.getConfMgrApi().isInConf()
                    && SDK.getConfStateApi().getMeetingInfo() != null)
                    ? SDK.getConfStateApi().getMeetingInfo().getConfId() : "";
            // The entrance is the InMeeting ordinal during a conference and the InCalling ordinal
            // otherwise, such as during a plain call.
            int entrance = SDK.getConfMgrApi().isInConf() ? NetworkDetectionActivity.Entrance.InMeeting.ordinal()
                    : NetworkDetectionActivity.Entrance.InCalling.ordinal();
            // Builds actionUrl?entrance=<ordinal>&confId=<id>; outside a conference this ends in
            // an empty "&confId=".
            Router.openUrl(actionUrl + "?entrance=" + entrance + "&confId=" + confId);
        });
    }

    @Override
    public void goRouteCameraDirectionActivity(String actionUrl) {
        // Posted to the UI thread like the other route methods.
        this.runOnUiThread(() -> Router.openUrl(actionUrl));
    }

    @Override
    public void goRouteFeedBackActivity(String actionUrl) {
        this.runOnUiThread(() -> Router.openUrl(actionUrl));
    }

    @Override
    public void setTextMenuRightText(int id, String rightText) {
        if (mConfSettingPage != null) {
            mConfSettingPage.setTextMenuRightText(id, rightText);
        }
    }

    @Override
    public void setEnableWaitingRoomSwitchChecked(boolean isOpen) {
        if (mConfSettingPage != null) {
            mConfSettingPage.setEnableWaitingRoomSwitchChecked(isOpen);
        }
    }

    @Override
    public void setAllowChatSwitchChecked(boolean isOpen) {
        if (mConfSettingPage != null) {
            mConfSettingPage.setAllowChatSwitchChecked(isOpen);
        }
    }

    @Override
    public void setSelfRoleChanged() {
        // Forwarded without a null check, so this assumes initView has already found the page.
        mConfSettingPage.setSelfRoleChanged();
    }

    @Override
    public void setConfLocked(boolean isLocked) {
        // Like setSelfRoleChanged, this expects the page to be non-null.
        mConfSettingPage.setConfLocked(isLocked);
    }

    /**
     * Called from onResume; does nothing while the page is missing.
     */
    private void updateRouterMenuWithText() {
        if (mConfSettingPage != null) {
            mConfSettingPage.updateRouterMenuWithText();
        }
    }
}
