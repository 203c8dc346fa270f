/*
 * Builds its icon and label in code and listens for its own clicks. The activated state mirrors
 * whether the linked RecordOperateComponent is open: a click flips it and plays the operate
 * animation, and updateActivatedAfterClickOperateComponent clears it. Until
 * setRecordOperateComponent is called, clicks and touch checks do nothing.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.ConfRole;

/**
 * The "recording" mark of the meeting screen. A host taps it to open or close the record
 * operate button; it is activated while that button is open.
 */
public class RecordStatusComponent extends LinearLayout {
    private RecordOperateComponent recordOperateComponent;

    public RecordStatusComponent(Context context) {
        this(context, null);
    }

    public RecordStatusComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ImageView image = new ImageView(context);
        image.setImageResource(R.drawable.hwmconf_recording);
        addView(image);
        TextView text = new TextView(context);
        text.setText(R.string.hwmconf_record_status_str);
        text.setTextColor(getResources().getColor(R.color.hwmconf_white));
        addView(text);
        setOnClickListener(v -> onStatusClick());
    }

    public void setRecordOperateComponent(RecordOperateComponent recordOperateComponent) {
        this.recordOperateComponent = recordOperateComponent;
    }

    private void onStatusClick() {
        // The role is read on each click, so a role change during the meeting applies at once.
        ConfRole role = SDK.getConfStateApi().getSelfRole();
        // Participants who are neither host nor cohost get no reaction.
        if (recordOperateComponent == null || (role != ConfRole.ROLE_HOST && role != ConfRole.ROLE_COHOST)) {
            return;
        }
        // A closed mark (not activated) becomes activated and playAnimation(true) runs; a second
        // click reverses both.
        boolean isOpen = !isActivated();
        setActivated(isOpen);
        recordOperateComponent.playAnimation(isOpen);
    }

    // Called when the operate button closes.
    public void updateActivatedAfterClickOperateComponent() {
        setActivated(false);
    }

    public void updateRecordBackgroundByToolBar(boolean isShowToolbar) {
        // The selected state tracks toolbar visibility and is separate from the activated open
        // state.
        setSelected(isShowToolbar);
    }

    /**
     * Whether a touch at (x, y) should close the open operate button: not when it lands on this
     * mark (the mark's own click toggles it).
     */
    public boolean isShowRecordStatusButtonView(float x, float y) {
        if (LayoutUtil.isTouchView(this, x, y)) {
            return false;
        }
        // Returns false when no operate component has been set.
        return recordOperateComponent != null && recordOperateComponent.isShowRecordOperateButtonView(x, y);
    }
}
