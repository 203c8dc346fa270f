/*
 * Holds the start-up settings a host app fills in before use: a server address and port kept as
 * strings, an app id and tenant id, a set of on/off switches, and a long list of handle and
 * strategy objects the host supplies. Every setter stores its argument and returns the same
 * instance, so a config is built in one chained expression. Nothing is validated or copied on the
 * way in, and the numeric port is the only derived value. A new instance has every switch false,
 * highResolutionFirst null and every handle null until a setter runs.
 */
package com.huawei.cloudlink.openapi;

import com.huawei.cloudlink.openapi.dependency.IAccountLockedHandle;
import com.huawei.cloudlink.openapi.dependency.IAccountOrPasswordErrorHandle;
import com.huawei.cloudlink.openapi.dependency.ICloseCameraStrategy;
import com.huawei.cloudlink.openapi.dependency.ISiteTypeStrategy;
import com.huawei.cloudlink.openapi.dependency.ITokenInvalidHandle;
import com.huawei.cloudlink.openapi.dependency.account.IAccountEventHandle;
import com.huawei.cloudlink.openapi.dependency.kickout.IKickOutHandle;
import com.huawei.hwmbiz.BizNotificationHandler;
import com.huawei.hwmbiz.IInMeetingChatStrategy;
import com.huawei.hwmbiz.contact.dependency.IQueryContactInfoStrategy;
import com.huawei.hwmbiz.dependency.IServerCaHandle;
import com.huawei.hwmbiz.push.PushApi;
import com.huawei.hwmconf.presentation.dependency.IAddAttendeesHandle;
import com.huawei.hwmconf.presentation.dependency.IAnonymousJoinConfDifferenceHandle;
import com.huawei.hwmconf.presentation.dependency.IConfRouteDifferenceHandle;
import com.huawei.hwmconf.presentation.dependency.IDeviceStrategyWhenConfAccept;
import com.huawei.hwmconf.presentation.dependency.IHideExternalLabelHandle;
import com.huawei.hwmconf.presentation.dependency.IInMeetingDifferenceHandle;
import com.huawei.hwmconf.presentation.dependency.IIncomingHandle;
import com.huawei.hwmconf.presentation.dependency.INotificationStrategy;
import com.huawei.hwmconf.presentation.dependency.IQuickFeedbackDialogStrategy;
import com.huawei.hwmconf.presentation.dependency.IRecallDifferenceHandle;
import com.huawei.hwmconf.presentation.dependency.IUiStrategyWhenConfIncoming;
import com.huawei.hwmconf.presentation.dependency.IWatermarkHandle;
import com.huawei.hwmconf.presentation.dependency.inmeeting.IConfTitleBarPopwindowHandle;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuHandle;
import com.huawei.hwmconf.presentation.dependency.menu.v2.IParticipantMenuStrategy;
import com.huawei.hwmconf.presentation.dependency.menu.v2.OnMenuItemClickListener;
import com.huawei.hwmconf.presentation.dependency.menu.v2.buildin.toolbar.ToolBarMenuProxy;
import com.huawei.hwmconf.presentation.dependency.share.IShareHandle;
import com.huawei.hwmconf.sdk.dependency.CLMNotifyHandler;
import com.huawei.hwmconf.sdk.dependency.IConfLinkHandle;
import com.huawei.hwmfoundation.depency.ICrashReportHandle;
import com.huawei.hwmfoundation.depency.IJavaLoggerHandler;
import com.huawei.hwmfoundation.depency.ILoggerHandle;
import com.huawei.hwmfoundation.hook.annotation.HookUtField;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/**
 * 初始化配置：服务器地址与端口、开关，以及由使用者注入的句柄与策略。只有标注了 HookUtField 的字段在设置后被打点上报。
 */
@OpenSdkClass(name = "OpenSDKConfig")
public class OpenSDKConfig implements Cloneable {
    /**
     * Package-private, unlike the fields below, so classes in this package can read or assign it
     * directly as well as through the chained setter; both routes write the same field and neither
     * checks the value.
     */
    String serverAddress;

    /**
     * Also package-private, and kept as the exact string given; getServerPortIntValue parses it
     * again on every call rather than caching a number.
     */
    String serverPort;

    /**
     * Null until setAppId is called; no format or length check is made on it, and the same holds
     * for tenantId.
     */
    private String appId;

    private String tenantId;

    /**
     * This primitive switch and the seven after it default to false, so a config whose setters
     * were never called reports every one as off, and an unset switch cannot be told apart from
     * one set to false.
     */
    private boolean initOnAppStart;

    private boolean needScreenShare;

    private boolean needConfChat;

    private boolean needFeedback;

    private boolean hideAttendeeHasLeftConf;

    private boolean supportQrShare;

    private boolean reloginWhileLaunchInConfMain;

    private boolean resourceDynamicDownload;

    /**
     * Boxed Boolean, so unlike the primitive switches it has a third state, null, meaning never
     * set; it is also the only switch marked with HookUtField.
     */
    @HookUtField(name = "highResolutionFirst")
    private Boolean highResolutionFirst;

    /**
     * This field and every object field below start null and stay null until the host calls the
     * matching setter, so any reader must check for null before calling into one. The name inside
     * each HookUtField is a string literal equal to the field name, so renaming a field leaves
     * that name unchanged unless the literal is edited too.
     */
    @HookUtField(name = "crashReportHandle")
    private ICrashReportHandle crashReportHandle;

    @HookUtField(name = "loggerHandle")
    private ILoggerHandle loggerHandle;

    /**
     * Independent of loggerHandle above: setting one of the two logger fields leaves the other
     * null.
     */
    @HookUtField(name = "javaLoggerHandler")
    private IJavaLoggerHandler javaLoggerHandler;

    @HookUtField(name = "closeCameraStrategy")
    private ICloseCameraStrategy closeCameraStrategy;

    @HookUtField(name = "kickOutHandle")
    private IKickOutHandle kickOutHandle;

    @HookUtField(name = "accountEventHandle")
    private IAccountEventHandle accountEventHandle;

    @HookUtField(name = "accountLockedHandle")
    private IAccountLockedHandle accountLockedHandle;

    @HookUtField(name = "accountOrPasswordErrorHandle")
    private IAccountOrPasswordErrorHandle accountOrPasswordErrorHandle;

    @HookUtField(name = "tokenInvalidHandle")
    private ITokenInvalidHandle tokenInvalidHandle;

    @HookUtField(name = "notifyHandler")
    private CLMNotifyHandler notifyHandler;

    @HookUtField(name = "pushApi")
    private PushApi pushApi;

    @HookUtField(name = "bizNotificationHandler")
    private BizNotificationHandler bizNotificationHandler;

    @HookUtField(name = "inMeetingChatStrategy")
    private IInMeetingChatStrategy inMeetingChatStrategy;

    /**
     * Typed as Object, so no interface is enforced on what is stored; a wrong type only surfaces
     * as a ClassCastException wherever a reader casts it.
     */
    @HookUtField(name = "pushExternalVideoFrameStrategy")
    private Object pushExternalVideoFrameStrategy;

    @HookUtField(name = "confLinkHandle")
    private IConfLinkHandle confLinkHandle;

    @HookUtField(name = "serverCaHandle")
    private IServerCaHandle serverCaHandle;

    @HookUtField(name = "siteTypeStrategy")
    private ISiteTypeStrategy siteTypeStrategy;

    @HookUtField(name = "confTitlePopwindowHandle")
    private IConfTitleBarPopwindowHandle confTitlePopwindowHandle;

    @HookUtField(name = "confMenuHandle")
    private IConfMenuHandle confMenuHandle;

    /**
     * Held independently of confMenuHandle and onMenuItemClickListener; setting one of these
     * menu-related objects neither fills nor clears the others.
     */
    @HookUtField(name = "toolBarMenuProxy")
    private ToolBarMenuProxy toolBarMenuProxy;

    @HookUtField(name = "shareHandle")
    private IShareHandle shareHandle;

    @HookUtField(name = "onMenuItemClickListener")
    private OnMenuItemClickListener onMenuItemClickListener;

    @HookUtField(name = "confRouteDifferenceHandle")
    private IConfRouteDifferenceHandle confRouteDifferenceHandle;

    @HookUtField(name = "addAttendeesHandle")
    private IAddAttendeesHandle addAttendeesHandle;

    @HookUtField(name = "inMeetingDifferenceHandle")
    private IInMeetingDifferenceHandle inMeetingDifferenceHandle;

    @HookUtField(name = "inComingHandle")
    private IIncomingHandle inComingHandle;

    @HookUtField(name = "hideExternalLabelHandle")
    private IHideExternalLabelHandle hideExternalLabelHandle;

    @HookUtField(name = "watermarkHandle")
    private IWatermarkHandle watermarkHandle;

    @HookUtField(name = "recallDifferenceHandle")
    private IRecallDifferenceHandle recallDifferenceHandle;

    @HookUtField(name = "anonymousJoinConfDifferenceHandle")
    private IAnonymousJoinConfDifferenceHandle anonymousJoinConfDifferenceHandle;

    @HookUtField(name = "deviceStrategyWhenConfAccept")
    private IDeviceStrategyWhenConfAccept deviceStrategyWhenConfAccept;

    @HookUtField(name = "uiStrategyWhenConfIncoming")
    private IUiStrategyWhenConfIncoming uiStrategyWhenConfIncoming;

    @HookUtField(name = "queryContactInfoStrategy")
    private IQueryContactInfoStrategy queryContactInfoStrategy;

    @HookUtField(name = "notificationStrategy")
    private INotificationStrategy notificationStrategy;

    @HookUtField(name = "quickFeedbackDialogStrategy")
    private IQuickFeedbackDialogStrategy quickFeedbackDialogStrategy;

    /**
     * Last of the handle fields; a new handle needs its own getter and chained setter, and a
     * HookUtField like its neighbours if it should be treated the same way.
     */
    @HookUtField(name = "participantMenuStrategy")
    private IParticipantMenuStrategy participantMenuStrategy;

    public String getServerAddress() {
        return serverAddress;
    }

    /**
     * A null argument clears a previously set address; nothing trims or checks the string.
     */
    public OpenSDKConfig setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
        return this;
    }

    public String getServerPort() {
        return serverPort;
    }

    /**
     * Any string is accepted, so an invalid port is not caught here; it only shows up later as 0
     * from getServerPortIntValue.
     */
    public OpenSDKConfig setServerPort(String serverPort) {
        this.serverPort = serverPort;
        return this;
    }

    /**
     * The port as a number; an unset or non-numeric port gives 0.
     */
    public int getServerPortIntValue() {
        try {
            // Integer.parseInt does all the checking: "8443" gives 8443, "+80" gives 80 and "-1"
            // gives -1, since no range check follows, so a negative or out-of-range port still
            // passes through.
            return Integer.parseInt(serverPort);
        } catch (NumberFormatException e) {
            // Null, " 443" with a leading space, "80a", or "99999999999" beyond Integer.MAX_VALUE
            // all throw NumberFormatException and end here, so a caller sees 0 for them exactly as
            // for a stored "0".
            return 0;
        }
    }

    public String getAppId() {
        return appId;
    }

    public OpenSDKConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getTenantId() {
        return tenantId;
    }

    public OpenSDKConfig setTenantId(String tenantId) {
        this.tenantId = tenantId;
        return this;
    }

    public boolean isInitOnAppStart() {
        return initOnAppStart;
    }

    /**
     * Like every setter here it only records the value; nothing runs at call time, so the effect
     * depends entirely on the code that later reads this flag.
     */
    public OpenSDKConfig setInitOnAppStart(boolean initOnAppStart) {
        this.initOnAppStart = initOnAppStart;
        return this;
    }

    public boolean isNeedScreenShare() {
        return needScreenShare;
    }

    public OpenSDKConfig setNeedScreenShare(boolean needScreenShare) {
        this.needScreenShare = needScreenShare;
        return this;
    }

    public boolean isNeedConfChat() {
        return needConfChat;
    }

    public OpenSDKConfig setNeedConfChat(boolean needConfChat) {
        this.needConfChat = needConfChat;
        return this;
    }

    public boolean isNeedFeedback() {
        return needFeedback;
    }

    public OpenSDKConfig setNeedFeedback(boolean needFeedback) {
        this.needFeedback = needFeedback;
        return this;
    }

    public boolean isHideAttendeeHasLeftConf() {
        return hideAttendeeHasLeftConf;
    }

    public OpenSDKConfig setHideAttendeeHasLeftConf(boolean hideAttendeeHasLeftConf) {
        this.hideAttendeeHasLeftConf = hideAttendeeHasLeftConf;
        return this;
    }

    public boolean isSupportQrShare() {
        return supportQrShare;
    }

    public OpenSDKConfig setSupportQrShare(boolean supportQrShare) {
        this.supportQrShare = supportQrShare;
        return this;
    }

    public boolean isReloginWhileLaunchInConfMain() {
        return reloginWhileLaunchInConfMain;
    }

    public OpenSDKConfig setReloginWhileLaunchInConfMain(boolean reloginWhileLaunchInConfMain) {
        this.reloginWhileLaunchInConfMain = reloginWhileLaunchInConfMain;
        return this;
    }

    public boolean isResourceDynamicDownload() {
        return resourceDynamicDownload;
    }

    public OpenSDKConfig setResourceDynamicDownload(boolean resourceDynamicDownload) {
        this.resourceDynamicDownload = resourceDynamicDownload;
        return this;
    }

    /**
     * Returns the boxed value; unboxing it straight into a boolean condition throws
     * NullPointerException when it was never set, so compare with Boolean.TRUE or check for null
     * first.
     */
    public Boolean isHighResolutionFirst() {
        return highResolutionFirst;
    }

    /**
     * Passing null puts the field back into its unset state, which is not the same as passing
     * false.
     */
    public OpenSDKConfig setHighResolutionFirst(Boolean highResolutionFirst) {
        this.highResolutionFirst = highResolutionFirst;
        return this;
    }

    public ICrashReportHandle getCrashReportHandle() {
        return crashReportHandle;
    }

    /**
     * Stores the reference itself, as all handle setters do; the host keeps the object, and any
     * later change in its state is seen by whoever reads it through this config.
     */
    public OpenSDKConfig setCrashReportHandle(ICrashReportHandle crashReportHandle) {
        this.crashReportHandle = crashReportHandle;
        return this;
    }

    public ILoggerHandle getLoggerHandle() {
        return loggerHandle;
    }

    public OpenSDKConfig setLoggerHandle(ILoggerHandle loggerHandle) {
        this.loggerHandle = loggerHandle;
        return this;
    }

    public IJavaLoggerHandler getJavaLoggerHandler() {
        return javaLoggerHandler;
    }

    public OpenSDKConfig setJavaLoggerHandler(IJavaLoggerHandler javaLoggerHandler) {
        this.javaLoggerHandler = javaLoggerHandler;
        return this;
    }

    public ICloseCameraStrategy getCloseCameraStrategy() {
        return closeCameraStrategy;
    }

    public OpenSDKConfig setCloseCameraStrategy(ICloseCameraStrategy closeCameraStrategy) {
        this.closeCameraStrategy = closeCameraStrategy;
        return this;
    }

    public IKickOutHandle getKickOutHandle() {
        return kickOutHandle;
    }

    public OpenSDKConfig setKickOutHandle(IKickOutHandle kickOutHandle) {
        this.kickOutHandle = kickOutHandle;
        return this;
    }

    public IAccountEventHandle getAccountEventHandle() {
        return accountEventHandle;
    }

    public OpenSDKConfig setAccountEventHandle(IAccountEventHandle accountEventHandle) {
        this.accountEventHandle = accountEventHandle;
        return this;
    }

    public IAccountLockedHandle getAccountLockedHandle() {
        return accountLockedHandle;
    }

    public OpenSDKConfig setAccountLockedHandle(IAccountLockedHandle accountLockedHandle) {
        this.accountLockedHandle = accountLockedHandle;
        return this;
    }

    public IAccountOrPasswordErrorHandle getAccountOrPasswordErrorHandle() {
        return accountOrPasswordErrorHandle;
    }

    public OpenSDKConfig setAccountOrPasswordErrorHandle(IAccountOrPasswordErrorHandle accountOrPasswordErrorHandle) {
        this.accountOrPasswordErrorHandle = accountOrPasswordErrorHandle;
        return this;
    }

    public ITokenInvalidHandle getTokenInvalidHandle() {
        return tokenInvalidHandle;
    }

    public OpenSDKConfig setTokenInvalidHandle(ITokenInvalidHandle tokenInvalidHandle) {
        this.tokenInvalidHandle = tokenInvalidHandle;
        return this;
    }

    /**
     * Returns null while no handler has been set, so code forwarding conference events through it
     * must skip the call in that case.
     */
    public CLMNotifyHandler getNotifyHandler() {
        return notifyHandler;
    }

    public OpenSDKConfig setNotifyHandler(CLMNotifyHandler notifyHandler) {
        this.notifyHandler = notifyHandler;
        return this;
    }

    public PushApi getPushApi() {
        return pushApi;
    }

    public OpenSDKConfig setPushApi(PushApi pushApi) {
        this.pushApi = pushApi;
        return this;
    }

    public BizNotificationHandler getBizNotificationHandler() {
        return bizNotificationHandler;
    }

    public OpenSDKConfig setBizNotificationHandler(BizNotificationHandler bizNotificationHandler) {
        this.bizNotificationHandler = bizNotificationHandler;
        return this;
    }

    public IInMeetingChatStrategy getInMeetingChatStrategy() {
        return inMeetingChatStrategy;
    }

    public OpenSDKConfig setInMeetingChatStrategy(IInMeetingChatStrategy inMeetingChatStrategy) {
        this.inMeetingChatStrategy = inMeetingChatStrategy;
        return this;
    }

    /**
     * Returns the stored object with no cast; the reader must cast to the type it expects.
     */
    public Object getPushExternalVideoFrameStrategy() {
        return pushExternalVideoFrameStrategy;
    }

    /**
     * Any object or null is accepted without a type check.
     */
    public OpenSDKConfig setPushExternalVideoFrameStrategy(Object pushExternalVideoFrameStrategy) {
        this.pushExternalVideoFrameStrategy = pushExternalVideoFrameStrategy;
        return this;
    }

    public IConfLinkHandle getConfLinkHandle() {
        return confLinkHandle;
    }

    public OpenSDKConfig setConfLinkHandle(IConfLinkHandle confLinkHandle) {
        this.confLinkHandle = confLinkHandle;
        return this;
    }

    public IServerCaHandle getServerCaHandle() {
        return serverCaHandle;
    }

    public OpenSDKConfig setServerCaHandle(IServerCaHandle serverCaHandle) {
        this.serverCaHandle = serverCaHandle;
        return this;
    }

    public ISiteTypeStrategy getSiteTypeStrategy() {
        return siteTypeStrategy;
    }

    public OpenSDKConfig setSiteTypeStrategy(ISiteTypeStrategy siteTypeStrategy) {
        this.siteTypeStrategy = siteTypeStrategy;
        return this;
    }

    public IConfTitleBarPopwindowHandle getConfTitlePopwindowHandle() {
        return confTitlePopwindowHandle;
    }

    public OpenSDKConfig setConfTitlePopwindowHandle(IConfTitleBarPopwindowHandle confTitlePopwindowHandle) {
        this.confTitlePopwindowHandle = confTitlePopwindowHandle;
        return this;
    }

    public IConfMenuHandle getConfMenuHandle() {
        return confMenuHandle;
    }

    public OpenSDKConfig setConfMenuHandle(IConfMenuHandle confMenuHandle) {
        this.confMenuHandle = confMenuHandle;
        return this;
    }

    public ToolBarMenuProxy getToolBarMenuProxy() {
        return toolBarMenuProxy;
    }

    public OpenSDKConfig setToolBarMenuProxy(ToolBarMenuProxy toolBarMenuProxy) {
        this.toolBarMenuProxy = toolBarMenuProxy;
        return this;
    }

    public IShareHandle getShareHandle() {
        return shareHandle;
    }

    public OpenSDKConfig setShareHandle(IShareHandle shareHandle) {
        this.shareHandle = shareHandle;
        return this;
    }

    public OnMenuItemClickListener getOnMenuItemClickListener() {
        return onMenuItemClickListener;
    }

    public OpenSDKConfig setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
        return this;
    }

    public IConfRouteDifferenceHandle getConfRouteDifferenceHandle() {
        return confRouteDifferenceHandle;
    }

    public OpenSDKConfig setConfRouteDifferenceHandle(IConfRouteDifferenceHandle confRouteDifferenceHandle) {
        this.confRouteDifferenceHandle = confRouteDifferenceHandle;
        return this;
    }

    public IAddAttendeesHandle getAddAttendeesHandle() {
        return addAttendeesHandle;
    }

    public OpenSDKConfig setAddAttendeesHandle(IAddAttendeesHandle addAttendeesHandle) {
        this.addAttendeesHandle = addAttendeesHandle;
        return this;
    }

    public IInMeetingDifferenceHandle getInMeetingDifferenceHandle() {
        return inMeetingDifferenceHandle;
    }

    public OpenSDKConfig setInMeetingDifferenceHandle(IInMeetingDifferenceHandle inMeetingDifferenceHandle) {
        this.inMeetingDifferenceHandle = inMeetingDifferenceHandle;
        return this;
    }

    public IIncomingHandle getInComingHandle() {
        return inComingHandle;
    }

    public OpenSDKConfig setInComingHandle(IIncomingHandle inComingHandle) {
        this.inComingHandle = inComingHandle;
        return this;
    }

    public IHideExternalLabelHandle getHideExternalLabelHandle() {
        return hideExternalLabelHandle;
    }

    public OpenSDKConfig setHideExternalLabelHandle(IHideExternalLabelHandle hideExternalLabelHandle) {
        this.hideExternalLabelHandle = hideExternalLabelHandle;
        return this;
    }

    public IWatermarkHandle getWatermarkHandle() {
        return watermarkHandle;
    }

    public OpenSDKConfig setWatermarkHandle(IWatermarkHandle watermarkHandle) {
        this.watermarkHandle = watermarkHandle;
        return this;
    }

    public IRecallDifferenceHandle getRecallDifferenceHandle() {
        return recallDifferenceHandle;
    }

    public OpenSDKConfig setRecallDifferenceHandle(IRecallDifferenceHandle recallDifferenceHandle) {
        this.recallDifferenceHandle = recallDifferenceHandle;
        return this;
    }

    public IAnonymousJoinConfDifferenceHandle getAnonymousJoinConfDifferenceHandle() {
        return anonymousJoinConfDifferenceHandle;
    }

    public OpenSDKConfig setAnonymousJoinConfDifferenceHandle(IAnonymousJoinConfDifferenceHandle anonymousJoinConfDifferenceHandle) {
        this.anonymousJoinConfDifferenceHandle = anonymousJoinConfDifferenceHandle;
        return this;
    }

    public IDeviceStrategyWhenConfAccept getDeviceStrategyWhenConfAccept() {
        return deviceStrategyWhenConfAccept;
    }

    public OpenSDKConfig setDeviceStrategyWhenConfAccept(IDeviceStrategyWhenConfAccept deviceStrategyWhenConfAccept) {
        this.deviceStrategyWhenConfAccept = deviceStrategyWhenConfAccept;
        return this;
    }

    public IUiStrategyWhenConfIncoming getUiStrategyWhenConfIncoming() {
        return uiStrategyWhenConfIncoming;
    }

    public OpenSDKConfig setUiStrategyWhenConfIncoming(IUiStrategyWhenConfIncoming uiStrategyWhenConfIncoming) {
        this.uiStrategyWhenConfIncoming = uiStrategyWhenConfIncoming;
        return this;
    }

    public IQueryContactInfoStrategy getQueryContactInfoStrategy() {
        return queryContactInfoStrategy;
    }

    public OpenSDKConfig setQueryContactInfoStrategy(IQueryContactInfoStrategy queryContactInfoStrategy) {
        this.queryContactInfoStrategy = queryContactInfoStrategy;
        return this;
    }

    public INotificationStrategy getNotificationStrategy() {
        return notificationStrategy;
    }

    public OpenSDKConfig setNotificationStrategy(INotificationStrategy notificationStrategy) {
        this.notificationStrategy = notificationStrategy;
        return this;
    }

    public IQuickFeedbackDialogStrategy getQuickFeedbackDialogStrategy() {
        return quickFeedbackDialogStrategy;
    }

    public OpenSDKConfig setQuickFeedbackDialogStrategy(IQuickFeedbackDialogStrategy quickFeedbackDialogStrategy) {
        this.quickFeedbackDialogStrategy = quickFeedbackDialogStrategy;
        return this;
    }

    public IParticipantMenuStrategy getParticipantMenuStrategy() {
        return participantMenuStrategy;
    }

    public OpenSDKConfig setParticipantMenuStrategy(IParticipantMenuStrategy participantMenuStrategy) {
        this.participantMenuStrategy = participantMenuStrategy;
        return this;
    }

    /**
     * Object.clone makes a shallow copy: strings and switches are copied by value, but every
     * handle in the copy refers to the same object as the original, so a change inside a shared
     * handle is seen through both configs.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        // The class implements Cloneable, so Object.clone succeeds here and the declared
        // CloneNotSupportedException is not thrown; being protected, the method is callable only
        // from this package and subclasses.
        return super.clone();
    }
}
