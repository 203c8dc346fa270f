/*
 * Books a conference for the logged-in user from a BookConfParam and returns a ConfInfo through
 * the stored callback. actionPerformed checks the login state and picks a media server type.
 * actionBookConf then waits for the cached user info. doBookConf adds the user as host and sends
 * the request to either bookVmrConf or bookConf. Finally, bookConfCallback queries the new
 * conference by its id. The request and callback live in fields because doBookConf and
 * bookConfCallback read them directly instead of taking them as arguments.
 */
package com.huawei.hwmbiz.impl;

import android.text.TextUtils;

import com.huawei.conflogic.HwmAttendeeType;
import com.huawei.hwmbiz.UiSdkErrorMessageTransformConstants;
import com.huawei.hwmbiz.contact.cache.MyInfoCache;
import com.huawei.hwmbiz.contact.cache.model.MyInfoModel;
import com.huawei.hwmbiz.login.cache.LoginStatusCache;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.model.conf.entity.BookConfParam;
import com.huawei.hwmconf.sdk.model.conf.entity.BookConfParamEx;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfRole;
import com.huawei.hwmconf.sdk.model.conf.entity.MediaServerType;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.utils.LanguageUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfPromptLanguageType;
import com.huawei.hwmsdk.enums.ConfRecordMode;
import com.huawei.hwmsdk.enums.LoginConfServerType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.Timezone;
import com.huawei.hwmsdk.enums.VmrIdType;
import com.huawei.hwmsdk.model.param.BookVmrConfParam;
import com.huawei.hwmsdk.model.param.ConfCommonParam;
import com.huawei.hwmsdk.model.param.VmrParam;
import com.huawei.hwmsdk.model.result.AppIdAuthInfo;
import com.huawei.hwmsdk.model.result.ConfDetail;
import com.huawei.hwmsdk.model.result.LoginStateInfo;

import java.util.ArrayList;
import java.util.List;

public class BookConfAction implements IAction {
    private static final String TAG = BookConfAction.class.getSimpleName();

    /**
     * Changed by doBookConf, which adds the user's own attendee entry to this object's attendee
     * list.
     */
    BookConfParam bookConfParam;
    /**
     * Receives the final ConfInfo or an error code and message, mostly by way of bookConfCallback
     * after the SDK answers.
     */
    HwmCallback<ConfInfo> callback;

    public BookConfAction(BookConfParam bookConfParam, HwmCallback<ConfInfo> callback) {
        this.bookConfParam = bookConfParam;
        this.callback = callback;
    }

    @Override
    public void actionPerformed() {
        checkLoginStatus(bookConfParam, callback);

    }

    /**
     * The media server type defaults to MCU. It becomes RTC only when the login server is RTC and
     * the request does not ask for MCU. An RTC server with a null or RTC request gives RTC, while
     * any other server gives MCU whatever the request says.
     */
    private void checkLoginStatus(BookConfParam bookConfParam, HwmCallback<ConfInfo> callback) {
        HCLog.i(TAG, " checkLoginStatus ");
        if (LoginStatusCache.isLogin()) {
            LoginStateInfo loginStateInfo = SDK.getLoginApi().getLoginStateInfo();
            // With no login state or no server type, this returns without calling the callback, so
            // the caller gets no reply in this case.
            if (loginStateInfo == null || loginStateInfo.getConfServerType() == null) {
                return;
            }
            MediaServerType mediaServerType = MediaServerType.AV_TYPE_MCU;
            if (loginStateInfo.getConfServerType() == LoginConfServerType.LOGIN_CONF_SERVER_TYPE_RTC) {
                if (!MediaServerType.AV_TYPE_MCU.equals(bookConfParam.getMediaServerType())) {
                    mediaServerType = MediaServerType.AV_TYPE_RTC;
                }
            }
            actionBookConf(bookConfParam, mediaServerType, callback);
        } else {
            // Not being logged in is reported with code -1 and a fixed message, and no SDK call is
            // made.
            callback.onFailed(-1, "未登录");
        }
    }


    private void actionBookConf(BookConfParam bookConfParam, MediaServerType mediaServerType, HwmCallback<ConfInfo> callback) {
        // The booking waits for the cached user info. If that lookup errors, it is logged,
        // and the caller's callback fails.
        MyInfoCache.getInstance(Utils.getApp())
                .getCacheDataAsyncBlock()
                .subscribe(myInfoModel -> {
                    // doBookConf takes no request or callback argument. It reads the bookConfParam
                    // field and replies through bookConfCallback, which uses the callback field.
                    doBookConf(myInfoModel, mediaServerType);
                }, error -> {
                    HCLog.e(TAG, error.toString());
                    if (callback != null) {
                        callback.onFailed(-1, error.toString());
                    }
                });
    }

    /**
     * Builds the user's own attendee entry from the cached profile: host role, auto-invited, not
     * muted and marked as self. A null or empty mobile number becomes an empty string. Under AppId
     * authentication the entry also carries the app id and the third-party user id.
     */
    private void doBookConf(MyInfoModel myInfoModel, MediaServerType mediaServerType) {
        HCLog.i(TAG, " doBookConf get myInfo success ");
        AttendeeModel attendeeModelContact = new AttendeeModel();
        attendeeModelContact.setAccountId(myInfoModel.getAccount());
        attendeeModelContact.setEmail(myInfoModel.getEmail());
        attendeeModelContact.setIsAutoInvite(true);
        attendeeModelContact.setIsMute(false);
        attendeeModelContact.setName(myInfoModel.getName());
        attendeeModelContact.setNumber(myInfoModel.getBindNum());
        attendeeModelContact.setRole(ConfRole.HOST);
        String mobile = myInfoModel.getMobile();
        mobile = TextUtils.isEmpty(mobile) ? "" : mobile;
        attendeeModelContact.setSms(mobile);
        attendeeModelContact.setType(HwmAttendeeType.ATTENDEE_TYPE_NORMAL);
        attendeeModelContact.setSelf(true);
        if (LoginStatusCache.getsLoginAccountInfo() instanceof AppIdAuthInfo) {
            AppIdAuthInfo appIdAuthInfo = (AppIdAuthInfo) LoginStatusCache.getsLoginAccountInfo();
            attendeeModelContact.setAppId(Foundation.getAppid());
            attendeeModelContact.setThirdUserId(appIdAuthInfo.getThirdUserId());
        }
        // The self entry is added to the caller's list unless an equal entry, by
        // AttendeeModel.equals, is already there. With no list, a new one-element list is set.
        // Either way the list is non-null afterwards, which the size() call in
        // buildBookCommonConfParam needs.
        if (bookConfParam.getAttendees() != null) {
            HCLog.i(TAG, " doBookConf attendees is not null ");
            if (!bookConfParam.getAttendees().contains(attendeeModelContact)) {
                bookConfParam.getAttendees().add(attendeeModelContact);
            }
        } else {
            HCLog.i(TAG, " doBookConf attendees is null ");
            List<AttendeeModel> list = new ArrayList<>();
            list.add(attendeeModelContact);
            bookConfParam.setAttendees(list);
        }
        BookConfParamEx bookConfParamEx = new BookConfParamEx(bookConfParam);
        bookConfParamEx.setMediaServerType(mediaServerType);
        com.huawei.hwmsdk.model.param.BookConfParam bookCommonConfParam = buildBookCommonConfParam(bookConfParamEx);
        // With the VMR flag set, the booking uses the VMR id and id type. An id type value that
        // VmrIdType.enumOf cannot map falls back to RANDOM_ID.
        if (bookConfParamEx.isVmrIdFlag()) {
            BookVmrConfParam bookVmrConfParam = new BookVmrConfParam();
            VmrParam vmrParam = new VmrParam();
            vmrParam.setVmrId(bookConfParamEx.getVmrId());
            VmrIdType vmrIdType = VmrIdType.enumOf(bookConfParamEx.getVmrIdType().getValue());
            if (vmrIdType == null) {
                vmrIdType = VmrIdType.RANDOM_ID;
            }
            vmrParam.setVmrIdType(vmrIdType);
            bookVmrConfParam.setVmrParam(vmrParam);
            bookVmrConfParam.setBookConfParam(bookCommonConfParam);
            SDK.getConfMgrApi().bookVmrConf(bookVmrConfParam, bookConfCallback);
        } else {
            SDK.getConfMgrApi().bookConf(bookCommonConfParam, bookConfCallback);
        }
    }

    /**
     * Created with the instance and shared by both booking calls. A successful booking returns
     * only the conference id, so queryConfInfo fetches the details that become the ConfInfo. An
     * error from either call goes through switchSdkErrorCode before reaching the callback.
     */
    private SdkCallback<String> bookConfCallback = new SdkCallback<String>() {
        @Override
        public void onSuccess(String confId) {
            SDK.getConfMgrApi().queryConfInfo(confId, new SdkCallback<ConfDetail>() {
                @Override
                public void onSuccess(ConfDetail confDetail) {
                    if (callback != null) {
                        callback.onSuccess(ConfInfo.newInstance(confDetail));
                    }
                }

                @Override
                public void onFailed(SDKERR error) {
                    if (callback != null) {
                        int errorCode = UiSdkErrorMessageTransformConstants.switchSdkErrorCode(error.getValue());
                        callback.onFailed(errorCode, error.getDescription());
                    }
                }
            });

        }

        @Override
        public void onFailed(SDKERR error) {
            if (callback != null) {
                int errorCode = UiSdkErrorMessageTransformConstants.switchSdkErrorCode(error.getValue());
                callback.onFailed(errorCode, error.getDescription());
            }
        }
    };


    /**
     * Maps the request onto the SDK's BookConfParam, which is fully qualified because it shares a
     * simple name with the imported request type. SVC is always on. The attendee count is the list
     * size, so two invitees plus the added self entry give 3. Hard terminals are allowed only for
     * MCU. Guests join without a password exactly when no conference password is needed.
     */
    private com.huawei.hwmsdk.model.param.BookConfParam buildBookCommonConfParam(BookConfParamEx bookConfParam) {
        com.huawei.hwmsdk.model.param.BookConfParam param = new com.huawei.hwmsdk.model.param.BookConfParam();
        ConfCommonParam confCommonParam = new ConfCommonParam();
        confCommonParam.setSubject(bookConfParam.getConfSubject());
        confCommonParam.setIsSvc(true);
        confCommonParam.setAttendees(AttendeeModel.transform(bookConfParam.getAttendees()));
        confCommonParam.setTimezone(Timezone.enumOf(bookConfParam.getTimeZone()));
        confCommonParam.setNumOfAttendee(bookConfParam.getAttendees().size());
        confCommonParam.setIsSupportHardTerminal(bookConfParam.getMediaServerType() == MediaServerType.AV_TYPE_MCU);
        confCommonParam.setConfAllowJoinUser(ConfAllowJoinUserType.enumOf(bookConfParam.getJoinConfRestrictionType().getCallTypeCode()));
        confCommonParam.setConfMediaType(ConfMediaType.enumOf(bookConfParam.getConfType().getId()));
        confCommonParam.setIsAutoRecord(bookConfParam.isAutoRecord());
        confCommonParam.setIsGuestJoinConfWithoutPwd(!bookConfParam.isNeedConfPwd());
        String language = LanguageUtil.getLanguage(Utils.getApp());
        // The check is case-insensitive, so a language string starting with zh or ZH gets the
        // Chinese prompt. Every other language gets US English.
        if (language.toLowerCase().startsWith("zh")) {
            confCommonParam.setPromptLanguage(ConfPromptLanguageType.CONF_PROMPT_LANGUAGE_ZH_CN);
        } else {
            confCommonParam.setPromptLanguage(ConfPromptLanguageType.CONF_PROMPT_LANGUAGE_EN_US);
        }
        // Either flag turns recording on. With only auto-record set, both isAutoRecord and the
        // record mode are set.
        confCommonParam.setRecordMode((bookConfParam.isAutoRecord() || bookConfParam.isRecordOn()) ?
                ConfRecordMode.CONF_RECORD_RECORD : ConfRecordMode.CONF_RECORD_DISABLE);
        confCommonParam.setIsSendNotify(bookConfParam.isMailOn());
        confCommonParam.setIsSendSms(bookConfParam.isSmsOn());
        param.setConfCommonParam(confCommonParam);
        param.setConfLen(bookConfParam.getDuration());
        param.setStartTime(bookConfParam.getStartTime());
        param.setIsSendCalendarNotify(bookConfParam.isEmailCalenderOn());
        return param;
    }

}
