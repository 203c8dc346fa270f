/*
 * Base presenter for in-meeting screens that closes the screen when either the conference or the
 * call ends. The constructor registers one conference-manager listener and one call listener with
 * the SDK, and onDestroy removes those same instances. Each construction therefore needs a
 * matching onDestroy, or the notifications keep reaching a discarded view. Subclasses can override
 * handleConfEnded and handleCallEnded to change the reaction.
 */
package com.huawei.hwmconf.presentation.presenter;

import com.huawei.hwmconf.presentation.view.InMeetingBaseView;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.callback.simple.ConfCallNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.CallEndInfo;
import com.huawei.hwmsdk.model.result.ConfEndInfo;

/**
 * 会中基类
 */
public class InMeetingBasePresenter implements Presenter {
    private static final String TAG = InMeetingBasePresenter.class.getSimpleName();

    /**
     * The view told to finish its UI. It may be null, in which case end events are only logged.
     */
    private InMeetingBaseView mInMeetingBaseView;

    public InMeetingBasePresenter(InMeetingBaseView inMeetingBaseView) {
        this.mInMeetingBaseView = inMeetingBaseView;
        // The listener fields are initialized before the constructor body runs, so they are
        // non-null when registered here.
        SDK.getConfMgrApi().addConfMgrNotifyCallback(mBaseConfMgrNotifyCallback);
        SDK.getCallApi().addCallNotifyCallback(mBaseConfCallNotifyCallback);
    }

    @Override
    public void onDestroy() {
        SDK.getConfMgrApi().removeConfMgrNotifyCallback(mBaseConfMgrNotifyCallback);
        SDK.getCallApi().removeCallNotifyCallback(mBaseConfCallNotifyCallback);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    private ConfMgrNotifyCallback mBaseConfMgrNotifyCallback = new ConfMgrNotifyCallback() {
        @Override
        public void onConfEndedNotify(SDKERR reason, String confId, ConfEndInfo confEndInfo) {
            handleConfEnded(reason, confEndInfo);
        }
    };

    private ConfCallNotifyCallback mBaseConfCallNotifyCallback = new ConfCallNotifyCallback() {
        @Override
        public void onEndCallNotify(CallEndInfo callEndInfo) {
            handleCallEnded(callEndInfo);
        }
    };

    protected void handleConfEnded(SDKERR reason, ConfEndInfo confEndInfo) {
        HCLog.i(TAG, " handleConfEnded reason: " + reason);
        if (null != mInMeetingBaseView) {
            mInMeetingBaseView.finishUi();
        }
    }

    protected void handleCallEnded(CallEndInfo callEndInfo) {
        HCLog.i(TAG, " handleCallEnded ");
        if (null != mInMeetingBaseView) {
            mInMeetingBaseView.finishUi();
        }
    }
}
