/*
 * Mutable settings for starting the business layer: feature flags, hook listeners, push and
 * notification handlers, the chat strategy and link handling. Every setter returns this, so a
 * config is built in one chained expression. Fields that are never set keep Java defaults, false
 * for flags and null for the rest, and the class neither checks nor validates any value it stores.
 */
package com.huawei.hwmbiz;

import com.huawei.hwmbiz.push.PushApi;
import com.huawei.hwmconf.sdk.dependency.CLMNotifyHandler;
import com.huawei.hwmconf.sdk.dependency.IConfLinkHandle;
import com.huawei.hwmfoundation.hook.ApiHookListener;
import com.huawei.hwmfoundation.hook.uihook.UiHookListener;
import com.huawei.hwmfoundation.utils.network.NetworkChangeObserver;

/**
 * 业务层初始化配置
 */
public class BizSdkConfig {
    /**
     * Defaults to false, like the other need flags, so the feature stays off unless it is set.
     */
    private boolean needScreenShare;

    private boolean needFeedback;

    private boolean needConfChat;

    /**
     * Stored as given; null means no listener was set.
     */
    private UiHookListener uiHookListener;

    /**
     * Stored as given; null means no listener was set.
     */
    private ApiHookListener apiHookListener;

    /**
     * Null until set; the config only holds it.
     */
    private PushApi pushApi;

    /**
     * The instance handed BizNotificationHandler callbacks; null until set.
     */
    private BizNotificationHandler bizNotificationHandler;

    /**
     * Held under the name netWorkChangeHandle although its type is NetworkChangeObserver; the
     * getter and setter keep that name.
     */
    private NetworkChangeObserver netWorkChangeHandle;

    /**
     * Defaults to false.
     */
    private boolean reloginWhileLaunchInConfMain;

    /**
     * The IInMeetingChatStrategy given raw chat bytes; null until set.
     */
    private IInMeetingChatStrategy inMeetingChatStrategy;

    /**
     * Typed as Object, so any value is accepted and a reader must cast it.
     */
    private Object pushExternalFrameStrategy;

    /**
     * Plain text; no format is checked.
     */
    private String uiSDKVersion;

    /**
     * Defaults to false.
     */
    private boolean resourceDynamicDownload;

    private IConfLinkHandle confLinkHandle;

    private CLMNotifyHandler clmNotifyHandler;

    public boolean isNeedScreenShare() {
        return needScreenShare;
    }

    /**
     * Returns this, like every setter here, so calls chain: new
     * BizSdkConfig().setNeedScreenShare(true).setNeedConfChat(true).
     */
    public BizSdkConfig setNeedScreenShare(boolean needScreenShare) {
        this.needScreenShare = needScreenShare;
        return this;
    }

    public boolean isNeedFeedback() {
        return needFeedback;
    }

    public BizSdkConfig setNeedFeedback(boolean needFeedback) {
        this.needFeedback = needFeedback;
        return this;
    }

    public boolean isNeedConfChat() {
        return needConfChat;
    }

    public BizSdkConfig setNeedConfChat(boolean needConfChat) {
        this.needConfChat = needConfChat;
        return this;
    }

    public UiHookListener getUiHookListener() {
        return uiHookListener;
    }

    public BizSdkConfig setUiHookListener(UiHookListener uiHookListener) {
        this.uiHookListener = uiHookListener;
        return this;
    }

    public ApiHookListener getApiHookListener() {
        return apiHookListener;
    }

    public BizSdkConfig setApiHookListener(ApiHookListener apiHookListener) {
        this.apiHookListener = apiHookListener;
        return this;
    }

    public PushApi getPushApi() {
        return pushApi;
    }

    public BizSdkConfig setPushApi(PushApi pushApi) {
        this.pushApi = pushApi;
        return this;
    }

    public BizNotificationHandler getBizNotificationHandler() {
        return bizNotificationHandler;
    }

    public BizSdkConfig setBizNotificationHandler(BizNotificationHandler bizNotificationHandler) {
        this.bizNotificationHandler = bizNotificationHandler;
        return this;
    }

    public NetworkChangeObserver getNetWorkChangeHandle() {
        return netWorkChangeHandle;
    }

    public BizSdkConfig setNetWorkChangeHandle(NetworkChangeObserver netWorkChangeHandle) {
        this.netWorkChangeHandle = netWorkChangeHandle;
        return this;
    }

    public boolean isReloginWhileLaunchInConfMain() {
        return reloginWhileLaunchInConfMain;
    }

    public BizSdkConfig setReloginWhileLaunchInConfMain(boolean reloginWhileLaunchInConfMain) {
        this.reloginWhileLaunchInConfMain = reloginWhileLaunchInConfMain;
        return this;
    }

    public IInMeetingChatStrategy getInMeetingChatStrategy() {
        return inMeetingChatStrategy;
    }

    public BizSdkConfig setInMeetingChatStrategy(IInMeetingChatStrategy inMeetingChatStrategy) {
        this.inMeetingChatStrategy = inMeetingChatStrategy;
        return this;
    }

    public Object getPushExternalFrameStrategy() {
        return pushExternalFrameStrategy;
    }

    /**
     * Accepts any object; a wrong type shows only where a reader casts it.
     */
    public BizSdkConfig setPushExternalFrameStrategy(Object pushExternalFrameStrategy) {
        this.pushExternalFrameStrategy = pushExternalFrameStrategy;
        return this;
    }

    public String getUiSDKVersion() {
        return uiSDKVersion;
    }

    /**
     * Any string is stored, null included.
     */
    public BizSdkConfig setUiSDKVersion(String uiSDKVersion) {
        this.uiSDKVersion = uiSDKVersion;
        return this;
    }

    public boolean isResourceDynamicDownload() {
        return resourceDynamicDownload;
    }

    public BizSdkConfig setResourceDynamicDownload(boolean resourceDynamicDownload) {
        this.resourceDynamicDownload = resourceDynamicDownload;
        return this;
    }

    public IConfLinkHandle getConfLinkHandle() {
        return confLinkHandle;
    }

    public BizSdkConfig setConfLinkHandle(IConfLinkHandle confLinkHandle) {
        // Replaces any earlier handler; only the last one set is kept.
        this.confLinkHandle = confLinkHandle;
        return this;
    }

    public CLMNotifyHandler getClmNotifyHandler() {
        return clmNotifyHandler;
    }

    public BizSdkConfig setClmNotifyHandler(CLMNotifyHandler clmNotifyHandler) {
        this.clmNotifyHandler = clmNotifyHandler;
        return this;
    }
}
