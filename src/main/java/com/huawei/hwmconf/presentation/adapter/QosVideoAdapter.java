/*
 * Shows one RecyclerView row of video quality statistics per VideoStatsInfo: bitrate, resolution,
 * frame rate, packet loss, delay and jitter. Every non-empty list handed in is sorted in place so
 * that local entries come first. The first row shows a header and the last row a footer.
 * Placeholder VideoEmptyStatsInfo entries show "--" in every field. Row labels come from
 * setVideoQosTipText, which in non-call mode numbers local rows with the shared sendIndex counter;
 * that counter is reset only when row 0 is bound, so the numbering relies on rows being bound from
 * the top down.
 */
package com.huawei.hwmconf.presentation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hwmcommonui.utils.TextViewUtil;
import com.huawei.hwmconf.presentation.model.VideoEmptyStatsInfo;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.model.result.VideoStatsInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class QosVideoAdapter extends RecyclerView.Adapter<QosVideoAdapter.QosVideoViewHolder> {
    private Context context;
    private List<VideoStatsInfo> items = new ArrayList<>();
    /**
     * Counter appended to local send labels in non-call mode. It is reset to 1 when row 0 is bound
     * and incremented once per local row bound after that, so rows 0, 1 and 2 all local read "...
     * 1", "... 2" and "... 3" only if they are bound in that order.
     */
    private int sendIndex = 1;
    /**
     * Picks the label style: true labels each row send or receive from its local flag; false uses
     * the sender name plus the receive text, or numbered send text for local rows.
     */
    private boolean isVideoCall = false;

    class QosVideoViewHolder extends RecyclerView.ViewHolder {
        private View videoTop;
        private TextView videoSendOrReceive;
        private TextView videoBandwidth;
        private TextView videoResolution;
        private TextView videoFps;
        private TextView videoLost;
        private TextView videoDelay;
        private TextView videoJitter;
        private View videoBottom;

        QosVideoViewHolder(View itemView) {
            super(itemView);
            videoTop = itemView.findViewById(R.id.video_signal_top_layout);
            videoSendOrReceive = itemView.findViewById(R.id.video_send_or_receive);
            videoBandwidth = itemView.findViewById(R.id.video_bandwidth);
            videoResolution = itemView.findViewById(R.id.video_resolution);
            videoFps = itemView.findViewById(R.id.video_fps);
            videoLost = itemView.findViewById(R.id.video_lost);
            videoDelay = itemView.findViewById(R.id.video_delay);
            videoJitter = itemView.findViewById(R.id.video_jitter);
            videoBottom = itemView.findViewById(R.id.video_bottom);
        }
    }

    /**
     * Puts null entries last and local entries before remote ones, and treats every other pair as
     * equal. Collections.sort is stable, so equal entries keep their order: [remote A, local B,
     * remote C] becomes [B, A, C].
     */
    public class VideoStatsInfoComparator implements Comparator<VideoStatsInfo> {
        @Override
        public int compare(VideoStatsInfo o1, VideoStatsInfo o2) {
            if (o1 == null && o2 == null) {
                return 0;
            }
            if (o1 == null) {
                return 1;
            }
            if (o2 == null) {
                return -1;
            }
            if (o1.getIsLocalData() && !o2.getIsLocalData()) {
                return -1;
            }
            if (o2.getIsLocalData() && !o1.getIsLocalData()) {
                return 1;
            }
            return 0;
        }
    }

    /**
     * QosVideoAdapter
     *
     * @param context context
     * @param list list
     */
    public QosVideoAdapter(Context context, List<VideoStatsInfo> list) {
        this.context = context;
        // A non-null list is sorted in place and then kept by reference, so the caller's list is
        // reordered and shared. A null list leaves the empty ArrayList in place.
        if (list != null) {
            if (list.size() > 0) {
                Collections.sort(list, new VideoStatsInfoComparator());
            }
            this.items = list;
        }
    }

    /**
     * QosVideoAdapter
     *
     * @param context context
     * @param list list
     * @param isVideoCall isVideoCall
     */
    public QosVideoAdapter(Context context, List<VideoStatsInfo> list, boolean isVideoCall) {
        this.context = context;
        this.isVideoCall = isVideoCall;
        // Same list handling as the two-argument constructor, with the label style fixed by
        // isVideoCall.
        if (list != null) {
            if (list.size() > 0) {
                Collections.sort(list, new VideoStatsInfoComparator());
            }
            this.items = list;
        }
    }

    @Override
    public QosVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.hwmconf_qos_video_item, parent, false);

        return new QosVideoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(QosVideoViewHolder holder, int position) {
        // Ignores positions outside the current items instead of throwing.
        if (position < 0 || position > items.size() - 1) {
            return;
        }
        VideoStatsInfo item = items.get(position);
        // position为0则显示头部信息，反之则不显示
        holder.videoTop.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // position为最后一个则显示底部，反之则不显示
        holder.videoBottom.setVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);

        // VideoStatsInfo为VideoEmptyStatsInfo则把数据全部置为“--”
        if (item instanceof VideoEmptyStatsInfo) {
            // A placeholder row is labelled send at row 0 and receive anywhere else, whatever its
            // local flag says. The early return skips both the sendIndex update and the numeric
            // fields.
            holder.videoSendOrReceive.setText(position == 0 ? R.string.hwmconf_qos_local_send
                : R.string.hwmconf_qos_local_recv);
            holder.videoBandwidth.setText("--");
            holder.videoResolution.setText("--");
            holder.videoFps.setText("--");
            holder.videoLost.setText("--");
            holder.videoDelay.setText("--");
            holder.videoJitter.setText("--");
            return;
        }

        // Restarts the numbering each time the top row is rebound, such as after scrolling back up
        // or after notifyDataSetChanged.
        if (position == 0) {
            sendIndex = 1;
        }
        // Each value is turned into text by string concatenation, with no formatting or units
        // added.
        holder.videoBandwidth.setText(item.getBitRate() + "");
        setVideoQosTipText(holder.videoSendOrReceive, item);
        holder.videoResolution.setText(item.getResolution() + "");
        holder.videoFps.setText(item.getFrameRate() + "");
        holder.videoLost.setText(item.getPacketLoss() + "");
        holder.videoDelay.setText(item.getDelay() + "");
        holder.videoJitter.setText(item.getJitter() + "");
    }

    private void setVideoQosTipText(TextView tv, VideoStatsInfo video) {
        String tipText;
        // In a call the label depends only on the local flag. Otherwise a remote row gets its name
        // and a space (left out when the name is empty) followed by the receive text. A local row
        // replaces all of that with the send text, a space and the post-incremented sendIndex, so
        // sendIndex 1 gives "<send> 1" and leaves the counter at 2.
        if (isVideoCall) {
            tipText = context.getString(video.getIsLocalData()
                    ? R.string.hwmconf_qos_local_send
                    : R.string.hwmconf_qos_local_recv);
        } else {
            tipText = TextUtils.isEmpty(video.getName()) ? "" : video.getName() + " ";
            tipText += context.getString(com.huawei.cloudlink.permission.R.string.hwmconf_qos_recv);
            if (video.getIsLocalData()) {
                tipText = context.getString(com.huawei.cloudlink.permission.R.string.hwmconf_qos_local_send) + " "
                        + sendIndex++;
            }
        }

        tv.setText(tipText);
        TextViewUtil.ellipsizeEmoji(tv, tipText);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 更新数据
     *
     * @param videoStatsInfos info
     * @param isVideoCall isVideoCall
     */
    public void updateList(List<VideoStatsInfo> videoStatsInfos, boolean isVideoCall) {
        // The label style changes even when the list is null, but then the old items stay and no
        // refresh happens. A non-null list is adopted by reference, sorted in place and fully
        // redrawn.
        this.isVideoCall = isVideoCall;
        if (videoStatsInfos != null) {
            items = videoStatsInfos;
            if (videoStatsInfos.size() > 0) {
                Collections.sort(items, new VideoStatsInfoComparator());
            }
            notifyDataSetChanged();
        }
    }

}
