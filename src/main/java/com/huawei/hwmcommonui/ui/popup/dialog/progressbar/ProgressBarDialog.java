/*
 * Shows a download progress dialog on a transparent window, with a percentage label, a progress
 * bar, a downloaded-file count and a cancel button. Every constructor reaches init through the
 * themed constructor. init inflates the layout and caches the views, and the public setters then
 * update those cached views while the download runs.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.progressbar;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ShowInterceptDialog;
import com.huawei.hwmconf.sdk.util.Utils;
import com.mapp.hccommonui.R;

public class ProgressBarDialog extends ShowInterceptDialog {
    private ProgressBar progressBar;
    private TextView textProgressPercentage;
    private TextView textDownloadedFileNumber;
    private Button btnCancel;

    public ProgressBarDialog(Context context) {
        this(context, R.style.hwmconf_mBaseDoalogTheme);
    }

    public ProgressBarDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    /**
     * Cancelability and the cancel listener are applied only after the themed constructor has
     * built the views.
     */
    public ProgressBarDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        this(context, R.style.hwmconf_mBaseDoalogTheme);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
    }

    private void init() {
        // getWindow can return null, so the transparent background is set only when a window
        // exists, leaving just the inflated layout visible.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        View progressView = getLayoutInflater().inflate(R.layout.hwmconf_progressbar_dialog, null);
        setContentView(progressView);
        textProgressPercentage = progressView.findViewById(R.id.text_progress_percentage);
        progressBar = progressView.findViewById(R.id.progressbar);
        textDownloadedFileNumber = progressView.findViewById(R.id.text_file_number_downloaded);
        btnCancel = progressView.findViewById(R.id.hwmconf_dialog_button_left);
    }

    public void setProgress(int percentage) {
        // The value is shown as given with a percent sign and also passed to the bar, so 42 shows
        // "42%". ProgressBar clamps out-of-range values to its own range, but the label does not.
        textProgressPercentage.setText(percentage + "%");
        progressBar.setProgress(percentage);
    }

    public void setDownloadedFileNumber(int downloadedFileNumber, int totalFileNumber) {
        // The two counts fill the localized format's placeholders in order; for example, 3 and 10
        // give the downloaded count and then the total.
        textDownloadedFileNumber.setText(String.format(Utils.getResContext().getString(R.string.hwmconf_dynamic_resource_downloaded), downloadedFileNumber, totalFileNumber));
    }

    public void setCancelButtonListener(View.OnClickListener onCancelListener) {
        // Nothing here dismisses the dialog on click, so the listener has to do it if that is
        // wanted.
        btnCancel.setOnClickListener(onCancelListener);
    }


}
