/*
 * Shows the banner displayed before a webinar opens: a button whose taps go to a registered
 * listener, and a text line with the number of waiting audience members. On construction it
 * inflates its layout and, only for a host in a conference that does not allow audience to join,
 * seeds that count from the SDK. Later counts arrive through updateAttendeeWaitingSize.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.ConfRole;

public class BeforeMeetingView extends FrameLayout {

    /**
     * Read only when the button is tapped, so a listener set after construction is still the one
     * called.
     */
    private BeforeMeetingClickListener mClickListener;

    private Button mEnableViewBtn;

    private TextView mAttendeeWaitingNumTV;

    public BeforeMeetingView(Context context) {
        super(context);
        init(context);
    }

    public BeforeMeetingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BeforeMeetingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BeforeMeetingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * All four constructors funnel here. Inflating with attachToRoot false and then calling
     * addView makes the layout's root a child of this FrameLayout.
     */
    private void init(Context context) {
        addView(LayoutInflater.from(context).inflate(R.layout.hwmconf_webinar_before_meeting_view, this, false));
        mAttendeeWaitingNumTV = findViewById(R.id.hwmconf_webinar_enable_and_text);
        mEnableViewBtn = findViewById(R.id.hwmconf_webinar_enable_view);
        mEnableViewBtn.setOnClickListener(view -> mClickListener.enableViewListener());
        ConfRole selfRole = SDK.getConfStateApi().getSelfRole();
        // For any other role or conference state, the text keeps its layout default until
        // updateAttendeeWaitingSize is called.
        if (!SDK.getConfStateApi().getConfIsAllowAudienceJoin() && selfRole == ConfRole.ROLE_HOST) {
            int actualAudienceSize = SDK.getConfCtrlApi().getAudienceSizeInfo().getActualAudienceSize();
            updateAttendeeWaitingSize(actualAudienceSize);
        }
    }

    /**
     * Formats the count into the localized string resource, so 12 fills the resource's placeholder
     * with 12. The text view is only null if the inflated layout lacks that id.
     */
    public void updateAttendeeWaitingSize(int attendeeNum) {
        if (null != mAttendeeWaitingNumTV) {
            mAttendeeWaitingNumTV.setText(String.format(Utils.getResContext().getString(
                    com.huawei.cloudlink.permission.R.string.hwmconf_weninar_enable_attendee_view_and_view),
                    attendeeNum));
        }
    }

    public void setBeforeMeetingClickListener(BeforeMeetingClickListener listener) {
        this.mClickListener = listener;
    }

    public interface BeforeMeetingClickListener {
        void enableViewListener();
    }
}
