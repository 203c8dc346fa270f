/*
 * Turns a click on the rationale dialog into an accept or deny callback that carries the request
 * code from the dialog config.
 */
package com.huawei.clpermission;

import android.content.DialogInterface;

/** Forwards rationale dialog button clicks to the rationale callbacks. */
public class CLRationaleDialogClickListener
  implements DialogInterface.OnClickListener {
    private CLRationaleDialogConfig mConfig;
    private CLEasyPermission.RationaleCallbacks mRationaleCallbacks;

    CLRationaleDialogClickListener(CLRationaleDialogConfig config, CLEasyPermission.RationaleCallbacks callbacks) {
        mConfig = config;
        mRationaleCallbacks = callbacks;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int requestCode = mConfig.requestCode;

        // Only the positive button accepts; every other button value reports denial. With no
        // callbacks set, the click is ignored.
        if (which==DialogInterface.BUTTON_POSITIVE) {
            if (mRationaleCallbacks != null) {
                mRationaleCallbacks.onRationaleAccepted(requestCode);
            }
        } else {
            if (mRationaleCallbacks != null) {
                mRationaleCallbacks.onRationaleDenied(requestCode);
            }
        }
    }
}
