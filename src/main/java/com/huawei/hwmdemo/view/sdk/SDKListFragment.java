/*
 * Builds the top-level menu of SDK demo actions and handles taps on it. titles and fragments are
 * parallel lists: getItems pairs them by index into ApiPageModel rows. handleItemClick sends three
 * titles to direct actions: logout, avatar upload and user state. For every other row it creates
 * the row's dialog fragment class by reflection and shows it. The avatar flow runs in a fixed
 * order: permission check, permission request if needed, single-image picker, then upload.
 */
package com.huawei.hwmdemo.view.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.DialogFragment;

import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.clpermission.CLEasyPermission;
import com.huawei.clpermission.CLGrantResult;
import com.huawei.clpermission.CLPermissionHelper;
import com.huawei.clpermission.CLPermissionRequestListener;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmdemo.R;
import com.huawei.hwmdemo.model.ApiPageModel;
import com.huawei.hwmdemo.utils.DemoUtil;
import com.huawei.hwmdemo.view.DemoActivity;
import com.huawei.hwmdemo.view.base.BaseListFragment;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmediapicker.callback.HwmMediaPickerCallback;
import com.huawei.hwmmediapicker.media.MediaModel;
import com.huawei.hwmmediapicker.mediapicker.ImagePicker;
import com.huawei.hwmmediapicker.mediapicker.base.BaseDialogBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SDKListFragment extends BaseListFragment {

    /**
     * Passed as the request code when asking for storage permission for the avatar picker.
     */
    private static final int PICKER_REQUEST_CODE = 13434;

    /**日志标签*/
    public static final String TAG = SDKListFragment.class.getSimpleName();
    /**
     * There are 13 titles. Each index must match the same index in fragments, because getItems
     * loops over titles.size() and calls fragments.get(i) with each index.
     */
    private List<String> titles = Arrays.asList("服务器设置", "登录", "AppId登录","预约会议", "创建会议", "加入会议","呼叫", "会议列表",
            "云会议室列表", "来电通知","用户状态","设置头像", "登出");
    /**
     * The last three entries are null. Those rows are recognised by their title in handleItemClick
     * before the page is ever used.
     */
    private List<Class> fragments = Arrays.asList(ServerSettingFragment.class, NormalLoginFragment.class,
            AppIdLoginFragment.class, BookMeetingFragment.class, CreateMeetingFragment.class,
            JoinMeetingFragment.class, CallFragment.class, ListMeetingFragment.class, ListVmrIdFragment.class, IncomingNotificationFragment.class,
            null, null, null);

    @Override
    public List<ApiPageModel> getItems() {
        List<ApiPageModel> items = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            ApiPageModel ap = new ApiPageModel();
            ap.name = titles.get(i);
            ap.page = fragments.get(i);
            items.add(ap);
        }
        return items;
    }

    /**
     * Rows are matched by title text, so renaming a title also means changing it here. For
     * example, tapping position 12 matches the last title and calls logout instead of opening a
     * page.
     */
    @Override
    public void handleItemClick(int position, ApiPageModel item) {
        if (titles.get(position).equals("登出")) {
            logout();
            return;
        }
        if (titles.get(position).equals("设置头像")) {
            showPictureActivity();
            return;
        }

        if (titles.get(position).equals("用户状态")) {
            getHWMUserState();
            return;
        }

        // A row with no page class and no matching title only logs an error.
        if (item.page != null) {
            try {
                // newInstance needs an accessible no-argument constructor. If it fails, the
                // exception is logged and nothing is shown.
                DialogFragment dialogFragment = (DialogFragment)item.page.newInstance();
                if (!dialogFragment.isAdded()) {
                    dialogFragment.show(getActivity().getSupportFragmentManager(), null);
                }
            } catch (IllegalAccessException | java.lang.InstantiationException e) {
                Log.e(TAG, e.getMessage());
            }

        } else {
            Log.e(TAG, "not found page");
        }
    }

    public void getHWMUserState() {
        // Reads the current user state straight from the SDK and shows its description as a toast.
        String state = "user state: " + HWMSdk.getOpenApi(HWMBizSdk.getApplication()).getHWMUserState().getDescription();
        DemoUtil.showToast(state);
    }

    /**
     * If storage permission is already held, the picker opens at once. Otherwise it opens only
     * after a successful request.
     */
    public void showPictureActivity() {
        if (permissionsGranted()) {
            doShowPictureActivity();
        } else {
            requestPermission("STORAGE_PERMISSION", PICKER_REQUEST_CODE);
        }
    }

    private boolean permissionsGranted() {
        return CLPermissionHelper.hasPermissionWithType(getActivity(), "STORAGE_PERMISSION");
    }

    /**
     * Converts the permission type name into concrete permission strings and requests them.
     * onGrant ignores grantResultMap and checks the permissions again. If they are still missing,
     * retryPermission runs and a toast is shown.
     */
    private void requestPermission(String permissionType, int type) {
        String[] permissions = CLPermissionHelper.convertPermissionType2Perm(permissionType);
        CLEasyPermission.with(getActivity()).addPermissions(permissions)
                .setRequestCode(type)
                .request(new CLPermissionRequestListener() {
                    @Override
                    public void onGrant(Map<String, CLGrantResult> grantResultMap, int requestCode) {
                        if (SDKListFragment.this.permissionsGranted()) {
                            doShowPictureActivity();
                        } else {
                            retryPermission(permissions);
                            DemoUtil.showToast("permission denied!");
                        }
                    }

                    @Override
                    public void onCancel(String desc) {
                        // If the request is cancelled, the event is only logged and the picker is
                        // not opened.
                        HCLog.e(TAG, "request Permission onCancel :" + desc);
                    }
                });
    }

    /**
     * Returns without showing anything unless at least one permission has been permanently denied.
     * Only then does it explain why the app needs it.
     */
    private void retryPermission(String[] permissions) {
        final List<String> permissionList = Arrays.asList(permissions);
        if (!CLPermissionHelper.somePermissionPermanentlyDenied(this.getActivity(), permissionList))
            return;

        final BaseDialogBuilder builder;
        // The message is the app's label followed by the rationale text, with the storage
        // permission name filled in.
        String description = getAppName(getActivity().getApplicationContext()) + String.format(Utils.getResContext().getString(R.string.mediapicker_launcher_permission_rationale),
                Utils.getResContext().getString(R.string.mediapicker_launcher_permission_storage));
        builder = new BaseDialogBuilder(getActivity()).setMessage(description);
        builder.setMessageSize(14);
        // The dialog can only be closed by one of its two buttons. The cancel button has no
        // listener, while confirm closes the dialog and opens the app's system settings.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.addAction(Utils.getResContext().getString(R.string.mediapicker_cancel_text), R.style.mediapicker_ClBtnBlueNoBg, null);
        builder.addAction(Utils.getResContext().getString(R.string.mediapicker_confirm), R.style.mediapicker_ClBtnBlueNoBg,
                (dialog, button, which) -> {
                    dialog.dismiss();
                    DeviceUtil.showInstalledAppDetails(getActivity(), getActivity().getPackageName());
                });
        builder.show();
    }

    /**
     * Looks up this package's own PackageInfo and returns its application label as a String. It
     * returns null if the package lookup throws NameNotFoundException.
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            return String.valueOf(packageManager.getApplicationLabel(packageInfo.applicationInfo));
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getAppName exception");
        }
        return null;
    }

    /**
     * Opens a picker limited to one image and no video. On success, the first selected path is
     * uploaded. An empty selection or a failure does nothing.
     */
    private void doShowPictureActivity() {
        HwmMediaPickerCallback<List<MediaModel>> callback = new HwmMediaPickerCallback<List<MediaModel>>() {
            @Override
            public void onSuccess(List<MediaModel> medias) {
                if (medias.size() > 0) {
                    uploadAvatar(medias.get(0).getPath());
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
            }
        };
        final ImagePicker mediaPicker;
        mediaPicker = new ImagePicker.Builder(getActivity())
                .setContainVideo(false)
                .setMaxLimit(1)
                .setRightBtnText(Utils.getResContext().getString(R.string.hwmconf_complete))
                .setCompleteListener(callback)
                .build();
        mediaPicker.start();
    }

    /**
     * Shows the activity's loading indicator while uploading. Both callbacks hide it only if the
     * fragment is still attached to an activity.
     */
    private void uploadAvatar(String path) {
        if (getActivity() != null) {
            ((DemoActivity) getActivity()).showLoading();
        }
        HWMBizSdk.getBizOpenApi().uploadSelfAvatar(path, new HwmCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                if (getActivity() != null) {
                    ((DemoActivity) getActivity()).dismissLoading();
                }
                DemoUtil.showToast("设置头像成功！");
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                if (getActivity() != null) {
                    ((DemoActivity) getActivity()).dismissLoading();
                }
                // The SDK's error text is preferred, and a generic failure message is used when
                // that text is empty.
                if (!TextUtils.isEmpty(errorMessage)) {
                    DemoUtil.showToast(errorMessage);
                } else {
                    DemoUtil.showToast("设置头像失败！");
                }
            }
        });
    }

    /**
     * Follows the same loading pattern as uploadAvatar. On failure, the toast shows both the error
     * code and the message.
     */
    private void logout() {
        if (getActivity() != null) {
            ((DemoActivity) getActivity()).showLoading();
        }
        HWMSdk.getOpenApi(getActivity().getApplication()).logout(new HwmCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                if (getActivity() != null) {
                    ((DemoActivity) getActivity()).dismissLoading();
                }
                DemoUtil.showToast("登出成功");
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                if (getActivity() != null) {
                    ((DemoActivity) getActivity()).dismissLoading();
                }
                DemoUtil.showToast("登出失败" + " : " + errorCode + "; " + errorMessage);
            }
        });
    }
}
