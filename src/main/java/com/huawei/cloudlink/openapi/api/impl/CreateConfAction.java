/*
 * Creates a conference through a chain of asynchronous stages. The action refuses to start while a
 * conference or call is active. It then runs a network pre-check, obtains microphone or
 * microphone-and-camera permission, picks the conference server type, runs checkSip for it and
 * loads the user's own contact info. From the caller's CreateConfParam plus that contact info it
 * builds the SDK creation parameters and calls the VMR or the plain creation API. Each stage
 * starts the next from its success handler, and the failure and cancel paths all report to the
 * caller callback stored in a field alongside the request.
 */
package com.huawei.cloudlink.openapi.api.impl;

import android.text.TextUtils;

import com.huawei.cloudlink.openapi.api.param.ConfType;
import com.huawei.cloudlink.openapi.api.param.CreateConfParam;
import com.huawei.clpermission.CLPPermissionGrentListener;
import com.huawei.conflogic.HwmAttendeeInfo;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.contact.cache.MyInfoCache;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmbiz.contact.cache.model.MyInfoModel;
import com.huawei.hwmbiz.impl.IAction;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmbiz.login.cache.LoginStatusCache;
import com.huawei.hwmconf.presentation.mapper.AttendeeModelMapper;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.PermissionUtil;
import com.huawei.hwmconf.presentation.util.PreMeetingCheck;
import com.huawei.hwmconf.presentation.util.TimeZoneUtil;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.MediaServerType;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmfoundation.utils.LanguageUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.AttendeeType;
import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfPromptLanguageType;
import com.huawei.hwmsdk.enums.ConfRecordMode;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.Timezone;
import com.huawei.hwmsdk.model.param.ConfCommonParam;
import com.huawei.hwmsdk.model.param.CreateVmrConfParam;
import com.huawei.hwmsdk.model.param.VmrParam;
import com.huawei.hwmsdk.model.result.AppIdAuthInfo;
import com.huawei.hwmsdk.model.result.AttendeeBaseInfo;
import com.huawei.hwmsdk.model.result.ConfDeviceConfig;
import com.huawei.hwmsdk.model.result.CreateConfResult;
import com.huawei.hwmsdk.model.result.CreateVmrConfResult;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Create conference
 */
@OpenSdkClass(name = "CreateConfAction")
public class CreateConfAction implements IAction {
    private static final String TAG = "b";
    /**
     * Caller's request. It is read at every stage, including after creation, to open the
     * conference screen with the requested subject and device states.
     */
    CreateConfParam confParam;
    /**
     * Caller's result sink. Success delivers the built ConfInfo, failures pass an error code and
     * text, and a declined pre-check or permission calls onCancel.
     */
    HwmCancelableCallBack<ConfInfo> callback;

    public CreateConfAction(CreateConfParam confParam, HwmCancelableCallBack<ConfInfo> callback) {
        this.confParam = confParam;
        this.callback = callback;
    }

    /**
     * Entry point. If the conference manager reports an active conference or the call API reports
     * an active call, it fails at once with -1 and starts nothing. Otherwise the network pre-check
     * result is observed on the Android main thread, so the permission request that may follow is
     * issued from there. An error from the check is logged and reported as -1.
     */
    @Override
    public void actionPerformed() {
        if (!SDK.getConfMgrApi().isInConf() && !SDK.getCallApi().isInCall()) {
            PreMeetingCheck.getInstance().checkNetworkTypeV1(
                    HCActivityManager.getInstance().getCurrentActivity())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bAllow -> onPreCheckResult(bAllow), throwable -> {
                        logCreateError(throwable);
                        if (null != callback) {
                            callback.onFailed(-1, "network pre-check failed");
                        }
                    });
        } else {
            if (null != callback) {
                callback.onFailed(-1, "conf or call has existed");
            }
            HCLog.i(TAG, "CreateConfAction create conf failed since conf or call has existed");
        }
    }

    private static void logCreateError(Throwable throwable) throws Exception {
        HCLog.e(TAG, "create conf failed: " + throwable.toString());
    }

    /**
     * Video and video-with-data conferences need camera as well as audio permission; every other
     * type needs audio only. If the permission is already held, it goes straight to the
     * server-type lookup. Otherwise it asks through the current activity with request code 0,
     * continues on grant, and posts onCancel to the main thread on denial.
     */
    private void checkPermissionThenCreate(CreateConfParam param, HwmCancelableCallBack<ConfInfo> callback) {
        HCLog.i(TAG, " preCheck ");
        String permission = "AUDIO_PERMISSION";
        if(param.getConfType() == ConfType.CONF_VIDEO_AND_DATA || param.getConfType() == ConfType.CONF_VIDEO)
            permission = "AUDIO_AND_CAMERA_PERMISSION";

        if(!PermissionUtil.hasPermission(permission)) {
            // permission may be reassigned above, so the anonymous listener cannot capture it;
            // this copy is captured for the denial log.
            String requestedPermission = permission;
            PermissionUtil.requestPermission(
                    HCActivityManager.getInstance().getCurrentActivity(),
                    permission,
                    0, new CLPPermissionGrentListener() {
                        @Override
                        public void onGrant() {
                            HCLog.i(TAG, " checkSip ");
                            loadServerTypeAndCheckSip(param, callback);
                        }

                        @Override
                        public void onDeny() {
                            HCLog.w(TAG, "deny permission: " + requestedPermission);
                            HwmContext.getInstance().runOnMainThread(callback::onCancel);
                        }
                    });
        }else
            loadServerTypeAndCheckSip(param, callback);
    }

    /**
     * Returns null for a null result or for an empty conference id, and onConfCreated stops at a
     * null ConfInfo. Optional text fields are copied only when non-empty, so an empty value leaves
     * the ConfInfo field as it was. It is static and public so the VMR path can reuse it on its
     * nested result.
     */
    public static ConfInfo toConfInfo(CreateConfResult confResult) {
        if (null == confResult) {
            return null;
        }

        ConfInfo confInfo = null;
        String confId = confResult.getConfId();
        if (!TextUtils.isEmpty(confId)) {
            confInfo = new ConfInfo();
            confInfo.setConfId(confId);

            if (!TextUtils.isEmpty(confResult.getGuestPwd())) {
                confInfo.setConfPwd(confResult.getGuestPwd());
            }

            if (!TextUtils.isEmpty(confResult.getHostPwd())) {
                confInfo.setConfChairPwd(confResult.getHostPwd());
            }

            if (!TextUtils.isEmpty(confResult.getConfSubject())) {
                confInfo.setConfSubject(confResult.getConfSubject());
            }

            if (!TextUtils.isEmpty(confResult.getAccessNumber())) {
                confInfo.setConfAccessNum(confResult.getAccessNumber());
            }

            if (!TextUtils.isEmpty(confResult.getGuestJoinUri())) {
                confInfo.setConfGuestUri(confResult.getGuestJoinUri());
            }

            if (!TextUtils.isEmpty(confResult.getStartTime())) {
                confInfo.setConfStartTime(confResult.getStartTime());
            }

            if (!TextUtils.isEmpty(confResult.getEndTime())) {
                confInfo.setConfEndTime(confResult.getEndTime());
            }

            if (!TextUtils.isEmpty(confResult.getSchedUserName())) {
                confInfo.setConfScheduserName(confResult.getSchedUserName());
            }

            // Stores the integer from mediaTypeCode rather than the enum.
            confInfo.setMediaType(mediaTypeCode(confResult.getConfMediaType()));
        }
        return confInfo;
    }

    /**
     * Reads the cached conference server type as a stream. The value is passed to
     * checkSipAndCreate and any error to onServerTypeError.
     */
    private void loadServerTypeAndCheckSip(CreateConfParam param, HwmCancelableCallBack<ConfInfo> callBack) {
        LoginInfoCache.getInstance(Utils.getApp()).getConfServerType()
                .subscribe(confServerType -> {
                            checkSipAndCreate(param, callBack, confServerType);
                        }, throwable -> {
                    onServerTypeError(callBack, throwable);
                });
    }

    /**
     * RTC is chosen only when the cached value equals RTC's value and the request does not ask for
     * AV_TYPE_MCU; every other case uses MCU. For example, a cached RTC value with AV_TYPE_MCU
     * requested gives MCU. The choice is passed to checkSip and later decides hard-terminal
     * support.
     */
    private void checkSipAndCreate(CreateConfParam param, HwmCancelableCallBack callBack, Integer confServerType) throws Exception {
        ConfServerType serverType = ConfServerType.MCU;
        if (confServerType.intValue() == ConfServerType.RTC.getValue()
                && !MediaServerType.AV_TYPE_MCU.equals(param.getMediaServerType())) {
            serverType = ConfServerType.RTC;
        }
        // serverType is reassigned above, so this effectively final copy is what the anonymous
        // callback captures.
        ConfServerType checkedServerType = serverType;
        PreMeetingCheck.getInstance().checkSip(HWMBizSdk.getApplication(),
                serverType, new HwmCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer result) {
                        // check sip then create conf
                        loadMyInfoAndCreate(checkedServerType);
                    }

                    @Override
                    public void onFailed(int retCode, String desc) {
                        HCLog.i(TAG, " checkSip onFailed retCode: " + retCode + ", desc: " + desc);
                        // The failure is passed to the caller on the main thread with checkSip's
                        // own code and description.
                        HwmContext.getInstance().runOnMainThread(() -> {
                            callBack.onFailed(retCode, desc);
                        });
                    }
                });
    }

    /**
     * Reports -1 with an empty description on the main thread, then logs.
     */
    private static void onServerTypeError(HwmCancelableCallBack callBack, Throwable throwable) throws Exception {
        HwmContext.getInstance().runOnMainThread(() -> {
            callBack.onFailed(-1, "");
        });
        HCLog.e(TAG, "getConfServerType onError");
    }

    /**
     * Loads the user's own contact info and observes it on the main thread. Parameter building and
     * the SDK create call therefore start there.
     */
    private void loadMyInfoAndCreate(ConfServerType serverType) {
        MyInfoCache.getInstance(Utils.getApp()).getCacheDataAsyncBlock()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(corporateContactInfoModel -> {
                    onMyInfoLoaded(serverType, corporateContactInfoModel);
                }, throwable -> {
                    // A failure to load the user's own contact info is logged and reported to the
                    // callback.
                    logError(throwable);
                    callback.onFailed(-1, "load my info failed");
                });
    }

    private void onMyInfoLoaded(ConfServerType serverType, MyInfoModel corporateContactInfoModel) throws Exception {
        createConfWithModel(corporateContactInfoModel, serverType);
    }

    private static void logError(Throwable throwable) throws Exception {
        HCLog.e(TAG, throwable.toString());
    }

    /**
     * A non-empty VMR id wraps the same common parameters together with that id and uses the VMR
     * creation API. A null or empty id uses the plain create call.
     */
    private void createConfWithModel(MyInfoModel corporateContactInfoModel, ConfServerType serverType) {
        // do create
        com.huawei.hwmsdk.model.param.CreateConfParam params
                = buildCreateConfParam(corporateContactInfoModel, serverType);
        if(!TextUtils.isEmpty(confParam.getVmrId())) {
            VmrParam vmrParam = new VmrParam();
            vmrParam.setVmrId(confParam.getVmrId());
            CreateVmrConfParam vmrConfParam = new CreateVmrConfParam();
            vmrConfParam.setCreateConfParam(params);
            vmrConfParam.setVmrParam(vmrParam);
            createVmrConf2(vmrConfParam);
        }else {
            createCommonConf(params);
        }
    }

    /**
     * Video maps to 21; audio and any other media type map to 17.
     */
    private static int mediaTypeCode(ConfMediaType confMediaType) {
        return confMediaType == ConfMediaType.CONF_MEDIA_VIDEO ? 21 : 17;
    }

    /**
     * Translates the caller's request into SDK parameters. The device config is attached to the
     * outer parameter object, and every other setting goes into the common block.
     */
    private com.huawei.hwmsdk.model.param.CreateConfParam buildCreateConfParam(MyInfoModel corporateContactInfoModel, ConfServerType serverType) {
        boolean isVideoConf = confParam.getConfType() == ConfType.CONF_VIDEO
                || confParam.getConfType() == ConfType.CONF_VIDEO_AND_DATA;
        com.huawei.hwmsdk.model.param.CreateConfParam params = new com.huawei.hwmsdk.model.param.CreateConfParam();
        ConfCommonParam commonParam = new ConfCommonParam();

        commonParam.setConfMediaType(isVideoConf ? ConfMediaType.CONF_MEDIA_VIDEO : ConfMediaType.CONF_MEDIA_AUDIO);
        // The join restriction is converted through its call type code into the SDK's allowed-user
        // enum.
        commonParam.setConfAllowJoinUser(ConfAllowJoinUserType.enumOf(confParam.getJoinConfRestrictionType().getCallTypeCode()));
        // The flags are inverted: a request that needs a password means guests may not join
        // without one.
        commonParam.setIsGuestJoinConfWithoutPwd(!confParam.isNeedPassword());
        // Chinese prompts are used when the app language starts with "zh" in any case, for example
        // "zh-CN" or "ZH_TW"; every other language gets US English.
        if (LanguageUtil.getLanguage(Utils.getApp()).toLowerCase().startsWith("zh")) {
            commonParam.setPromptLanguage(ConfPromptLanguageType.CONF_PROMPT_LANGUAGE_ZH_CN);
        } else {
            commonParam.setPromptLanguage(ConfPromptLanguageType.CONF_PROMPT_LANGUAGE_EN_US);
        }

        commonParam.setIsAutoRecord(confParam.isAutoRecord());
        ConfDeviceConfig device = new ConfDeviceConfig();
        // The camera stays off in an audio conference even when isCameraOn is true.
        device.setIsCamOn(isVideoConf && confParam.isCameraOn());
        device.setIsMicOn(confParam.isMicOn());
        params.setDevice(device);
        // Recording is enabled when either auto-record or record-on is set, and disabled only when
        // both are false.
        commonParam.setRecordMode((confParam.isAutoRecord() || confParam.isRecordOn())
                ? ConfRecordMode.CONF_RECORD_RECORD
                : ConfRecordMode.CONF_RECORD_DISABLE);
        commonParam.setIsSvc(true);
        // Hard-terminal support is requested only when the chosen server type is MCU.
        commonParam.setIsSupportHardTerminal(ConfServerType.MCU.equals(serverType));
        // The SDK enum is looked up by the default time zone position plus one, so position 0 maps
        // to enum value 1.
        commonParam.setTimezone(Timezone.enumOf(TimeZoneUtil.getInstance().getDefaultTimeZonePos() + 1));
        commonParam.setSubject(confParam.getSubject());
        List<AttendeeBaseInfo> attendeeList = buildAttendeeList(corporateContactInfoModel);
        commonParam.setAttendees(attendeeList);
        // The count comes from the final list, so it includes the self entry when one was
        // appended.
        commonParam.setNumOfAttendee(attendeeList.size());

        params.setConfCommonParam(commonParam);
        return params;
    }

    /**
     * Collects invitees and converts each one to the SDK form, dropping entries whose conversion
     * returns null. The current user is then appended as host, unless findInList already finds a
     * matching entry.
     */
    private List<AttendeeBaseInfo> buildAttendeeList(MyInfoModel corporateContactInfoModel) {
        List<AttendeeBaseInfo> attendees = new ArrayList<>();
        AttendeeModelMapper attendeeModelMapper = new AttendeeModelMapper();

        if (confParam.getMembers() != null) {
            attendees.clear();
            for (HwmAttendeeInfo memberInfo : confParam.getMembers()) {
                AttendeeBaseInfo baseInfo = attendeeModelMapper.transform(memberInfo);
                if (baseInfo != null) {
                    attendees.add(baseInfo);
                }

            }
        }

        if (confParam.getAttendeeMembers() != null) {
            // Because of this clear, a non-null attendee-member list replaces the entries built
            // from getMembers. For example, two members and one attendee model give one entry
            // before self is considered.
            attendees.clear();
            for (AttendeeModel attendeeModel : confParam.getAttendeeMembers()) {
                if (AttendeeModel.transform(attendeeModel) != null) {
                    attendees.add(AttendeeModel.transform(attendeeModel));
                }
            }
        }

        // myInfo
        AttendeeBaseInfo myInfo = buildSelfAttendee((CorporateContactInfoModel) corporateContactInfoModel);
        // For app-id logins, the third-party user id is put on the self entry before the duplicate
        // lookup below.
        if (LoginStatusCache.getsLoginAccountInfo() instanceof AppIdAuthInfo) {
            myInfo.setThirdAccount(((AppIdAuthInfo) LoginStatusCache.getsLoginAccountInfo()).getThirdUserId());
        }
        if (AttendeeModel.findInList(attendees, myInfo) == null) {
            attendees.add(myInfo);
        } else {
            HCLog.i(TAG, "has myInfo in attendees");
        }
        return attendees;
    }

    /**
     * Describes the logged-in user as an unmuted normal host flagged as self. A null mobile
     * becomes an empty SMS string, the other contact fields are copied as given, and the app id
     * comes from Foundation.
     */
    private AttendeeBaseInfo buildSelfAttendee(CorporateContactInfoModel mContact) {
        //add myself
        AttendeeBaseInfo baseInfo = new AttendeeBaseInfo();
        baseInfo.setAcountId(mContact.getAccount());
        baseInfo.setEmail(mContact.getEmail());
        baseInfo.setIsMute(false);
        baseInfo.setName(mContact.getName());
        baseInfo.setNumber(mContact.getBindNum());
        baseInfo.setRole(ConfRole.ROLE_HOST);
        baseInfo.setSms(mContact.getMobile() == null ? "" : mContact.getMobile());
        baseInfo.setType(AttendeeType.ATTENDEE_TYPE_NORMAL);
        baseInfo.setIsSelf(true);
        baseInfo.setAppId(Foundation.getAppid());
        return baseInfo;
    }

    /**
     * A null or false pre-check result counts as the user declining, so the caller gets onCancel
     * rather than onFailed.
     */
    private void onPreCheckResult(Boolean bAllow) throws Exception {
        if (null != bAllow && bAllow) {
            // check permission and sip, then create
            checkPermissionThenCreate(confParam, callback);
        } else {
            HCLog.i(TAG, "create conf canceled.");
            callback.onCancel();
        }
    }

    /**
     * Success converts the SDK result through toConfInfo before handing it on; failure goes
     * through the shared failure handler.
     */
    private void createCommonConf(com.huawei.hwmsdk.model.param.CreateConfParam params) {
        HCLog.i(TAG, " enter createCommonConf ");
        SDK.getConfMgrApi().createConf(params, new SdkCallback<CreateConfResult>() {
            @Override
            public void onSuccess(CreateConfResult createConfResult) {
                ConfInfo confInfo = toConfInfo(createConfResult);
                onConfCreated(confInfo);
            }

            @Override
            public void onFailed(SDKERR sdkerr) {
                handleCreateFailure(sdkerr);
            }
        });
    }

    /**
     * VMR variant. The conference details come from the nested CreateConfResult. The VMR
     * conference id is added only when that ConfInfo exists and the id is non-empty.
     */
    private void createVmrConf2(CreateVmrConfParam params) {
        HCLog.i(TAG, " enter createVmrConf ");
        SDK.getConfMgrApi().createVmrConf(params, new SdkCallback<CreateVmrConfResult>() {
            @Override
            public void onSuccess(CreateVmrConfResult createVmrConfResult) {
                ConfInfo confInfo = null;
                if (createVmrConfResult != null) {
                    confInfo = toConfInfo(createVmrConfResult.getCreateConfResult());
                    if (null != confInfo
                            && !TextUtils.isEmpty(createVmrConfResult.getVmrConfId())) {
                        confInfo.setVmrConferenceId(createVmrConfResult.getVmrConfId());
                    }
                }
                onConfCreated(confInfo);
            }

            @Override
            public void onFailed(SDKERR sdkerr) {
                handleCreateFailure(sdkerr);
            }
        });
    }

    /**
     * Opens the conference screen with the requested subject, media kind and device states before
     * reporting success. The video flag is computed the same way as in buildCreateConfParam.
     */
    private void onConfCreated(ConfInfo confInfo) {
        if (null == confInfo) return;

        boolean isVideoConf = confParam.getConfType() == ConfType.CONF_VIDEO
                || confParam.getConfType() == ConfType.CONF_VIDEO_AND_DATA;
        ConfRouter.actionStartConf(
                confParam.getSubject(),
                isVideoConf,
                confParam.isCameraOn(),
                confParam.isMicOn()
        );
        callback.onSuccess(confInfo);
    }

    /**
     * On a token authentication failure, a token refresh is started. The request is still reported
     * as failed with the SDK error's value and description and is not retried here.
     */
    private void handleCreateFailure(SDKERR retCode) {
        HCLog.i(TAG, " handleCreateConfFailed retCode: " + retCode);
        if (retCode == SDKERR.CMS_USER_TOKEN_AUTH_FAILED) {
            HWMBizSdk.getLoginApiV2().refreshToken();
        }
        callback.onFailed(retCode.getValue(), retCode.getDescription());
    }
}
