/*
 * Shows the device's pictures and videos from one media folder in a grid, lets the user pick items
 * up to a limit, switch folders from a popup, open a full-screen scan screen, and finally return
 * the picked items. initParamsFromIntent reads the launch extras and gets an ImageRetriever from
 * SystemMediaManager: a cached one is reused and re-prepared, otherwise one is loaded
 * asynchronously behind a loading dialog. Every route to the grid goes through onImagePrepared,
 * then applyGridData, then getItems, which resolves mediaDir into currentMediaFolder and builds a
 * new ImageAdapter. Asynchronous callbacks touch views only after initView has set viewInited. The
 * selection lives in selectPaths; it is sent to PictureScanActivity under request code 240 and
 * replaced from that screen's result.
 */
package com.huawei.hwmmediapicker.mediapicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hwmmediapicker.R;
import com.huawei.hwmmediapicker.callback.HwmMediaPickerCallback;
import com.huawei.hwmmediapicker.logger.MPLog;
import com.huawei.hwmmediapicker.media.MediaConstant;
import com.huawei.hwmmediapicker.media.model.ImageRetriever;
import com.huawei.hwmmediapicker.media.model.MediaAlbumContentObserver;
import com.huawei.hwmmediapicker.media.model.MediaBean;
import com.huawei.hwmmediapicker.media.model.MediaFolder;
import com.huawei.hwmmediapicker.media.model.MediaFolder.MediaFileType;
import com.huawei.hwmmediapicker.media.model.SystemMediaManager;
import com.huawei.hwmmediapicker.media.state.MediaResultState;
import com.huawei.hwmmediapicker.media.util.LayoutUtil;
import com.huawei.hwmmediapicker.mediapicker.adapter.ChooseDirAdapter;
import com.huawei.hwmmediapicker.mediapicker.adapter.ImageAdapter;
import com.huawei.hwmmediapicker.mediapicker.base.BaseActivity;
import com.huawei.hwmmediapicker.mediapicker.ui.popup.ToastBuilder;
import com.huawei.hwmmediapicker.mediapicker.ui.popup.loading.GlobalLoadingBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives grid cell taps, clicks on the footer and folder views, and selection-count updates from
 * ImageAdapter through ImageSelectedNotify.
 */
public class PicturePreviewActivity extends BaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, ImageAdapter.ImageSelectedNotify {
    private static final String TAG = "PicturePreviewActivity";

    /**
     * Upper limit on selected items. The "max_count" extra can override it, and it is passed to
     * the adapter and the scan screen and checked again in onSureClicked.
     */
    private int maxCount = MediaConstant.maxNumber;

    /**
     * Current selection. It goes to the adapter through setSelectPaths, and previewResult replaces
     * it with the list returned by the scan screen.
     */
    private List<MediaBean> selectPaths;

    private ChooseDirWindow chooseDirPop;

    private TextView chooseDirTextView;

    private View footerLayout;

    /**
     * String resource for the sure-button label. It is either the send or the complete text, and
     * is also passed to the scan screen as "media_type".
     */
    private int resId = R.string.mediapicker_complete;

    /**
     * Whether the full-size option is on. It follows the select_full_image view and the
     * "select_full_img" extra returned by the scan screen.
     */
    private boolean isFullImageChecked;

    private ImageAdapter mImageAdapter;

    private TextView picCountTextView;

    private GlobalLoadingBuilder mGlobalLoadingBuilder;

    private GridView mGridView;

    private ListView dirListView;

    /**
     * Folder the user is viewing. It is first set to the retriever's first folder and later to the
     * folder picked in the popup; its bucket id decides which folder getItems resolves.
     */
    private MediaFolder mediaDir;

    /**
     * Folder actually shown in the grid. If a lookup for mediaDir fails, the previous value is
     * kept.
     */
    private MediaFolder currentMediaFolder;

    private ImageRetriever mRetriever;

    private int screenHeightPixels;

    private ImageView selectFullImage;

    private MediaAlbumContentObserver contentObserver;

    /**
     * Set as the last step of initView. Retriever callbacks check it so they never build the grid
     * before the views exist.
     */
    private boolean viewInited;
    
    /**
     * Which media the screen shows. It picks the folder lists and adapter contents, and
     * updateSelected acts only when it is TYPE_IMAGE.
     */
    private MediaFileType mediaFileType = MediaFileType.TYPE_IMAGE_AND_VIDEO;

    @Override
    public void initParamsFromIntent(Bundle savedInstanceState) {
        final Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // If any extra read throws, the label falls back to complete, while maxCount and
        // mediaFileType keep whatever was read before the failure.
        try {
            maxCount = intent.getIntExtra("max_count", maxCount);
            // The instanceof check ignores a "mediaFileType" extra of any other Serializable type
            // and keeps the default.
            if (intent.hasExtra("mediaFileType") && intent.getSerializableExtra("mediaFileType") instanceof MediaFileType) {
                mediaFileType = (MediaFileType) intent.getSerializableExtra("mediaFileType");
            }
            final String type = intent.getStringExtra("media_type");
            // Only the exact string "send" selects the send label; a missing or different value
            // gives the complete label.
            if ("send".equals(type)) {
                resId = R.string.mediapicker_btn_send;
            } else {
                resId = R.string.mediapicker_complete;
            }
        } catch (Exception e) {
            resId = R.string.mediapicker_complete;
        }
        // Created here so later size() calls in initView, updateSelected and onClick have a list
        // to work on.
        if (selectPaths == null) {
            selectPaths = new ArrayList<>();
        }

        // A null cached retriever means media has not been loaded, so it is loaded asynchronously
        // with a dialog. Otherwise the cached one is used right away and re-prepared so it
        // reflects the current album contents.
        ImageRetriever tmpRetriever = SystemMediaManager.getIns().getRetriever();
        if (tmpRetriever == null) {
            showLoadingDialog();
            loadingSystemMediaSource();
        } else {
            mRetriever = tmpRetriever;
            mRetriever.updateName(this);
            final List<MediaFolder> mediaFolderList = mRetriever.getMediaFolderList(mediaFileType);
            // If the type has no folders, mediaDir stays null and getItems then returns the
            // current folder unchanged.
            if (mediaFolderList.size() > 0) {
                mediaDir = mediaFolderList.get(0);
            }
            onMediaAlbumChanged();
        }
    }

    @Override
    public void initView() {
        footerLayout = findViewById(R.id.footer);
        chooseDirTextView = findViewById(R.id.tv_choose_dir);

        picCountTextView = findViewById(R.id.tv_pic_count);
        picCountTextView.setTextColor(getResources().getColor(R.color.mediapicker_black_80));
        selectFullImage = findViewById(R.id.select_full_image);
        picCountTextView.setOnClickListener(this);
        selectFullImage.setOnClickListener(this);
        // Sets the sure label and the enabled state of the count view for the starting selection
        // size.
        updateSelected(selectPaths.size());
        if (mediaDir != null && mediaDir.getBucketName() != null) {
            chooseDirTextView.setText(mediaDir.getBucketName() == null ? "" : mediaDir.getBucketName());
        }
        chooseDirTextView.setOnClickListener(this);
        viewInited = true;
    }

    @Override
    public void initData() {
        // The screen height is later used to size the folder popup at 70 percent.
        screenHeightPixels = LayoutUtil.getScreenHeight(this);
        registerContentObserver();
        // Only the cached-retriever path has mRetriever at this point; the asynchronous path fills
        // the grid from its own callback.
        if (mRetriever != null) {
            onImagePrepared(mRetriever);
        }
    }

    @Override
    public void setPresenter() {
    }

    @Override
    public void destroy() {
        // Unregisters and detaches the observer, then nulls the field so a second destroy call
        // does nothing.
        if (contentObserver != null) {
            getContentResolver().unregisterContentObserver(contentObserver);
            contentObserver.setOnChangedListener(null);
            contentObserver = null;
        }
    }

    @Override
    public void initNavigation() {
        // The sure label starts as complete; updateSelected later rewrites it with resId and the
        // count.
        initNavigationBar(getString(R.string.mediapicker_album), getString(R.string.mediapicker_complete));
        if (navigationBar == null) {
            return;
        }
        if (mediaDir != null && mediaDir.getBucketName() != null) {
            navigationBar.setBackTextView(mediaDir.getBucketName());
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.mediapicker_select_sd_card_image;
    }

    private void registerContentObserver() {
        MPLog.d(TAG, "registerContentObserver");
    }

    /**
     * Asks the manager to refresh the existing retriever. On success it renames folders and
     * rebuilds the grid on the UI thread, but only while the views exist and the activity is
     * alive; on failure the grid stays as it is.
     */
    private void onMediaAlbumChanged() {
        SystemMediaManager.getIns().rePrepareMedia(mRetriever, new HwmMediaPickerCallback<ImageRetriever>() {
            @Override
            public void onSuccess(ImageRetriever imageRetriever) {
                if (imageRetriever == null) {
                    return;
                }
                imageRetriever.updateName(PicturePreviewActivity.this);
                PicturePreviewActivity.this.runOnUiThread(() -> {
                    if (viewInited && !PicturePreviewActivity.this.isFinishing() && !PicturePreviewActivity.this.isDestroyed(PicturePreviewActivity.this)) {
                        onImagePrepared(imageRetriever);
                    }
                });
            }

            @Override
            public void onFailed(int code, String message) {

            }
        });
    }

    private void loadingSystemMediaSource() {
        MPLog.i(TAG, "refreshSystemMediaSource");

        // Both success and failure hide the loading dialog first, so the dialog never stays up
        // after the load ends.
        SystemMediaManager.getIns().getRetriever(this, getContentResolver(), new HwmMediaPickerCallback<ImageRetriever>() {
            @Override
            public void onSuccess(ImageRetriever imageRetriever) {

                hideLoadingDialog();

                if (imageRetriever == null) {
                    return;
                }

                // The dialog is already dismissed at this point, so a finished activity just drops
                // the result.
                if (PicturePreviewActivity.this.isFinishing() || PicturePreviewActivity.this.isDestroyed(PicturePreviewActivity.this)) {
                    return;
                }

                mRetriever = imageRetriever;

                // An empty folder list leaves mediaDir unchanged, which is null on this path.
                final List<MediaFolder> mediaFolderList = mRetriever.getMediaFolderList(mediaFileType);
                if (mediaFolderList.size() > 0) {
                    mediaDir = mediaFolderList.get(0);
                }

                // Views are updated only on the UI thread. If initView has not run yet this post
                // does nothing, and initData builds the grid when it runs after mRetriever is set.
                runOnUiThread(() -> {
                    if (viewInited) {
                        onImagePrepared(mRetriever);
                    }
                });
            }

            @Override
            public void onFailed(int code, String message) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * A new adapter is built on every call, fed the shared selection and the limit, and set on the
     * grid along with this activity as click listener.
     */
    private void applyGridData() {
        mGridView = findViewById(R.id.gridView);
        getItems(mediaDir);
        // When no folder resolves, the grid keeps its previous adapter, or none.
        if (currentMediaFolder == null) {
            MPLog.e("", "applyGridData error. currentMediaFolder is null");
            return;
        }
        MPLog.i("", "items.size = " + currentMediaFolder.getMediaCount(mediaFileType));
        mImageAdapter = new ImageAdapter(this, currentMediaFolder, 0, mediaFileType);
        mImageAdapter.setSelectPaths(selectPaths);
        mImageAdapter.setSelectImgMax(maxCount);
        mGridView.setAdapter(mImageAdapter);
        mGridView.setOnItemClickListener(this);
    }

    /**
     * Resolves the folder in two steps: the bucket id must not be -1 and the retriever must know
     * that id for the current type. Otherwise currentMediaFolder is left as it was and the back
     * text shows the all-videos or all-pictures title.
     */
    private MediaFolder getItems(MediaFolder mediaDir) {
        if (mediaDir == null) {
            return currentMediaFolder;
        }

        if (mediaDir != null && mediaDir.getBucketId() != -1 && mRetriever != null && mRetriever.getMediaFolder(mediaDir.getBucketId(), mediaFileType) != null) {
            currentMediaFolder = mRetriever.getMediaFolder(mediaDir.getBucketId(), mediaFileType);
            chooseDirTextView.setVisibility(View.VISIBLE);
        } else {
            if (navigationBar != null) {
                navigationBar.setBackTextView(mediaFileType == MediaFileType.TYPE_VIDEO ?
                        this.getResources().getString(R.string.mediapicker_all_sd_card_video) :
                        this.getResources().getString(R.string.mediapicker_all_sd_card_picture));
                // The folder chooser is hidden only when the navigation bar exists; with no bar it
                // stays visible.
                chooseDirTextView.setVisibility(View.INVISIBLE);
            }
        }
        // In image-only mode, drop entries that have a duration (videos)
        if (mediaFileType == MediaFileType.TYPE_IMAGE && currentMediaFolder != null) {
            List<MediaBean> mediaBeanList = currentMediaFolder.getMediaBeanList(mediaFileType);
            // Removal goes through the iterator because calling remove on the list inside a
            // for-each loop would throw ConcurrentModificationException.
            Iterator<MediaBean> iterator = mediaBeanList.iterator();
            while (iterator.hasNext()) {
                MediaBean next = iterator.next();
                if (next != null && next.getDuration() > 0) {
                    iterator.remove();
                }
            }
        }
        return currentMediaFolder;
    }

    /**
     * Copies the retriever's folders for the current type into a new list. A null or empty source
     * gives an empty list, so callers can always call size().
     */
    private List<MediaFolder> getItems(ImageRetriever mRetriever) {
        List<MediaFolder> imageFolderList = new ArrayList<>();
        List<MediaFolder> tmpList = mRetriever.getMediaFolderList(mediaFileType);
        if (tmpList == null || tmpList.size() <= 0) {
            return imageFolderList;
        }
        imageFolderList.addAll(tmpList);
        return imageFolderList;
    }

    /**
     * After a one-second delay, if the current folder has no name and there are more than two
     * folders, it switches to the second one and labels the chooser with the all-media title. For
     * example, with folders [A, B, C] mediaDir becomes B. It then rebuilds the grid.
     */
    private void refreshGridView() {
        // A null grid means applyGridData has never run, so there is nothing to refresh.
        if (mGridView == null) {
            return;
        }
        mGridView.postDelayed(() -> {
            if (!isDestroyed(PicturePreviewActivity.this)) {

                if (mediaDir.getBucketName() == null || mediaDir.getBucketName().isEmpty()) {
                    List<MediaFolder> mediaFolders = getItems(mRetriever);

                    if (mediaFolders.size() > 2) {
                        mediaDir = mediaFolders.get(1);
                        chooseDirTextView.setText(mediaFileType == MediaFileType.TYPE_VIDEO ? getResources().getString(R.string.mediapicker_all_sd_card_video) :
                                PicturePreviewActivity.this.getResources().getString(R.string.mediapicker_all_sd_card_picture));
                    }
                }

                applyGridData();
            }
        }, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MPLog.i("", "onResume");
        // Redraws the cells so the selection marks match selectPaths after returning from another
        // screen.
        if (mImageAdapter != null) {
            mImageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result from either request code 255 or 240 triggers a delayed grid rebuild. An
        // OK result is acted on only for 240, the scan screen.
        if (RESULT_OK != resultCode) {
            MPLog.i("", "result not ok , result code = " + resultCode);
            if (255 == requestCode || 240 == requestCode) {
                refreshGridView();
            }
            return;
        }
        if (requestCode == 240) {
            previewResult(data);
        }
    }

    private void previewResult(Intent data) {
        if (data == null) {
            MPLog.i("", "intent data == null.");
            return;
        }
        // When the scan screen reports that it already sent, its intent becomes this activity's
        // result and the activity closes. Otherwise only the selection and the full-size flag are
        // taken from it.
        boolean hasSendMessage = false;
        try {
            hasSendMessage = data.getBooleanExtra("send_message", false);
        } catch (Exception e) {
        }
        if (hasSendMessage) {
            setResult(RESULT_OK, data);
            onBackPressed();
        } else {
            List<MediaBean> list = null;
            try {
                // This is an unchecked cast. A failed read leaves list null, and the current
                // selection is then kept.
                list = (List<MediaBean>) data.getSerializableExtra("selectpaths");
            } catch (Exception e) {
            }
            try {
                isFullImageChecked = data.getBooleanExtra("select_full_img", false);
            } catch (Exception e) {
                isFullImageChecked = false;
            }

            // A returned list replaces the selection, the adapter is given the new list, and the
            // label is refreshed with the new count.
            if (list != null) {
                selectPaths = list;
                mImageAdapter.setSelectPaths(selectPaths);
                mImageAdapter.notifyDataSetChanged();
                updateSelected(selectPaths.size());
            }
        }
    }

    public void updateSelected(int size) {
        // In any mode other than image-only, neither the label nor the count view changes.
        if (mediaFileType != MediaFileType.TYPE_IMAGE) {
            return;
        }
        if (size > 0) {
            picCountTextView.setEnabled(true);
            picCountTextView.setClickable(true);
            picCountTextView.setTextColor(getResources().getColor(R.color.mediapicker_black));
            // For a size of 3 the label becomes the resId text followed by " (3)". A size of 0
            // shows the plain text and greys out and disables the count view.
            refreshSureNavigationTxt(getString(resId) + " (" + String.valueOf(size) + ")");
        } else {
            refreshSureNavigationTxt(getString(resId));

            picCountTextView.setTextColor(getResources().getColor(R.color.mediapicker_black_80));
            picCountTextView.setEnabled(false);
            picCountTextView.setClickable(false);
        }
    }

    private void refreshSureNavigationTxt(String text) {
        if (navigationBar != null) {
            navigationBar.setSureTextView(text);
        }
    }

    /**
     * Opens PictureScanActivity for result code 240, sending the start file, selection, full-size
     * flag, bucket id, mode ("scan" or "preview"), limit and label resource. The cast requires
     * selectPaths to be an ArrayList at runtime.
     */
    public void skipToScanActivity(Activity activity, String oldPath, List<MediaBean> selectPaths, long buckedId, String scan) {
        Intent intent = new Intent(activity, PictureScanActivity.class);
        intent.putExtra("oldPath", oldPath);
        intent.putExtra("selectpaths", (ArrayList<MediaBean>) selectPaths);
        intent.putExtra("select_full_img", isFullImageChecked);
        intent.putExtra("choose_media", true);
        intent.putExtra("mediaFileType", mediaFileType);
        intent.putExtra("status", PictureScanActivity.COMMON_VIEW_UNSEND);
        intent.putExtra("bucket_id", buckedId);
        intent.putExtra("scan_type", scan);
        intent.putExtra("max_count", maxCount);
        intent.putExtra("media_type", resId);
        activity.startActivityForResult(intent, 240);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MPLog.i("", "PicturePreviewActivity onItemClick");
        // The adapter stores the cell's MediaBean under mediapicker_objKey. Cells without one are
        // ignored; otherwise the scan screen opens in "scan" mode at the tapped file.
        Object tag = view.getTag(R.id.mediapicker_objKey);
        if (!(tag instanceof MediaBean)) {
            return;
        }
        MediaBean mediaBean = (MediaBean) tag;
        skipToScanActivity(this, mediaBean.getFilePath(), this.selectPaths, this.mediaDir.getBucketId(), "scan");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_choose_dir) {
            // Marks the chooser text as selected, then toggles the folder popup.
            changeDirText(true);
            showChooseDirPop();
        } else if (id == R.id.select_full_image) {
            // The view's selected state is toggled and mirrored into isFullImageChecked.
            if (selectFullImage.isSelected()) {
                selectFullImage.setSelected(false);
            } else {
                selectFullImage.setSelected(true);
            }
            isFullImageChecked = selectFullImage.isSelected();
        } else if (id == R.id.tv_pic_count) {
            if (selectPaths.size() == 0) {
                MPLog.i(TAG, " selectPaths size is 0");
                return;
            }
            // Preview mode starts at the first selected item. With nothing selected the tap is
            // only logged.
            skipToScanActivity(this, selectPaths.get(0).getFilePath(), this.selectPaths, this.mediaDir.getBucketId(), "preview");
        }
    }

    private void showChooseDirPop() {

        // A popup cannot be shown for a finishing or destroyed activity, so the call returns
        // early.
        if (isFinishing() || isDestroyed(this)) {
            return;
        }

        // A second tap while the popup is showing closes it. Otherwise a new window is built each
        // time, 70 percent of the screen tall; for example, 2400 px gives 1680.
        if (chooseDirPop != null && chooseDirPop.isShowing()) {
            chooseDirPop.dismiss();
        } else {
            chooseDirPop = new ChooseDirWindow(this, mRetriever, mediaFileType);

            final int height = screenHeightPixels * 7 / 10;
            chooseDirPop.setHeight(height);
            dirListView = (ListView) chooseDirPop.findViewById(R.id.listview_choose_dir);
            // Without the list view, the popup is created but never shown.
            if (dirListView == null) {
                return;
            }
            ((ChooseDirAdapter) dirListView.getAdapter()).notifyDataSetChanged();
            // Picking a folder makes it mediaDir, updates the chooser and back text, rebuilds the
            // grid, and then closes the popup if the activity is still alive.
            dirListView.setOnItemClickListener((parent, view1, position, id) -> {
                Object item = parent.getItemAtPosition(position);
                if (!(item instanceof MediaFolder)) {
                    return;
                }
                MediaFolder mediaDir = (MediaFolder) item;
                ((ChooseDirAdapter) dirListView.getAdapter()).notifyDataSetChanged();
                PicturePreviewActivity.this.mediaDir = mediaDir;

                chooseDirTextView.setText(mediaDir.getBucketName() == null ? "" : mediaDir.getBucketName());
                applyGridData();
                navigationBar.setBackTextView(PicturePreviewActivity.this.mediaDir.getBucketName());
                if (mImageAdapter != null) {
                    mImageAdapter.notifyDataSetChanged();
                }

                if (PicturePreviewActivity.this.isFinishing() || PicturePreviewActivity.this.isDestroyed(PicturePreviewActivity.this)) {
                    return;
                }

                if (chooseDirPop != null && chooseDirPop.isShowing()) {
                    chooseDirPop.dismiss();
                }
            });
            chooseDirPop.setAnimationStyle(R.style.mediapicker_anim_choose_dir_pop);
            // Drops the popup below the footer with a 2-pixel vertical offset.
            chooseDirPop.showAsDropDown(footerLayout, 0, 2);
        }
    }

    public void changeDirText(boolean change) {
        chooseDirTextView.setSelected(change);
    }

    /**
     * Returns the selection with "send_message" set, and also posts it as a MediaResultState on
     * the default EventBus before closing.
     */
    private void sendPicture() {
        MPLog.i(TAG, "sendPicture");
        Intent setResultIntent = new Intent();
        setResultIntent.putExtra("selectpaths", (ArrayList<MediaBean>) selectPaths);
        setResultIntent.putExtra("choose_media", true);
        setResultIntent.putExtra("send_message", true);
        setResult(RESULT_OK, setResultIntent);
        EventBus.getDefault().post(new MediaResultState(selectPaths));
        onBackPressed();
    }

    /**
     * Shared check for callbacks and lambdas, which pass the activity in explicitly.
     */
    private boolean isDestroyed(Activity activity) {
        return activity.isDestroyed();
    }

    @Override
    protected void onBackClicked() {
        onBackPressed();
    }

    @Override
    protected void onSureClicked() {
        // Refuses to send when the selection exceeds the limit. For example, 10 items with a limit
        // of 9 shows the formatted message containing 9. An empty selection is still sent.
        if (selectPaths.size() > maxCount) {
            showPicturePreviewToast(String.format(getString(R.string.mediapicker_greatest_picture_count), maxCount));
        } else {
            sendPicture();
        }
    }

    @Override
    public void onImageSelected(int count) {
        updateSelected(count);
    }

    private void showPicturePreviewToast(String text) {
        ToastBuilder.getInstance().setmContextReference(this).setmText(text).setmDuration(Toast.LENGTH_LONG).showToast();
    }

    /**
     * A null retriever is ignored. Otherwise the grid is rebuilt first, then both the back text
     * and the chooser text show the folder name, or an empty string.
     */
    public void onImagePrepared(ImageRetriever imgList) {
        if (imgList == null) {
            return;
        }

        applyGridData();

        // mediaDir is set from the first folder when one exists, and may be null otherwise.
        String dirName = mediaDir == null ? null : mediaDir.getBucketName();

        if (navigationBar != null) {
            navigationBar.setBackTextView(dirName == null ? "" : dirName);
        }
        if (chooseDirTextView != null) {
            chooseDirTextView.setText(dirName == null ? "" : dirName);
        }

        if (mImageAdapter != null) {
            mImageAdapter.notifyDataSetChanged();
        }
    }

    private void showLoadingDialog() {
        // The dialog is created on the UI thread, and a new one is created on each call.
        // hideLoadingDialog dismisses only the latest one.
        runOnUiThread(() -> {
            mGlobalLoadingBuilder = new GlobalLoadingBuilder(this);
            mGlobalLoadingBuilder.setCanceledOnTouchOutside(false).show();
        });
    }

    private void hideLoadingDialog() {
        runOnUiThread(() -> {
            if (mGlobalLoadingBuilder != null) {
                try {
                    mGlobalLoadingBuilder.dismiss();
                } catch (IllegalArgumentException ex) {
                    MPLog.i(TAG, " hideLoadingDialog " + ex.toString());
                }
            }
        });
    }
}
