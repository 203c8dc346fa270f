/*
 * Creates a checkbox at construction with its initial state and appends it to the container
 * holding the base dialog's title view. Its text, colour and checked state are then set or read
 * through the dialog.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.checkbox;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialog;
import com.mapp.hccommonui.R;

/**
 * Base dialog with a checkbox under its message; the buttons read its state through isChecked().
 */
public class CheckboxDialog extends BaseDialog {

    private final CheckBox mCheckBox;

    public CheckboxDialog(Context context, boolean isChecked) {
        super(context);
        mCheckBox = new CheckBox(context);
        mCheckBox.setChecked(isChecked);
        ((ViewGroup) mRootView.findViewById(R.id.base_dialog_title).getParent()).addView(mCheckBox);
    }

    public void setCheckboxText(String text) {
        mCheckBox.setText(text);
    }

    public void setCheckboxTextColor(int colorRes) {
        // colorRes must be a colour resource id; it is resolved through the dialog's context.
        mCheckBox.setTextColor(mContext.getResources().getColor(colorRes));
    }

    public boolean isChecked() {
        return mCheckBox.isChecked();
    }
}
