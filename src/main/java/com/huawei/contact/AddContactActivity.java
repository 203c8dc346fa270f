/*
 * Runs the screen for picking contacts to add as meeting attendees, keeping every selection in one
 * list, mAddAttendeeModels. The same list instance is passed to the search view, the
 * selected-attendee grid, four contact page views and the main fragment. Those views report taps
 * through a shared ContactPresenter into the ContactViewListener callbacks here, which change the
 * list and then refresh the grid, whichever overlays are visible, and the fragment. Confirming
 * stores the converted attendees in AddAttendeeData, posts a SnoResponseEvent carrying the request
 * id and finishes the screen. initParamsFromIntent must run before initView, and initView before
 * initData and setPresenter, because each step reads fields the one before it sets.
 */
package com.huawei.contact;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.cloudlink.annotation.CloudlinkRouter;
import com.huawei.contact.model.ContactModel;
import com.huawei.contact.presenter.ContactPageType;
import com.huawei.contact.presenter.ContactPresenter;
import com.huawei.contact.util.ContactUtil;
import com.huawei.contact.view.AddContactGridViewLayout;
import com.huawei.contact.view.AddContactSearchView;
import com.huawei.contact.view.ContactPageView;
import com.huawei.contact.view.ContactViewListener;
import com.huawei.hwmchat.util.SoftInputUtil;
import com.huawei.hwmclink.R;
import com.huawei.hwmcommonui.ui.view.activity.BaseActivity;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.presentation.view.AddAttendeeData;
import com.huawei.hwmconf.presentation.view.component.SideBar;
import com.huawei.hwmlogger.HCLog;
import com.mapp.hcmobileframework.eventbus.SnoResponseEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 会议中邀请联系人界面
 */
@CloudlinkRouter("cloudlink://hwmeeting/AddContactActivity")
public class AddContactActivity extends BaseActivity implements ContactViewListener {
    private static final String TAG = AddContactActivity.class.getSimpleName();

    /**
     * Search overlay shown over the main fragment; it gets the shared selection list and the
     * schedule flag.
     */
    private AddContactSearchView mAddSearchContact;

    /**
     * Grid of already selected attendees; its measured height drives the bottom margins set in
     * measureLayout, and the keyboard listener hides or shows its inner grid.
     */
    private AddContactGridViewLayout mAddContactGridView;

    /**
     * One letter index bar shared by all four page views; touching a letter scrolls every one of
     * them to that letter.
     */
    private SideBar mSideBar;
    // 企业联系人界面对象
    private ContactPageView mAddEnterpriseContact;
    // 电话簿联系人界面对象
    private ContactPageView mAddPhoneContact;
    // 收藏联系人界面对象
    private ContactPageView mAddMyFavouriteContact;
    // 硬终端联系人界面对象
    private ContactPageView mAddHardTerminalContact;

    /**
     * Created in setPresenter with this activity as its listener, then set as the listener of
     * every view and of the fragment.
     */
    private ContactPresenter mAddContactPresenter;
    // Fragmenet容器View
    private View mFragmentContainer;
    /**
     * 界面主View，最外层的View
     */
    private RelativeLayout rootView;
    /**
     * Kept so destroy can detach the same listener instance from the root view.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mSoftKeyBoardListener;
    /**
     * 选中的与会人数据列表
     */
    private List<ContactModel> mAddAttendeeModels = new ArrayList<>();
    // 底部的联系人Fragment
    private ContactMainFragment mContactMainFragment;

    /**
     * Echoed back in the SnoResponseEvent posted on confirm; stays 0 if parsing fails.
     */
    private int requestId; // 请求码

    /**
     * Read from the "isScheled" extra; Boolean.parseBoolean gives false for null or any text other
     * than "true" in any letter case.
     */
    private boolean isSchedule;

    /**
     * 是否是会议内邀请联系人，默认false，点击添加与会人进入为true
     */
    private boolean isConfAddContact;

    /**
     * Integer.parseInt throws NumberFormatException for a missing (null) or non-numeric value,
     * which skips the next two assignments, so isSchedule and isConfAddContact stay false in that
     * case.
     */
    @Override
    public void initParamsFromIntent(Bundle bundle) {
        // 会议中的参数，入参为String类型，转化为int即为RequestId
        try {
            requestId = Integer.parseInt(bundle.getString("requestId"));
            isSchedule = Boolean.parseBoolean(bundle.getString("isScheled"));
            // True whenever the key is present, whatever its value.
            isConfAddContact = bundle.containsKey("isConfAddContact");
        } catch (NumberFormatException e) {
            HCLog.e(TAG, "parseRequestId failed");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.hwmconf_activity_contact_add_layout;
    }

    /**
     * 控件初始化
     */
    @Override
    public void initView() {
        // 界面最外层的RLlayout
        rootView = findViewById(R.id.hwmconf_contact_add_container);
        // Its bottom margin is rewritten by measureLayout so the fragment sits above the
        // selected-attendee grid.
        mFragmentContainer = findViewById(R.id.hwmconf_contact_add_fragment_main);

        mAddSearchContact = findViewById(R.id.hwmconf_contact_add_search_layout);
        // The views receive the same list instance this activity changes, so later edits need only
        // a refresh, not another set call.
        mAddSearchContact.setAddAttendeeModels(mAddAttendeeModels);
        mAddSearchContact.setSchedule(isSchedule);

        mAddContactGridView = findViewById(R.id.hwmconf_contact_add_gridview);
        mAddContactGridView.setAddAttendeeModels(mAddAttendeeModels);

        mAddEnterpriseContact = findViewById(R.id.hwmconf_contact_add_enterprise_layout);
        mAddEnterpriseContact.setPageType(ContactPageType.CONTACT_PAGE_TYPE_ENTERPRISE);
        mAddEnterpriseContact.setAddAttendee(true);
        mAddEnterpriseContact.setSchedule(isSchedule);
        mAddEnterpriseContact.setAddAttendeeModels(mAddAttendeeModels);

        mAddPhoneContact = findViewById(R.id.hwmconf_contact_add_phone_layout);
        mAddPhoneContact.setPageType(ContactPageType.CONTACT_PAGE_TYPE_PHONE_CONTACT);
        mAddPhoneContact.setAddAttendee(true);
        mAddPhoneContact.setSchedule(isSchedule);
        mAddPhoneContact.setAddAttendeeModels(mAddAttendeeModels);

        mAddMyFavouriteContact = findViewById(R.id.hwmconf_contact_add_favourite_layout);
        mAddMyFavouriteContact.setPageType(ContactPageType.CONTACT_PAGE_TYPE_MY_FAVOURITE);
        mAddMyFavouriteContact.setAddAttendee(true);
        mAddMyFavouriteContact.setSchedule(isSchedule);
        mAddMyFavouriteContact.setAddAttendeeModels(mAddAttendeeModels);

        mAddHardTerminalContact = findViewById(R.id.hwmconf_contact_add_hard_terminal_layout);
        mAddHardTerminalContact.setPageType(ContactPageType.CONTACT_PAGE_TYPE_HARD_TERMINAL);
        mAddHardTerminalContact.setAddAttendee(true);
        mAddHardTerminalContact.setSchedule(isSchedule);
        mAddHardTerminalContact.setAddAttendeeModels(mAddAttendeeModels);


        // The sidebar is handed to each page view before the letter listener is attached below.
        mSideBar = findViewById(R.id.hwmconf_sidebar);
        mAddMyFavouriteContact.setSideBar(mSideBar);
        mAddPhoneContact.setSideBar(mSideBar);
        mAddEnterpriseContact.setSideBar(mSideBar);
        mAddHardTerminalContact.setSideBar(mSideBar);
        mSideBar.setOnTouchingLetterChangedListener(letter -> {
            mAddMyFavouriteContact.scrollToLetter(letter);
            mAddPhoneContact.scrollToLetter(letter);
            mAddEnterpriseContact.scrollToLetter(letter);
            mAddHardTerminalContact.scrollToLetter(letter);
        });

        // 会控界面加人进入，需要设置isConfAddContact为true
        // A ContactMainFragment already restored by the fragment manager is reused; it gets the
        // same flags and listener as a new one.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.hwmconf_contact_add_fragment_main);
        mContactMainFragment = restored instanceof ContactMainFragment
            ? (ContactMainFragment) restored : new ContactMainFragment();
        // Set here, before initData adds the fragment, so a new fragment has the flag before its
        // transaction commits.
        mContactMainFragment.setConfAddContact(isConfAddContact);
    }

    @Override
    public void initNavigation() {
        addEmptyNavigationBar();
        setNavigationBackgroundColor(R.color.hwmconf_navigation_background);
    }

    @Override
    public void initData() {
        // Registered on the root view, but it scrolls the grid view when the visible window height
        // changes.
        addSoftKeyBoardListener(rootView, mAddContactGridView);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // A restored fragment is already attached; adding it a second time would fail, so only a
        // new instance is added.
        if (!mContactMainFragment.isAdded()) {
            transaction.add(R.id.hwmconf_contact_add_fragment_main, mContactMainFragment);
        }
        // These setters act directly on the fragment object, so they take effect whether or not it
        // was just added.
        mContactMainFragment.setAddAttendee(true);
        mContactMainFragment.setSecheled(isSchedule);
        mContactMainFragment.setAddAttendeeModels(mAddAttendeeModels);
        // Committed even when nothing was added, which commits an empty transaction.
        transaction.commit();

        // 清除Fragment容器的焦点
        mFragmentContainer.clearFocus();
    }

    @Override
    public void setPresenter() {
        // Must run after initView, since every view and the fragment it wires up are assigned
        // there.
        mAddContactPresenter = new ContactPresenter(this);

        mAddSearchContact.setListener(mAddContactPresenter);
        mAddContactGridView.setListener(mAddContactPresenter);
        mAddMyFavouriteContact.setListener(mAddContactPresenter);
        mAddEnterpriseContact.setListener(mAddContactPresenter);
        mAddPhoneContact.setListener(mAddContactPresenter);
        mAddHardTerminalContact.setListener(mAddContactPresenter);
        mContactMainFragment.setListener(mAddContactPresenter);
    }

    @Override
    public void onClickSearch(final ContactPageType pageType, final String text) {
        enterSearchView(pageType, text);
    }

    @Override
    public void onClickSearchBack() {
        leaveSearchView();
    }

    @Override
    public void onClickMyFavourite() {
        showMyFavouriteView();
    }

    @Override
    public void onClickPhoneContact() {
        showPhoneContactView();
    }

    @Override
    public void onClickEnterprise() {
        showEnterpriseView();
    }

    @Override
    public void onClickHardTerminal() {
        showHardTerminalView();
    }

    // 点击确认按钮添加联系人
    @Override
    public void onClickAddContactConfirm(List<ContactModel> attendeeModels) {
        // The converted attendee list is stored through AddAttendeeData before the event is posted
        // and the screen finishes.
        AddAttendeeData.setAttendeeModels(ContactUtil.tranContactModelToAttendee(attendeeModels));
        runOnUiThread(() -> {
            // The request id read from the intent goes back with an empty string, marking this as
            // the confirmed result.
            EventBus.getDefault().post(new SnoResponseEvent(requestId, ""));
            this.finish();
        });
    }

    @Override
    public void onClickAddAttendee(ContactModel model) {
        // Changes the shared list, pushes it to the fragment again, then refreshes every visible
        // view.
        mAddAttendeeModels.add(model);
        mContactMainFragment.setAddAttendeeModels(mAddAttendeeModels);
        notifyAllDateChanged();
    }

    @Override
    public void onDeleteAddAttendee(ContactModel model) {
        // List.remove drops the first element equal to the model by equals; a model that is not in
        // the list leaves it unchanged.
        mAddAttendeeModels.remove(model);
        mContactMainFragment.setAddAttendeeModels(mAddAttendeeModels);
        notifyAllDateChanged();
    }

    @Override
    public void onDeleteAllAttendees(List<ContactModel> models) {
        // Null or empty input returns early, so no refresh happens.
        if (models == null || models.isEmpty()) {
            return;
        }
        for (int i = 0; i < models.size(); i++) {
            ContactModel model = models.get(i);
            // Only models already selected are removed; the refresh below runs once, after the
            // whole loop.
            if (mAddAttendeeModels.contains(model)) {
                mAddAttendeeModels.remove(model);
            }
        }
        mContactMainFragment.setAddAttendeeModels(mAddAttendeeModels);
        notifyAllDateChanged();
    }

    @Override
    public void onAddAllAttendees(List<ContactModel> models) {
        if (models == null || models.isEmpty()) {
            return;
        }
        for (int i = 0; i < models.size(); i++) {
            ContactModel model = models.get(i);
            // Skips models already selected, for example selection [A] plus input [A, B] gives [A,
            // B], not [A, A, B].
            if (!mAddAttendeeModels.contains(model)) {
                mAddAttendeeModels.add(model);
            }
        }
        mContactMainFragment.setAddAttendeeModels(mAddAttendeeModels);
        notifyAllDateChanged();
    }

    @Override
    public void onOpenContactDetail(ContactModel model) {
        ContactUtil.openContactDetail(this, model);
    }


    /**
     * Greys the navigation bar, slides the search overlay in, sets its page type and title, then
     * shows the keyboard on its edit field.
     */
    private void enterSearchView(final ContactPageType pageType, final String text) {
        runOnUiThread(() -> {
            setNavigationBackgroundColor(R.color.hwmconf_title_grey);
            Animation enterAnim = AnimationUtils.loadAnimation(this, com.mapp.hccommonui.R.anim.hwmconf_enter_right);
            mAddSearchContact.startAnimation(enterAnim);
            mAddSearchContact.setPageTypeAndTitle(pageType, text);
            ContactUtil.setViewVisibility(mAddSearchContact, View.VISIBLE);
            SoftInputUtil.showSoftBoard(getWindow(), mAddSearchContact.getmContactSearchEdit());
        });
    }

    /**
     * Undoes enterSearchView: restores the navigation colour, slides out, clears the query, hides
     * the overlay and the keyboard.
     */
    private void leaveSearchView() {
        runOnUiThread(() -> {
            setNavigationBackgroundColor(R.color.hwmconf_navigation_background);
            Animation exitAnim = AnimationUtils.loadAnimation(this, com.mapp.hccommonui.R.anim.hwmconf_exit_right);
            mAddSearchContact.startAnimation(exitAnim);
            mAddSearchContact.clearSearch();
            ContactUtil.setViewVisibility(mAddSearchContact, View.GONE);
            hideSoftInput();
        });
    }

    private void showMyFavouriteView() {
        runOnUiThread(() -> {
            Animation enterAnim = AnimationUtils.loadAnimation(this, com.mapp.hccommonui.R.anim.hwmconf_enter_right);
            mAddMyFavouriteContact.startAnimation(enterAnim);
            // Made visible before refreshData, so the refresh goes to a view that
            // notifyAllDateChanged will now also notify.
            ContactUtil.setViewVisibility(mAddMyFavouriteContact, View.VISIBLE);
            mAddMyFavouriteContact.refreshData();
        });
    }

    private void showPhoneContactView() {
        runOnUiThread(() -> {
            Animation enterAnim = AnimationUtils.loadAnimation(this, com.mapp.hccommonui.R.anim.hwmconf_enter_right);
            mAddPhoneContact.startAnimation(enterAnim);
            ContactUtil.setViewVisibility(mAddPhoneContact, View.VISIBLE);
            // The schedule flag is set again before each refresh of the phone contact page.
            mAddPhoneContact.setSchedule(isSchedule);
            mAddPhoneContact.refreshData();

        });
    }

    /**
     * 进入底层企业联系人界面
     */
    private void showEnterpriseView() {
        runOnUiThread(() -> {
            Animation enterAnim = AnimationUtils.loadAnimation(this, com.mapp.hccommonui.R.anim.hwmconf_enter_right);
            mAddEnterpriseContact.startAnimation(enterAnim);
            ContactUtil.setViewVisibility(mAddEnterpriseContact, View.VISIBLE);
            mAddEnterpriseContact.refreshData();
        });
    }

    private void showHardTerminalView() {
        runOnUiThread(() -> {
            Animation enterAnim = AnimationUtils.loadAnimation(this, com.mapp.hccommonui.R.anim.hwmconf_enter_right);
            mAddHardTerminalContact.startAnimation(enterAnim);
            ContactUtil.setViewVisibility(mAddHardTerminalContact, View.VISIBLE);
            mAddHardTerminalContact.refreshData();
        });
    }

    /**
     * The grid and the fragment are always refreshed, but an overlay only while it is visible; a
     * hidden page reloads through refreshData when one of the show methods opens it again.
     */
    public void notifyAllDateChanged() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAddContactGridView.updateAttendeeList();

                // 刷新Search
                if (mAddSearchContact.getVisibility() == View.VISIBLE) {
                    mAddSearchContact.notifyData();
                }
                // 刷新“我的收藏”
                if (mAddMyFavouriteContact.getVisibility() == View.VISIBLE) {
                    mAddMyFavouriteContact.notifyData();
                }
                // 刷新“手机联系人”
                if (mAddPhoneContact.getVisibility() == View.VISIBLE) {
                    mAddPhoneContact.notifyData();
                }
                // 刷新"硬终端列表"
                if (mAddHardTerminalContact.getVisibility() == View.VISIBLE) {
                    mAddHardTerminalContact.notifyData();
                }
                // 刷新“企业联系人”
                if (mAddEnterpriseContact.getVisibility() == View.VISIBLE) {
                    mAddEnterpriseContact.notifyData();
                }
                // 刷新主界面
                mContactMainFragment.notifyData();

                // Runs last so the margins use the grid height after updateAttendeeList.
                measureLayout();
            }
        });
    }

    private void measureLayout() {
        // 测量已选列表高度，计算对应的margin bottom
        mAddContactGridView.measure(0, 0);
        int measuredHeight = mAddContactGridView.getMeasuredHeight();
        // Above 200 dp the previous margins are kept, so the bottom area stops growing.
        if (measuredHeight > DensityUtil.dp2px(200)) {
            // 超过200之后，不再调整底部位置。
            return;
        }
        // Example: a grid measuring 120 dp gives a 100 dp margin, so the content overlaps the grid
        // by 20 dp; an empty grid measuring 0 gives -20 dp.
        int margin = measuredHeight - DensityUtil.dp2px(20);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mFragmentContainer.getLayoutParams();
        lp.bottomMargin = margin;
        mFragmentContainer.setLayoutParams(lp);
        mAddSearchContact.setMarginBottom(margin);
        mAddMyFavouriteContact.setMarginBottom(margin);
        mAddPhoneContact.setMarginBottom(margin);
        mAddHardTerminalContact.setMarginBottom(margin);
        mAddEnterpriseContact.setMarginBottom(margin);
    }

    /**
     * Removes nothing if addSoftKeyBoardListener was never called, since the field is still null.
     */
    public void removeSoftKeyBoardListener(View view) {
        if (mSoftKeyBoardListener != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(mSoftKeyBoardListener);
        }
    }

    /**
     * Each call creates a new listener and overwrites the field, so only the last one can later be
     * removed.
     */
    public void addSoftKeyBoardListener(View root, View view) {
        mSoftKeyBoardListener = new SoftKeyBoardListener(root, view);
        root.getViewTreeObserver().addOnGlobalLayoutListener(mSoftKeyBoardListener);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (rootView != null) {
            removeSoftKeyBoardListener(rootView);
        }
    }


    @Override
    public void onBackPressed() {
        // When the enterprise page's own back handling returns false, the press is used up there
        // and nothing else happens.
        if (!mAddEnterpriseContact.onBackPressed()) {
            return;
        } else if (mAddSearchContact.getVisibility() == View.VISIBLE) {
            mAddSearchContact.doCloseAllView();
            leaveSearchView();
        } else if (mAddMyFavouriteContact.getVisibility() == View.VISIBLE) {
            mAddMyFavouriteContact.doCloseView();
        } else if (mAddPhoneContact.getVisibility() == View.VISIBLE) {
            mAddPhoneContact.doCloseView();
        } else if (mAddHardTerminalContact.getVisibility() == View.VISIBLE) {
            mAddHardTerminalContact.doCloseView();
        } else if (mAddEnterpriseContact.getVisibility() == View.VISIBLE) {
            mAddEnterpriseContact.doCloseView();
        } else {
            // Only when no overlay is open does it post an event with id 0 rather than requestId,
            // then leave the screen.
            EventBus.getDefault().post(new SnoResponseEvent(0, ""));
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, reloads the favourites and phone contact
        // lists.
        if (resultCode == Activity.RESULT_OK) {
            // 刷新收藏和手机联系人列表
            mAddMyFavouriteContact.refreshData();
            mAddPhoneContact.refreshData();
        }
    }

    @Override
    public void onScroll() {
        // A scroll collapses the selected grid, which changes its height, so the margins are
        // measured again.
        if (mAddContactGridView != null) {
            // 收缩已选与会人列表
            mAddContactGridView.contractGridView(true);
            // 调整底部margin
            measureLayout();
        }
    }

    @Override
    public void onItemClicked() {
        // 刷新界面
        notifyAllDateChanged();
    }

    // 键盘监听
    private class SoftKeyBoardListener implements ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * -1 means no layout pass has been seen yet; the first pass only records the visible
         * bottom as the baseline.
         */
        int lastBottom = -1;
        int lastHeight = 0;
        private View root;
        private View view;

        SoftKeyBoardListener(View root, View view) {
            this.root = root;
            this.view = view;
        }

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            // Fills r with the part of the window the user can see, which does not include the
            // area taken by the soft keyboard.
            root.getWindowVisibleDisplayFrame(r);
            if (lastBottom == -1) {
                lastBottom = r.bottom;
                return;
            }
            int bottom = r.bottom;
            // A smaller visible bottom is treated as the keyboard opening; for example, a view
            // starting at y 1500 with height 300 and a visible bottom of 1200 scrolls by 600.
            if (bottom < lastBottom) {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                final int height = location[1] + view.getHeight() - bottom;
                lastHeight = height;
                view.scrollTo(0, height);
                // The inner selection grid is hidden while the visible area is reduced.
                mAddContactGridView.getAddContactGridView().setVisibility(View.GONE);
            } else if (bottom > lastBottom) {
                // A larger bottom resets the scroll; the inner grid comes back only when at least
                // one attendee is selected.
                view.scrollTo(0, 0);
                if (!mAddAttendeeModels.isEmpty()) {
                    mAddContactGridView.getAddContactGridView().setVisibility(View.VISIBLE);
                }
            }
            // The baseline changes only when the bottom moves, so passes with an unchanged bottom
            // do nothing.
            if (bottom != lastBottom) {
                lastBottom = bottom;
            }
        }
    }
}
