/*
 * Reads the device address book and hands the matching contacts to a caller-supplied callback.
 * query stores its arguments in fields, then either runs doQuery at once, when READ_CONTACTS is
 * held and the keyword is non-empty, or asks for the permission on the UI thread and continues
 * from the grant listener. doQuery builds one contacts Query, optionally limited to entries with a
 * phone number, and when a keyword is set ORs a contains-match of it over a fixed set of fields.
 * Results arrive through onSuccess, and a refused permission arrives through onFailed with code
 * -3.
 */
package com.huawei.hwmcommonui.utils;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import com.huawei.cloudlink.permission.R;
import com.huawei.clpermission.CLEasyPermission;
import com.huawei.clpermission.CLGrantResult;
import com.huawei.clpermission.CLPermissionHelper;
import com.huawei.clpermission.CLPermissionRequestListener;
import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialogBuilder;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.contact.Contact;
import com.huawei.hwmfoundation.utils.contact.Contacts;
import com.huawei.hwmfoundation.utils.contact.Query;
import com.huawei.hwmlogger.HCLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddressBookUtil {

    /**
     * Callback, activity, keyword and flags are kept in fields because the permission listener
     * runs later and reads them; a second query call on the same instance replaces them before
     * that listener fires.
     */
    private HwmCallback<List<Contact>> requestHandler;

    private Activity mContext;

    private String mKeyword;

    private boolean hasPhoneNumber;

    private boolean showPermissionDialog;

    private static final String TAG = AddressBookUtil.class.getSimpleName();

    private static final int REQUEST_CODE = 13432;



    /**
     * An empty keyword always takes the permission path, even when the permission is already held;
     * a grant then runs doQuery without any keyword filter, so every contact that passes the
     * phone-number filter is returned.
     */
    public void query(Activity activity, String keyword, boolean hasPhoneNumber, boolean showPermissionDialog, HwmCallback<List<Contact>> requestHandler) {
        HCLog.i(TAG, "get contact, enter ");
        this.requestHandler = requestHandler;
        mContext = activity;
        mKeyword = keyword;
        this.hasPhoneNumber = hasPhoneNumber;
        this.showPermissionDialog = showPermissionDialog;
        if (permissionsGranted() && !TextUtils.isEmpty(keyword)) {
            doQuery();
        } else {
            activity.runOnUiThread(() -> requestContactPermission());
        }
    }


    private void requestContactPermission() {
        CLEasyPermission.with(mContext).addPermission(Manifest.permission.READ_CONTACTS).setRequestCode(REQUEST_CODE).request(new CLPermissionRequestListener() {
            @Override
            public void onGrant(Map<String, CLGrantResult> perms, int requestCode) {
                // Granting is re-checked here rather than read from perms, so the query only runs
                // when READ_CONTACTS is actually held.
                if (permissionsGranted()) {
                    doQuery();
                } else {
                    // When the system will no longer show its rationale, a dialog, if enabled,
                    // offers to open the app settings screen for a fixed package name; the failure
                    // callback fires whether or not the dialog is shown.
                    if (!CLEasyPermission.shouldShowRationalDialog(mContext, Manifest.permission.READ_CONTACTS)) {
                        if (showPermissionDialog) {
                            new BaseDialogBuilder(mContext).setMessage(String.format(Utils.getResContext().getString(R.string.hwmconf_permission_go_setting3), Utils.getResContext().getString(R.string.hwmconf_contacts))).setMessageSize(14).setCancelable(false).setCanceledOnTouchOutside(false).addAction(Utils.getResContext().getString(R.string.hwmconf_cancel_text), com.mapp.hccommonui.R.style.hwmconf_ClBtnBlueNoBg, null).addAction(Utils.getResContext().getString(R.string.hwmconf_confirm), com.mapp.hccommonui.R.style.hwmconf_ClBtnBlueNoBg, (dialog, button, which) -> {
                                dialog.dismiss();
                                DeviceUtil.showInstalledAppDetails(mContext, "com.huawei.CloudLink");
                            }).show();
                        }
                    }
                    requestHandler.onFailed(-3, "permission denied!");
                }
            }

            // A cancelled request reports nothing to requestHandler.
            @Override
            public void onCancel(String permission) {

            }
        });

    }

    private boolean permissionsGranted() {
        return CLPermissionHelper.hasPermissionWithPerm(mContext, Manifest.permission.READ_CONTACTS);
    }

    private void doQuery() {
        Contacts.initialize(mContext);
        HCLog.i(TAG, "get contact");
        Query query = Contacts.getQuery();
        if (hasPhoneNumber) {
            HCLog.i(TAG, "get contact, has phone number");
            query.hasPhoneNumber();
        }

        // For keyword "an", each included field yields one whereContains(field, "an") query, and
        // these are passed to or, so a contact is returned when any of those fields contains the
        // keyword.
        if (!TextUtils.isEmpty(mKeyword)) {
            List<Query> ors = new ArrayList<>();
            query.include(Contact.Field.ContactId, Contact.Field.DisplayName, Contact.Field.FamilyName, Contact.Field.GivenName,
                    Contact.Field.PhoneNumber, Contact.Field.PhoneNormalizedNumber, Contact.Field.Email);
            for (Contact.Field f : query.getInclude()) {
                ors.add(Contacts.getQuery().whereContains(f, mKeyword));
                query.or(ors);
            }
        }
        // find runs synchronously, and the callback fires only after it returns.
        List<Contact> list = query.find();
        requestHandler.onSuccess(list);
    }
}
