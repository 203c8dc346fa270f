/*
 * Shows the picked image files plus one extra trailing tile for adding an image. getItemCount
 * reports one more item than the list holds. onBindViewHolder loads each file path with Glide and
 * puts a fixed upload icon on that extra last position. A tap on the last tile calls the
 * AddImageListener registered through setAddImageListener. The constructor keeps the caller's list
 * reference rather than a copy.
 */
package com.taldedor.intelligentparty3.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.taldedor.intelligentparty3.R;

import java.io.File;
import java.util.List;

public class SuggestionFeedbackImageAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Local file paths of the chosen images. The position equal to its size is the add tile, not
     * an entry.
     */
    private List<String> list;
    private AddImageListener addImageListener;//添加图片 监听

    public SuggestionFeedbackImageAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_suggestion_feedback_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // With 2 paths, positions 0 and 1 load files and position 2, equal to list.size(), gets
        // the upload icon.
        if (position == list.size()) {
            viewHolder.ivImage.setImageResource(R.mipmap.icon_shangchuantupian);
        } else {
            Glide.with(context).load(new File(list.get(position))).into(viewHolder.ivImage);
        }
        // A listener is set on every tile, but only the add tile acts on a tap; image tiles ignore
        // it.
        viewHolder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position == list.size()) {
                    // The listener is optional, so a tap does nothing until one is set.
                    if (addImageListener != null) {
                        addImageListener.onAddImage();
                    }
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setAddImageListener(AddImageListener addImageListener) {
        this.addImageListener = addImageListener;
    }

    public interface AddImageListener {
        void onAddImage();
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the add tile, so 3 paths give 4 items and a null list counts as 1.
        return list != null ? list.size() + 1 : 1;
    }
}
