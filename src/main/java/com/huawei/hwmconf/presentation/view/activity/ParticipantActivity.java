/*
 * Runs the in-meeting participant screen: a search box that feeds a GuestFragment, a strip showing
 * up to two active speakers, a bottom tips bar and navigation menu items. A ParticipantPresenter
 * created in setPresenter drives it. The activity forwards lifecycle callbacks, back presses and
 * menu clicks to that presenter, and the presenter calls back through the ParticipantView methods,
 * several of which post their work with runOnUiThread. The static isInParticipantActivity flag is
 * true from initData until destroy. Leaving the screen finishes it, and InMeetingActivity is
 * reopened while a conference or call is still active.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.cloudlink.annotation.CloudlinkRouter;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.navigation.NavigationBar;
import com.huawei.hwmcommonui.ui.popup.navigation.NavigationMenu;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowBuilder;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowItemCallBack;
import com.huawei.hwmcommonui.utils.TextViewUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.OnMenuItemClickListener;
import com.huawei.hwmconf.presentation.presenter.ParticipantPresenter;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.KeyboardUtil;
import com.huawei.hwmconf.presentation.view.ParticipantView;
import com.huawei.hwmconf.presentation.view.component.BottomTips;
import com.huawei.hwmconf.presentation.view.component.SearchLayout;
import com.huawei.hwmconf.presentation.view.fragment.GuestFragment;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.model.result.ConfSpeaker;

import java.util.List;

@CloudlinkRouter("cloudlink://hwmeeting/conf?action=confparticipant")
public class ParticipantActivity extends InMeetingBaseActivity implements ParticipantView {

    static final String TAG = ParticipantActivity.class.getSimpleName();
    /**
     * 下载链接ico 选中按钮ID
     */
    static final int MENU_SHARE_ID = R.id.hwmconf_participant_download_link_share;

    /**
     * 添加与会者ico 选中按钮ID
     */
    static final int MENU_ADD_ID = R.id.hwmconf_participant_participants_add;

    /**
     * Package-private. It is null until setPresenter runs and is set back to null in destroy,
     * which is why every forwarding call checks it first.
     */
    ParticipantPresenter mParticipantPresenter;
    private RelativeLayout mParticipantPage;
    private SearchLayout mSearchLayout;
    private LinearLayout mSpeakerArea;
    private View mNoSpeakerArea;
    private LinearLayout mHasSpeakerArea;
    private LinearLayout mSpeakerOneArea;
    private TextView mSpeakerOneName;
    private LinearLayout mSpeakerTwoArea;
    private TextView mSpeakerTwoName;
    private BottomTips mBottomTips;

    /**
     * Being static, the flag is shared by all instances, so the destroy of any instance clears it
     * even if another instance is still open.
     */
    public static boolean isInParticipantActivity = false;

    @Override
    public void initView() {
        HCLog.i(TAG, " enter initView ");
        LayoutUtil.setKeepScreenOn(this);

        mParticipantPage = findViewById(R.id.participant_page);
        mSearchLayout = findViewById(R.id.conf_participant_search_layout);
        mSpeakerArea = findViewById(R.id.conf_participant_spokesman);
        mNoSpeakerArea = findViewById(R.id.conf_participant_no_spokesman);
        mHasSpeakerArea = findViewById(R.id.conf_participant_has_spokesman);
        mSpeakerOneArea = findViewById(R.id.spokesman_one);
        mSpeakerOneName = findViewById(R.id.spokesman_one_name);
        mSpeakerTwoArea = findViewById(R.id.spokesman_two);
        mSpeakerTwoName = findViewById(R.id.spokesman_two_name);
        // The speaker strip starts in its empty state and stays there until
        // updateParticipantSpeaker receives a non-empty list.
        mNoSpeakerArea.setVisibility(View.VISIBLE);
        mHasSpeakerArea.setVisibility(View.GONE);
        mBottomTips = findViewById(R.id.bottom_tips);

        // A GuestFragment already restored by the fragment manager is reused; otherwise a new one
        // is created and added. The text watcher below captures this same instance, so searches
        // reach the fragment that is shown.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.participant_container);
        GuestFragment mGuestFragment = restored instanceof GuestFragment
            ? (GuestFragment) restored : GuestFragment.newInstance(false);
        if (!mGuestFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.participant_container,
                mGuestFragment).commit();
        }
        mSearchLayout.setEmptyView(findViewById(R.id.conf_empty_view));
        // Each change passes the whole current query, not just the edited part, to the fragment;
        // the other two callbacks do nothing.
        mSearchLayout.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mGuestFragment.searchParticipant(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Keeps the soft keyboard hidden when the window opens, even though the search box is on
        // screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void setPresenter() {
        mParticipantPresenter = new ParticipantPresenter(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.hwmconf_activity_participant_layout;
    }

    @Override
    public void initNavigation() {
        NavigationBar navigationBar = initNavigationBar(Utils.getResContext().getString(
            com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_participant_str), null);
        ConfUI.getInstance().getiThemeHandle().setThemeFont(navigationBar.getBackTextView());

        // Menu items come from the configured participant menu strategy; menuClickListener below
        // matches their ids against MENU_SHARE_ID and MENU_ADD_ID.
        List<IConfMenu> menuList = ConfUI.getParticipantMenuStrategy().buildParticipantMoreMenuItems();
        setMenuList(menuList, menuClickListener);
    }

    /**
     * The share and add ids go to the presenter. Any other id is treated as a custom item: its
     * IConfMenu is carried in the clicked view's tag and is handed to the globally registered
     * listener, together with a ConfInfo built from the current meeting info. Clicks are dropped
     * once destroy has nulled the presenter.
     */
    private NavigationMenu.MenuClickListener menuClickListener = new NavigationMenu.MenuClickListener() {
        @Override
        public void onClick(View v, int id) {
            if (mParticipantPresenter == null) {
                return;
            }
            if (id == MENU_SHARE_ID) {
                mParticipantPresenter.onClickShareBtn(v);
            } else if (id == MENU_ADD_ID) {
                mParticipantPresenter.onClickAddAttendeesBtn(v);
            } else {
                ConfInfo confInfo = ConfInfo.newInstance(SDK.getConfStateApi().getMeetingInfo());
                OnMenuItemClickListener listener = ConfUI.getOnMenuItemClickListener();
                if (listener != null && v.getTag() != null && v.getTag() instanceof IConfMenu) {
                    listener.onCustomMenuItemClick((IConfMenu)v.getTag(), confInfo);
                }
                // Logged for every id other than the two built-in ones, including custom items
                // already delivered above.
                HCLog.w(TAG, "onMenuItemClick unknown menu id: " + id);
            }
        }
    };

    @Override
    public void initData() {
        isInParticipantActivity = true;
        if (mParticipantPresenter != null) {
            mParticipantPresenter.initDataWithIntent();
        }
    }

    @Override
    protected void onResume() {
        HCLog.i(TAG, " start onResume  task no: " + getTaskId());
        super.onResume();
        if (mParticipantPresenter != null) {
            mParticipantPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        HCLog.i(TAG, " start onPause  task no: " + getTaskId());
        super.onPause();
        if (mParticipantPresenter != null) {
            mParticipantPresenter.onPause();
        }
    }

    @Override
    protected void onStop() {
        HCLog.i(TAG, " start onStop  task no: " + getTaskId());
        super.onStop();
        if (mParticipantPresenter != null) {
            mParticipantPresenter.onStop();
        }
    }

    @Override
    public void destroy() {
        isInParticipantActivity = false;
        HCLog.i(TAG, " start onDestroy  task no: " + getTaskId());
        LayoutUtil.releaseScreenOn(this);
        if (mParticipantPresenter != null) {
            mParticipantPresenter.onDestroy();
            // Cleared so that later callbacks, such as menu clicks or back presses, become no-ops
            // instead of reaching a destroyed presenter.
            mParticipantPresenter = null;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the activity does not close by itself; whether
        // it closes is left to the presenter.
        if (mParticipantPresenter != null) {
            mParticipantPresenter.onBackPressed();
        }

    }

    public void setNavigationBarTitle(CharSequence title) {
        setTitle(title);
    }

    @Override
    public void updateParticipantSpeaker(List<ConfSpeaker> speakerList) {
        // Shows at most two speakers. A null or empty list switches to the no-speaker view.
        // Otherwise slot one shows entry 0, and slot two shows entry 1, or is hidden and cleared
        // when the list has one entry. For a three-entry list only entries 0 and 1 appear.
        runOnUiThread(() -> {
            if (speakerList == null || speakerList.isEmpty()) {
                mNoSpeakerArea.setVisibility(View.VISIBLE);
                mHasSpeakerArea.setVisibility(View.GONE);
            } else {
                mNoSpeakerArea.setVisibility(View.GONE);
                mHasSpeakerArea.setVisibility(View.VISIBLE);
                mSpeakerOneArea.setVisibility(View.VISIBLE);
                mSpeakerOneName.setText(speakerList.get(0).getName());
                TextViewUtil.ellipsizeEmoji(mSpeakerOneName, speakerList.get(0).getName());

                if (speakerList.size() > 1) {
                    mSpeakerTwoArea.setVisibility(View.VISIBLE);
                    mSpeakerTwoName.setText(speakerList.get(1).getName());
                    TextViewUtil.ellipsizeEmoji(mSpeakerTwoName, speakerList.get(1).getName());
                } else {
                    mSpeakerTwoArea.setVisibility(View.GONE);
                    mSpeakerTwoName.setText("");
                }
            }
        });
    }

    @Override
    public void showParticipantBottomSheet(List<PopWindowItem> buttonItems, String userName,
        PopupWindowItemCallBack callBack) {

        // Anchored to the bottom of the page root, with the user's name as its header. Unlike most
        // view callbacks here, it is not wrapped in runOnUiThread, so it must be called on the UI
        // thread.
        new PopupWindowBuilder(this).setItemList(buttonItems).setPopupWindowItemCallBack(callBack)
            .setmWidth(-1).setmHeight(-1).setHasHeadLayout(true).setHeadStr(userName)
            .setHasRootLayout(true).setOutsideDark(true).showAtLocation(
            mParticipantPage, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void setShareBtnVisibility(int visibility) {
        runOnUiThread(() -> setMenuVisiable(MENU_SHARE_ID, visibility));
    }

    @Override
    public void setAddAttendeesBtnVisibility(int visibility) {
        runOnUiThread(() -> setMenuVisiable(MENU_ADD_ID, visibility));
    }

    @Override
    public void setSpeakerAreaVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mSpeakerArea != null) {
                mSpeakerArea.setVisibility(visibility);
            }
        });
    }

    @Override
    public void leaveParticipantActivity(boolean isWatch) {
        // finish is requested first. Then, only while a conference or call is active,
        // InMeetingActivity is started in a new task with the return-to-conf action and the
        // isWatch extra. With neither active, the screen simply closes.
        finish();
        if (SDK.getConfMgrApi().isInConf() || SDK.getCallApi().isInCall()) {
            Intent intent = new Intent(this, InMeetingActivity.class);
            intent.putExtra("isWatch", isWatch);
            intent.setAction(ConfRouter.ACTION_RETURN_TO_CONF);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void showCheckboxDialog(String title, String checkboxText, boolean defaultCheckbox,
        ButtonParams.OnDialogButtonClick onDialogButtonClick) {
        runOnUiThread(() -> {
            ConfUI.getInstance().getiBaseDailogHandle().showCheckBoxDialog(
                title,
                null,
                checkboxText,
                -1,
                defaultCheckbox,
                null,
                onDialogButtonClick,
                ParticipantActivity.this);
        });
    }

    @Override
    public void goRouteQRCodeActivity(String guestUri) {
        // The guest URI is percent-encoded so that characters such as & or = in it cannot break
        // the query string of the route URL.
        Router.openUrl("cloudlink://hwmeeting/conf?action=confqr&guesturi=" + Uri.encode(guestUri));
        overridePendingTransition(R.anim.hwmconf_enter_anim, R.anim.hwmconf_exit_anim);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result first goes to the add-attendees handler; request code 116 with non-null
        // data is also passed on as a contact selection.
        super.onActivityResult(requestCode, resultCode, data);

        // 处理邀请
        ConfUI.getAddAttendees().onActivityResult(requestCode, resultCode, data);
        // 处理选择联系人界面
        if (requestCode == 116 && data != null) {
            ConfUI.getAddAttendees().dealContactSelect(data);
        }
    }

    @Override
    public void setBottomTipsParams(String tipsText, int tipsType, int maxWidth) {
        // Nothing happens if the tips view is missing or checkBottomTipsParams rejects the values.
        // Empty text hides the tips, any other text shows them, and tipsType is passed to either
        // animation.
        runOnUiThread(() -> {
            if (mBottomTips == null) {
                return;
            }
            if (!mBottomTips.checkBottomTipsParams(tipsText, tipsType, maxWidth)) {
                return;
            }
            if (TextUtils.isEmpty(tipsText)) {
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
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, if KeyboardUtil decides the touch should dismiss the keyboard for
        // the focused view, the keyboard is hidden and edit-text focus is cleared. The event
        // always continues to super, so normal touch handling still runs.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (KeyboardUtil.isShouldHideKeyboard(getCurrentFocus(), ev)) {
                hideSoftInput();
                clearEditTextFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public Activity getParticipantActivity() {
        // Gives the presenter this screen as a plain Activity.
        return this;
    }
}
