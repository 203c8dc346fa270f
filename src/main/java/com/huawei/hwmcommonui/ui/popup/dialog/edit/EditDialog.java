/*
 * Builds a dialog around one text field on top of BaseDialog. The constructor inflates the edit
 * layout into the base layout and attaches a text watcher. Setters then style the head message,
 * hint line, input and checkbox, and show() settles the final state. The confirm button is
 * whichever button of BaseDialog's list is last when it is checked. Its enabled state is
 * recomputed from the current text, minLength and allowInputNullable after every edit, after each
 * rule change and right before showing. Callers should add buttons and set the rules before
 * show(); setShowSoftInput is read only there.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.edit;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.adapter.DialogEditListAdapter;
import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.interfacees.DialogEditListItemClick;
import com.huawei.hwmcommonui.ui.view.edittext.ClearEditTextLayout;
import com.huawei.hwmcommonui.ui.view.edittext.EditTextLengthFilter;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.mapp.hccommonui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base dialog with an input field under the title: a head message above it, an optional history
 * list, a hint line (alter) and a checkbox below it. The last button added is the confirm button;
 * it is enabled only while the input is long enough (or may be empty).
 */
public class EditDialog extends BaseDialog {

    private TextView mHeadMessage;

    private ClearEditTextLayout mInputLayout;

    private EditText mInput;

    private ListView mHistoryList;

    /**
     * Holds both the hint image and the hint text, so one call can hide the whole hint line.
     */
    private View mAlterLayout;

    private ImageView mAlterImage;

    private TextView mAlter;

    private CheckBox mCheckBox;

    /**
     * When true, an empty input also enables the confirm button; the minLength check still applies
     * to any non-empty text.
     */
    private boolean allowInputNullable;

    /**
     * Minimum number of chars, counted as String length, needed to enable the confirm button; 0 by
     * default, so any non-empty text passes.
     */
    private int minLength;

    /**
     * Read only in show(), so changing it after the dialog is shown has no effect.
     */
    private boolean showSoftInput = true;

    public EditDialog(Context context, boolean cancelable) {
        super(context, cancelable, null);
        // Inflated without a parent, then appended as the last child of the title's parent, so it
        // comes after the title and after anything else that container already holds.
        View editView = LayoutInflater.from(context).inflate(R.layout.hwmconf_comui_dialog_edit, null);
        ((ViewGroup) mRootView.findViewById(R.id.base_dialog_title).getParent()).addView(editView);
        mHeadMessage = editView.findViewById(R.id.edit_dialog_head_message);
        mInputLayout = editView.findViewById(R.id.edit_dialog_input_layout);
        mInput = mInputLayout.getEditText();
        mHistoryList = editView.findViewById(R.id.edit_dialog_history_list);
        mAlterLayout = editView.findViewById(R.id.edit_dialog_alter_layout);
        mAlterImage = editView.findViewById(R.id.edit_dialog_alter_image);
        mAlter = editView.findViewById(R.id.edit_dialog_alter);
        mCheckBox = editView.findViewById(R.id.edit_dialog_checkbox);
        // Every edit, including the setText in setDefaultValue, re-evaluates the confirm button.
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
            }
        });
    }

    private TextView titleView() {
        return mRootView.findViewById(R.id.base_dialog_title);
    }

    private Button confirmButton() {
        // Picks the button added last at call time; returns null while BaseDialog has no buttons,
        // which updateConfirmButton checks for.
        return buttons.isEmpty() ? null : buttons.get(buttons.size() - 1);
    }

    private void updateConfirmButton() {
        Button confirm = confirmButton();
        if (confirm != null) {
            String input = getInput();
            // Example with minLength 6: when empty input is allowed, "" and "abcdef" enable the
            // button and "abc" does not; when it is not allowed, "" and "abc" disable it and
            // "abcdef" enables it.
            confirm.setEnabled(allowInputNullable ? input.length() >= minLength || input.isEmpty()
                    : !input.isEmpty() && input.length() >= minLength);
        }
    }

    public void setAlter(String alter) {
        mAlter.setText(alter);
    }

    public void setTitleSize(int sizeRes) {
        // sizeRes is a dimension resource; its pixel value is applied with COMPLEX_UNIT_PX so it
        // is not scaled a second time.
        titleView().setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(sizeRes));
    }

    public void setTitleMargin(int left, int top, int right, int bottom) {
        TextView title = titleView();
        // Assumes the title's layout params are MarginLayoutParams; the cast throws otherwise.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) title.getLayoutParams();
        // The arguments are dp, converted with the system display metrics.
        params.setMargins(DensityUtil.dp2px(left), DensityUtil.dp2px(top), DensityUtil.dp2px(right),
                DensityUtil.dp2px(bottom));
        title.setLayoutParams(params);
    }

    public void setTitleGravity(int gravity) {
        setTitleLayoutGravity(gravity);
    }

    public void setAlterColor(int colorRes) {
        mAlter.setTextColor(mContext.getResources().getColor(colorRes));
    }

    public void setAlterSize(int sizeRes) {
        mAlter.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(sizeRes));
    }

    public void setAlterRelativeLayoutVisibility(int visibility) {
        mAlterLayout.setVisibility(visibility);
    }

    public void setAlterGravity(int gravity) {
        mAlter.setGravity(gravity);
    }

    public void setAlterImageVisibility(int visibility) {
        mAlterImage.setVisibility(visibility);
    }

    public void setInputColor(int colorRes) {
        mInput.setTextColor(mContext.getResources().getColor(colorRes));
    }

    public void setInputPosition(int gravity) {
        mInput.setGravity(gravity);
    }

    public void setInputSize(int sizeRes) {
        mInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(sizeRes));
    }

    public void setHint(String hint) {
        mInput.setHint(hint);
    }

    public void setHeadMessage(String headMessage) {
        mHeadMessage.setText(headMessage);
        // A null or empty message hides the view so it takes no space.
        mHeadMessage.setVisibility(TextUtils.isEmpty(headMessage) ? View.GONE : View.VISIBLE);
    }

    public void setHeadMessageGravity(int gravity) {
        mHeadMessage.setGravity(gravity);
    }

    public boolean ifAllowInputNullable() {
        return allowInputNullable;
    }

    public void setAllowInputNullable(boolean allowInputNullable) {
        this.allowInputNullable = allowInputNullable;
        // Takes effect at once if buttons exist; otherwise show() applies it.
        updateConfirmButton();
    }

    public String getInput() {
        return mInput.getText().toString();
    }

    /**
     * Disables the confirm button (the last one added) and enables the others.
     */
    public void unableConfirmButton() {
        for (Button button : buttons) {
            // This state lasts only until the next edit or show(), since both rerun
            // updateConfirmButton and may enable the button again.
            button.setEnabled(button != confirmButton());
        }
    }

    public void setInputPassword() {
        // Replaces any type set earlier with setInputType, and setInputType likewise replaces this
        // one.
        mInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public void setInputType(int type) {
        mInput.setInputType(type);
    }

    public void setDefaultValue(String value) {
        mInput.setText(value);
        // Moves the cursor to the end of the new text.
        mInput.setSelection(mInput.getText().length());
    }

    /**
     * A Chinese character counts twice towards the maximum.
     */
    public void setMaxLength(int maxLength) {
        // Replaces every filter on the field, so only this length filter remains; minLength still
        // counts plain chars.
        mInput.setFilters(new InputFilter[] {new EditTextLengthFilter(maxLength)});
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
        updateConfirmButton();
    }

    public void addCheckboxBelow(String text, boolean isChecked) {
        mCheckBox.setText(text);
        mCheckBox.setChecked(isChecked);
        mCheckBox.setVisibility(View.VISIBLE);
    }

    public boolean isChecked() {
        // A hidden checkbox always reads as unchecked, whatever its stored state.
        return mCheckBox.getVisibility() == View.VISIBLE && mCheckBox.isChecked();
    }

    public void supportShowAndHideToggle(boolean isSupported) {
        mInputLayout.supportClearPwdToggle(isSupported);
    }

    public void setShowSoftInput(boolean isShow) {
        showSoftInput = isShow;
    }

    /**
     * Lists the history under the input: a tap on a name fills the input, the last row clears the
     * whole history, and each removed name is reported to the callback.
     */
    public void setEditHistory(List<String> editHistory, DialogEditListItemClick callback) {
        // A null or empty history leaves the list as the layout set it and installs no click
        // handling.
        if (editHistory == null || editHistory.isEmpty()) {
            return;
        }
        DialogEditListAdapter adapter = new DialogEditListAdapter(mContext);
        // Works on a copy so the caller's list is not changed; the added empty string is the row
        // that triggers clearing.
        List<String> items = new ArrayList<>(editHistory);
        items.add("");
        adapter.setList(items);
        adapter.setCallback(callback);
        mHistoryList.setAdapter(adapter);
        mHistoryList.setVisibility(View.VISIBLE);
        mHistoryList.setOnItemClickListener((parent, view, position, id) -> {
            String item = adapter.getItem(position);
            // Any non-empty row fills the input; an empty string, including one that came from the
            // history itself, acts as the clear row.
            if (!TextUtils.isEmpty(item)) {
                setDefaultValue(item);
                return;
            }
            // Iterates over a copy so a callback that changes the adapter's data does not disturb
            // the loop. With a null callback nothing is reported and the list is only hidden.
            for (String name : new ArrayList<>(adapter.getData())) {
                if (!TextUtils.isEmpty(name) && callback != null) {
                    callback.onClearClicked(name);
                }
            }
            mHistoryList.setVisibility(View.GONE);
        });
    }

    public void setForbidCopy() {
        // Long press and text selection are turned off so no selection handles appear.
        mInput.setLongClickable(false);
        mInput.setTextIsSelectable(false);
        mInput.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false here cancels the action mode, so the cut, copy and paste menu
                // never opens.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }

    @Override
    public void show() {
        // Syncs the button with the text and rules set before showing.
        updateConfirmButton();
        if (showSoftInput && getWindow() != null) {
            mInput.requestFocus();
            // Focus and the soft input mode are set before super.show() so the keyboard opens
            // together with the window.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        super.show();
    }
}
