/*
 * Feeds a ListView of media folders of one type, and each row shows the folder name, its media
 * count and a cover image. The folder list is copied from the retriever once, in the constructor,
 * so later changes in the retriever appear only in a new adapter. Rows reuse a holder stored in
 * the view tag. Covers are drawn through a CoverBehavior chosen from the media type, which hands
 * the picture to the Glide-based load strategy.
 */
package com.huawei.hwmmediapicker.mediapicker.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hwmmediapicker.R;
import com.huawei.hwmmediapicker.media.model.ImageRetriever;
import com.huawei.hwmmediapicker.media.model.MediaFolder;
import com.huawei.hwmmediapicker.media.model.MediaFolder.MediaFileType;
import com.huawei.hwmmediapicker.mediapicker.logic.LoadStrategy;
import com.huawei.hwmmediapicker.mediapicker.logic.LoadStrategyGlide;
import com.huawei.hwmmediapicker.mediapicker.ui.view.CubicImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/***
实现了BaseAdapter的选择目录列表的适配器
 */
public class ChooseDirAdapter extends BaseAdapter {
    private Context context;
    private ImageRetriever retriever;//图片检索器
    private MediaFileType mediaFileType;//要检索的类型（仅图片、视频、视频+图片）
    private LayoutInflater inflater;
    private CoverBehavior coverBehavior;//图片行为（是一个接口）
    private List<MediaFolder> dirItems;
    /**
     * The loader shared by both cover behaviors to draw folder thumbnails into the row image.
     */
    private LoadStrategy strategy = new LoadStrategyGlide();

    /**
     * 带参数的构造方法
     * @param context 上下文
     * @param retriever 图片检索器
     * @param mediaFileType 图片类型
     */
    public ChooseDirAdapter(Context context, ImageRetriever retriever, MediaFileType mediaFileType) {
        this.context = context;
        this.retriever = retriever;
        this.mediaFileType = mediaFileType;
        // Runs after retriever and mediaFileType are assigned, because getItems() reads both;
        // moving it above those lines would make it read null.
        dirItems = getItems();//获取List<MediaFolder>集合，完成对List<MediaFolder>集合的初始化
        inflater = LayoutInflater.from(this.context);
        //根据所选类型，初始化图片行为
        coverBehavior = mediaFileType == MediaFileType.TYPE_IMAGE_AND_VIDEO ? new AllCover() : new ImageCover();
    }

    /**
     *调用图片检索器的方法，获取MediaFolder的列表
     * @return MediaFolder的列表集合
     */
    private List<MediaFolder> getItems() {
        List<MediaFolder> result = new ArrayList<>();
        // Copies into a fresh list, so the adapter's rows are its own list and not the
        // retriever's.
        result.addAll(retriever.getMediaFolderList(mediaFileType));
        return result;
    }

    //返回要显示的条目个数
    @Override
    public int getCount() {
        return dirItems.size();
    }

    //根据位置返回该位置数据源中的数据
    @Override
    public Object getItem(int position) {
        return dirItems.get(position);
    }

    //根据位置索引返回该条目的id
    @Override
    public long getItemId(int position) {
        // The position serves as the id. This is enough here because dirItems is never changed
        // after construction.
        return position;
    }

    //得到视图
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder itemViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mediapicker_list_dir_item, parent, false);
            itemViewHolder = new ItemViewHolder();
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder)convertView.getTag();
        }
        // The child views are looked up again on every bind, even for a reused row, so the holder
        // only saves creating a new object.
        itemViewHolder.imageView = convertView.findViewById(R.id.iv_dir_item_image);//封面
        itemViewHolder.directoryName = convertView.findViewById(R.id.tv_dir_item_name);//文件夹的名字
        itemViewHolder.capacity = convertView.findViewById(R.id.tv_dir_item_count);//文件夹中媒体的数量
        MediaFolder item = (MediaFolder)getItem(position);
        // Shows an empty name when the folder or its bucket name is null. A null folder then
        // returns early, without a count or a cover.
        itemViewHolder.directoryName.setText(item != null && item.getBucketName() != null ? item.getBucketName() : "");
        if (item == null) {
            return convertView;
        }
        long bucketId = item.getBucketId();
        // The count is fetched again from the retriever by bucket id on every bind, and it is not
        // read from the list item.
        int mediaCount = retriever.getMediaFolder(bucketId, mediaFileType).getMediaCount(mediaFileType);
        String capacityStr;
        // Only TYPE_VIDEO uses the video count string; mixed and image-only folders use the image
        // string. A count of 12 is substituted into whichever format is chosen.
        if (mediaFileType == MediaFileType.TYPE_VIDEO) {
            capacityStr =
                String.format(context.getResources().getString(R.string.mediapicker_public_video_count), mediaCount);
        } else {
            capacityStr = String.format(context.getResources().getString(R.string.mediapicker_public_img_count), mediaCount);
        }
        itemViewHolder.capacity.setText(capacityStr);
        // Passes isTiled false, so drawing a row never calls notifyDataSetChanged from inside
        // getView.
        setCover(itemViewHolder, item, false);
        return convertView;
    }

    public void setCover(ChooseDirAdapter.ItemViewHolder holder, MediaFolder dir, boolean isTiled) {
        holder.imageView.setVisibility(View.VISIBLE);
        // Resource 0 clears the picture left on a reused row before the new cover loads.
        holder.imageView.setImageResource(0);
        coverBehavior.loadCover(holder, dir, isTiled);//关联了一个接口
    }

    /**
     * 选定图片类型后，该封面的行为
     */
    protected interface CoverBehavior {
        int getCoverTip();
        void loadCover(ChooseDirAdapter.ItemViewHolder itemViewHolder, MediaFolder item, boolean isTiled);
    }

    private class AllCover implements CoverBehavior {
        @Override
        public int getCoverTip() {
            return R.string.mediapicker_all_photo;
        }

        @Override
        public void loadCover(ChooseDirAdapter.ItemViewHolder itemViewHolder, MediaFolder item, boolean isTiled) {
            // An empty path loads the placeholder, and an existing regular file is loaded as a
            // File. Any other non-empty value is handed to the loader as a plain string.
            if (TextUtils.isEmpty(item.getThumbnailPath(mediaFileType))) {
                int placeHolder = R.mipmap.mediapicker_circle_pic_default_small;
                strategy.thumbnail(context, "", itemViewHolder.imageView, placeHolder);
            } else {
                File file = new File(item.getThumbnailPath(mediaFileType));
                if (file.exists() && file.isFile()) {
                    strategy.thumbnail(context, file, itemViewHolder.imageView);
                } else {
                    strategy.thumbnail(context, item.getThumbnailPath(mediaFileType), itemViewHolder.imageView);
                }
            }
            // isTiled true forces a refresh of the whole list after the cover is requested.
            if (isTiled) {
                notifyDataSetChanged();
            }
        }
    }

    private class ImageCover implements CoverBehavior {

        @Override
        public int getCoverTip() {
            return R.string.mediapicker_take_photo;
        }

        @Override
        public void loadCover(ChooseDirAdapter.ItemViewHolder itemViewHolder, MediaFolder item, boolean isTiled) {
            if (TextUtils.isEmpty(item.getThumbnailPath(mediaFileType))) {
                int placeHolder = R.mipmap.mediapicker_circle_pic_default_small;
                strategy.thumbnail(context, "", itemViewHolder.imageView, placeHolder);
            } else {
                File file = new File(item.getThumbnailPath(mediaFileType));
                if (file.exists() && file.isFile()) {
                    strategy.thumbnail(context, file, itemViewHolder.imageView);
                } else {
                    strategy.thumbnail(context, item.getThumbnailPath(mediaFileType), itemViewHolder.imageView);
                }
            }
            if (isTiled) {
                notifyDataSetChanged();
            }
        }

    }

    private static class ItemViewHolder {
        public CubicImageView imageView;//图片
        public TextView directoryName;//文件夹的名字
        public TextView capacity;//文件夹中媒体的数量
        public ImageView checkBt;//选中
    }
}
