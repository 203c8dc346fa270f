/*
 * Configures one media picker, opens the preview screen, and hands the chosen media back through a
 * callback. The builder gathers the count limit, the video option, the button text, the logger,
 * the locale and the listener. Building the picker writes the logger and the locale into shared
 * singletons. build() unregisters every earlier picker from the default EventBus and keeps only
 * the new one in a static list. start() checks the storage permissions, registers the picker and
 * opens the activity. A MediaResultState event then unregisters it and turns the result into
 * MediaModel objects for the listener.
 */
package com.huawei.hwmmediapicker.mediapicker;

import static android.provider.MediaStore.Images.Thumbnails.MINI_KIND;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import com.huawei.hwmmediapicker.callback.HwmMediaPickerCallback;
import com.huawei.hwmmediapicker.config.ConfigHelper;
import com.huawei.hwmmediapicker.logger.ILogger;
import com.huawei.hwmmediapicker.logger.LoggerHelper;
import com.huawei.hwmmediapicker.logger.MPLog;
import com.huawei.hwmmediapicker.media.MediaConfig;
import com.huawei.hwmmediapicker.media.MediaModel;
import com.huawei.hwmmediapicker.media.model.MediaBean;
import com.huawei.hwmmediapicker.media.model.MediaFolder.MediaFileType;
import com.huawei.hwmmediapicker.media.state.MediaResultState;
import com.huawei.hwmmediapicker.media.util.FileUtil;
import com.huawei.hwmmediapicker.media.util.PermissionUtil;
import com.huawei.hwmmediapicker.media.util.StringUtil;
import com.huawei.hwmmediapicker.mediapicker.ui.PicturePreviewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImagePicker {
    public static final String TAG = ImagePicker.class.getSimpleName();
    /**
     * Holds at most one picker after each build(), so the next build() can unregister a picker
     * that may still be subscribed to the EventBus.
     */
    private static List<ImagePicker> imagePickers = new LinkedList<>();
    private final Activity activity;
    private final int maxLimit;
    private final boolean containVideo;
    private final String rightBtnText;
    private final HwmMediaPickerCallback<List<MediaModel>> completeListener;

    private ImagePicker(Builder builder) {
        activity = builder.activity;
        maxLimit = builder.maxLimit;
        containVideo = builder.containVideo;
        rightBtnText = builder.rightBtnText;
        completeListener = builder.completeListener;
        // The logger and the locale are set globally while the picker is built, so each new picker
        // replaces them for the whole library. A setter that was never called passes null through.
        LoggerHelper.getInstance().setLogger(builder.logger);
        ConfigHelper.getInstance().setLanguageLocale(builder.languageLocale);
    }

    /**
     * Fields that are never set stay at their defaults: maxLimit 0, containVideo false, and null
     * for the text, logger, locale and listener. These values are passed on unchanged.
     */
    public static final class Builder {
        private final Activity activity;
        private int maxLimit;
        private boolean containVideo;
        private String rightBtnText;
        private ILogger logger;
        private Locale languageLocale;
        private HwmMediaPickerCallback<List<MediaModel>> completeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setMaxLimit(int maxLimit) {
            this.maxLimit = maxLimit;
            return this;
        }

        public Builder setLogger(ILogger logger) {
            this.logger = logger;
            return this;
        }

        public Builder setLanguage(Locale languageLocale) {
            this.languageLocale = languageLocale;
            return this;
        }

        public Builder setContainVideo(boolean containVideo) {
            this.containVideo = containVideo;
            return this;
        }

        public Builder setRightBtnText(String rightBtnText) {
            this.rightBtnText = rightBtnText;
            return this;
        }

        public Builder setCompleteListener(HwmMediaPickerCallback<List<MediaModel>> completeListener) {
            this.completeListener = completeListener;
            return this;
        }

        public ImagePicker build() {
            ImagePicker picker = new ImagePicker(this);
            if (imagePickers.size() > 0) {
                for (ImagePicker imgPicker : imagePickers) {
                    EventBus.getDefault().unregister(imgPicker);
                }
            }
            imagePickers.clear();
            imagePickers.add(picker);

            return picker;
        }
    }

	
	/**
    * 开始选择图片，先判断是否有权限，再启动activity
    */
    public void start() {
        // Without the permissions no activity opens and the listener gets code -4. This path calls
        // the listener without a null check, so a listener must be set before start().
        if (permissionsGranted()) {
            openPickActivity();
        } else {
            completeListener.onFailed(-4, "no permission");
        }
    }

    // 判断是否有权限
    private boolean permissionsGranted() {
        // Both read and write external storage permissions must be held; either one alone fails.
        return PermissionUtil.hasPermission(activity,
                new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
    }

    private void openPickActivity() {
        // The picker registers before the activity starts, so a result posted from that screen
        // cannot arrive before the subscriber exists. Calling start() again before a result
        // arrives registers the same object twice, and EventBus rejects that with an exception.
        EventBus.getDefault().register(this);
        MPLog.i(TAG, "openPickActivity");
        Intent intent = new Intent(activity, PicturePreviewActivity.class);
		//根据containVideo判断所需类型是图片or视频
        intent.putExtra("mediaFileType", containVideo ? MediaFileType.TYPE_IMAGE_AND_VIDEO : MediaFileType.TYPE_IMAGE);
        // The button text travels under the key "media_type", and maxLimit travels as "max_count".
        intent.putExtra("media_type", rightBtnText);
        intent.putExtra("max_count", maxLimit);
        activity.startActivity(intent);

    }

	
	///订阅接受拍摄（录制）的结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscriberTakePictureResult(MediaResultState state) {
        // 上层获取到了态，需要取消订阅
        MPLog.i(TAG, "subscriber take pic");
        // The picker unregisters as soon as the first result arrives, so each start() delivers at
        // most one result.
        EventBus.getDefault().unregister(this);
        if (completeListener != null) {
            // A null or empty media list is reported as failure code -2. With no listener set, the
            // result is silently dropped.
            if (state.getMedias() != null && state.getMedias().size() > 0) {
                List<MediaModel> cameraInfoModels = buildMediaModel(state);
                completeListener.onSuccess(cameraInfoModels);
            } else {
                completeListener.onFailed(-2, "camera open error");
            }
        }
    }

	
    /**
     * Builds one MediaModel per bean, in the same order. The video flag is true only for beans
     * typed TYPE_VIDEO.
     */
    private List<MediaModel> buildMediaModel(MediaResultState state) {
        List<MediaModel> mediaModels = new ArrayList<>();
        for (MediaBean mediaBean : state.getMedias()) {
            MediaModel mediaModel = new MediaModel();
            mediaModel.setVideo(mediaBean.getMediaFileType() == MediaFileType.TYPE_VIDEO);
            mediaModel.setPath(mediaBean.getFilePath());
            mediaModel.setDuration(mediaBean.getDuration());
            String thumbnailPath = mediaBean.getThumbnailPath();
            //如果视频的封面不存在，则生成一个封面
            if (mediaBean.getMediaFileType() == MediaFileType.TYPE_VIDEO&&(StringUtil.isEmpty(thumbnailPath) || !FileUtil.isFileExist(thumbnailPath))) {
                Bitmap videoThumbnail = ThumbnailUtils.createVideoThumbnail(mediaBean.getFilePath(), MINI_KIND);
                long timeStamp = System.currentTimeMillis();
                // The file name comes from the current milliseconds, so a timestamp of 123456
                // gives picture_123456.png inside the camera directory.
                String picPath = MediaConfig.getCameraDir(activity.getApplication()) + File.separator + "picture_" + timeStamp + ".png";
                // If the save fails, thumbnailPath keeps its earlier empty or missing value.
                if (FileUtil.saveBitmap(videoThumbnail, picPath)) {
                    MPLog.i(TAG, "thumb is null so read bitmap saved");
                    thumbnailPath = picPath;
                }
            }
            mediaModel.setThumbnailPath(thumbnailPath);//这里标注：视频如果有封面，则保存视频封面的路径
            mediaModels.add(mediaModel);
            MPLog.i(TAG, "receive " + mediaModel.getThumbnailPath() + "and MediaFileType : " + mediaBean.getMediaFileType());
        }
        return mediaModels;
    }
}
