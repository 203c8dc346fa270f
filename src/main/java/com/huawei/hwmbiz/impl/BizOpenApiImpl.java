/*
 * Adapts the app-facing open API onto the SDK facade: each method turns caller parameters into SDK
 * parameter objects, calls the conference manager, conference state, login, call, device or
 * conference control API, and reports the outcome through the caller's HwmCallback. Most SDK
 * errors are passed through TransformCallback or inline callbacks, which map SDKERR values to UI
 * error codes with UiSdkErrorMessageTransformConstants. Editing a conference runs editConf, then
 * doEditConf, then either modifyConf or modifyVmrConf. Raw in-conference messages go through
 * HwMClient, and avatar upload goes through an Rx stream observed on the Android main thread. The
 * only mutable state on the instance is logTimes, which throttles logging for external video
 * frames.
 */
package com.huawei.hwmbiz.impl;

import android.app.Application;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.IBizOpenApi;
import com.huawei.hwmbiz.UiSdkErrorMessageTransformConstants;
import com.huawei.hwmbiz.exception.BizException;
import com.huawei.hwmbiz.exception.ServerException;
import com.huawei.hwmbiz.login.cache.LoginStatusCache;
import com.huawei.hwmbiz.util.ConfInfoUtil;
import com.huawei.hwmconf.sdk.model.call.entity.MirrorType;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.model.conf.entity.BookConfParam;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfBaseInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfDetailModel;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.EditConfParam;
import com.huawei.hwmconf.sdk.model.conf.entity.EditConfParamEx;
import com.huawei.hwmconf.sdk.model.conf.entity.MediaServerType;
import com.huawei.hwmconf.sdk.model.conf.entity.MeetingType;
import com.huawei.hwmconf.sdk.model.conf.entity.VideoFrameParam;
import com.huawei.hwmconf.sdk.model.conf.entity.VmrInfoModel;
import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.common.SdkCallbackWithTwoSuccessData;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.LoginConfServerType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.VideoWndDisplayMode;
import com.huawei.hwmsdk.enums.VideoWndType;
import com.huawei.hwmsdk.model.param.CancelConfParam;
import com.huawei.hwmsdk.model.param.CorpConfigParam;
import com.huawei.hwmsdk.model.param.ModifyConfParam;
import com.huawei.hwmsdk.model.param.ModifyVmrConfParam;
import com.huawei.hwmsdk.model.param.ModifyVmrParam;
import com.huawei.hwmsdk.model.param.VmrParam;
import com.huawei.hwmsdk.model.result.AddAttendeeList;
import com.huawei.hwmsdk.model.result.AttendeeBaseInfo;
import com.huawei.hwmsdk.model.result.ConfDetail;
import com.huawei.hwmsdk.model.result.LoginStateInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.VideoRenderInfo;
import com.huawei.hwmsdk.model.result.VmrInfo;
import com.huawei.hwmsdk.model.result.VmrInfoList;
import com.huawei.imsdk.HwMClient;
import com.huawei.imsdk.HwMResultCallback;
import com.huawei.imsdk.msg.chat.GroupChatAck;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances are meant to be reached through getInstance, which hands creation to ApiFactory; the
 * constructor ignores its Application argument.
 */
@OpenSdkClass(name = "BizOpenApiImpl")
public class BizOpenApiImpl implements IBizOpenApi {
    private static final String TAG = "BizOpenApiImpl";
    /**
     * Sets the period of the logging throttle in pushExternalVideoFrame.
     */
    private static final int MAX_LOG_LOOP_TIMES = 500;

    /**
     * Counts pushExternalVideoFrame calls for the logging throttle; it starts at 1 so the very
     * first frame is logged.
     */
    private int logTimes = 1;

    public BizOpenApiImpl(Application application) {

    }

    /**
     * Synchronized so that concurrent first callers reach ApiFactory one at a time; the class
     * token and application are passed on unchanged.
     */
    public static synchronized IBizOpenApi getInstance(Application application) {
        return ApiFactory.getInstance().getApiInstance(BizOpenApiImpl.class, application, true);
    }

    @Override
    public List<ConfBaseInfo> getConfList() {
        // Converts the SDK's raw conference list into ConfBaseInfo models.
        return ConfBaseInfo.transformFrom(SDK.getConfMgrApi().getConfListInfo());
    }

    @Override
    public boolean isSelfChairMan() {
        // Only ROLE_HOST counts as chairman; any other role, or a null role, gives false.
        return SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST;
    }

    @Override
    public boolean hasBookConfSmsPermission() {
        CorpConfigParam corpConfigInfo = SDK.getLoginApi().getCorpConfigInfo();
        // A missing corp config is treated as having no SMS permission.
        return corpConfigInfo != null ? corpConfigInfo.getIsSMSEnable() : false;
    }

    @Override
    public void bookConf(BookConfParam bookConfParam, HwmCallback<ConfInfo> hwmCallback) {
        // Booking is handled entirely by BookConfAction, which receives the caller's callback
        // directly.
        new BookConfAction(bookConfParam, hwmCallback).actionPerformed();
    }

    @Override
    public void cancelConf(String confId, HwmCallback<Integer> hwmCallback) {
        // Cancellation is always requested with force cancel enabled.
        CancelConfParam cancelConfParam = new CancelConfParam()
                .setConfId(confId)
                .setIsForceCancel(true);
        SDK.getConfMgrApi().cancelConf(cancelConfParam, new SdkCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                if (hwmCallback != null) {
                    // Success carries no data from the SDK, so 0 is reported as the result.
                    hwmCallback.onSuccess(0);
                }
            }

            @Override
            public void onFailed(SDKERR error) {
                if (hwmCallback != null) {
                    // The SDK error value is mapped to a UI error code, while the SDK description
                    // is passed on unchanged.
                    int errorCode = UiSdkErrorMessageTransformConstants.switchSdkErrorCode(error.getValue());
                    hwmCallback.onFailed(errorCode, error.getDescription());
                }
            }
        });
    }

    @Override
    public void editConf(EditConfParam editConfParam, HwmCallback<Integer> hwmCallback) {
        // A null parameter is reported as Common_Api_ArgsError when a callback exists; in either
        // case no SDK call is made.
        if (editConfParam == null) {
            if (hwmCallback != null) {
                hwmCallback.onFailed(com.huawei.hwmbiz.exception.Error.Common_Api_ArgsError.getCode(),
                        "editConfParam is null");
            } else {
                HCLog.i(TAG, "editConf hwmCallback is null");
            }
            HCLog.i(TAG, "editConf editConfParam is null");
            return;
        }
        // Audio-only conferences always use the MCU media server and skip the login-state lookup
        // below.
        if (MeetingType.CONF_AUDIO.equals(editConfParam.getConfType())) {
            EditConfParamEx editConfParamEx = new EditConfParamEx(editConfParam);
            editConfParamEx.setMediaServerType(MediaServerType.AV_TYPE_MCU);
            doEditConf(editConfParamEx, new TransformCallback<>(hwmCallback));
            return;
        }
        // The login server type decides which media server a non-audio conference uses.
        LoginStateInfo loginStateInfo = SDK.getLoginApi().getLoginStateInfo();
        if (loginStateInfo == null || loginStateInfo.getConfServerType() == null) {
            return;
        }
        // Defaults to MCU. RTC is chosen only when logged into an RTC conference server and the
        // caller did not ask for MCU; for example, an RTC login with no media server type set
        // gives RTC, while an RTC login with MCU requested, or any other server type, gives MCU.
        MediaServerType mediaServerType = MediaServerType.AV_TYPE_MCU;
        if (loginStateInfo.getConfServerType() == LoginConfServerType.LOGIN_CONF_SERVER_TYPE_RTC
                && !MediaServerType.AV_TYPE_MCU.equals(editConfParam.getMediaServerType())) {
            mediaServerType = MediaServerType.AV_TYPE_RTC;
        }
        EditConfParamEx editConfParamEx = new EditConfParamEx(editConfParam);
        editConfParamEx.setMediaServerType(mediaServerType);
        doEditConf(editConfParamEx, new TransformCallback<>(hwmCallback));
    }

    /**
     * Receives a TransformCallback, so errors forwarded here are mapped to UI codes one level up.
     */
    private void doEditConf(EditConfParamEx editConfParamEx, SdkCallback<Integer> hwmCallback) {
        ModifyConfParam modifyConfParam = EditConfParamEx.transform(editConfParamEx);
        // Adapts the Void SDK result to 0 and passes the raw SDKERR through to the outer callback.
        SdkCallback<Void> transformCallback = new SdkCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                if (hwmCallback != null) {
                    hwmCallback.onSuccess(0);
                }
            }

            @Override
            public void onFailed(SDKERR error) {
                if (hwmCallback != null) {
                    hwmCallback.onFailed(error);
                }
            }
        };
        // Edits flagged as VMR edits wrap the modify parameters together with the VMR id and go
        // through modifyVmrConf instead of modifyConf.
        if (editConfParamEx.isVmrIdFlag()) {
            ModifyVmrConfParam modifyVmrConfParam = new ModifyVmrConfParam();
            VmrParam vmrParam = new VmrParam();
            vmrParam.setVmrId(editConfParamEx.getVmrId());
            modifyVmrConfParam.setVmrParam(vmrParam);
            modifyVmrConfParam.setModifyConfParam(modifyConfParam);
            SDK.getConfMgrApi().modifyVmrConf(modifyVmrConfParam, transformCallback);
        } else {
            SDK.getConfMgrApi().modifyConf(modifyConfParam, transformCallback);
        }
    }

    @Override
    public void pushExternalVideoFrame(VideoFrameParam videoFrameParam, HwmCallback<Void> hwmCallback) {
        // Every outcome is reported through the callback, so without one the frame is dropped
        // before any state check.
        if (hwmCallback == null) {
            HCLog.e(TAG, "callback is null");
            return;
        }

        if (videoFrameParam == null) {
            HCLog.e(TAG, "videoFrameParam is null");
            hwmCallback.onFailed(SDKERR.SDKERR_UNKOWN.getValue(), " videoFrameParam is null ");
            return;
        }
        // A frame is accepted only during a video conference that is in progress or an active
        // video call; either one is enough.
        boolean isInConfVideo = false;
        boolean isInCallVideo = false;
        MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo != null && SDK.getConfMgrApi().isInConf() && meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO) {
            isInConfVideo = true;
        }
        isInCallVideo = SDK.getCallApi().isInCall() && SDK.getCallApi().isVideoCall();
        // Starts as SDKERR_UNKOWN so the throttled log shows that value when no video session is
        // active.
        SDKERR sdkerr = SDKERR.SDKERR_UNKOWN;
        if (!isInCallVideo && !isInConfVideo) {
            hwmCallback.onFailed(SDKERR.SDKERR_UNKOWN.getValue(), " The current call or conference is not a video call or conference. ");
        } else {
            sdkerr = setCaptureInput(videoFrameParam);
            if (sdkerr != SDKERR.SDKERR_SUCCESS) {
                hwmCallback.onFailed(sdkerr.getValue(), sdkerr.getDescription());
            } else {
                hwmCallback.onSuccess(null);
            }
        }
        // Log the result only once every MAX_LOG_LOOP_TIMES frames
        if (logTimes % MAX_LOG_LOOP_TIMES == 1) {
            // Trace: the first call has logTimes 1 and logs, then increments it; calls 2 to 500
            // only increment it; the call that finds 501 resets it to 1 and returns without
            // logging or incrementing. The next call sees 1 and logs again, so logging happens on
            // calls 1, 502, 1003 and so on.
            if (logTimes > 1) {
                logTimes = 1;
                return;
            }
            HCLog.i(TAG, " pushExternalVideoFrame result: " + sdkerr);
        }
        ++logTimes;
    }

    /**
     * Copies the width, height, rotation index and format index into the SDK frame type, then
     * pushes the frame bytes together with their full array length as the data size.
     */
    private SDKERR setCaptureInput(VideoFrameParam videoFrameParam) {
        com.huawei.hwmsdk.model.param.VideoFrameParam videoFrame = new com.huawei.hwmsdk.model.param.VideoFrameParam();
        videoFrame.setWidth(videoFrameParam.getFrameWidth());
        videoFrame.setHeight(videoFrameParam.getFrameHeight());
        videoFrame.setRotation(videoFrameParam.getDisplayRotation().getIndex());
        videoFrame.setFormat(videoFrameParam.getVideoFrameFormat().getIndex());
        return SDK.getDeviceMgrApi().setCaptureInput(videoFrame, videoFrameParam.getFrameDate(),
                videoFrameParam.getFrameDate().length);
    }

    @Override
    public void setLocalVideoMirrorType(MirrorType mirrorType) {
        // A null mirror type is logged and ignored, so no render call is made.
        if (mirrorType == null) {
            HCLog.e(TAG, "mirrorType is null");
            return;
        }
        HCLog.i(TAG, " setLocalVideoMirrorType mirrorType: " + mirrorType.getDescription());
        VideoRenderInfo videoRenderInfo = new VideoRenderInfo();
        // Mirroring is always applied to the local video window in crop display mode, whatever
        // display mode was in use before.
        videoRenderInfo.setRenderType(VideoWndType.VIDEO_WND_LOCAL);
        videoRenderInfo.setDisplayType(VideoWndDisplayMode.VIDEO_WND_DISPLAY_CROP);
        videoRenderInfo.setMirrorType(mirrorType.getIndex());
        SDK.getDeviceMgrApi().setVideoRenderEx(videoRenderInfo);
    }

    @Override
    public void getVmrList(HwmCallback<List<VmrInfoModel>> hwmCallback) {
        // Builds one list: the personal VMR first when it converts to a non-null model, followed
        // by all converted cloud VMRs.
        SdkCallbackWithTwoSuccessData<VmrInfo, VmrInfoList> sdkCallbackWithTwoSuccessData = new SdkCallbackWithTwoSuccessData<VmrInfo, VmrInfoList>() {
            @Override
            public void onSuccess(VmrInfo myVmrInfo, VmrInfoList cloudVmrList) {
                List<VmrInfoModel> vmrInfoModelList = new ArrayList<>();
                VmrInfoModel personalVmrInfo = VmrInfoModel.transformPersonalVmrInfo(myVmrInfo);
                if (personalVmrInfo != null) {
                    vmrInfoModelList.add(personalVmrInfo);
                }
                List<VmrInfoModel> cloudVmrInfoList = VmrInfoModel.transformCloudVmrInfo(cloudVmrList);
                vmrInfoModelList.addAll(cloudVmrInfoList);
                if (hwmCallback != null) {
                    hwmCallback.onSuccess(vmrInfoModelList);
                }
            }

            @Override
            public void onFailed(SDKERR retCode) {
                // Unlike TransformCallback, this path passes the raw SDKERR value without mapping
                // it to a UI code; a null error is reported as -1 with an empty description.
                if (hwmCallback == null) {
                    HCLog.e(TAG, " onFailed hwmCallback is null ");
                } else if (retCode == null) {
                    HCLog.e(TAG, " onFailed retCode is null");
                    hwmCallback.onFailed(-1, "");
                } else {
                    hwmCallback.onFailed(retCode.getValue(), retCode.getDescription());
                }
            }
        };
        SDK.getConfMgrApi().queryVmrInfo(sdkCallbackWithTwoSuccessData);
    }

    @Override
    public void changeVmrInfo(ModifyVmrParam modifyVmrParam, HwmCallback<Void> hwmCallback) {
        // Passes the SDK parameters through unchanged; TransformCallback forwards the Void result
        // and maps any error code.
        SDK.getConfMgrApi().modifyVmrInfo(modifyVmrParam, new TransformCallback<>(hwmCallback));
    }

    @Override
    public void getConfDetail(String confId, HwmCallback<ConfDetailModel> hwmCallback) {
        // The outer TransformCallback maps SDK errors to UI codes, and the inner callback converts
        // a successful ConfDetail into ConfDetailModel.
        SDK.getConfMgrApi().queryConfInfo(confId, new TransformCallback<>(new HwmCallback<ConfDetail>() {
            @Override
            public void onSuccess(ConfDetail confDetail) {
                if (hwmCallback != null) {
                    ConfDetailModel confDetailModel = ConfDetailModel.transform(confDetail);
                    // The guest join link is filled in only when the biz SDK config exists and
                    // provides a conference link handler; otherwise the model is returned without
                    // it.
                    if (HWMBizSdk.getBizSdkConfig() != null && HWMBizSdk.getBizSdkConfig().getConfLinkHandle() != null) {
                        String confUri = HWMBizSdk.getBizSdkConfig().getConfLinkHandle().buildConfLink(ConfInfo.newInstance(confDetail));
                        confDetailModel.setGuestJoinUri(confUri);
                    }
                    hwmCallback.onSuccess(confDetailModel);
                }
            }

            @Override
            public void onFailed(int errorCode, String description) {
                if (hwmCallback != null) {
                    hwmCallback.onFailed(errorCode, description);
                }
            }
        }));
    }

    @Override
    public void sendRawMessageToAll(byte[] rawMessage, HwmCallback<Integer> hwmCallback) {
        // All results go through the callback, so a null callback ends the call before any checks.
        if (hwmCallback == null) {
            HCLog.e(TAG, "sendRawMessageToAll hwmCallback is null");
            return;
        }

        // Sending requires the conference chat module to be enabled in TupConfig; otherwise the
        // call fails with -1.
        if (!TupConfig.isNeedConfChat()) {
            hwmCallback.onFailed(-1, "not load conf chat aar");
            return;
        }

        // Group id 0 stands for no group: it stays 0 when there is no meeting info or the id
        // string cannot be parsed, and that case fails below with -1.
        long imGroupId = 0;
        MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo != null) {
            imGroupId = StringUtil.string2Long(meetingInfo.getImGroupId(), 0L);
        }
        if (rawMessage == null || imGroupId == 0) {
            hwmCallback.onFailed(-1, "rawMessage is null or imGroupId is 0");
            return;
        }
        HCLog.i(TAG, " sendRawMessageToAll: " + imGroupId + "rawMessage length: " + rawMessage.length);
        // Success is reported as 0, and failures forward the IM client's own error code and
        // message unchanged.
        HwMClient.getInstance().hwMSendRtmRawMessage(imGroupId, rawMessage, 30000L, false, null,
                new HwMResultCallback<GroupChatAck>() {
                    @Override
                    public void onSuccess(String requestId, GroupChatAck result) {
                        hwmCallback.onSuccess(0);
                    }

                    @Override
                    public void onFailure(String requestId, int errorCode, String errorMessage) {
                        hwmCallback.onFailed(errorCode, errorMessage);
                    }
                });
    }

    @Override
    public void uploadSelfAvatar(String path, HwmCallback<Void> callback) {
        // When no account info is cached and a callback exists, the upload is refused with -1 and
        // the not-logged-in error message.
        if (!LoginStatusCache.hasAccountInfo() && callback != null) {
            callback.onFailed(-1, com.huawei.hwmbiz.exception.Error.Logout_ERR_HasNotLogin.getMessage());
            return;
        }
        // Values emitted by the upload are ignored. Success is reported only when the stream
        // completes, and both success and failure are delivered on the main thread.
        HWMBizSdk.getHeadPortraitInfoApi().uploadHeadPortrait(path)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                }, e -> {
                    if (callback != null) {
                        // ServerException and BizException forward their own codes; any other
                        // error type is reported as -1 with its message.
                        if (e instanceof ServerException) {
                            ServerException serverException = (ServerException) e;
                            callback.onFailed(serverException.getError().getCode(),
                                    serverException.getError().getMessage());
                        } else if (e instanceof BizException) {
                            BizException bizException = (BizException) e;
                            callback.onFailed(bizException.getError().getCode(),
                                    bizException.getError().getMessage());
                        } else {
                            callback.onFailed(-1, e.getMessage());
                        }
                    } else {
                        HCLog.v(TAG, "callback is null");
                    }
                }, () -> {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                });

    }

    @Override
    public void addAttendee(List<AttendeeModel> attendeeModels, HwmCallback<Integer> hwmCallback) {
        // A null callback ends the call before the attendees are converted.
        if (hwmCallback == null) {
            HCLog.e(TAG, "addAttendee hwmCallback is null");
            return;
        }
        List<AttendeeBaseInfo> baseInfos = AttendeeModel.transform(attendeeModels);
        // Attendees are converted first so the PSTN permission check can inspect the SDK base-info
        // list; a failed check stops the request before any SDK call.
        if (!ConfInfoUtil.checkPstnAccess(baseInfos)) {
            hwmCallback.onFailed(-1, "attendee contain PSTN number, but your corp has no PSTN permission!");
            return;
        }
        AddAttendeeList addAttendeeList = new AddAttendeeList();
        // The size field is set explicitly from the converted list, next to the list itself.
        addAttendeeList.setAttendeeSize(baseInfos.size());
        addAttendeeList.setAttendees(baseInfos);
        SDK.getConfCtrlApi().addAttendee(addAttendeeList, new SdkCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                hwmCallback.onSuccess(0);
                HCLog.i(TAG, "addAttendee onSuccess");
            }

            @Override
            public void onFailed(SDKERR error) {
                HCLog.i(TAG, "addAttendee onFailed");
                int errorCode = UiSdkErrorMessageTransformConstants.switchSdkErrorCode(error.getValue());
                hwmCallback.onFailed(errorCode, error.getDescription());
            }
        });
    }

    @Override
    public void modifyRenderMode(VideoWndDisplayMode mainVideoMode, VideoWndDisplayMode assistantVideoMode, HwmCallback<Integer> hwmCallback) {
        // The display modes are applied synchronously, and the SDKERR result is reported at once;
        // success is reported as 0.
        SDKERR result = RenderManager.getIns().setRenderDisPlayMode(mainVideoMode, assistantVideoMode);
        if (hwmCallback != null) {
            if (result == SDKERR.SDKERR_SUCCESS) {
                hwmCallback.onSuccess(0);
            } else {
                hwmCallback.onFailed(result.getValue(), result.getDescription());
            }
        }
    }

    /**
     * Bridges an SdkCallback to an HwmCallback of the same result type: success values pass
     * through unchanged, SDK errors are mapped to UI error codes, a null error becomes -1 with an
     * empty description, and a null target callback is only logged.
     */
    private static class TransformCallback<T> implements SdkCallback<T> {
        HwmCallback<T> callback;

        public TransformCallback(HwmCallback<T> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(T result) {
            if (callback != null) {
                callback.onSuccess(result);
            }
        }

        @Override
        public void onFailed(SDKERR error) {
            if (callback == null) {
                HCLog.e(TAG, " onFailed callback is null ");
                return;
            }
            if (error == null) {
                HCLog.e(TAG, " onFailed error is null ");
                callback.onFailed(-1, "");
                return;
            }
            // The mapped code goes to the caller together with the SDK's own description.
            int code = UiSdkErrorMessageTransformConstants.switchSdkErrorCode(error.getValue());
            callback.onFailed(code, error.getDescription());
        }
    }
}
