/*
 * Receives data-conference notifications from the SDK and passes them to the UI. Share receiving
 * states become DataShareState or DataconfLeaveWhenRecvingEvent events on the default EventBus. A
 * new sharer's name is cached in ConfUIConfig and posted as ShareNameState. Disconnect while
 * screen sharing and reconnect timeout produce toasts posted through the global handler of
 * ConfMsgHandler. The single instance registers itself with the data conference API the first time
 * getInstance is called.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.view.Gravity;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.eventbus.DataShareState;
import com.huawei.hwmconf.presentation.eventbus.DataconfLeaveWhenRecvingEvent;
import com.huawei.hwmconf.presentation.eventbus.ShareNameState;
import com.huawei.hwmconf.sdk.model.dataconf.entity.ShareReceivingState;
import com.huawei.hwmconf.sdk.model.dataconf.entity.ShareUser;
import com.huawei.hwmconf.sdk.model.share.ScreenShareManager;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.callback.simple.DataConfNotifyCallback;

import org.greenrobot.eventbus.EventBus;

public class DataConfObserver extends DataConfNotifyCallback {
    private static final String TAG = DataConfObserver.class.getSimpleName();

    /**
     * Holder initialized by the JVM on the first getInstance call, so registration happens once.
     */
    private static class DataConfObserverHolder {
        private static DataConfObserver instance = new DataConfObserver();
    }

    private DataConfObserver() {
        init();
    }

    public static DataConfObserver getInstance() {
        return DataConfObserverHolder.instance;
    }

    private void init() {
        SDK.getDataConfApi().addDataConfNotifyCallback(this);
    }

    @Override
    public void onCanDoAnnotationChanged(boolean canDoAnnotation) {
        HCLog.i(TAG, " onAnnotStateChange canDoAnnotation: " + canDoAnnotation);
    }

    @Override
    public void onShareReceivingStateChanged(ShareReceivingState state) {
        // The checks run in order and the first match wins: started, received, stopped, then the
        // error state; any other state is only logged.
        if(state.isSharingStarted()){
            EventBus.getDefault().post(new DataShareState(DataShareState.State.START));
        }else if(state.isSharingRecved()){
            EventBus.getDefault().post(new DataShareState(DataShareState.State.RECV));
        }else if(state.isSharingStopped()){
            EventBus.getDefault().post(new DataShareState(DataShareState.State.STOP));
        }else if(state == ShareReceivingState.STATE_ERROR){
            // An error while receiving is sent as a leave event with true, not as a
            // DataShareState.
            EventBus.getDefault().post(new DataconfLeaveWhenRecvingEvent(true));
        }else{
            HCLog.w(TAG, " onShareReceivingStateChanged do nothing ");
        }
    }

    @Override
    public void onCanShareScreenChanged(boolean canShareScreen) {
        // The new value is not passed on; ConfMsgHandler only receives a notice with a fixed code
        // and null data.
        ConfMsgHandler.getInstance().noticeDataChange(200009, null);
    }

    @Override
    public void onShareUserChanged(ShareUser shareUser){
        // A null sharer is logged as an error and nothing is cached or posted.
        if(shareUser == null){
            HCLog.e(TAG, " onShareUserChanged shareUser is null ");
            return;
        }
        HCLog.i(TAG, " onShareUserChanged start, userId : " + shareUser.getUserId() +
                ",userName : " + StringUtil.formatName(shareUser.getName()));
        // The name is cached before the event is posted, so a subscriber reading ConfUIConfig
        // while handling it sees the new name.
        ConfUIConfig.getInstance().setShareName(shareUser.getName());
        EventBus.getDefault().post(new ShareNameState(shareUser.getUserId(), shareUser.getName()));
    }

    @Override
    public void onReconnect() {

    }

    @Override
    public void onDisconnect() {
        // The poor-network toast appears only while this device is screen sharing, and goes
        // through the global handler instead of the thread that delivered the callback.
        if(ScreenShareManager.getInstance().isScreenSharing()){
            ConfMsgHandler.getInstance().getGlobalHandler().post(() ->
                    ToastBuilder.getInstance()
                            .setmContextReference(Utils.getApp())
                            .setmText(Utils.getResContext().getString(R.string.hwmconf_poor_network_connecting))
                            .setmDuration(5000)
                            .setmGravity(Gravity.CENTER)
                            .showToast());
        }
    }

    @Override
    public void onReconnectTimeout() {
        // A reconnect timeout always shows the stop-share-and-rejoin message, whether or not this
        // device is sharing.
        ConfMsgHandler.getInstance().getGlobalHandler().post(() ->
                ToastBuilder.getInstance()
                        .setmContextReference(Utils.getApp())
                        .setmText(Utils.getResContext().getString(com.huawei.hwmmobileconfui.R.string.hwmconf_poor_network_stop_share_rejoin_conf))
                        .setmDuration(5000)
                        .setmGravity(Gravity.CENTER)
                        .showToast());
    }
}
