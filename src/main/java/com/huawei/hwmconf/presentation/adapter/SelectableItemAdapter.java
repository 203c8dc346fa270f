/*
 * Shows a list of selectable rows, each with an icon image, icon text, a label and a check mark
 * that appears only on the selected row. A click is passed through SelectableItemClickListener to
 * the OnItemSelectedListener with the row's position. The adapter does not move the selection
 * itself on click, so the caller must call setSelectedPosition to move the check mark.
 * updateDataList copies the entries into the adapter's own list.
 */
package com.huawei.hwmconf.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hwmmobileconfui.R;

import java.util.ArrayList;
import java.util.List;

public class SelectableItemAdapter extends RecyclerView.Adapter<SelectableItemAdapter.SelectableItemViewHolder> {
    /**
     * Plain, mutable value for one row: label text, icon text and a drawable resource id for the
     * icon image.
     */
    public static class SelectableItemData {
        public String text;
        public String iconText;
        public int drawableRes;

        public SelectableItemData(int drawableRes, String text, String iconText) {
            this.drawableRes = drawableRes;
            this.text = text;
            this.iconText = iconText;
        }
    }

    static class SelectableItemViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        @SuppressWarnings({"WeakerAccess"})
        ImageView checkView;
        TextView iconText;
        ImageView iconImage;

        public SelectableItemViewHolder(View view) {
            super(view);
            iconImage = view.findViewById(R.id.selectable_item_icon_image);
            iconText = (TextView) view.findViewById(R.id.selectable_item_icon_text);
            text = (TextView) view.findViewById(R.id.selectable_item_text);
            checkView = view.findViewById(R.id.selectable_item_check);
        }
    }

    private List<SelectableItemData> dataList = new ArrayList<>();
    /**
     * Package-visible so the click listener reads it at click time; a listener set later through
     * setListener therefore applies to holders that already exist.
     */
    OnItemSelectedListener listener;
    /**
     * NO_POSITION means that no row shows the check mark.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    private Context context;

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public SelectableItemAdapter(Context context, OnItemSelectedListener listener) {
        super();
        this.context = context;
        this.listener = listener;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public SelectableItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hwmconf_adapter_selectable_item, parent, false);
        SelectableItemViewHolder holder = new SelectableItemViewHolder(view);
        // One click listener per holder, reused across rebinds, because it looks up the position
        // only when a click happens.
        holder.itemView.setOnClickListener(new SelectableItemClickListener(this, holder));
        return holder;
    }

    @Override
    public int getItemCount() {
        return null != dataList ? dataList.size() : 0;
    }

    @Override
    public void onBindViewHolder(SelectableItemViewHolder holder, int position) {
        SelectableItemData data = dataList.get(position);
        // A null entry leaves whatever a recycled view last showed.
        if (data != null) {
            holder.text.setText(data.text);
            holder.iconText.setText(data.iconText);
            holder.iconImage.setImageResource(data.drawableRes);
            holder.checkView.setVisibility((position == selectedPosition) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 更新数据列表
     *
     * @param list 新列表
     */
    public void updateDataList(List<? extends SelectableItemAdapter.SelectableItemData> list) {
        // Copies the entries, so later changes to the caller's list do not reach the adapter until
        // the next update.
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int pos) {
        // Redraws only the old and new rows, and only when each is in range. Moving from 2 to 5
        // redraws rows 2 and 5; passing NO_POSITION clears the old check and redraws nothing new.
        if (selectedPosition >= 0 && selectedPosition < dataList.size()) {
            notifyItemChanged(selectedPosition);
        }
        selectedPosition = pos;
        if (selectedPosition >= 0 && selectedPosition < dataList.size()) {
            notifyItemChanged(selectedPosition);
        }
    }
}
