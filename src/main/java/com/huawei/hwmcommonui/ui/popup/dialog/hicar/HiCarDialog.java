/*
 * Shows a dialog built from a fixed layout with a title, a message and up to two buttons, a left
 * cancel button and a right confirm button. The three-argument constructor inflates the layout and
 * finds the views through init. The setters then fill in text, colors and gravity, and each button
 * becomes visible only once its ButtonParams is passed in. Clicks on either button go to the
 * listener stored from those params, with index 0 for cancel and 1 for confirm.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.hicar;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ShowInterceptDialog;
import com.mapp.hccommonui.R;

public class HiCarDialog extends ShowInterceptDialog {

    
    private TextView mTitle;
    
    private TextView mMessage;

    private Button cancelView;

    private Button confirmView;

    private ButtonParams.OnDialogButtonClick cancelListener;

    private ButtonParams.OnDialogButtonClick confirmListener;

    protected View mRootView;

    protected Context mContext;

    public HiCarDialog(Context context) {
        this(context, false, null);
    }

    public HiCarDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Applies cancelability and the cancel callback, then stores the context that the color
     * setters later use to resolve resource ids, and only then builds the views.
     */
    protected HiCarDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
        mContext = context;
        init();
    }
    
    
    private void init() {
        if (null != getWindow()) {
            // Clears the window background so that only the inflated layout's own drawing shows.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        mRootView = getLayoutInflater().inflate(R.layout.hwmconf_comui_hicar_dialog_layout, null);
        setContentView(mRootView);
        mTitle = mRootView.findViewById(R.id.hicar_dialog_title);
        mMessage = mRootView.findViewById(R.id.hicar_dialog_message);
        
        cancelView = mRootView.findViewById(R.id.dialog_button_left);
        confirmView = mRootView.findViewById(R.id.dialog_button_right);
        // Both buttons start hidden; setCancelButtonParams and setConfirmButtonParams reveal them.
        cancelView.setVisibility(View.GONE);
        confirmView.setVisibility(View.GONE);
        // The listener field is read at click time, so params set after init still take effect. A
        // click with no listener does nothing, not even dismiss.
        cancelView.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(this, cancelView, 0);
            }
        });
        confirmView.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(this, confirmView, 1);
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        // Null or empty titles are ignored, leaving the current text and visibility unchanged.
        if (mTitle != null && !TextUtils.isEmpty(title)) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(title.toString());
        }
    }
    
    public void setMessage(String message) {
        if (mMessage != null && !TextUtils.isEmpty(message)) {
            mMessage.setText(message);
            mMessage.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public String toString() {
        // Returns the message text rather than an object description, so converting the dialog to
        // a string yields its message.
        return mMessage.getText().toString();
    }

    public String getTitle() {
        return mTitle.getText().toString();
    }

    /**
     * set message text color
     *
     * @param textColor text color resource id
     */
    public void setMessageColor(int textColor) {
        // The argument is a color resource id, resolved through the stored context, not a raw
        // color value.
        mMessage.setTextColor(mContext.getResources().getColor(textColor));
    }

    /**
     * set message text size
     *
     * @param textSize text size
     */
    public void setMessageSize(int textSize) {
        mMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    /**
     * set message gravity
     *
     * @param gravity gravity
     */
    public void setMessagePosition(int gravity) {
        mMessage.setGravity(gravity);
    }

    /**
     * set title text color
     *
     * @param textColor text color resource id
     */
    public void setTitleColor(int textColor) {
        mTitle.setTextColor(mContext.getResources().getColor(textColor));
    }

    /**
     * set title gravity
     *
     * @param gravity gravity
     */
    public void setTitleLayoutGravity(int gravity) {
        mTitle.setGravity(gravity);
    }


    /**
     * set cancel button params
     *
     * @param params button params
     */
    public void setCancelButtonParams(ButtonParams params) {
        if (params == null) {
            return;
        }
        // A non-null params always shows the button. Empty text keeps the layout's default label,
        // and a color of -1 keeps the default color. The listener is replaced even when it is
        // null, which turns later clicks into no-ops.
        cancelView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(params.getText())) {
            cancelView.setText(params.getText());
        }
        if (params.getTextColor() != -1) {
            cancelView.setTextColor(params.getTextColor());
        }
        cancelListener = params.getListener();
    }

    /**
     * set confirm button params
     *
     * @param params button params
     */
    public void setConfirmButtonParams(ButtonParams params) {
        if (params == null) {
            return;
        }
        confirmView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(params.getText())) {
            confirmView.setText(params.getText());
        }
        if (params.getTextColor() != -1) {
            confirmView.setTextColor(params.getTextColor());
        }
        confirmListener = params.getListener();
    }

}
