/*
 * Lets a user in a meeting pick a virtual background while watching their own camera preview,
 * mirror that preview, add a background from the photo album, and delete custom backgrounds. The
 * presenter holds the background list and applies the current choice. The adapter draws the list
 * as a horizontal strip and reports taps back through VirtualListener. onResume checks the stored
 * background, prunes the list and reapplies the choice. Adding an image takes this path: storage
 * permission check, album picker, onActivityResult, image validation, and finally the presenter.
 * Leaving the screen returns to InMeetingActivity when a conference is still running.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.huawei.cloudlink.annotation.CloudlinkRouter;
import com.huawei.clpermission.CLEasyPermission;
import com.huawei.clpermission.CLGrantResult;
import com.huawei.clpermission.CLPermissionHelper;
import com.huawei.clpermission.CLPermissionRequestListener;
import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.adapter.VirtualBackgroundAdapter;
import com.huawei.hwmconf.presentation.eventbus.ImagePickerState;
import com.huawei.hwmconf.presentation.model.ImageCheckResult;
import com.huawei.hwmconf.presentation.model.VirtualBackgroundItem;
import com.huawei.hwmconf.presentation.model.VirtualBackgroundType;
import com.huawei.hwmconf.presentation.presenter.VirtualBackgroundPresenter;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.VirtualBackgroundUtils;
import com.huawei.hwmconf.presentation.view.VirtualBackgroundView;
import com.huawei.hwmdemo.view.sdk.CustomLayoutManager;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 会议内虚拟背景视图
 */
@CloudlinkRouter("cloudlink://hwmeeting/conf?action=virtualbg")
public class VirtualBackgroundActivity extends InMeetingBaseActivity
        implements View.OnClickListener, VirtualBackgroundAdapter.VirtualListener, VirtualBackgroundView {
    private static final String TAG = VirtualBackgroundActivity.class.getSimpleName();

    /**
     * Request code passed to startActivityForResult in goSystemAlbum and checked in
     * onActivityResult, so only album results are turned into backgrounds.
     */
    private static final int TAKE_PHOTO = 11;

    /**
     * Owns the background list and the current selection; every add, remove or apply goes through
     * it, and the adapter only mirrors its list.
     */
    private VirtualBackgroundPresenter mVirtualBdPresenter;

    private VirtualBackgroundAdapter mVirtualBdAdapter;

    private RecyclerView mVirtualBgRV;

    /**
     * Holds the SDK's local video SurfaceView; it is emptied in destroy.
     */
    private FrameLayout mLocalViewFL;

    /**
     * Both this image and the complete button leave the screen the same way, through
     * onBackPressed.
     */
    private ImageView mBackAndSaveImage;

    /**
     * Shown or hidden by the adapter callback isShowDeleteButton; INVISIBLE keeps its layout space
     * so the row does not shift.
     */
    private Button mDeleteBtn;

    private Button mCompleteBtn;

    /**
     * Its state is loaded from the presenter in onResume, and each change is pushed back through
     * controlImage.
     */
    private Switch mMirrorSwitch;

    @Override
    public int bindLayout() {
        return R.layout.hwmconf_activity_virtual_background;
    }

    @Override
    public void initView() {
        mLocalViewFL = findViewById(R.id.hwmconf_virtual_video_local_view);
        mBackAndSaveImage = findViewById(R.id.hwmconf_virtual_back);
        mVirtualBgRV = findViewById(R.id.hwmconf_virtual_recycle_view);
        mMirrorSwitch = findViewById(R.id.hwmconf_virtual_mirror_switch);
        mDeleteBtn = findViewById(R.id.hwmconf_virtual_delete);
        mCompleteBtn = findViewById(R.id.hwmconf_virtual_complete);

        // Horizontal strip; the fixed size and a view cache of 20 keep off-screen item views
        // instead of rebinding them while scrolling.
        CustomLayoutManager manager = new CustomLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        if (mVirtualBgRV != null) {
            mVirtualBgRV.setLayoutManager(manager);
            mVirtualBgRV.setHasFixedSize(true);
            mVirtualBgRV.setItemViewCacheSize(20);
        }

        mBackAndSaveImage.setOnClickListener(this);
        mDeleteBtn.setOnClickListener(this);
        mCompleteBtn.setOnClickListener(this);
    }

    @Override
    public void setPresenter() {
        // The presenter receives this activity as its VirtualBackgroundView.
        mVirtualBdPresenter = new VirtualBackgroundPresenter(this);
    }

    @Override
    public void initData() {
        // 默认关闭虚拟背景
        initPreferenceData();
        initViewToContain();
        // The adapter gets both the presenter and this listener, so item taps come back as
        // onShowPicture, isShowDeleteButton or setVirtualBackground.
        mVirtualBdAdapter = new VirtualBackgroundAdapter(mVirtualBdPresenter, this);
        if (mVirtualBdAdapter != null) {
            mVirtualBgRV.setAdapter(mVirtualBdAdapter);
        }
        // setChecked in onResume also fires this listener when the value changes; onResume then
        // calls controlImage itself, so the presenter is updated even when the value stays the
        // same.
        mMirrorSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView == null) {
                return;
            }
            if (mVirtualBdPresenter != null) {
                mVirtualBdPresenter.controlImage(isChecked);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVirtualBdPresenter != null) {
            // Example: if the file behind the last background was removed while the screen was
            // away, checkImage fails, item becomes null, the highlight goes to 0 and
            // resetVirtualBackground applies the default.
            VirtualBackgroundItem item = mVirtualBdPresenter.getVirtualStatus();
            //缓存下上次的虚拟背景，删除虚拟背景列表中无效图片
            item = mVirtualBdPresenter.checkImage(item) ? item : null;
            // Its return value is ignored; the pruned list is read back through getBackgrounds two
            // lines below.
            mVirtualBdPresenter.checkBackgrounds();
            // getIndex runs after pruning, so the highlight position matches the list handed to
            // the adapter.
            mVirtualBdAdapter.setClickIndex(item == null ? 0 : mVirtualBdPresenter.getIndex(item));
            updateVirtualBackgroundItems(mVirtualBdPresenter.getBackgrounds());
            if (item != null) {
                mVirtualBdPresenter.setVirtualBackground(item);
            } else {
                mVirtualBdPresenter.resetVirtualBackground();
            }
            mMirrorSwitch.setChecked(mVirtualBdPresenter.getImageStatus());
            mVirtualBdPresenter.controlImage(mMirrorSwitch.isChecked());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hwmconf_virtual_back || v.getId() == R.id.hwmconf_virtual_complete) {
            onBackPressed();
        } else if (v.getId() == R.id.hwmconf_virtual_delete) {
            if (mVirtualBdAdapter == null) {
                return;
            }
            // The chosen item's name is formatted into the confirm text; the removal runs only
            // when the confirm button is pressed.
            showBaseDialog(Utils.getResContext().getString(
                    com.huawei.cloudlink.permission.R.string.hwmconf_virtual_del_virtual_bg,
                    mVirtualBdAdapter.getChooseDeleteItem().getName()),
                    Utils.getResContext().getString(
                            com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str),
                    ((dialog, button, which) -> {
                        removeVirtualBackgroundItem();
                        dialog.dismiss();
                    }));
        }
    }

    @Override
    public void onShowPicture() {
        getCustomPicture();
    }

    @Override
    public void isShowDeleteButton(boolean isShow) {
        // Posted with runOnUiThread, so callers need not be on the main thread.
        runOnUiThread(() -> mDeleteBtn.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE));
    }

    @Override
    public void setVirtualBackground(int index) {
        HCLog.i(TAG, "on user click setVirtualBackground, index :" + index);
        if (mVirtualBdPresenter != null && mVirtualBdPresenter.getBackgrounds() != null) {
            // The item is taken from the list before checkBackgrounds prunes it, so index refers
            // to the list the user tapped.
            VirtualBackgroundItem item = mVirtualBdPresenter.getBackgrounds().get(index);
            List<VirtualBackgroundItem> items = mVirtualBdPresenter.checkBackgrounds();
            if (!mVirtualBdPresenter.checkImage(item)) {
                // An invalid image moves the highlight to the first entry, hides delete and resets
                // the background; an empty description returns before the list refresh below.
                mVirtualBdAdapter.setClickIndex(0);
                isShowDeleteButton(false);
                mVirtualBdPresenter.resetVirtualBackground();
                String des = VirtualBackgroundUtils.getDescriptionFromResult(ImageCheckResult.RESULT_IMAGE_DELETED);
                if (TextUtils.isEmpty(des)) {
                    return;
                }
                showMessage(des);
            } else {
                mVirtualBdPresenter.setVirtualBackground(item);
            }
            updateVirtualBackgroundItems(items);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Posted for every result, including cancels and other request codes, which closes the
        // true state posted in goSystemAlbum.
        EventBus.getDefault().post(new ImagePickerState(false));
        if (resultCode == RESULT_OK && requestCode == TAKE_PHOTO && data != null) {
            Uri selectedImage = data.getData();
            // Queries the DATA column to turn the returned content URI into a file path; imagePath
            // stays null when the cursor is null or has no row, and that null is still passed to
            // validateImage.
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            String imagePath = null;
            if (cursor != null && cursor.moveToFirst()) {
                HCLog.e(TAG, "onActivityResult, cursor is available.");
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                imagePath = cursor.getString(columnIndex);
            }
            if (cursor != null) {
                cursor.close();
            }

            // RESULT_OK adds the image; RESULT_IMAGE_DELETED also restores the default and moves
            // the highlight to it; every other result only shows its description, if there is one.
            ImageCheckResult result = VirtualBackgroundUtils.validateImage(imagePath);
            if (result == ImageCheckResult.RESULT_OK) {
                addVirtualBackgroundItem(imagePath);
            } else {
                if (mVirtualBdPresenter != null) {
                    if (result == ImageCheckResult.RESULT_IMAGE_DELETED) {
                        VirtualBackgroundItem item = mVirtualBdPresenter.resetVirtualBackground();
                        mVirtualBdAdapter.setClickIndex(mVirtualBdPresenter.getIndex(item));
                    }
                }
                String des = VirtualBackgroundUtils.getDescriptionFromResult(result);
                if (TextUtils.isEmpty(des)) {
                    HCLog.e(TAG, "onActivityResult des is null !");
                } else {
                    showMessage(des);
                    HCLog.e(TAG, "onActivityResult image is invalid !");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // finish runs first; while a conference is active, InMeetingActivity is started again with
        // ACTION_RETURN_TO_CONF and a new-task flag.
        finish();
        if (SDK.getConfMgrApi().isInConf()) {
            Intent intent = new Intent(this, InMeetingActivity.class);
            intent.setAction(ConfRouter.ACTION_RETURN_TO_CONF);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void destroy() {
        // Detaches the local SurfaceView from this layout before the base teardown runs.
        if (mLocalViewFL != null) {
            mLocalViewFL.removeAllViews();
        }
        super.destroy();
    }

    private void showMessage(String text) {
        // The toast is posted on the global handler with the application context, a duration value
        // of 10000 and centered gravity.
        ConfMsgHandler.getInstance().getGlobalHandler().post(() -> ToastBuilder.getInstance()
                    .setmContextReference(Utils.getApp())
                    .setmText(text)
                    .setmDuration(10000)
                    .setmGravity(Gravity.CENTER)
                    .showToast());
    }

    private void updateVirtualBackgroundItems(final List<VirtualBackgroundItem> items) {
        // Logs the whole list as JSON, including any custom image paths.
        HCLog.i(TAG, "updateVirtualBackgroundItems. items = " + new Gson().toJson(items));
        if (mVirtualBdAdapter != null && mVirtualBdPresenter != null) {
            runOnUiThread(() -> mVirtualBdAdapter.updateVirtualBackgroundItems(items));
        }
    }

    /**
     * Builds a custom-type item with an empty name, the picked path and -1, then lets the
     * presenter both add it and apply it at once.
     */
    private void addVirtualBackgroundItem(String path) {
        List<VirtualBackgroundItem> items = new ArrayList<>();
        VirtualBackgroundItem item = new VirtualBackgroundItem(
                VirtualBackgroundType.BACKGROUND_CUSTOMIZE.getType(), "", path, -1);

        if (mVirtualBdPresenter != null) {
            items = mVirtualBdPresenter.addItem(item);
            mVirtualBdPresenter.setVirtualBackground(item);
        }
        if (items == null || items.isEmpty()) {
            return;
        }
        // The highlight follows the new item's position in the list the presenter returned; a null
        // or empty list returns before this line.
        mVirtualBdAdapter.setClickIndex(mVirtualBdPresenter.getIndex(item));
        updateVirtualBackgroundItems(items);
    }

    private void removeVirtualBackgroundItem() {
        List<VirtualBackgroundItem> items = new ArrayList<>();
        if (mVirtualBdAdapter != null && mVirtualBdPresenter != null) {
            // Removes the item the adapter marked for deletion, then applies the first entry of
            // the remaining list, which becomes the highlighted entry at index 0.
            items = mVirtualBdPresenter.removeItem(mVirtualBdAdapter.getChooseDeleteItem());
            if (mVirtualBdPresenter.getBackgrounds() != null) {
                mVirtualBdPresenter.setVirtualBackground(mVirtualBdPresenter.getBackgrounds().get(0));
            }
        }
        if (items == null || items.isEmpty()) {
            return;
        }
        mVirtualBdAdapter.setClickIndex(0);
        isShowDeleteButton(false);
        updateVirtualBackgroundItems(items);
    }

    /**
     * 默认关闭虚拟背景
     */
    private void initPreferenceData() {
        // With a default of true, a missing key is also written as false, so after this call the
        // stored flag is false in every case.
        if (PreferenceUtils.read("mjet_preferences", "VIRTUAL_BACKGROUND_ENABLE", true, getApplication())) {
            PreferenceUtils.save("mjet_preferences", "VIRTUAL_BACKGROUND_ENABLE", false, getApplication());
        }
    }

    /**
     * 将本地视频画面加入预览容器
     */
    private void initViewToContain() {
        // When the SDK returns no local view, the preview container simply stays empty.
        SurfaceView surfaceView = SDK.getRenderApi().getLocalView();
        if (surfaceView != null) {
            LayoutUtil.addViewToContain(surfaceView, mLocalViewFL);
        }
    }

    /**
     * 获取自定义图片
     */
    public void getCustomPicture() {
        HCLog.i(TAG, "user click to Album.");
        // Goes straight to the album when storage access is already held; otherwise it asks for
        // permission with request code 12.
        if (permissionsGranted()) {
            goSystemAlbum();
        } else {
            requestPermission("STORAGE_PERMISSION", 12);
        }
    }

    private void requestPermission(String permissionType, int requestCode) {
        // Turns the permission type into concrete permission names; the same array is reused below
        // for the permanent-denial check.
        final String[] permissions = CLPermissionHelper.convertPermissionType2Perm(permissionType);
        CLEasyPermission.with(getActivity()).addPermissions(permissions)
                .setRequestCode(requestCode)
                .request(new CLPermissionRequestListener() {
                    @Override
                    public void onGrant(Map<String, CLGrantResult> grants, int requestCode) {
                        // Checks the permission state again instead of reading the grants map.
                        if (permissionsGranted()) {
                            goSystemAlbum();
                        } else {
                            List<String> list = Arrays.asList(permissions);
                            // Only a permanent denial shows the dialog; an ordinary denial does
                            // nothing, and the user can tap again to be asked once more.
                            if (CLPermissionHelper.somePermissionPermanentlyDenied(getActivity(), list)) {
                                new BaseDialogBuilder(getActivity()).setMessage(String.format(getActivity().getString(
                                        com.huawei.cloudlink.permission.R.string.hwmconf_launcher_permission_rationale),
                                        getActivity().getString(
                                                com.huawei.cloudlink.permission.R.string.hwmconf_launcher_permission_storage)))
                                        .setMessageSize(14)
                                        .setCancelable(false)
                                        .setCanceledOnTouchOutside(false)
                                        .addAction(getActivity().getString(
                                                com.huawei.cloudlink.permission.R.string.hwmconf_cancel_text),
                                                com.mapp.hccommonui.R.style.hwmconf_ClBtnBlueNoBg, null)
                                        .addAction(getActivity().getString(
                                                com.huawei.cloudlink.permission.R.string.hwmconf_confirm),
                                                com.mapp.hccommonui.R.style.hwmconf_ClBtnBlueNoBg, (dialog, button, which) -> {
                                            dialog.dismiss();
                                            // Confirm opens the system app-details screen for the
                                            // named package, where storage access can be granted
                                            // by hand.
                                            DeviceUtil.showInstalledAppDetails(getActivity(), "com.huawei.CloudLink");
                                        }).show();
                            }
                        }
                    }

                    @Override
                    public void onCancel(String requestTag) {
                        HCLog.e(TAG, "request Permission onCancel :" + requestTag);
                    }
                });
    }

    private boolean permissionsGranted() {
        return CLPermissionHelper.hasPermissionWithType(getActivity(), "STORAGE_PERMISSION");
    }

    public void goSystemAlbum() {
        // Announces that the picker is open before launching it; onActivityResult posts the
        // matching false.
        EventBus.getDefault().post(new ImagePickerState(true));
        // ACTION_PICK on external images, narrowed to image MIME types, so the result is a content
        // URI for onActivityResult to resolve.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, TAKE_PHOTO);
    }
}
