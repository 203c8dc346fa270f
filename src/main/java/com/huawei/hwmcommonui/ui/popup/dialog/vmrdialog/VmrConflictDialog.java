/*
 * Shows a conflict prompt with a conference subject, a conference ID and two buttons. init()
 * inflates the layout, sets it as content and caches the two text views and the two buttons, so
 * the setters work straight after construction. The button setters install click listeners. With a
 * callback, a click passes the dialog, the clicked button and an index to it; without one, the
 * click just dismisses the dialog.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.vmrdialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ShowInterceptDialog;
import com.mapp.hccommonui.R;

public class VmrConflictDialog extends ShowInterceptDialog {
    private TextView mConfTheme;
    private TextView mConfId;
    private Button cancelView;
    private Button confirmView;

    /**
     * Package-private, so code outside this package creates the dialog through
     * VmrConflictDialogBuilder.
     */
    VmrConflictDialog(Context context) {
        super(context);
        init();
    }


    private void init() {
        View view = getLayoutInflater().inflate(R.layout.hwmconf_vmr_conflict_dialog, null);
        setContentView(view);
        // The views are looked up only after the layout is set as content, so every setter below
        // finds its view.
        this.initView(view);
    }

    private void initView(View view) {
        mConfTheme = view.findViewById(R.id.conflict_conf_theme);
        mConfId = view.findViewById(R.id.conflict_conf_id);
        cancelView = view.findViewById(R.id.conflict_host_click_cancel);
        confirmView = view.findViewById(R.id.dialog_button_right);

    }

    public void setConfTheme(String confTheme) {
        mConfTheme.setText(confTheme);
    }

    public void setConfId(String confId) {
        mConfId.setText(confId);
    }

    /**
     * The cancel button reports index 0. When a callback is given the dialog is not dismissed
     * automatically, so the callback must close it if needed.
     */
    public void setCancelButtonParams(ButtonParams.OnDialogButtonClick click) {
        cancelView.setOnClickListener(v -> {
            if (click != null) {
                click.onClick(VmrConflictDialog.this, cancelView, 0);
            } else {
                dismiss();
            }
        });
    }

    /**
     * The confirm button reports index 1 and follows the same null-callback rule as the cancel
     * button.
     */
    public void setConfirmButtonParams(ButtonParams.OnDialogButtonClick click) {
        confirmView.setOnClickListener(v -> {
            if (click != null) {
                click.onClick(VmrConflictDialog.this, confirmView, 1);
            } else {
                dismiss();
            }
        });
    }
}
