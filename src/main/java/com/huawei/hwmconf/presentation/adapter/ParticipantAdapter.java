/*
 * Backs a RecyclerView list of meeting participants that can be split into a waiting-room section
 * and an in-meeting section, each led by a sticky header row. Callers push fresh attendee lists
 * through the two update methods. Each push builds a combined list (waiting header, waiting
 * attendees, meeting header, meeting attendees) and runs it through a search filter with the last
 * search text. The filter result replaces mFilterList on the global handler, which also splits it
 * into filtered waiting and meeting sublists that the header rows use for counts and folding.
 * Binding reads only mFilterList, and row, admit and header-button taps are passed to the
 * Listener.
 */
package com.huawei.hwmconf.presentation.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hwmcommonui.ui.drawable.CircleHeaderDefaultDrawable;
import com.huawei.hwmcommonui.utils.TextViewUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.constant.LanguageManager;
import com.huawei.hwmconf.presentation.model.AttendeeInMeetingHeader;
import com.huawei.hwmconf.presentation.model.AttendeeInWaitingRoomHeader;
import com.huawei.hwmconf.presentation.model.IAttendeeHeaderModel;
import com.huawei.hwmconf.presentation.model.LanguageModel;
import com.huawei.hwmconf.presentation.util.ParticipantFilterUtil;
import com.huawei.hwmconf.presentation.view.component.StickyHeaders;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.ClientDeviceType;
import com.huawei.hwmsdk.enums.CloudRecordState;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.LocalRecordState;
import com.huawei.hwmsdk.enums.ParticipantCameraState;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeSizeInfo;
import com.huawei.hwmsdk.model.result.CloudRecordInfo;
import com.huawei.hwmsdk.model.result.ConfSpeaker;
import com.huawei.hwmsdk.model.result.InterpreInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row positions index mFilterList, which mixes header models and attendees. getItemViewType and
 * isStickyHeader both use the same IAttendeeHeaderModel test, so every header row is also a sticky
 * header.
 */
public class ParticipantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable, StickyHeaders {
    private static final String TAG = "ParticipantAdapter";

    private static final int ITEM_VIEW_TYPE_ATTENDEE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ATTENDEE_CONTENT = 1;

    /**
     * Last search text applied by publishResults. Both update methods refilter with it, so a new
     * attendee list keeps the search currently shown.
     */
    private String curSearchStr = "";

    /**
     * Raw in-meeting attendees from the last updateParticipant call. Its contents are replaced as
     * a whole and are never shown directly, only through the filter.
     */
    private List<AttendeeInfo> attendeeInMeetingList;

    /**
     * Raw waiting-room attendees from the last updateAttendeeInWaitingRoom call. When it is empty,
     * buildAllItemsList adds no headers at all.
     */
    private List<AttendeeInfo> attendeeInWaitingList;

    /**
     * Filtered waiting attendees, set only in publishResults when a meeting header is found past
     * index 0. It keeps its entries while the section is folded, so the header can still count
     * them and re-insert them.
     */
    private List<AttendeeInfo> filterAttendeeInWaitingList;

    /**
     * Filtered in-meeting attendees, i.e. everything after the meeting header in the last
     * published result.
     */
    private List<AttendeeInfo> filterAttendeeInMeetingList;

    /**
     * Scratch list rebuilt under its own lock by buildAllItemsList. Callers only ever receive a
     * copy of it.
     */
    private List allItemsList;

    /**
     * What the RecyclerView shows, holding both header models and AttendeeInfo, hence the raw List
     * type. Folding the waiting section removes and inserts entries here directly, without
     * refiltering.
     */
    private List mFilterList;

    // 防止快速点击造成多次重复界面跳转
    private int clickIntervalMillis = 1000;
    /**
     * Time of the last accepted row click. It starts at 0, so the first click always passes the
     * interval check.
     */
    private long preTime;

    private Listener mListener;

    /**
     * Fold state of the waiting section, true meaning expanded. Binding the header re-reads it
     * from the list, and publishResults reads it to keep a folded section folded.
     */
    private boolean isAttendeeInWaitingHeaderExpand = true;

    /**
     * Header models get type 0 and everything else type 1. onBindViewHolder dispatches on the
     * holder class that this type selects.
     */
    @Override
    public int getItemViewType(int position) {
        if (mFilterList.get(position) instanceof IAttendeeHeaderModel) {
            return ITEM_VIEW_TYPE_ATTENDEE_HEADER;
        }
        return ITEM_VIEW_TYPE_ATTENDEE_CONTENT;
    }

    /**
     * Both header kinds inflate the same waiting-header layout, and the header binding decides
     * what it shows. Each content row gets one click listener at creation. That listener looks up
     * the row's position on every click, because a holder is reused for different rows.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW_TYPE_ATTENDEE_HEADER) {
            return new AttendeeHeaderViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hwmconf_attendee_in_waiting_header_item, parent,
                            false));
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hwmconf_participant_item, parent, false);
        ParticipantViewHolder holder = new ParticipantViewHolder(view);
        view.setOnClickListener(v -> {
            // The position is NO_POSITION while the row is being removed. The size check also
            // covers mFilterList having shrunk since the last layout.
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && position < mFilterList.size()) {
                long curTime = System.currentTimeMillis();
                // Clicks less than clickIntervalMillis (1000 ms) after the last accepted click are
                // dropped, so a quick double tap opens only one screen.
                boolean check = curTime - preTime > clickIntervalMillis;
                if (mListener != null && check) {
                    // The cast is guarded because only attendees are passed to the listener.
                    // preTime still advances when the item is not an attendee.
                    if (mFilterList.get(position) instanceof AttendeeInfo) {
                        mListener.onItemClicked((AttendeeInfo) mFilterList.get(position));
                    }
                    preTime = curTime;
                }
            }
        });
        return holder;
    }

    /**
     * Attendees with ROLE_WAITING get only an avatar, a name and an admit button, while all other
     * attendees get the full set of state views. Both paths set the visibility of the admit
     * button, icon row and description, because holders are recycled between the two kinds of row.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AttendeeHeaderViewHolder) {
            bindAttendeeHeaderViewHolder(holder, position);
            return;
        }
        ParticipantViewHolder viewHolder = (ParticipantViewHolder) holder;
        // For an out-of-range or null position the holder is left unchanged and keeps its previous
        // contents.
        if (position < mFilterList.size() && mFilterList.get(position) != null) {
            if (!(mFilterList.get(position) instanceof AttendeeInfo)) {
                HCLog.e(TAG, "Model in list didn't match view holder!");
                return;
            }
            AttendeeInfo info = (AttendeeInfo) mFilterList.get(position);

            if (info.getRole() == ConfRole.ROLE_WAITING) {
                viewHolder.admitButton.setVisibility(View.VISIBLE);
                viewHolder.inConfIcons.setVisibility(View.GONE);
                viewHolder.description.setVisibility(View.GONE);
                // The lambda captures the attendee from this bind, and the listener is replaced on
                // every bind. A recycled button therefore admits the attendee it now shows.
                viewHolder.admitButton.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onAdmitClicked(info);
                    }
                });
                //设置头像
                setHeadPortrait(viewHolder, info);
                //设置姓名
                setName(viewHolder, info);
                return;
            }

            viewHolder.admitButton.setVisibility(View.GONE);
            viewHolder.inConfIcons.setVisibility(View.VISIBLE);
            viewHolder.description.setVisibility(View.VISIBLE);
            //设置头像
            setHeadPortrait(viewHolder, info);
            //设置姓名
            setName(viewHolder, info);
            //设置号码
            setNumber(viewHolder, info);
            //外部标签
            setExternal(viewHolder, info);
            //设置分享状态
            setShareState(viewHolder, info);
            //设置录制状态
            setRecordState(viewHolder, info);
            //设置描述
            setDescription(viewHolder, info);
            //举手状态
            setHandsUpStatus(viewHolder, info);

            // Only attendees currently in the meeting show camera and mic icons. Attendees who are
            // calling, have left, or are in any other state show a single status icon instead.
            if (info.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF) {
                viewHolder.inConfIcons.setVisibility(View.VISIBLE);
                viewHolder.participantStatus.setVisibility(View.GONE);
                //设置摄像头状态
                setCameraStatus(viewHolder, info);
                //设置Mic状态
                setMicStatus(viewHolder, info);
            } else {
                viewHolder.inConfIcons.setVisibility(View.GONE);
                viewHolder.participantStatus.setVisibility(View.VISIBLE);
                //通话状态
                setParticipantStatus(viewHolder, info);
            }
        }
    }

    /**
     * For a host or co-host, running cloud recording takes priority and ends the method. Otherwise
     * any attendee with a running local recording gets the local icon. Example: a host who is
     * recording locally while cloud recording runs shows only the cloud icon. An ordinary attendee
     * never shows the cloud icon.
     */
    private void setRecordState(ParticipantViewHolder viewHolder, AttendeeInfo attendeeInfo) {
        // Hidden first, so a recycled row never keeps a recording icon from an earlier attendee.
        viewHolder.stateImgRecord.setVisibility(View.GONE);
        if (attendeeInfo.getRole() == ConfRole.ROLE_COHOST || attendeeInfo.getRole() == ConfRole.ROLE_HOST) {
            // 如果服务器在录制，优先显示服务器录制图标
            CloudRecordInfo cloudRecordInfo = SDK.getConfStateApi().getConfCloudRecord();
            if (cloudRecordInfo != null && cloudRecordInfo.getCloudRecordState() == CloudRecordState.CLOUD_RECORD_RUNNING) {
                viewHolder.stateImgRecord.setImageResource(R.drawable.hwmconf_cloud_recording_state);
                viewHolder.stateImgRecord.setVisibility(View.VISIBLE);
                return;
            }
        }
        if (attendeeInfo.getLocalRecordState() == LocalRecordState.LOCAL_RECORD_RUNNING) {
            // 如果本地在录制，显示本地录制图标
            viewHolder.stateImgRecord.setImageResource(R.drawable.hwmconf_recording);
            viewHolder.stateImgRecord.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Active sharing takes priority over an invitation to share. If neither applies, the icon is
     * hidden.
     */
    private void setShareState(ParticipantViewHolder holder, AttendeeInfo info) {
        if (info.getIsSharing()) {
            holder.stateImgShare.setImageResource(R.drawable.hwmconf_participant_state_share);
            holder.stateImgShare.setVisibility(View.VISIBLE);
        } else if (info.getIsInviteShare()) {
            holder.stateImgShare.setImageResource(R.drawable.hwmconf_participant_state_invite_share);
            holder.stateImgShare.setVisibility(View.VISIBLE);
        } else {
            holder.stateImgShare.setVisibility(View.GONE);
        }
    }

    /**
     * The waiting header counts filtered waiting attendees. The meeting header shows the SDK's
     * online count (video plus audio), not the filtered list size, so during a search the meeting
     * count still shows the total. The arrow, the admit-all text and the more button all depend on
     * the filtered waiting list.
     */
    private void bindAttendeeHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        AttendeeHeaderViewHolder attendeeHeaderViewHolder = (AttendeeHeaderViewHolder) holder;
        Object model = mFilterList.get(position);
        if (!(model instanceof IAttendeeHeaderModel)) {
            HCLog.e(TAG, "Model in list didn't match view holder!");
            return;
        }
        IAttendeeHeaderModel attendeeHeaderModel = (IAttendeeHeaderModel) model;
        int attendeesCount = 0;
        boolean isInWaitingRoom = (attendeeHeaderModel instanceof AttendeeInWaitingRoomHeader);
        if (isInWaitingRoom) {
            attendeesCount = filterAttendeeInWaitingList.size();
        } else {
            attendeesCount = countOnlineAttendees();
        }
        Drawable arrowDrawable = null;
        // The arrow appears only when the header model asks for it and at least one filtered
        // waiting attendee exists.
        boolean isNeedShowArrowImg = attendeeHeaderModel.isShowArrowImage() && filterAttendeeInWaitingList.size() != 0;
        if (isNeedShowArrowImg) {
            // The fold state comes from the list itself. The waiting header sits at index 0, so
            // index 1 holds an attendee only while the section is expanded. When the section is
            // folded, index 1 is the meeting header.
            isAttendeeInWaitingHeaderExpand = mFilterList.get(1) instanceof AttendeeInfo;
            int arrowResId = isAttendeeInWaitingHeaderExpand ? R.drawable.hwmconf_waiting_room_arrow_up : R.drawable.hwmconf_waiting_room_arrow_down;
            arrowDrawable = Utils.getApp().getResources().getDrawable(arrowResId, null);
        }
        // The title resource is a format string that takes the count. For example, 3 filtered
        // waiting attendees put 3 into the waiting title.
        attendeeHeaderViewHolder.titleText.setText(String.format(Utils.getResContext().getString(attendeeHeaderModel.getTitleStringResourceId()), attendeesCount));
        attendeeHeaderViewHolder.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null);
        if (isInWaitingRoom) {
            // Tapping the waiting header title toggles folding. The tap does nothing when no
            // filtered waiting attendees exist.
            attendeeHeaderViewHolder.titleText.setOnClickListener(v -> {
                if (filterAttendeeInWaitingList.size() == 0) {
                    return;
                }
                // side is the value reported in the usage event. It is read after the toggle: 0
                // when the section ends up expanded, 1 when it ends up folded.
                int side = 1;
                if (mFilterList.get(1) instanceof AttendeeInfo) {
                    isAttendeeInWaitingHeaderExpand = false;
                    int res = R.drawable.hwmconf_waiting_room_arrow_down;
                    attendeeHeaderViewHolder.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, Utils.getApp().getResources().getDrawable(res, null), null);
                    // Folding removes the filtered waiting attendees and reports positions 1 to n
                    // as removed. With 4 waiting attendees, positions 1 to 4 go and the meeting
                    // header moves to index 1. The filtered sublist itself is kept, so expanding
                    // re-inserts the same entries at index 1.
                    mFilterList.removeAll(filterAttendeeInWaitingList);
                    notifyItemRangeRemoved(1, filterAttendeeInWaitingList.size());
                } else {
                    isAttendeeInWaitingHeaderExpand = true;
                    int res = R.drawable.hwmconf_waiting_room_arrow_up;
                    attendeeHeaderViewHolder.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, Utils.getApp().getResources().getDrawable(res, null), null);
                    mFilterList.addAll(1, filterAttendeeInWaitingList);
                    notifyItemRangeInserted(1, filterAttendeeInWaitingList.size());
                }
                try {
                    if (mFilterList.get(1) instanceof AttendeeInfo) {
                        side = 0;
                    }
                    // Reports the fold tap as a UI usage event with a JSON payload. The
                    // JSONException can only come from put, and it is logged.
                    Foundation.getUTHandle().addUTUiUserClick("Participant", "waiting_list_fold",
                            new JSONObject().put("waiting_list_status", side));
                } catch (JSONException e) {
                    HCLog.e(TAG, e.toString());
                }
            });
        }

        // The admit-all text and the more button each need their model flag and more than one
        // filtered waiting attendee. With exactly 1 waiting attendee, both stay hidden. The click
        // listeners are set whether or not the views are visible.
        attendeeHeaderViewHolder.rightText.setVisibility(
                attendeeHeaderModel.isShowAdmitButton() && filterAttendeeInWaitingList.size() > 1 ? View.VISIBLE : View.GONE);
        attendeeHeaderViewHolder.rightText.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAdmitAllClicked();
            }
        });
        attendeeHeaderViewHolder.rightImage.setVisibility(
                attendeeHeaderModel.isShowMoreButton() && filterAttendeeInWaitingList.size() > 1 ? View.VISIBLE : View.GONE);
        attendeeHeaderViewHolder.rightImage.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onInWaitingRoomMoreClicked();
            }
        });
    }

    /**
     * Sums the SDK's video and audio attendee counts. The result is 0 when the SDK returns no size
     * info.
     */
    private int countOnlineAttendees() {
        int attendeesInMeetingCount = 0;
        AttendeeSizeInfo attendeeSizeInfo = SDK.getConfStateApi().getConfAttendeeSize();
        if (attendeeSizeInfo != null) {
            attendeesInMeetingCount = attendeeSizeInfo.getVideoAttendeeSize() + attendeeSizeInfo.getAudioAttendeeSize();
        }

        HCLog.i(TAG, "accountOnlineAttendee attendeesInMeetingCount = " + attendeesInMeetingCount);
        return attendeesInMeetingCount;
    }

    /**
     * Attendees on other devices get a fixed icon: the phone-style icon when the number passes
     * checkPhone, the hard-terminal icon otherwise, including when the number is null. All other
     * device types get a circular default drawable built from pinyin and name.
     */
    private void setHeadPortrait(ParticipantViewHolder holder, AttendeeInfo info) {
        if (holder == null || info == null) {
            return;
        }
        if (info.getClientDeviceType() == ClientDeviceType.CLIENT_DEVICE_OTHER) {
            if (info.getNumber() != null && StringUtil.checkPhone(false, true, info.getNumber())) {
                holder.avatarImg.setImageResource(R.drawable.hwmconf_participant_header_blue);
            } else {
                holder.avatarImg.setImageResource(R.drawable.hwmconf_participant_headee_hardterminal_blue);
            }
        } else {
            Drawable circleHeaderDefaultDrawable = new CircleHeaderDefaultDrawable(Utils.getApp(), info.getPinyin(), info.getName());
            holder.avatarImg.setImageDrawable(circleHeaderDefaultDrawable);
        }
    }

    private void setName(ParticipantViewHolder holder, AttendeeInfo info) {
        // Falls back to the number when the name is empty, so unnamed dial-in attendees still show
        // something.
        String name = TextUtils.isEmpty(info.getName()) ? info.getNumber() : info.getName();
        holder.displayName.setText(name);
        TextViewUtil.ellipsizeEmoji(holder.displayName, name);
        ConfUI.getInstance().getiThemeHandle().setThemeFont(holder.displayName);
        // 已离会的与会者名字显示为灰色
        holder.displayName.setTextColor(holder.displayName.getResources().getColor(info.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_LEAVED ? R.color.hwmconf_color_normal_three : R.color.hwmconf_color_normal_two));
    }

    /**
     * Sets the device-type icon: a phone for mobile, a tablet icon for pad, and hidden for
     * everything else. Resource 0 leaves the ImageView with no image.
     */
    private void setNumber(ParticipantViewHolder holder, AttendeeInfo info) {
        int visibility;
        int deviceType;
        if (info.getClientDeviceType() == ClientDeviceType.CLIENT_DEVICE_MOBILE) {
            deviceType = R.drawable.hwmconf_participant_phone;
            visibility = View.VISIBLE;
        } else if (info.getClientDeviceType() == ClientDeviceType.CLIENT_DEVICE_PAD) {
            deviceType = R.drawable.hwmconf_ipad;
            visibility = View.VISIBLE;
        } else {
            deviceType = 0;
            visibility = View.GONE;
        }
        holder.deviceType.setVisibility(visibility);
        holder.deviceType.setImageResource(deviceType);
    }

    /**
     * The external label shows when the meeting has no org id, or when the attendee's org id
     * differs from it. Example: meeting org "A" and attendee org "B" or null show the label. The
     * label stays hidden when there is no meeting info or the hide handle says to hide it.
     */
    private void setExternal(ParticipantViewHolder holder, AttendeeInfo attendeeInfo) {
        int external = View.GONE;
        MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo != null && !isHideExternalLabel()) {
            String orgId = meetingInfo.getOrgId();
            if (StringUtil.isEmpty(orgId) || !orgId.equals(attendeeInfo.getOrgId())) {
                // 显示
                external = View.VISIBLE;
            }
        }
        holder.external.setVisibility(external);
    }

    /**
     * The handle is asked again on every bind, so its answer can change between binds.
     */
    private boolean isHideExternalLabel() {
        return ConfUI.getHideExternalLabelHandle().onHideExternalLabelEvent();
    }

    /**
     * Text is built only for in-meeting attendees. It joins up to three parts: the self label, the
     * role label (co-host or host), and the interpreter language. " | " is placed only between two
     * non-empty parts. Example: yourself as co-host with confirmed interpretation gives self |
     * co-host | interpreter plus language name. An empty result hides the view.
     */
    private void setDescription(ParticipantViewHolder holder, AttendeeInfo info) {
        String self = "";
        String role = "";
        String interpreterLanguage = "";
        int descColor = info.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_LEAVED ? Utils.getApp().getResources().getColor(R.color.hwmconf_red) : Utils.getApp().getResources().getColor(R.color.hwmconf_color_normal_three);
        String descStr = "";
        if (info.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF) {
            if (info.getIsSelf()) {
                self = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_participant_me);
            }
            InterpreInfo interpreInfo = info.getInterpreInfo();
            ConfRole confRole = info.getRole();
            if (confRole == ConfRole.ROLE_COHOST) {
                role = Utils.getResContext().getString(R.string.hwmconf_co_host);
            }
            if (confRole == ConfRole.ROLE_HOST) {
                role = Utils.getResContext().getString(R.string.hwmconf_is_chairman);
            }
            StringBuilder descStrBuilder = new StringBuilder(self);
            descStrBuilder.append(StringUtil.isNotEmpty(self) && StringUtil.isNotEmpty(role) ? " | " : "");
            descStrBuilder.append(role);
            descStr = descStrBuilder.toString();
            // The interpreter part needs confirmed interpretation and a speak-channel code known
            // to LanguageManager. An unknown code leaves the part empty.
            if (interpreInfo != null && interpreInfo.getHasConfirm()) {
                LanguageModel languageModel = LanguageManager.findLanguageByCode(interpreInfo.getSpeakChannel());
                if (languageModel != null) {
                    interpreterLanguage = Utils.getResContext().getString(R.string.hwmconf_interpreter) + languageModel.getLanguageName();
                }
            }
            descStrBuilder = new StringBuilder(descStr);
            descStrBuilder.append(StringUtil.isNotEmpty(descStr) && StringUtil.isNotEmpty(interpreterLanguage) ? " | " : "");
            descStrBuilder.append(interpreterLanguage);
            descStr = descStrBuilder.toString();
        }
        int visibility = (StringUtil.isEmpty(descStr)) ? View.GONE : View.VISIBLE;
        holder.description.setVisibility(visibility);
        holder.description.setTextColor(descColor);
        holder.description.setText(descStr);
    }

    /**
     * The hand-raised icon follows the attendee's hand-up flag directly.
     */
    private void setHandsUpStatus(ParticipantViewHolder holder, AttendeeInfo info) {
        holder.stateImgHandsUp.setVisibility(info.getIsHandup() ? View.VISIBLE : View.GONE);
    }

    /**
     * The camera icon shows only outside a call, in a video meeting (or when there is no meeting
     * info), and for attendees whose media type is not audio. Within that, the first match wins:
     * broadcast, then roll call, then camera off, then camera on. Any other camera state leaves it
     * hidden.
     */
    private void setCameraStatus(ParticipantViewHolder holder, AttendeeInfo info) {
        int visibility = View.GONE;
        MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
        boolean isNeedShow = true;
        if ((meetingInfo != null && meetingInfo.getMediaType() != ConfMediaType.CONF_MEDIA_VIDEO)) {
            isNeedShow = false;
        }
        // 通话中 或者 纯音频 或者 媒体类型为audio 时不显示摄像头状态
        if (!SDK.getCallApi().isInCall() && isNeedShow && info.getConfMediaType() != ConfMediaType.CONF_MEDIA_AUDIO) {
            if (info.getIsBroadcasted()) {
                holder.stateImgCamera.setImageResource(R.drawable.hwmconf_participant_state_broadcast);
                holder.stateImgCamera.setContentDescription("broadcast");
                visibility = View.VISIBLE;
            } else if (info.getIsRollCall()) {
                holder.stateImgCamera.setImageResource(R.drawable.hwmconf_participant_state_roll_call);
                holder.stateImgCamera.setContentDescription("roll call");
                visibility = View.VISIBLE;
            } else if (info.getCameraState() == ParticipantCameraState.PARTICIPANT_CAMERA_STATE_CLOSE) {
                holder.stateImgCamera.setImageResource(R.drawable.hwmconf_participant_state_camera_off);
                holder.stateImgCamera.setContentDescription("camera off");
                visibility = View.VISIBLE;
            } else if (info.getCameraState() == ParticipantCameraState.PARTICIPANT_CAMERA_STATE_OPEN) {
                holder.stateImgCamera.setImageResource(R.drawable.hwmconf_participant_state_camera_on);
                holder.stateImgCamera.setContentDescription("camera on");
                visibility = View.VISIBLE;
            }
        }
        holder.stateImgCamera.setVisibility(visibility);
    }

    /**
     * The mic icon is always visible for in-meeting attendees. Muted shows the mute icon. Unmuted
     * shows the speaker icon while speaking and the unmute icon otherwise. The content description
     * stays "unMute" for both.
     */
    private void setMicStatus(ParticipantViewHolder holder, AttendeeInfo info) {

        if (info.getIsMute()) {
            holder.stateImgMic.setImageResource(R.drawable.hwmconf_participant_state_mute);
            holder.stateImgMic.setVisibility(View.VISIBLE);
            holder.stateImgMic.setContentDescription("mute");
        } else {
            int resId = R.drawable.hwmconf_participant_state_unmute;
            if (info.getIsSpeaking()) {
                resId = R.drawable.hwmconf_guest_speaker;
            }
            holder.stateImgMic.setImageResource(resId);
            holder.stateImgMic.setVisibility(View.VISIBLE);
            holder.stateImgMic.setContentDescription("unMute");
        }
        // If the chosen image is an AnimationDrawable it is started here, because setting the
        // image does not start it.
        Drawable drawable = holder.stateImgMic.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    /**
     * A left attendee shows the hangup icon and a calling attendee shows the calling icon. Any
     * other state hides the status view that onBindViewHolder just made visible.
     */
    private void setParticipantStatus(ParticipantViewHolder holder, AttendeeInfo info) {
        if (info.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_LEAVED) {
            holder.participantStatus.setImageResource(R.drawable.hwmconf_participant_state_hangup);
            holder.participantStatus.setContentDescription("hangup");
        } else if (info.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_CALLING) {
            holder.participantStatus.setImageResource(R.drawable.hwmconf_guest_calling);
            holder.participantStatus.setContentDescription("calling");
        } else {
            holder.participantStatus.setVisibility(View.GONE);
        }
        Drawable drawable = holder.participantStatus.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    /**
     * All lists are Vectors, so each single call on them is synchronized. Sequences of calls are
     * not atomic, which is why buildAllItemsList locks allItemsList itself.
     */
    public ParticipantAdapter(Listener listener) {
        attendeeInMeetingList = new Vector<>();
        mFilterList = new Vector<>();
        this.mListener = listener;
        allItemsList = new Vector<>();
        attendeeInWaitingList = new Vector<>();
        filterAttendeeInWaitingList = new Vector<>();
        filterAttendeeInMeetingList = new Vector<>();
    }

    @Override
    public int getItemCount() {
        return mFilterList == null ? 0 : mFilterList.size();
    }

    /**
     * Null input is ignored and the old list stays. Otherwise the contents are replaced and the
     * filter runs asynchronously with the current search, so the display changes only once
     * publishResults runs on the handler.
     */
    public void updateParticipant(List<AttendeeInfo> infoList) {
        if (infoList != null) {
            attendeeInMeetingList.clear();
            attendeeInMeetingList.addAll(infoList);
            getFilter().filter(curSearchStr);
        }
    }

    /**
     * Same flow as updateParticipant. When the new list is empty, the next build drops both
     * headers.
     */
    public void updateAttendeeInWaitingRoom(List<AttendeeInfo> infoList) {
        if (infoList != null) {
            attendeeInWaitingList.clear();
            attendeeInWaitingList.addAll(infoList);
            getFilter().filter(curSearchStr);
        }
    }

    /**
     * Toggles speaking flags in place on the attendee objects in mFilterList, matched by user id.
     * Only rows whose flag changed are notified. A null or empty list turns everyone's flag off.
     * Waiting attendees folded out of mFilterList are not visited.
     */
    public void updateSpeakerState(List<ConfSpeaker> speakers) {
        Map<Integer, ConfSpeaker> speakersMap = new HashMap<>();
        if (speakers != null && !speakers.isEmpty()) {
            for (ConfSpeaker confSpeaker : speakers) {
                speakersMap.put(confSpeaker.getUserId(), confSpeaker);
            }
        }
        // 根据发言人列表同步每个与会者的发言状态
        if (mFilterList != null && !mFilterList.isEmpty()) {
            for (int i = 0; i < mFilterList.size(); i++) {
                if (mFilterList.get(i) != null && mFilterList.get(i) instanceof AttendeeInfo) {
                    AttendeeInfo attendeeInfo = (AttendeeInfo) mFilterList.get(i);
                    if (attendeeInfo.getIsSpeaking()) {
                        if (!speakersMap.containsKey(attendeeInfo.getUserId())) {
                            attendeeInfo.setIsSpeaking(false);
                            notifyItemChanged(i);
                        }
                    } else {
                        if (speakersMap.containsKey(attendeeInfo.getUserId())) {
                            attendeeInfo.setIsSpeaking(true);
                            notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the raw in-meeting list itself, not a copy. Later updateParticipant calls change its
     * contents.
     */
    public List<AttendeeInfo> getList() {
        return attendeeInMeetingList;
    }

    /**
     * Implemented by the screen that owns the list. It receives row taps (throttled), single
     * admits, admit-all and the waiting-room more button.
     */
    public interface Listener {
        void onItemClicked(AttendeeInfo info);

        void onAdmitClicked(AttendeeInfo attendeeInfo);

        void onAdmitAllClicked();

        void onInWaitingRoomMoreClicked();
    }

    /**
     * Caches the participant row's subviews once, so each bind only sets their state.
     */
    static class ParticipantViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarImg;
        TextView displayName;
        TextView description;
        LinearLayout inConfIcons;
        ImageView stateImgHandsUp;
        ImageView stateImgRecord;
        ImageView stateImgShare;
        ImageView stateImgMic;
        ImageView stateImgCamera;
        ImageView participantStatus;
        ImageView deviceType;
        TextView external;
        Button admitButton;

        ParticipantViewHolder(View view) {
            super(view);
            avatarImg = view.findViewById(R.id.participant_avatar);
            displayName = view.findViewById(R.id.participant_displayname);
            description = view.findViewById(R.id.participant_description);
            inConfIcons = view.findViewById(R.id.participant_state_in_conf);
            stateImgHandsUp = view.findViewById(R.id.participant_state_img_handup);
            stateImgRecord = view.findViewById(R.id.participant_state_img_record);
            stateImgShare = view.findViewById(R.id.participant_state_img_share);
            stateImgMic = view.findViewById(R.id.participant_state_img_mic);
            stateImgCamera = view.findViewById(R.id.participant_state_img_camera);
            participantStatus = view.findViewById(R.id.participant_status);
            deviceType = view.findViewById(R.id.participant_device);
            external = view.findViewById(R.id.participant_external);
            admitButton = view.findViewById(R.id.participant_admit_button);
        }
    }

    /**
     * Caches the title, right-hand text and right-hand image of a header row.
     */
    static class AttendeeHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView rightText;
        ImageView rightImage;

        public AttendeeHeaderViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.attendee_list_title_text);
            rightText = itemView.findViewById(R.id.attendee_list_right_text);
            rightImage = itemView.findViewById(R.id.attendee_list_right_image);
        }
    }

    /**
     * performFiltering runs on the Filter's worker thread over a fresh snapshot from
     * buildAllItemsList. publishResults applies the result on the global handler. The expand flag
     * starts false on each new instance.
     */
    public class AttendeeFilter extends Filter {
        boolean isExpandAttendeeInWaitingHeader = false;

        /**
         * Makes the next publish leave the waiting section expanded. getFilter returns a new
         * filter on each call, so the flag only affects the instance it is set on.
         */
        public void setExpandAttendeeInWaitingHeader(boolean isExpandAttendeeInWaitingHeader) {
            this.isExpandAttendeeInWaitingHeader = isExpandAttendeeInWaitingHeader;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // The filter util receives headers as well as attendees in the list. Which headers
            // survive depends on that util.
            results.values = ParticipantFilterUtil.filterAttendeeList(buildAllItemsList(), constraint);
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ConfMsgHandler.getInstance().getGlobalHandler().post(() -> {
                // The search text becomes the default for later refreshes only once its result is
                // published.
                curSearchStr = constraint.toString();
                mFilterList.clear();
                List retList = (List) results.values;
                if (retList != null) {
                    mFilterList.addAll(retList);
                    // Finds the last meeting header. The index stays 0 when none is found, and
                    // then the filtered sublists keep their old contents.
                    int indexOfAttendeeInMeetingHeader = 0;
                    for (int index = 0; index < mFilterList.size(); index++) {
                        if (mFilterList.get(index) instanceof AttendeeInMeetingHeader) {
                            indexOfAttendeeInMeetingHeader = index;
                        }
                    }
                    if (indexOfAttendeeInMeetingHeader != 0) {
                        filterAttendeeInWaitingList.clear();
                        // Example: [waiting header, A, B, meeting header, C] puts the meeting
                        // header at 3, so the waiting sublist is items 1 to 2 (A, B) and the
                        // meeting sublist is item 4 (C).
                        filterAttendeeInWaitingList.addAll(mFilterList.subList(1,
                                indexOfAttendeeInMeetingHeader));
                        filterAttendeeInMeetingList.clear();
                        filterAttendeeInMeetingList.addAll(mFilterList.subList(indexOfAttendeeInMeetingHeader + 1,
                                mFilterList.size()));
                        // A folded section stays folded after a refresh unless this filter was
                        // told to expand it. The waiting entries are removed before the whole
                        // list is refreshed.
                        if (!isAttendeeInWaitingHeaderExpand && !isExpandAttendeeInWaitingHeader) {
                            mFilterList.removeAll(filterAttendeeInWaitingList);
                            notifyDataSetChanged();
                            return;
                        }
                    }
                }
                notifyDataSetChanged();
            });
        }
    }

    /**
     * A new filter on each call, so the expand flag is false unless the caller sets it on this
     * instance before filtering.
     */
    @Override
    public AttendeeFilter getFilter() {
        return new AttendeeFilter();
    }

    /**
     * The waiting header, the waiting attendees and the meeting header are added only when the
     * waiting room is non-empty. Otherwise the list holds just the in-meeting attendees, with no
     * header. A copy is returned, so the worker thread never sees a later clear.
     */
    private List<AttendeeInfo> buildAllItemsList() {
        synchronized (allItemsList) {
            allItemsList.clear();
            if (attendeeInWaitingList.size() > 0) {
                allItemsList.add(new AttendeeInWaitingRoomHeader());
                allItemsList.addAll(attendeeInWaitingList);
                allItemsList.add(new AttendeeInMeetingHeader());
            }
            allItemsList.addAll(attendeeInMeetingList);
            return new Vector<>(allItemsList);
        }
    }

    /**
     * Same header test as getItemViewType. Positions past the end, or a null list, are not sticky
     * headers.
     */
    @Override
    public boolean isStickyHeader(int position) {
        if (mFilterList == null || position >= mFilterList.size()) {
            return false;
        }
        return mFilterList.get(position) instanceof IAttendeeHeaderModel;
    }

}
