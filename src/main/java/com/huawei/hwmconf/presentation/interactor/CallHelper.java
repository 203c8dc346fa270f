/*
 * Lists the call actions and event handlers a call screen uses: answering, rejecting, ending and
 * switching media of a call, setup from the launching Intent, and event bus subscriptions. The
 * pairs addListener/removeListener and registerListenerService/unRegisterListenService are meant
 * to be called as matching pairs by the caller.
 */
package com.huawei.hwmconf.presentation.interactor;

import android.content.Intent;
import com.huawei.hwmconf.presentation.eventbus.CallReachableEvent;
import com.huawei.hwmconf.presentation.eventbus.LocalViewState;
import com.huawei.hwmconf.presentation.eventbus.NsdkEvent;
import com.huawei.hwmconf.presentation.eventbus.PermissionCancel;
import com.huawei.hwmfoundation.eventbus.ApplicationState;
import com.huawei.hwmsdk.model.result.CallEndInfo;

// The call functions the meeting screens use (implemented by CallHelperImpl).
public interface CallHelper {
    void handleCallEnded(CallEndInfo callEndInfo);

    void addListener();

    void removeListener();

    void acceptCall(boolean isVideo);

    void doAcceptCall(boolean isVideo);

    void rejectCall();

    void endCall();

    void switchToVideo();

    void switchToAudio();

    void showFloatWindow();

    /**
     * Each *InitData method reads its start data from the Intent of its own entry path: incoming,
     * returning, outgoing or CTD call.
     */
    void incomingCallInitData(Intent intent);

    void subscriberPermissionCancel(PermissionCancel permissionCancel);

    void returnCallInitData(Intent intent);

    void exit();

    void onBackPressed();

    void startCallInitData(Intent intent);

    void startCTDCallInitData(Intent intent);

    void registerListenerService();

    void unRegisterListenService();

    void destroy();

    void subscribeApplicationState(ApplicationState state);

    void subscribeLocalVideoState(LocalViewState event);

    void subscriberNsdkEvent(NsdkEvent event);

    void subscriberCallReachableEvent(CallReachableEvent callReachableEvent);

    void viewDataChanged(int indKey, Object obj);
}
