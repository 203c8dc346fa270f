/*
 * Serves as a static registry of replaceable strategy and handler objects for the meeting UI, plus
 * the built-in behaviour used when a host supplies none. Most getters are synchronized and install
 * a default the first time they find null, so a later setter replaces that default; a few getters
 * have no default and return null until set. Share text is built from a ConfInfo by choosing a
 * string template by share type, media type, password presence and site, then filling in a local
 * time range, the sharer's name and a dial-in number. Dialog helpers wrap BaseDialogBuilder and
 * CheckboxDialogBuilder and substitute dismiss-only listeners for null ones.
 */
package com.huawei.hwmconf.presentation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.huawei.cloudlink.permission.R;
import com.huawei.cloudlink.tup.model.Sno;
import com.huawei.conflogic.HwmAttendeeInfo;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.contact.api.impl.HeadPortraitInfoImpl;
import com.huawei.hwmbiz.contact.cache.MyInfoCache;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmbiz.contact.cache.model.MyInfoModel;
import com.huawei.hwmbiz.contact.dependency.IQueryContactInfoStrategy;
import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams.OnDialogButtonClick;
import com.huawei.hwmcommonui.ui.popup.dialog.checkbox.CheckboxDialogBuilder;
import com.huawei.hwmcommonui.utils.NotifyUtil;
import com.huawei.hwmconf.presentation.dependency.IAddAttendeesHandle;
import com.huawei.hwmconf.presentation.dependency.IAnonymousJoinConfDifferenceHandle;
import com.huawei.hwmconf.presentation.dependency.IBaseDailogHandle;
import com.huawei.hwmconf.presentation.dependency.IConfRouteDifferenceHandle;
import com.huawei.hwmconf.presentation.dependency.IDeviceStrategyWhenConfAccept;
import com.huawei.hwmconf.presentation.dependency.IHideExternalLabelHandle;
import com.huawei.hwmconf.presentation.dependency.IInMeetingDifferenceHandle;
import com.huawei.hwmconf.presentation.dependency.IInMeetingTitleBarMenu;
import com.huawei.hwmconf.presentation.dependency.IIncomingHandle;
import com.huawei.hwmconf.presentation.dependency.INotificationChanelStrategy;
import com.huawei.hwmconf.presentation.dependency.INotificationStrategy;
import com.huawei.hwmconf.presentation.dependency.IPlatformHandle;
import com.huawei.hwmconf.presentation.dependency.IQuickFeedbackDialogStrategy;
import com.huawei.hwmconf.presentation.dependency.IRecallDifferenceHandle;
import com.huawei.hwmconf.presentation.dependency.IThemeHandle;
import com.huawei.hwmconf.presentation.dependency.IUiStrategyWhenConfIncoming;
import com.huawei.hwmconf.presentation.dependency.IUserProfileHandle;
import com.huawei.hwmconf.presentation.dependency.IWatermarkHandle;
import com.huawei.hwmconf.presentation.dependency.inmeeting.IConfTitleBarPopwindowHandle;
import com.huawei.hwmconf.presentation.dependency.menu.DefaultConfMenuHandle;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuHandle;
import com.huawei.hwmconf.presentation.dependency.menu.v2.IParticipantMenuStrategy;
import com.huawei.hwmconf.presentation.dependency.menu.v2.IToolbarMenuStrategy;
import com.huawei.hwmconf.presentation.dependency.menu.v2.OnMenuItemClickListener;
import com.huawei.hwmconf.presentation.dependency.menu.v2.buildin.participant.ParticipantMenuHandle;
import com.huawei.hwmconf.presentation.dependency.menu.v2.buildin.toolbar.ToolBarMenuProxy;
import com.huawei.hwmconf.presentation.dependency.share.IShareHandle;
import com.huawei.hwmconf.presentation.dependency.share.model.CopyShareModel;
import com.huawei.hwmconf.presentation.dependency.share.model.EmailShareModel;
import com.huawei.hwmconf.presentation.dependency.share.model.ShareTypeEnum;
import com.huawei.hwmconf.presentation.dependency.share.model.SmsShareModel;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.eventbus.HiCarLeaveOrEndConfState;
import com.huawei.hwmconf.presentation.hicar.HiCarInMeetingActivity;
import com.huawei.hwmconf.presentation.model.HWMIncomingAnswerType;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.TimeZoneUtil;
import com.huawei.hwmconf.presentation.view.AddAttendeeData;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.floatwindow.ShowHideFloatWindowHandle;
import com.huawei.hwmconf.sdk.model.call.entity.CallInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.MediaServerType;
import com.huawei.hwmconf.sdk.util.BaseDateUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.enums.SDKERR;
import com.mapp.hcmobileframework.eventbus.SnoResponseEvent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfUI {

    private static final String TAG = ConfUI.class.getSimpleName();

    // 未配置外呼号码时分享内容中使用的默认号码
    private static final String DIAL_CONF = "000-00000000";

    /**
     * Has no lazy default: getInMeetingTitleBarMenu returns null until a setter runs, and neither
     * accessor takes the class lock.
     */
    private static IInMeetingTitleBarMenu inMeetingTitleBarMenu;

    /**
     * Filled on demand by getAddAttendees with a default that routes to the add-contact screen;
     * setAddAttendees replaces it under the class lock.
     */
    private static IAddAttendeesHandle addAttendees;

    private static IConfRouteDifferenceHandle iConfRouteDifferenceHandle;

    private static IPlatformHandle iPlatformHandle;

    private static IAnonymousJoinConfDifferenceHandle anonymousJoinConfDifferenceHandle;

    private static IInMeetingDifferenceHandle inMeetingDifferenceHandle;

    private static IIncomingHandle inComingHandle;

    private static IHideExternalLabelHandle hideExternalLabelHandle;

    private static IThemeHandle iThemeHandle;

    /**
     * Like the title bar menu, the watermark, title popup window, menu click listener and the two
     * incoming-conference strategies have no default and may be read as null.
     */
    private static IWatermarkHandle watermarkHandle;

    private static IBaseDailogHandle iBaseDailogHandle;

    private static INotificationStrategy notificationStrategy;

    private static INotificationChanelStrategy notificationChanelStrategy;

    private static IQuickFeedbackDialogStrategy quickFeedbackDialogStrategy;

    private static IConfTitleBarPopwindowHandle confTitlePopwindowHandle;

    private static IConfMenuHandle confMenuHandle;

    private static IRecallDifferenceHandle recallDifferenceHandle;

    private static IQueryContactInfoStrategy queryContactInfoStrategy;

    private static IUserProfileHandle userProfileHandle;

    private static IShareHandle iShareHandle;

    private static OnMenuItemClickListener onMenuItemClickListener;

    private static IParticipantMenuStrategy participantMenuStrategy;

    /**
     * Created once when the class loads and never reassigned; the toolbar setters only swap the
     * four strategies held inside this one proxy.
     */
    private static ToolBarMenuProxy toolBarMenuProxy = new ToolBarMenuProxy();

    private static IDeviceStrategyWhenConfAccept deviceStrategyWhenConfAccept;

    private static IUiStrategyWhenConfIncoming uiStrategyWhenConfIncoming;

    /**
     * Plain flag with no synchronization; false until setHideAttendeeHasLeftConf is called.
     */
    private static boolean hideAttendeeHasLeftConf;

    /**
     * Written only inside getInstance while the class lock is held; ConfUI has no instance fields,
     * so the shared instance carries no state of its own.
     */
    private static volatile ConfUI mInstance = null;

    private static boolean supportQrShare;

    public static IInMeetingTitleBarMenu getInMeetingTitleBarMenu() {
        return inMeetingTitleBarMenu;
    }

    public static void setInMeetingTitleBarMenu(IInMeetingTitleBarMenu inMeetingTitleBarMenu) {
        ConfUI.inMeetingTitleBarMenu = inMeetingTitleBarMenu;
    }

    public synchronized static void setAddAttendees(IAddAttendeesHandle addAttendees) {
        ConfUI.addAttendees = addAttendees;
    }

    /**
     * Every call takes the class lock, so both null checks run under it; the first caller creates
     * the instance and every later caller gets that same object.
     */
    public static ConfUI getInstance() {
        synchronized (ConfUI.class) {
            if (mInstance == null) {
                synchronized (ConfUI.class) {
                    if (mInstance == null) {
                        mInstance = new ConfUI();
                    }
                }
            }
        }
        return mInstance;
    }

    public synchronized static void setShareHandle(IShareHandle iShareHandle) {
        ConfUI.iShareHandle = iShareHandle;
    }

    /**
     * The default handle ignores the activity argument, builds the text once per call through
     * buildContent, and wraps that same text in SMS, email and copy models, of which only the
     * email model also gets a title.
     */
    public synchronized static IShareHandle getShareHandle() {
        if (iShareHandle == null) {
            iShareHandle = (activity, conInfo, type) -> {
                String content = buildContent(conInfo, type);
                // sms message config
                SmsShareModel smsShareModel = new SmsShareModel();
                smsShareModel.setContent(content);

                // email message config
                EmailShareModel emailShareModel = new EmailShareModel();
                emailShareModel.setContent(content);
                emailShareModel.setTitle(Utils.getResContext().getString(R.string.hwmconf_email_share_title));

                // copy message config
                CopyShareModel copyDataModel = new CopyShareModel();
                copyDataModel.setContent(content);

                // Resulting order on the China site is SMS, email, copy; on any other site the SMS
                // model is dropped, leaving email then copy.
                List contentList = new ArrayList<>();
                if (HWMBizSdk.getPublicConfigApi().isChinaSite()) {
                    contentList.add(smsShareModel);
                }
                contentList.add(emailShareModel);
                contentList.add(copyDataModel);
                return contentList;
            };
        }
        return iShareHandle;
    }

    /**
     * Converts the stored start and end times from GMT into the device's default zone as
     * yyyy-MM-dd HH:mm strings, then joins them into one time line. For a 10:00 to 11:00 meeting
     * on one day the line is the start date, 10:00 - 11:00, then the zone and its description; for
     * 23:30 to 01:00 the end date is inserted before 01:00 because getPlusDays returns more than
     * zero.
     */
    public static String buildContent(ConfInfo curConfInfo, ShareTypeEnum type) {
        // 会议开始时间
        String dateStart = BaseDateUtil.transTimeZone(
                curConfInfo.getConfStartTime(), TimeZone.getTimeZone("GMT+00:00"), TimeZone.getDefault(),
                "yyyy-MM-dd HH:mm");
        // 会议结束时间
        String dateEnd = BaseDateUtil.transTimeZone(
                curConfInfo.getConfEndTime(), TimeZone.getTimeZone("GMT+00:00"), TimeZone.getDefault(),
                "yyyy-MM-dd HH:mm");
        //获取移动端当前选择的时区信息
        int timeOption = TimeZoneUtil.getInstance().getDefaultTimeZonePos();
        // 开始时间、结束时间
        String timeString =
                // 开始日期
                BaseDateUtil.formatTime(dateStart, "yyyy-MM-dd", "yyyy-MM-dd") + " "
                        // 开始时间
                        + BaseDateUtil.formatTime(dateStart, "yyyy-MM-dd HH:mm", "HH:mm") + " - "
                        // 结束日期，仅在跨天时显示
                        + (BaseDateUtil.getPlusDays(dateStart, dateEnd) > 0
                        ? BaseDateUtil.formatTime(dateEnd, "yyyy-MM-dd", "yyyy-MM-dd") + " " : "")
                        // 结束时间
                        + BaseDateUtil.formatTime(dateEnd, "yyyy-MM-dd HH:mm", "HH:mm") + "  "
                        // 当前时区
                        + TimeZoneUtil.getInstance().getTimeZoneByPos(timeOption)
                        // 当前时区描述
                        + TimeZoneUtil.getInstance().getTimeZoneDesByPos(timeOption);
        // Stays null for an anonymous join or when no profile is cached; only the prepare-type
        // templates put it into the text.
        String name = null;
        // anonymous join not send
        if (!ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF)) {
            HCLog.i(TAG, "[getShareContentByShareType] get my info start.");
            // Reads the MyInfoModel from MyInfoCache; a null result is only logged and the share
            // text is still built.
            MyInfoModel myInfoModel = MyInfoCache.getInstance(Utils.getApp()).getMyInfoCacheSyn();
            if (myInfoModel != null) {
                name = myInfoModel.getName();
            } else {
                HCLog.i(TAG, "failed to get MyInfoModel in MyInfoCache");
            }
        }
        return getShareContentByShareType(curConfInfo, type, timeString, name);
    }

    /**
     * Chooses a link without building any text: null conference info gives an empty string, the
     * two webinar audience share types give the audience join URI, and every other type gives the
     * guest URI.
     */
    public static String getWeChatShareUrlByShareType(ConfInfo curConfInfo, ShareTypeEnum shareType) {
        String url = "";
        if (curConfInfo == null) {
            HCLog.e(TAG, " getWeChatShareUrlByShareType curConfInfo is null ");
            return url;
        }
        // guest url
        url = curConfInfo.getConfGuestUri();
        // webinar audience url
        String webinarAudienceUrl = curConfInfo.getAudienceJoinUri();
        if (shareType == ShareTypeEnum.SHARE_IN_PREPARE_WEBINAR_AUDIENCE
                || shareType == ShareTypeEnum.SHARE_IN_WEBINAR_AUDIENCE) {
            url = webinarAudienceUrl;
        }
        return url;
    }

    /**
     * Picks the template by share type and fills it; a type the switch does not handle leaves the
     * result as the empty string.
     */
    private static String getShareContentByShareType(ConfInfo curConfInfo, ShareTypeEnum type, String timeString,
            String name) {
        String content = "";
        // Prefers the VMR conference id when one is set, otherwise the plain conference id; that
        // one id feeds every template.
        String confId = TextUtils.isEmpty(curConfInfo.getVmrConferenceId())
                ? curConfInfo.getConfId() : curConfInfo.getVmrConferenceId();
        // Falls back to DIAL_CONF only when the configured outgoing show number is null or empty.
        String outGoingNumber = TextUtils.isEmpty(ConfUIConfig.getInstance().getOutGoingShowNumber())
                ? DIAL_CONF : ConfUIConfig.getInstance().getOutGoingShowNumber();
        switch (type) {
            case SHARE_PREPARE_CONF:
                content = getShareContentPrepareConf(
                        curConfInfo, confId, outGoingNumber, timeString, name);
                break;
            case SHARE_IN_CONF:
                content = getShareContentInConf(curConfInfo, confId, outGoingNumber);
                break;
            // Webinar guest text pairs the guest URI with the conference password, while the
            // audience cases below pair the audience join URI with the audience password.
            case SHARE_IN_WEBINAR_GUEST:
                content = String.format(
                        Utils.getResContext().getString(
                                com.huawei.hwmmobileconfui.R.string.hwmconf_share_info_in_conf_webinar_guest),
                        curConfInfo.getConfSubject(), curConfInfo.getConfGuestUri(),
                        StringUtil.formatConfId(confId), StringUtil.formatConfId(curConfInfo.getConfPwd()));
                break;
            case SHARE_IN_WEBINAR_AUDIENCE:
                content = String.format(
                        Utils.getResContext().getString(
                                com.huawei.hwmmobileconfui.R.string.hwmconf_share_info_in_conf_webinar_audience),
                        curConfInfo.getConfSubject(), curConfInfo.getAudienceJoinUri(),
                        StringUtil.formatConfId(confId), StringUtil.formatConfId(curConfInfo.getAudienceJoinPwd()));
                break;
            // The prepare variants put the sharer's name and the time line before the link,
            // matching the argument order of those templates.
            case SHARE_IN_PREPARE_WEBINAR_GUEST:
                content = String.format(
                        Utils.getResContext().getString(
                                com.huawei.hwmmobileconfui.R.string.hwmconf_share_info_prepare_conf_webinar_guest),
                        name, curConfInfo.getConfSubject(), timeString, curConfInfo.getConfGuestUri(),
                        StringUtil.formatConfId(confId), StringUtil.formatConfId(curConfInfo.getConfPwd()));
                break;
            case SHARE_IN_PREPARE_WEBINAR_AUDIENCE:
                content = String.format(
                        Utils.getResContext().getString(
                                com.huawei.hwmmobileconfui.R.string.hwmconf_share_info_prepare_conf_webinar_audience),
                        name, curConfInfo.getConfSubject(), timeString, curConfInfo.getAudienceJoinUri(),
                        StringUtil.formatConfId(confId), StringUtil.formatConfId(curConfInfo.getAudienceJoinPwd()));
                break;
            default:
        }
        return content;
    }

    /**
     * Picks one of six templates from three tests: RTC media type, empty password, and China site.
     * RTC text never uses the site or the dial-in number. For a non-RTC conference with a password
     * on the China site nine arguments are passed: name, subject, time line, guest URI, formatted
     * id, formatted password, outgoing number, then the raw id and raw password.
     */
    private static String getShareContentPrepareConf(ConfInfo curConfInfo, String confId, String outGoingNumber,
            String timeString, String name) {
        String content = "";
        if (curConfInfo.getMediaServerType() == MediaServerType.AV_TYPE_RTC) {
            if (TextUtils.isEmpty(curConfInfo.getConfPwd())) {
                content = String.format(
                        Utils.getResContext().getString(
                                com.huawei.hwmmobileconfui.R.string.hwmconf_share_info_prepare_conf_rtc_no_pwd_content),
                        name, curConfInfo.getConfSubject(), timeString, curConfInfo.getConfGuestUri(),
                        StringUtil.formatConfId(confId));
            } else {
                content = String.format(
                        Utils.getResContext()
                                .getString(com.huawei.hwmmobileconfui.R.string
                                        .hwmconf_share_info_prepare_conf_rtc_with_pwd_content),
                        name, curConfInfo.getConfSubject(), timeString, curConfInfo.getConfGuestUri(),
                        StringUtil.formatConfId(confId), StringUtil.formatConfId(curConfInfo.getConfPwd()));
            }
        } else {
            if (TextUtils.isEmpty(curConfInfo.getConfPwd())) {
                // Without a password, the China-site text appends the outgoing number and the
                // unformatted id; the international text ends after the formatted id.
                content = HWMBizSdk.getPublicConfigApi().isChinaSite() ? String.format(
                        Utils.getResContext().getString(
                                com.huawei.hwmmobileconfui.R.string.hwmconf_share_info_prepare_conf_no_pwd_content),
                        name, curConfInfo.getConfSubject(), timeString, curConfInfo.getConfGuestUri(),
                        StringUtil.formatConfId(confId), outGoingNumber, confId)
                        : String.format(
                                Utils.getResContext()
                                        .getString(com.huawei.hwmmobileconfui.R.string
                                                .hwmconf_share_info_prepare_conf_no_pwd_content_international),
                                name, curConfInfo.getConfSubject(), timeString, curConfInfo.getConfGuestUri(),
                                StringUtil.formatConfId(confId));
            } else {
                content = HWMBizSdk.getPublicConfigApi().isChinaSite() ? String.format(
                        Utils.getResContext().getString(
                                com.huawei.hwmmobileconfui.R.string.hwmconf_share_info_prepare_conf_with_pwd_content),
                        name, curConfInfo.getConfSubject(), timeString, curConfInfo.getConfGuestUri(),
                        StringUtil.formatConfId(confId), StringUtil.formatConfId(curConfInfo.getConfPwd()),
                        outGoingNumber, confId, curConfInfo.getConfPwd())
                        : String.format(
                                Utils.getResContext()
                                        .getString(com.huawei.hwmmobileconfui.R.string
                                                .hwmconf_share_info_prepare_conf_with_pwd_content_international),
                                name, curConfInfo.getConfSubject(), timeString, curConfInfo.getConfGuestUri(),
                                StringUtil.formatConfId(confId), StringUtil.formatConfId(curConfInfo.getConfPwd()));
            }
        }
        return content;
    }

    /**
     * Makes the same six-way template choice as the prepare text, but without the sharer's name or
     * time line, so each template starts with the subject.
     */
    private static String getShareContentInConf(ConfInfo curConfInfo, String confId, String outGoingNumber) {
        String content = "";
        if (curConfInfo.getMediaServerType() == MediaServerType.AV_TYPE_RTC) {
            if (TextUtils.isEmpty(curConfInfo.getConfPwd())) {
                content = String.format(
                        Utils.getResContext()
                                .getString(com.huawei.hwmmobileconfui.R.string
                                        .hwmconf_share_info_in_conf_rtc_no_pwd_content),
                        curConfInfo.getConfSubject(), curConfInfo.getConfGuestUri(),
                        StringUtil.formatConfId(confId));
            } else {
                content = String.format(
                        Utils.getResContext()
                                .getString(com.huawei.hwmmobileconfui.R.string
                                        .hwmconf_share_info_in_conf_rtc_with_pwd_content),
                        curConfInfo.getConfSubject(), curConfInfo.getConfGuestUri(),
                        StringUtil.formatConfId(confId), StringUtil.formatConfId(curConfInfo.getConfPwd()));
            }
        } else {
            if (TextUtils.isEmpty(curConfInfo.getConfPwd())) {
                content = HWMBizSdk.getPublicConfigApi().isChinaSite() ? String.format(
                        Utils.getResContext().getString(
                                com.huawei.hwmmobileconfui.R.string.hwmconf_share_info_in_conf_no_pwd_content),
                        curConfInfo.getConfSubject(), curConfInfo.getConfGuestUri(),
                        StringUtil.formatConfId(confId), outGoingNumber, confId)
                        : String.format(
                                Utils.getResContext()
                                        .getString(com.huawei.hwmmobileconfui.R.string
                                                .hwmconf_share_info_in_conf_no_pwd_content_international),
                                curConfInfo.getConfSubject(), curConfInfo.getConfGuestUri(),
                                StringUtil.formatConfId(confId));
            } else {
                content = HWMBizSdk.getPublicConfigApi().isChinaSite() ? String.format(
                        Utils.getResContext().getString(
                                com.huawei.hwmmobileconfui.R.string.hwmconf_share_info_in_conf_with_pwd_content),
                        curConfInfo.getConfSubject(), curConfInfo.getConfGuestUri(),
                        StringUtil.formatConfId(confId), StringUtil.formatConfId(curConfInfo.getConfPwd()),
                        outGoingNumber, confId, curConfInfo.getConfPwd())
                        : String.format(
                                Utils.getResContext()
                                        .getString(com.huawei.hwmmobileconfui.R.string
                                                .hwmconf_share_info_in_conf_with_pwd_content_international),
                                curConfInfo.getConfSubject(), curConfInfo.getConfGuestUri(),
                                StringUtil.formatConfId(confId), StringUtil.formatConfId(curConfInfo.getConfPwd()));
            }
        }
        return content;
    }

    /**
     * Builds a fresh ShowHideFloatWindowHandle on each call and keeps no reference to it, so init
     * and release act on separate objects.
     */
    public static void initShowHideFloatWindowHandle() {
        new ShowHideFloatWindowHandle().init();
    }

    public static void releaseShowHideFloatWindowHandle() {
        new ShowHideFloatWindowHandle().release();
    }

    /**
     * The default handle links request and reply through a sequence number. It registers an event
     * subscriber for that number, parks the attendee list in AddAttendeeData, and then opens the
     * add-contact route with the number as requestId.
     */
    public synchronized static IAddAttendeesHandle getAddAttendees() {
        if (addAttendees == null) {
            addAttendees = new IAddAttendeesHandle() {
                @Override
                public void doAddAttendees(Activity activity, List<AttendeeModel> attendees, String confId,
                        boolean isScheduled, HwmCallback<List<AttendeeModel>> jsHwmCallback) {
                    int sno = Sno.buildSno();

                    // The anonymous subscriber passes itself as this, so the handler can
                    // unregister exactly this object once the matching number arrives.
                    Object subscriber = new Object() {
                        @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
                        public void subscriberSnoEvent(SnoResponseEvent event) {
                            handleAddAttendeeSnoEvent(sno, event, this, jsHwmCallback);
                        }
                    };
                    // Registration happens before the route opens. Because the subscription is
                    // sticky, a SnoResponseEvent already posted as sticky is delivered at once and
                    // goes through the same number check.
                    EventBus.getDefault().register(subscriber);

                    // Stored before navigation because the success path reads the list back from
                    // AddAttendeeData, not from the event.
                    AddAttendeeData.setAttendeeModels(attendees);
                    // An empty or null confId adds isConfAddContact=true to the route; otherwise
                    // only requestId and isScheled are sent.
                    if (TextUtils.isEmpty(confId)) {
                        Router.openUrl(
                                "cloudlink://hwmeeting/AddContactActivity?requestId="
                                        + sno + "&isScheled=" + isScheduled
                                        + "&isConfAddContact=true");
                    } else {
                        Router.openUrl(
                                "cloudlink://hwmeeting/AddContactActivity?requestId="
                                        + sno + "&isScheled=" + isScheduled);
                    }
                }

                // Left empty in the default handle; the outcome reaches the caller only through
                // the sequence-number event path above.
                @Override
                public void dealContactSelect(Intent data) {

                }

                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {

                }
            };
        }

        return addAttendees;
    }

    /**
     * A matching number unregisters the subscriber and reports the list held in AddAttendeeData.
     * Any other number calls onFailed with code 0 and an empty message and leaves the subscriber
     * registered, so a later matching event can still reach onSuccess.
     */
    private static void handleAddAttendeeSnoEvent(int sno, SnoResponseEvent event, Object subscriber,
            HwmCallback<List<AttendeeModel>> jsHwmCallback) {
        if (sno == event.getSno()) {
            EventBus.getDefault().unregister(subscriber);
            jsHwmCallback.onSuccess(AddAttendeeData.getAttendeeModels());
        } else {
            jsHwmCallback.onFailed(0, "");
        }
    }

    public synchronized static void setConfRouteDifferenceHandle(IConfRouteDifferenceHandle iConfRouteDifferenceHandle) {
        ConfUI.iConfRouteDifferenceHandle = iConfRouteDifferenceHandle;
    }

    public static void setWatermarkHandle(IWatermarkHandle watermarkHandle) {
        ConfUI.watermarkHandle = watermarkHandle;
    }

    public synchronized static void setAnonymousJoinConfDifferenceHandle(
            IAnonymousJoinConfDifferenceHandle anonymousJoinConfDifferenceHandle) {
        ConfUI.anonymousJoinConfDifferenceHandle = anonymousJoinConfDifferenceHandle;
    }

    /**
     * The default anonymous-join handle never asks for phone verification.
     */
    public synchronized static IAnonymousJoinConfDifferenceHandle getAnonymousJoinConfDifferenceHandle() {
        if (anonymousJoinConfDifferenceHandle == null) {
            anonymousJoinConfDifferenceHandle = new IAnonymousJoinConfDifferenceHandle() {
                @Override
                public boolean isNeedPhoneVerfication() {
                    return false;
                }
            };
        }
        return anonymousJoinConfDifferenceHandle;
    }

    public static IWatermarkHandle getWatermarkHandle() {
        return watermarkHandle;
    }

    /**
     * In the default route handle, back-to-video and screen-share return do nothing, conference
     * end goes to handleGoRouteAfterConfEndedOrLeaveConf, and call end only finishes the view when
     * one is given.
     */
    public synchronized static IConfRouteDifferenceHandle getConfDifferenceHandle() {
        if (iConfRouteDifferenceHandle == null) {
            iConfRouteDifferenceHandle = new IConfRouteDifferenceHandle() {
                @Override
                public void doBackToVideo() {

                }

                @Override
                public void startScreenShareReturnMainView(InMeetingView mainView) {

                }

                @Override
                public void goRouteAfterConfEndedOrLeaveConf(InMeetingView mainView, int errorCode, String message) {
                    HCLog.i(TAG, " goRouteOtherActivity: " + ConfRouter.getJoinConfType() + " result: " + errorCode);
                    handleGoRouteAfterConfEndedOrLeaveConf(mainView, errorCode, message);
                }

                @Override
                public void goRouteAfterCallEnded(InMeetingView mainView, int sipCallErrcode) {
                    if (mainView != null) {
                        mainView.justFinish();
                    }
                }
            };
        }
        return iConfRouteDifferenceHandle;
    }

    /**
     * Does nothing for a null view. Otherwise it finishes the view and clears the join type, then
     * settles the toast. Code 0 keeps the given message, or the exit string when that is empty.
     * The three lock and invite-only codes return without a toast. Any other non-zero code swaps
     * the message for ErrorMessageFactory text, falling back to the exit string.
     */
    private static void handleGoRouteAfterConfEndedOrLeaveConf(InMeetingView mainView, int errorCode, String message) {
        if (mainView != null) {
            // HiCar 会中界面需要通知离会或结束会议状态
            if (mainView instanceof HiCarInMeetingActivity) {
                HCLog.i(TAG, "post HiCarLeaveOrEndConfState");
                EventBus.getDefault().post(new HiCarLeaveOrEndConfState());
            }
            mainView.justFinish();
            // Cleared so later calls such as buildContent no longer see the previous join type,
            // anonymous join included.
            ConfRouter.setJoinConfType("");
            if (TextUtils.isEmpty(message)) {
                message = Utils.getResContext().getString(R.string.hwmconf_exit);
            }

            if (errorCode != 0) {
                if (errorCode == SDKERR.CMS_PARTICIPANT_CONF_IS_LOCKED.getValue()
                        || errorCode == SDKERR.CMS_CONF_LINK_LOGIN_LOCKED.getValue()
                        || errorCode == SDKERR.CMS_CONF_ONLY_ALLOW_USER_INVITED.getValue()) {
                    return;
                }
                // For non-zero codes the caller's message is replaced entirely, even when it was
                // not empty.
                message = ErrorMessageFactory.createErrorMsg(Utils.getApp(), SDKERR.enumOf(errorCode));
                if (TextUtils.isEmpty(message)) {
                    message = Utils.getResContext().getString(R.string.hwmconf_exit);
                }
            }

            // 这些情况下不再提示退出信息
            if (errorCode == 487 || errorCode == SDKERR.SDK_CONFCTRL_CONF_END_REJECT_CONF.getValue() ||
                    ConfUIConfig.getInstance().isRemoveAttendeesShow()) {
                return;
            }

            // Reached only when the code is 0 or a non-silent error and the remove-attendees
            // setting is off; the toast is shown centered with a duration argument of 2000.
            mainView.showToast(message, 2000, Gravity.CENTER);
        }
    }

    /**
     * In the default in-meeting handle most hooks do nothing, first use defaults to true, and user
     * lookup by number goes to the corporate contact API.
     */
    public synchronized static IInMeetingDifferenceHandle getInMeetingDifferenceHandle() {
        if (inMeetingDifferenceHandle == null) {
            inMeetingDifferenceHandle = new IInMeetingDifferenceHandle() {
                @Override
                public void prepareForCall(Activity baseActivity) {

                }

                @Override
                public void prepareForConf(Bundle savedInstanceState, Intent intent) {

                }

                @Override
                public void beforeIncomingCall(String fromAcountId, Boolean incomingStatus) {

                }

                @Override
                public void beforeTransToConf(List<HwmAttendeeInfo> attendeeInfos,
                        HwmCallback<String> transToConfLoginCallback) {
                    // Succeeds at once with an empty string on the calling thread, so the transfer
                    // proceeds without any extra step; the callback must not be null.
                    transToConfLoginCallback.onSuccess("");
                }

                @Override
                public void setCurrentCallState(Boolean isCalling) {

                }

                @Override
                public void afterCallEnded(CallInfo currentCallInfo) {

                }

                @Override
                public void dealAnonymouseErrorInfo(boolean isRoutePreJoinView) {

                }

                @Override
                public void doLeaveFromAnonymouse() {

                }

                @Override
                public Observable<CorporateContactInfoModel> queryUserDetailByNumber(String number) {
                    return HWMBizSdk.getCorporateContactInfoApi().queryUserDetailByNumber(number);
                }

                @Override
                public boolean defaultFirstUse() {
                    return true;
                }

            };
        }
        return inMeetingDifferenceHandle;
    }

    public synchronized static void setInMeetingDifferenceHandle(
            IInMeetingDifferenceHandle inMeetingDifferenceHandle) {
        ConfUI.inMeetingDifferenceHandle = inMeetingDifferenceHandle;
    }

    /**
     * Both conference and call incoming events default to the normal answer type.
     */
    public synchronized static IIncomingHandle getInComingHandle() {
        if (inComingHandle == null) {
            inComingHandle = new IIncomingHandle() {

                @Override
                public HWMIncomingAnswerType answerTypeOnConfIncoming() {
                    return HWMIncomingAnswerType.HWM_IMCOMING_NORMAL;
                }

                @Override
                public HWMIncomingAnswerType answerTypeOnCallIncoming() {
                    return HWMIncomingAnswerType.HWM_IMCOMING_NORMAL;
                }
            };
        }
        return inComingHandle;
    }

    public synchronized static void setInComingHandle(IIncomingHandle inComingHandle) {
        ConfUI.inComingHandle = inComingHandle;
    }

    public synchronized static IHideExternalLabelHandle getHideExternalLabelHandle() {
        if (hideExternalLabelHandle == null) {
            hideExternalLabelHandle = new IHideExternalLabelHandle() {
                @Override
                public boolean onHideExternalLabelEvent() {
                    return false;
                }
            };
        }
        return hideExternalLabelHandle;
    }

    public synchronized static void setHideExternalLabelHandle(
            IHideExternalLabelHandle hideExternalLabelHandle) {
        ConfUI.hideExternalLabelHandle = hideExternalLabelHandle;
    }

    /**
     * The default returns -1 as the small icon resource.
     */
    public synchronized static INotificationStrategy getNotificationStrategy() {
        if (notificationStrategy == null) {
            notificationStrategy = new INotificationStrategy() {
                @Override
                public int resSmallIcon() {
                    return -1;
                }
            };
        }
        return notificationStrategy;
    }

    public synchronized static void setNotificationStrategy(
            INotificationStrategy notificationStrategy) {
        ConfUI.notificationStrategy = notificationStrategy;
    }

    /**
     * Defaults to false, so the quick feedback dialog stays off unless a strategy is set.
     */
    public synchronized static IQuickFeedbackDialogStrategy getQuickFeedbackDialogStrategy() {
        if (quickFeedbackDialogStrategy == null) {
            quickFeedbackDialogStrategy = new IQuickFeedbackDialogStrategy() {
                @Override
                public boolean isShowQuickFeedbackDialog() {
                    return false;
                }
            };
        }
        return quickFeedbackDialogStrategy;
    }

    public synchronized static void setQuickFeedbackDialogStrategy(
            IQuickFeedbackDialogStrategy quickFeedbackDialogStrategy) {
        ConfUI.quickFeedbackDialogStrategy = quickFeedbackDialogStrategy;
    }

    /**
     * Defaults to DefaultConfMenuHandle; setConfMenuHandle replaces it.
     */
    public synchronized static IConfMenuHandle getConfMenuHandle() {
        if (confMenuHandle == null) {
            confMenuHandle = new DefaultConfMenuHandle();
        }
        return confMenuHandle;
    }

    public synchronized static void setConfMenuHandle(IConfMenuHandle confMenuHandle) {
        ConfUI.confMenuHandle = confMenuHandle;
    }

    /**
     * The default recall handle finishes the foreground activity only when it implements
     * InMeetingView; any other activity stays open.
     */
    public synchronized static IRecallDifferenceHandle getRecallDifferenceHandle() {
        if (recallDifferenceHandle == null) {
            recallDifferenceHandle = () -> {
                Activity activity = HCActivityManager.getInstance().getCurrentActivity();
                if (activity instanceof InMeetingView) {
                    activity.finish();
                }
            };
        }
        return recallDifferenceHandle;
    }

    public synchronized static void setRecallDifferenceHandle(IRecallDifferenceHandle recallDifferenceHandle) {
        ConfUI.recallDifferenceHandle = recallDifferenceHandle;
    }

    public synchronized static void setPlatformHandle(IPlatformHandle iPlatformHandle) {
        ConfUI.iPlatformHandle = iPlatformHandle;
    }

    /**
     * The default platform handle always returns 2.
     */
    public synchronized static IPlatformHandle getiPlatformHandle() {
        if (iPlatformHandle == null) {
            iPlatformHandle = () -> 2;
        }
        return iPlatformHandle;
    }

    public static IConfTitleBarPopwindowHandle getConfTitlePopwindowHandle() {
        return confTitlePopwindowHandle;
    }

    public static void setConfTitlePopwindowHandle(IConfTitleBarPopwindowHandle confTitlePopwindowHandle) {
        ConfUI.confTitlePopwindowHandle = confTitlePopwindowHandle;
    }

    /**
     * Default avatar lookup. An empty account id or an empty avatar path yields the bundled
     * default head portrait, while a path that cannot be decoded yields null, not the default.
     */
    public synchronized static IQueryContactInfoStrategy getQueryContactInfoStrategy() {
        if (queryContactInfoStrategy == null) {
            queryContactInfoStrategy = (accountId, type, name) -> {
                if (TextUtils.isEmpty(accountId)) {
                    HCLog.i(TAG, "get avatar account is empty.");
                    return BitmapFactory.decodeResource(Utils.getApp().getResources(),
                            com.huawei.hwmmobileconfui.R.drawable.hwmconf_default_headportrait);
                }

                String pathFileUrl = null;
                // blockingFirst blocks the calling thread until the avatar path stream emits. An
                // empty stream throws NoSuchElementException, which is logged and leaves the path
                // null; other stream errors are not caught here.
                try {
                    pathFileUrl = HeadPortraitInfoImpl.getInstance(Utils.getApp()).getAvatarPath(accountId)
                            .blockingFirst();
                } catch (NoSuchElementException e) {
                    HCLog.e(TAG, e.toString());
                }
                if (StringUtil.isEmpty(pathFileUrl)) {
                    HCLog.i(TAG, "get avatar path is null.");
                    return BitmapFactory.decodeResource(Utils.getApp().getResources(),
                            com.huawei.hwmmobileconfui.R.drawable.hwmconf_default_headportrait);
                }

                Bitmap bitmap = BitmapFactory.decodeFile(pathFileUrl);
                if (bitmap == null) {
                    HCLog.i(TAG, "get avatar bitmap is null.");
                }
                return bitmap;
            };
        }
        return queryContactInfoStrategy;
    }

    public synchronized static void setQueryContactInfoStrategy(IQueryContactInfoStrategy queryContactInfoStrategy) {
        ConfUI.queryContactInfoStrategy = queryContactInfoStrategy;
    }

    /**
     * Default profile route: the contact's account id, number and name are added as query
     * parameters, which Uri.Builder encodes, and the result is opened through Router.
     */
    public synchronized static IUserProfileHandle getUserProfileHandle() {
        if (userProfileHandle == null) {
            userProfileHandle = correspondentsModel -> {
                Uri.Builder builder = Uri.parse("cloudlink://hwmeeting/im/userprofile").buildUpon();
                builder.appendQueryParameter("accountid", correspondentsModel.getAcountId());
                builder.appendQueryParameter("number", correspondentsModel.getNumber());
                builder.appendQueryParameter("name", correspondentsModel.getName());
                Uri uri = builder.build();
                // Logs only the encoded path, so the query parameters carrying the contact's
                // details stay out of the log.
                HCLog.i(TAG, "goRouteUserProfile: " + uri.getEncodedPath());
                Router.openUrl(uri.toString());
            };
        }
        return userProfileHandle;
    }

    public synchronized static void setUserProfileHandle(IUserProfileHandle userProfileHandle) {
        ConfUI.userProfileHandle = userProfileHandle;
    }

    /**
     * The default theme handle leaves fonts unchanged.
     */
    public synchronized static IThemeHandle getiThemeHandle() {
        if (iThemeHandle == null) {
            iThemeHandle = new IThemeHandle() {
                @Override
                public void setThemeFont(TextView tv) {
                }
            };
        }
        return iThemeHandle;
    }

    public synchronized static void setiThemeHandle(IThemeHandle iThemeHandle) {
        ConfUI.iThemeHandle = iThemeHandle;
    }

    public synchronized static void setiBaseDailogHandle(IBaseDailogHandle iBaseDailogHandle) {
        ConfUI.iBaseDailogHandle = iBaseDailogHandle;
    }

    /**
     * Default dialog handle. Each confirmAlertDialog overload funnels into showAlertDialog,
     * filling in the confirm label, cancelable true and centered message where the overload omits
     * them. The checkbox overload that takes button ids packs its arguments into a
     * CheckBoxDialogParam.
     */
    public synchronized static IBaseDailogHandle getiBaseDailogHandle() {
        if (iBaseDailogHandle == null) {
            iBaseDailogHandle = new IBaseDailogHandle() {

                @Override
                public Dialog confirmAlertDialog(String message, OnDialogButtonClick listener, Context context) {
                    return showAlertDialog(message,
                            Utils.getResContext().getString(
                                    com.huawei.hwmmobileconfui.R.string.hwmconf_dialog_confirm_btn_str), true,
                            Gravity.CENTER, listener, context);
                }

                @Override
                public Dialog confirmAlertDialog(String message, boolean cancelable, OnDialogButtonClick listener,
                        Context context) {
                    return showAlertDialog(message,
                            Utils.getResContext().getString(
                                    com.huawei.hwmmobileconfui.R.string.hwmconf_dialog_confirm_btn_str), cancelable,
                            Gravity.CENTER, listener, context);
                }

                @Override
                public Dialog confirmAlertDialog(String message, int messagePosition,
                        OnDialogButtonClick listener, Context context) {
                    return showAlertDialog(message,
                            Utils.getResContext().getString(
                                    com.huawei.hwmmobileconfui.R.string.hwmconf_dialog_confirm_btn_str), true,
                            messagePosition, listener, context);
                }

                @Override
                public Dialog confirmAlertDialog(String message, String sure, boolean cancelable,
                        int messagePosition, OnDialogButtonClick listener,
                        Context context) {
                    return showAlertDialog(message, sure, cancelable,
                            messagePosition, listener, context);
                }

                @Override
                public Dialog confirmAlertDialog(String message, String sure, int messagePosition,
                        OnDialogButtonClick listener,
                        Context context) {
                    return showAlertDialog(message, sure, true,
                            messagePosition, listener, context);
                }

                @Override
                public Dialog promptDialog(String title, String message, String sure,
                        OnDialogButtonClick listener,
                        Context context) {
                    return getPromptDialog(title, message, sure, listener, context);
                }

                @Override
                public Dialog twoButtonAlertDialog(String title, String message, String leftBtnText,
                        OnDialogButtonClick leftListener, String rightBtnText,
                        OnDialogButtonClick rightListener, Context context) {
                    // The context is cast to Activity, so any other context type throws
                    // ClassCastException here.
                    return getTwoButtonAlertDialog(title, message, leftBtnText, leftListener, rightBtnText,
                            rightListener, (Activity) context);
                }

                @Override
                public Dialog showCheckBoxDialog(String title, String message, String checkboxText,
                        int checkboxTextColor, boolean isCheckBox,
                        OnDialogButtonClick leftListener, OnDialogButtonClick rightListener, Context context) {
                    return getCheckBoxDialog(title, message, checkboxText, checkboxTextColor, isCheckBox,
                            leftListener, rightListener, context);
                }

                @Override
                public Dialog showCheckBoxDialog(String title, String message, String checkboxText,
                        int checkboxTextColor,
                        boolean isCheckBox, int leftId, int rightId, OnDialogButtonClick leftListener,
                        OnDialogButtonClick rightListener, Context context) {
                    CheckBoxDialogParam checkBoxDialogParam = new CheckBoxDialogParam();
                    checkBoxDialogParam.title = title;
                    checkBoxDialogParam.message = message;
                    checkBoxDialogParam.checkboxDesc = checkboxText;
                    checkBoxDialogParam.checkDescColor = checkboxTextColor;
                    checkBoxDialogParam.isChecked = isCheckBox;
                    checkBoxDialogParam.cancelId = leftId;
                    checkBoxDialogParam.sureId = rightId;
                    checkBoxDialogParam.cancelListener = leftListener;
                    checkBoxDialogParam.sureListener = rightListener;
                    checkBoxDialogParam.context = context;
                    return getCheckBoxDialog(checkBoxDialogParam);
                }
            };
        }
        return iBaseDailogHandle;
    }

    /**
     * Holds the arguments of the id-based checkbox dialog; the private constructor still lets
     * ConfUI create it, since an enclosing class may use a nested class's private members.
     */
    static class CheckBoxDialogParam {
        String title;

        String message;

        String checkboxDesc;

        int checkDescColor;

        boolean isChecked;

        int cancelId;

        int sureId;

        OnDialogButtonClick cancelListener;

        OnDialogButtonClick sureListener;

        Context context;

        private CheckBoxDialogParam() {
        }
    }

    /**
     * Builds and shows a checkbox dialog with two actions: cancel on the left in the gray
     * transparent style, and confirm on the right with rightListener as passed. A null left
     * listener becomes a dismiss-only CheckBoxTextCancelClick.
     */
    private static Dialog getCheckBoxDialog(String title, String message, String checkboxText, int checkboxTextColor,
            boolean isCheckBox,
            OnDialogButtonClick leftListener, OnDialogButtonClick rightListener, Context context) {
        CheckboxDialogBuilder builder = new CheckboxDialogBuilder(context, isCheckBox);
        if (leftListener == null) {
            leftListener = new CheckBoxTextCancelClick();
        }
        Dialog dialog = builder.setTitle(title).setCheckboxText(checkboxText).addAction(
                Utils.getResContext().getString(R.string.hwmconf_dialog_cancle_btn_str),
                com.huawei.hwmmobileconfui.R.style.hwmconf_ClBtnTransBgGrayTxt, leftListener).addAction(
                Utils.getResContext().getString(R.string.hwmconf_dialog_confirm_btn_str), rightListener).show();

        // Message and checkbox text color are set on the builder only when given; a color of -1
        // leaves the color untouched.
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        if (checkboxTextColor != -1) {
            builder.setCheckboxTextColor(checkboxTextColor);
        }
        return dialog;
    }

    /**
     * Builds the same dialog as the variant above, but each action also gets its id, and the
     * confirm action passes -1 as its style. A null cancel listener is replaced inside the param
     * object itself, so the caller's instance is changed.
     */
    private static Dialog getCheckBoxDialog(CheckBoxDialogParam checkBoxDialogParam) {
        CheckboxDialogBuilder builder = new CheckboxDialogBuilder(checkBoxDialogParam.context,
                checkBoxDialogParam.isChecked);
        if (checkBoxDialogParam.cancelListener == null) {
            checkBoxDialogParam.cancelListener = new CheckBoxCancelClick();
        }
        Dialog dialog = builder.setTitle(checkBoxDialogParam.title)
                .setCheckboxText(checkBoxDialogParam.checkboxDesc).addAction(
                        Utils.getResContext().getString(R.string.hwmconf_dialog_cancle_btn_str),
                        com.huawei.hwmmobileconfui.R.style.hwmconf_ClBtnTransBgGrayTxt, checkBoxDialogParam.cancelId,
                        checkBoxDialogParam.cancelListener)
                .addAction(
                        Utils.getResContext().getString(R.string.hwmconf_dialog_confirm_btn_str), -1,
                        checkBoxDialogParam.sureId,
                        checkBoxDialogParam.sureListener).show();

        if (!TextUtils.isEmpty(checkBoxDialogParam.message)) {
            builder.setMessage(checkBoxDialogParam.message);
        }
        if (checkBoxDialogParam.checkDescColor != -1) {
            builder.setCheckboxTextColor(checkBoxDialogParam.checkDescColor);
        }
        return dialog;
    }

    /**
     * Returns null without showing anything when the activity is finishing. Otherwise it shows a
     * titled single-action dialog, message size 14, that can be cancelled by back and by touch
     * outside. A null listener becomes a dismiss-only PromptDialogClick.
     */
    private static Dialog getPromptDialog(String title, String message, String sure,
            OnDialogButtonClick listener, Context context) {
        if (listener == null) {
            listener = new PromptDialogClick();
        }
        // The context must be an Activity; any other type fails this cast.
        if (((Activity) context).isFinishing()) {
            return null;
        } else {
            return new BaseDialogBuilder(context)
                    .setTitle(title).setMessage(message).setMessageSize(14)
                    .setCancelable(true).setCanceledOnTouchOutside(true)
                    .setTitlePosition(Gravity.CENTER)
                    .addAction(sure, listener).show();
        }
    }

    /**
     * Returns null when the activity is finishing. The left button falls back to the cancel label
     * and a dismiss-only TwoButtonCancelClick, while the right button text and listener are used
     * as given. The title and the size-14 message are set only when the title is not empty.
     */
    private static Dialog getTwoButtonAlertDialog(String title, String message, String leftBtnText,
            OnDialogButtonClick leftListener, String rightBtnText, OnDialogButtonClick rightListener,
            Activity activity) {
        if (activity.isFinishing()) {
            return null;
        } else {
            if (TextUtils.isEmpty(leftBtnText)) {
                leftBtnText = Utils.getResContext().getString(R.string.hwmconf_dialog_cancle_btn_str);
            }
            if (leftListener == null) {
                leftListener = new TwoButtonCancelClick();
            }

            BaseDialogBuilder builder = new BaseDialogBuilder(activity);
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
                builder.setMessageSize(14);
            }
            return builder.setMessage(message)
                    .addAction(leftBtnText, com.huawei.hwmmobileconfui.R.style.hwmconf_ClBtnTransBgGrayTxt,
                            leftListener)
                    .addAction(rightBtnText, rightListener).show();
        }
    }

    /**
     * Shared by every confirmAlertDialog overload. A null listener becomes a dismiss-only
     * AlertDialogClick and a finishing activity gives null. Touch outside never cancels, while
     * back-press cancelling follows the cancelable flag.
     */
    private static Dialog showAlertDialog(String message, String sure,
            boolean cancelable, int messagePosition, OnDialogButtonClick listener,
            Context context) {
        if (listener == null) {
            listener = new AlertDialogClick();
        }
        if (((Activity) context).isFinishing()) {
            return null;
        } else {
            return new BaseDialogBuilder(context)
                    .setMessage(message).setCancelable(cancelable)
                    .setCanceledOnTouchOutside(false)
                    .setTitlePosition(Gravity.CENTER)
                    .setMessagePosition(messagePosition)
                    .addAction(sure, listener).show();
        }
    }

    /**
     * Writes all four strategies into the one shared proxy in a single call; each setter below
     * changes just one slot.
     */
    public static void setToolbarMenuHandle(IToolbarMenuStrategy callAudioToolbarMenuHandle,
            IToolbarMenuStrategy callVideoToolbarMenuHandle,
            IToolbarMenuStrategy confAudioToolbarMenuHandle,
            IToolbarMenuStrategy confVideoToolbarMenuHandle) {
        toolBarMenuProxy.setCallAudioToolbarHandle(callAudioToolbarMenuHandle);
        toolBarMenuProxy.setCallVideoToolbarHandle(callVideoToolbarMenuHandle);
        toolBarMenuProxy.setConfAudioToolbarHandle(confAudioToolbarMenuHandle);
        toolBarMenuProxy.setConfVideoToolbarHandle(confVideoToolbarMenuHandle);
    }

    public static void setCallAudioToolbarHandle(IToolbarMenuStrategy toolbarStrategy) {
        toolBarMenuProxy.setCallAudioToolbarHandle(toolbarStrategy);
    }

    public static void setCallVideoToolbarHandle(IToolbarMenuStrategy toolbarStrategy) {
        toolBarMenuProxy.setCallVideoToolbarHandle(toolbarStrategy);
    }

    public static void setConfAudioToolbarHandle(IToolbarMenuStrategy toolbarStrategy) {
        toolBarMenuProxy.setConfAudioToolbarHandle(toolbarStrategy);
    }

    public static void setConfVideoToolbarHandle(IToolbarMenuStrategy toolbarStrategy) {
        toolBarMenuProxy.setConfVideoToolbarHandle(toolbarStrategy);
    }

    public static ToolBarMenuProxy getToolBarMenuProxy() {
        return toolBarMenuProxy;
    }

    /**
     * Defaults to ParticipantMenuHandle when no strategy has been set.
     */
    public synchronized static IParticipantMenuStrategy getParticipantMenuStrategy() {
        if (participantMenuStrategy == null) {
            participantMenuStrategy = new ParticipantMenuHandle();
        }
        return participantMenuStrategy;
    }

    public synchronized static void setParticipantMenuStrategy(IParticipantMenuStrategy mParticipantMenuStrategy) {
        participantMenuStrategy = mParticipantMenuStrategy;
    }

    public static OnMenuItemClickListener getOnMenuItemClickListener() {
        return onMenuItemClickListener;
    }

    public static void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        ConfUI.onMenuItemClickListener = onMenuItemClickListener;
    }

    /**
     * No default: returns null until set, and is read without the class lock.
     */
    public static IDeviceStrategyWhenConfAccept getDeviceStrategyWhenConfAccept() {
        return deviceStrategyWhenConfAccept;
    }

    public static void setDeviceStrategyWhenConfAccept(
            IDeviceStrategyWhenConfAccept deviceStrategyWhenConfAccept) {
        ConfUI.deviceStrategyWhenConfAccept = deviceStrategyWhenConfAccept;
    }

    public static IUiStrategyWhenConfIncoming getUiStrategyWhenConfIncoming() {
        return uiStrategyWhenConfIncoming;
    }

    public static void setUiStrategyWhenConfIncoming(
            IUiStrategyWhenConfIncoming uiStrategyWhenConfIncoming) {
        ConfUI.uiStrategyWhenConfIncoming = uiStrategyWhenConfIncoming;
    }

    /**
     * The default channel id is the NotifyUtil constant and the name is a localized string; both
     * are read on every call.
     */
    public synchronized static INotificationChanelStrategy getNotificationChanelStrategy() {
        if (notificationChanelStrategy == null) {
            notificationChanelStrategy = new INotificationChanelStrategy() {
                @Override
                public String buildChannelId() {
                    return NotifyUtil.cloudlinkChannelId;
                }

                @Override
                public String buildChannelName() {
                    return Utils.getResContext().getString(R.string.hwmconf_notification_channel_conf);
                }
            };
        }
        return notificationChanelStrategy;
    }

    public synchronized static void setNotificationChanelStrategy(
            INotificationChanelStrategy notificationChanelStrategy) {
        ConfUI.notificationChanelStrategy = notificationChanelStrategy;
    }

    public static boolean isHideAttendeeHasLeftConf() {
        return hideAttendeeHasLeftConf;
    }

    public static void setHideAttendeeHasLeftConf(boolean hideAttendeeHasLeftConf) {
        ConfUI.hideAttendeeHasLeftConf = hideAttendeeHasLeftConf;
    }

    /**
     * False until setSupportQrShare is called; read and written without the class lock.
     */
    public static boolean isSupportQrShare() {
        return supportQrShare;
    }

    public static void setSupportQrShare(boolean supportQrShare) {
        ConfUI.supportQrShare = supportQrShare;
    }
}
