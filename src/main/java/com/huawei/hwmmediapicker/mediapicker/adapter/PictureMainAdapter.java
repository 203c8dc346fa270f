/*
 * Feeds a list view of media folders (image or video, fixed at construction) from an
 * ImageRetriever, one row per folder with its name, a "(count)" label and a cover thumbnail. The
 * folder list is copied into dirItems at construction and again in updateUi. getView reads rows
 * from that copy but asks the retriever again for each row's count and selection state. notify
 * stores the current selection, so rows holding a selected item take the primary color. Covers are
 * drawn by ImageCover or VideoCover, chosen in setCover by media type, and both load through the
 * shared Glide-backed LoadStrategy.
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
import com.huawei.hwmmediapicker.logger.MPLog;
import com.huawei.hwmmediapicker.media.model.ImageRetriever;
import com.huawei.hwmmediapicker.media.model.MediaBean;
import com.huawei.hwmmediapicker.media.model.MediaFolder;
import com.huawei.hwmmediapicker.mediapicker.logic.LoadStrategy;
import com.huawei.hwmmediapicker.mediapicker.logic.LoadStrategyGlide;
import com.huawei.hwmmediapicker.mediapicker.ui.view.CubicImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureMainAdapter extends BaseAdapter {
    private static final String TAG = "PictureMainAdapter";

    /**
     * Snapshot of the retriever's folders. It is final, so it is only ever cleared and refilled in
     * place, and positions stay in step with getCount until the next refresh.
     */
    private final List<MediaFolder> dirItems = new ArrayList<>();

    private LayoutInflater inflater;

    private VideoCover videoCover;

    private ImageCover imageCover;

    private Context context;

    private ImageRetriever retriever;

    /**
     * Fixed for the adapter's lifetime; it chooses which folders, counts and thumbnails the
     * retriever returns and which cover behavior setCover uses.
     */
    private MediaFolder.MediaFileType mediaFileType;

    /**
     * Selection last passed to notify; null or empty means no row is highlighted.
     */
    private List<MediaBean> selectPaths;

    private LoadStrategy strategy = new LoadStrategyGlide();

    public PictureMainAdapter(Context context, ImageRetriever retriever, MediaFolder.MediaFileType mediaFileType) {
        MPLog.d(TAG, "PictureMainAdapter prepare");
        this.context = context;
        this.retriever = retriever;
        this.mediaFileType = mediaFileType;
        dirItems.clear();
        dirItems.addAll(getItems());
        inflater = LayoutInflater.from(this.context);
        videoCover = new VideoCover();
        imageCover = new ImageCover();
    }

    /**
     * update UI
     */
    public void updateUi(ImageRetriever newRetriever) {
        // A null retriever is ignored, keeping the previous retriever and the current rows.
        if (newRetriever == null) {
            return;
        }
        this.retriever = newRetriever;
        dirItems.clear();
        dirItems.addAll(getItems());
        notifyDataSetChanged();
    }
    /**
     * get MediaFolder list
     *
     * @return folder list
     */
    private List<MediaFolder> getItems() {
        // Builds a fresh list so dirItems never shares the retriever's own list; a null or empty
        // result yields an empty list and a count of zero.
        List<MediaFolder> items = new ArrayList<>();

        List<MediaFolder> list = retriever.getMediaFolderList(mediaFileType);
        if (list != null && list.size() > 0) {
            items.addAll(list);
        }
        return items;
    }

    @Override
    public int getCount() {
        return dirItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return (position < 0 || position >= dirItems.size()) ? null : dirItems.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // View recycling: a new row inflates the layout once and caches its child views in the
        // tag, while a recycled row reuses them, so every field set below must be reset on each
        // call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mediapicker_image_directory_list_item, parent, false);
            holder = new ItemViewHolder();
            holder.imageView = convertView.findViewById(R.id.directory_recent_image);
            holder.takePhotoImage = convertView.findViewById(R.id.take_photo);
            holder.directoryName = (TextView) convertView.findViewById(R.id.directory_name);
            holder.capacity = convertView.findViewById(R.id.directory_capacity);
            holder.videoTip = convertView.findViewById(R.id.video_tip);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        MediaFolder imageDirectory = (MediaFolder) getItem(position);
        // The take-photo icon is hidden on every row, including recycled ones.
        holder.takePhotoImage.setVisibility(View.GONE);

        String directoryName = imageDirectory.getBucketName() == null ? "" : imageDirectory.getBucketName();
        holder.directoryName.setText(directoryName);

        long bucketId = imageDirectory.getBucketId();
        // The count comes from the folder the retriever returns for this bucket id and type, not
        // from the row's own object; a count of 12 shows as "(12)".
        String itemCapacity = "(" + retriever.getMediaFolder(bucketId, mediaFileType).getMediaCount(mediaFileType) + ")";
        holder.capacity.setText(itemCapacity);

        int textColor = getDirectoryColor(imageDirectory);
        holder.directoryName.setTextColor(textColor);
        holder.capacity.setTextColor(textColor);
        // Passes false because notifying from inside getView would start another layout pass that
        // calls getView again.
        setCover(holder, imageDirectory, false);
        return convertView;
    }

    private int getDirectoryColor(MediaFolder imageDirectory) {
        // Example: with any item selected, the row whose bucket id is 0 always takes the primary
        // color, and other rows do only if one of their media items is in the selection.
        int colorId = isContainSelect(imageDirectory) ? R.color.mediapicker_primary : R.color.mediapicker_textPrimary;
        return context.getResources().getColor(colorId);
    }

    private boolean isContainSelect(MediaFolder imageDirectory) {
        if (selectPaths != null && !selectPaths.isEmpty()) {
            // Bucket id 0 matches as soon as the selection is non-empty, without looking at its
            // contents.
            if (imageDirectory.getBucketId() == 0) {
                return true;
            }
            List<MediaBean> images = retriever.getMediaFolder(imageDirectory.getBucketId(), mediaFileType).getMediaBeanList(mediaFileType);
            if (images == null){
                return false;
            }
            try {
                // Linear scan using List.contains, so a match depends on MediaBean equality. The
                // first hit returns true; an exception during the scan is logged and treated as no
                // match.
                for (MediaBean model : images) {
                    if (selectPaths.contains(model)) {
                        return true;
                    }
                }
            } catch (Exception e) {
                MPLog.e(TAG, "e = " + e.toString());
            }
        }
        return false;
    }

    /**
     * update select images
     *
     * @param selectPath select image list
     */
    public void notify(List<MediaBean> selectPath) {
        // Stores the list reference itself, not a copy; the refresh redraws rows so their colors
        // follow the new selection.
        selectPaths = selectPath;
        notifyDataSetChanged();
    }

    public void setCover(ItemViewHolder holder, MediaFolder imageDirectory, boolean shouldNotify) {
        if (imageDirectory == null) {
            return;
        }
        // Clears any image left over from a recycled row before the cover loads.
        holder.imageView.setVisibility(View.VISIBLE);
        holder.imageView.setImageResource(0);
        if (MediaFolder.MediaFileType.TYPE_IMAGE == mediaFileType) {
            imageCover.loadCover(holder, imageDirectory, shouldNotify);
        } else {
            videoCover.loadCover(holder, imageDirectory, shouldNotify);
        }
    }

    public interface CoverBehavior {
        void loadCover(ItemViewHolder holder, MediaFolder imageDirectory, boolean shouldNotify);

        int getCoverTip();
    }

    private static class ItemViewHolder {
        public CubicImageView imageView;

        public TextView capacity;

        public TextView directoryName;

        public ImageView takePhotoImage;

        public ImageView videoTip;
    }

    public class ImageCover implements CoverBehavior {

        @Override
        public void loadCover(ItemViewHolder holder, MediaFolder imageDirectory, boolean shouldNotify) {
            String thumbnailPath = "";
            if (imageDirectory != null) {
                thumbnailPath = imageDirectory.getThumbnailPath(mediaFileType);
            }
            // Three cases: no thumbnail path loads the small picture placeholder with an empty
            // source, a path naming an existing regular file is loaded as a File, and any other
            // path is passed on as a string.
            if (TextUtils.isEmpty(thumbnailPath)) {
                int pictureDefaultSmall = R.mipmap.mediapicker_circle_pic_default_small;
                strategy.thumbnail(context, "", holder.imageView, pictureDefaultSmall);
            } else {
                File coverImage = new File(thumbnailPath);
                if (coverImage.exists() && coverImage.isFile()) {
                    strategy.thumbnail(context, coverImage, holder.imageView);
                } else {
                    strategy.thumbnail(context, thumbnailPath, holder.imageView);
                }
            }
            // Image rows hide the video badge that a recycled video row may have shown.
            holder.videoTip.setVisibility(View.GONE);
            if (shouldNotify) {
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCoverTip() {
            // Returns a string resource id, not text.
            return R.string.mediapicker_take_photo;
        }
    }

    public class VideoCover implements CoverBehavior {

        @Override
        public void loadCover(ItemViewHolder holder, MediaFolder imageDirectory, boolean shouldNotify) {
            MPLog.i(TAG, "loadVideoCover");
            String thumbnailPath = imageDirectory.getThumbnailPath(mediaFileType);
            int defaultBg = R.mipmap.mediapicker_circle_video_default;
            // Video rows show the badge and keep the default video artwork as the background
            // behind whatever the strategy loads.
            holder.videoTip.setVisibility(View.VISIBLE);
            holder.imageView.setBackgroundResource(defaultBg);
            strategy.video(context, thumbnailPath, holder.imageView, defaultBg);

            if (shouldNotify) {
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCoverTip() {
            return R.string.mediapicker_video_take;
        }
    }
}
