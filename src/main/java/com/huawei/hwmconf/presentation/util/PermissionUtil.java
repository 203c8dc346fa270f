/*
 * Asks for Android runtime permissions for conference features and reports the outcome as onGrant
 * or onDeny on a CLPPermissionGrentListener. requestPermission turns a permission type string into
 * manifest permissions and passes them to CLEasyPermission. When the request completes,
 * handlePermissionGranted routes on the request code and decides again through hasPermission
 * instead of reading the result map. On a failed check, handlePermissionReject takes the first
 * denied entry in the map and may show a dialog that can open the app's system settings page.
 * Cancel and settings choices are posted as PermissionCancel events on the default EventBus, and
 * checkAndRequestPermission skips the request when the permission is already held.
 */
package com.huawei.hwmconf.presentation.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.huawei.cloudlink.permission.R;
import com.huawei.clpermission.CLEasyPermission;
import com.huawei.clpermission.CLGrantResult;
import com.huawei.clpermission.CLPPermissionGrentListener;
import com.huawei.clpermission.CLPermConstant;
import com.huawei.clpermission.CLPermissionHelper;
import com.huawei.clpermission.CLPermissionRequestListener;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.eventbus.PermissionCancel;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.rom.RomUtils;
import com.huawei.hwmfoundation.utils.rom.VivoUtils;
import com.huawei.hwmlogger.HCLog;

import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 权限申请
 */
public class PermissionUtil {
    private static final String TAG = "PermissionUtil";

    /**
     * requestPermission
     *
     * @param activity activity
     * @param type type
     * @param requestCode requestCode
     * @param clpPermissionGrentListener listener
     */
    public static void requestPermission(Activity activity, String type, int requestCode,
        CLPPermissionGrentListener clpPermissionGrentListener) {
        // Delegates with showDialog set to true, the mode in which a denied permission can raise
        // the settings dialog for every request code.
        requestPermission(activity, type, requestCode, true, clpPermissionGrentListener);
    }

    /**
     * requestPermission
     *
     * @param activity activity
     * @param type type
     * @param requestCode requestCode
     * @param showDialog showDialog
     * @param clpPermissionGrentListener listener
     */
    public static void requestPermission(Activity activity, String type, int requestCode, boolean showDialog,
        CLPPermissionGrentListener clpPermissionGrentListener) {
        HCLog.i(TAG, "call requestPermissions. type: " + type);
        try {
            // A null activity or listener returns without calling the listener at all, so the
            // caller gets no onGrant or onDeny in that case.
            if (activity == null || clpPermissionGrentListener == null) {
                HCLog.e(TAG, " requestPermission activity or clpPermissionGrentListener is null ");
                return;
            }
            // A request code of 0 means "derive it from the type". The code chosen here later
            // selects the branch in handlePermissionGranted, so a nonzero code that matches no
            // CLPermConstant.RequestCode value ends in the unknown branch and gets onDeny.
            if (requestCode == 0) {
                requestCode = CLPermissionHelper.getDefaultRequestCodeFromType(type);
            }

            String[] permissions = CLPermissionHelper.convertPermissionType2Perm(type);
            // The parameter requestCode is reassigned above, so it is not effectively final and
            // cannot be captured by the anonymous listener; onCancel uses this copy instead.
            final int mRequestCode = requestCode;
            CLEasyPermission.with(activity)
                .addPermissions(permissions)
                .setRequestCode(requestCode)
                .request(new CLPermissionRequestListener() {
                    @Override
                    public void onGrant(Map<String, CLGrantResult> grantResultMap, int requestCode) {
                        HCLog.i(TAG, "request permission on grant:" + grantResultMap.toString());
                        HCLog.i(TAG, "on grant requestCode" + requestCode);
                        // This callback runs once the request has finished, whether or not
                        // everything was granted. The handler re-checks real grant state and uses
                        // the request code supplied by the library.
                        handlePermissionGranted(activity, showDialog, grantResultMap, requestCode,
                            clpPermissionGrentListener);
                    }

                    @Override
                    public void onCancel(String desc) {
                        HCLog.w(TAG, "requestPermission onCancel");
                        // Cancellation posts PermissionCancel with true and the request code, then
                        // reports onDeny; no dialog is shown on this path.
                        EventBus.getDefault().post(new PermissionCancel(true, mRequestCode));
                        clpPermissionGrentListener.onDeny();
                    }
                });
        } catch (IllegalArgumentException e) {
            HCLog.e(TAG, e.toString());
        }
    }

    private static void handlePermissionGranted(Activity activity, boolean showDialog,
        Map<String, CLGrantResult> grantResultMap, int requestCode,
        CLPPermissionGrentListener clpPermissionGrentListener) {
        // The first part returns true when it recognised the request code and already called the
        // listener. Otherwise the second part handles the remaining codes, and any code neither
        // part knows is denied.
        if (handlePermissionPartOne(activity, showDialog, grantResultMap, requestCode, clpPermissionGrentListener)) {
            return;
        }

        handlePermissionPartTwo(activity, showDialog, grantResultMap, requestCode, clpPermissionGrentListener);
    }

    /**
     * hasPermission
     *
     * @param type type
     * @return true or false
     */
    public static boolean hasPermission(String type) {
        // Checks against the application context from Utils.getApp, so it needs no activity and
        // can be called before any request is made.
        return CLPermissionHelper.hasPermissionWithType(Utils.getApp(), type);
    }

    private static boolean handlePermissionPartOne(Activity activity, boolean showDialog,
         Map<String, CLGrantResult> grantResultMap, int requestCode,
         CLPPermissionGrentListener clpPermissionGrentListener) {
        if (requestCode == CLPermConstant.RequestCode.DEFAULT_AUDIO) {
            // Audio alone uses the shared path, which shows the reject dialog whenever the check
            // fails, whatever showDialog says.
            handlePermission(activity, grantResultMap, requestCode, clpPermissionGrentListener,
                "AUDIO_PERMISSION");
            return true;
        } else if (requestCode == CLPermConstant.RequestCode.DEFAULT_CAMERA) {
            if (!hasPermission("CAMERA_PERMISSION")) {
                // For camera alone, showDialog only controls the dialog; the listener gets onDeny
                // either way.
                if (showDialog) {
                    handlePermissionReject(activity, grantResultMap, requestCode, false);
                }
                clpPermissionGrentListener.onDeny();
            } else {
                clpPermissionGrentListener.onGrant();
            }
            return true;
        } else if (requestCode == CLPermConstant.RequestCode.DEFAULT_AUDIO_CAMERA) {
            if (!hasPermission("AUDIO_AND_CAMERA_PERMISSION")) {
                if (!showDialog) {
                    // Removing CAMERA from the result map hides a denied camera from
                    // handlePermissionReject, which only looks at map entries. Example: audio
                    // granted, camera denied, showDialog false leaves only a granted audio entry,
                    // so no dialog appears but onDeny is still called. This changes the map the
                    // library passed in.
                    grantResultMap.remove(Manifest.permission.CAMERA);
                }
                handlePermissionReject(activity, grantResultMap, requestCode, false);
                clpPermissionGrentListener.onDeny();
            } else {
                clpPermissionGrentListener.onGrant();
            }
            return true;
        } else if (requestCode == CLPermConstant.RequestCode.DEFAULT_AUDIO_PHONE_STATE) {
            if (!hasPermission("AUDIO_PHONE_STATE_PERMISSION")) {
                // Same pattern as DEFAULT_AUDIO_CAMERA: without showDialog, a denied phone-state
                // permission alone raises no dialog. A denied audio permission still does.
                if (!showDialog) {
                    grantResultMap.remove(Manifest.permission.READ_PHONE_STATE);
                }
                handlePermissionReject(activity, grantResultMap, requestCode, false);
                clpPermissionGrentListener.onDeny();
            } else {
                clpPermissionGrentListener.onGrant();
            }
            return true;
        }
        return false;
    }

    private static void handlePermissionPartTwo(Activity activity, boolean showDialog,
         Map<String, CLGrantResult> grantResultMap, int requestCode,
         CLPPermissionGrentListener clpPermissionGrentListener) {
        if (requestCode == CLPermConstant.RequestCode.DEFAULT_AUDIO_CAMERA_PHONE_STATE) {
            if (!hasPermission("AUDIO_CAMERA_PHONE_STATE_PERMISSION")) {
                // Removing both camera and phone state leaves only the audio entry, so with
                // showDialog false a dialog appears only when audio itself was denied.
                if (!showDialog) {
                    grantResultMap.remove(Manifest.permission.CAMERA);
                    grantResultMap.remove(Manifest.permission.READ_PHONE_STATE);
                }
                handlePermissionReject(activity, grantResultMap, requestCode, false);
                clpPermissionGrentListener.onDeny();
            } else {
                clpPermissionGrentListener.onGrant();
            }
        } else if (requestCode == CLPermConstant.RequestCode.DEFAULT_STORAGE) {
            // Storage, take-picture and HiCar codes share the generic check, which always shows
            // the reject dialog on failure.
            handlePermission(activity, grantResultMap, requestCode, clpPermissionGrentListener,
                "STORAGE_PERMISSION");
        } else if (requestCode == CLPermConstant.RequestCode.DEFAULT_TAKE_PICTURE) {
            handlePermission(activity, grantResultMap, requestCode, clpPermissionGrentListener,
                "TAKE_PICTURE_PERMISSION");
        } else if (requestCode == CLPermConstant.RequestCode.DEFAULT_HICAR_ACCESS) {
            handlePermission(activity, grantResultMap, requestCode, clpPermissionGrentListener,
                "HICAR_ACCESS_PERMISSION");
        } else {
            // An unrecognised request code is denied with no dialog and no re-check of any
            // permission.
            HCLog.i(TAG, "unknown request code");
            clpPermissionGrentListener.onDeny();
        }
    }

    private static void handlePermission(Activity activity, Map<String, CLGrantResult> grantResultMap, int requestCode,
        CLPPermissionGrentListener clpPermissionGrentListener, String permissionType) {
        // The type string passed here must be one hasPermission understands; the decision rests on
        // this check and not on the result map.
        if (!hasPermission(permissionType)) {
            handlePermissionReject(activity, grantResultMap, requestCode, false);
            clpPermissionGrentListener.onDeny();
        } else {
            clpPermissionGrentListener.onGrant();
        }
    }

    private static void handlePermissionReject(Activity activity, Map<String, CLGrantResult> grantResultMap,
        int requestCode, boolean batchRequest) {
        if (activity == null) {
            return;
        }
        // Stops at the first DENIED entry, so one rejected request raises at most one dialog.
        // Which permission is named depends on the map's iteration order.
        for (String permission : grantResultMap.keySet()) {
            CLGrantResult grantResult = grantResultMap.get(permission);
            // Entries are compared by getValue, not by identity, and null results are skipped.
            if (grantResult != null && grantResult.getValue() == CLGrantResult.DENIED.getValue()) {
                // The rationale dialog is used only when the library says a rationale should be
                // shown and batchRequest is true; otherwise the settings dialog is tried.
                if (CLEasyPermission.shouldShowRationalDialog(activity, permission) && batchRequest) {
                    showPermissionRationaleDialog(activity, permission, requestCode);
                } else {
                    showPermissionSettingDialog(activity, permission, requestCode);
                }
                break;
            }
        }
    }

    private static void showPermissionRationaleDialog(Activity activity, String perm, int requestCode) {
        if (activity == null) {
            return;
        }
        String rationaleFormat = Utils.getResContext().getString(R.string.hwmconf_permission_rationale);
        String content;
        // Rationale text exists only for camera, audio and storage. Any other permission, such as
        // phone state, returns here with no dialog.
        switch (perm) {
            case Manifest.permission.CAMERA:
                content = String.format(Locale.getDefault(), rationaleFormat,
                    Utils.getResContext().getString(R.string.hwmconf_permission_camera));
                break;
            case Manifest.permission.RECORD_AUDIO:
                content = String.format(Locale.getDefault(), rationaleFormat,
                    Utils.getResContext().getString(R.string.hwmconf_permission_audio));
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                content = String.format(Locale.getDefault(), rationaleFormat,
                    Utils.getResContext().getString(R.string.hwmconf_launcher_permission_storage));
                break;
            default:
                return;
        }
        // Hands the formatted text, the confirm and cancel labels, the dialog theme, the request
        // code and the permission to the library helper, which shows the dialog.
        CLPermissionHelper.showRequestPermissionRationale(activity, content,
            Utils.getResContext().getString(R.string.hwmconf_permission_dialog_confirm_string),
            Utils.getResContext().getString(R.string.hwmconf_permission_dialog_cancel_string),
            com.huawei.hwmmobileconfui.R.style.hwmconf_PermissionTheme, requestCode, perm);

    }

    private static void showPermissionSettingDialog(final Activity activity, final String perm, final int requestCode) {
        HCLog.i(TAG, "showPermissionSettingDialog ENTER");
        if (activity == null) {
            return;
        }
        // Returns without a dialog when the library reports that a rationale should still be shown
        // for this permission.
        if (CLEasyPermission.shouldShowRationalDialog(activity, perm)) {
            HCLog.i(TAG, "not should setting alert");
            return;
        }
        String content;
        String goSettingContent = Utils.getResContext().getString(R.string.hwmconf_permission_go_setting);
        String goSettingDeniedContent = Utils.getResContext().getString(R.string.hwmconf_permission_go_setting3);
        // Audio uses the hwmconf_permission_go_setting format; camera, storage and phone state use
        // hwmconf_permission_go_setting3. Each format is filled with the localised name of the
        // permission.
        if (Manifest.permission.RECORD_AUDIO.equals(perm)) {
            content = String.format(Locale.getDefault(), goSettingContent,
                Utils.getResContext().getString(R.string.hwmconf_permission_audio));
        } else if (Manifest.permission.CAMERA.equals(perm)) {
            content = String.format(Locale.getDefault(), goSettingDeniedContent,
                Utils.getResContext().getString(R.string.hwmconf_permission_camera));
        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(perm)
            || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(perm)) {
            content = String.format(Locale.getDefault(), goSettingDeniedContent,
                Utils.getResContext().getString(R.string.hwmconf_launcher_permission_storage));
        } else if (Manifest.permission.READ_PHONE_STATE.equals(perm)) {
            content = String.format(Locale.getDefault(), goSettingDeniedContent,
                Utils.getResContext().getString(R.string.hwmconf_launcher_permission_phone));
        } else {
            // A permission with no text here is logged and gets no dialog.
            HCLog.e(TAG, "perm error");
            return;
        }
        showDialog(activity, requestCode, content);
    }

    private static void showDialog(Activity activity, int requestCode, String content) {
        // ConfUI.getInstance is called first and its result is discarded; the dialog handle is
        // then read from the static getter.
        ConfUI.getInstance();
        ConfUI.getiBaseDailogHandle()
            .twoButtonAlertDialog(null, content, Utils.getResContext().getString(R.string.hwmconf_cancel_text),
                (dialog, btype, which) -> {
                    // Cancel dismisses the dialog, then posts PermissionCancel with true so
                    // subscribers treat it as a cancelled request.
                    dialog.dismiss();
                    EventBus.getDefault().post(new PermissionCancel(true, requestCode));
                }
                , Utils.getResContext().getString(R.string.hwmconf_confirm), (dialog, btype, which) -> {
                    // Confirm opens this app's details page in system settings through a package
                    // URI, started for a result with the same request code, then posts
                    // PermissionCancel with false.
                    activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.fromParts("package", activity.getPackageName(), null)), requestCode);
                    EventBus.getDefault().post(new PermissionCancel(false, requestCode));
                    dialog.dismiss();
                }, activity);
    }

    /**
     * checkAndRequestPermission
     *
     * @param activity activity
     * @param type type
     * @param clpPermissionGrentListener listener
     */
    public static void checkAndRequestPermission(Activity activity, String type,
        CLPPermissionGrentListener clpPermissionGrentListener) {
        // Delegates with showDialog true, so a missing permission is requested with dialogs
        // allowed.
        checkAndRequestPermission(activity, type, true, clpPermissionGrentListener);
    }

    /**
     * checkAndRequestPermission
     *
     * @param activity activity
     * @param type type
     * @param showDialog showDialog
     * @param clpPermissionGrentListener listener
     */
    public static void checkAndRequestPermission(Activity activity, String type, boolean showDialog,
        CLPPermissionGrentListener clpPermissionGrentListener) {
        // The request is made only when the type is not yet held; if it is held, the listener is
        // answered at once and nothing is shown.
        if (hasPermission(type)) {
            // On a Vivo ROM, camera-related types also need a front-camera state check, even after
            // the permission is granted.
            if (("CAMERA_PERMISSION".equals(type)
                || "AUDIO_AND_CAMERA_PERMISSION".equals(type)
                || "AUDIO_CAMERA_PHONE_STATE_PERMISSION".equals(type))
                && RomUtils.checkIsVivoRom()) {
                int frontCamState = VivoUtils.getFrontCamState(activity);
                // A front-camera state of 0 or 1 counts as granted; any other value is reported as
                // denied.
                if (frontCamState == 0 || frontCamState == 1) {
                    HCLog.i(TAG, "checkAndRequestPermission vivo front cam:" + frontCamState);
                    clpPermissionGrentListener.onGrant();
                } else {
                    clpPermissionGrentListener.onDeny();
                    HCLog.i(TAG, "checkAndRequestPermission vivo front cam:" + frontCamState);
                    if (showDialog) {
                        // Request code 0 is passed, so any PermissionCancel event from this dialog
                        // carries 0. The dialog may still be skipped if the library reports that a
                        // rationale should show.
                        showPermissionSettingDialog(activity, Manifest.permission.CAMERA, 0);
                    }
                }
            } else {
                clpPermissionGrentListener.onGrant();
            }
        } else {
            // Passing 0 makes requestPermission derive the request code from the type.
            requestPermission(activity, type, 0, showDialog, clpPermissionGrentListener);
        }
    }

    /**
     * Unlike checkAndRequestPermission, on a Vivo ROM only a front-camera state of 0 counts here,
     * and state 1 returns false. This makes no request and shows no dialog.
     */
    public static boolean hasCamPermission() {
        boolean hasCamPermission = hasPermission("CAMERA_PERMISSION");
        if (hasCamPermission && RomUtils.checkIsVivoRom()) {
            if (VivoUtils.getFrontCamState(Utils.getApp()) == 0) {
                return true;
            } else {
                return false;
            }
        }
        return hasCamPermission;
    }

    /**
     * requestPhoneStatePermission
     * @param activity activity
     * @param bundle bundle
     * @param clpPermissionGrentListener clpPermissionGrentListener
     */
    public static void requestPhoneStatePermission(Activity activity, Bundle bundle,
                                                   CLPPermissionGrentListener clpPermissionGrentListener) {
        // A null bundle is logged and the listener is never called.
        if (bundle == null) {
            HCLog.e(TAG, "[requestPhoneStatePermission] empty bundle.");
            return;
        }
        // getBoolean returns false when the key is missing, so a request is made only when the
        // bundle is not marked from_new_intent and phone permission is not yet held. Every other
        // case calls onGrant straight away.
        if (!bundle.getBoolean("from_new_intent")
            && !hasPermission("PHONE_PERMISSION")) {
            // The four-argument overload applies showDialog true; the wrapper listener only
            // forwards onGrant and onDeny to the caller's listener.
            requestPermission(activity, "PHONE_PERMISSION", 0,
                new CLPPermissionGrentListener() {
                    @Override
                    public void onGrant() {
                        clpPermissionGrentListener.onGrant();
                    }

                    @Override
                    public void onDeny() {
                        clpPermissionGrentListener.onDeny();
                    }
                });
        } else {
            clpPermissionGrentListener.onGrant();
        }
    }
}
