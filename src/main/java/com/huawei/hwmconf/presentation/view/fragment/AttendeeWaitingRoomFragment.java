/*
 * A full-screen waiting-room page for attendees. It inflates its layout once and reuses it, and
 * moves the background image and title for portrait or landscape when the view is created and each
 * time the configuration changes. A tap anywhere on the page is passed to the conference message
 * handler.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmmobileconfui.R;

public class AttendeeWaitingRoomFragment extends BaseFragment implements View.OnClickListener {
    private View parent;
    private ImageView backgroundImage;
    private TextView titleText;

    public static BaseFragment newInstance() {
        return new AttendeeWaitingRoomFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a later call returns the same view and its listener and
        // view references are set only once.
        if (parent == null) {
            parent = inflater.inflate(R.layout.hwmconf_fragment_attendee_waiting_room, container, false);
            parent.setOnClickListener(this);
            backgroundImage = parent.findViewById(R.id.hwmconf_waiting_room_background);
            titleText = parent.findViewById(R.id.hwmconf_waiting_room_title);
        }
        // Applies the current orientation here, because the view may have been built earlier under
        // another orientation.
        initView(getContext().getResources().getConfiguration());
        return parent;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Can run before onCreateView, while the view fields are still null, which is why initView
        // checks each one.
        initView(newConfig);
    }

    private void initView(Configuration configuration) {
        boolean isPortrait = false;
        // Only portrait counts as portrait, so landscape and undefined orientations get the
        // landscape layout.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = true;
        }
        if (backgroundImage != null) {
            // The cast requires both views to sit directly in a ConstraintLayout.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) backgroundImage.getLayoutParams();
            params.topMargin = LayoutUtil.dip2px(getActivity(), isPortrait ? 135.0f : 25.0f);
            backgroundImage.setLayoutParams(params);
        }
        if (titleText != null) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) titleText.getLayoutParams();
            // A lower bias moves the title upward, so it sits higher in portrait (0.4) than in
            // landscape (0.5).
            params.verticalBias = isPortrait ? 0.4f : 0.5f;
            titleText.setLayoutParams(params);
        }
    }

    @Override
    public void onClick(View v) {
        // Forward the click to the conference message listeners
        ConfMsgHandler.getInstance().noticeDataChange(900002, null);
    }
}
