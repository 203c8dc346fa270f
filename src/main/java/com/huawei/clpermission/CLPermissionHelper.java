/*
 * Turns a permission group key into its Android permission names and default request code, and
 * answers grant questions through CLEasyPermission. The private enum is the only table, and each
 * lookup scans it in declaration order and stops at the first entry whose key equals the input.
 * The permanent-denial checks count a permission as permanently denied when it is not granted and
 * no rationale should be shown for it. showRequestPermissionRationale puts up at most one
 * rationale dialog per activity fragment manager, found by the dialog fragment's tag.
 */
package com.huawei.clpermission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hwmfoundation.Foundation;

import java.util.List;

public class CLPermissionHelper {
    /**
     * Each entry binds a group key to the permissions it covers and to its request code. The order
     * of names inside an array is the order handed back to callers.
     */
    private enum PermissionEnum {
        AUDIO(CLPermConstant.Type.AUDIO,
                new String[]{android.Manifest.permission.RECORD_AUDIO},
                CLPermConstant.RequestCode.DEFAULT_AUDIO),
        CAMERA(CLPermConstant.Type.CAMERA,
                new String[]{android.Manifest.permission.CAMERA},
                CLPermConstant.RequestCode.DEFAULT_CAMERA),
        PHONE_STATE(CLPermConstant.Type.PHONE_STATE,
                new String[]{android.Manifest.permission.READ_PHONE_STATE},
                CLPermConstant.RequestCode.DEFAULT_PHONE),
        STORAGE(CLPermConstant.Type.STORAGE,
                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE},
                CLPermConstant.RequestCode.DEFAULT_STORAGE),
        AUDIO_CAMERA(CLPermConstant.Type.AUDIO_CAMERA,
                new String[]{android.Manifest.permission.RECORD_AUDIO,
                        android.Manifest.permission.CAMERA},
                CLPermConstant.RequestCode.DEFAULT_AUDIO_CAMERA),
        AUDIO_PHONE_STATE(CLPermConstant.Type.AUDIO_PHONE_STATE,
                new String[]{android.Manifest.permission.RECORD_AUDIO,
                        android.Manifest.permission.READ_PHONE_STATE},
                CLPermConstant.RequestCode.DEFAULT_AUDIO_PHONE_STATE),
        AUDIO_CAMERA_PHONE_STATE(CLPermConstant.Type.AUDIO_CAMERA_PHONE_STATE,
                new String[]{android.Manifest.permission.RECORD_AUDIO,
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.READ_PHONE_STATE},
                CLPermConstant.RequestCode.DEFAULT_AUDIO_CAMERA_PHONE_STATE),
        TAKE_CAMERA(CLPermConstant.Type.TAKE_CAMERA,
                new String[]{android.Manifest.permission.RECORD_AUDIO,
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                CLPermConstant.RequestCode.DEFAULT_TAKE_CAMERA),
        LAUNCH(CLPermConstant.Type.LAUNCH,
                new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_PHONE_STATE},
                CLPermConstant.RequestCode.DEFAULT_LAUNCH),
        SDK_LAUNCH(CLPermConstant.Type.SDK_LAUNCH,
                new String[]{android.Manifest.permission.READ_PHONE_STATE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.RECORD_AUDIO,
                        android.Manifest.permission.CAMERA},
                CLPermConstant.RequestCode.DEFAULT_OPENSDK_LAUNCH),
        TAKE_PICTURE(CLPermConstant.Type.TAKE_PICTURE,
                new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                CLPermConstant.RequestCode.DEFAULT_TAKE_PICTURE),
        /**
         * Besides two standard permissions, this entry carries a permission name from outside
         * android.Manifest, given as a plain string.
         */
        HICAR_ACCESS(CLPermConstant.Type.HICAR_ACCESS,
                new String[]{
                        "com.huawei.permission.DISTRIBUTED_VIRTUALDEVICE",
                        android.Manifest.permission.RECORD_AUDIO,
                        android.Manifest.permission.CAMERA},
                CLPermConstant.RequestCode.DEFAULT_HICAR_ACCESS);

        /**
         * Set once by the constructor and only read after that.
         */
        private String permissionTypeStr;
        private String[] permissionTypeSet;
        private int permissionRequestCode;

        PermissionEnum(String permissionTypeStr, String[] permissionTypeSet, int permissionRequestCode) {
            this.permissionTypeStr = permissionTypeStr;
            this.permissionTypeSet = permissionTypeSet;
            this.permissionRequestCode = permissionRequestCode;
        }

        /**
         * Returns the entry's own array rather than a copy, so a caller that writes into it
         * changes the table for every later lookup. An empty or unknown key gives null. Example:
         * STORAGE_PERMISSION gives WRITE_EXTERNAL_STORAGE and then READ_EXTERNAL_STORAGE.
         */
        public static String[] typeToSet(String type) {
            if (TextUtils.isEmpty(type)) {
                return null;
            }
            String[] permissionTypeSet = null;
            for (PermissionEnum permissionEnum : PermissionEnum.values()) {
                if (permissionEnum.permissionTypeStr.equals(type)) {
                    permissionTypeSet = permissionEnum.permissionTypeSet;
                    break;
                }
            }
            return permissionTypeSet;
        }

        /**
         * Returns 0 for an empty or unknown key; no entry uses 0, so 0 means no match. For
         * example, LAUNCH_PERMISSION and SDK_LAUNCH_PERMISSION both give 107.
         */
        public static int typeToRequestCode(String type) {
            if (TextUtils.isEmpty(type)) {
                return 0;
            }
            int permissionRequestCode = 0;
            for (PermissionEnum permissionEnum : PermissionEnum.values()) {
                if (permissionEnum.permissionTypeStr.equals(type)) {
                    permissionRequestCode = permissionEnum.permissionRequestCode;
                    break;
                }
            }
            return permissionRequestCode;
        }
    }

    private static final String TAG = CLPermissionHelper.class.getSimpleName();

    /**
     * Throws only for a null or empty key. An unknown non-empty key is not an error here and comes
     * back as null.
     */
    public static String[] convertPermissionType2Perm(String type) throws IllegalArgumentException {
        String[] permissions;
        if (TextUtils.isEmpty(type))
            throw new IllegalArgumentException("permission type is null");
        else {
            permissions = PermissionEnum.typeToSet(type);
        }
        return permissions;
    }

    /**
     * Only null throws. An empty string reaches the enum lookup and yields 0, unlike
     * convertPermissionType2Perm, which rejects it.
     */
    public static int getDefaultRequestCodeFromType(String type) throws IllegalArgumentException {
        int requestCode = 0;
        if (type == null) {
            throw new IllegalArgumentException("permission type is null");
        } else {
            requestCode = PermissionEnum.typeToRequestCode(type);
        }
        return requestCode;
    }

    /**
     * A null or empty key is caught, logged and reported as not granted. An unknown key passes a
     * null array on to CLEasyPermission.
     */
    public static boolean hasPermissionWithType(Context context, String type) {
        try {
            String[] permissions = convertPermissionType2Perm(type);
            return CLEasyPermission.isPermissionGrant(context, permissions);
        } catch (IllegalArgumentException e) {
            Foundation.getJavaLoggerHandler().e(TAG, e.toString());
            return false;
        }
    }

    public static boolean hasPermissionWithPerm(Context context, String permission) {
        return CLEasyPermission.isPermissionGrant(context, permission);
    }

    /**
     * Returns true as soon as one listed permission is both not granted and not eligible for a
     * rationale. A null activity, a null list or an empty list gives false.
     */
    public static boolean somePermissionPermanentlyDenied(Activity context, List<String> deniedPermissions) {
        if (context == null) {
            return false;
        }
        if (deniedPermissions == null) {
            return false;
        }
        for (String deniedPermission : deniedPermissions) {
            if (!CLPermissionHelper.hasPermissionWithPerm(context, deniedPermission) &&
                    !CLEasyPermission.shouldShowRationalDialog(context, deniedPermission)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Single-permission form of the same test. A null activity or an empty name gives false
     * without asking the system.
     */
    public static boolean permissionPermanentlyDenied(Activity activity, String deniedPermission) {
        if (activity == null || TextUtils.isEmpty(deniedPermission)) {
            return false;
        }
        return !CLPermissionHelper.hasPermissionWithPerm(activity, deniedPermission) &&
                !CLEasyPermission.shouldShowRationalDialog(activity, deniedPermission);
    }

    public static void showRequestPermissionRationale(Activity host, String toMessage,
        String positiveText, String negativeText,
        int themeId, int requestCode, String... permissions) {
        if (host == null) {
            return;
        }
        FragmentManager fm = host.getFragmentManager();
        // If a rationale dialog is already attached under this tag, no second one is stacked, and
        // the new message, code and permissions are dropped.
        Fragment fragment = fm.findFragmentByTag(CLRationaleDialogFragment.TAG);
        if (fragment instanceof CLRationaleDialogFragment) {
            Log.d(CLEasyPermission.TAG, "Found existing fragment, not showing rationale.");
            return;
        }

        CLRationaleDialogFragment
            .newInstance(positiveText, negativeText, toMessage, requestCode,
                themeId, permissions)
            .showAllowingStateLoss(fm, CLRationaleDialogFragment.TAG);
    }
}
