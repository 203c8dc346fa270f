/*
 * Shows attendees in a RecyclerView, each row with name, number and a check box, and keeps the
 * check state in a map keyed by row position. updateConfList loads the people and marks every
 * position unchecked. setSelectItem flips one position and redraws that row, and onBindViewHolder
 * reads the map to set the box. getMap returns the live map itself, so a caller sees the current
 * selection and any change it makes affects the adapter.
 */
package com.huawei.hwmdemo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmdemo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The people a demo picker offers, each with a check box; the map holds one entry per position.
 */
public class PeopleListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A click on a row.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final List<AttendeeModel> items = new ArrayList<>();

    /**
     * Keys are positions, not attendees, so a selection only refers to the list passed to the most
     * recent updateConfList.
     */
    private final Map<Integer, Boolean> map = new HashMap<>();

    private OnItemClickListener onItemClickListener;

    class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        TextView number;

        CheckBox checkBox;

        ContentViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.demo_people_item_name);
            number = view.findViewById(R.id.demo_people_item_number);
            checkBox = view.findViewById(R.id.demo_people_item_check);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Toggles the selection of the row.
     */
    public void setSelectItem(int position) {
        Boolean selected = map.get(position);
        // A missing entry counts as unchecked, so the first toggle of an unknown position sets it
        // to true; toggling true gives false.
        map.put(position, selected == null || !selected);
        notifyItemChanged(position);
    }

    public Map<Integer, Boolean> getMap() {
        return map;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.people_item, parent, false);
        ContentViewHolder holder = new ContentViewHolder(view);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time rather than captured at creation, so it stays
            // right after rows move. NO_POSITION, reported while a row is being removed, is
            // ignored.
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only ContentViewHolder, whatever the
        // view type.
        AttendeeModel item = items.get(position);
        ContentViewHolder contentHolder = (ContentViewHolder) holder;
        contentHolder.name.setText(item.getName());
        contentHolder.number.setText(item.getNumber());
        Boolean selected = map.get(position);
        // A position with no map entry shows unchecked instead of failing on unboxing a null
        // Boolean.
        contentHolder.checkBox.setChecked(selected != null && selected);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the people and clears the selection.
     */
    public void updateConfList(List<AttendeeModel> list) {
        items.clear();
        map.clear();
        // A null list leaves the adapter empty rather than throwing.
        if (list != null) {
            items.addAll(list);
        }
        // Three people, for example, give the map {0=false, 1=false, 2=false}.
        for (int i = 0; i < items.size(); i++) {
            map.put(i, false);
        }
        notifyDataSetChanged();
    }
}
