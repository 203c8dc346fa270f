/*
 * AudioCall is a LinearLayout that inflates the audio-call screen, looks up its child views once
 * in init, and fills the bottom toolbar with buttons built from the menu proxy held by ConfUI.
 * Callers then drive the screen through setters that show, hide, enable or restyle views; most
 * toolbar setters look their button up by id on every call, so they do nothing when that button is
 * not currently in the container. Clicks on the fixed views and on every built toolbar button
 * arrive at onClick, which forwards known ids to the listener and passes any other IConfMenu view
 * to ConfUI's custom menu listener. isSelfMute, written by updateMicBtn, decides whether
 * updateMicImage may animate the mic level.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmcommonui.ui.drawable.CircleHeaderDefaultDrawable;
import com.huawei.hwmcommonui.utils.TextViewUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ParticipantMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.OnMenuItemClickListener;
import com.huawei.hwmconf.presentation.view.drawable.MicImageDrawable;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.ConfRole;

import java.util.List;

public class AudioCall extends LinearLayout implements View.OnClickListener {
    /**
     * Receives the click callbacks; it is null until setListener is called, and while it is null
     * onClick drops every click, custom menu items included.
     */
    ConfToolbarListener mListener;

    ImageView mExitBtn;

    /**
     * Root of the inflated call layout, added as a child of this view in init.
     */
    View mContextView;

    private View mBottomBackgroundView;

    private TextView mAudioCallDesc;

    private TextView mAudioCallTitle;

    private ImageView mAudioCallAvatar;

    /**
     * Holds the toolbar buttons built by addMenu; transInviteToParticipantMenu, hideCTDMenu and
     * reloadMenu edit its children directly and use it without a null check, so the layout must
     * contain this id.
     */
    private ConfToolbarLayout mConfMenuContainer;

    private RelativeLayout mConfAudioCallToolBar;

    private LinearLayout mConfCtdHint;

    private TextView mConfCtdNumberHint;

    private View mLeaveBtn;

    private ImageView mQosImg;

    private TextView mIdtitle;

    private ImageView mLockImage;

    private RelativeLayout encryptCall;

    private TextView infoEncryptView;

    /**
     * Built in a field initializer, which runs after the super constructor, so getContext() is
     * already set; one instance is reused by updateMicImage, so each level update changes the same
     * drawable.
     */
    private MicImageDrawable micImageDrawable = new MicImageDrawable(getContext(), 0);

    /**
     * Starts as muted, so updateMicImage does nothing until updateMicBtn(false) has been called.
     */
    private boolean isSelfMute = true;

    /**
     * Each of the four constructors calls init after super, so the view tree and the toolbar exist
     * however the view is created.
     */
    public AudioCall(Context context) {
        super(context);
        init(context);
    }

    public AudioCall(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public AudioCall(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    public AudioCall(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        init(context);
    }

    public void setListener(ConfToolbarListener listener) {
        mListener = listener;
    }

    void init(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as parent but without attaching lets the layout params from the XML
        // apply, and the explicit addView then attaches it; the findViewById calls below only work
        // after this.
        mContextView = inflater.inflate(R.layout.hwmconf_audio_call_layout, this, false);
        addView(mContextView);

        LinearLayout toolBarStatusLayout = findViewById(R.id.conf_audio_status_bar_layout);
        if(null != toolBarStatusLayout) {
            // The status-bar spacer is given the system status bar height so the call content
            // starts below it.
            ViewGroup.LayoutParams linearParams = toolBarStatusLayout.getLayoutParams();
            if (linearParams != null) {
                linearParams.height = LayoutUtil.getStatusBarHeight(Utils.getApp());
                toolBarStatusLayout.setLayoutParams(linearParams);
            }
        }
        View exitLayout = findViewById(R.id.btn_audio_exit_layout);
        if(null != exitLayout){
            exitLayout.setOnClickListener(this);
        }

        mExitBtn = findViewById(R.id.btn_audio_exit);
        mBottomBackgroundView = findViewById(R.id.conf_bottom_background);

        mAudioCallAvatar = findViewById(R.id.hwmconf_audio_head_avatar);
        mAudioCallTitle = findViewById(R.id.conf_audio_title);
        mAudioCallDesc = findViewById(R.id.conf_audio_desc);
        mLeaveBtn = findViewById(R.id.conf_hang_up_btn);
        mConfMenuContainer = findViewById(R.id.bottom_tool_bar);
        // Must run after mConfMenuContainer is found; true selects the call-audio toolbar handle
        // of the menu proxy.
        addMenu(true);

        mConfAudioCallToolBar = findViewById(R.id.conf_audio_call_toolbar);
        mConfCtdHint = findViewById(R.id.conf_ctd_hint);
        mConfCtdNumberHint = findViewById(R.id.conf_ctd_number_hint);

        mQosImg = findViewById(R.id.conf_audio_signal_image);
        mIdtitle = findViewById(R.id.conf_audio_title_id);
        mLockImage = findViewById(R.id.conf_audio_title_lock);

        // 0 equals View.VISIBLE, so a conference that is already locked shows the lock icon and
        // the locked participant icon right away.
        if(ConfUIConfig.getInstance().isConfLocked()){
            updateLockImage(0);
        }

        if (null != mQosImg) {
            mQosImg.setOnClickListener(this);
        }
        encryptCall = findViewById(R.id.conf_audio_call_encryptinfo);
        infoEncryptView = findViewById(R.id.conf_encryption_desc);
        if (null != mLeaveBtn) {
            mLeaveBtn.setOnClickListener(this);
        }
        // These two hides run after addMenu, so the trans-video and invite buttons stay hidden
        // even when the menu list contains them, until a caller shows them again through their
        // setters.
        ConfToolbarButton transVideoBtn = findViewById(R.id.hwmconf_menu_trans_video);
        if(transVideoBtn != null){
            transVideoBtn.setVisibility(GONE);
        }
        setInviteBtnVisibility(GONE);
    }

    /**
     * Gives the button the menu's id so onClick can dispatch on it, with wrap-content FrameLayout
     * params and focus enabled.
     */
    private ConfToolbarButton buildToolBarBtn(int id, int resIcon, int txtId)
    {
        ConfToolbarButton btn = new ConfToolbarButton(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        btn.setLayoutParams(lp);
        btn.setFocusable(true);
        btn.setId(id);
        btn.setImageResource(resIcon);
        btn.setText(txtId);
        return btn;
    }

    /**
     * 通话设置标题
     * @param title
     */
    public void setAudioCallTitle(String title) {
        // A null or empty title returns early, keeping the previous title and avatar.
        if(mAudioCallTitle == null || TextUtils.isEmpty(title)){
            return;
        }
        mAudioCallTitle.setText(title);
        // The avatar is drawn from the same title, then the title text is ellipsized with emoji
        // handling.
        initAvatar(title);
        TextViewUtil.ellipsizeEmoji(mAudioCallTitle,title);
    }

    public void setShareBtnVisibility(int visibility) {
        // When TupConfig reports screen share is not needed, any visibility request is ignored.
        if(!TupConfig.isNeedScreenShare()){
            return;
        }
        ConfToolbarButton shareBtn = findViewById(R.id.hwmconf_inmeeting_share_screen);
        if(shareBtn != null){
            shareBtn.setVisibility(visibility);
        }
    }

    /**
     * 切换视频
     * @param visibility
     */
    public void setTransVideoBtnVisibility(int visibility){
        ConfToolbarButton transVideoBtn = findViewById(R.id.hwmconf_menu_trans_video);
        if(transVideoBtn != null){
            transVideoBtn.setVisibility(visibility);
        }
    }

    /**
     * 邀请
     * @param visibility
     */
    public void setInviteBtnVisibility(int visibility){
        ConfToolbarButton menuInvite = findViewById(R.id.hwmconf_menu_invite);
        if(menuInvite != null){
            menuInvite.setVisibility(visibility);
        }
    }

    /**
     * 修改分享按钮是否可用
     * @param enable
     */
    public void setShareBtnEnable(boolean enable){
        ConfToolbarButton shareBtn = findViewById(R.id.hwmconf_inmeeting_share_screen);
        if(shareBtn != null){
            shareBtn.setEnabled(enable);
        }
    }

    /**
     * 会议锁定后或取消锁定时刷新分享按钮
     */
    public void setShareLockStatus(boolean isLocked) {
        ConfToolbarButton shareBtn = findViewById(R.id.hwmconf_inmeeting_share_screen);
        if (shareBtn == null) {
            return;
        }
        // The locked share icon is shown only when the conference is locked and self is neither
        // host nor cohost; for example isLocked true with ROLE_HOST still gets the normal share
        // icon.
        ConfRole selfRole = SDK.getConfStateApi().getSelfRole();
        boolean isHostOrCohost = (selfRole == ConfRole.ROLE_COHOST || selfRole == ConfRole.ROLE_HOST) ? true : false;
        shareBtn.setImageResource(!isLocked || isHostOrCohost ?R.drawable.hwmconf_toolbar_btn_share
            :R.drawable.hwmconf_toolbar_btn_sharing_locked);
        // The label is always reset to the plain share text, replacing a stop-share label set
        // earlier by updateShareBtn.
        shareBtn.setText(com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_share_str);
    }

    /**
     * 分享开关
     * @param isStartShare
     */
    public void updateShareBtn(boolean isStartShare) {
        ConfToolbarButton shareBtn = findViewById(R.id.hwmconf_inmeeting_share_screen);
        if (shareBtn == null) {
            return;
        }

        // true switches icon and label to the sharing and stop-share pair; false restores the
        // normal share pair.
        if (isStartShare) {
            shareBtn.setImageResource(R.drawable.hwmconf_toolbar_btn_sharing);
            shareBtn.setText(com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_stop_share_str);
        } else {
            shareBtn.setImageResource(R.drawable.hwmconf_toolbar_btn_share);
            shareBtn.setText(com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_share_str);
        }
    }

    /**
     * Takes a visibility value; only View.VISIBLE counts as locked, so both INVISIBLE and GONE
     * restore the normal participant icon.
     */
    public void updateLockImage(int visible){
        setLockImageVisibility(visible);
        // 更新参会人按钮
        boolean isConfLocked = (visible == View.VISIBLE) ? true : false;
        updateParticipantBtn(isConfLocked);

    }

    private void updateParticipantBtn(boolean isConfLocked){
        ConfToolbarButton participantBtn = findViewById(R.id.hwmconf_inmeeting_participants_btn);
        if(participantBtn != null){
            participantBtn.setImageResource(isConfLocked ? R.drawable.hwmconf_toolbar_btn_participan_lock
                : R.drawable.hwmconf_toolbar_btn_participant);
        }
    }


    /**
     * 通话状态
     * @param text
     */
    public void setAudioCallDesc(String text) {
        if(mAudioCallDesc == null || TextUtils.isEmpty(text)){
            return;
        }
        // The result reads as the fixed in-calling string, a space, then the given text; a null or
        // empty text keeps the previous description.
        text = String.format("%s %s", Utils.getResContext().getString(R.string.hwmconf_in_calling_fixed), text);
        mAudioCallDesc.setText(text);
    }

    /**
     * 通话状态
     * @param text
     */
    public void setAudioCallDesc(int text) {
        if(mAudioCallDesc != null) {
            // Takes a string resource id and shows its text after a single leading space, with no
            // fixed prefix.
            mAudioCallDesc.setText(" " + Utils.getResContext().getString(text));
        }
    }

    /**
     * 音频会议退出按钮
     * @param visibility
     */
    public void setExitBtnVisibility(int visibility){
        if(mExitBtn != null) {
            mExitBtn.setVisibility(visibility);
        }

    }

    /**
     * 通话状态
     * @param visibility
     */
    public void setAudioCallDescVisibility(int visibility){
        if(mAudioCallDesc != null){
            mAudioCallDesc.setVisibility(visibility);
        }
    }

    /**
     * 网络质量提示标识
     * @param visibility
     */
    public void setQosImgVisibility(int visibility){
        if(mQosImg != null){
            mQosImg.setVisibility(visibility);
        }
    }
    /**
     * 底部工具栏布局
     * @param visibility
     */
    public void setConfAudioCallToolBarVisibility(int visibility){
        if(mConfAudioCallToolBar != null){
            mConfAudioCallToolBar.setVisibility(visibility);
        }

    }

    public void setLeaveBtnVisibility(int visibility){
        if(mLeaveBtn != null){
            mLeaveBtn.setVisibility(visibility);
        }
    }

    /**
     * CTD提示
     * @param visibility
     */
    public void setConfCtdHintVisibility(int visibility){
        if(mConfCtdHint != null) {
            mConfCtdHint.setVisibility(visibility);
        }
    }

    /**
     * 会议锁定
     * @param visibility
     */
    private void setLockImageVisibility(int visibility){
        if(mLockImage != null){
            mLockImage.setVisibility(visibility);
        }
    }

    /**
     * 设置CTD号码提示
     * @param confCtdNumber
     */
    public void setConfCtdNumberHint(String confCtdNumber) {
        if (mConfCtdNumberHint != null){
            // The number is inserted into the CTD hint resource string through String.format.
            mConfCtdNumberHint.setText(String.format(Utils.getResContext()
                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_ctd_number_hint), confCtdNumber));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        // Only asks the bottom background to lay itself out again after a configuration change.
        if(mBottomBackgroundView != null){
            mBottomBackgroundView.requestLayout();
        }

    }

    /**
     * 网络信号图标
     * @param signalState
     */
    public void updateSignalImg(int signalState){
        // States 0 to 4 map to one to five bars, for example 2 gives three bars; any other value,
        // negatives included, keeps the five-bar default.
        int SignalImgRes = R.drawable.hwmconf_topbar_img_signal_five;
        if(signalState == 0){
            SignalImgRes = R.drawable.hwmconf_topbar_img_signal_one;
        } else if(signalState == 1){
            SignalImgRes = R.drawable.hwmconf_topbar_img_signal_two;
        } else if(signalState == 2){
            SignalImgRes = R.drawable.hwmconf_topbar_img_signal_three;
        } else if(signalState == 3){
            SignalImgRes = R.drawable.hwmconf_topbar_img_signal_four;
        } else if(signalState == 4){
            SignalImgRes = R.drawable.hwmconf_topbar_img_signal_five;
        }
        if(mQosImg!= null){
            mQosImg.setImageDrawable(getResources().getDrawable(SignalImgRes));
        }
    }

    /**
     * Does nothing while muted; once unmuted, each call puts the shared level drawable on the mic
     * button and then sets its level, replacing the static voice icon set by updateMicBtn.
     */
    public void updateMicImage(int level){
        ConfToolbarButton mic = findViewById(R.id.hwmconf_inmeeting_mic_btn);
        if(mic != null && !isSelfMute){
            if (micImageDrawable != null) {
                mic.setImageDrawable(micImageDrawable);
                micImageDrawable.setCurrentLevel(level);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The id is checked only after this guard, so without a listener no click has any effect.
        if (mListener == null) {
            return;
        }
        if (id == R.id.conf_hang_up_btn) {
            mListener.onClickLeave();
        } else if (id == R.id.hwmconf_inmeeting_share_screen) {
            mListener.onClickShare();
        } else if (id == R.id.hwmconf_inmeeting_participants_btn) {
            mListener.onClickParticipant();
        } else if (id == R.id.hwmconf_menu_invite) {
            mListener.onClickInvite();
        } else if (id == R.id.hwmconf_inmeeting_mic_btn) {
            mListener.onClickMic();
        } else if (id == R.id.hwmconf_menu_trans_video) {
            mListener.onClickTransVideo();
        } else if (id == R.id.hwmconf_inmeeting_speaker_btn) {
            mListener.onClickSpeaker();
        } else if (id == R.id.conf_audio_signal_image) {
            mListener.onClickQos();
        } else if (id == R.id.btn_audio_exit_layout) {
            mListener.onClickExit();
        } else {
            // Any id not listed above is treated as a custom menu item: a ConfInfo is built from
            // the current meeting info and the view is handed to ConfUI's listener, but only if
            // that listener exists and the view implements IConfMenu.
            ConfInfo conf = ConfInfo.newInstance(SDK.getConfStateApi().getMeetingInfo());
            OnMenuItemClickListener menuItemClickListener = ConfUI.getOnMenuItemClickListener();
            if (menuItemClickListener != null && view instanceof IConfMenu) {
                menuItemClickListener.onCustomMenuItemClick((IConfMenu) view, conf);
            }
        }
    }

    public void updateSpeakerBtn(final AudioRouteType audioRouteType) {
        ConfToolbarButton speaker = findViewById(R.id.hwmconf_inmeeting_speaker_btn);
        // The route is compared with ==, so a null route is neither speaker nor bluetooth and
        // falls to earpiece, like every other route.
        boolean isSpeakerOn = audioRouteType == AudioRouteType.AUDIO_ROUTE_SPEAK;
        boolean isBluetoothOn = audioRouteType == AudioRouteType.AUDIO_ROUTE_BLUETOOTH;
        if (speaker != null) {
            speaker.setImageResource(isSpeakerOn ? R.drawable.hwmconf_topbar_btn_speaker
                : isBluetoothOn ? R.drawable.hwmconf_topbar_btn_bluetooth
                    : R.drawable.hwmconf_topbar_btn_earpiece);
            speaker.setText(isSpeakerOn ? com.huawei.cloudlink.permission.R.string.hwmconf_speaker
                : isBluetoothOn ? com.huawei.cloudlink.permission.R.string.hwmconf_bluetooth
                    : com.huawei.cloudlink.permission.R.string.hwmconf_earpiece);
            // Content descriptions are fixed English words matching the three cases above.
            speaker.setImageContentDescription(isSpeakerOn ? "speaker"
                : isBluetoothOn ? "bluetooth" : "earpiece");
        }
    }

    /**
     * 显示语音通话加密信息
     * @param infoText 通话加密信息
     */
    public void showEncryptCallInfo(String infoText) {
        if (encryptCall == null) {
            return;
        }
        // infoText must be non-null because equals is called on it; an empty string hides the
        // encryption block and any other text shows it, and the text is set in both cases.
        if (infoText.equals("")) {
            encryptCall.setVisibility(View.GONE);
        } else {
            encryptCall.setVisibility(View.VISIBLE);
        }
        if (infoEncryptView != null) {
            infoEncryptView.setText(infoText);
        }
    }

    /**
     * 音频会议界面麦克风按钮
     * @param isSelfMute
     */
    public void updateMicBtn(final boolean isSelfMute) {
        ConfToolbarButton mic = findViewById(R.id.hwmconf_inmeeting_mic_btn);
        // The mute state is stored before the button lookup, so updateMicImage follows it even
        // when the mic button is absent.
        this.isSelfMute = isSelfMute;
        if (mic != null) {
            mic.setImageResource(isSelfMute ? R.drawable.hwmconf_toolbar_btn_mic_mute
                : R.drawable.hwmconf_toolbar_btn_mic_voice_0);
            mic.setImageContentDescription(isSelfMute ? "mute" : "unMute");
        }
    }

    /**
     * 参会人列表
     * @param visibility
     */
    public void setParticipantBtnVisibility(int visibility) {
        ConfToolbarButton participantBtn = findViewById(R.id.hwmconf_inmeeting_participants_btn);
        if(participantBtn != null){
            participantBtn.setVisibility(visibility);
        }
    }

    public void setParticipantBtnImg(int res) {
        ConfToolbarButton participantBtn = findViewById(R.id.hwmconf_inmeeting_participants_btn);
        if(participantBtn != null){
            participantBtn.setImageResource(res);
        }
    }

    public void setParticipantBtnText(String text) {
        ConfToolbarButton participantBtn = findViewById(R.id.hwmconf_inmeeting_participants_btn);
        if(participantBtn != null){
            participantBtn.setText(text);
        }
    }

    public void setAudioConfId(String confId) {

        // An empty id keeps the previous text; mIdtitle is used without a null check, so the
        // layout must contain that view.
        if(!TextUtils.isEmpty(confId)){
            mIdtitle.setText(String.format(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_tool_bar_conf_id),
                StringUtil.formatConfId(confId)));
        }
    }

    public void setMicBtnEnable(boolean enable) {
        ConfToolbarButton mic = findViewById(R.id.hwmconf_inmeeting_mic_btn);
        if(mic != null){
            mic.setEnabled(enable);
        }
    }

    public void transInviteToParticipantMenu()
    {
        // childCount is read once, which stays correct because a match is removed and a new button
        // is added at the same index, leaving the count unchanged.
        int childCount = mConfMenuContainer.getChildCount();
        ConfToolbarButton inviteBtn = findViewById(R.id.hwmconf_menu_invite);
        // 用参会人按钮替换邀请按钮
        for (int i = 0; i < childCount; i++)
        {
            // The participant button takes the invite button's position; if the invite button is
            // not in the container nothing changes.
            if (inviteBtn == mConfMenuContainer.getChildAt(i))
            {
                mConfMenuContainer.removeViewAt(i);
                IConfMenu menu = new ParticipantMenu();
                ConfToolbarButton btn = buildToolBarBtn(menu.getId(), menu.getImage(), menu.getTextRes());
                btn.setOnClickListener(this);
                btn.setClickable(true);
                mConfMenuContainer.addView(btn, i);
            }
        }
    }

    public void hideCTDMenu() {
        // 移除切换视频、邀请和分享按钮
        int childCount = mConfMenuContainer.getChildCount();
        ConfToolbarButton transVideoBtn = findViewById(R.id.hwmconf_menu_trans_video);
        ConfToolbarButton inviteBtn = findViewById(R.id.hwmconf_menu_invite);
        ConfToolbarButton shareBtn = findViewById(R.id.hwmconf_inmeeting_share_screen);
        // Walking from the last index down means removeViewAt never shifts a child that is still
        // to be visited; for children share, invite, mic, index 1 then index 0 are removed and mic
        // stays.
        for (int i = childCount - 1; i >= 0; i--)
        {
            View childAt = mConfMenuContainer.getChildAt(i);
            if (transVideoBtn == childAt
                ||inviteBtn == childAt
                || shareBtn == childAt) {
                mConfMenuContainer.removeViewAt(i);
            }
        }
    }

    public void reloadMenu()
    {
        // Clears every toolbar button and rebuilds with false, meaning the proxy's general menu
        // list instead of the call-audio handle; the hides done in init are not repeated here.
        mConfMenuContainer.removeAllViews();
        addMenu(false);
    }

    private void addMenu(boolean isAllowTransVideo)
    {
        // With no proxy, or a null or empty list, the container is left as it is.
        if (ConfUI.getToolBarMenuProxy() != null)
        {
            List<IConfMenu> list = isAllowTransVideo ? ConfUI.getToolBarMenuProxy()
                .getCallAudioToolbarHandle()
                .buildMenuItems() : ConfUI.getToolBarMenuProxy().buildMenuItems();
            if (list != null && list.size() > 0)
            {
                for (IConfMenu menu : list)
                {
                    ConfToolbarButton btn = buildToolBarBtn(menu.getId(), menu.getImage(), menu.getTextRes());
                    // Every built button routes its clicks back to onClick, which dispatches on
                    // the id taken from the menu.
                    btn.setOnClickListener(this);
                    btn.setClickable(true);
                    mConfMenuContainer.addView(btn);
                }
            }
        }
    }

    private void initAvatar(String showName) {
        if (TextUtils.isEmpty(showName)) {
            return;
        }
        // The name is turned into pinyin with an empty separator, and both forms go to the default
        // circle drawable; mAudioCallAvatar is used without a null check.
        String pinYinName = Pinyin.toPinyin(showName, "");
        CircleHeaderDefaultDrawable defaultDrawable;
        defaultDrawable = new CircleHeaderDefaultDrawable(getContext(), pinYinName, showName);
        mAudioCallAvatar.setImageDrawable(defaultDrawable);
    }
}
