/*
 * Shows audio quality statistics (bit rate, packet loss, delay and jitter) as rows in a
 * RecyclerView, with local send data sorted before received data. The constructor and updateList
 * both sort the given list in place with AudioStatsInfoComparator and keep it by reference. Rows
 * that are AudioEmptyStatsInfo placeholders show "--" for every value. Only the first row shows
 * the top layout and only the last row shows the bottom layout.
 */
package com.huawei.hwmconf.presentation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hwmconf.presentation.model.AudioEmptyStatsInfo;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.model.result.AudioStatsInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class QosAudioAdapter extends RecyclerView.Adapter<QosAudioAdapter.QosVideoViewHolder> {
    // 列表元素
    private List<AudioStatsInfo> items = new ArrayList<>();

    public QosAudioAdapter(List<AudioStatsInfo> audioList) {
        if (audioList != null) {
            // The caller's list is sorted in place, not copied; a null list leaves the empty
            // default.
            if (audioList.size() > 0) {
                Collections.sort(audioList, new AudioStatsInfoComparator());
            }
            this.items = audioList;
        }
    }

    @NonNull
    @Override
    public QosVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.hwmconf_qos_audio_item, parent, false);
        return new QosVideoViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull QosVideoViewHolder holder, int position) {
        if ((position < 0) || (position > items.size() - 1)) {
            return;
        }

        AudioStatsInfo item = items.get(position);
        // The top layout shows only on row 0 and the bottom layout only on the last row; with a
        // single row both show.
        holder.audioTop.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.audioBottom.setVisibility((position == items.size() - 1) ? View.VISIBLE : View.GONE);

        // Placeholders have no stats: row 0 is labelled as send, any other row as receive, and
        // every value shows "--".
        if (item instanceof AudioEmptyStatsInfo) {
            holder.audioSendOrReceive.setText(((position == 0) ? R.string.hwmconf_qos_local_send :
                R.string.hwmconf_qos_local_recv));
            holder.audioBandwidth.setText("--");
            holder.audioLost.setText("--");
            holder.audioDelay.setText("--");
            holder.audioJitter.setText("--");
            return;
        }

        // Values are shown as raw numbers, turned into text by string concatenation without units.
        holder.audioBandwidth.setText("" + item.getBitRate());
        holder.audioSendOrReceive.setText((item.getIsLocalData() ? R.string.hwmconf_qos_local_send :
            R.string.hwmconf_qos_local_recv));
        holder.audioLost.setText("" + item.getPacketLoss());
        holder.audioDelay.setText("" + item.getDelay());
        holder.audioJitter.setText("" + item.getJitter());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void updateList(List<AudioStatsInfo> audioList) {
        // A null list is ignored and the old rows stay; otherwise the new list is sorted in place
        // and every row is redrawn.
        if (audioList != null) {
            this.items = audioList;
            if (items.size() > 0) {
                Collections.sort(this.items, new AudioStatsInfoComparator());
            }
            this.notifyDataSetChanged();
        }
    }

    class QosVideoViewHolder extends RecyclerView.ViewHolder {
        private View audioTop;
        private TextView audioSendOrReceive;
        private TextView audioBandwidth;
        private TextView audioLost;
        private TextView audioDelay;
        private TextView audioJitter;
        private View audioBottom;

        QosVideoViewHolder(View rootView) {
            super(rootView);
            audioTop = rootView.findViewById(R.id.audio_signal_top_layout);
            audioSendOrReceive = rootView.findViewById(R.id.audio_send_or_receive);
            audioBandwidth = rootView.findViewById(R.id.audio_bandwidth);
            audioLost = rootView.findViewById(R.id.audio_lost);
            audioDelay = rootView.findViewById(R.id.audio_delay);
            audioJitter = rootView.findViewById(R.id.audio_jitter);
            audioBottom = rootView.findViewById(R.id.audio_bottom);
        }
    }

    /**
     * Orders nulls last and local data before remote data; all other pairs compare equal, and
     * because Collections.sort is stable they keep their input order. Example: [remote A, null,
     * local B] sorts to [local B, remote A, null].
     */
    public class AudioStatsInfoComparator implements Comparator<AudioStatsInfo> {
        @Override
        public int compare(AudioStatsInfo o1, AudioStatsInfo o2) {
            if (o1 == null && o2 == null) {
                return 0;
            }

            if (o1 == null) {
                return 1;
            }

            if (o2 == null) {
                return -1;
            }

            boolean aLocalData = o1.getIsLocalData();
            boolean bLocalData = o2.getIsLocalData();
            if (aLocalData && !bLocalData) {
                return -1;
            }

            if (bLocalData && !aLocalData) {
                return 1;
            }

            return 0;
        }
    }
}
