/*
 * Gives each form dialog one loading indicator, shown on its host activity and replaced rather
 * than stacked on repeated calls.
 */
package com.huawei.hwmdemo.view.base;

import androidx.fragment.app.DialogFragment;

import com.huawei.hwmcommonui.ui.popup.loading.GlobalLoadingBuilder;

/**
 * Base of the demo's form dialogs: a loading indicator while an SDK call runs.
 */
public class BaseDialogFragment extends DialogFragment {
    private GlobalLoadingBuilder loadingBuilder;

    public void showLoading() {
        // A detached fragment has no activity to anchor the indicator, so nothing is shown.
        if (getActivity() == null) {
            return;
        }
        dismissLoading();
        loadingBuilder = new GlobalLoadingBuilder(getActivity());
        loadingBuilder.show();
    }

    public void dismissLoading() {
        if (loadingBuilder != null) {
            loadingBuilder.dismiss();
            loadingBuilder = null;
        }
    }
}
