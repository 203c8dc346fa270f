/*
 * Drives a RecyclerView of virtual-background choices: no background, a built-in virtual
 * background, custom pictures and an add item. Each tap records `clickIndex` and redraws every
 * row, and binding the selected row shows its highlight, tells the listener whether a delete
 * button applies (only for custom backgrounds) and stores that item as `chooseDeleteItem`. Tapping
 * the add item asks the listener to show a picture picker; any other tap asks it to apply the
 * background at that position. Custom thumbnails come from the presenter.
 */
package com.huawei.hwmconf.presentation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hwmconf.presentation.model.VirtualBackgroundItem;
import com.huawei.hwmconf.presentation.model.VirtualBackgroundType;
import com.huawei.hwmconf.presentation.presenter.VirtualBackgroundPresenter;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmmobileconfui.R;

import java.util.ArrayList;
import java.util.List;

public class VirtualBackgroundAdapter extends RecyclerView.Adapter<VirtualBackgroundAdapter.VirtualHolder> {
    /**
     * Position of the selected row, starting at the first; the row bound at this position gets the
     * highlight and becomes `chooseDeleteItem`.
     */
    private int clickIndex = 0;
    private List<VirtualBackgroundItem> items;
    private VirtualBackgroundPresenter presenter;
    private VirtualListener listener;
    /**
     * Set during binding, so it reflects the last time the selected row was bound rather than the
     * moment of the tap.
     */
    private VirtualBackgroundItem chooseDeleteItem;

    public VirtualBackgroundItem getChooseDeleteItem() {
        return chooseDeleteItem;
    }

    public interface VirtualListener {
        public void setVirtualBackground(int position);
        public void onShowPicture();
        public void isShowDeleteButton(boolean isShow);
    }

    public void setClickIndex(int clickIndex) {
        this.clickIndex = clickIndex;
    }

    /**
     * A null or empty list is ignored, so the old items stay on screen.
     */
    public void updateVirtualBackgroundItems(List<VirtualBackgroundItem> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        this.items.clear();
        this.items.addAll(list);
        this.notifyDataSetChanged();
    }

    public VirtualBackgroundAdapter(VirtualBackgroundPresenter presenter, VirtualListener listener) {
        this.presenter = presenter;
        this.listener = listener;
        items = new ArrayList<>();
    }

    class VirtualHolder extends RecyclerView.ViewHolder {
        FrameLayout virtualClick;
        ImageView virtualImg;
        TextView virtualTypeName;
        public VirtualHolder(@NonNull View itemView) {
            super(itemView);
            virtualClick = itemView.findViewById(R.id.virtual_item_click_bg);
            virtualImg = itemView.findViewById(R.id.virtual_item_image_one);
            virtualTypeName = itemView.findViewById(R.id.virtual_item_text);
        }
    }

    @NonNull
    @Override
    public VirtualHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hwmconf_virtual_item, parent, false);
        VirtualHolder holder = new VirtualHolder(view);
        holder.itemView.setOnClickListener(v -> {
            // getAdapterPosition can be negative while the layout is pending; such taps still
            // overwrite clickIndex but trigger no redraw or listener call.
            int position = holder.getAdapterPosition();
            clickIndex = position;
            if (position >= 0 && position < items.size()) {
                // Redrawing every row moves the highlight from the old selection to the new one.
                this.notifyDataSetChanged();
                if (items.get(clickIndex).getType() == VirtualBackgroundType.BACKGROUND_ADD_ITEM.getType()) {
                    listener.onShowPicture();
                } else {
                    listener.setVirtualBackground(clickIndex);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VirtualHolder holder, int position) {
        // With no presenter the row is left as the recycled holder had it.
        if (holder == null || items == null) {
            return;
        }
        if (presenter == null) {
            return;
        }

        setVirtualBackgroundItemParam(holder, position);
    }

    @Override
    public int getItemCount() {
        if (items == null || items.isEmpty()) {
            return 0;
        } else {
            return items.size();
        }
    }

    private void setVirtualBackgroundItemParam(@NonNull VirtualHolder holder, int position) {
        VirtualBackgroundItem param = items.get(position);
        if (param == null) {
            return;
        }
        // The listener is called on each bind of the selected row, so it can hear the same answer
        // several times.
        if (position == clickIndex) {
            listener.isShowDeleteButton(param.getType() == VirtualBackgroundType.BACKGROUND_CUSTOMIZE.getType());
            holder.virtualClick.setVisibility(View.VISIBLE);
            holder.virtualClick.setBackground(Utils.getApp().getDrawable(R.drawable.hwmconf_virtual_item_click_shape));
            chooseDeleteItem = param;
        } else {
            holder.virtualClick.setVisibility(View.GONE);
        }
        // The three fixed types use bundled images; any other type is treated as a custom picture.
        if (param.getType() == VirtualBackgroundType.BACKGROUND_NULL.getType()) {
            holder.virtualImg.setImageResource(R.drawable.no_virtual);
        } else if (param.getType() == VirtualBackgroundType.BACKGROUND_VIRTUAL.getType()) {
            holder.virtualImg.setImageResource(R.drawable.virtual);
        } else if (param.getType() == VirtualBackgroundType.BACKGROUND_ADD_ITEM.getType()) {
            holder.virtualImg.setImageResource(R.drawable.custom);
        } else {
            // When the presenter returns no bitmap, the image view keeps whatever the recycled
            // holder showed before.
            if (this.presenter.getBitmapFromItem(param) != null) {
                holder.virtualImg.setImageBitmap(this.presenter.getBitmapFromItem(param));
            }
        }
        holder.virtualTypeName.setText(param.getName());
    }

}
