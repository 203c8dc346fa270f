package com.huawei.hwmconf.presentation.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.huawei.clpermission.CLPPermissionGrentListener;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupDialogItemCallBack;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowItemCallBack;
import com.huawei.hwmconf.presentation.model.CallInfoModel;
import com.huawei.hwmconf.presentation.model.GalleryVideoMode;
import com.huawei.hwmconf.presentation.model.GalleryVideoPagerEntity;
import com.huawei.hwmconf.presentation.view.fragment.BaseFragment;
import com.huawei.hwmconf.sdk.model.dataconf.entity.DataQosInfo;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.model.result.AudioStatsInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.VideoStatsInfo;
import com.huawei.hwmsdk.model.result.WaitingRoomInfo;

import java.util.List;

/**
 * 会中Activity视图层接口
 *
 */

public interface InMeetingView extends InMeetingBaseView {

    /**
     * 隐藏音频页面，显示视频页
     */
    void switchOnlyLargeVideo();

    /**
     * 切换到候会页面
     */
    void switchOnlyWaitingRoom();

    /**
     * 切换到观众候会页面
     */
    void switchOnlyAttendeeWaitingRoom();

    /**
     * 切换观众候会工具栏
     */
    void switchAttendeeWaitingRoomToolbar(boolean isWaitingRoom);

    /**
     * 切换视频页
     *
     * @param switchView VideoPageAdapter.SWITCH_* 值
     */
    void switchViewPage(int switchView);

    /**
     * 页面选中回调
     *
     * @param position 页码
     */
    void onPageSelected(int position);

    /**
     * 判断更多面板是否显示
     *
     * @return boolean
     */
    boolean isMorePopupWindowShow();

    /**
     * 视频通话任务栈回退
     */
    void moveTaskToBack();

    /**
     * 关闭当前页面
     */
    void justFinish();

    /**
     * 设置转场页接通中页面可见性
     *
     * @param visibility visibility
     */
    void setAudioCallPageVisibility(int visibility);

    /**
     * 设置转场页接通中desc
     *
     * @param desc 描述
     */
    void setAudioCallDesc(int desc);

    /**
     * 设置转场页接通中desc
     *
     * @param desc 描述
     */
    void setAudioCallDesc(String desc);

    /**
     * Shows how long the conference has run, counted from ConfUIConfig's start time.
     */
    void updateConfDuration();

    /**
     * 设置转场页接通中desc可见性
     */
    void setAudioCallDescVisibility(int visibility);

    /**
     * 设置转场页接通中title
     *
     * @param title 标题
     */
    void setAudioCallTitle(String title);

    /**
     * 转场页进入会议连接中页面可见性
     *
     * @param visibility 可见性
     */
    void setAudioConfPageVisibility(int visibility);

    /**
     * 设置转场页进入会议连接中desc
     *
     * @param desc 描述
     */
    void setAudioConfDesc(String desc);

    /**
     * 设置转场页进入会议连接中desc可见性
     */
    void setAudioConfDescVisibility(int visibility);

    /**
     * 设置转场页进入会议连接中title
     *
     * @param title 标题
     */
    void setAudioConfTitle(String title);


    /**
     * 重新加载音频页顶部菜单
     */
    void reloadAudioCallPageMenu();

    /**
     * 重新加载底部工具栏
     */
    void reloadToolbarMenu();

    /**
     * 设置转场页会议工具栏可见性
     *
     * @param visibility visibility
     */
    void setConfAudioCallToolBarVisibility(int visibility);

    /**
     * 显示呼入界面
     *
     * @param title   caller name or conference subject
     * @param desc    description line
     * @param isVideo video rather than audio ring
     * @param isCall  a call rather than a conference
     * @param isRtc   an RTC conference
     */
    void setIncomingPage(String title, String desc, boolean isVideo, boolean isCall, boolean isRtc);

    /**
     * 设置呼入页的可见性
     *
     * @param visibility visibility
     */
    void setIncomingPageVisibility(int visibility);

    /**
     * 摄像头按钮可点击态
     */
    void setCameraBtnEnable(boolean enable);

    /**
     * Sets whether the camera button is shown; the enabled state is controlled separately by
     * setCameraBtnEnable.
     */
    void setCameraBtnVisibility(int visibility);

    /**
     * 麦克风按钮可点击态
     */
    void setMicBtnEnable(boolean enable);


    /**
     * 设置扬声器按钮的可见性
     *
     * @param menuVisibility speaker menu visibility
     * @param areaVisibility speaker area visibility
     */
    void setSpeakerBtnVisibility(int menuVisibility, int areaVisibility);

    /**
     * 设置扬声器按钮的可点击性
     *
     * @param enabled enabled
     */
    void setSpeakerBtnEnable(boolean enabled);

    /**
     * 离会按钮可点击态
     */
    void setLeaveBtnEnable(boolean enable);

    /**
     * 更新离会按钮的文本
     *
     * @param text 按钮文本
     */
    void setLeaveBtnText(String text);

    /**
     * Sets whether the conference hang-up button is shown. It is separate from the leave button,
     * whose enabled state and text are set by setLeaveBtnEnable and setLeaveBtnText.
     */
    void setConfHangUpBtnVisibility(int visibility);

    /**
     * Sets whether the exit button is shown; its enabled state is set separately by
     * setExitBtnEnable.
     */
    void setExitBtnVisibility(int visibility);

    /**
     * Sets whether the exit button can be clicked, independently of whether it is shown.
     */
    void setExitBtnEnable(boolean enable);

    /**
     * 共享按钮可点击态
     */
    void setShareBtnEnable(boolean enable);

    /**
     * invite按钮可见性
     */
    void setInviteBtnVisibility(int visibility);

    /**
     * 举手按钮可点击态
     */
    void setHandsBtnEnable(boolean enable);

    /**
     * 聊天按钮可点击态
     *
     * @param enabled 可点击
     */
    void setChatBtnEnable(boolean enabled);

    /**
     * 会议工具栏可点击态
     */
    void setConfToolbarEnable(boolean enable);

    /**
     * 参会者按钮可见性
     */
    void setParticipantBtnVisibility(int visibility, boolean isOnToolbar);

    /**
     * 设置参会者按钮图标
     */
    void setParticipantBtnImg(int resId);

    /**
     * 设置参会者按钮文本
     */
    void setParticipantBtnText(String text);

    /**
     * 分享按钮可见性
     */
    void setShareBtnVisibility(int visibility);

    /**
     * Toolbar可见性
     */
    void setToolbarVisibility(int visibility);

    /**
     * 详情页可见性
     */
    void setDetailPageVisibility(int visibility);

    /**
     * 状态栏可见性
     */
    void setStatusBarVisibility(boolean isVisible);

    /**
     * 切换角色遮罩层可见性
     */
    void setSwitchRoleOverlayViewVisibility(int visibility);

    /**
     * 关闭popupWindow
     */
    void closePopWindow();

    /**
     * 设置消息小红点
     *
     * @param visibility 可见性
     */
    void showMoreRedPoint(boolean visibility);

    /**
     * 设置消息数量
     */
    void setMessageNum(int num);

    /**
     * 透传视频按钮可见性
     */
    void setTransVideoBtnVisibility(int visibility);

    /**
     * 更新通话信息
     */
    void updateCallInfo(CallInfoModel callInfo);

    /**
     * 更新会议信息
     */
    void updateConfInfo(MeetingInfo meetingInfo);

    /**
     * 详情栏是否显示
     */
    boolean isDetailBarShow();

    /**
     * Returns whether the bottom toolbar is currently shown; pairs with showOrHideToolbar.
     */
    boolean isToolbarShow();

    /**
     * Toggles the toolbar between shown and hidden, so calling it twice restores the original
     * state.
     */
    void showOrHideToolbar();

    /**
     * 会议Qos可见性
     */
    void setQosVisibility(int visibility);

    /**
     * Qos图标可见性
     */
    void setQosImgVisibility(int visibility);

    /**
     * 更新会议编解码信息
     */
    void updateDataCodecInfo(DataQosInfo dataQosInfo);

    /**
     * 更新等待会议室相关信息
     */
    void updateWaitingRoomInfo(WaitingRoomInfo waitingRoomInfo);

    /**
     * 更新等候室已经等候人数
     *
     * @param size 人数
     */
    void updateWaitingAudienceSize(int size);


    /**
     * 更新观众加入会议
     *
     * @param enable 是否可用
     */
    void updateAudienceJoinBtn(boolean enable);


    /**
     * 更新观众观看提示
     */
    void updateAudienceWatchTips(boolean isVisible, boolean isPaused);

    /**
     * 更新麦克风按钮状态
     */
    void updateMicBtn(boolean isSelfMute);

    /**
     * 更新聊天按钮
     */
    void updateChatMenuStatus(boolean isForbidChat);

    /**
     * Switches the share button between its sharing and not-sharing look; setShareLockStatus and
     * setShareBtnEnable control share state separately.
     */
    void updateShareBtn(boolean isSharing);

    /**
     * 更新signal image图标
     *
     * @param level 信号等级
     */
    void updateSignalImg(int level);

    /**
     * 更新摄像头按钮状态
     */
    void updateCameraBtn(boolean isOpenCamera);

    /**
     * 更新举手按钮状态
     */
    void updateHandsBtn(boolean isMyHandsUp);

    /**
     * 更新锁定图标可见性
     */
    void updateLockImageVisibility(int visibility);

    /**
     * 设置录制视图
     */
    void setRecordingView();


    /**
     * 开启/关闭全局重力感应监听
     *
     * @param enable         true时设备重力方向变化会旋转
     */
    void enableOrientationListener(boolean enable);

    /**
     * 设置当前屏幕方向
     */
    void setCurrentScreenOrientation();

    /**
     * 更新共享锁定状态
     *
     * @param lockShare 禁止共享
     */
    void setShareLockStatus(boolean lockShare);

    /**
     * 当前fragment
     */
    BaseFragment getCurrentFragment();

    /**
     * 获取当前显示旋转方向
     */
    int getCurrDisplayRotation();

    /**
     * 刷新页码
     * @param index int
     */
    void refreshPageIndex(int index);

    /**
     * Clears the video pages held by the pager; initViewPager or refreshViewPager supplies the new
     * page list.
     */
    void clearVideoPage();

    /**
     * Refreshes the QoS panel with per-stream video and audio statistics, passed as two separate
     * lists.
     */
    void updateQosView(List<VideoStatsInfo> videoStatsList, List<AudioStatsInfo> audioStatsList);

    /**
     * 设置屏幕方向
     */
    void setScreenOrientation(int orientation);

    /**
     * Updates the speaker button icon to match the given current audio route.
     */
    void updateSpeakerBtn(AudioRouteType currentDeviceType);

    /**
     * Shows the microphone's current voice level on its button.
     */
    void updateMicImage(final int level);

    /**
     * Returns the index of the pager page currently shown.
     */
    int getViewPageCurrentItem();

    /**
     * Moves the pager to the given page index.
     */
    void setViewPageCurrentItem(int item);

    /**
     * Returns how many pages the pager holds; valid page indices are 0 to count minus 1.
     */
    int getViewPageItemCount();

    /**
     * 清空底部tipsLayout中内容，根据Visibility入参判断是否显示该Layout
     *
     * @param visibility visibility
     */
    void updateBottomTipsLayout(boolean visibility);

    /**
     * 设置底部TIP Params
     *
     * @param text String
     * @param type int
     */
    void setBottomTipsParams(String text, int type);

    /**
     * 设置底部提示
     *
     * @param text 内容
     */
    void setBottomTipsParams(String text, int type, int maxWidth);

    /**
     * 设置底部提示
     *
     * @param content 底部提示窗内容
     */
    void setBottomTipsText(String content);

    /**
     * 设置底部tipsLayout可见性
     *
     * @param visibility visibility
     */
    void setTipsLayoutVisibility(int visibility);

    /**
     * 显示临时消息
     *
     * @param msg 消息内容
     */
    void showBubbleTips(String msg);

    /**
     * 隐藏临时消息
     */
    void hideBubbleTips();

    /**
     * CTD提示View visibility
     *
     * @param visibility visibility
     */
    void setConfCtdHintVisibility(int visibility);

    /**
     * CTD呼叫号码设置
     *
     * @param confCtdNumber confCtdNumber
     */
    void setConfCtdNumberHint(String confCtdNumber);

    /**
     * 结束CTD
     */
    void endCtd();

    /**
     * 隐藏CTD菜单
     */
    void hideCTDMenu();

    /**
     * 顯示分享加密提示
     *
     * @param hint String
     */
    void showEncryptCallInfo(String hint);

    /**
     * 視頻轉場到正常會議
     */
    void transCallToConfUI();

    /**
     * 开启距离感应监听
     */
    void configProximityMonitoring();

    /**
     * 解除距离感应监听
     */
    void unRegisterProximityMonitoring();

    /**
     * 入会方式是主持人密码弹框是否显示、隐藏
     *
     * @param isShow boolean
     */
    void setChairPasswordShowOrHide(boolean isShow);


    /**
     * 入会方式是与会者密码弹框是否显示、隐藏
     *
     * @param isShow boolean
     */
    void setGuestPasswordShowOrHide(boolean isShow);

    /**
     * 结束页面或返回主页
     */
    void finishOrGoHome();

    /**
     * Sets the interpretation tip text for the given language and the image shown beside it.
     */
    void setInterpretingTip(String text, int imageResId);

    /**
     * 显示分享Wlan等邀请环境提示框
     */
    void showInviteShareDialog(String title, String content, String qrCodeInfo,
                               ButtonParams.OnDialogButtonClick leftLis, String textBtn,
                               ButtonParams.OnDialogButtonClick rightLis);

    /**
     * 隐藏分享Wlan等邀请环境提示框
     */
    void hideInviteShareDialog();

    /**
     * 显示会中提示框
     */
    void showInMeetingTopDialog(String title, String content,
                                ButtonParams.OnDialogButtonClick leftLis, String textBtn,
                                ButtonParams.OnDialogButtonClick rightLis);

    /**
     * 隐藏会中弹窗
     */
    void hideInMeetingTopDialog();

    /**
     * 同传提示可见性
     */
    void setInterpretingTipVisibility(int visibility);

    /**
     * 页码指示可见性
     */
    void setPageIndexVisibility(int visibility);

    /**
     * ui毛玻璃效果是否开启,显示不同布局
     * @param isShow 是否开启
     */
    void maskAnimation(boolean isShow);

    /**
     * 获取当前画廊页码
     */
    int getCurrentGalleryVideoPagerNo();

    /**
     * 获取本地视频隐藏视图
     */
    public FrameLayout getLocalVideoHideView();

    /**
     * 移除本地视频隐藏视图
     */
    void removeLocalVideoHideView();

    /**
     * Marks whether a switch from a call to a conference is in progress, so other UI updates can
     * account for the switch.
     */
    void setIsDoingTransToConf(boolean isDoingTransToConf);

    /**
     * view pager初始化
     */
    void initViewPager(List<GalleryVideoPagerEntity> mViewPageList, GalleryVideoMode currentGalleryVideoMode);

    /**
     * view pager更新
     */
    void refreshViewPager(List<GalleryVideoPagerEntity> mViewPageList, GalleryVideoMode currentGalleryVideoMode);


    /**
     * 设置底部聊天提示
     *
     * @param senderName 发送者名称
     * @param content    底部提示窗内容
     */
    void setBottomChatText(String senderName, String content, boolean isMainHost, boolean isPanelist);

    /**
     * 获取指定位置的Fragment
     */
    Fragment getFragmentItem(int position);

    /**
     * 请求录屏权限
     */
    void requestScreenSharePermission();

    /**
     * 显示创建企业弹窗
     */
    void showCreateEnterpriseDialog();

    /**
     * Hides the popup dialog shown by showPopupLayout.
     */
    void setPopupDialogHidden();

    /**
     * 请求权限
     */
    void requestPermission(String permission, int requestCode, CLPPermissionGrentListener listener);

    /**
     * Starts the multi-stream scan request of the gallery page with this number.
     * @param currentPageNo
     */
    void startMultiStreamScanRequest(int currentPageNo);

    /**
     * 跳转虚拟背景
     */
    void goRouteVirtualBackgroundActivity();

    /**
     * Navigates to the in-conference messages screen.
     */
    void goRouteConfMsgActivity();

    /**
     * Navigates to the conference settings screen.
     */
    void goRouteConfSettingActivity();

    /**
     * Navigates to the feedback screen.
     */
    void goRouteFeedbackActivity();

    /**
     * Navigates to the interpretation language channel screen.
     */
    void goRouteLanguageChannelActivity();

    /**
     * Navigates to the login screen.
     */
    void goRouteLoginActivity();

    /**
     * Navigates to the network detection screen.
     */
    void goRouteNetworkDetectionActivity();

    /**
     * Navigates to the participant list screen.
     */
    void goRouteParticipantActivity();

    /**
     * Switches the audio output device.
     */
    void changeSpeaker();

    /**设置参会者菜单角标文本*/
    void setAttendeeMenuBadgeText(String tips);

    /**
     * Shows an alert whose message is placed by the given gravity.
     */
    void showAlertDialog(String message, int gravity, ButtonParams.OnDialogButtonClick listener);

    /**
     * Shows an alert with one button labelled buttonText; cancelable controls dismissal by back or
     * outside touch, and gravity positions the message.
     */
    void showAlertDialog(String message, String buttonText, boolean cancelable, int gravity,
                         ButtonParams.OnDialogButtonClick listener);

    /**
     * Shows an untitled alert with a single button listener.
     */
    void showAlertDialog(String message, boolean cancelable, ButtonParams.OnDialogButtonClick listener);

    /**
     * Redeclared from the base view so callers of this interface see it directly.
     */
    @Override
    void showBaseDialog(String title, String message, ButtonParams.OnDialogButtonClick listener);

    /**
     * Shows a two-button dialog; textBtn is the label for the right button.
     */
    @Override
    void showBaseDialog(String title, String message, ButtonParams.OnDialogButtonClick leftLis, String textBtn,
                        ButtonParams.OnDialogButtonClick rightLis);

    /**
     * Shows a single-line text input dialog with a hint.
     */
    void showEditDialog(String title, String hint, ButtonParams.OnDialogButtonClick listener);

    /**
     * Shows a password input dialog with a single listener.
     */
    void showPwdEditDialog(String title, String hint, ButtonParams.OnDialogButtonClick listener);

    /**
     * Shows a password input dialog with separate listeners for the left and right buttons.
     */
    void showPwdEditDialog(String title, String hint, ButtonParams.OnDialogButtonClick leftLis,
                           ButtonParams.OnDialogButtonClick rightLis);

    /**
     * Shows a password input dialog with an extra alterText line for alternative instructions.
     */
    void showPwdEditDialogWithAlter(String title, String hint, String alterText,
                                    ButtonParams.OnDialogButtonClick leftLis,
                                    ButtonParams.OnDialogButtonClick rightLis);

    /**
     * Shows a titled dialog with caller-supplied labels for both buttons.
     */
    void showTitleDialog(String title, String message, String leftText, ButtonParams.OnDialogButtonClick leftLis,
                         String rightText, ButtonParams.OnDialogButtonClick rightLis);

    /**
     * Shows a toast with a given duration and gravity; redeclared from the base view.
     */
    @Override
    void showToast(String content, int duration, int gravity);

    /**
     * Shows a toast with controlled line count and truncation for long text.
     */
    @Override
    void showToast(String content, int duration, int gravity, int maxLines, boolean singleLine,
                   TextUtils.TruncateAt ellipsize);

    /**
     * Shows a dialog with a checkbox labelled checkboxText, checked at first when isChecked is true.
     */
    void showCheckBoxDialog(String title, String checkboxText, boolean isChecked,
                            ButtonParams.OnDialogButtonClick listener);

    /**
     * Shows a list of items in a popup layout; item clicks go to the callback.
     */
    void showPopupLayout(List<PopWindowItem> popWindowItemList, PopupDialogItemCallBack onItemClickListener);

    /**
     * Shows the more popup window anchored to anchorView.
     */
    void showMorePopupWindow(View anchorView, List<PopWindowItem> popWindowItemList, PopupWindowItemCallBack listener);

    /**
     * 显示带勾选框的弹窗
     * @param cancelTextId cancelTextId
     * @param sureTextId sureTextId
     * @param listener listener
     */
    void showCheckBoxDialog(String title, String checkboxText, boolean isChecked, int cancelTextId, int sureTextId, ButtonParams.OnDialogButtonClick listener);

    /**
     * Shows leave options under the head text; isLargeTitle picks the large title style.
     */
    void showLeavePopupWindow(List<PopWindowItem> popWindowItemList, String headText, boolean isLargeTitle, PopupWindowItemCallBack popupWindowItemCallBack);
}
