/*
 * Works out how the large and small video views should be laid out whenever a factor event
 * arrives, and reports each result to a registered callback. updateFactorEvent passes the event to
 * Foundation's thread handle. The synchronized handleFactorEvent then updates the remembered
 * remote user id, its own participant id and two content-changed flags, and calls
 * confirmDisplayMode. That method reads call, conference and UI-config state and builds a
 * LargeViewDisplayMode in four layers: how many views, video or avatar per view, local or remote
 * content per view, and changed or unchanged per view. It hands the previous and new modes to the
 * callback, stores the new one, and clears the change flags.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.model.LargeViewDisplayMode;
import com.huawei.hwmconf.presentation.model.SubDisplayMode;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.model.result.AttendeeSizeInfo;
import com.huawei.hwmsdk.model.result.SelfConstantInfo;

public class LargeViewDisplayStrategyImpl implements LargeViewDisplayStrategy {
    private static final String TAG = "LargeViewDisplayStrategyImpl";

    // 只显示大画面，或大小画面都显示
    public enum FirstLayerMode{
        /**
         * The type and description values are carried with each constant; the layout logic below
         * compares the constants themselves, never these numbers.
         */
        MODE_ONLY_LARGE(0, "只显示大画面"),
        MODE_LARGE_AND_SMALL(1, "大小画面都显示");
        private int type;
        private String description;
        FirstLayerMode(int type, String description){
            this.type = type;
            this.description = description;
        }

        public int getType() {
            return type;
        }

        public String getDescription() {
            return description;
        }
    }

    // 画面显示内容：显示本端、显示远端、不显示
    public enum ContentDisplayMode {
        MODE_LOCAL(0, "显示本端"),
        MODE_REMOTE(1, "显示远端"),
        /**
         * MODE_DISPLAY_NULL fills the small-view slot when only the large view is shown, or when
         * there is nothing remote to show.
         */
        MODE_DISPLAY_NULL(-1, "不显示");
        private int type;
        private String description;
        ContentDisplayMode(int type, String description){
            this.type = type;
            this.description = description;
        }

        public int getType() {
            return type;
        }

        public String getDescription() {
            return description;
        }
    }

    // 画面显示视频还是显示头像
    public enum SecondLayerMode {
        MODE_DISPLAY_VIDEO(0, "显示视频"),
        MODE_DISPLAY_AVATAR(1, "显示头像"),
        /**
         * MODE_DISPLAY_NULL is always the small-view value when the first layer is
         * MODE_ONLY_LARGE.
         */
        MODE_DISPLAY_NULL(-1, "不显示");
        private int type;
        private String description;
        SecondLayerMode(int type, String description){
            this.type = type;
            this.description = description;
        }

        public int getType() {
            return type;
        }

        public String getDescription() {
            return description;
        }
    }

    // 显示内容不变化、显示内容有变化
    public enum FourthLayerMode {
        MODE_SAME(0, "显示内容不变"),
        MODE_CHANGE(1, "显示内容变化"),
        /**
         * MODE_DISPLAY_NULL is set for the small view in MODE_ONLY_LARGE, like the other layers'
         * null values.
         */
        MODE_DISPLAY_NULL(-1, "不显示");
        private int type;
        private String description;
        FourthLayerMode(int type, String description){
            this.type = type;
            this.description = description;
        }

        public int getType() {
            return type;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * Each constant is dispatched in handleFactorEvent: some update state before the layout is
     * recomputed, others only trigger the recomputation.
     */
    public enum FactorEventType {
        MODE_ONLINE_ATTENDEE_UPDATE(0, "在线与会者更新"),
        MODE_WINDOW_SWITCH(1, "用户切换大小画面"),
        MODE_WATCH_NOTIFY(2, "选看上报"),
        MODE_VIEW_INIT(3, "界面初始化"),
        MODE_COVER_IMAGE_CHANGED(4, "覆盖默认头像状态变化"),
        MODE_P2P_OR_VIDEO_SWITCHED(5, "点对点通话接通或者音频转视频成功"),
        MODE_RTC_SPEAK_AUDIENCE_STATUS_CHANGED(6, "RTC会议中，观众发言状态改变导致的大小画面布局变化"),
        /**
         * Handled exactly like MODE_WATCH_NOTIFY: an Integer payload is taken as the remote user
         * id.
         */
        MODE_REMOTE_NAME_CHANGED(7, "");


        private int type;
        private String description;
        FactorEventType(int type, String description){
            this.type = type;
            this.description = description;
        }

        public int getType() {
            return type;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * Previous result passed as the callback's first argument; it is null before the first
     * computation and again after MODE_VIEW_INIT.
     */
    private LargeViewDisplayMode preDisplayMode = null;
    private DisplayModeChangeCallBack modeChangeCallback = null;

    /**
     * Remote user whose cover-image state decides avatar versus video in a conference; it stays 0
     * until an event carries an Integer id.
     */
    private int mRemoteUserId = 0;
    /**
     * Set by checkRemoteUserId and cleared at the end of each completed confirmDisplayMode, so a
     * change is reported in one result only.
     */
    private boolean isRemoteContentChanged = false;
    /**
     * Cached once it becomes non-zero, so the SDK is asked for the self id only while it is still
     * 0.
     */
    private int selfParticipantId = 0;
    private boolean isLocalContentChanged = false;

    @Override
    public void updateFactorEvent(FactorEventType type, Object obj) {
        HCLog.i(TAG, "updateFactorEvent start.");
        // Only the event and payload are captured; all state is read and written inside
        // handleFactorEvent, which is synchronized so queued tasks update the fields one at a
        // time.
        Foundation.getThreadHandle().start(() -> handleFactorEvent(type, obj));
    }

    @Override
    public void setDisplayModeChangeCallback(DisplayModeChangeCallBack callback) {
        this.modeChangeCallback = callback;
    }

    /**
     * Every handled event ends in confirmDisplayMode, so the callback fires even for events that
     * change none of this class's own state.
     */
    private synchronized void handleFactorEvent(FactorEventType type, Object obj) {
        HCLog.i(TAG, "handleFactorEvent start. type = " + type + ", obj = " + obj);
        switch (type){
            case MODE_VIEW_INIT:
                // Clearing the previous mode makes the next callback receive null as the old
                // value, as if the view were new; the layout is still recomputed right away.
                preDisplayMode = null;
                break;
            case MODE_ONLINE_ATTENDEE_UPDATE:
                handleAttendeeUpdate();
                break;
            case MODE_WATCH_NOTIFY:
            case MODE_COVER_IMAGE_CHANGED:
            case MODE_REMOTE_NAME_CHANGED:
            case MODE_WINDOW_SWITCH:
                // A null or non-Integer payload leaves the remote id and its flag as they were,
                // and the layout is recomputed unchanged.
                if (obj instanceof Integer) {
                    checkRemoteUserId((int)obj);
                }
                break;
            // These events change SDK or UI state that the layer getters read directly, so a
            // recomputation is all they need.
            case MODE_P2P_OR_VIDEO_SWITCHED:
            case MODE_RTC_SPEAK_AUDIENCE_STATUS_CHANGED:
                break;
            default:
                HCLog.e(TAG, "unknown event, so return");
                return;
        }
        confirmDisplayMode();
    }


    /**
     * Marks remote content as changed only when the id differs. Example: stored 0, event with 5
     * gives flag true and id 5; a second event with 5 sets the flag back to false.
     */
    private void checkRemoteUserId(int userId){
        if(this.mRemoteUserId != userId){
            this.isRemoteContentChanged = true;
            this.mRemoteUserId = userId;
        }else{
            this.isRemoteContentChanged = false;
        }
    }

    /**
     * getLocalStatus is called once, and its result is shared by layers two to four so they agree
     * on which side is large. The call can also reset the window-switched flag in ConfUIConfig.
     */
    private void confirmDisplayMode() {
        HCLog.i(TAG, "confirmDisplayMode start.");
        LargeViewDisplayMode displayMode = new LargeViewDisplayMode();

        // 第一层：只显示大画面还是大小画面都显示
        FirstLayerMode firstLayerMode = getFirstLayerMode();
        HCLog.i(TAG, "confirmDisplayMode firstLayerMode = " + firstLayerMode);
        displayMode.setFirstLayerMode(firstLayerMode);

        // 第二层：显示视频还是显示头像
        SubDisplayMode<ContentDisplayMode> localStatus = getLocalStatus();
        SubDisplayMode<SecondLayerMode> secondLayerMode = getSecondLayerMode(firstLayerMode, localStatus);
        // Null comes back only for a first-layer value other than the two handled ones, and
        // getFirstLayerMode never returns another. An early return here would skip the callback
        // and leave both change flags set.
        if(null == secondLayerMode){
            HCLog.i(TAG, "confirmDisplayMode getSecondLayerMode error, return.");
            return;
        }
        displayMode.setSecondLayerMode(secondLayerMode);

        // 第三层：显示本端还是显示远端
        SubDisplayMode<ContentDisplayMode> thirdLayerMode = getThirdLayerMode(firstLayerMode, localStatus);
        if(null == thirdLayerMode){
            HCLog.i(TAG, "confirmDisplayMode getThirdLayerMode error, return.");
            return;
        }
        displayMode.setThirdLayerMode(thirdLayerMode);


        // 第四层：显示内容是否有变化
        SubDisplayMode<FourthLayerMode> fourthLayerMode = getFourthLayerMode(firstLayerMode, localStatus);
        if(null == fourthLayerMode){
            HCLog.i(TAG, "confirmDisplayMode getFourthLayerMode error, return.");
            return;
        }
        displayMode.setFourthLayerMode(fourthLayerMode);

        // The callback is invoked on every recomputation, even when the new mode equals the
        // previous one; comparing the two is left to the callback.
        if(null != modeChangeCallback){
            modeChangeCallback.onDisplayModeChanged(preDisplayMode, displayMode);
        }
        // Assigned after the callback so the callback still sees the old mode as its first
        // argument.
        preDisplayMode = displayMode;

        // 重置 标识变量的状态
        this.isLocalContentChanged = false;
        this.isRemoteContentChanged = false;
    }

    /**
     * In a call, both views appear only when the call is connected and picture-in-picture is open.
     * In a conference the count must exceed one. Example: one video attendee plus self as speaking
     * audience gives 2, so both views appear if connected and PiP is open.
     */
    private FirstLayerMode getFirstLayerMode(){
        HCLog.i(TAG, "confirmFirstLayerMode start.");
        boolean isCallExist = SDK.getCallApi().isInCall();
        boolean isOpenPip = ConfUIConfig.getInstance().isOpenPip();

        HCLog.i(TAG, "confirmFirstLayerMode isCallExist = " + isCallExist + ", isOpenPip = " + isOpenPip);
        if(isCallExist){
            boolean isCallConnected = SDK.getCallApi().isCallConnected();
            HCLog.i(TAG, "confirmFirstLayerMode isCallConnected = " + isCallConnected);
            if(isCallConnected && isOpenPip){
                return FirstLayerMode.MODE_LARGE_AND_SMALL;
            }
            return FirstLayerMode.MODE_ONLY_LARGE;
        }else{
            // 不处于通话中
            AttendeeSizeInfo attendeeSize = SDK.getConfStateApi().getConfAttendeeSize();
            // Missing size info counts as zero attendees, which forces MODE_ONLY_LARGE.
            int attendCount = attendeeSize == null ? 0 : attendeeSize.getVideoAttendeeSize();  // 获取与会者人数
            if(ConfUIConfig.getInstance().isSpeakerAudience()){
                attendCount++;  // 本身观众发言
            }
            boolean isConfConnected = SDK.getConfStateApi().getConfIsConnected();
            HCLog.i(TAG, "confirmFirstLayerMode isConfConnected = " + isConfConnected + ", onlineAttendeeCount = " + attendCount);
            if(isConfConnected && attendCount > 1 && isOpenPip){
                return FirstLayerMode.MODE_LARGE_AND_SMALL;
            }
            return FirstLayerMode.MODE_ONLY_LARGE;
        }
    }

    /**
     * Chooses video or avatar for each view, placing the local and remote results by which side
     * localStatus puts in the large view.
     */
    private SubDisplayMode<SecondLayerMode> getSecondLayerMode(FirstLayerMode firstLayerMode,
                                                               SubDisplayMode<ContentDisplayMode> localStatus){
        HCLog.i(TAG, "getSecondLayerMode start. firstLayerMode = " + firstLayerMode
                + ", localStatus: largeViewMode = " + localStatus.getLargeViewMode() + ", smallViewMode = " + localStatus.getSmallViewMode());
        if(firstLayerMode == FirstLayerMode.MODE_ONLY_LARGE){
            return getModeForOnlyLarge(localStatus);
        }else if(firstLayerMode == FirstLayerMode.MODE_LARGE_AND_SMALL){
            return getModeForLargeAndSmall(localStatus);
        }
        HCLog.i(TAG, "getSecondLayerMode FirstLayerMode is out of define, return null.");
        return null;
    }

    /**
     * Only-large keeps localStatus's large side and blanks the small one. Example: 3 attendees
     * with PiP closed gives localStatus REMOTE/LOCAL but returns REMOTE/DISPLAY_NULL.
     */
    private SubDisplayMode<ContentDisplayMode> getThirdLayerMode(FirstLayerMode firstLayerMode,
                                                                 SubDisplayMode<ContentDisplayMode> localStatus){
        HCLog.i(TAG, "getThirdLayerMode start. firstLayerMode = " + firstLayerMode
                + ", localStatus: largeViewMode = " + localStatus.getLargeViewMode() + ", smallViewMode = " + localStatus.getSmallViewMode());
        SubDisplayMode<ContentDisplayMode> values = new SubDisplayMode<>();
        if(firstLayerMode == FirstLayerMode.MODE_ONLY_LARGE){
            values.setLargeViewMode(localStatus.getLargeViewMode());
            values.setSmallViewMode(ContentDisplayMode.MODE_DISPLAY_NULL);
            return values;
        }else if(firstLayerMode == FirstLayerMode.MODE_LARGE_AND_SMALL){
            // Returns the same localStatus instance, not a copy, so it is also the object that
            // getFourthLayerMode reads.
            values = localStatus;
            return values;
        }
        HCLog.i(TAG, "getThirdLayerMode FirstLayerMode is out of define, return null.");
        return null;
    }

    /**
     * Each view takes the change flag of the side it shows: a view showing remote content uses
     * isRemoteContentChanged, any other uses isLocalContentChanged. Example: two views with large
     * REMOTE, remote flag true and local flag false gives large MODE_CHANGE and small MODE_SAME.
     */
    private SubDisplayMode<FourthLayerMode> getFourthLayerMode(FirstLayerMode firstLayerMode,
                                                               SubDisplayMode<ContentDisplayMode> localStatus){
        HCLog.i(TAG, "getFourthLayerMode start. firstLayerMode = " + firstLayerMode
                + ", localStatus: largeViewMode = " + localStatus.getLargeViewMode() + ", smallViewMode = " + localStatus.getSmallViewMode()
                + ", isRemoteContentChanged = " + this.isRemoteContentChanged);
        SubDisplayMode<FourthLayerMode> values = new SubDisplayMode<>();
        if(firstLayerMode == FirstLayerMode.MODE_ONLY_LARGE){
            if(localStatus.getLargeViewMode() == ContentDisplayMode.MODE_REMOTE){
                values.setLargeViewMode(this.isRemoteContentChanged ? FourthLayerMode.MODE_CHANGE : FourthLayerMode.MODE_SAME);
            }else{
                values.setLargeViewMode(this.isLocalContentChanged ? FourthLayerMode.MODE_CHANGE : FourthLayerMode.MODE_SAME);
            }
            values.setSmallViewMode(FourthLayerMode.MODE_DISPLAY_NULL);
        }else if(firstLayerMode == FirstLayerMode.MODE_LARGE_AND_SMALL){
            if(localStatus.getLargeViewMode() == ContentDisplayMode.MODE_REMOTE){
                values.setLargeViewMode(this.isRemoteContentChanged ? FourthLayerMode.MODE_CHANGE : FourthLayerMode.MODE_SAME);
                values.setSmallViewMode(this.isLocalContentChanged ? FourthLayerMode.MODE_CHANGE : FourthLayerMode.MODE_SAME);
            }else{
                values.setLargeViewMode(this.isLocalContentChanged ? FourthLayerMode.MODE_CHANGE : FourthLayerMode.MODE_SAME);
                values.setSmallViewMode(this.isRemoteContentChanged ? FourthLayerMode.MODE_CHANGE : FourthLayerMode.MODE_SAME);
            }
        }else{
            HCLog.i(TAG, "getThirdLayerMode FirstLayerMode is out of define, return null.");
            return null;
        }
        return values;
    }

    /**
     * Decides which side goes in each view. An unconnected call or conference shows only local
     * content. A connected call always shows both sides. A connected conference shows only local
     * content below 2 attendees, and both sides from 2 up. This method also writes the
     * window-switched flag in ConfUIConfig.
     */
    private SubDisplayMode<ContentDisplayMode> getLocalStatus(){
        HCLog.i(TAG, "getLocalStatus start.");
        SubDisplayMode<ContentDisplayMode> values = new SubDisplayMode<>();

        boolean isCallExist = SDK.getCallApi().isInCall();
        boolean isSwitch = ConfUIConfig.getInstance().isWindowSwitched();
        if(isCallExist){
            boolean isCallConnected = SDK.getCallApi().isCallConnected();
            HCLog.i(TAG, "getLocalStatus isCallExist = true, isCallConnected = " + isCallConnected + ", isSwitch = " + isSwitch);
            if(isCallConnected){
                setLocalStatusWhenTwoOrMore(values);
            }else{
                // 通话未接通
                setLocalStatusWhenNotConnected(values);
            }
        }else{
            // 不处于通话中
            boolean isConfConnected = SDK.getConfStateApi().getConfIsConnected();
            HCLog.i(TAG, "getLocalStatus isCallExist = false, isConfConnected = " + isConfConnected + ", isSwitch = " + isSwitch);
            if(isConfConnected){
                AttendeeSizeInfo attendeeSize = SDK.getConfStateApi().getConfAttendeeSize();
                // Counted the same way as in getFirstLayerMode, so both layers agree on the
                // attendee count.
                int attendCount = attendeeSize == null ? 0 : attendeeSize.getVideoAttendeeSize();  // 获取与会者人数
                if(ConfUIConfig.getInstance().isSpeakerAudience()){
                    attendCount++;  // 本身观众发言
                }
                HCLog.i(TAG, "getLocalStatus isCallExist = false, attendCount = " + attendCount);
                // With 0 or 1 attendee there is no remote side, so the switch flag is cleared and
                // only local content is shown.
                if(attendCount < 2){
                    ConfUIConfig.getInstance().setWindowSwitched(false);    // 只有本端窗口 不会切换
                    values.setLargeViewMode(ContentDisplayMode.MODE_LOCAL);
                    values.setSmallViewMode(ContentDisplayMode.MODE_DISPLAY_NULL);
                }else{
                    // Only with exactly 2 attendees does the user's switch choice survive; above
                    // that it is reset, so the remote side is always large. Example: count 3 gives
                    // large REMOTE and small LOCAL.
                    if(attendCount > 2){
                        ConfUIConfig.getInstance().setWindowSwitched(false);    // 超过2个人之后，就不切换了
                    }
                    setLocalStatusWhenTwoOrMore(values);
                }
            }else{
                // 会议未连接
                setLocalStatusWhenNotConnected(values);
            }
        }
        return values;
    }

    private void setLocalStatusWhenNotConnected(SubDisplayMode<ContentDisplayMode> values){
        values.setLargeViewMode(ContentDisplayMode.MODE_LOCAL);
        values.setSmallViewMode(ContentDisplayMode.MODE_DISPLAY_NULL);
    }

    /**
     * Two or more parties: the switch flag only chooses which side is large, both sides are
     * always shown.
     */
    private void setLocalStatusWhenTwoOrMore(SubDisplayMode<ContentDisplayMode> values){
        // Unswitched is the default and puts the remote side in the large view.
        if(ConfUIConfig.getInstance().isWindowSwitched()){
            values.setLargeViewMode(ContentDisplayMode.MODE_LOCAL);
            values.setSmallViewMode(ContentDisplayMode.MODE_REMOTE);
        }else{
            values.setLargeViewMode(ContentDisplayMode.MODE_REMOTE);
            values.setSmallViewMode(ContentDisplayMode.MODE_LOCAL);
        }
    }


    /**
     * Any large value other than MODE_LOCAL is treated as remote; the small view is always
     * MODE_DISPLAY_NULL.
     */
    private SubDisplayMode<SecondLayerMode> getModeForOnlyLarge(SubDisplayMode<ContentDisplayMode> localStatus){
        HCLog.i(TAG, "getModeForOnlyLarge start.");
        SubDisplayMode<SecondLayerMode> values = new SubDisplayMode<>();
        if(localStatus.getLargeViewMode() == ContentDisplayMode.MODE_LOCAL){
            values.setLargeViewMode(getSecondLayerLocalMode());
            values.setSmallViewMode(SecondLayerMode.MODE_DISPLAY_NULL);
        }else{
            // 显示远端
            values.setLargeViewMode(getSecondLayerRemoteMode());
            values.setSmallViewMode(SecondLayerMode.MODE_DISPLAY_NULL);
        }
        return values;
    }

    private SubDisplayMode<SecondLayerMode> getModeForLargeAndSmall(SubDisplayMode<ContentDisplayMode> localStatus){
        HCLog.i(TAG, "getModeForLargeAndSmall start. localStatus: largeViewMode = "
                + localStatus.getLargeViewMode() + ", smallViewMode = " + localStatus.getSmallViewMode());
        SubDisplayMode<SecondLayerMode> values = new SubDisplayMode<>();

        // Both sides are looked up before placement, so each SDK query runs once per computation
        // whatever the layout.
        SecondLayerMode localViewMode = getSecondLayerLocalMode();
        SecondLayerMode remoteViewMode = getSecondLayerRemoteMode();
        HCLog.i(TAG, "getModeForLargeAndSmall start. localViewMode = " + localViewMode + ", remoteViewMode = " + remoteViewMode);
        if(localStatus.getLargeViewMode() == ContentDisplayMode.MODE_LOCAL){
            values.setLargeViewMode(localViewMode);
            values.setSmallViewMode(remoteViewMode);
        }else{
            // 显示远端
            values.setLargeViewMode(remoteViewMode);
            values.setSmallViewMode(localViewMode);
        }
        return values;
    }

    /**
     * Inside a call the remote side is always video. In a conference, it is an avatar when the SDK
     * reports a cover image for mRemoteUserId, which is still 0 if no event has set it.
     */
    private SecondLayerMode getSecondLayerRemoteMode(){
        boolean isCallExist = SDK.getCallApi().isInCall();
        HCLog.i(TAG, "getSecondLayerRemoteMode start. isCallExist: " + isCallExist);
        if(isCallExist){
            return SecondLayerMode.MODE_DISPLAY_VIDEO;
        }else{
            boolean isRemoteCoverImage = SDK.getConfCtrlApi().getVideoIsCoverImageByUserId(this.mRemoteUserId, true);
            HCLog.i(TAG, "getSecondLayerRemoteMode start. isRemoteCoverImage: " + isRemoteCoverImage + " mRemoteUserId: " + this.mRemoteUserId);
            if (isRemoteCoverImage) {
                return SecondLayerMode.MODE_DISPLAY_AVATAR;
            }
            return SecondLayerMode.MODE_DISPLAY_VIDEO;
        }
    }

    /**
     * Same rule as the remote side: always video in a call, avatar in a conference when the local
     * video shows a cover image.
     */
    private SecondLayerMode getSecondLayerLocalMode(){
        boolean isCallExist = SDK.getCallApi().isInCall();
        HCLog.i(TAG, "getSecondLayerLocalMode start. isCallExist: " + isCallExist);
        if(isCallExist){
            return SecondLayerMode.MODE_DISPLAY_VIDEO;
        }else{
            boolean isLocalCoverImage = SDK.getConfCtrlApi().getLocalVideoIsCoverImage();
            HCLog.i(TAG, "getSecondLayerLocalMode start. isLocalCoverImage: " + isLocalCoverImage);
            if(isLocalCoverImage){
                return SecondLayerMode.MODE_DISPLAY_AVATAR;
            }
            return SecondLayerMode.MODE_DISPLAY_VIDEO;
        }
    }

    /**
     * Clears the local change flag on every attendee update and sets it only on the update where
     * the self id is first obtained. Example: early updates with no self info keep id 0 and flag
     * false; the update that returns id 12 stores 12 and sets the flag; later updates skip the
     * query and leave the flag false.
     */
    private void handleAttendeeUpdate(){
        this.isLocalContentChanged = false;
        if(this.selfParticipantId == 0){
            SelfConstantInfo selfConstantInfo = SDK.getConfStateApi().getSelfConstantInfo();
            if (selfConstantInfo != null) {
                selfParticipantId = selfConstantInfo.getUserId();
            }
            if(this.selfParticipantId != 0){
                // 自己的状态变化
                this.isLocalContentChanged = true;
            }
        }
    }

}
