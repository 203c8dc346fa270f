/*
 * Shows in-meeting chat by hosting a ChatFragment in a container and passing user actions such as
 * back and the confirm button to a ConfMsgPresenter. The presenter is created in setPresenter and
 * drives the screen back through ConfMsgView. restoreView either closes the screen when no meeting
 * is running or prepares the fragment, and initView can only add that fragment if it was prepared
 * before. The screen is kept on from initView until destroy.
 */
package com.huawei.hwmchat.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import com.huawei.cloudlink.annotation.CloudlinkRouter;
import com.huawei.hwmchat.presenter.ConfMsgPresenter;
import com.huawei.hwmchat.view.ConfMsgView;
import com.huawei.hwmchat.view.fragment.ChatFragment;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowBuilder;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowItemCallBack;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.presentation.view.activity.InMeetingBaseActivity;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;

import java.util.List;

/**
 * 会中聊天页面
 *
 */
@CloudlinkRouter("cloudlink://hwmeeting/conf?action=confmsg")
public class ConfMsgActivity extends InMeetingBaseActivity implements ConfMsgView {
    private static final String TAG = "ConfMsgActivity";
    /**
     * Created in setPresenter and set to null in destroy; every caller checks for null, so events
     * after destroy do nothing.
     */
    private ConfMsgPresenter mConfMsgPresenter;
    private ChatFragment mChatFragment;
    private View mFragmentLayout;
    /**
     * Holds the popup currently shown so hidePopWindow can dismiss it; null when none is open.
     */
    private PopupWindowBuilder mPopupWindow = null;

    @Override
    public int bindLayout() {
        // The keyboard stays hidden when the window opens, and the window pans rather than resizes
        // when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.hwmconf_activity_confmsg_layout;
    }

    @Override
    public void initView() {
        LayoutUtil.setKeepScreenOn(this);
        mFragmentLayout = findViewById(R.id.fragment_layout);
        // Stays null if restoreView closed the screen early; the isAdded check stops a fragment
        // that was restored into the container from being added a second time.
        if (mChatFragment != null && !mChatFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, mChatFragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is left to the presenter and super is not called, so the activity does not finish
        // by default.
        if (mConfMsgPresenter != null) {
            mConfMsgPresenter.onBackPressed();
        }
    }

    @Override
    public void restoreView(Bundle savedInstance) {
        HCLog.i(TAG, " restoreView ");
        // If the meeting ended before the screen was recreated, it closes right away and no
        // fragment is prepared.
        if (!SDK.getConfMgrApi().isInConf()) {
            HCLog.i(TAG, " restoreView not is not in conf finish ");
            finishUi();
            return;
        }
        restoreFragments(savedInstance);
    }

    private void restoreFragments(Bundle savedInstanceState) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            // After recreation the fragment restored into the container is reused, so a second copy
            // is not stacked on top of it.
            mChatFragment = (ChatFragment) fragmentManager.findFragmentById(R.id.fragment_layout);
        }
        // Reached on a fresh start, when the bundle is null, or when no fragment was found in the
        // container.
        if (mChatFragment == null) {
            HCLog.i(TAG, " restoreFragments mChatFragment is null ");
            mChatFragment = ChatFragment.newInstance();
        }
    }

    @Override
    public void initParamsFromIntent(Bundle savedInstance) {
    }

    @Override
    public void initNavigation() {
        initNavigationBar(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_chat), "");
    }

    @Override
    public void initData() {
        if (mConfMsgPresenter != null) {
            mConfMsgPresenter.initDataWithIntent(getIntent());
        }
    }

    @Override
    public void setPresenter() {
        // initData and the click handlers skip their work while this presenter is null.
        mConfMsgPresenter = new ConfMsgPresenter(this);
    }

    @Override
    protected void onSureClicked() {
        // The base class's confirm-button click is handled here as the mute-message action.
        if (mConfMsgPresenter != null) {
            mConfMsgPresenter.onMuteMessageBtnClicked();
        }
    }

    @Override
    public void finishUi() {
        // The keyboard is hidden before finishing so it does not outlive the screen; the close
        // animation is applied after finish.
        if (mChatFragment != null) {
            mChatFragment.hideSoftBoard();
        }
        super.finish();
        overridePendingTransition(R.anim.hwmconf_close_enter_anim, R.anim.hwmconf_close_exit_anim);
    }

    @Override
    public void goRouteInMeetingActivity() {
        Intent intent = new Intent(this, InMeetingActivity.class);
        intent.setAction(ConfRouter.ACTION_RETURN_TO_CONF);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void showPopWindow(List<PopWindowItem> items, String headTxt, PopupWindowItemCallBack callBack) {
        // Skipped while finishing so a popup is not attached to a closing window; each call builds
        // a new popup and overwrites the reference without dismissing an earlier one.
        if (!isFinishing()) {
            mPopupWindow = new PopupWindowBuilder(this);
            mPopupWindow.setItemList(items)
                    .setPopupWindowItemCallBack(callBack)
                    .setmWidth(LayoutParams.MATCH_PARENT)
                    .setmHeight(LayoutParams.MATCH_PARENT)
                    .setHasHeadLayout(true)
                    .setHeadStr(headTxt)
                    .setHasRootLayout(true)
                    .setOutsideDark(true)
                    .setRightMark(true)
                    .showAtLocation(mFragmentLayout, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void showToast(String text, int duration, int level) {
        // Uses the application context, and the level argument is applied as the toast's gravity.
        ToastBuilder.getInstance().setmContextReference(Utils.getApp())
                .setmText(text)
                .setmDuration(duration)
                .setmGravity(level).showToast();
    }

    @Override
    public void hidePopWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismissPop();
            // Reset so a second hide call does nothing.
            mPopupWindow = null;
        }
    }

    @Override
    public void hideSoftBoard() {
        if (mChatFragment != null) {
            mChatFragment.hideSoftBoard();
        }
    }

    @Override
    public void destroy() {
        HCLog.i(TAG, " start onDestroy  task no: " + getTaskId());
        // Releases the keep-screen-on set in initView, then destroys and drops the presenter so
        // later callbacks are ignored.
        LayoutUtil.releaseScreenOn(this);
        if (mConfMsgPresenter != null) {
            mConfMsgPresenter.onDestroy();
            mConfMsgPresenter = null;
        }
    }
}
