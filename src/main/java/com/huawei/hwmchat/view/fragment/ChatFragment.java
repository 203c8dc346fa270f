/*
 * Conference chat screen that shows the message list, a text input and a send button, and serves
 * as the ChatView for a ChatPresenter created in onCreate. onCreateView inflates and wires the
 * list, the bottom input area and the under area once, then tells the presenter, which drives the
 * screen through the ChatView methods. onClick and onDestroy pass their work to clickView and
 * destroyFragment through closures handed to UiHook, using join-point descriptors built once in
 * the static initializer. Keyboard listeners keep isSoftBoardShow current, and the shared touch
 * listener reads it to hide the keyboard when the list is tapped.
 */
package com.huawei.hwmchat.view.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.hwmbiz.setting.api.impl.UsgConfigImpl;
import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmchat.presenter.ChatPresenter;
import com.huawei.hwmchat.util.SoftBoardModeC;
import com.huawei.hwmchat.util.SoftBoardUtil;
import com.huawei.hwmchat.util.SoftInputUtil;
import com.huawei.hwmchat.view.ChatView;
import com.huawei.hwmchat.view.activity.ConfMsgActivity;
import com.huawei.hwmchat.view.adapter.ChatAdapter;
import com.huawei.hwmchat.view.adapter.ChatAdapterListener;
import com.huawei.hwmchat.view.widget.ForbidShareActionMode;
import com.huawei.hwmchat.view.widget.OnSoftBoardGLListener;
import com.huawei.hwmchat.view.widget.PopupWindowList;
import com.huawei.hwmchat.view.widget.SpanPasteEditText;
import com.huawei.hwmchat.view.widget.pulltorefresh.SoftDownListView;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmcommonui.utils.KeyboardListener;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChatFragment extends Fragment implements ChatView, View.OnClickListener {

    private static final String TAG = ChatFragment.class.getSimpleName();

    /**
     * Static descriptor of the onDestroy execution, filled by initJoinPoints; onDestroy combines
     * it with this instance into the JoinPoint for each call.
     */
    private static JoinPoint.StaticPart onDestroyStaticPart;

    /**
     * Static descriptor of the onClick execution, including its View parameter; onClick pairs it
     * with this instance and the clicked view.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        // Has to run before any instance handles a click or destroy, because onClick and onDestroy
        // read the descriptors it fills.
        initJoinPoints();
    }

    // 显示聊天内容的lv
    protected SoftDownListView mChatContentLv;

    // 适配器
    protected ChatAdapter mChatAdapter;

    /**
     * Set by onConfigurationChanged so that handleOnSizeChange skips exactly the next list size
     * change, then cleared there.
     */
    protected boolean isConfigureChanged;

    // 以编程方式导入fragment layout
    private View mParentView;

    /**
     * Created in onCreate through setPresenter and set to null in destroyFragment; every use
     * checks for null, so presenter calls after destroy are dropped.
     */
    private ChatPresenter mChatPresenter;

    // 输入文字edittext
    private SpanPasteEditText mInputEt;

    // 发送按钮
    private TextView mSendTxtBtn;

    // 展开消息界面的底部空白区域
    private View mSpaceView;

    /**
     * Found in onCreateView; setQueryRtmMessageVisibility and setQueryRtmMessageText use it
     * without a null check, so they need the view to have been created.
     */
    private LinearLayout mQueryRtmMessageLayout;

    // 限制文字的最大字数
    private int maxWordCount = 3000;

    // 软键盘高度
    private int mSoftBoardHeight;

    // 软键盘状态
    private boolean isSoftBoardShow = false;

    // 软键盘监听器
    private OnSoftBoardGLListener onSoftBoardGLListener;

    // 软键盘模式控制
    private SoftBoardModeC softBoardModeC;

    // 属性列表popup
    private PopupWindowList mPopupWindowList = null;

    // 底边操作区域view
    private ViewGroup underArea;

    // 上一个firstVisibleItem
    private int mOldFirstVisibleItem = 0;

    /**
     * Shared by the list and adapter touch callbacks: a finger lift while the keyboard is shown
     * hides it. Returning false leaves the event to the view's own handling, so scrolling and item
     * taps still work.
     */
    private View.OnTouchListener disappearListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (isSoftBoardShow && event.getAction() == MotionEvent.ACTION_UP) {
                hideSoftBoard();
            }
            return false;
        }
    };

    /**
     * Builds the descriptors with method signatures for the public onDestroy() and onClick(View),
     * so the hook receives them as executions of those methods.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ChatFragment.java", ChatFragment.class);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.huawei.hwmchat.view.fragment.ChatFragment", "", "", "",
                "void"), 165);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.huawei.hwmchat.view.fragment.ChatFragment",
                "android.view.View", "view", "", "void"), 175);
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this one only logs.
     */
    public ChatFragment() {
        HCLog.i(TAG, " new ChatFragment ");
    }

    /**
     * 获取对象
     *
     * @return ChatFragment
     */
    public static ChatFragment newInstance() {
        ChatFragment chatFragment = new ChatFragment();
        HCLog.i(TAG, " newInstance chatFragment " + chatFragment);
        return chatFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HCLog.i(TAG, " enter onCreate " + this);
        super.onCreate(savedInstanceState);
        // The presenter has to exist before its onCreate is forwarded; a new one is made on every
        // onCreate.
        setPresenter();
        if (mChatPresenter != null) {
            mChatPresenter.onCreate(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HCLog.i(TAG, " onCreateView " + this);
        // Views are inflated and wired only the first time; if the view is requested again for the
        // same instance, the cached mParentView is returned and the presenter's onCreateView is
        // not repeated.
        if (mParentView == null) {
            mParentView = inflater.inflate(R.layout.hwmconf_fragment_chat_layout, container, false);
            // Starting keyboard height; onSoftBoardShown replaces it with the measured height.
            mSoftBoardHeight = SoftBoardUtil.getSoftBoardHeight(getActivity());
            mQueryRtmMessageLayout = mParentView.findViewById(R.id.hwmeeting_query_rtm_message);
            // initBottomLayout has to come before initUnderLayout, because clearUnderFocus in the
            // latter focuses mInputEt, which the former looks up.
            initChatContentLayout();
            initBottomLayout();
            initUnderLayout();
            // The presenter is told only after all views exist, so it can push data at once
            // through the ChatView methods.
            if (mChatPresenter != null) {
                mChatPresenter.onCreateView();
            }
        }
        return mParentView;
    }

    /**
     * 设置Presenter
     */
    public void setPresenter() {
        HCLog.i(TAG, " setPresenter ");
        // Replaces any earlier presenter without calling that presenter's onDestroy.
        mChatPresenter = new ChatPresenter(this);
    }

    /**
     * The actual onDestroy body, reached through ChatFragment$DestroyClosure. It calls
     * Fragment.onDestroy through callSuperOnDestroy, because a static method cannot use super,
     * then destroys and drops the presenter.
     */
    static final void destroyFragment(ChatFragment fragment, JoinPoint point) {
        HCLog.i(TAG, " start onDestroy " + fragment);
        fragment.callSuperOnDestroy();
        if (fragment.mChatPresenter != null) {
            fragment.mChatPresenter.onDestroy();
            fragment.mChatPresenter = null;
        }
    }

    @Override
    public void onDestroy() {
        try {
            // The state order {fragment, point} has to match the casts in
            // ChatFragment$DestroyClosure.run.
            JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
            UiHook hook = UiHook.aspectOf();
            Object[] args = {this, point};
            hook.aroundJoinPageClosePoint(new ChatFragment$DestroyClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow never returns; writing throw in front of it only marks this path as ending.
            throw rethrow(throwable);
        }
    }

    /**
     * The actual onClick body, reached through ChatFragment$ClickClosure. It picks by view id: a
     * tap on the input field focuses it and shows the cursor, the send button sends the current
     * text, and any other id is only logged.
     */
    static final void clickView(ChatFragment fragment, View view, JoinPoint point) {
        int viewId = view.getId();
        if (viewId == R.id.et_txt_input) {
            if (fragment.mInputEt != null) {
                fragment.mInputEt.requestFocus();
                fragment.mInputEt.setCursorVisible(true);
            }
        } else if (viewId == R.id.hwmconf_confmsg_message_send) {
            fragment.onSendBtnClick();
        } else {
            HCLog.i(TAG, "onClick run else");
        }
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
            UiHook hook = UiHook.aspectOf();
            // The state order {fragment, view, point} has to match the casts in
            // ChatFragment$ClickClosure.run.
            Object[] args = {this, view, point};
            hook.aroundJoinClickPoint(new ChatFragment$ClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Marks the coming size change as caused by the configuration, and resizes the under area
        // to the keyboard height reported for the new configuration.
        isConfigureChanged = true;
        if (underArea != null) {
            ViewGroup.LayoutParams layoutParams = underArea.getLayoutParams();
            layoutParams.height = SoftBoardUtil.getSoftBoardHeight(getActivity());
            underArea.setLayoutParams(layoutParams);
        }
    }

    private void initChatContentLayout() {
        if (mParentView != null) {
            mChatContentLv = mParentView.findViewById(R.id.lvChatHistory);
            mChatContentLv.savePullLoadEnable(true);
            initChatAdapter();
        }
    }

    private void initChatAdapter() {
        mChatAdapter = new ChatAdapter(getActivity());
        mChatAdapter.setListView(mChatContentLv);
        // Forwards long presses and failure-tip taps on messages to the presenter; once it has
        // been destroyed they are ignored.
        mChatAdapter.setChatListener(new ChatAdapterListener() {
            @Override
            public void onLongClick(View v, ChatItemModel messageInfo) {
                if (mChatPresenter != null) {
                    mChatPresenter.onLongClick(v, messageInfo);
                }
            }

            @Override
            public void onFailTipClick(View v, ChatItemModel messageInfo) {
                if (mChatPresenter != null) {
                    mChatPresenter.onFailTipClick(v, messageInfo);
                }
            }
        });
        mChatContentLv.setAdapter(mChatAdapter);
        // 点击列表隐藏对应的键盘、popup
        mChatContentLv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The list is passed as the touched view; returning false lets the list keep
                // scrolling.
                disappearListener.onTouch(mChatContentLv, event);
                return false;
            }
        });
        // 设置信息列表尺寸的变化的监听器
        mChatContentLv.setOnSizeChangeListener(new SoftDownListView.OnSizeChangeListener() {
            @Override
            public void onSizeChange() {
                handleOnSizeChange();
            }
        });
        // 聊天记录滑动监听，判断是否是第一个item
        mChatContentLv.setOnXScrollListener(new SoftDownListView.OnXScrollListener() {
            @Override
            public void onXScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onXScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {
                // The color changes only on crossings: leaving the first item (0 to 3) switches to
                // the operation-area color, returning (3 to 0) switches back to white, and 3 to 5
                // changes nothing.
                if (mOldFirstVisibleItem == 0 && firstVisibleItem > 0) {
                    setNavigationBackgroundColor(R.color.hwmconf_participant_oper_area_bg);
                }
                if (mOldFirstVisibleItem > 0 && firstVisibleItem == 0) {
                    setNavigationBackgroundColor(R.color.hwmconf_white);
                }
                // Saved so that the next scroll callback can tell whether the position crossed
                // zero.
                mOldFirstVisibleItem = firstVisibleItem;
            }
        });
        // Touches the adapter reports get the same keyboard-hiding rule as touches on the list.
        mChatAdapter.setTouchListener(new ChatAdapter.TouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                disappearListener.onTouch(mChatContentLv, event);
            }
        });
    }

    private void handleOnSizeChange() {
        // After a configuration change exactly one size change is ignored; later ones, such as the
        // keyboard opening or closing, go on to scroll and recolor.
        if (isConfigureChanged) {
            isConfigureChanged = false;
            // 配置变化引起的尺寸变化直接退出
            return;
        }
        if (mChatContentLv == null) {
            return;
        }
        // 列表高度变化时滚动到底部，并延时刷新导航栏背景色
        mChatContentLv.setSelection(Integer.MAX_VALUE);
        // The color is chosen 100 ms later, once the jump has been laid out, so isLocatedAtTop
        // sees the new position: white if still at the top, for example a short list that fits,
        // otherwise the operation-area color.
        mChatContentLv.postDelayed(new Runnable() {
            @Override
            public void run() {
                setNavigationBackgroundColor(isLocatedAtTop() ? R.color.hwmconf_white : R.color
                        .hwmconf_participant_oper_area_bg);
            }
        }, 100);

    }

    private void initBottomLayout() {
        if (mParentView != null) {
            mSpaceView = mParentView.findViewById(R.id.chat_bottom_space);
            mSendTxtBtn = mParentView.findViewById(R.id.hwmconf_confmsg_message_send);
            // The send button and the input field both report clicks to onClick, which routes them
            // to clickView by id.
            mSendTxtBtn.setOnClickListener(this);
            mInputEt = mParentView.findViewById(R.id.et_txt_input);
            mInputEt.setOnClickListener(this);
            // 设置edittext可输入的最大长度，返回0时沿用默认值
            UsgConfigImpl.getInstance(Utils.getApp()).getImTextLimit().observeOn(
                    AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer imLimitText) {
                    if (null == mInputEt) {
                        return;
                    }
                    HCLog.i(TAG, " maxWordCount is " + imLimitText);
                    // A limit of 0 keeps the current value, 3000 unless set before; a limit of 500
                    // sets both the widget's message length and a LengthFilter of 500, so typed or
                    // pasted text past 500 characters is cut off.
                    maxWordCount = (imLimitText == 0) ? maxWordCount : imLimitText;
                    mInputEt.setMaxMessageLength(maxWordCount);
                    // 添加对于输入的长度限制
                    mInputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxWordCount)});
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // On error the failure is only logged and no length filter is installed.
                    HCLog.e(TAG, " ChatPresenter on error ");
                }
            });

            mInputEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable inputEditText) {
                    // Text that is only whitespace counts as empty: "   " gives 0 and disables
                    // send, while " hi " gives 4 and enables it.
                    String src = inputEditText.toString();
                    int currentCount = 0;
                    if (!TextUtils.isEmpty(src.trim())) {
                        currentCount = src.length();
                    }
                    switchSendMsgBtn(currentCount <= 0);
                }
            });
            // The bottom spacer is hidden while the keyboard is up and shown again when it goes
            // down.
            KeyboardListener.setListener(getActivity(), new KeyboardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShow(int height) {
                    mSpaceView.setVisibility(View.GONE);
                }

                @Override
                public void keyBoardHide(int height) {
                    mSpaceView.setVisibility(View.VISIBLE);
                }
            });
            mInputEt.setCustomSelectionActionModeCallback(new ForbidShareActionMode());
        }
    }

    private void initUnderLayout() {
        if (mParentView != null) {
            // 更多按钮全屏区域
            underArea = mParentView.findViewById(R.id.more_layout);
            // The under area starts at the stored keyboard height; onSoftBoardShown later sets the
            // measured one.
            ViewGroup.LayoutParams layoutParams = underArea.getLayoutParams();
            layoutParams.height = SoftBoardUtil.getSoftBoardHeight(getActivity());
            underArea.setLayoutParams(layoutParams);
            // 设置底边区域背景色
            underArea.setBackgroundColor(getResources().getColor(R.color.hwmconf_dial_title_txt_color));
            // 检测软键盘是否弹出缩放到底部区域
            onSoftBoardGLListener = new OnSoftBoardGLListener(getActivity(), new
                    OnSoftBoardGLListener.OnSoftBoardListener() {
                        @Override
                        public void onSoftBoardShown(int softBoardHeight) {
                            // Records the shown state for disappearListener, sizes the under area
                            // to the measured keyboard height but keeps it gone, and applies the
                            // resize mode again.
                            isSoftBoardShow = true;
                            ViewGroup.LayoutParams layoutParams = underArea.getLayoutParams();
                            layoutParams.height = softBoardHeight;
                            underArea.setLayoutParams(layoutParams);
                            underArea.setVisibility(View.GONE);
                            softBoardModeC.setResizeHidden();
                            // 记录最新的软键盘高度
                            if (softBoardHeight != mSoftBoardHeight) {
                                mSoftBoardHeight = softBoardHeight;
                            }
                        }

                        @Override
                        public void onSoftBoardHidden() {
                            isSoftBoardShow = false;
                        }
                    });
            underArea.getViewTreeObserver().addOnGlobalLayoutListener(onSoftBoardGLListener);
            // Created in the same call right after the layout listener is registered, before any
            // layout pass can run onSoftBoardShown, which uses it.
            softBoardModeC = new SoftBoardModeC(getActivity());
            softBoardModeC.setResizeHidden();
            // Leaves the input field visible and focused once setup ends.
            clearUnderFocus();
        }
    }

    private void showInputEt() {
        if (mInputEt != null) {
            mInputEt.setVisibility(View.VISIBLE);
            mInputEt.requestFocus();
        }
    }

    /**
     * Only makes the input field visible and focused, through showInputEt.
     */
    private void clearUnderFocus() {
        showInputEt();
    }

    @Override
    public void showSoftBoard() {
        // The keyboard is shown and hidden against mInputEt, the only text target on this screen.
        SoftInputUtil.showSoftInput(getActivity(), mInputEt);
    }

    @Override
    public void hideSoftBoard() {
        SoftInputUtil.hideSoftInput(getActivity(), mInputEt);
    }

    /**
     * 设置发送按钮的状态
     */
    @Override
    public void setSendBtnEnabled(boolean isEnabled) {
        if (mSendTxtBtn != null) {
            mSendTxtBtn.setEnabled(isEnabled);
        }
    }

    /**
     * 获取编辑框输入内容
     *
     * @return 输入内容
     */
    @Override
    public String getEditViewInput() {
        // Returns an empty string, not null, when the input field is missing.
        String message = "";
        if (mInputEt != null) {
            message = mInputEt.getText().toString();
        }
        return message;
    }

    /**
     * 设置编辑框指针位置
     */
    @Override
    public void setEditTextSelection(int position) {
        if (mInputEt != null) {
            mInputEt.setSelection(position);
        }
    }

    /**
     * 编辑框请求获取焦点
     */
    @Override
    public void requestEditTextFocus() {
        if (mInputEt != null) {
            mInputEt.requestFocus();
        }
    }

    /**
     * 当前聊天界面是否在及时聊天记录最底端
     *
     * @return true为最底端
     */
    @Override
    public boolean isLocatedAtBottom() {
        // With no adapter this returns false, while isLocatedAtTop returns true, so
        // handleOnSizeChange picks white.
        return mChatAdapter != null && mChatAdapter.isLocatedAtBottom();
    }

    /**
     * 当前聊天界面是否在及时聊天记录最顶端
     *
     * @return true为最顶端
     */
    @Override
    public boolean isLocatedAtTop() {
        return mChatAdapter == null || mChatAdapter.isLocatedAtTop();
    }

    /**
     * 显示PopW的方法
     *
     * @param anchorView             指定靠近的控件
     * @param listItem               列表内容
     * @param onItemClickListener 列表点击事件
     */
    @Override
    public void showPopupWindow(View anchorView, List<String> listItem,
            AdapterView.OnItemClickListener onItemClickListener) {
        // No popup is shown for a missing or finishing activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            HCLog.e(TAG, " showPopupWindow activity is null or activity is finishing ");
            return;
        }

        // The popup is reused until hidePopupWindow drops it; the next show then builds a new one.
        if (mPopupWindowList == null) {
            mPopupWindowList = new PopupWindowList(getActivity());
        }

        View navigationBarBack = getActivity().getWindow().getDecorView().findViewById(R.id.navigation_back_container);
        // The navigation bar height is passed only when its container is found in the window.
        if (navigationBarBack != null) {
            mPopupWindowList.setNativeBarHeight(navigationBarBack.getHeight());
        }
        mPopupWindowList.setAnchorView(anchorView);

        // 设置popWindow宽度
        mPopupWindowList.setPopupWindowWidth(LayoutUtil.dip2px(Utils.getApp(), 80));

        // 设置popWindow显示内容
        mPopupWindowList.setItemData(listItem);

        // 设置为非模态弹窗
        mPopupWindowList.setModal(false);

        // 显示弹窗
        mPopupWindowList.show();

        // 设置点击事件
        mPopupWindowList.setOnItemClickListener(onItemClickListener);
    }

    /**
     * 隐藏popUpWindow
     */
    @Override
    public void hidePopupWindow() {
        // Setting the field to null makes the next showPopupWindow build a fresh popup.
        if (mPopupWindowList != null) {
            mPopupWindowList.hide();
            mPopupWindowList = null;
        }
    }

    /**
     * 设置导航栏背景色
     *
     * @param colorID 颜色ID
     */
    @Override
    public void setNavigationBackgroundColor(int colorID) {
        HCLog.i(TAG, " setNavigationBackgroundColor: " + colorID);
        // The color is forwarded only when hosted in ConfMsgActivity; in any other activity the
        // call is only logged.
        if (getActivity() instanceof ConfMsgActivity) {
            ((ConfMsgActivity) getActivity()).setNavigationBackgroundColor(colorID);
        }
    }

    @Override
    public void setQueryRtmMessageVisibility(int visibility) {
        mQueryRtmMessageLayout.setVisibility(visibility);
    }

    @Override
    public void setQueryRtmMessageText(String note) {
        TextView tvAllRtm = mQueryRtmMessageLayout.findViewById(R.id.hwmeeting_query_rtm_message_note);
        tvAllRtm.setText(note);
    }

    /**
     * 切换发送按钮
     *
     * @param isSendBtnVisible true 时禁用发送按钮
     */
    private void switchSendMsgBtn(boolean isSendBtnVisible) {
        // true disables the button; afterTextChanged passes true when the trimmed text is empty.
        if (isSendBtnVisible) {
            mSendTxtBtn.setEnabled(false);
        } else {
            mSendTxtBtn.setEnabled(true);
        }
    }

    /**
     * 点击发送按钮事件
     */
    private void onSendBtnClick() {
        if (null == mInputEt) {
            HCLog.e(TAG, " onSendBtnClick inputEt is null ");
            return;
        }
        // The text is passed on untrimmed, and the field is not cleared here.
        String messageStr = mInputEt.getText().toString();

        if (mChatPresenter != null) {
            mChatPresenter.processMessageToSend(messageStr);
        }
    }

    /**
     * 设置聊天编辑框内容
     */
    @Override
    public void setInputText(String inputText) {
        // A null inputText is ignored, while setEditTextInput passes null on to setText.
        if (mInputEt != null && inputText != null) {
            mInputEt.setText(inputText);
        }
    }

    /**
     * 设置消息数据
     */
    @Override
    public void setMessageData(List<ChatItemModel> messageDataInfoList) {
        if (null != mChatAdapter) {
            mChatAdapter.setMessageData(messageDataInfoList);
        }
    }

    /**
     * 选中指定位置
     *
     * @param pos 选中位置
     * @param top 距顶部的偏移
     */
    @Override
    public void select(int pos, int top) {
        // The position is applied three times: right away, again through post once queued work has
        // run, and by a smooth scroll. For example, select(5, 0) posts setSelection(5) twice,
        // while select(5, 40) places item 5 at 40 px below the list top.
        setListSelection(pos, top);
        if (mChatContentLv != null) {
            mChatContentLv.post(new Runnable() {
                @Override
                public void run() {
                    setListSelection(pos, top);
                }
            });
            mChatContentLv.smoothScrollToPosition(pos);
        }
    }

    /**
     * 显示提示
     *
     * @param msg      文本内容
     * @param duration 持续时间
     * @param callback 暂未使用
     */
    @Override
    public void showToast(String msg, int duration, int callback) {
        ToastBuilder.getInstance()
                .setmContextReference(Utils.getApp())
                .setmText(msg)
                .setmDuration(duration)
                .setmGravity(-1)
                .showToast();
    }

    /**
     * 返回SoftDownListView
     */
    @Override
    public SoftDownListView getListView() {
        return mChatContentLv;
    }

    /**
     * 更新发送结果状态
     */
    @Override
    public void updateMessageStatus(Object messageInfoObj) {
        if (mChatAdapter != null) {
            mChatAdapter.updateMessageStatus(messageInfoObj);
        }
    }

    /**
     * 设置编辑框提示文字
     */
    @Override
    public void setEditTextHint(String hint) {
        if (mInputEt != null) {
            mInputEt.setHint(hint);
        }
    }

    /**
     * 设置编辑框是否可用
     */
    @Override
    public void setEditTextEnabled(boolean isEnabled) {
        if (mInputEt != null) {
            mInputEt.setEnabled(isEnabled);
        }
    }

    @Override
    public void setEditTextInput(String editText) {
        if (mInputEt != null) {
            mInputEt.setText(editText);
        }
    }

    /**
     * top <= 0 posts a plain setSelection; a positive top places the item that many pixels below
     * the list's top edge. The posted path uses mChatContentLv without a null check.
     */
    private void setListSelection(final int pos, int top) {
        if (top <= 0) {
            mChatContentLv.post(new Runnable() {
                @Override
                public void run() {
                    mChatContentLv.setSelection(pos);
                }
            });
        } else {
            setSelectionFromTop(pos, top);
        }
    }

    /**
     * Null-checked so it is a no-op before the list exists.
     */
    final void setSelectionFromTop(int pos, int top) {
        if (mChatContentLv != null) {
            mChatContentLv.setSelectionFromTop(pos, top);
        }
    }

    // 不经声明地重新抛出任意异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked at runtime, so the original Throwable, checked or not,
        // propagates unchanged.
        throw (T) thrown;
    }

    /**
     * Lets the static destroyFragment reach Fragment.onDestroy, which Android requires every
     * override to call.
     */
    private void callSuperOnDestroy() {
        super.onDestroy();
    }

}
