/*
 * A guest-side participant list screen for a meeting, built as a fragment that a presenter drives
 * through the GuestView interface. It inflates the list, search box and toolbar once, and hands
 * toolbar clicks and participant-row clicks to the presenter. The presenter calls back to update
 * rows, show or hide toolbar buttons, and open dialogs, toasts and bottom sheets. Waiting-room
 * actions (admit, remove, admit all, remove all) go through a confirmation or bottom sheet before
 * they reach the presenter. The navigation-bar count adds two tallies kept in fields, one set by
 * each attendee update method.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams.OnDialogButtonClick;
import com.huawei.hwmcommonui.ui.popup.dialog.edit.EditDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.edit.EditDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowBuilder;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowItemCallBack;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.adapter.ParticipantAdapter;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.OnMenuItemClickListener;
import com.huawei.hwmconf.presentation.presenter.GuestPresenter;
import com.huawei.hwmconf.presentation.util.CheckNickNameUtil;
import com.huawei.hwmconf.presentation.view.GuestView;
import com.huawei.hwmconf.presentation.view.activity.ConfBaseActivity;
import com.huawei.hwmconf.presentation.view.activity.ParticipantActivity;
import com.huawei.hwmconf.presentation.view.activity.WebinarParticipantActivity;
import com.huawei.hwmconf.presentation.view.component.SearchLayout;
import com.huawei.hwmconf.presentation.view.component.StickyHeadersLinearLayoutManager;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.ConfSpeaker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the view half of a view/presenter pair and as the adapter's row listener, so row clicks,
 * admit clicks and waiting-room menu clicks all come back here.
 */
public class GuestFragment extends Fragment implements View.OnClickListener,
        GuestView, ParticipantAdapter.Listener {

    private static final String TAG = GuestFragment.class.getSimpleName();

    /**
     * Arguments key under which the search-box visibility flag is stored, so it survives the
     * system recreating the fragment.
     */
    private static final String KEY_SEARCH_SHOW = "isSearchShow";

    /**
     * Participant list; it gets the sticky-header layout manager and the adapter below.
     */
    private RecyclerView mParticipantRecyclerView;

    private ParticipantAdapter mParticipantAdapter;

    private LinearLayout mBottomArea;

    /**
     * Operation area whose visibility the presenter sets through setParticipantOperAreaVisibility.
     */
    private View mParticipantOperArea;

    /**
     * Root view, inflated once and cached; onCreateView returns this same instance on later calls
     * instead of inflating again.
     */
    private View mParentView;

    /**
     * The one edit dialog open at a time; each new edit dialog dismisses and replaces the previous
     * one.
     */
    private EditDialogBuilder mEditDialogBuilder;

    /**
     * Created in onCreate and set to null in onDestroy, so every use checks it for null first.
     */
    private GuestPresenter mGuestPresenter;

    /**
     * Whether the search layout is shown, read from the arguments in onCreate.
     */
    private boolean isSearchShow;

    private SearchLayout mSearchLayout;

    /**
     * Count of attendees whose state is in-conference, set by updateAttendee and added to the
     * waiting-room count for the title.
     */
    private int attendeesInMeetingCount;

    /**
     * Size of the last waiting-room list, set by updateAttendeeInWaitingRoom; both update methods
     * sum the two counts for the title.
     */
    private int attendeesInWaitingRoomCount;


    /**
     * Leaves the search box hidden; when a system recreation uses this constructor, onCreate
     * restores the flag from any saved arguments.
     */
    public GuestFragment() {
        isSearchShow = false;
        HCLog.i(TAG, " new GuestFragment ");
    }

    public GuestFragment(boolean isShow) {
        isSearchShow = isShow;
        // Kept in the arguments too, as a fragment the system recreates gets the no-argument
        // constructor.
        Bundle args = new Bundle();
        args.putBoolean(KEY_SEARCH_SHOW, isShow);
        setArguments(args);
        HCLog.i(TAG, " new GuestFragment ");
    }

    /**
     * Factory that passes the search flag through the constructor, so it also ends up in the
     * arguments bundle.
     */
    public static GuestFragment newInstance(boolean isShow) {
        GuestFragment fragment = new GuestFragment(isShow);
        HCLog.i(TAG, " newInstance GuestFragment " + fragment);
        return fragment;
    }

    /**
     * Reads the search flag back from the arguments before creating the presenter, so a recreated
     * fragment keeps the value. The presenter is created before its own onCreate is forwarded.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        HCLog.i(TAG, " enter onCreate " + this);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getBoolean returns false when the key is missing, so arguments without the flag hide
            // the search box.
            isSearchShow = getArguments().getBoolean(KEY_SEARCH_SHOW);
        }
        setPresenter();
        if (mGuestPresenter != null) {
            mGuestPresenter.onCreate(savedInstanceState);
        }
    }

    /**
     * Builds the whole view tree only when mParentView is null; if the view is recreated, the
     * cached tree is returned and listeners, menus and the presenter's onCreateView are not run
     * again.
     */
    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        HCLog.i(TAG, " onCreateView " + this);
        if (null == mParentView) {
            // Inflated with attachToRoot false, because the fragment manager attaches the returned
            // view itself.
            mParentView = inflater.inflate(R.layout.hwmconf_fragment_guest_layout, container, false);
            mParticipantRecyclerView = mParentView.findViewById(R.id.conf_participant_list);

            mSearchLayout = mParentView.findViewById(R.id.conf_participant_search_layout);
            mSearchLayout.setVisibility(isSearchShow ? View.VISIBLE : View.GONE);

            if (mParticipantRecyclerView != null) {
                mParticipantRecyclerView.setOnClickListener(this);
            }
            // Sets the empty view, which the search layout presumably shows when no participant
            // matches.
            mSearchLayout.setEmptyView(mParentView.findViewById(R.id.conf_empty_view));
            mSearchLayout.addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Filtering runs on every keystroke with the full current text, not
                            // only when editing ends.
                            searchParticipant(s.toString());
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
            if (mParticipantRecyclerView != null) {
                // Sticky-header layout manager, so group headers such as the waiting-room header
                // stay pinned while scrolling.
                mParticipantRecyclerView.setLayoutManager(new StickyHeadersLinearLayoutManager<>(getActivity()));
                // Fixed size tells the list that content changes do not resize the RecyclerView
                // itself, which skips a full relayout on each update.
                mParticipantRecyclerView.setHasFixedSize(true);
                if (null != mParticipantRecyclerView.getItemAnimator()) {
                    // Change and move animations are set to zero length, so frequent attendee
                    // updates do not make rows flicker or slide.
                    mParticipantRecyclerView.getItemAnimator().setChangeDuration(0);
                    mParticipantRecyclerView.getItemAnimator().setMoveDuration(0); // 当数据上移时，去除动画
                }
                if (null != mParticipantRecyclerView.getItemAnimator()) {
                    ((SimpleItemAnimator) mParticipantRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);//消除条目之间的动画
                }
            }

            // The adapter gets this fragment as its listener, which routes onItemClicked,
            // onAdmitClicked and the waiting-room callbacks back here.
            mParticipantAdapter = new ParticipantAdapter(this);
            if (mParticipantRecyclerView != null) {
                mParticipantRecyclerView.setAdapter(mParticipantAdapter);
            }

            mParticipantOperArea = mParentView.findViewById(R.id.conf_participant_oper_area);
            mBottomArea = mParentView.findViewById(R.id.conf_participant_bottom_area);
            // The toolbar comes from the menu strategy; a null or empty list hides the bottom area
            // entirely.
            List<IConfMenu> menuList = ConfUI.getParticipantMenuStrategy().buildParticipantToolbarMenuItems();
            if (menuList == null || menuList.size() == 0) {
                mBottomArea.setVisibility(View.GONE);
                mBottomArea.setPadding(0, 0, 0, 0);
            } else {
                mBottomArea.setVisibility(View.VISIBLE);
                // Old children are removed before the menu views are added, so the toolbar holds
                // exactly one view per menu entry.
                mBottomArea.removeAllViews();
                mBottomArea.setPadding(0, 0, 0, 0);
                for (IConfMenu menu : menuList) {
                    // Inflated without a parent because the view is added below with explicit
                    // layout params.
                    TextView textView = (TextView) inflater.inflate(R.layout.hwmconf_participant_toolbar_menu, null);
                    textView.setText(menu.getTextRes());
                    // The view id comes from the menu, which lets onClick match built-in buttons
                    // by id and the setXxxBtnVisibility methods find them with findViewById. The
                    // tag carries the menu object for custom items.
                    textView.setId(menu.getId());
                    textView.setOnClickListener(this);
                    textView.setTag(menu);
                    // Width 0 with weight 1 shares the row equally among the items; the 0.5 dp top
                    // margin leaves a thin gap above each 49.5 dp item, presumably to show a line.
                    LayoutParams layoutParams = new LayoutParams(
                            0,
                            (int) LayoutUtil.convertDpToPixel(Utils.getApp(), 49.5f));
                    layoutParams.weight = 1;
                    layoutParams.setMargins(0, (int) LayoutUtil.convertDpToPixel(Utils.getApp(), 0.5f), 0, 0);
                    mBottomArea.addView(textView, layoutParams);
                }
                // Puts dividers between the visible items once all of them are added.
                hideBottomAreaFirstDivider();
            }
            if (mGuestPresenter != null) {
                // The presenter is told the views exist only after the toolbar is built, so its
                // visibility calls can find the buttons.
                mGuestPresenter.onCreateView();
            }
        }

        return mParentView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen clears the shared flag that controls showing the waiting dialog.
        ConfUIConfig.getInstance().setNeedShowWaitingDialog(false);
    }

    /**
     * Gives every visible TextView in the toolbar a left divider except the first visible one.
     * Example: if the children are A (gone), B, C, then B gets no drawable and C gets the divider.
     * Views that are not visible are skipped and keep whatever drawable they had before.
     */
    private void hideBottomAreaFirstDivider() {
        if (mBottomArea.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean isFirst = true;
        for (int i = 0; i < mBottomArea.getChildCount(); i++) {
            View childView = mBottomArea.getChildAt(i);
            if (childView instanceof TextView && childView.getVisibility() == View.VISIBLE) {
                ((TextView)childView).setCompoundDrawablesWithIntrinsicBounds(isFirst ? 0 : R.drawable.hwmconf_participant_oper_divider, 0, 0, 0);
                isFirst = false;
            }
        }
    }

    /**
     * Replaces any existing presenter with a new one bound to this view.
     */
    public void setPresenter() {
        HCLog.i(TAG, " setPresenter ");
        mGuestPresenter = new GuestPresenter(this);
    }

    /**
     * The presenter is destroyed and set to null, so later clicks and dialog callbacks that check
     * for null do nothing.
     */
    @Override
    public void onDestroy() {
        HCLog.i(TAG, " start onDestroy " + this);
        super.onDestroy();
        if (mGuestPresenter != null) {
            mGuestPresenter.onDestroy();
            mGuestPresenter = null;
        }
    }

    /**
     * Work is posted to the main thread because attendee updates may arrive on another thread. The
     * title shows only in-conference attendees plus the last waiting-room size. Example: 5 in
     * conference, 1 in another state and 2 waiting gives a title count of 7.
     */
    @Override
    public void updateAttendee(List<AttendeeInfo> attendeeInfoList) {
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            attendeesInMeetingCount = 0;
            for (AttendeeInfo info : attendeeInfoList) {
                if (info.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF) {
                    attendeesInMeetingCount++;
                }
            }
            // Only a ParticipantActivity host gets the title; other hosts just get the list
            // update.
            if (getActivity() instanceof ParticipantActivity) {
                ((ParticipantActivity)getActivity()).setNavigationBarTitle(
                        String.format(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_participant_num_only_online),
                                attendeesInMeetingCount + attendeesInWaitingRoomCount));
            }
            if (mParticipantAdapter != null) {
                mParticipantAdapter.updateParticipant(attendeeInfoList);
            }
        });
    }

    /**
     * Each button-visibility method looks up its button by id inside the toolbar. If the menu
     * strategy did not create that button, the call does nothing. After a change, the divider rule
     * is applied again because the first visible item may have changed.
     */
    @Override
    public void setHandsUpBtnVisibility(int visibility) {
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            if (mBottomArea != null) {
                TextView btn = mBottomArea.findViewById(R.id.hwmconf_participant_bottom_hands_up);
                if (btn != null) {
                    btn.setVisibility(visibility);
                    hideBottomAreaFirstDivider();
                }
            }
        });
    }

    @Override
    public void setHandsDownBtnVisibility(int visibility) {
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            if (mBottomArea != null) {
                TextView btn = mBottomArea.findViewById(R.id.hwmconf_participant_bottom_hands_down);
                if (btn != null) {
                    btn.setVisibility(visibility);
                    hideBottomAreaFirstDivider();
                }
            }
        });
    }

    @Override
    public void setRequestChairmanBtnVisibility(int visibility) {
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            if (mBottomArea != null) {
                TextView btn = mBottomArea.findViewById(R.id.hwmconf_participant_apply_chair);
                if (btn != null) {
                    btn.setVisibility(visibility);
                    hideBottomAreaFirstDivider();
                }
            }
        });
    }

    @Override
    public void setAllMuteBtnVisibility(int visibility) {
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            if (mBottomArea != null) {
                TextView btn = mBottomArea.findViewById(R.id.hwmconf_participant_mute_all);
                if (btn != null) {
                    btn.setVisibility(visibility);
                    hideBottomAreaFirstDivider();
                }
            }
        });
    }

    /**
     * Unlike the toolbar methods, this runs on the calling thread without posting to the main
     * thread.
     */
    @Override
    public void setParticipantOperAreaVisibility(int visibility) {
        if (mParticipantOperArea != null) {
            mParticipantOperArea.setVisibility(visibility);
        }
    }

    /**
     * Hides or shows the whole toolbar without touching the dividers.
     */
    @Override
    public void setBottomAreaVisibility(int visibility) {
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            if (mBottomArea != null) {
                mBottomArea.setVisibility(visibility);
            }
        });
    }

    @Override
    public void setCancelMuteBtnVisibility(int visibility) {
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            if (mBottomArea != null) {
                TextView btn = mBottomArea.findViewById(R.id.hwmconf_participant_unmute_all);
                if (btn != null) {
                    btn.setVisibility(visibility);
                    hideBottomAreaFirstDivider();
                }
            }
        });
    }

    @Override
    public void setMoreBtnVisibility(int visibility) {
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            if (mBottomArea != null) {
                TextView btn = mBottomArea.findViewById(R.id.hwmconf_participant_more_btn);
                if (btn != null) {
                    btn.setVisibility(visibility);
                    hideBottomAreaFirstDivider();
                }
            }
        });
    }

    /**
     * Multi-line toast with no truncation, tied to the application context so it does not hold the
     * activity.
     */
    @Override
    public void showToast(String toast, int toastDuration, int gravity) {
        ToastBuilder builder = ToastBuilder.getInstance()
                .setmContextReference(Utils.getApp())
                .setmText(toast)
                .setSingleLine(false)
                .setTruncateAt(null)
                .setMaxTextWidth(0)
                .setmDuration(toastDuration)
                .setmGravity(gravity);
        builder.showToast();
    }

    /**
     * Skips the dialog when the fragment is not attached, since the dialog handle needs the
     * activity.
     */
    @Override
    public void showCheckboxDialog(String title, String content, String tip,
                                   boolean checked, OnDialogButtonClick callback) {
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            if (getActivity() == null) {
                return;
            }
            ConfUI.getInstance().getiBaseDailogHandle()
                    .showCheckBoxDialog(title, content, tip, -1, checked,
                            null, callback, getActivity());
        });
    }

    /**
     * Builds a fixed-width popup list anchored to the clicked view with end/top gravity. Both
     * offsets are 18 dp minus a sixth of a screen dimension. Example: with 3 px per dp and a 1080
     * px wide screen, xOff = 54 - 180 = -126.
     */
    @Override
    public void showMorePopupWindow(View view, List<PopWindowItem> layouts,
                                    PopupWindowItemCallBack popupWindowItemCallBack) {
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            if (getActivity() == null) {
                HCLog.w(TAG, " showMorePopupWindow getActivity is null ");
                return;
            }
            int currDispalyRotation = LayoutUtil.getCurrDispalyRotation(getActivity());
            PopupWindowBuilder popupWindowBuilder = new PopupWindowBuilder(getActivity());
            popupWindowBuilder.setItemList(layouts);
            popupWindowBuilder.setmWidth(getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_238));
            popupWindowBuilder.setmGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            popupWindowBuilder.setOutsideCancel(true);
            popupWindowBuilder.setPopupWindowItemCallBack(popupWindowItemCallBack);
            // For rotation values 1 and 3, the land offset is computed from the width and the port
            // offset from the height. In the other branch they are swapped, while the drop-down
            // xOff always uses the width.
            if (currDispalyRotation == 1 || currDispalyRotation == 3) {
                int xOff = DensityUtil.dp2px(18) - LayoutUtil.getScreenWidth(Utils.getApp()) / 6;
                int yOff = DensityUtil.dp2px(18) - LayoutUtil.getScreenHeight(Utils.getApp()) / 6;
                popupWindowBuilder.setXLandOff(xOff);
                popupWindowBuilder.setXPortOff(yOff);
                popupWindowBuilder.showAsDropDown(view, xOff, 0,
                        Gravity.END | Gravity.TOP);
            } else {
                int xOff = DensityUtil.dp2px(18) - LayoutUtil.getScreenWidth(Utils.getApp()) / 6;
                popupWindowBuilder.setXLandOff(DensityUtil.dp2px(18) - LayoutUtil.getScreenHeight(Utils.getApp()) / 6);
                popupWindowBuilder.setXPortOff(xOff);
                popupWindowBuilder.showAsDropDown(view, xOff, 0,
                        Gravity.END | Gravity.TOP);
            }
        });
    }

    /**
     * Password variant of the edit dialog: masked input, screenshots blocked, a show/hide toggle,
     * and fixed ids on the cancel and confirm buttons. Cancel only dismisses; confirm hands the
     * dialog to the caller's callback.
     */
    @Override
    public void showPwdEditDialog(String title, String hint, OnDialogButtonClick callback) {
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            // A true result means there is no usable activity, so no dialog is shown.
            if (isEditDialogBuilderInited()) {
                return;
            }
            mEditDialogBuilder.setTitle(title)
                    .setHint(hint).setInputTypePassword().setAntiScreenshot(true)
                    .addAction(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_cancle_btn_str), -1, R.id.hwmconf_participant_apply_chair_cancel,
                            (dialog, button, which) -> {
                                ((EditDialog) dialog).dismiss();
                            })
                    .addAction(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str), -1, R.id.hwmconf_participant_apply_chair_confirm, callback)
                    .supportShowAndHideToggle(true)
                    .show();
        });
    }

    /**
     * Plain-text edit dialog. Cancel dismisses it; confirm goes to the caller's callback, which
     * has to read the text and dismiss the dialog itself.
     */
    @Override
    public void showEditDialog(String title, String hint, OnDialogButtonClick callback) {
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            if (isEditDialogBuilderInited()) {
                return;
            }
            mEditDialogBuilder
                    .setTitle(title)
                    .setHint(hint).setInputType(InputType.TYPE_CLASS_TEXT)
                    .addAction(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_cancle_btn_str),
                            (dialog, button, which) -> {
                                ((EditDialog) dialog).dismiss();
                            })
                    .addAction(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str), callback)
                    .show();
        });
    }

    /**
     * Returns true only when the activity is gone or finishing, which tells the caller to stop.
     * Otherwise it dismisses any previous edit dialog, creates a new builder for the current
     * activity and returns false.
     */
    private boolean isEditDialogBuilderInited() {
        if (getActivity() == null || getActivity().isFinishing()) {
            HCLog.w(TAG, " isEditDialogBuilderInited getActivity is null or finishing");
            return true;
        }
        if (null != mEditDialogBuilder) {
            mEditDialogBuilder.dismiss();
            mEditDialogBuilder = null;
        }
        mEditDialogBuilder = new EditDialogBuilder(getActivity());
        return false;
    }

    /**
     * Delegates to the host activity. With any other host the dialog is dropped without a message.
     */
    @Override
    public void showBaseDialog(String message, String buttonText, OnDialogButtonClick clickListener) {
        if (getActivity() instanceof ConfBaseActivity) {
            ((ConfBaseActivity)getActivity()).showBaseDialog(message, buttonText, clickListener);
        }
    }

    @Override
    public void showBaseDialog(String message, String leftLabel, OnDialogButtonClick leftListener, String rightLabel, OnDialogButtonClick rightListener) {
        if (getActivity() instanceof ConfBaseActivity) {
            ((ConfBaseActivity)getActivity()).showBaseDialog(message, leftLabel, leftListener, rightLabel, rightListener);
        }
    }

    /**
     * Shows the prompt only under a ConfBaseActivity host, but draws it through the shared dialog
     * handle.
     */
    @Override
    public void promptDialog(String title, String content, String btnTxt, OnDialogButtonClick clickListener) {
        if (getActivity() instanceof ConfBaseActivity) {
            ConfUI.getInstance().getiBaseDailogHandle().promptDialog(title, content, btnTxt, clickListener, getActivity());
        }
    }

    /**
     * Closes whichever of the two participant activity types hosts this fragment; other hosts are
     * ignored.
     */
    @Override
    public void leaveParticipantActivity(boolean isWatch) {
        if (getActivity() instanceof ParticipantActivity) {
            ((ParticipantActivity)getActivity()).leaveParticipantActivity(isWatch);
        } else if (getActivity() instanceof WebinarParticipantActivity) {
            ((WebinarParticipantActivity)getActivity()).leaveParticipantActivity(isWatch);
        }
    }

    /**
     * Full-screen bottom sheet with a title header and a dimmed background, split into the two id
     * groups below and anchored to the bottom of the root view.
     */
    @Override
    public void showParticipantBottomSheet(List<PopWindowItem> popWindowItems,
        String title, PopupWindowItemCallBack callback) {
        if (getActivity() == null || getActivity().isFinishing()) { // 底部弹出说明窗
            return;
        }
        new PopupWindowBuilder(getActivity())
                .setItemList(popWindowItems)
                .setItemGroup(getGroupOneId(), getGroupTwoId())
                .setPopupWindowItemCallBack(callback)
                .setmWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setmHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHasHeadLayout(true)
                .setHeadStr(title)
                .setHasRootLayout(true)
                .setOutsideDark(true)
                .showAtLocation(mParentView, Gravity.BOTTOM, 0 , 0);
    }

    /**
     * First group of item ids for the bottom sheet: mute, video, hands, watch and broadcast
     * actions. A new fixed-size list is built on each call.
     */
    private List<Integer> getGroupOneId() {
        return Arrays.asList(
                R.id.hwmconf_participant_item_mute_unmute,
                R.id.hwmconf_inmeeting_video_btn,
                R.id.hwmconf_inmeeting_hands_up_toast,
                R.id.hwmconf_participant_item_watch,
                R.id.hwmconf_participant_item_broadcast);
    }

    /**
     * Second group of item ids for the bottom sheet: rename, recording, role changes, redial,
     * profile, self-unmute and lock actions.
     */
    private List<Integer> getGroupTwoId() {
        return Arrays.asList(
                R.id.hwmconf_menu_rename,
                R.id.hwmconf_participant_item_local_record,
                R.id.hwmconf_menu_set_attendee,
                R.id.hwmconf_participant_release_host,
                R.id.hwmconf_participant_item_set_chair,
                R.id.hwmconf_participant_item_set_cohost,
                R.id.hwmconf_participant_item_redial,
                R.id.hwmconf_participant_item_call_other_numbers,
                R.id.hwmconf_menu_attendee_profile,
                R.id.hwmconf_participant_allow_unmute_self,
                R.id.hwmconf_participant_lock_meeting);
    }

    /**
     * Rename dialog that always replaces any open edit dialog. Input is capped at 64 characters.
     * The "save" checkbox appears only for anonymous users, history comes from the store that
     * matches anonymity, and a default value is set only when it is non-empty.
     */
    @Override
    public void showChangeNickNameDialog(OnDialogButtonClick click, boolean isAnonymity,
                                         String defaultName, boolean isEdittextHistory) {
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            if (getActivity() == null) {
                return;
            }
            if (mEditDialogBuilder != null) {
                mEditDialogBuilder.dismiss();
                mEditDialogBuilder = null;
            }

            mEditDialogBuilder = new EditDialogBuilder(getActivity());
            mEditDialogBuilder.setTitle(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_joinconf_your_new_nickname))
                    .setTitlePosition(Gravity.CENTER)
                    .setTitleColor(R.color.hwmconf_dialog_title_gray)
                    .setTitleSize(R.dimen.hwmconf_sp_20)
                    .setMaxLength(64)
                    .setHint(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_change_nick_name_hint_new_name))
                    .addAction(
                            Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_cancle_btn_str),
                            R.style.hwmconf_ClBtnTransBgGrayTxt,
                            R.id.hwmconf_participant_item_rename_cancel,
                            (dialog, button, which) -> dialog.dismiss())
                    .addAction(
                            Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str),
                            -1,
                            R.id.hwmconf_participant_item_rename_confirm,
                            click);

            if (isAnonymity) { // 如果是匿名，则需要提供选项
                mEditDialogBuilder.addCheckboxBelow(
                        Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_change_nick_name_save),
                        false);
            }
            if (isEdittextHistory) {
                List<String> history =
                        isAnonymity ? CheckNickNameUtil.getNickNameListInPreferenceAnonymous() : CheckNickNameUtil.getNickNameListInPreference();
                // Deleting a history entry removes it from the same anonymous or named store it
                // was read from.
                mEditDialogBuilder.setEditHistory(
                        history,
                        nickName -> CheckNickNameUtil.doDeleteNickNameRecord(nickName, isAnonymity));
            }
            if (!TextUtils.isEmpty(defaultName)) {
                mEditDialogBuilder.setDefaultValue(defaultName);
            }
            mEditDialogBuilder.show();
        });
    }

    /**
     * Runs on the calling thread and only passes the speaker list to the adapter.
     */
    @Override
    public void updateParticipantSpeaker(List<ConfSpeaker> speakers) {
        if (mParticipantAdapter != null) {
            mParticipantAdapter.updateSpeakerState(speakers);
        }
    }

    /**
     * Built-in toolbar buttons are matched by id and sent to the presenter. Any other view whose
     * tag is an IConfMenu goes to the external menu listener. When the presenter is gone, nothing
     * happens, custom menus included.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (mGuestPresenter == null) {
            return;
        }
        if (viewId == R.id.hwmconf_participant_mute_all) {
            mGuestPresenter.onClickAllMute();
        } else if (viewId == R.id.hwmconf_participant_unmute_all) {
            mGuestPresenter.onClickCancelAllMute();
        } else if (viewId == R.id.hwmconf_participant_bottom_hands_up) {
            mGuestPresenter.onClickHandsUp();
        } else if (viewId == R.id.hwmconf_participant_more_btn) {
            mGuestPresenter.onClickBottomMore(view);
        } else if (viewId == R.id.hwmconf_participant_apply_chair) {
            mGuestPresenter.onClickRequestChairman();
        } else if (viewId == R.id.hwmconf_participant_bottom_hands_down) {
            mGuestPresenter.onClickHandsDown();
        } else {
            // A meeting snapshot is built on every custom click, so the listener gets the current
            // meeting state.
            ConfInfo confInfo = ConfInfo.newInstance(SDK.getConfStateApi().getMeetingInfo());
            // 如果开发者指定了客户端则上抛Menu点击
            OnMenuItemClickListener clickListener = ConfUI.getOnMenuItemClickListener();
            if (clickListener != null && view.getTag() != null && view.getTag() instanceof IConfMenu) {
                clickListener.onCustomMenuItemClick((IConfMenu) view.getTag(), confInfo);
            }
        }
    }

    /**
     * A row in the waiting role opens the admit/remove sheet here; every other role goes to the
     * presenter.
     */
    @Override
    public void onItemClicked(AttendeeInfo userInfo) {
        if (userInfo.getRole() == ConfRole.ROLE_WAITING) {
            handleAttendeeInWaitingClicked(userInfo);
        } else if (mGuestPresenter != null) {
            mGuestPresenter.onParticipantItemClick(userInfo);
        }
    }

    /**
     * Two-item sheet headed by the attendee's name. The positions in the callback follow the order
     * of insertion: 0 is admit, 1 is remove.
     */
    private void handleAttendeeInWaitingClicked(AttendeeInfo userInfo) {
        if (getActivity() == null || getActivity().isFinishing() || userInfo == null) {
            return;
        }
        PopWindowItem admitItem = new PopWindowItem(getActivity(),
                Utils.getResContext().getString(R.string.hwmconf_waiting_room_admit));
        PopWindowItem removeItem = new PopWindowItem(getActivity(),
                Utils.getResContext().getString(R.string.hwmconf_waiting_room_remove));
        // The remove item gets its own text colour to mark it apart from admit.
        removeItem.setTextColor(R.color.hwmconf_color_normal_seven);
        List<PopWindowItem> itemList = new ArrayList<>();
        itemList.add(admitItem);
        itemList.add(removeItem);
        new PopupWindowBuilder(getActivity())
                .setItemList(itemList)
                .setPopupWindowItemCallBack((popItem, position) -> {
                    if (position == 0) { // 点击时，准入访客进主会场
                        if (mGuestPresenter != null) {
                            mGuestPresenter.moveAttendeeFromWaitingRoomToMeeting(userInfo.getUserId());
                        }
                        // The analytics event is logged even when the presenter is already gone.
                        Foundation.getUTHandle().addUTUiUserClick("Participant", "item_admit", null);
                    } else if (position == 1) { // 点击时，移除访客
                        // Removal asks for confirmation first; admit acts at once.
                        handleRemoveAttendeeFromWaitingRoom(userInfo);
                        Foundation.getUTHandle().addUTUiUserClick("Participant", "item_remove", null);
                    }
                })
                .setmWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setmHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHasHeadLayout(true)
                .setHeadStr(userInfo.getName())
                .setHasRootLayout(true)
                .setOutsideDark(true)
                .showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows a yes/no confirmation naming the attendee. The presenter is checked again in the
     * confirm handler because onDestroy may have cleared it while the dialog was open.
     */
    private void handleRemoveAttendeeFromWaitingRoom(AttendeeInfo userInfo) {
        if (mGuestPresenter == null || userInfo == null) {
            return;
        }
        showBaseDialog(String.format(
                        Utils.getResContext().getString(R.string.hwmconf_waiting_room_remove_placeholder_from_waiting_room),
                        userInfo.getName()),
                Utils.getResContext().getString(R.string.hwmconf_waiting_room_no),
                (dialog, button, which) -> {
                    dialog.dismiss();
                    Foundation.getUTHandle().addUTUiUserClick("Participant", "item_remove_cancel", null);
                },
                Utils.getResContext().getString(R.string.hwmconf_waiting_room_remove_dialog_yes),
                (dialog, button, which) -> {
                    dialog.dismiss();
                    if (mGuestPresenter != null) {
                        mGuestPresenter.removeAttendeeFromWaitingRoom(userInfo.getUserId());
                    }
                    Foundation.getUTHandle().addUTUiUserClick("Participant", "item_remove_confirm", null);
                });
    }

    /**
     * Direct admit from the row button, with no confirmation. The click event is logged even if
     * nothing was sent.
     */
    @Override
    public void onAdmitClicked(AttendeeInfo userInfo) {
        if (mGuestPresenter != null && userInfo != null) {
            mGuestPresenter.moveAttendeeFromWaitingRoomToMeeting(userInfo.getUserId());
        }
        Foundation.getUTHandle().addUTUiUserClick("Participant", "admit", null);
    }

    /**
     * Confirms before admitting everyone. The "admit_all" event is logged when the dialog opens,
     * before the user chooses.
     */
    @Override
    public void onAdmitAllClicked() {
        showBaseDialog(
                Utils.getResContext().getString(R.string.hwmconf_waiting_room_admit_all_guests_in_waiting_room_to_meeting),
                Utils.getResContext().getString(R.string.hwmconf_waiting_room_no),
                (dialog, button, which) -> {
                    dialog.dismiss();
                    Foundation.getUTHandle().addUTUiUserClick("Participant", "admit_all_cancel", null);
                },
                Utils.getResContext().getString(R.string.hwmconf_waiting_room_admit_dialog_yes),
                (dialog, button, which) -> {
                    dialog.dismiss();
                    if (mGuestPresenter != null) {
                        mGuestPresenter.moveAllAttendeeFromWaitingRoomToMeeting();
                    }
                    Foundation.getUTHandle().addUTUiUserClick("Participant", "admit_all_confirm", null);
                });
        Foundation.getUTHandle().addUTUiUserClick("Participant", "admit_all", null);
    }

    /**
     * One-item sheet offering "remove all". The click event is logged even when no sheet can be
     * shown because the activity is unavailable.
     */
    @Override
    public void onInWaitingRoomMoreClicked() {
        if (getActivity() != null && !getActivity().isFinishing()) { // 底部弹出说明窗
            PopWindowItem removeAllItem = new PopWindowItem(getActivity(),
                    Utils.getResContext().getString(R.string.hwmconf_waiting_room_remove_all));
            removeAllItem.setTextColor(R.color.hwmconf_color_normal_seven);
            List<PopWindowItem> itemList = new ArrayList<>();
            itemList.add(removeAllItem);
            new PopupWindowBuilder(getActivity())
                    .setItemList(itemList)
                    .setPopupWindowItemCallBack((item, position) -> {
                        if (position == 0) {
                            handleRemoveAllFromWaitingRoom();
                        }
                    })
                    .setmWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setmHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setHasHeadLayout(true)
                    .setHeadStr(Utils.getResContext().getString(R.string.hwmconf_more))
                    .setHasRootLayout(true)
                    .setOutsideDark(true)
                    .showAtLocation(mParentView, Gravity.BOTTOM, 0 , 0);
        }
        Foundation.getUTHandle().addUTUiUserClick("Participant", "waiting_list_more", null);
    }

    /**
     * Shows the confirmation only while a presenter exists, and the presenter is checked again on
     * confirm. The "remove_all" event is logged either way.
     */
    private void handleRemoveAllFromWaitingRoom() {
        if (mGuestPresenter != null) {
            showBaseDialog(
                    Utils.getResContext().getString(R.string.hwmconf_waiting_room_remove_all_guests_from_waiting_room),
                    Utils.getResContext().getString(R.string.hwmconf_waiting_room_no),
                    (dialog, button, which) -> {
                        dialog.dismiss();
                        Foundation.getUTHandle().addUTUiUserClick("Participant", "remove_all_cancel", null);
                    },
                    Utils.getResContext().getString(R.string.hwmconf_waiting_room_remove_all_dialog_yes),
                    (dialog, button, which) -> {
                        dialog.dismiss();
                        if (mGuestPresenter != null) {
                            mGuestPresenter.removeAllAttendeeFromWaitingRoom();
                        }
                        Foundation.getUTHandle().addUTUiUserClick("Participant", "remove_all_confirm", null);
                    });
        }
        Foundation.getUTHandle().addUTUiUserClick("Participant", "remove_all", null);
    }

    /**
     * Expands the waiting-room header before filtering, so waiting attendees that match the
     * keyword are not hidden inside a collapsed group.
     */
    @Override
    public void searchParticipant(String keyWord) {
        ParticipantAdapter.AttendeeFilter adapterFilter = mParticipantAdapter.getFilter();
        adapterFilter.setExpandAttendeeInWaitingHeader(true);
        adapterFilter.filter(keyWord);
    }

    /**
     * Runs on the calling thread, unlike updateAttendee. A null list is treated as empty, which
     * sets the waiting count to 0 and clears the adapter's waiting-room section.
     */
    @Override
    public void updateAttendeeInWaitingRoom(List<AttendeeInfo> attendeeInfoList) {
        if (attendeeInfoList == null) {
            HCLog.i(TAG, "updateAttendeeInWaitingRoom attendeeInfoList == null");
            attendeeInfoList = new ArrayList<>();
        }
        // Stored so the next updateAttendee call can use it for the combined title count.
        attendeesInWaitingRoomCount = attendeeInfoList.size();
        if (getActivity() instanceof ParticipantActivity) {
            ((ParticipantActivity)getActivity()).setNavigationBarTitle(
                    String.format(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_participant_num_only_online),
                            attendeesInMeetingCount + attendeesInWaitingRoomCount));
        }
        if (mParticipantAdapter != null) {
            mParticipantAdapter.updateAttendeeInWaitingRoom(attendeeInfoList);
        }
    }
}
