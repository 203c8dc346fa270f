/*
 * Drives a horizontal RecyclerView of thumbnails built over a MediaBean list that the caller owns.
 * bluePosition marks the highlighted item. A tap reads the position from the view tag, moves the
 * highlight, redraws, and reports the bean and position to the HorizontalClick listener.
 * showingMedia moves the highlight from outside and scrolls the host PictureScanActivity. Each
 * item's type comes from its duration: a positive duration gets the video holder with an mm:ss
 * label, anything else gets the image holder with the label hidden. Deleted items get a white
 * overlay.
 */
package com.huawei.hwmmediapicker.mediapicker.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.hwmmediapicker.R;
import com.huawei.hwmmediapicker.logger.MPLog;
import com.huawei.hwmmediapicker.media.model.MediaBean;
import com.huawei.hwmmediapicker.media.util.DateUtil;
import com.huawei.hwmmediapicker.media.util.PhotoUtil;
import com.huawei.hwmmediapicker.mediapicker.ui.PictureScanActivity;
import com.huawei.hwmmediapicker.mediapicker.ui.view.CubicImageView;

import java.util.List;

public class HorizontalRecycleViewAdapter extends RecyclerView.Adapter<HorizontalRecycleViewAdapter.AbsViewHolder>
    implements View.OnClickListener {
    private static final String TAG = HorizontalRecycleViewAdapter.class.getSimpleName();
    //图片的全局选中地址（或全局显示地址），即显示在图片预览中的位置
    private int bluePosition = 0;
    private Activity context;
    /**
     * The caller's list is kept by reference and is not copied, so a change to it shows only after
     * the caller notifies the adapter.
     */
    private List<MediaBean> files;
    private LayoutInflater inflater;
    private HorizontalClick horizontalClick;

    //横向RecycleView的适配器的构造方法
    public HorizontalRecycleViewAdapter(Activity context, List<MediaBean> list) {
        this.context = context;
        this.files = list;
        inflater = LayoutInflater.from(context);
    }

    /**
    重写：RecyclerView.Adapter的以下方法
    1.onCreateViewHolder(),创建ViewHolder
    2.getItemViewType(),判断是图片还是视频类型
    3.onBindViewHolder(),实现视图与数据的绑定
    4.getItemCount(),获取数据的总数
    **/
    //创建ViewHolder，填充布局
    @NonNull
    @Override
    public AbsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both holder types inflate the same layout; they differ only in which child views they
        // look up and fill.
        View v = inflater.inflate(R.layout.mediapicker_scan_list_image, parent,false);
        //若 viewType = 0,说明是image类型；若viewType = 1,说明是视频video类型
        if (viewType == 1) {
            //视频类型，创建带视频时间的ViewHolder
            return new VideoViewHolder(v);
        } else {
            //图片类型，创建图片的ViewHolder
            return new ImageViewHolder(v);
        }
    }

    //判断是图片还是视频类型
    @Override
    public int getItemViewType(int position) {
        //若getDuration()>0则为视频类型
        if (files.get(position).getDuration() > 0) {
            // A duration above 0 marks a video (type 1); a duration of 0 or below counts as an
            // image (type 0).
            return 1;
        } else {
            return 0;
        }
    }

    //实现视图与数据的绑定
    @Override
    public void onBindViewHolder(@NonNull AbsViewHolder holder, final int position) {
        //动态适配分辨率，动态加载图片
        int[] maxPicturePreviewSize = PhotoUtil.getPhotoMaxPreviewSize(files.get(position).getFilePath(), context);
        // Glide reads index 0 of the size array as width and index 1 as height, scaling the load
        // to what PhotoUtil computes for that file.
        RequestOptions options = new RequestOptions()
            .override(maxPicturePreviewSize[0], maxPicturePreviewSize[1]);
        //根据holder的类型（holder instanceof VideoViewHolder）判断
        //若是视频类型，显示视频时间和视频预览图
        //若是图片类型，忽略视频时间，显示图片预览图
        if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            videoViewHolder.timelayout.setVisibility(View.VISIBLE);
            //根据持续的时长，返回一个时间格式 mm:ss
            videoViewHolder.videoTimeTv.setText(DateUtil.formatMillisInterval(files.get(position).getDuration(), "mm:ss"));
            //将视图绑定到监听器
            videoViewHolder.select.setOnClickListener(this);
            //设置标签
            videoViewHolder.select.setTag(position);
            //通过Glide对ImageView进行填充，展示图片
            Glide.with(context)
                .load(files.get(position).getFilePath())
                .apply(options)
                .into(videoViewHolder.glideIv);
            //根据bluePosition的值显示背景  ———— 是个int型的动态变量
            if (bluePosition == position) {
                // The outline is set on the highlighted item and explicitly removed on every other
                // item. Without the else branch, a recycled item would keep the highlight of an
                // earlier position.
                videoViewHolder.select.setBackground(context.getDrawable(R.drawable.mediapicker_scan_list_shape));
            } else {
                videoViewHolder.select.setBackground(null);
            }
            //判断是否被删除，若被删除则设置背景    ———— 是个boolean型的动态变量，且每个图片都会设置该值
            if (files.get(position).isDel()) {
                // Deleted items get a half-white overlay, and the others are reset to transparent,
                // again because holders are recycled.
                videoViewHolder.del.setBackgroundColor(context.getResources().getColor(R.color.white_50));
            } else {
                videoViewHolder.del.setBackgroundColor(context.getResources().getColor(R.color.mediapicker_transparent));
            }
        } else if (holder instanceof ImageViewHolder) {
            //操作作用与VideoViewHolder类型基本一致
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            // The tag stores the bound position, and onClick reads it back to find the bean.
            imageViewHolder.select.setOnClickListener(this);
            imageViewHolder.select.setTag(position);
            if (bluePosition == position) {
                imageViewHolder.select.setBackground(context.getDrawable(R.drawable.mediapicker_scan_list_shape));
            } else {
                imageViewHolder.select.setBackground(null);
            }
            if (files.get(position).isDel()) {
                imageViewHolder.del.setBackgroundColor(context.getResources().getColor(R.color.white_50));
            } else {
                imageViewHolder.del.setBackgroundColor(context.getResources().getColor(R.color.mediapicker_transparent));
            }
            // The image layout contains the video time box as well, so it is hidden here for every
            // image.
            imageViewHolder.timelayout.setVisibility(View.GONE);
            //通过Glide对ImageView进行填充，展示图片
            Glide.with(context)
                .load(files.get(position).getFilePath())
                .apply(options)
                .into(imageViewHolder.glideIv);
        }

    }

    //获取数据的总数
    @Override
    public int getItemCount() {
        return files.size();
    }

    //设置了HorizontalClick类型的监听器
    public void setHorizontalClick(HorizontalClick horizontalClick) {
        this.horizontalClick = horizontalClick;
    }

    //实现了监听器（单击事件）方式
    @Override
    public void onClick(View v) {
        // The tag was set as an int and boxed to Integer; this cast unboxes it.
        bluePosition = (int) v.getTag();
        MPLog.i(TAG, "bluePosition =" + bluePosition);
        // A full refresh both clears the old highlight and draws the new one.
        notifyDataSetChanged();
        // The listener is optional; without it a tap only moves the highlight.
        if (horizontalClick != null) {
            //v.getTag()的类型是Object类型，所以就转换一下咯
            horizontalClick.insert(files.get((int) v.getTag()), bluePosition);
        }
    }

    /**
     * 显示当前的图片 or 视频
     */
    public void showingMedia(MediaBean bean) {
        // The first bean that equals the argument wins. The highlight moves to it, and the host
        // activity scrolls there. The cast requires the context to be a PictureScanActivity; any
        // other activity throws ClassCastException.
        for (int i = 0; i < files.size(); i++) {//文件个数循环
            if (files.get(i).equals(bean)) {//如果文件集合中的 bean 和参数 bean是同一个
                bluePosition = i;
                ((PictureScanActivity) context).scrollPosition(i);
                notifyDataSetChanged();
                return;//直接退出函数
            }
        }
        // -1 matches no position, so when the bean is not in the list no item is highlighted.
        bluePosition = -1;
        notifyDataSetChanged();
    }

    //继承自RecyclerView.ViewHolder
    public abstract class AbsViewHolder extends RecyclerView.ViewHolder {
        /**
         * Constructor for all ViewHolder instances.
         * @param itemView The view associated with this ViewHolder.
         */
        public AbsViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Used for items with a positive duration; it also holds the time text filled with mm:ss.
     */
    public class VideoViewHolder extends AbsViewHolder {
        private CubicImageView glideIv;
        private CubicImageView select;
        private CubicImageView del;
        private View timelayout;
        private TextView videoTimeTv;

        /**
         * Constructor for all ViewHolder instances.
         * @param itemView The view associated with this ViewHolder.
         */
        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            glideIv = itemView.findViewById(R.id.glide_iv);//预览图
            select = itemView.findViewById(R.id.picture_select);//选中
            videoTimeTv = itemView.findViewById(R.id.video_time_tv);//时间
            del = itemView.findViewById(R.id.picture_del);//删除
            timelayout = itemView.findViewById(R.id.time_layout);//时间的外部包裹layout
        }
    }

    /**
     * Used for image items; it holds the time box only so it can be hidden.
     */
    public class ImageViewHolder extends AbsViewHolder {
        private CubicImageView glideIv;
        private CubicImageView select;
        private CubicImageView del;
        private View timelayout;

        /**
         * Constructor for all ViewHolder instances.
         * @param itemView The view associated with this ViewHolder.
         */
        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            glideIv = itemView.findViewById(R.id.glide_iv);
            select = itemView.findViewById(R.id.picture_select);
            del = itemView.findViewById(R.id.picture_del);
            timelayout = itemView.findViewById(R.id.time_layout);
        }
    }

    //单击事件的回调接口
    public interface HorizontalClick {
        /**
         * Receives the tapped bean and its position, which is also the new highlight index.
         */
        void insert(MediaBean mediaBean, int checkPosition);
    }
}
