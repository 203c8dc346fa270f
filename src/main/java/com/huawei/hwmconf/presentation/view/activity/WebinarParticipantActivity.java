/*
 * Shows the webinar participant screen as two pager tabs, panelists at index 0 and attendees at
 * index 1, and forwards lifecycle, back and menu events to a WebinarParticipantPresenter. The
 * presenter calls back through the WebinarParticipantView methods to set tab titles with counts,
 * show or hide the share and add menu entries, show bottom tips, open a popup of extra actions, or
 * leave the screen. setPresenter must run before initData and the lifecycle hooks, each of which
 * skips its call while the presenter is null. Menu taps reach the presenter through the listener
 * object created in the menuClickListener field.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.huawei.cloudlink.annotation.CloudlinkRouter;
import com.huawei.hwmcommonui.ui.popup.navigation.NavigationBar;
import com.huawei.hwmcommonui.ui.popup.navigation.NavigationMenu;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowBuilder;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowViewCallBack;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.adapter.FragmentAdapter;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.more.ContantMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.more.ParticipantShareMenu;
import com.huawei.hwmconf.presentation.presenter.WebinarParticipantPresenter;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.KeyboardUtil;
import com.huawei.hwmconf.presentation.view.WebinarParticipantView;
import com.huawei.hwmconf.presentation.view.component.BottomTips;
import com.huawei.hwmconf.presentation.view.fragment.AudienceFragment;
import com.huawei.hwmconf.presentation.view.fragment.GuestFragment;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.hook.uihook.UiHookDispatcher;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@CloudlinkRouter("cloudlink://hwmeeting/conf?action=webinarconfparticipant")
public class WebinarParticipantActivity extends InMeetingBaseActivity implements WebinarParticipantView, View.OnTouchListener {

    static final String TAG = WebinarParticipantActivity.class.getSimpleName();
    private static final String CLASS_NAME = WebinarParticipantActivity.class.getName();
    /**
     * These two ids are what the menu listener compares tapped ids against, and they are the
     * targets of the visibility setters below.
     */
    static final int MENU_SHARE_ID = R.id.hwmconf_participant_download_link_share;
    static final int MENU_ADD_ID = R.id.hwmconf_participant_participants_add;
    /**
     * Package-private so the menu listener can reach it; null before setPresenter and again after
     * destroy.
     */
    WebinarParticipantPresenter mWebinarParticipantPresenter;

    /**
     * The fragment list and title list are kept in step by position: entry 0 is the panelist tab,
     * entry 1 the attendee tab.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTableList = new ArrayList<>();
    private GuestFragment mGuestFragment;
    private AudienceFragment mAudienceFragment;
    private FragmentAdapter mAdapter;
    private TabLayout mWebinarParticipantTab;
    private ViewPager mViewPager;
    private BottomTips mBottomTips;
    private String mCurrentTab;
    private int mCurrentPosition;

    @Override
    public void initView() {
        HCLog.i(TAG, " enter initView ");
        LayoutUtil.setKeepScreenOn(this);
        mWebinarParticipantTab = findViewById(R.id.webinar_participant_tl);
        mBottomTips = findViewById(R.id.bottom_tips);
        mViewPager = findViewById(R.id.webinar_participant_view_pager);
        initViewPager();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
    }

    /**
     * Fragments are created only once and reused, while both lists are cleared first so a repeated
     * call does not add duplicate pages. Titles start with a count of 0 until the presenter
     * reports real numbers.
     */
    private void initViewPager() {
        if (mGuestFragment == null) {
            mGuestFragment = GuestFragment.newInstance(true);
        }
        if (mAudienceFragment == null) {
            mAudienceFragment = AudienceFragment.newInstance();
        }
        mFragments.clear();
        mFragments.add(mGuestFragment);
        mFragments.add(mAudienceFragment);
        mTableList.clear();
        mTableList.add(String.format(Locale.getDefault(), Utils.getResContext().getString(R.string.hwmconf_webinar_panelist_num), 0));
        mTableList.add(String.format(Locale.getDefault(), Utils.getResContext().getString(R.string.hwmconf_webinar_attendee_num), 0));
        mAdapter = new FragmentAdapter(getSupportFragmentManager());
        mAdapter.setData(mFragments, mTableList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 maps to the guest tab name and any other position to the audience tab
                // name, matching the order the fragments were added.
                mCurrentPosition = position;
                if (position == 0) {
                    mCurrentTab = "guest_tab";
                } else {
                    mCurrentTab = "audience_tab";
                }
                UiHookDispatcher.dispatchViewClick(CLASS_NAME, mCurrentTab);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called after the adapter is set so the tabs take their titles from it.
        mWebinarParticipantTab.setupWithViewPager(mViewPager);
    }


    @Override
    public void setPresenter() {
        mWebinarParticipantPresenter = new WebinarParticipantPresenter(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.hwmconf_activity_webinar_participant_layout;
    }

    @Override
    public void initNavigation() {
        NavigationBar navigationBar = initNavigationBar(Utils.getResContext().getString
                (com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_participant_str), null);
        ConfUI.getInstance().getiThemeHandle().setThemeFont(navigationBar.getBackTextView());
        // menuClickListener is a field initializer, so it already exists when this runs.
        setMenuList(buildWebinarParticipantMoreMenuItems(), menuClickListener);
    }

    @Override
    public void initData() {
        if (mWebinarParticipantPresenter != null) {
            mWebinarParticipantPresenter.initDataWithIntent();
        }
    }

    @Override
    protected void onResume() {
        HCLog.i(TAG, " start onResume "
                + " task no: " + getTaskId());
        super.onResume();
        if (mWebinarParticipantPresenter != null) {
            mWebinarParticipantPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        HCLog.i(TAG, " start onPause " + " task no: " + getTaskId());
        super.onPause();
        if (mWebinarParticipantPresenter != null) {
            mWebinarParticipantPresenter.onPause();
        }
    }

    @Override
    protected void onStop() {
        HCLog.i(TAG, " start onStop "
                + " task no: " + getTaskId());
        super.onStop();
        if (mWebinarParticipantPresenter != null) {
            mWebinarParticipantPresenter.onStop();
        }
    }

    @Override
    public void destroy() {
        HCLog.i(TAG, " start onDestroy "
                + " task no: " + getTaskId());
        LayoutUtil.releaseScreenOn(this);
        if (mWebinarParticipantPresenter != null) {
            mWebinarParticipantPresenter.onDestroy();
            // Clearing the reference makes later back presses, lifecycle callbacks and menu taps
            // skip the presenter.
            mWebinarParticipantPresenter = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebinarParticipantPresenter != null) {
            mWebinarParticipantPresenter.onBackPressed();
        }
    }

    @Override
    public void setNavigationBarTitle(int number) {
        setTitle(String.format(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_participant_num_only_online), number));
    }

    @Override
    public void setShareBtnVisibility(final int visibility) {
        // Posted to the UI thread so the presenter may call this from any thread.
        runOnUiThread(() -> {
            setMenuVisiable(MENU_SHARE_ID, visibility);
        });
    }

    @Override
    public void setBottomTipsParams(final String tipsString, final int tipsType, final int maxWidth) {
        runOnUiThread(() -> {
            // Nothing happens when the tips view is absent or when checkBottomTipsParams returns
            // false for these values.
            if (mBottomTips == null || !mBottomTips.checkBottomTipsParams(tipsString, tipsType, maxWidth)) {
                return;
            }

            // An empty or null string hides the tip of this type; any other text shows it.
            if (TextUtils.isEmpty(tipsString)) {
                if (mBottomTips != null) {
                    mBottomTips.hideAnimation(tipsType);
                }
            } else {
                if (mBottomTips != null) {
                    mBottomTips.showAnimation(tipsType);
                }
            }
        });
    }

    @Override
    public void leaveParticipantActivity(boolean isWatch) {
        // The screen closes in every case; the meeting screen is reopened only while a conference
        // or call is still active, with isWatch passed on.
        finish();
        if (SDK.getConfMgrApi().isInConf() || SDK.getCallApi().isInCall()) {
            Intent intent = new Intent(WebinarParticipantActivity.this, InMeetingActivity.class);
            intent.putExtra("isWatch", isWatch);
            intent.setAction(ConfRouter.ACTION_RETURN_TO_CONF);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is first handed to the add-attendees handler, whatever its request code.
        ConfUI.getInstance().getAddAttendees().onActivityResult(requestCode, resultCode, data);

        // 处理添加与会者的选择界面回传的联系人
        if (116 == requestCode && data != null) {
            ConfUI.getInstance().getAddAttendees().dealContactSelect(data);
        }
    }

    /**
     * Built during construction, before initNavigation registers it with the menu.
     */
    private NavigationMenu.MenuClickListener menuClickListener = new WebinarParticipantActivity$1(this);

    @Override
    public void showMorePopupWindow(View v, List<ViewGroup> list, PopupWindowViewCallBack callBack) {
        // On a tablet the bounds are 714 and 450 pixels. If the widest row measures 500 with 16
        // padding on each side, minWidth becomes 532, which stays under 714, so all rows and the
        // popup get 532. A row needing 800 would be clamped to 714.
        int maxWidth = !LayoutUtil.isTablet(this) ? DensityUtil.dp2px(this, 238) : 714;
        int minWidth = !LayoutUtil.isTablet(this) ? DensityUtil.dp2px(this, 150) : 450;
        for (ViewGroup view : list) {
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural width.
            view.measure(0, 0);
            minWidth = Math.max(view.getMeasuredWidth() + view.getPaddingStart() + view.getPaddingEnd(), minWidth);
        }
        minWidth = Math.min(maxWidth, minWidth);
        for (ViewGroup view : list) {
            view.setMinimumWidth(minWidth);
        }
        // The lambda needs an effectively final copy of the width.
        int finalMinWidth = minWidth;
        runOnUiThread(() -> {
            new PopupWindowBuilder(this).setViewList(list)
                    .setmWidth(finalMinWidth)
                    .setOutsideCancel(true)
                    .setPopupWindowViewCallBack(callBack)
                    .showAsDropDown(v);
        });
    }

    @Override
    public void updateAudienceCount(int count) {
        if (mAdapter != null) {
            mAdapter.setPageTitle(Constants.PageType.AUDIENCE_PAGE.getIndex(),
                    String.format(Locale.getDefault(), Utils.getResContext().getString(R.string.hwmconf_webinar_attendee_num), count));
        }
    }

    @Override
    public void setAddAttendeesBtnVisibility(final int visibility) {
        runOnUiThread(() -> {
            setMenuVisiable(MENU_ADD_ID, visibility);
        });
    }

    @Override
    public void updateAttendeeCount(int count) {
        if (mAdapter != null) {
            mAdapter.setPageTitle(Constants.PageType.GUEST_PAGE.getIndex(),
                    String.format(Locale.getDefault(), Utils.getResContext().getString(R.string.hwmconf_webinar_panelist_num), count));
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // The tag must be a String holding a page index such as "1"; any other tag throws.
            String tag = (String) view.getTag();
            int pageIndex = Integer.parseInt(tag);
            mCurrentPosition = pageIndex;
            mViewPager.setCurrentItem(pageIndex);
        }
        // Returns true, so every touch on these views is consumed, not only the release.
        return true;
    }

    private List<IConfMenu> buildWebinarParticipantMoreMenuItems() {
        List<IConfMenu> menuList = new ArrayList<>();
        menuList.add(new ParticipantShareMenu());
        menuList.add(new ContantMenu());
        return menuList;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A press away from the focused input hides the keyboard and clears focus, but the
            // event is still passed on to the views.
            if (KeyboardUtil.isShouldHideKeyboard(getCurrentFocus(), ev)) {
                hideSoftInput();
                clearEditTextFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public FrameLayout getLocalVideoHideView() {
        // This screen has no local video view to hide.
        return null;
    }
}
