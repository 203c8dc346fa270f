/*
 * Reacts to device-level notifications from the SDK. Howling detection can mute the local user,
 * voice detection and poor network show toasts, and bandwidth-driven TMMBR messages turn the
 * camera off and later back on. Restoring the camera depends on ConfUIConfig: the camera-off
 * branch records whether the camera was on, and the camera-on branch reopens it only if that
 * record is true. Howling handling first asks the private configuration API, asynchronously,
 * whether auto-mute is enabled, then finishes on the Android main thread. The single instance
 * registers itself with the device manager API the first time getInstance is called.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.view.Gravity;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.callback.simple.ConfDeviceNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.HowlStatus;
import com.huawei.hwmsdk.enums.LowNetWorkType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.TMMBRMsgType;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class DeviceObserver extends ConfDeviceNotifyCallback {
    private static final String TAG = DeviceObserver.class.getSimpleName();

    /**
     * Holder initialized by the JVM on the first getInstance call, so the observer registers once.
     */
    private static class DeviceObserverHolder {
        private static final DeviceObserver INSTANCE = new DeviceObserver();
    }

    private DeviceObserver() {
        init();
    }

    public static DeviceObserver getInstance() {
        return DeviceObserverHolder.INSTANCE;
    }

    private void init() {
        SDK.getDeviceMgrApi().addConfDeviceNotifyCallback(this);
    }

    /**
     * 回声检测通知接口
     * 发生回声事件时,主动通知回声的检测状态
     */
    @Override
    public void onDevicesHowlStatusNotify(HowlStatus isHowling) {
        // Only IN_CALL_DETECT_HOWLS counts as howling; every other status passes false, and a
        // false value ends without any action.
        onDevicesHowlChanged(isHowling == HowlStatus.IN_CALL_DETECT_HOWLS);
    }

    @Override
    public void onVoiceDetectNotify() {
        HCLog.i(TAG, " onVoiceDetectNotify");
        ToastBuilder.getInstance()
                .setmContextReference(Utils.getApp())
                .setmText(Utils.getResContext().getString(R.string.hwmconf_voice_dectect_notify_user))
                .setmDuration(3000)
                .setmGravity(Gravity.CENTER)
                .showToast();
    }

    // 网络状态为差时提示用户
    @Override
    public void onLowNetQualiteNotify(LowNetWorkType lowNetWorkType) {
        HCLog.i(TAG, " OnLowNetQualityNotify");
        ToastBuilder.getInstance()
                .setmContextReference(Utils.getApp())
                .setmText(Utils.getResContext().getString(com.huawei.hwmmobileconfui.R.string.hwmconf_network_poor))
                .setmDuration(3000)
                .setmGravity(-1)
                .showToast();
    }

    /**
     * 抖动以及丢包带宽低调整帧率信息通知回调
     * @param msgType 丢包或抖动调整帧率和分辨率消息类型
     *  TMMBR_MSG_CAMERA_OFF 需要关闭摄像头
     *  TMMBR_MSG_CAMERA_ON 需要再次打开摄像头
     */
    @Override
    public void onNetJitterTMMBRMsgNotify(TMMBRMsgType msgType) {
        // A null message type is ignored; otherwise the work is done in handleLowVideoBwNotify.
        if (msgType != null) {
            handleLowVideoBwNotify(msgType);
        }
    }

    private void handleLowVideoBwNotify(TMMBRMsgType msgType) {
        HCLog.i(TAG, " onLowVideoBwNotify msgType: " + msgType.name());
        // Only the camera-off and camera-on types are handled; any other type is just logged.
        if (msgType == TMMBRMsgType.TMMBR_MSG_CAMERA_OFF) {
            // The low-bandwidth flag is set before the camera is touched, so ConfUIConfig shows
            // the condition at once.
            ConfUIConfig.getInstance().setLowVideoBw(true);
            ToastBuilder.getInstance()
                    .setmContextReference(Utils.getApp())
                    .setmText(Utils.getResContext().getString(R.string.hwmconf_enable_camera_failed))
                    .setmDuration(2000)
                    .setmGravity(-1)
                    .showToast();
            // 备份并关闭摄像头
            ConfUIConfig.getInstance().setOpenCameraBackup(SDK.getDeviceMgrApi().getCameraState());
            // The backup above is taken before the camera is closed; reading it after
            // openCamera(false) would store false, and the camera-on branch would never reopen it.
            if(SDK.getDeviceMgrApi().getCameraState()){
                SDK.getDeviceMgrApi().openCamera(false);
            }
        } else if (msgType == TMMBRMsgType.TMMBR_MSG_CAMERA_ON) {
            // The backup is not cleared here, so a later camera-on message reopens the camera
            // again while the stored value stays true.
            ConfUIConfig.getInstance().setLowVideoBw(false);
            ToastBuilder.getInstance()
                    .setmContextReference(Utils.getApp())
                    .setmText(Utils.getResContext().getString(R.string.hwmconf_low_bw_end_open_camera))
                    .setmDuration(2000)
                    .setmGravity(-1)
                    .showToast();
            // 恢复备份的摄像头状态
            if(ConfUIConfig.getInstance().isOpenCameraBackup()){
                SDK.getDeviceMgrApi().openCamera(true);
            }
        }
    }

    private void onDevicesHowlChanged(boolean isHowling) {
        HCLog.i(TAG, "onDevicesHowlStatusNotify isHowling : " + isHowling);
        // The auto-mute setting arrives as an Rx result and is observed on the Android main
        // thread; an error is only logged.
        HWMBizSdk.getPrivateConfigApi().isHowlAutoMute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Both auto-mute and howling detection must be enabled; if either is off,
                    // nothing is muted.
                    if(!result){
                        return;
                    }
                    if(!ConfUIConfig.getInstance().isOpenHowlingDetection()){
                        return;
                    }
                    // Only howling leads to muting; the end of howling never unmutes.
                    if(isHowling){
                        boolean isInConf = SDK.getConfMgrApi().isInConf();
                        if(isInConf){
                            // A null attendee list counts as size 0. One attendee or fewer means
                            // no mute, while with two the user is muted on the conference side.
                            int size = 0;
                            List<AttendeeInfo> attendeeList = SDK.getConfStateApi().getAttendeeList();
                            if(attendeeList != null){
                                size = attendeeList.size();
                            }
                            // 与会者不超过1人时不静音
                            if(size <= 1){
                                return;
                            }
                            // If the self info is null, the mute request uses user id 0.
                            int userId = 0;
                            if(SDK.getConfStateApi().getSelfConstantInfo() != null){
                                userId = SDK.getConfStateApi().getSelfConstantInfo().getUserId();
                            }
                            // Both the success and failure callbacks are empty, so the result of
                            // the mute request has no effect here.
                            SDK.getConfCtrlApi().muteAttendee(userId, true, new SdkCallback<Integer>(){
                                @Override
                                public void onSuccess(Integer result) {
                                }

                                @Override
                                public void onFailed(SDKERR error) {
                                }
                            });
                        }else{
                            // Outside a conference there is no attendee to mute, so the local
                            // microphone is muted through the device manager.
                            setLocalMicMute(true);
                        }

                    }
                }, throwable ->{
                    HCLog.e(TAG, throwable.toString());
                });


    }

    private void setLocalMicMute(boolean mute) {
        SDK.getDeviceMgrApi().muteMicrophone(mute);
    }

}
