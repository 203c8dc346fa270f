/*
 * Decides what the waiting-room fragment shows when its view is created, based on conference flags
 * read from the SDK. If audience join is not allowed, it loads the waiting-room web page with a
 * language parameter added and hides the half-time page. If audience join is allowed and the
 * conference is paused, it hides the waiting room and shows the half-time page. The other
 * lifecycle callbacks only log, and the toolbar request is forwarded as a data-change notice.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.os.Bundle;
import android.view.View;

import com.huawei.hwmconf.presentation.view.WaitingRoomView;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LanguageUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import java.util.Locale;

public class WaitingRoomPresenter implements FragmentPresenter {
    private static final String TAG = GuestPresenter.class.getSimpleName();

    /**
     * Set once in the constructor; onCreateView does nothing beyond logging when it is null.
     */
    private WaitingRoomView mWaitingRoomView;

    /**
     * Starts with '&', so it is added as one more query parameter to a URI that already carries a
     * query string.
     */
    private static final String ZH_SUFFIX = "&lang=zh-CN";

    private static final String EN_SUFFIX = "&lang=en-US";

    public WaitingRoomPresenter(WaitingRoomView view) {
        HCLog.i(TAG, " new " + this);
        mWaitingRoomView = view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HCLog.i(TAG, " onCreate ");
    }

    @Override
    public void onCreateView() {
        HCLog.i(TAG, " onCreateView ");
        if (mWaitingRoomView == null) {
            HCLog.e(TAG, " onCreateView mWaitingRoomView is null ");
            return;
        }
        // Both flags are read up front; the paused flag only matters when audience join is
        // allowed.
        boolean confIsAllowAudienceJoin = SDK.getConfStateApi().getConfIsAllowAudienceJoin();
        boolean confIsPaused = SDK.getConfStateApi().getConfIsPaused();
        if (!confIsAllowAudienceJoin) {
            MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
            // Stays empty, with no language suffix, when there is no meeting info or no URI, and
            // the empty string is still passed to loadWaitingRoomPage.
            String waitingRoomUri = "";
            if (meetingInfo != null && meetingInfo.getWaitingRoomUri() != null) {
                waitingRoomUri = meetingInfo.getWaitingRoomUri();
                // For example, a URI ending in "?id=1" becomes "?id=1&lang=zh-CN" under a
                // simplified Chinese locale and "?id=1&lang=en-US" under any other locale.
                String language = LanguageUtil.getSystemLocale(Utils.getApp()) == Locale.SIMPLIFIED_CHINESE ? ZH_SUFFIX : EN_SUFFIX;
                waitingRoomUri += language;
            }
            HCLog.i(TAG, " waitingRoomUri: " + StringUtil.formatString(waitingRoomUri));
            mWaitingRoomView.loadWaitingRoomPage(waitingRoomUri);
            mWaitingRoomView.setHalfTimePageVisibility(View.GONE);
        } else {
            // When audience join is allowed but the conference is not paused, neither page's
            // visibility is changed here.
            if (confIsPaused) {
                // 暂停状态下隐藏等候室界面，显示会中半小时界面
                mWaitingRoomView.setWaitingRoomPageVisibility(View.GONE);
                mWaitingRoomView.setHalfTimePageVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        HCLog.i(TAG, " onDestroy ");
    }

    // 通知会中页面 控制会中工具栏的隐藏与显示
    @Override
    public void showOrHideToolbar() {
        // Sends the fixed code with null data; what the toolbar does is decided by whoever
        // receives it.
        ConfMsgHandler.getInstance().noticeDataChange(900002, null);
    }
}
