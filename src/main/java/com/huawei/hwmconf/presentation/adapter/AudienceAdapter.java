/*
 * Shows a searchable list of conference attendees in a RecyclerView, and adds one footer row once
 * more than 500 attendees are shown. A caller passes the full list to updateAudienceList, which
 * copies it into items and runs the lazily created Filter with the last search text.
 * publishResults then rebuilds mFilterList, the only list that rows are bound from.
 * onBindViewHolder fills each row through the set* helpers, and updateSpeakerState flips the
 * speaking flag on shown attendees and redraws only the rows that changed. Clicks on real rows
 * pass the attendee at that position to the Listener.
 */
package com.huawei.hwmconf.presentation.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hwmcommonui.ui.drawable.CircleHeaderDefaultDrawable;
import com.huawei.hwmcommonui.utils.OnSingleClickListener;
import com.huawei.hwmcommonui.utils.TextViewUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.util.ParticipantFilterUtil;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.ClientDeviceType;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.ConfSpeaker;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudienceAdapter extends RecyclerView.Adapter<AudienceAdapter.AudienceViewHolder> implements Filterable {
    /**
     * Last search text the filter applied; updateAudienceList reuses it so a new attendee list
     * keeps the current search.
     */
    private String curSearchStr = "";

    // 列表元素
    private List<AttendeeInfo> items = new ArrayList<>();

    /**
     * Rows actually shown; every position, click and speaker update indexes into this list, and it
     * is refilled only inside publishResults.
     */
    List<AttendeeInfo> mFilterList = new ArrayList<>();

    Listener mListener;

    /**
     * View used for the footer row; each view type 1 holder wraps this same instance.
     */
    private View mFooterView;

    private Filter mFilter;

    public AudienceAdapter(Listener listener) {
        this.mListener = listener;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // With 500 or fewer entries getItemCount does not count the footer, so no row is inserted.
        if (mFilterList != null && mFilterList.size() > 500) {
            notifyItemInserted(getItemCount() - 1);
        }
    }

    @NonNull
    @Override
    public AudienceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 is the footer row from getItemViewType; it reuses mFooterView instead of
        // inflating a layout.
        if (viewType == 1) {
            return new AudienceViewHolder(mFooterView);
        } else {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.hwmconf_audience_item, parent, false);
            AudienceViewHolder holder = new AudienceViewHolder(root);
            holder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    // The position is read at click time because rows shift after filtering;
                    // NO_POSITION and the footer index, which lies past the end of mFilterList,
                    // are ignored.
                    int adapterPosition = holder.getAdapterPosition();
                    if ((adapterPosition == RecyclerView.NO_POSITION) || (adapterPosition >= mFilterList.size())) {
                        return;
                    }
                    AttendeeInfo elementItem = mFilterList.get(adapterPosition);
                    if (mListener != null) {
                        mListener.onItemClicked(elementItem);
                    }
                }
            });
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AudienceViewHolder holder, int position) {
        // The footer has no attendee and its holder has null child views, so binding stops here.
        if (getItemViewType(position) == 1) {
            return;
        }
        if ((position < 0) || (position > mFilterList.size() - 1)) {
            return;
        }

        AttendeeInfo item = mFilterList.get(position);
        if (item == null) {
            return;
        }

        setHeadPortrait(holder, item);
        setName(holder, item);
        setExternal(holder, item);
        setNumber(holder, item);
        setHandsUpStatus(holder, item);
        setMicStatus(holder, item);

    }

    private void setHeadPortrait(AudienceViewHolder holder, AttendeeInfo item) {
        if ((holder == null) || (item == null)) {
            return;
        }

        // 设置头像
        ClientDeviceType clientDeviceType = item.getClientDeviceType();
        // Desktop clients and numbers starting with "+99" get a drawn default avatar built from
        // pinyin and name; every other attendee gets the fixed blue header image.
        if (ClientDeviceType.CLIENT_DEVICE_DESKTOP.equals(clientDeviceType)
                || item.getNumber().startsWith("+99")) {
            holder.avatarImg.setImageDrawable(new CircleHeaderDefaultDrawable(Utils.getApp(),
                item.getPinyin(), item.getName()));
        } else {
            holder.avatarImg.setImageResource(R.drawable.hwmconf_participant_header_blue);
        }
    }

    private void setName(AudienceViewHolder holder, AttendeeInfo item) {
        // 设置displayname
        String displayName;
        // Falls back to the number when the name is empty, so the row does not show blank name
        // text.
        if (TextUtils.isEmpty(item.getName())) {
            displayName = item.getNumber();
        } else {
            displayName = item.getName();
        }
        holder.displayName.setText(displayName);
        TextViewUtil.ellipsizeEmoji(holder.displayName, displayName);
        // 设置字体
        ConfUI.getInstance().getiThemeHandle().setThemeFont(holder.displayName);

        // 设置displayname的颜色
        if (item.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_LEAVED) {
            // Attendees who have left are dimmed with color three; all other states use color two.
            holder.displayName.setTextColor(holder.displayName.getResources()
                .getColor(R.color.hwmconf_color_normal_three));
        } else {
            holder.displayName.setTextColor(holder.displayName.getResources()
                .getColor(R.color.hwmconf_color_normal_two));
        }
    }

    private void setExternal(AudienceViewHolder holder, AttendeeInfo item) {
        // 设置是否是外部成员
        MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo == null) {
            holder.external.setVisibility(View.GONE);
        } else {
            String confInfoOrgId = meetingInfo.getOrgId();
            // The badge shows when the meeting has no org ID, when the attendee's org ID differs
            // from it, or when the attendee is anonymous. Example: meeting org "A" and attendee
            // org "B" make the badge visible.
            if (StringUtil.isEmpty(confInfoOrgId)
                || !confInfoOrgId.equals(item.getOrgId()) || item.getIsAnonymous()) {
                holder.external.setVisibility(View.VISIBLE);
            } else {
                holder.external.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets only the device type icon: mobile gets the phone icon, pad gets the iPad icon, and any
     * other type hides the view and clears the image with resource 0.
     */
    private void setNumber(AudienceViewHolder holder, AttendeeInfo item) {
        int numberVisibility;
        int imgResId;
        // 设置终端类型图标
        ClientDeviceType clientDeviceType = item.getClientDeviceType();
        boolean isClientDeviceMobile = ClientDeviceType.CLIENT_DEVICE_MOBILE.equals(clientDeviceType);
        if (isClientDeviceMobile) {
            numberVisibility = View.VISIBLE;
            imgResId = R.drawable.hwmconf_participant_phone;
        } else if (ClientDeviceType.CLIENT_DEVICE_PAD.equals(clientDeviceType)) {
            numberVisibility = View.VISIBLE;
            imgResId = R.drawable.hwmconf_ipad;
        } else {
            numberVisibility = View.GONE;
            imgResId = 0;
        }

        holder.deviceType.setVisibility(numberVisibility);
        holder.deviceType.setImageResource(imgResId);
    }

    private void setHandsUpStatus(AudienceViewHolder holder, AttendeeInfo item) {
        // 设置举手状态
        if (item.getIsHandup()) {
            holder.stateImgHandsUp.setVisibility(View.VISIBLE);
        } else {
            holder.stateImgHandsUp.setVisibility(View.GONE);
        }
    }

    private void setMicStatus(AudienceViewHolder holder, AttendeeInfo item) {
        // 设置麦克风状态
        if (!item.getAllowSpeaking()) {
            // 不允许发言，不展示麦克风
            holder.stateImgMic.setVisibility(View.GONE);
        } else if (item.getIsMute()) {
            // Mute takes precedence over speaking, so a muted attendee shows the mute icon even
            // when getIsSpeaking is true.
            holder.stateImgMic.setImageResource(R.drawable.hwmconf_participant_state_mute);
            holder.stateImgMic.setVisibility(View.VISIBLE);
            holder.stateImgMic.setContentDescription("mute");
        } else {
            // The speaking flag is kept current by updateSpeakerState, which triggers a rebind of
            // this row.
            if (item.getIsSpeaking()) {
                holder.stateImgMic.setImageResource(R.drawable.hwmconf_guest_speaker);
            } else {
                holder.stateImgMic.setImageResource(R.drawable.hwmconf_participant_state_unmute);
            }
            holder.stateImgMic.setVisibility(View.VISIBLE);
            holder.stateImgMic.setContentDescription("unMute");
        }
        // Start the mic icon animation if it is animated
        Drawable drawable = holder.stateImgMic.getDrawable();
        // An AnimationDrawable needs an explicit start to run, and only that drawable type is
        // started.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    @Override
    public int getItemCount() {
        if (mFilterList == null) {
            return 0;
        }
        //占位数据+1
        if (mFilterList.size() > 500) {
            // Example: 501 attendees give 502 rows, with the footer at index 501; 500 attendees
            // give 500 rows and no footer.
            return mFilterList.size() + 1;
        } else {
            return mFilterList.size();
        }
    }



    @Override
    public int getItemViewType(int position) {
        // getItemCount already includes the footer when there are more than 500 attendees, so the
        // last position is type 1 exactly when mFilterList has more than 500 entries.
        if ((getItemCount() > 500)
            && (position == getItemCount() - 1)) {
            return 1;
        }
        return 0;
    }

    public void updateAudienceList(List<AttendeeInfo> list) {
        // A null list is ignored. The list is copied, with elements shared, so later changes to
        // the caller's list don't alter items. The filter then rebuilds the shown rows
        // asynchronously with the current search text.
        if (list != null) {
            items = new ArrayList<>(list);
            getFilter().filter(curSearchStr);
        }
    }

    public void updateSpeakerState(List<ConfSpeaker> list) {
        // Keyed by user ID and checked only for key presence, so duplicate IDs collapse to one
        // entry; a null or empty list means nobody is speaking.
        Map<Object, ConfSpeaker> speakerMap = new HashMap<>();
        if (list != null && !list.isEmpty()) {
            for (ConfSpeaker speaker : list) {
                speakerMap.put(speaker.getUserId(), speaker);
            }
        }

        if (mFilterList != null && !mFilterList.isEmpty()) {
            // Each shown attendee's speaking flag is set to match membership in the map, and only
            // rows whose flag flipped are redrawn. Example: with A and B speaking and speakers [B,
            // C], A turns off, B stays on, and C changes only if C is shown.
            for (int position = 0; position < mFilterList.size(); position++) {
                AttendeeInfo attendeeInfo = mFilterList.get(position);
                if (attendeeInfo == null) {
                    continue;
                }
                if (attendeeInfo.getIsSpeaking()) {
                    if (!speakerMap.containsKey(attendeeInfo.getUserId())) {
                        attendeeInfo.setIsSpeaking(false);
                        notifyItemChanged(position);
                    }
                } else {
                    if (speakerMap.containsKey(attendeeInfo.getUserId())) {
                        attendeeInfo.setIsSpeaking(true);
                        notifyItemChanged(position);
                    }
                }
            }
        }
    }

    public List<AttendeeInfo> getList() {
        // Returns the unfiltered items list itself, not the shown rows and not a copy.
        return items;
    }

    public interface Listener {
        void onItemClicked(AttendeeInfo item);
    }

    /**
     * Holds the child views of one attendee row; for the footer every field stays null.
     */
    class AudienceViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarImg;

        TextView displayName;

        TextView external;

        ImageView deviceType;

        ImageView stateImgHandsUp;

        ImageView stateImgMic;

        AudienceViewHolder(View rootView) {
            super(rootView);
            // The footer view has none of the row IDs, so the lookups are skipped.
            if (rootView == mFooterView) {
                return;
            }
            avatarImg = rootView.findViewById(R.id.audience_avatar);
            displayName = rootView.findViewById(R.id.audience_displayname);
            external = rootView.findViewById(R.id.audience_external);
            stateImgHandsUp = rootView.findViewById(R.id.audience_state_img_handsup);
            stateImgMic = rootView.findViewById(R.id.audience_state_img_mic);
            deviceType = rootView.findViewById(R.id.audience_device);

        }
    }

    @Override
    public Filter getFilter() {
        // Created once and reused, so every filter call goes through the same Filter instance.
        if (mFilter == null) {
        mFilter = new Filter(){

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Runs on the Filter's worker thread and reads items there; the matching rules
                // live in ParticipantFilterUtil.
                List<AttendeeInfo> filterList = ParticipantFilterUtil.filterAudienceList(items, constraint);
                results.values = filterList;

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The search text, list swap and notifications are all posted together to the
                // global handler, so the list change and its notifications run in one step there.
                ConfMsgHandler.getInstance().getGlobalHandler().post(() -> {
                    curSearchStr = constraint.toString();
                    if (mFilterList == null) {
                        return;
                    }
                    int oldSize = mFilterList.size();
                    // Clears the list and reports the old rows as removed first, then adds the new
                    // results and refreshes everything; null results leave the list empty.
                    mFilterList.clear();
                    notifyItemRangeRemoved(0, oldSize);
                    if (results != null && results.values != null) {
                        mFilterList.addAll((List<AttendeeInfo>) results.values);
                    }
                    notifyDataSetChanged();
                });
            }
        };
        }
        return mFilter;
    }
}
