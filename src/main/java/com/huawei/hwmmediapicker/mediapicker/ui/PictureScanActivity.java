/*
 * Full-screen picture viewer where the user picks media to send, driven entirely by intent extras.
 * initParamsFromIntent must set status before initView runs, because only status
 * COMMON_VIEW_UNSEND builds the send view. In multi-select mode a ViewPager pages through either
 * the passed selection ("preview") or a folder's media ("scan"), with a horizontal strip of chosen
 * items below it. In single mode one picture is scaled in the background to a temp file and shown
 * in a zoomable view. The choose, full-image, page-change and strip-click handlers all read and
 * update the shared itemsSelected list. The sure button and back both hand that list back to the
 * caller and close the screen.
 */
package com.huawei.hwmmediapicker.mediapicker.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.hwmmediapicker.R;
import com.huawei.hwmmediapicker.logger.MPLog;
import com.huawei.hwmmediapicker.media.MediaConstant;
import com.huawei.hwmmediapicker.media.model.ImageRetriever;
import com.huawei.hwmmediapicker.media.model.MediaBean;
import com.huawei.hwmmediapicker.media.model.MediaFolder;
import com.huawei.hwmmediapicker.media.model.SystemMediaManager;
import com.huawei.hwmmediapicker.media.state.MediaResultState;
import com.huawei.hwmmediapicker.media.util.BitmapUtil;
import com.huawei.hwmmediapicker.media.util.ExifOriUtil;
import com.huawei.hwmmediapicker.media.util.FileUtil;
import com.huawei.hwmmediapicker.media.util.PhotoUtil;
import com.huawei.hwmmediapicker.media.util.UmUtil;
import com.huawei.hwmmediapicker.mediapicker.adapter.HorizontalRecycleViewAdapter;
import com.huawei.hwmmediapicker.mediapicker.adapter.MultiSendAdapter;
import com.huawei.hwmmediapicker.mediapicker.base.BaseActivity;
import com.huawei.hwmmediapicker.mediapicker.ui.popup.ToastBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

import org.greenrobot.eventbus.EventBus;

/**
 * Picture preview and selection
 */

public class PictureScanActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        HorizontalRecycleViewAdapter.HorizontalClick {
    private static final String TAG = PictureScanActivity.class.getSimpleName();

    /**
     * status is the state of this activity
     */
    private int status;

    /**
     * fromActivity is the flag where this activity called
     */
    private int fromActivity;

    /**
     * status value for which the send view is prepared
     */
    public static final int COMMON_VIEW_UNSEND = 2;

    /**
     * decoded bitmap for show
     */
    private Bitmap bitmap;

    /**
     * Bottom bar; shown for multi-select and for single pictures opened from chat, and forced
     * visible again by taps on pager pages.
     */
    private View bottomLayout;

    /**
     * Container of the selected-thumbnail strip; kept visible only while something is selected,
     * except in preview and in single chat mode.
     */
    private View bottomList;

    /**
     * select check button
     */
    private ImageView bottomCheck;

    /**
     * Holds the choose check; visible only in multi-select mode and hidden explicitly for single
     * pictures from chat.
     */
    private ViewGroup selectLayout;

    /**
     * full_image checkbutton
     */
    private ImageView fullImageCheck;

    /**
     * Full-image option; made visible only when fromActivity equals the IM_CHAT ordinal.
     */
    private ViewGroup fullImageLayout;

    /**
     * finished string showed on the navigationBar
     */
    private int resId = R.string.mediapicker_complete;

    /**
     * temporary path of the scaled photo
     */
    private String newPath;

    /**
     * selected image
     */
    private List<MediaBean> itemsSelected = null;

    /**
     * Picture preview
     */
    private ZoomImageView bigHead;

    /**
     * oldPath to the oriphoto in preview mode
     */
    private String oldPath;

    /**
     * getting file type from mediapicker
     */
    private MediaFolder.MediaFileType mediaFileType;

    /**
     * Horizontal strip bound to itemsSelected in prepareViewForSend; thumbnail clicks come back
     * through insert.
     */
    private RecyclerView selectList;

    /**
     * Mutiple viewPager
     */
    private ViewPager viewPager;
    /**
     * getting topic pic count selected
     */
    private int topicPicSelected;

    /**
     * "preview" pages over itemsSelected itself and marks removals with setDel so pager positions
     * stay aligned; "scan" pages over a folder and really adds or removes list entries.
     */
    private String scanType;

    /**
     * True for the multi-image pager, false for a single zoomable picture taken from oldPath.
     */
    private boolean isChoose = false;
    /**
     * full image status
     */
    private boolean isFullImageChecked;
    /**
     * Intent:getting maxSelectCount
     */
    private int maxSelectCount = MediaConstant.maxNumber;

    /**
     * Intent:getting the max picture size
     */
    private long fileMaxSize;

    /**
     * No presenter is used by this screen.
     */
    @Override
    public void setPresenter() {

    }

    /**
     * Shared click handler that dispatches by view id; single mode also calls it directly with
     * bottomCheck to pre-select the picture.
     */
    private View.OnClickListener listener = view -> {
        if (view.getId() == R.id.chooseCheck) {
            clickChoose();
        } else if (view.getId() == R.id.full_image) {
            clickFullImage();
        }
    };

    /**
     * Reads the launch options. Each read that may throw on a malformed extra falls back to the
     * same default used when the extra is absent.
     */
    @Override
    public void initParamsFromIntent(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        int defaultStatus = 0;
        try {
            status = intent.getIntExtra("status", defaultStatus);
        } catch (Exception exception) {
            status = 0;
        }
        int defaultFlags = MediaConstant.SourceAct.IM_CHAT.ordinal();
        try {
            fromActivity = intent.getIntExtra("from_activity", defaultFlags);
        } catch (Exception exception) {
            fromActivity = defaultFlags;
        }
        try {
            isFullImageChecked = intent.getBooleanExtra("select_full_img", false);
        } catch (Exception exception) {
            isFullImageChecked = false;
        }
        // The instanceof check guards the cast; a missing or foreign value leaves mediaFileType
        // null, and that null is passed on to the folder query.
        if (intent.hasExtra("mediaFileType") && intent.getSerializableExtra("mediaFileType") instanceof MediaFolder.MediaFileType) {
            mediaFileType = (MediaFolder.MediaFileType) intent.getSerializableExtra("mediaFileType");
        }
        // Keeps MediaConstant.maxNumber when max_count is absent.
        maxSelectCount = intent.getIntExtra("max_count", maxSelectCount);
    }

    @Override
    public void initData() {

    }

    @Override
    public int bindLayout() {
        return R.layout.mediapicker_picture_scan_list;
    }

    /**
     * Binds views first and calls initByStatus last, because prepareViewForSend uses the strip,
     * pager and bars found here.
     */
    @Override
    public void initView() {
        if (getWindow() != null && getResources() != null) {
            getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.mediapicker_white));
        }
        bottomLayout = findViewById(R.id.buttom_layout);
        bottomList = findViewById(R.id.bottom_list);
        bottomCheck = findViewById(R.id.chooseCheck);
        selectLayout = findViewById(R.id.select_layout);
        fullImageCheck = findViewById(R.id.full_image);
        fullImageLayout = findViewById(R.id.full_image_layout);
        // Only the full-image listener is attached here; the choose check gets its listener in
        // multi mode only.
        fullImageCheck.setOnClickListener(listener);
        bigHead = findViewById(R.id.big_head);
        // Zoom range is 0.3x to 3x.
        bigHead.setMaxScaleMultiple(3f);
        bigHead.setMinScaleMultiple(0.3f);
        viewPager = findViewById(R.id.picture_viewpager);
        selectList = findViewById(R.id.select_list);
        // The label set here is replaced by updateSendButton once the send view is prepared.
        initNavigationBar("", getString(R.string.mediapicker_complete));
        initByStatus();
    }

    /**
     * Clears the margins of the content view
     */
    @Override
    public void initNavigation() {
        // Zeroes the margins of the content view's first child when a navigation bar exists; the
        // cast assumes that child's layout params support margins.
        if (null != navigationBar) {
            View childView = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) childView.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            childView.setLayoutParams(params);
        }
    }

    /**
     * Any other status leaves every view in its layout default state, and taps and the sure button
     * do nothing.
     */
    private void initByStatus() {
        if (status == COMMON_VIEW_UNSEND) {
            prepareViewForSend();
        }

    }

    /**
     * single is false for taps on the single zoom view and true for taps on pager pages.
     */
    private void touchScreen(boolean single) {
        if (status == COMMON_VIEW_UNSEND) {
            toggleTitle(single);
        }
    }

    /**
     * Flips the title between VISIBLE and INVISIBLE. Pager taps also force the bottom bar on, and
     * the strip only when the selection is non-empty; nothing here hides them again.
     */
    private void toggleTitle(boolean isFistPic) {
        int visibility = View.VISIBLE == navigationBar.getmNavigationView().getVisibility() ?
                View.INVISIBLE : View.VISIBLE;
        navigationBar.getmNavigationView().setVisibility(visibility);
        if (isFistPic) {
            bottomLayout.setVisibility(View.VISIBLE);
            // itemsSelected must not be null here; prepareViewForSend fills it with an empty list
            // when the intent carries none.
            if (0 < itemsSelected.size()) {
                bottomList.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows or hides the title and bottom bars
     */
    public void showTitle(boolean isShow) {
        // Unlike toggleTitle this uses GONE. itemsSelected is read without a null check, so
        // prepareViewForSend must have run first.
        int visibility = View.GONE;
        if (isShow) {
            visibility = View.VISIBLE;
        }
        if (navigationBar != null) {
            navigationBar.getmNavigationView().setVisibility(visibility);
        }
        if (bottomLayout != null) {
            bottomLayout.setVisibility(visibility);
        }
        if (0 < itemsSelected.size()) {
            if (bottomList != null) {
                bottomList.setVisibility(visibility);
            }
        }
    }

    /**
     * Reads the send-specific extras, binds the thumbnail strip and builds either the pager
     * (multi) or the zoom view (single).
     */
    private void prepareViewForSend() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        //old picture path
        try {
            oldPath = intent.getStringExtra("oldPath");
        } catch (Exception exception) {
            oldPath = null;
        }
        // Directory information
        long directory = intent.getLongExtra("bucket_id", 0);
        //send pic paths
        try {
            // A missing extra or a failed cast both end in an empty list below, so later code can
            // rely on itemsSelected being non-null.
            itemsSelected = (ArrayList<MediaBean>) intent.getSerializableExtra("selectpaths");
        } catch (Exception exception) {
            itemsSelected = null;
        }
        if (null == itemsSelected) {
            itemsSelected = new ArrayList<>();
        }
        isChoose = intent.getBooleanExtra("choose_media", false);//if it is mutiple image

        //scan_type  preview is to preview ; scan is to choose
        try {
            // The fallback applies only when the read throws; an absent extra leaves scanType
            // null.
            scanType = intent.getStringExtra("scan_type");
        } catch (Exception exception) {
            scanType = "scan";
        }
        // 0 turns off the file size check in addSelectedPath.
        fileMaxSize = intent.getLongExtra("fileMaxsize", 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectList.setLayoutManager(linearLayoutManager);
        HorizontalRecycleViewAdapter horizontalRecycleViewAdapter =
                new HorizontalRecycleViewAdapter(this, itemsSelected);
        selectList.setAdapter(horizontalRecycleViewAdapter);
        // Strip clicks are reported to insert.
        horizontalRecycleViewAdapter.setHorizontalClick(this);
        //newpath to the scaled photo
        newPath = UmUtil.createTempResPath("jpg");
        MPLog.i("", "isChoose =" + isChoose);
        if (isChoose) {//if it is mutiple image
            bottomLayout.setVisibility(View.VISIBLE);//view show/hide
            if (0 < itemsSelected.size()) {
                bottomList.setVisibility(View.VISIBLE);//view show/hide
            }
            selectLayout.setVisibility(View.VISIBLE);
            if (MediaConstant.SourceAct.IM_CHAT.ordinal() == fromActivity) {
                fullImageLayout.setVisibility(View.VISIBLE);
            }
            // The choose check responds to clicks only in multi mode.
            bottomCheck.setOnClickListener(listener);
            // Preview pages through the passed selection itself, so pager positions equal indexes
            // in itemsSelected; an empty selection falls back to the whole folder, which is then
            // browsed as in scan.
            if ("preview".equals(scanType) && 0 < itemsSelected.size()) {
                prepareMultiSend(itemsSelected, oldPath);
            } else {
                if ("preview".equals(scanType)) {
                    // Rewriting the field matters beyond this call, since clickChoose,
                    // addSelectedPath, updateSelect and insert all branch on scanType.
                    scanType = "scan";
                }
                prepareMultiSend(directory, oldPath);
            }
        } else {//single picture
            // Single mode: a tap toggles only the title, because touchScreen(false) leaves the
            // bottom bars alone.
            bigHead.setVisibility(View.VISIBLE);
            bigHead.setSingleClick(new ZoomImageView.SingleClick() {
                @Override
                public void onSingleClick(View view) {
                    touchScreen(false);
                }

                @Override
                public boolean onLongClick(View view) {
                    // Long presses are not consumed.
                    return false;
                }
            });
            // Shows nothing until the background scaling into newPath finishes.
            operatePicture(oldPath, newPath);
            // Runs clickChoose as if the check were tapped, so the single picture goes through the
            // normal selection path, including the limits in addSelectedPath.
            listener.onClick(bottomCheck);
            // From chat the bottom bar shows only the full-image option, with the choose check
            // hidden.
            if (MediaConstant.SourceAct.IM_CHAT.ordinal() == fromActivity) {
                bottomLayout.setVisibility(View.VISIBLE);
                bottomList.setVisibility(View.VISIBLE);
                selectLayout.setVisibility(View.GONE);
                fullImageLayout.setVisibility(View.VISIBLE);
            }
        }
        updateSendButton();
    }

    /**
     * The media_type extra is a string resource id for the sure button label. The label is then
     * refreshed with the current selection count.
     */
    private void updateSendButton() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        try {
            resId = intent.getIntExtra("media_type", R.string.mediapicker_complete);
        } catch (Exception exception) {
            MPLog.e(TAG, "[updateSendButton]: " + exception.toString());
        }
        if (navigationBar != null) {
            navigationBar.setSureTextView(getString(resId));
        }
        if (null == itemsSelected) {
            itemsSelected = new ArrayList<>();
        }
        updateSelect(itemsSelected.size());
    }

    /**
     * Browsing path: loads the folder by bucket id and type. Without oldPath or a retriever no
     * pager is built, and the folder returned is used without a null check.
     */
    private void prepareMultiSend(long directoryId, String oldPath) {
        if (oldPath == null) {
            MPLog.i("", "directory == null || oldPath == null ");
            return;
        }
        ImageRetriever imageRetriever = SystemMediaManager.getIns().getRetriever();
        if (imageRetriever == null) {
            return;
        }
        MediaFolder folder = imageRetriever.getMediaFolder(directoryId, mediaFileType);
        List<MediaBean> files = folder.getMediaBeanList(mediaFileType);
        MPLog.i("", "files.size = " + files.size());
        // In image-only mode, drop entries that have a duration (videos)
        if (MediaFolder.MediaFileType.TYPE_IMAGE == mediaFileType) {
            // Removing through the iterator avoids a ConcurrentModificationException while
            // filtering in place.
            for (Iterator<MediaBean> iterator = files.iterator(); iterator.hasNext(); ) {
                MediaBean file = iterator.next();
                if (file.getDuration() > 0) {
                    iterator.remove();
                }
            }
        }
        prepareMultiSend(files, oldPath);
    }

    /**
     * Builds the pager over files and opens it on oldPath. setOffscreenPageLimit(2) keeps two
     * pages on each side alive.
     */
    private void prepareMultiSend(List<MediaBean> files, String oldPath) {
        if (files == null || oldPath == null) {
            MPLog.i("", "directory == null || oldPath == null ");
            return;
        }
        MPLog.i("", "setOnPageChangeListener");
        MultiSendAdapter multiSendAdapter = new MultiSendAdapter(this, files);
        multiSendAdapter.setListener(v -> touchScreen(true));
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(multiSendAdapter);
        // The listener is registered before setCurrentItem, so a jump to another page also reaches
        // onPageSelected.
        viewPager.setOnPageChangeListener(this);
        int index = getIndex(oldPath, files);
        if (index >= 0) {
            viewPager.setCurrentItem(index);
        }
        if (null != navigationBar) {
            // Example: oldPath at index 4 of 10 files shows "5/10". If it is not found, index -1
            // gives "0/10", which onPageSelected below replaces with "1/10".
            navigationBar.setBackTextView(index + 1 + "/" + files.size());
        }
        // Called explicitly so the first page gets its strip highlight, check icons and counter
        // even when setCurrentItem fires no page change, as when the target is already page 0.
        onPageSelected(viewPager.getCurrentItem());

    }

    /**
     * Linear search by exact file path; returns the first match, or -1 for null inputs or no
     * match.
     */
    private int getIndex(String oldPath, List<MediaBean> files) {
        if (files == null || oldPath == null) {
            return -1;
        }
        for (int i = 0; i < files.size(); i++) {
            String path = files.get(i).getFilePath();
            if (oldPath.equals(path)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * ShowUI and adjust the order.
     *
     * @param count selected quantity
     */
    private void updateSelect(int count) {
        // Without a navigation bar nothing is updated, not even the adapters.
        if (null == navigationBar) {
            return;
        }
        // With nothing selected the label drops its count, and the strip hides everywhere except
        // in preview, where it still lists the marked-removed entries.
        if (count <= 0) {
            navigationBar.setSureTextView(getString(resId));
            if (!"preview".equals(scanType)) {
                bottomList.setVisibility(View.GONE);
            }
        } else {
            // Example: a count of 3 shows the label followed by "(3)". The count is skipped while
            // the current page is marked removed, so the previous label stays.
            if (getSelectPath() != null && !getSelectPath().isDel()) {
                navigationBar.setSureTextView(getString(resId) + "(" + count + ")");
            }
            if ("scan".equals(scanType)) {
                bottomList.setVisibility(View.VISIBLE);
            }
        }
        // In single mode the pager has no adapter.
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
        // Refreshing the strip redraws its entries after any add, remove or setDel change.
        selectList.getAdapter().notifyDataSetChanged();
    }

    /**
     * Scales the picture in the background and shows it
     *
     * @param oldPath oriPhotoPath
     * @param newPath scaled photo path
     */
    private void operatePicture(final String oldPath, final String newPath) {
        try {
            // Scales the original into newPath off the main thread, keeping PNG output when
            // UmUtil.isSavePng says so. onPostExecute runs on the main thread and shows the result
            // in bigHead.
            AsyncTask<Integer, Integer, Object> asyncTask = new AsyncTask<Integer, Integer, Object>() {
                @Override
                protected Object doInBackground(Integer... paras) {
                    PhotoUtil.zoomPicture(oldPath, newPath, UmUtil.isSavePng(oldPath), 1280);
                    return null;
                }

                @Override
                protected void onPostExecute(Object obj) {
                    initView(newPath, bigHead);
                }
            };
            asyncTask.execute();
        } catch (RejectedExecutionException exception) {
            MPLog.e("", "RejectedExecutionException. ");
        }
    }

    /**
     * Create bitmap scale
     *
     * @param path                   path
     * @param zoomImageView zoomImageView
     */
    private void decodeBitmapForShow(String path, ZoomImageView zoomImageView) {
        // Targets the screen's shorter side as width and longer side as height. For example, a
        // 1080x2340 display gives decodeBitmap(path, 1080, 2340) in either orientation.
        Display currentDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        currentDisplay.getMetrics(dm);

        int compressRatioHei;
        int compressRatioWid;

        compressRatioHei = dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels;
        compressRatioWid = dm.widthPixels > dm.heightPixels ? dm.widthPixels : dm.heightPixels;
        bitmap = decodeBitmap(path, compressRatioHei, compressRatioWid);
        // A failed decode leaves the view unchanged.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        zoomImageView.setImageBitmap(bitmap);
        // Rotates the view to match the EXIF orientation stored in the file.
        zoomImageView.rotateAction(ExifOriUtil.getExifOrientation(path));
    }

    /**
     * Recursive call, halving the size on out of memory
     *
     * @param path            image source path
     * @param showLargeWidth  planned width
     * @param showLargeHeight planned height
     * @return Decode graph
     */
    private Bitmap decodeBitmap(String path, int showLargeWidth, int showLargeHeight) {
        // Decodes into the bitmap field, which destroy later recycles. On OutOfMemoryError it
        // retries at half size, for example 1080x2340, then 540x1170, then 270x585.
        try {
            bitmap = BitmapUtil.decodeBitmapFromFile(path, showLargeWidth, showLargeHeight);
        } catch (OutOfMemoryError ex) {
            int widthHalf = showLargeWidth / 2;
            int heightHalf = showLargeHeight / 2;
            bitmap = decodeBitmap(path, widthHalf, heightHalf);
        }
        return bitmap;
    }

    /**
     * Sure button handler; does nothing outside the send view.
     */
    private void handleRightButtonClick() {
        if (COMMON_VIEW_UNSEND != status) {
            return;
        }
        if (null == itemsSelected) {
            itemsSelected = new ArrayList<>();
        }
        // Preview entries marked removed are purged only now, just before sending.
        if ("preview".equals(scanType)) {
            Iterator it = itemsSelected.iterator();
            while (it.hasNext()) {
                MediaBean mediaBean = (MediaBean) it.next();
                if (mediaBean.isDel()) {
                    it.remove();
                }
            }
        } else {
            // With an empty selection the picture on screen is sent; getSendPath returns null
            // when anything is already selected, so existing choices are sent unchanged, and
            // single mode adds its picture only when it is not selected already.
            if (isChoose) {
                MediaBean path = getSendPath();
                if (path != null) {
                    itemsSelected.add(path);
                }
            } else if (itemsSelected.isEmpty()) {
                MediaBean mediaBean = new MediaBean();
                mediaBean.setFilePath(newPath);
                itemsSelected.add(mediaBean);
            }
        }
        sendPicture();
    }

    /**
     * Send pic res state, param and finished current activity
     */
    private void sendPicture() {
        // Result carries the selection, send_message=true and the mode flag. The same list is also
        // posted on EventBus as MediaResultState.
        Intent data = new Intent();
        data.putExtra("selectpaths", (ArrayList<MediaBean>) itemsSelected);
        data.putExtra("send_message", true);
        data.putExtra("choose_media", isChoose);
        setResult(RESULT_OK, data);
        MPLog.i(TAG, "sendPicture");
        EventBus.getDefault().post(new MediaResultState(itemsSelected));
        // Uses super.onBackPressed rather than this class's override, so backToOrigin cannot
        // replace this result with one lacking send_message.
        super.onBackPressed();
    }

    /**
     * Full image button listener
     */
    private void clickFullImage() {
        // Toggles full-image on the current media. Turning it on auto-selects that media only when
        // nothing is selected yet, and stops if addSelectedPath refuses it.
        MediaBean mediaBean = getSelectPath();
        if (mediaBean == null) {
            return;
        }
        // In single mode getSelectPath returns a fresh bean for newPath, so the stored first entry
        // is used instead; this requires the initial choose click to have added it.
        if (!isChoose && newPath.equals(mediaBean.getFilePath())) {
            mediaBean = itemsSelected.get(0);
        }
        if (!mediaBean.isFullImage()) {
            if (!itemsSelected.contains(mediaBean) && 0 == itemsSelected.size()) {
                if (!addSelectedPath(mediaBean)) {
                    return;
                }
            }
        }
        mediaBean.setIsFullImage(!mediaBean.isFullImage());
        // isFullImageChecked follows the last toggled bean and drives the full-image icon on every
        // page.
        isFullImageChecked = mediaBean.isFullImage();
        updateSelect(itemsSelected.size());
        toggleCheck(mediaBean);
    }

    /**
     * Add to your selection list
     */
    private boolean addSelectedPath(MediaBean mediaBean) {
        // The limit applies only while browsing; topicPicSelected is never assigned in this class,
        // so the cap is maxSelectCount. Example: with a cap of 9 and 9 selected, a toast names 9
        // and nothing is added.
        if (itemsSelected.size() >= (maxSelectCount - topicPicSelected) && "scan".equals(scanType)) {
            if (maxSelectCount == 1) {
                showPictureScanActToast(getString(R.string.mediapicker_greatest_picture_count_one));
            } else {
                showPictureScanActToast(String.format(getString(R.string.mediapicker_greatest_picture_count), maxSelectCount));
            }
            return false;
        }
        // Files larger than fileMaxSize are refused without a toast.
        if (fileMaxSize > 0) {
            long filesize = FileUtil.newFile(mediaBean.getFilePath()).length();
            if (filesize > fileMaxSize) {
                return false;
            }
        }

        // Preview restores the entry at the current pager index, relying on pager positions
        // equalling list indexes, instead of adding a new one.
        if ("preview".equals(scanType)) {
            itemsSelected.get(viewPager.getCurrentItem()).setDel(false);
        } else if ("scan".equals(scanType)) {
            itemsSelected.add(mediaBean);
        }
        ((HorizontalRecycleViewAdapter) selectList.getAdapter()).showingMedia(mediaBean);
        return true;
    }


    /**
     * addBackEvent
     */
    protected void onBack() {
        backToOrigin();
    }

    /**
     * addBackEvent
     */
    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * Back from the multi-select send view returns the selection with the full-image flag.
     */
    private void backToOrigin() {
        // Only the multi-select send view returns a result on back; every view then closes.
        if (COMMON_VIEW_UNSEND == status && isChoose) {

            // Entries marked removed in preview are dropped before the list is returned.
            if ("preview".equals(scanType)) {
                Iterator it = itemsSelected.iterator();
                while (it.hasNext()) {
                    MediaBean mediaBean = (MediaBean) it.next();
                    if (mediaBean.isDel()) {
                        it.remove();
                    }
                }
            }
            //Once set up, closeactivity
            Intent data = new Intent();
            data.putExtra("choose_media", true);
            data.putExtra("selectpaths", (ArrayList<MediaBean>) itemsSelected);
            data.putExtra("select_full_img", isFullImageChecked);
            setResult(RESULT_OK, data);
        }
        super.onBackPressed();
    }

    /**
     * Handles the back key
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs backToOrigin on key down, then leaves the key to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            backToOrigin();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Choose button listener
     */
    private void clickChoose() {
        if (null == itemsSelected) {
            itemsSelected = new ArrayList<>();
        }
        MediaBean mediaBean = getSelectPath();
        if (mediaBean == null) {
            MPLog.i("", "don't have file path.");
            return;
        }
        int count = 0;
        // Example: in preview with 3 passed items, deselecting page 1 marks it removed, which
        // leaves a count of 2. In scan the entry is removed from the list outright.
        if (itemsSelected.contains(mediaBean) && !mediaBean.isDel()) {
            if ("scan".equals(scanType)) {
                itemsSelected.remove(mediaBean);
                count = itemsSelected.size();
            } else if ("preview".equals(scanType)) {
                itemsSelected.get(viewPager.getCurrentItem()).setDel(true);
                for (MediaBean bean : itemsSelected) {
                    if (!bean.isDel()) {
                        count++;
                    }
                }
            }
        } else {
            // A refused add leaves the label and icons untouched.
            if (!addSelectedPath(mediaBean)) {
                return;
            }
            for (MediaBean bean : itemsSelected) {
                if (!bean.isDel()) {
                    count++;
                }
            }
        }
        updateSelect(count);
        toggleCheck(mediaBean);
    }

    /**
     * Redraws both check icons for a media. In single mode it also swaps the bean's path, so the
     * original file is sent when full image is on and the scaled copy when it is off.
     */
    private void toggleCheck(MediaBean mediaBean) {
        if (mediaBean == null) {
            return;
        }
        if (isFullImageChecked) {
            //For a single picture, the full image uses the original photo path
            if (!isChoose) {

                mediaBean.setFilePath(oldPath);
            }
            fullImageCheck.setImageResource(R.mipmap.mediapicker_contact_checkmark_blue);
        } else {
            //For a single picture, the scaled photo path is used
            if (!isChoose) {
                mediaBean.setFilePath(newPath);
            }
            fullImageCheck.setImageResource(R.mipmap.mediapicker_contact_checkmark_non);
        }
        //When selecting pict, this color displays different states
        if (itemsSelected.contains(mediaBean) && !mediaBean.isDel()) {
            bottomCheck.setImageResource(R.mipmap.mediapicker_pic_selected_click);
        } else {
            bottomCheck.setImageResource(R.mipmap.mediapicker_pic_selected_normal);
        }
    }

    /**
     * Show single photo
     *
     * @param showPath        Photopath
     * @param zoomImageView showPicture
     */
    private void initView(String showPath, ZoomImageView zoomImageView) {
        // Callback target of operatePicture; a null path is ignored.
        if (showPath != null) {
            decodeBitmapForShow(showPath, zoomImageView);
        }
    }

    @Override
    public void destroy() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        if (viewPager == null) {
            MPLog.e("", "low memory. ");
            return;
        }
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        if (pagerAdapter == null) {
            return;
        }
        if (pagerAdapter instanceof MultiSendAdapter) {
            ((MultiSendAdapter) pagerAdapter).setListener(null);
        }
    }

    /**
     * Returns the media currently shown
     */
    public MediaBean getSelectPath() {
        // Single mode builds a new bean for newPath on every call, not the instance stored in
        // itemsSelected.
        if (!isChoose) {
            MediaBean mediaBean = new MediaBean();
            mediaBean.setFilePath(newPath);
            return mediaBean;
        }
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        if (pagerAdapter == null || !(pagerAdapter instanceof MultiSendAdapter)) {
            return null;
        }
        MultiSendAdapter multiSendAdapter = (MultiSendAdapter) pagerAdapter;
        int position = viewPager.getCurrentItem();
        // Multi mode returns the adapter's bean for the current page, or null when there is no
        // pager adapter or no file at that position.
        MediaBean mediaBean = multiSendAdapter.getFile(position);
        if (mediaBean == null) {
            MPLog.i("", "file not exist.");
            return null;
        }
        // Stamping the position lets insert jump back to this page from the strip in scan mode.
        mediaBean.setPosition(position);
        return mediaBean;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        //do nothing
    }

    // ~~~~~onPageChangeListener start~~~~~~//

    @Override
    public void onPageSelected(int position) {//When switching screens, modify numbers and highlight the current selected
        // Runs on every page change and once from prepareMultiSend. It updates the strip
        // highlight, the media state, the check icons and the counter.
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        if (pagerAdapter == null) {
            return;
        }
        if (pagerAdapter instanceof MultiSendAdapter) {
            MultiSendAdapter pagerAdapterSwitch = (MultiSendAdapter) pagerAdapter;

            MediaBean current = pagerAdapterSwitch.getFile(position);
            ((HorizontalRecycleViewAdapter) selectList.getAdapter()).showingMedia(current);
            // Leaving a video page pauses its player. Image pages are found by a view id equal to
            // the position and have their zoom reset.
            if (current.getDuration() > 0) {
                MPLog.d("", "onPageScroll");
                if (pagerAdapterSwitch.videoPage(position) != null) {
                    pagerAdapterSwitch.videoPage(position).pausePlayer();
                }
            } else {
                ZoomImageView zoomImage = viewPager.findViewById(position);
                if (zoomImage != null) {
                    zoomImage.clear();
                    zoomImage.zoomAction();
                }
            }

            toggleCheck(current);

            if (null != navigationBar) {
                // Example: position 2 of 7 pages shows "3/7".
                navigationBar.setBackTextView(position + 1 + "/" + pagerAdapterSwitch.getCount());
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    // ~~~~~onPageChangeListener end~~~~~~//

    public MediaBean getSendPath() {
        // Returns the current page only when nothing is selected yet, so an empty selection sends
        // what is on screen.
        if (itemsSelected.size() > 0) {
            return null;
        }
        if (!(viewPager.getAdapter() instanceof MultiSendAdapter)) {
            MPLog.e("", "error adapter");
            return null;
        }

        MultiSendAdapter multiSendAdapter = (MultiSendAdapter) viewPager.getAdapter();
        MediaBean mediaBean = multiSendAdapter.getFile(viewPager.getCurrentItem());
        if (mediaBean == null) {
            MPLog.e("", "error file");
            return null;
        }
        mediaBean.setPosition(viewPager.getCurrentItem());
        return mediaBean;
    }

    /**
     * Lower thumbnail click
     *
     * @param mediaBean The selectMediaBean
     * @param position  selectList position
     */
    @Override
    public void insert(MediaBean mediaBean, int position) {
        // In preview, strip indexes equal pager positions. In scan, the position stamped by
        // getSelectPath at selection time is used. Either jump happens without animation.
        if ("preview".equals(scanType)) {
            if (0 < itemsSelected.size()) {
                viewPager.setCurrentItem(position, false);
            }
        } else if ("scan".equals(scanType)) {
            viewPager.setCurrentItem(mediaBean.getPosition(), false);
        }
    }

    /**
     * BackButtonClick
     */
    @Override
    protected void onBackClicked() {
        // The title bar's back button follows the same path as the system back.
        onBackPressed();
    }

    /**
     * SureButtonClick
     */
    @Override
    protected void onSureClicked() {
        // The title bar's sure button sends the selection.
        handleRightButtonClick();
    }

    /**
     * Scrolls the thumbnail strip; does nothing before the strip is bound.
     */
    public void scrollPosition(int position) {
        if (selectList != null) {
            selectList.scrollToPosition(position);
        }
    }

    /**
     * showToast
     *
     * @param text text of Toast
     */
    private void showPictureScanActToast(String text) {
        ToastBuilder.getInstance().setmContextReference(this).setmText(text).setmDuration(1).showToast();
    }
}
