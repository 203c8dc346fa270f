/*
 * DialogFragment that stores its rationale settings as arguments and rebuilds them in
 * onCreateDialog, so the dialog survives recreation. The host is picked up as RationaleCallbacks
 * on attach and dropped on detach, and button clicks go through CLRationaleDialogClickListener.
 */
package com.huawei.clpermission;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;

/**
 * 展示权限理由的对话框，按钮结果交给宿主实现的CLEasyPermission.RationaleCallbacks
 */
public class CLRationaleDialogFragment extends DialogFragment {
    public static final String TAG = "CLRationaleDialogFragment";

    private CLEasyPermission.RationaleCallbacks mRationaleCallbacks;

    public static CLRationaleDialogFragment newInstance(String positiveButton, String negativeButton,
            String rationaleMsg, int requestCode, int theme, String... permissions) {
        CLRationaleDialogFragment fragment = new CLRationaleDialogFragment();
        // The config constructor takes theme before requestCode, the reverse of this method's
        // parameter order.
        fragment.setArguments(new CLRationaleDialogConfig(positiveButton, negativeButton, rationaleMsg, theme,
                requestCode, permissions).toBundle());
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves the field null, and that null is
        // what the click listener receives.
        if (context instanceof CLEasyPermission.RationaleCallbacks) {
            mRationaleCallbacks = (CLEasyPermission.RationaleCallbacks) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mRationaleCallbacks = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Set on the fragment as well as on the built dialog, so back presses and outside taps do
        // not dismiss it.
        setCancelable(false);
        CLRationaleDialogConfig config = new CLRationaleDialogConfig(getArguments());
        return config.createDialog(getActivity(), new CLRationaleDialogClickListener(config, mRationaleCallbacks));
    }

    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        // commitAllowingStateLoss lets the dialog show after onSaveInstanceState instead of
        // throwing, but the dialog can be lost if state is later restored.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }
}
