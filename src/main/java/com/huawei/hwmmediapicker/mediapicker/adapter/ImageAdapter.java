/*
 * Feeds a grid of media thumbnails from a MediaFolder, filtered by one media file type, and shows
 * a video layout for items with a positive duration and an image layout otherwise. getView
 * inflates a layout and caches a holder on each recycled view, then loadItem binds the thumbnail
 * through the LoadStrategy, which is Glide by default. Taps on a cell's select area go through one
 * shared click listener to onSelect. onSelect toggles the bean in selectPaths and enforces the
 * selection limit. It then tells the host Activity the new count if that Activity implements
 * ImageSelectedNotify, and redraws the grid.
 */
package com.huawei.hwmmediapicker.mediapicker.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hwmmediapicker.R;
import com.huawei.hwmmediapicker.logger.MPLog;
import com.huawei.hwmmediapicker.media.MediaConstant;
import com.huawei.hwmmediapicker.media.model.MediaBean;
import com.huawei.hwmmediapicker.media.model.MediaFolder;
import com.huawei.hwmmediapicker.mediapicker.logic.LoadStrategy;
import com.huawei.hwmmediapicker.mediapicker.logic.LoadStrategyGlide;
import com.huawei.hwmmediapicker.mediapicker.ui.popup.ToastBuilder;
import com.huawei.hwmmediapicker.mediapicker.ui.view.CubicImageView;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Grid adapter for images and videos
 * Provide different views depending on type
 */
public class ImageAdapter extends BaseAdapter {
    private static final String TAG = "ImageAdapter";

    private static final int CAMERA_TYPE = 0;

    private static final int IMAGE_VIEW_TYPE = 1;

    private static final int VIDEO_VIEW_TYPE = 2;

    /**
     * Indexed by the view-type constants (0 camera, 1 image, 2 video), so the layout order must
     * match them. Its length is also reported as the view type count.
     */
    private static final int[] LAYOUTS = new int[]{R.layout.mediapicker_thumbnail_camera,
            R.layout.mediapicker_thumbnail_image, R.layout.mediapicker_thumbnail_video};

    /**
     * Static, so every adapter instance shares it. Formatters are added lazily by checkDateFormat,
     * one per pattern string, and are never removed.
     */
    private static Map<String, DateFormat> sFormatAndDateFormat = new HashMap<>();

    private Activity mContext;

    private LayoutInflater inflater;

    /**
     * default images glide Strategy
     */
    private LoadStrategy strategy = new LoadStrategyGlide();

    /**
     * Stays null until the first tap or a call to setSelectPaths, and isSelected treats null as
     * nothing selected. A list passed to setSelectPaths is stored as is, so onSelect's add and
     * remove change the caller's list.
     */
    private List<MediaBean> selectPaths;

    private MediaFolder selectFolder;

    private MediaFolder.MediaFileType mediaFileType = MediaFolder.MediaFileType.TYPE_IMAGE;

    /**
     * When true, image cells hide the selection controls and get no click listener, so nothing can
     * be picked from them.
     */
    private boolean justShowPics = false;

    private int selectImgMax = MediaConstant.maxNumber;

    /**
     * Items chosen before this adapter opened. They shrink the room left under selectImgMax.
     */
    private int selectedPicNums;

    private OnSelectBtnClick mOnSelectBtnClick = new OnSelectBtnClick();


    /**
     * Constructor
     *
     * @param mContext context
     * @param selectFolder selected folder
     * @param selectedPicNums pre selected pictures number
     */
    public ImageAdapter(Activity mContext, MediaFolder selectFolder, int selectedPicNums) {
        MPLog.d(TAG, "ImageAdapter prepare");
        this.mContext = mContext;
        inflater = LayoutInflater.from(this.mContext);
        this.selectedPicNums = selectedPicNums;
        this.selectFolder = selectFolder;
    }

    /**
     * Constructor
     *
     * @param mContext context
     * @param selectFolder selected folder
     * @param selectedPicNums pre selected pictures number
     * @param mediaFileType media file type
     */
    public ImageAdapter(Activity mContext, MediaFolder selectFolder, int selectedPicNums,
            MediaFolder.MediaFileType mediaFileType) {
        MPLog.d(TAG, "ImageAdapter prepare");
        this.mContext = mContext;
        inflater = LayoutInflater.from(this.mContext);
        this.selectedPicNums = selectedPicNums;
        this.mediaFileType = mediaFileType;
        this.selectFolder = selectFolder;
    }

    /**
     * Constructor
     *
     * @param context context
     * @param selectFolder selected folder
     * @param selectedPicNums pre selected pictures number
     * @param justShowPics just show pictures or not
     */
    public ImageAdapter(Activity context, MediaFolder selectFolder, int selectedPicNums,
            Boolean justShowPics) {
        // Delegates to the three-argument constructor, so mediaFileType keeps its TYPE_IMAGE
        // default. The Boolean is unboxed here, so passing null throws a NullPointerException.
        this(context, selectFolder, selectedPicNums);
        this.justShowPics = justShowPics;
    }

    @Override
    public int getCount() {
        // Count and items come from the same folder with the same type filter, so positions line
        // up with getItem.
        return selectFolder.getMediaCount(mediaFileType);
    }

    @Override
    public MediaBean getItem(int position) {
        return selectFolder.getMediaBean(position, mediaFileType);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        MediaBean item = getItem(position);
        // A positive duration marks a video. A null item or a zero duration falls back to the
        // image layout.
        if (item != null && item.getDuration() > 0) {
            return VIDEO_VIEW_TYPE;
        } else {
            return IMAGE_VIEW_TYPE;
        }
    }

    @Override
    public int getViewTypeCount() {
        return LAYOUTS.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsViewHolder holder;
        if (convertView == null) {
            // The type is only chosen when inflating. Because getViewTypeCount and getItemViewType
            // are reported, the list hands back a recycled convertView of the same type, whose
            // holder class therefore already fits this position.
            final int itemViewType = getItemViewType(position);
            convertView = inflater.inflate(LAYOUTS[itemViewType], parent, false);
            holder = initHolder(itemViewType, convertView);
            // The holder and the bound bean are stored under two separate tag ids, so neither
            // overwrites the other.
            convertView.setTag(R.id.mediapicker_holderKey, holder);
        } else {
            holder = (AbsViewHolder) convertView.getTag(R.id.mediapicker_holderKey);
        }
        MediaBean item = getItem(position);
        if (item != null) {
            // The position is written onto the bean on every bind, so it always reflects the
            // latest grid position of that bean.
            item.setPosition(position);
            convertView.setTag(R.id.mediapicker_objKey, item);
            loadItem(item, holder);
        } else {
            MPLog.e(TAG, "MediaBean item is null");
        }
        return convertView;
    }

    /**
     * Select picture or not
     *
     * @param bean media bean
     */
    private void onSelect(MediaBean bean) {
        MPLog.i(TAG, "did selected item is mediaFileType :" + bean.getMediaFileType()
                + " and thumbnail:" + bean.getThumbnailPath());
        // Created on the first tap if no list was supplied through setSelectPaths.
        if (null == selectPaths) {
            selectPaths = new ArrayList<>();
        }
        // Membership depends on MediaBean's equals, so tapping the same bean a second time
        // deselects it.
        if (selectPaths.contains(bean)) {
            selectPaths.remove(bean);
        } else {
            // judge select max number
            if (selectPaths.size() >= selectImgMax - selectedPicNums) {
                popupAlarmWindow(String.format(
                        mContext.getString(R.string.mediapicker_greatest_picture_count),
                        selectImgMax));
                return;
            }
            selectPaths.add(bean);
        }
        // refresh list
        if (mContext instanceof ImageSelectedNotify) {
            ((ImageSelectedNotify)mContext).onImageSelected(selectPaths.size());
        }
        // Rebinds visible cells so their select icons follow the new contents of selectPaths.
        notifyDataSetChanged();
    }

    private void popupAlarmWindow(String messageStr) {
        ToastBuilder.getInstance()
                .setmContextReference(mContext)
                .setmDuration(0)
                .setmText(messageStr)
                .showToast();
    }

    /**
     * set selected paths
     *
     * @param selectPaths selected paths
     */
    public void setSelectPaths(List<MediaBean> selectPaths) {
        this.selectPaths = selectPaths;
    }

    /**
     * set max select image number
     *
     * @param selectImgMax select max number
     */
    public void setSelectImgMax(int selectImgMax) {
        this.selectImgMax = selectImgMax;
    }

    /**
     * Maps a view-type constant to its holder. Any unknown value falls back to the image holder.
     */
    private AbsViewHolder initHolder(int viewType, View view) {
        switch (viewType) {
            case VIDEO_VIEW_TYPE:
                return new VideoViewHolder(view);
            case CAMERA_TYPE:
                return new CameraViewHolder();
            case IMAGE_VIEW_TYPE:
            default:
                return new ImageViewHolder(view);
        }
    }

    /**
     * load item on the position
     *
     * @param bean mediaBean which has file info
     * @param holder ViewHolder the view for showing on the screen
     */
    private void loadItem(MediaBean bean, AbsViewHolder holder) {
        // Camera cells have no views to bind, so binding stops here.
        if (holder instanceof CameraViewHolder) {
            return;
        }
        if (holder instanceof ImageViewHolder) {
            loadImageItem(bean, (ImageViewHolder) holder);
        } else if (holder instanceof VideoViewHolder) {
            loadVideoItem(bean, (VideoViewHolder) holder);
        } else {
            MPLog.e(TAG, "Not support!");
        }
    }

    private void loadVideoItem(MediaBean bean, VideoViewHolder holder) {
        String path = bean.getFilePath();
        long duration = bean.getDuration();
        int defaultImgResId = R.mipmap.mediapicker_circle_video_default;

        strategy.video(this.mContext, path, holder.glideIv, defaultImgResId);
        holder.selectDelegate.setTag(R.id.mediapicker_objKey, bean);
        holder.selectDelegate.setOnClickListener(mOnSelectBtnClick);
        // The selected state is set on every bind because recycled views still carry the state of
        // the item they showed before.
        holder.selectIv.setSelected(isSelected(bean));
        if (duration > 0) {
            holder.videoTipIv.setVisibility(View.VISIBLE);
            holder.videoTimeTv.setText(formatMillisInterval(duration, "mm:ss"));
        } else {
            // With no duration, the time label is hidden instead of showing "00:00".
            holder.videoTimeTv.setVisibility(View.GONE);
        }
    }

    private String formatMillisInterval(long millis, String formatStr) {
        DateFormat dateFormat = checkDateFormat(formatStr);
        // The duration is treated as an instant after the epoch and formatted in UTC, so no local
        // offset gets added. For example, 75000 ms formats as "01:15".
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return dateFormat.format(new Date(millis));
    }

    /**
     * Returns the cached formatter for the pattern, creating one with an English locale on first
     * use.
     */
    private DateFormat checkDateFormat(String formatStr) {
        DateFormat df = sFormatAndDateFormat.get(formatStr);
        if (df == null) {
            df = new SimpleDateFormat(formatStr, Locale.ENGLISH);
            sFormatAndDateFormat.put(formatStr, df);
        }
        return df;
    }

    private void loadThumbnail(MediaBean bean, ImageView glideIv) {
        int defaultImgResId = R.mipmap.mediapicker_circle_pic_default_small;
        // With no thumbnail path, the full file is loaded as the thumbnail source.
        if (TextUtils.isEmpty(bean.getThumbnailPath())) {
            strategy.thumbnail(mContext, bean.getFilePath(), glideIv, defaultImgResId);
        } else {
            // check thumbnail path
            File thumbnailPath = new File(bean.getThumbnailPath());
            // A path naming an existing regular file is passed as a File. Anything else is passed
            // on as the raw string for the strategy to resolve.
            if (thumbnailPath.exists() && thumbnailPath.isFile()) {
                strategy.thumbnail(mContext, thumbnailPath, glideIv, defaultImgResId);
            } else {
                strategy.thumbnail(mContext, bean.getThumbnailPath(), glideIv, defaultImgResId);
            }
        }
    }

    private boolean isSelected(MediaBean bean) {
        return selectPaths != null && selectPaths.contains(bean);
    }

    private void loadImageItem(MediaBean bean, ImageViewHolder holder) {
        loadThumbnail(bean, holder.glideIv);
        // Both the icon and its larger tap area are hidden, which makes the cell view-only.
        if (justShowPics) {
            holder.selectIv.setVisibility(View.GONE);
            holder.selectDelegate.setVisibility(View.GONE);
        } else {
            holder.selectIv.setSelected(isSelected(bean));
            holder.selectDelegate.setTag(R.id.mediapicker_objKey, bean);
            holder.selectDelegate.setOnClickListener(mOnSelectBtnClick);
        }
    }

    public interface ImageSelectedNotify {
        void onImageSelected(int selectedCount);
    }

    /**
     * A single instance serves every cell. It finds the tapped bean through the tag set during
     * binding.
     */
    private class OnSelectBtnClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Object object = view.getTag(R.id.mediapicker_objKey);
            // Ignores views that have not yet been tagged with a bean.
            if (!(object instanceof MediaBean)) {
                return;
            }
            onSelect((MediaBean) object);
        }
    }

    /**
     * Common type, so one tag slot can hold any holder and loadItem can dispatch on the concrete
     * class.
     */
    private abstract static class AbsViewHolder {

    }

    private static class ImageViewHolder extends AbsViewHolder {
        private ImageView glideIv;

        private ImageView selectIv;

        private View selectDelegate;

        public ImageViewHolder(View view) {
            glideIv = view.findViewById(R.id.glide_iv);
            selectIv = view.findViewById(R.id.select_iv);
            selectDelegate = view.findViewById(R.id.select_delegate);
        }
    }

    /**
     * Holds no views. loadItem returns early for this holder.
     */
    private static class CameraViewHolder extends AbsViewHolder {
        private CameraViewHolder() {
            // without any view object
        }
    }

    private static class VideoViewHolder extends AbsViewHolder {
        private ImageView videoTipIv;

        private TextView videoTimeTv;

        private CubicImageView glideIv;

        private View selectDelegate;

        private ImageView selectIv;

        public VideoViewHolder(View view) {
            // The cast needs the video layout's glide_iv to be a CubicImageView.
            glideIv = (CubicImageView) view.findViewById(R.id.glide_iv);

            videoTipIv = view.findViewById(R.id.video_tip_iv);
            videoTimeTv = view.findViewById(R.id.video_time_tv);
            selectIv = view.findViewById(R.id.select_iv);
            selectDelegate = view.findViewById(R.id.select_delegate);
        }
    }

}
