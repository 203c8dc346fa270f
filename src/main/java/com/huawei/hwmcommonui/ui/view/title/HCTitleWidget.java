/*
 * Inflates a common title bar layout, keeps its title TextView for later text updates, and
 * forwards taps on the left area and the refresh view to one listener. createView must run before
 * setTitleText, since only createView assigns titleText.
 */
package com.huawei.hwmcommonui.ui.view.title;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmlogger.HCLog;
import com.mapp.hccommonui.R;

public class HCTitleWidget {
    private static final String TAG = HCTitleWidget.class.getSimpleName();

    private TextView titleText;

    public interface TitleWidgetClickListener {
        void onLeftBtnClick();

        void onRefreshClick();
    }

    public View createView(Context context, final TitleWidgetClickListener listener) {
        if (context == null) {
            return null;
        }
        HCLog.i(TAG, "createView");

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's layout attributes aren't applied here and the
        // caller must add the returned view itself.
        View topTitleBar = inflater.inflate(R.layout.hwmconf_widget_titlebar_common_layout, null);

        titleText = topTitleBar.findViewById(R.id.title_text);

        LinearLayout left = topTitleBar.findViewById(R.id.title_bar_left);
        left.setOnClickListener(v -> listener.onLeftBtnClick());

        View refresh = topTitleBar.findViewById(R.id.title_bar_refresh);
        refresh.setOnClickListener(v -> listener.onRefreshClick());

        return topTitleBar;
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }
}
