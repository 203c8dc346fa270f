/*
 * Displays a meeting's audience list. onCreateView inflates the layout once and wires a search
 * box, a RecyclerView backed by AudienceAdapter and a placeholder view. An AudiencePresenter
 * created in onCreate then drives the screen through the AudienceView callbacks: typed text goes
 * to the adapter's filter, list and speaker updates go to the adapter, and the presenter switches
 * between the list and the placeholder. onDestroy, onClick and onItemClicked wrap a static *Body
 * method in a closure handed to the UiHook aspect, together with a JoinPoint built from static
 * parts prepared when the class loads. The presenter must exist before onCreateView, and it is
 * released in onDestroyBody.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.edit.EditDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowBuilder;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowItemCallBack;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.adapter.AudienceAdapter;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.presenter.AudiencePresenter;
import com.huawei.hwmconf.presentation.view.AudienceView;
import com.huawei.hwmconf.presentation.view.activity.ConfBaseActivity;
import com.huawei.hwmconf.presentation.view.component.BeforeMeetingView;
import com.huawei.hwmdemo.view.sdk.CustomLayoutManager;
import com.huawei.hwmconf.presentation.view.component.SearchLayout;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.ConfSpeaker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 观众列表
 */
public class AudienceFragment extends Fragment implements AudienceView, View.OnClickListener,
        AudienceAdapter.Listener, BeforeMeetingView.BeforeMeetingClickListener {
    /**
     * Log tag used by every HCLog call in this class.
     */
    public static final String TAG = AudienceFragment.class.getSimpleName();

    /**
     * Static join point descriptions for onDestroy, onClick and onItemClicked, filled once by
     * initJoinPoints and joined with the instance and arguments on every call through
     * Factory.makeJP.
     */
    private static JoinPoint.StaticPart destroyJoinPoint;

    private static JoinPoint.StaticPart clickJoinPoint;

    private static JoinPoint.StaticPart itemClickJoinPoint;

    /**
     * Nickname dialog currently on screen, kept so a new request can dismiss it before building
     * another.
     */
    private EditDialogBuilder mEditDialogBuilder;

    private AudienceAdapter mAudienceAdapter;

    private RecyclerView mAudienceRecyclerView;

    /**
     * Container of the audience list; updateAudienceListVisible always gives it the opposite
     * visibility of mBeforeMeetingView.
     */
    private RelativeLayout mAudienceListView;

    /**
     * Root view, inflated once and reused; non-null means onCreateView has already built the UI.
     * It is also the anchor for the participant bottom sheet.
     */
    private View mParentView;

    /**
     * Created in onCreate and set to null in onDestroyBody; each use checks for null, so calls
     * that arrive after destroy do nothing.
     */
    private AudiencePresenter mAudiencePresenter;

    private SearchLayout mSearchLayout;

    private BeforeMeetingView mBeforeMeetingView;

    private LinearLayout mBottomArea;

    static {
        // Runs once when the class loads, so the static join point parts are ready before any
        // instance method builds a JoinPoint from them.
        initJoinPoints();
    }

    // UiHook切面使用的连接点
    private static void initJoinPoints() {
        // Each makeSJP call records a method-execution signature: method name, declaring type,
        // parameter types and names, and return type void. onDestroy has no parameters, so those
        // strings are empty.
        Factory factory = new Factory("AudienceFragment.java", AudienceFragment.class);
        destroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy",
                "com.huawei.hwmconf.presentation.view.fragment.AudienceFragment", "", "", "", "void"), 190);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.huawei.hwmconf.presentation.view.fragment.AudienceFragment",
                "android.view.View", "view", "", "void"), 201);
        // Records the single AttendeeInfo parameter named item, matching onItemClicked.
        itemClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClicked",
                "com.huawei.hwmconf.presentation.view.fragment.AudienceFragment",
                "com.huawei.hwmsdk.model.result.AttendeeInfo", "item", "", "void"), 205);
    }

    /**
     * Creates the fragment with no arguments bundle; its state comes from the presenter after
     * onCreate.
     */
    public static AudienceFragment newInstance() {
        HCLog.i(TAG, " newInstance AudienceFragment ");
        return new AudienceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        HCLog.i(TAG, " onCreateView " + this);
        // The UI is built only on the first call. Later calls return the cached mParentView
        // unchanged and do not call presenter.onCreateView again.
        if (mParentView == null) {
            mParentView = inflater.inflate(R.layout.hwmconf_fragment_audience_layout, container, false);

            //观众的集合
            mAudienceListView = mParentView.findViewById(R.id.conf_attendee);
            mSearchLayout = mParentView.findViewById(R.id.conf_audience_search_layout);
            mSearchLayout.setEmptyView(mParentView.findViewById(R.id.conf_empty_view));
            mSearchLayout.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each edit re-filters the adapter with the whole current text: typing "ab"
                    // filters on "a" and then on "ab", and clearing the box filters on "".
                    searchParticipant(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            mAudienceRecyclerView = mParentView.findViewById(R.id.conf_audience_list);
            CustomLayoutManager customLayoutManager = new CustomLayoutManager(getActivity());
            customLayoutManager.setSpeedRatio(0.5);
            if (null != mAudienceRecyclerView) {
                mAudienceRecyclerView.setLayoutManager(customLayoutManager);
                // Tells RecyclerView that its own size does not depend on adapter contents, so
                // item changes do not force a relayout of the list view itself.
                mAudienceRecyclerView.setHasFixedSize(true);
                // Zero change and move durations, plus change animations turned off, make frequent
                // row updates redraw in place instead of sliding or cross-fading.
                if (mAudienceRecyclerView.getItemAnimator() != null) {
                    mAudienceRecyclerView.getItemAnimator().setChangeDuration(0); // 动画时间为0
                    mAudienceRecyclerView.getItemAnimator().setMoveDuration(0);
                    ((SimpleItemAnimator)mAudienceRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                }
            }
            // The adapter gets this fragment as its Listener, so row taps come back through
            // onItemClicked. The footer is added only after the adapter exists, because
            // setFooterView checks it.
            mAudienceAdapter = new AudienceAdapter(this);
            if (null != mAudienceRecyclerView) {
                mAudienceRecyclerView.setAdapter(mAudienceAdapter);
                setFooterView(mAudienceRecyclerView);
            }

            //观众底部菜单
            mBottomArea = mParentView.findViewById(R.id.conf_audience_bottom_area);
            List<IConfMenu> menus = new ArrayList<>();
            if (menus.size() == 0) {
                mBottomArea.setVisibility(View.GONE);
            } else {
                mBottomArea.setVisibility(View.VISIBLE);
                mBottomArea.removeAllViews();
                mBottomArea.setPadding(0, (int)LayoutUtil.convertDpToPixel(Utils.getApp(), 16), 0,
                        (int)LayoutUtil.convertDpToPixel(Utils.getApp(), 16));
                for (IConfMenu menu : menus) {
                    TextView menuView = (TextView)inflater.inflate(
                            R.layout.hwmconf_participant_toolbar_menu, null);
                    menuView.setText(menu.getTextRes());
                    menuView.setId(menu.getId());
                    menuView.setOnClickListener(this);
                    menuView.setTag(menu);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.
                            LayoutParams(0, (int)LayoutUtil.convertDpToPixel(Utils.getApp(), 49.5f));
                    layoutParams.weight = 1;
                    layoutParams.setMargins(0, (int)LayoutUtil.convertDpToPixel(Utils.getApp(), 0.5f), 0, 0);
                    mBottomArea.addView(menuView, layoutParams);
                }
                hideBottomAreaFirstDivider();
            }

            // Placeholder shown instead of the list; this fragment registers itself as its click
            // listener.
            mBeforeMeetingView = mParentView.findViewById(R.id.conf_no_audience);
            if (null != mBeforeMeetingView) {
                mBeforeMeetingView.setBeforeMeetingClickListener(this);
            }

            // In the normal lifecycle onCreate has already created the presenter, so it is told
            // once that the view hierarchy is ready.
            if (null != mAudiencePresenter) {
                mAudiencePresenter.onCreateView();
            }
        }
        return mParentView;
    }

    /**
     * Gives each visible TextView in the bottom area a left divider except the first visible one,
     * so dividers appear only between items. For example, with visible A, hidden B and visible C,
     * only C gets the divider. Hidden views and non-TextView children are left untouched, and
     * nothing happens when the area itself is not VISIBLE.
     */
    private void hideBottomAreaFirstDivider() {
        if (mBottomArea.getVisibility() == View.VISIBLE) {
            boolean makeVisible = true;
            for (int i = 0; i < mBottomArea.getChildCount(); i++) {
                final View childView = mBottomArea.getChildAt(i);
                if (childView instanceof TextView) {
                    if (childView.getVisibility() == View.VISIBLE) {
                        ((TextView)childView).setCompoundDrawablesWithIntrinsicBounds(
                                makeVisible ? 0 : R.drawable.hwmconf_participant_oper_divider, 0, 0, 0);
                        // From here on, every later visible item gets the divider drawable.
                        makeVisible = false;
                    }
                }
            }
        }
    }

    /**
     * Inflates the footer with the RecyclerView as parent but not attached, so it gets
     * RecyclerView layout params while the adapter decides where it appears. Nothing is inflated
     * when there is no adapter.
     */
    private void setFooterView(RecyclerView audienceRecyclerView) {
        if (null != mAudienceAdapter) {
            View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.hwmconf_audience_item_footer,
                    audienceRecyclerView, false);
            mAudienceAdapter.setFooterView(footerView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HCLog.i(TAG, " enter onCreate " + this);
        super.onCreate(savedInstanceState);
        // The presenter has to exist before its own onCreate and before onCreateView, which
        // Fragment calls after onCreate.
        setPresenter();
        if (null != mAudiencePresenter) {
            mAudiencePresenter.onCreate(savedInstanceState);
        }
    }

    /**
     * Each call replaces mAudiencePresenter with a new presenter bound to this view; any previous
     * presenter is not destroyed here.
     */
    public void setPresenter() {
        HCLog.i(TAG, " setPresenter ");
        mAudiencePresenter = new AudiencePresenter(this);
    }

    /**
     * Holds the real onDestroy logic and runs when AudienceFragment$AjcClosure1 is run. It is
     * static so the closure can pass in the fragment from its state, and it reaches
     * Fragment.onDestroy through superOnDestroy. The presenter is destroyed after the fragment's
     * own onDestroy and then cleared.
     */
    static final void onDestroyBody(AudienceFragment fragment, JoinPoint joinPoint) {
        HCLog.i(TAG, " start onDestroy " + fragment);
        fragment.superOnDestroy();
        if (null != fragment.mAudiencePresenter) {
            fragment.mAudiencePresenter.onDestroy();
            fragment.mAudiencePresenter = null;
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Uses this as both the executing object and the target; onDestroy has no arguments.
            JoinPoint joinPoint = Factory.makeJP(destroyJoinPoint, this, this);
            UiHook hook = UiHook.aspectOf();
            Object[] args = {this, joinPoint};
            // linkClosureAndJoinPoint binds the closure to the join point and returns a
            // ProceedingJoinPoint; calling proceed on it runs the closure, which calls
            // onDestroyBody.
            hook.aroundJoinPageClosePoint(new AudienceFragment$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow passes any Throwable from the hook on unchanged, checked or not, without
            // wrapping it.
            throw rethrow(throwable);
        }
    }

    static final void onClickBody(AudienceFragment fragment, View v, JoinPoint joinPoint) {
    }

    @Override
    public void onClick(View v) {
        try {
            // The clicked View is the join point's only argument. The args order (this, v,
            // joinPoint) must match the indexes AudienceFragment$AjcClosure3 reads.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            UiHook hook = UiHook.aspectOf();
            Object[] args = {this, v, joinPoint};
            hook.aroundJoinClickPoint(new AudienceFragment$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Forwards the tapped attendee to the presenter; does nothing once onDestroyBody has cleared
     * it.
     */
    static final void onItemClickedBody(AudienceFragment fragment, AttendeeInfo item, JoinPoint joinPoint) {
        if (null != fragment.mAudiencePresenter) {
            fragment.mAudiencePresenter.onAudienceItemClick(item);
        }
    }

    @Override
    public void onItemClicked(AttendeeInfo item) {
        try {
            JoinPoint joinPoint = Factory.makeJP(itemClickJoinPoint, this, this, item);
            UiHook hook = UiHook.aspectOf();
            Object[] args = {this, item, joinPoint};
            // Item taps go through the same aroundJoinClickPoint advice as view clicks, with
            // AudienceFragment$AjcClosure5 unpacking (fragment, item, joinPoint).
            hook.aroundJoinClickPoint(new AudienceFragment$AjcClosure5(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void showToast(String message, int duration, int gravity) {
        // Requests multi-line text with no truncation, using the duration and gravity supplied by
        // the caller.
        ToastBuilder builder = ToastBuilder.getInstance();
        builder.setmContextReference(Utils.getApp()).setmText(message).setSingleLine(false)
                .setTruncateAt(null).setMaxTextWidth(0/*txtMaxW*/)
                .setmDuration(duration).setmGravity(gravity).showToast();
    }

    @Override
    public void showBaseDialog(String desc, final ButtonParams.OnDialogButtonClick callback, String button,
            final ButtonParams.OnDialogButtonClick callback1) {
        // The dialog is silently skipped when the fragment is detached (a null activity fails
        // instanceof), when the host is not a ConfBaseActivity, or when it is finishing. An empty
        // string is passed as the title.
        if (getActivity() instanceof ConfBaseActivity && !getActivity().isFinishing()) {
            ((ConfBaseActivity)getActivity()).showBaseDialog(desc, "", callback, button, callback1);
        }
    }

    @Override
    public void showBaseTitleDialog(String title, String desc, final ButtonParams.OnDialogButtonClick callback,
            String button, final ButtonParams.OnDialogButtonClick callback1) {
        // Same guard as showBaseDialog: no dialog unless the host is a live ConfBaseActivity.
        if (getActivity() instanceof ConfBaseActivity && !getActivity().isFinishing()) {
            ((ConfBaseActivity)getActivity()).showBaseTitleDialog(title, desc, null, callback, button, callback1);
        }
    }

    @Override
    public void updateAudienceList(List<AttendeeInfo> audiences) {
        // Posted to the main thread because RecyclerView adapter changes must happen on the UI
        // thread. The adapter null check runs when the task executes, not when it is posted.
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            if (null != mAudienceAdapter) {
                mAudienceAdapter.updateAudienceList(audiences);
            }
        });
    }

    @Override
    public void showParticipantBottomSheet(List<PopWindowItem> dataSource, String titleName,
            PopupWindowItemCallBack callBack) {
        // No popup is built for a detached or finishing activity.
        if (null == getActivity() || getActivity().isFinishing()) {
            return;
        }
        // The sheet fills the screen in both directions, shows titleName in a header, darkens the
        // outside and is anchored at the bottom of mParentView. Item IDs are grouped by
        // getGroupOneId and getGroupTwoId.
        PopupWindowBuilder builder = new PopupWindowBuilder(getActivity())
                .setItemList(dataSource)
                .setItemGroup(getGroupOneId(), getGroupTwoId())
                .setPopupWindowItemCallBack(callBack)
                .setmWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setmHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHasHeadLayout(true)
                .setHeadStr(titleName)
                .setHasRootLayout(true)
                .setOutsideDark(true);
        builder.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Arrays.asList returns a new fixed-size list on each call; this first group holds the
     * mute/unmute and hands-up item IDs.
     */
    private List<Integer> getGroupOneId() {
        return Arrays.asList(R.id.hwmconf_participant_item_mute_unmute,
                R.id.hwmconf_inmeeting_hands_up_toast);
    }

    /**
     * Second group: the rename, allow-speak, set-panelist and attendee-profile item IDs.
     */
    private List<Integer> getGroupTwoId() {
        return Arrays.asList(R.id.hwmconf_menu_rename,
                R.id.hwmconf_menu_allow_speak_or_not,
                R.id.hwmconf_menu_set_panelist,
                R.id.hwmconf_menu_attendee_profile);
    }

    @Override
    public void updateAudienceSpeaker(List<ConfSpeaker> mSpeakerList) {
        // Passes the speaker list to the adapter; nothing happens until onCreateView has created
        // the adapter.
        if (null != mAudienceAdapter) {
            mAudienceAdapter.updateSpeakerState(mSpeakerList);
        }
    }

    @Override
    public void searchParticipant(String keyword) {
        // Android's Filter.filter works on a background thread and publishes its result later, so
        // the list does not change before this call returns.
        mAudienceAdapter.getFilter().filter(keyword);
    }

    @Override
    public void showChangeNickNameDialog(ButtonParams.OnDialogButtonClick callback, boolean hasSave,
            String oldNickName) {
        // The whole dialog is built on the main thread, and is skipped if the fragment is detached
        // by the time the task runs.
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            if (null == getActivity()) {
                return;
            }
            // Dismisses and drops any earlier nickname dialog so at most one is open.
            if (mEditDialogBuilder != null) {
                mEditDialogBuilder.dismiss();
                mEditDialogBuilder = null;
            }
            mEditDialogBuilder = new EditDialogBuilder(getActivity());
            // Centered title, input capped at 64 characters, a cancel button that only dismisses,
            // and a confirm button that hands the result to the caller's callback.
            mEditDialogBuilder
                    .setTitle(Utils.getResContext().getString(
                            com.huawei.cloudlink.permission.R.string.hwmconf_joinconf_your_new_nickname))
                    .setTitlePosition(Gravity.CENTER)
                    .setTitleColor(R.color.hwmconf_dialog_title_gray)
                    .setTitleSize(R.dimen.hwmconf_sp_20)
                    .setMaxLength(64)//user nick name max len 64
                    .setHint(Utils.getResContext().getString(
                            com.huawei.cloudlink.permission.R.string.hwmconf_change_nick_name_hint_new_name))
                    .addAction(Utils.getResContext().getString(
                            com.huawei.cloudlink.permission.R.string.hwmconf_dialog_cancle_btn_str),
                            R.style.hwmconf_ClBtnTransBgGrayTxt,
                            R.id.hwmconf_participant_item_rename_cancel,
                            (dialog, button, which) -> dialog.dismiss())
                    .addAction(Utils.getResContext().getString(
                            com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str),
                            -1,
                            R.id.hwmconf_participant_item_rename_confirm,
                            callback);
            // The save checkbox is offered only when hasSave is true, and starts unchecked.
            if (hasSave) {
                mEditDialogBuilder.addCheckboxBelow(
                        Utils.getResContext().getString(
                                com.huawei.cloudlink.permission.R.string.hwmconf_change_nick_name_save),
                        false);
            }
            // Pre-fills only a non-empty old nickname; null or "" leaves the field empty so the
            // hint shows.
            if (!TextUtils.isEmpty(oldNickName)) {
                mEditDialogBuilder.setDefaultValue(oldNickName);
            }
            mEditDialogBuilder.show();
        });
    }

    @Override
    public void updateAudienceListVisible(boolean isVisible) {
        // The list and the placeholder are mutually exclusive: true shows the list and hides the
        // placeholder, false does the reverse. Each view is null-checked.
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            if (null != mAudienceListView) {
                mAudienceListView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
            if (null != mBeforeMeetingView) {
                mBeforeMeetingView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void updateWaitingAudienceSize(int size) {
        // Forwards the waiting count to the placeholder view on the main thread, skipping it if
        // that view was not found.
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            if (null != mBeforeMeetingView) {
                mBeforeMeetingView.updateAttendeeWaitingSize(size);
            }
        });
    }

    @Override
    public void enableViewListener() {
        // Delegates to the presenter; does nothing after the presenter has been cleared.
        if (null != mAudiencePresenter) {
            mAudiencePresenter.enableViewClickListener();
        }
    }

    /**
     * The unchecked cast to T is erased at runtime, so any Throwable leaves unchanged. The
     * RuntimeException return type only lets callers write throw rethrow(t); the method never
     * returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static onDestroyBody reach Fragment.onDestroy, which a static method cannot call
     * through super.
     */
    private void superOnDestroy() {
        super.onDestroy();
    }
}
