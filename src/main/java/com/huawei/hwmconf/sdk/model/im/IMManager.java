/*
 * Single entry point for conference chat: an eagerly created singleton whose constructor wires a
 * ChatLoginLogic to the chat client's login callback and registers for conference state changes.
 * Conference login state comes in through login and logout and becomes IMLoginInfo for
 * ChatLoginLogic, and a changed self name or IM group id in the meeting also reaches it. Chat
 * client events go first to ChatLoginLogic for retry handling, then to every registered
 * IHwmConfChatNotifyCallback. A RuntimeException from one listener is logged, and the remaining
 * listeners still get the event.
 */
package com.huawei.hwmconf.sdk.model.im;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.enums.LoginState;
import com.huawei.hwmsdk.jni.callback.IHwmConfChatNotifyCallback;
import com.huawei.hwmsdk.jni.callback.IHwmConfStateNotifyCallback;
import com.huawei.hwmsdk.model.result.LoginStateInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.imsdk.HwMClient;
import com.huawei.imsdk.HwMLoginCallBack;
import com.huawei.imsdk.msg.data.ChatInfo;
import com.huawei.imsdk.msg.data.DeviceInfo;
import com.huawei.imsdk.msg.rtm.QueryChannelRtmMessageAck;

import java.util.concurrent.CopyOnWriteArrayList;

public class IMManager {
    private static final String TAG = "IMManager";

    /**
     * Built when the class loads, so the conference-state callback is registered before any caller
     * asks for the instance.
     */
    private static IMManager instance = new IMManager();

    /**
     * The last non-zero group id seen; it starts at 0, so the first valid id always counts as a
     * change.
     */
    private long imGroupId;

    private IHwmConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {
        @Override
        public void onSelfNameChanged(String name) {
            if (mChatLoginLogic != null) {
                mChatLoginLogic.setDisplayName(name);
            }
        }

        @Override
        public void onMeetingInfoChanged(MeetingInfo meetingInfo) {
            if (meetingInfo == null) {
                return;
            }
            if(!TupConfig.isNeedConfChat()) {
                HCLog.i(TAG, " processConfImGroupIdChanged no need conf chat ");
                return;
            }
            // Missing or unparsable ids map to the default 0 passed here and are ignored. For
            // example, "12345" against a stored 0 is stored and, unless the client status is 6,
            // triggers startReLogin.
            long groupId = StringUtil.string2Long(meetingInfo.getImGroupId(), 0L);
            if (groupId == 0) {
                return;
            }
            if (imGroupId != groupId) {
                HCLog.i(TAG, "group id changed");
                imGroupId = groupId;
                if (HwMClient.getInstance().currentLoginStatus() != 6 && mChatLoginLogic != null) {
                    mChatLoginLogic.startReLogin();
                }
            }
        }
    };

    /**
     * Receives the chat client's callbacks; in each login-related event ChatLoginLogic is told
     * first, then the listeners.
     */
    private HwMLoginCallBack hwMLoginCallBack = new HwMLoginCallBack() {
        @Override
        public void onLoginSuccess() {
            if (mChatLoginLogic != null) {
                mChatLoginLogic.onLoginSuccess();
            }
            if (mConfChatNotifyCallbacks != null) {
                for (IHwmConfChatNotifyCallback callback : mConfChatNotifyCallbacks) {
                    try {
                        callback.onLoginSuccess();
                    } catch (RuntimeException e) {
                        HCLog.e(TAG, e.toString());
                    }
                }
            }

        }

        @Override
        public void onLoginError(int errorCode, String failReason) {
            if (mChatLoginLogic != null) {
                mChatLoginLogic.onLoginError(errorCode, failReason);
            }
            notifyLoginError(errorCode, failReason);
        }

        @Override
        public void onReceiveKickoutNotify(DeviceInfo srcDeviceInfo, long account, int reason) {

        }

        @Override
        public void onReceiveTextMessage(ChatInfo chatInfo) {
            if (mConfChatNotifyCallbacks != null) {
                for (IHwmConfChatNotifyCallback callback : mConfChatNotifyCallbacks) {
                    try {
                        callback.onReceiveTextMessage(chatInfo);
                    } catch (RuntimeException e) {
                        HCLog.e(TAG, e.toString());
                    }
                }
            }
        }

        @Override
        public void onReLoginSuccess(long errCode) {
            if (mChatLoginLogic != null) {
                mChatLoginLogic.onReLoginSuccess();
            }
            if (mConfChatNotifyCallbacks != null) {
                for (IHwmConfChatNotifyCallback callback : mConfChatNotifyCallbacks) {
                    try {
                        callback.onReLoginSuccess(errCode);
                    } catch (RuntimeException e) {
                        HCLog.e(TAG, e.toString());
                    }
                }
            }
        }

        // A failed automatic reconnect is handled like a login error: the same retry rule in
        // ChatLoginLogic, and onLoginError for listeners rather than a separate notification.
        @Override
        public void onReLoginFail(int errCode, String failReason) {
            if (mChatLoginLogic != null) {
                mChatLoginLogic.onLoginError(errCode, failReason);
            }
            notifyLoginError(errCode, failReason);
        }

        @Override
        public void onReceiveRtmMessage(QueryChannelRtmMessageAck rtmMessageAck) {
            if (mConfChatNotifyCallbacks != null) {
                for (IHwmConfChatNotifyCallback callback : mConfChatNotifyCallbacks) {
                    try {
                        callback.onReceiveRtmMessage(rtmMessageAck);
                    } catch (RuntimeException e) {
                        HCLog.e(TAG, e.toString());
                    }
                }
            }
        }

        @Override
        public void onQueryRtmMessageFailed(int errCode, String failReason) {
            if (mConfChatNotifyCallbacks != null) {
                for (IHwmConfChatNotifyCallback callback : mConfChatNotifyCallbacks) {
                    try {
                        callback.onQueryRtmMessageFailed(errCode, failReason);
                    } catch (RuntimeException e) {
                        HCLog.e(TAG, e.toString());
                    }
                }
            }
        }
    };

    /**
     * Copy-on-write lets every dispatch loop iterate a snapshot, so a listener may add or remove
     * listeners during a callback without breaking the loop.
     */
    private CopyOnWriteArrayList<IHwmConfChatNotifyCallback> mConfChatNotifyCallbacks = new CopyOnWriteArrayList<>();
    private ChatLoginLogic mChatLoginLogic;

    private IMManager() {
        mChatLoginLogic = new ChatLoginLogic(hwMLoginCallBack);
        SDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
    }

    public static IMManager getInstance() {
        return instance;
    }

    /**
     * Synchronized so the contains check and the add happen together; null and duplicate callbacks
     * are ignored.
     */
    public synchronized void addListener(IHwmConfChatNotifyCallback callback) {
        if (callback == null || mConfChatNotifyCallbacks.contains(callback)) {
            return;
        }
        mConfChatNotifyCallbacks.add(callback);
    }

    public synchronized void removeListener(IHwmConfChatNotifyCallback callback) {
        mConfChatNotifyCallbacks.remove(callback);
    }

    private void notifyLoginError(int errorCode, String failReason) {
        if (mConfChatNotifyCallbacks != null) {
            for (IHwmConfChatNotifyCallback callback : mConfChatNotifyCallbacks) {
                try {
                    callback.onLoginError(errorCode,failReason);
                } catch (RuntimeException e) {
                    HCLog.e(TAG,e.toString());
                }
            }
        }
    }

    /**
     * Every state except un-logged-in and logging-out forwards the details; whether a login
     * actually happens is decided by ChatLoginLogic's isCanLogin and its old-versus-new
     * comparison.
     */
    public void login(LoginStateInfo loginStateInfo) {
        if (loginStateInfo == null) {
            HCLog.e(TAG, "loginStateInfo is null");
            return;
        }

        if (loginStateInfo.getLoginState() != LoginState.LOGIN_STATUS_UN_LOGIN &&
                loginStateInfo.getLoginState() != LoginState.LOGIN_STATUS_LOGOUTING) {
            if (mChatLoginLogic != null) {
                mChatLoginLogic.loginInfoChanged(new IMLoginInfo(loginStateInfo.getUsgToken(),
                        loginStateInfo.getUuid(), loginStateInfo.getMaaUri(),
                        loginStateInfo.getIsGrayUser()));
            }
        }
    }

    /**
     * Clears the stored details on the main thread, so a later login with the same details starts
     * a fresh session instead of being treated as unchanged.
     */
    public void logout() {
        if (mChatLoginLogic != null) {
            mChatLoginLogic.clearLoginInfo();
        }
    }
}
