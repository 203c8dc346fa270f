/*
 * Connects an in-meeting view to conference state: it handles pager scrolling, QoS polling, two
 * bus messages and the "more" menu contents. Pager callbacks lock the screen orientation while a
 * drag is in progress and post data-change ids on the ConfMsgHandler bus. showQos starts a
 * 5-second poll that pushes video, audio and data QoS into the view until closeQos or destroy
 * stops it. addListener subscribes to ids 900002 and 900003 and removeListener drops them. The
 * menu builders turn IConfMenu entries into PopWindowItems, then remove or adjust each one from
 * current SDK role and call state. destroy clears the shared view reference, and every later
 * callback checks for that null.
 */
package com.huawei.hwmconf.presentation.interactor;

import android.content.pm.ActivityInfo;
import android.view.View;
import androidx.viewpager.widget.ViewPager;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ShareConfLinkMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.ChatMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.ConfSettingMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.HandsUpOrDownMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.InviteMoreMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.OpenOrCloseRecordMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.StartOrStopShareMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.SwitchCameraMenu;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.TimerUtil;
import com.huawei.hwmconf.presentation.util.VirtualBackgroundUtils;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.fragment.DataFragment;
import com.huawei.hwmconf.sdk.common.IViewDataObserver;
import com.huawei.hwmconf.sdk.model.dataconf.entity.DataQosInfo;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.CloudRecordState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.CloudRecordInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

public class CommonHelperImpl implements CommonHelper, IViewDataObserver {
    private static final String TAG = "CommonHelperImpl";
    /**
     * Shared view target for all callbacks; destroy sets it to null, so each use checks it first.
     */
    private InMeetingView mInMeetingView = null;
    /**
     * Periodic QoS poller; it is non-null only between updateQos and the next stopTimer.
     */
    private TimerUtil timerUtil = null;
    /**
     * Page index captured when a drag starts, compared when scrolling settles.
     */
    private int currentScrollPage;
    /**
     * Last selected page; onSvcPageSelected compares the new position against it before
     * notifyPageInfoChange overwrites it.
     */
    private int oldPageIndex;

    public CommonHelperImpl(InMeetingView inMeetingView) {
        this.mInMeetingView = inMeetingView;
    }

    @Override
    public void addListener() {
        // Subscribes to the toolbar and orientation messages; removeListener undoes it, so the two
        // calls should be paired.
        HCLog.i(TAG, " addListener " + this);
        registerListenerService();
    }

    @Override
    public void removeListener() {
        HCLog.i(TAG, " removeListener " + this);
        unRegisterListenService();
    }

    /**
     * 滚动状态监听
     *
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        // Orientation locking applies only to SVC meetings; missing meeting info falls through and
        // is handled as SVC.
        if (mInMeetingView == null) {
            return;
        }
        MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
        boolean isNotSvc = meetingInfo != null && !meetingInfo.getIsSvc();
        if (isNotSvc) {
            return;
        }
        // 开始拖动：锁定当前屏幕方向
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            // Drag start: remember the page and pin the current orientation so the device cannot
            // rotate mid-swipe.
            currentScrollPage = mInMeetingView.getViewPageCurrentItem();
            mInMeetingView.setCurrentScreenOrientation();
            mInMeetingView.enableOrientationListener(false);
        }
        // 滚动停止：恢复按传感器旋转
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Sensor rotation is always restored when the pager goes idle. The orientation
            // listener is re-enabled only if the drag ended on the page it started from. Example:
            // a drag from page 2 that settles on page 3 leaves the listener off, so the
            // page-selection handling decides instead.
            mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            int index = mInMeetingView.getViewPageCurrentItem();
            if (currentScrollPage == index) {
                mInMeetingView.enableOrientationListener(true);
            }
        }
    }
    /**
     * 滚动选择监听
     *
     */
    @Override
    public void onPageSelected(int position) {
        if (mInMeetingView == null) {
            HCLog.i(TAG, " onPageSelected error mInMeetingView is null ");
            return;
        }
        HCLog.i(TAG, " onPageSelected arg0: " + position);
        MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
        // A null meeting info takes the SVC path, the same default onPageScrollStateChanged uses.
        boolean isSvc = meetingInfo == null || meetingInfo.getIsSvc();
        if (isSvc) {
            onSvcPageSelected(position);
        } else {
            onAvcPageSelected(position);
        }
        // Runs after the SVC handler so that handler still sees the previous oldPageIndex.
        notifyPageInfoChange(position);
    }

    private void onAvcPageSelected(int position) {
    }

    /**
     * 更新Qos
     *
     */
    @Override
    public void showQos() {
        // Detail panel is hidden first; after a 250 ms delay the QoS panel is shown and polling
        // starts. The delay task runs on its own TimerUtil, which timerUtil does not hold.
        if (mInMeetingView != null) {
            // 关闭重叠
            mInMeetingView.setDetailPageVisibility(View.GONE);
            new TimerUtil("").schedule(new TimerTask() {
                public void run() {
                    // destroy() during the 250 ms delay leaves mInMeetingView null when it runs,
                    // so the task then does nothing.
                    InMeetingView view = mInMeetingView;
                    if (view == null) {
                        return;
                    }
                    view.setQosVisibility(View.VISIBLE);
                    updateQos();
                }
            }, 250L);
        }
    }

    @Override
    public void closeQos() {
        if (mInMeetingView != null) {
            // Hides the panel and stops the periodic poll; with no view attached nothing happens,
            // including the timer stop.
            mInMeetingView.setQosVisibility(View.GONE);
            // 停止定时器
            stopTimer();
        }
    }

    @Override
    public void destroy() {
        // The timer is stopped before the view reference is cleared, so no new poll starts against
        // a detached view.
        stopTimer();
        this.mInMeetingView = null;
    }

    /**
     * 停止qos定时器
     *
     */
    private void stopTimer() {
        HCLog.i(TAG, " enter stopTimer ");
        if (timerUtil != null) {
            // Cancels the timer and drops it; calling this when nothing runs only logs.
            timerUtil.purge();
            timerUtil.cancel();
            timerUtil = null;
        }
    }

    /**
     * 更新qos
     *
     */
    private void updateQos() {
        HCLog.i(TAG, " enter startTimer ");
        // Any running poll is stopped first so repeated showQos calls keep a single timer. The
        // first run is immediate, then every 5000 ms, e.g. at 0 s, 5 s, 10 s.
        stopTimer();
        timerUtil = new TimerUtil("conf_get_ckstream_info");
        timerUtil.schedule(new TimerTask() {
            public void run() {
                // The timer thread only posts; both QoS queries and view updates run on the global
                // handler's thread.
                ConfMsgHandler.getInstance().getGlobalHandler().post(() -> {
                    getDataQos();
                    getQos();
                });
            }
        }, 0, 5000L);
    }

    /**
     * 获取共享Qos信息
     *
     */
    private void getDataQos() {
        // Asynchronous: the result may arrive after destroy, hence the null check in onSuccess. A
        // failure leaves the shown data codec info as it was.
        SDK.getDataConfApi().getDataQos(new SdkCallback<DataQosInfo>() {
            @Override
            public void onSuccess(DataQosInfo result) {
                if (mInMeetingView != null) {
                    mInMeetingView.updateDataCodecInfo(result);
                }
            }

            @Override
            public void onFailed(SDKERR error) {

            }
        });
    }

    /**
     * 获取Qos信息
     *
     */
    private void getQos() {
        if (mInMeetingView != null) {
            // Video and audio QoS are read synchronously from the SDK on each poll tick.
            mInMeetingView.updateQosView(SDK.getConfCtrlApi().getVideoQOSInfo(),
                SDK.getConfCtrlApi().getAudioQOSInfo());
        }
    }

    /**
     * 页面切换通知
     *
     */
    private void notifyPageInfoChange(int position) {
        if (mInMeetingView != null) {
            // The view's page indicator is refreshed only when attached, but oldPageIndex is
            // recorded either way.
            mInMeetingView.refreshPageIndex(position);
        }
        this.oldPageIndex = position;
    }

    /**
     * SVC多流会议Pageselected处理
     *
     */
    private void onSvcPageSelected(int position) {
        if (mInMeetingView == null) {
            return;
        }
        // Scan request and view notification go first for every position; the messages below
        // depend on page layout.
        mInMeetingView.startMultiStreamScanRequest(position);
        mInMeetingView.onPageSelected(position);
        // When page 0 is a DataFragment (shared content), positions 0, 1 and 2+ post different id
        // sets. Example: moving 0→1 posts 200005 then 200006, while 2→1 posts only 200005 because
        // the move is backwards. Position 0 also re-enables the orientation listener.
        if (mInMeetingView.getFragmentItem(0) instanceof DataFragment) {
            if (position == 0) {
                ConfMsgHandler.getInstance().noticeDataChange(200004, null);
                ConfMsgHandler.getInstance().noticeDataChange(400001, null);
                mInMeetingView.enableOrientationListener(true);
            } else if (position == 1) {
                ConfMsgHandler.getInstance().noticeDataChange(200005, null);
                // 滑动正向 发响应消息
                if (position < oldPageIndex) {
                    HCLog.d(TAG, "arg0 < oldPageIndex");
                } else {
                    ConfMsgHandler.getInstance().noticeDataChange(200006, null);
                }
            } else {
                ConfMsgHandler.getInstance().noticeDataChange(200005, null);
                ConfMsgHandler.getInstance().noticeDataChange(400001, null);
            }
        } else {
            // Without a data page only position 1 matters, and only when reached from a lower
            // index. For example, 0→1 posts 400001 with this helper as data, while 2→1 posts
            // nothing.
            if (position == 1) {
                if (position > oldPageIndex) {
                    ConfMsgHandler.getInstance().noticeDataChange(400001, this);
                }
            }
        }
    }

    @Override
    public void viewDataChanged(int msgId, Object data) {
        // Only the two ids subscribed in registerListenerService are handled; any other id is
        // ignored.
        switch (msgId) {
            case 900002:
                handleShowOrHideToolbar();
                break;

            case 900003:
                // A non-Boolean payload is ignored, leaving the orientation listener as it is.
                if (data instanceof Boolean) {
                    if (null != mInMeetingView) {
                        mInMeetingView.enableOrientationListener((Boolean) data);
                    }

                }

                break;

            default:
                break;
        }
    }

    // 处理顶部与底部工具栏的显示或隐藏
    private void handleShowOrHideToolbar() {
        HCLog.i(TAG, "handleShowOrHideToolbar");
        // The toolbar is toggled only while in a conference, in a video call or receiving another
        // party's share; otherwise the message is a no-op.
        if (mInMeetingView != null
            && (SDK.getConfMgrApi().isInConf() || SDK.getCallApi().isVideoCall()
            || SDK.getDataConfApi().getShareReceivingState().isOtherSharing())) {
            HCLog.i(TAG, "In conf or video call or sharing, showOrHideToolbar");
            mInMeetingView.showOrHideToolbar();
        }
    }

    // 解注册观察者
    @Override
    public void unRegisterListenService() {
        HCLog.i(TAG, " unRegisterListenService " + this);
        // Removes this observer from every id it subscribed to in one call.
        ConfMsgHandler.getInstance().unregisterDataChangeListenerObj(this);
    }

    // 注册观察者
    @Override
    public void registerListenerService() {
        HCLog.i(TAG, " registerListenerService " + this);
        ConfMsgHandler.getInstance().registerObserver(900002, this);
        ConfMsgHandler.getInstance().registerObserver(900003, this);
    }

    private PopWindowItem buildPopWindowItem(IConfMenu item) {
        // Item labels are resolved from the menu's string resources once, at build time; the
        // source menu is kept as the item's tag.
        PopWindowItem popWindowItem = new PopWindowItem(Utils.getApp(),
                Utils.getResContext().getString(item.getTextRes()));
        popWindowItem.setId(item.getId());
        popWindowItem.setItemImageRes(item.getImage());
        popWindowItem.setItemCheckedName(Utils.getResContext().getString(item.getCheckedText()));
        popWindowItem.setItemUnCheckedName(Utils.getResContext().getString(item.getUnCheckedText()));
        popWindowItem.setTag(item);

        return popWindowItem;
    }

    /**
     * 构建会中的更多item数据
     *
     */
    @Override
    public List<PopWindowItem> getMoreItemList() {
        List<PopWindowItem> itemList = new ArrayList<>();

        // No proxy or a null menu list yields an empty list, returned unprocessed.
        if (ConfUI.getToolBarMenuProxy() != null) {
            List<IConfMenu> itemMenuList = ConfUI.getToolBarMenuProxy().buildMoreMenuItems();
            if (itemMenuList != null) {
                for (IConfMenu item : itemMenuList) {
                    itemList.add(buildPopWindowItem(item));
                }
            }
        }

        if (itemList.isEmpty()) {
            return itemList;
        }

        processMoreItemList(itemList);
        return itemList;
    }

    @SuppressWarnings("checkstyle:MethodLength")
    private void processMoreItemList(List<PopWindowItem> itemList) {
        if (null == itemList) {
            HCLog.e(TAG, " processMoreItemList itemList is null ");
            return;
        }

        // The iterator is shared so each processor can drop the current item in place. Each
        // processor acts only on its own item id, so at most one of them calls remove() for a
        // given next().
        Iterator<PopWindowItem> itemListIterator = itemList.iterator();

        while (itemListIterator.hasNext()) {
            PopWindowItem item = itemListIterator.next();

            // Processors run in this fixed order for every item, but because ids are distinct the
            // order does not change the result.
            processShareItem(item, itemListIterator);
            processChatItem(item, itemListIterator);
            processVideoToAudioItem(item, itemListIterator);
            processAudioToVideoItem(item, itemListIterator);
            processHandsItem(item, itemListIterator);
            processSwitchCameraItem(item, itemListIterator);
            processRecordItem(item, itemListIterator);
            processFeedbackItem(item);
            processInviteItem(item, itemListIterator);
            processVirtualBackgroundItem(item, itemListIterator);
            processSettingItem(item);
            processInterpretItem(item, itemListIterator);
            processShareConfLinkItem(item, itemListIterator);
        }

    }

    private void processInterpretItem(PopWindowItem item, Iterator<PopWindowItem> itemListIterator) {
        // The interpretation entry stays only while simultaneous interpretation is open in the
        // conference.
        if (item.getId() == R.id.hwmconf_inmeeting_simul_interpret) {
            if (!SDK.getConfStateApi().getConfIsSimuInterpretOpened()) {
                itemListIterator.remove();
            }
            item.setGoRouteOtherPage(true);
            item.setShowRedDot(ConfUIConfig.getInstance().isShowInterpretRedDot());
        }
    }

    private void processShareConfLinkItem(PopWindowItem item, Iterator<PopWindowItem> itemListIterator) {
        // The share-link entry is removed for every role except audience, so only audience members
        // see it.
        if (item.getId() == R.id.hwmconf_menu_share_conf_link
                && SDK.getConfStateApi().getSelfRole() != ConfRole.ROLE_AUDIENCE) {
            itemListIterator.remove();
        }
    }

    private void processShareItem(PopWindowItem item, Iterator<PopWindowItem> itemListIterator) {
        ConfRole confSelfRole = SDK.getConfStateApi().getSelfRole();
        // Host and co-host count as host here; the same test recurs in the chat and invite
        // processors.
        boolean isHost = (confSelfRole == ConfRole.ROLE_COHOST || confSelfRole == ConfRole.ROLE_HOST);// 是否是主持人

        if (item.getId() == R.id.hwmconf_more_menu_start_or_stop_share) {
            // Non-hosts lose the share entry; for hosts its checked state mirrors whether the
            // screen is being shared.
            if (!isHost) {
                itemListIterator.remove();
            } else {
                item.setChecked(SDK.getScreenShareApi().isScreenSharing());
            }
        }
    }

    private void processChatItem(PopWindowItem item, Iterator<PopWindowItem> itemListIterator) {
        if (item.getId() == R.id.hwmconf_inmeeting_chat_btn) {
            MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
            // A missing meeting info or an IM group id that parses to 0 both count as no chat
            // group.
            long imGroupId = meetingInfo != null
                ? StringUtil.string2Long(meetingInfo.getImGroupId(), 0L) : 0L;

            // Chat is removed if conference chat is off, the user is not in a conference, there is
            // no group, or the user is audience.
            if (!TupConfig.isNeedConfChat() || !SDK.getConfMgrApi().isInConf() || imGroupId == 0
                    || ConfUIConfig.getInstance().isAudience()) {
                itemListIterator.remove();
            }
            ConfRole confSelfRole = SDK.getConfStateApi().getSelfRole();
            boolean isMainHost = (confSelfRole == ConfRole.ROLE_COHOST || confSelfRole == ConfRole.ROLE_HOST);// 是否是主持人

            // For non-hosts the checked state shows chat as forbidden, using the muted chat icon.
            if (!isMainHost) {
                item.setChecked(SDK.getConfStateApi().getConfIsForbiddenChat());
                item.setCheckItemImageRes(R.drawable.hwmconf_toolbar_btn_chat_mute);
            }
            item.setGoRouteOtherPage(true);
            item.setHasMessageRemind(true);
        }
    }

    private void processVideoToAudioItem(PopWindowItem item, Iterator<PopWindowItem> itemListIterator) {
        if (item.getId() == R.id.hwmconf_more_menu_video_to_audio) {
            // The video-to-audio and audio-to-video entries are mutually exclusive: exactly one
            // survives, chosen by isVideoCall.
            if (!SDK.getCallApi().isVideoCall()) {
                itemListIterator.remove();
            }
        }
    }

    private void processAudioToVideoItem(PopWindowItem item, Iterator<PopWindowItem> itemListIterator) {
        if (item.getId() == R.id.hwmconf_more_menu_audio_to_video) {
            if (SDK.getCallApi().isVideoCall()) {
                itemListIterator.remove();
            }
        }
    }

    private void processHandsItem(PopWindowItem item, Iterator<PopWindowItem> itemListIterator) {
        if (item.getId() == R.id.hwmconf_inmeeting_hands_up_toast) {
            ConfRole confSelfRole = SDK.getConfStateApi().getSelfRole();
            // Hand raising is removed for host, co-host and audience; for anyone else the checked
            // state mirrors the raised hand.
            boolean isInConfButMainHost = (confSelfRole == ConfRole.ROLE_COHOST || confSelfRole == ConfRole.ROLE_HOST
                    || confSelfRole == ConfRole.ROLE_AUDIENCE);// 是否是主持人或观众
            if (isInConfButMainHost) {
                itemListIterator.remove();
            } else {
                item.setChecked(SDK.getConfStateApi().getSelfHandup());
            }
        }
    }

    private void processRecordItem(PopWindowItem item, Iterator<PopWindowItem> itemListIterator) {
        if (item.getId() == R.id.hwmconf_inmeeting_recording_start) {
            // 是MCU会议还是云会议
            ConfServerType confServerType = ConfServerType.MCU;
            MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
            if (meetingInfo != null) {
                confServerType = meetingInfo.getConfServerType();
            }
            boolean isMcuConf = confServerType == ConfServerType.MCU;

            // Without cloud-record permission the entry is removed and no state is read.
            if (!SDK.getConfStateApi().getSelfHasCloudRecordPermission()) {
                itemListIterator.remove();
            } else {
                // 录制状态提醒
                CloudRecordState cloudRecordState = CloudRecordState.CLOUD_RECORD_STOPPED;
                CloudRecordInfo cloudRecordInfo = SDK.getConfStateApi().getConfCloudRecord();
                if (cloudRecordInfo != null) {
                    cloudRecordState = cloudRecordInfo.getCloudRecordState();
                }
                item.setChecked(cloudRecordState == CloudRecordState.CLOUD_RECORD_RUNNING);
                item.setCheckItemImageRes(isMcuConf ? R.drawable.hwmconf_cloud_record_pause : R.drawable.hwmconf_cloud_record_stop_menu);
                if (!isMcuConf) {
                    item.setItemCheckedName(Utils.getResContext().getString(R.string.hwmconf_end_record));
                }

                // Unchecked items pick icon and label by state: SUSPEND shows continue-record,
                // while STOPPED or any other non-running state shows start-recording. Example: a
                // cloud conference in SUSPEND gets the continue icon and continue label.
                if (!item.isChecked()) {
                    item.setItemImageRes(cloudRecordState == CloudRecordState.CLOUD_RECORD_SUSPEND
                            ? R.drawable.hwmconf_cloud_record_continue_menu
                            : R.drawable.hwmconf_cloud_recording);

                    item.setItemUnCheckedName(cloudRecordState == CloudRecordState.CLOUD_RECORD_SUSPEND
                            ? Utils.getResContext().getString(R.string.hwmconf_continue_record)
                            : Utils.getResContext().getString(R.string.hwmconf_start_recording));
                }
            }
        }
    }

    private void processSwitchCameraItem(PopWindowItem item, Iterator<PopWindowItem> itemListIterator) {
        if (item.getId() == R.id.hwmconf_more_menu_switch_camera) {
            // This entry is removed whatever the role or call state, so it never appears in either
            // menu.
            itemListIterator.remove();
        }
    }

    private void processFeedbackItem(PopWindowItem item) {
        if (item.getId() == R.id.hwmconf_more_menu_feedback) {
            // Feedback is kept and only marked as opening another page.
            item.setGoRouteOtherPage(true);
        }
    }

    private void processInviteItem(PopWindowItem item, Iterator<PopWindowItem> itemListIterator) {
        if (item.getId() == R.id.hwmconf_inmeeting_invite_btn) {
            item.setGoRouteOtherPage(true);
            ConfRole confSelfRole = SDK.getConfStateApi().getSelfRole();
            boolean isMainHost = (confSelfRole == ConfRole.ROLE_COHOST || confSelfRole == ConfRole.ROLE_HOST);// 是否是主持人

            // Invite survives only for host or co-host and only when the meeting was not joined
            // anonymously.
            if (!isMainHost || ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF)) {
                itemListIterator.remove();
            }
        }
    }

    private void processVirtualBackgroundItem(PopWindowItem item, Iterator<PopWindowItem> itemListIterator) {
        if (item.getId() == R.id.hwmconf_inmeeting_virtual_bg) {
            item.setGoRouteOtherPage(true);
            item.setHasNewTag(true);
            // The new-tag and routing flags are set first, but the entry is removed where virtual
            // backgrounds are unsupported.
            if (!VirtualBackgroundUtils.isSupportVirtualBackground()) {
                itemListIterator.remove();
            }
        }
    }

    private void processSettingItem(PopWindowItem item) {
        if (item.getId() == R.id.hwmconf_inmeeting_conf_setting) {
            item.setGoRouteOtherPage(true);
        }
    }

    @Override
    public List<PopWindowItem> getWebinarMoreItemList() {
        // Unlike getMoreItemList, the webinar list comes from a fixed menu set and is always run
        // through the same filtering.
        List<PopWindowItem> itemList = new ArrayList<>();
        List<IConfMenu> menus = buildWebinarMoreMenuItems();
        for (IConfMenu item : menus) {
            itemList.add(buildPopWindowItem(item));
        }
        processMoreItemList(itemList);
        return itemList;
    }

    private List<IConfMenu> buildWebinarMoreMenuItems() {
        // List order is the order shown before filtering; switch camera is always filtered out,
        // and the share link is kept only for audience.
        List<IConfMenu> itemList = new ArrayList<>();
        itemList.add(new StartOrStopShareMenu());
        itemList.add(new ChatMenu());
        itemList.add(new ShareConfLinkMenu());
        itemList.add(new HandsUpOrDownMenu());
        itemList.add(new InviteMoreMenu());
        itemList.add(new OpenOrCloseRecordMenu());
        itemList.add(new SwitchCameraMenu());
        itemList.add(new ConfSettingMenu());
        return itemList;
    }
}
