/*
 * Keeps the chat client logged in to its message server as the conference login details change,
 * and retries after failures. loginInfoChanged compares the previous and new IMLoginInfo and picks
 * one of four actions: log out, log in, refresh only the token, or log out then log in. login
 * builds the server and user descriptions from those details and the current display name. Login
 * results come back through onLoginError, onLoginSuccess and onReLoginSuccess, which arm or cancel
 * a single delayed relogin timer; that timer, startReLogin and clearLoginInfo all act on the
 * shared mLoginInfo from the main thread.
 */
package com.huawei.hwmconf.sdk.model.im;

import android.os.Build;
import android.text.TextUtils;

import com.huawei.cloudlink.tup.TupHelper;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.FileUtil;
import com.huawei.hwmfoundation.utils.LanguageUtil;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.imsdk.HwMClient;
import com.huawei.imsdk.HwMLoginCallBack;
import com.huawei.imsdk.HwMServerInfo;
import com.huawei.imsdk.HwMUserInfo;

import java.util.Timer;
import java.util.TimerTask;

public class ChatLoginLogic {
    private static final String TAG = "ChatLoginLogic";

    /**
     * Delay in seconds before a retry after a login error; startReLoginTimer schedules 15 as 15 *
     * 1000 = 15000 ms.
     */
    private static final int RE_LOGIN_TIMEOUT = 15;

    private HwMLoginCallBack mLoginCallBack;

    /**
     * Holds at most one pending retry; stopReLoginTimer sets it to null so the next start builds a
     * fresh Timer, since a cancelled java.util.Timer cannot schedule again.
     */
    private volatile Timer mReLoginTimer = null;

    /**
     * Sent with every login; it starts empty, so a login before any name change sends an empty
     * display name.
     */
    private String mDisplayName = "";

    /**
     * Latest details from loginInfoChanged, read again by timer retries and startReLogin; null
     * after clearLoginInfo.
     */
    private IMLoginInfo mLoginInfo;

    public ChatLoginLogic (HwMLoginCallBack loginCallBack) {
        this.mLoginCallBack = loginCallBack;
    }

    public void setDisplayName(String currentDisplay) {
        if (currentDisplay != null && !currentDisplay.equals(mDisplayName)) {
            mDisplayName = currentDisplay;
            // A chat already logged in takes the new name for the messages that follow.
            HwMClient.getInstance().modifyDisplayName(currentDisplay);
        }
    }

    /**
     * The branch is chosen by whether the old and new details each hold a non-empty account, MAA
     * URI and token.
     */
    public void loginInfoChanged(IMLoginInfo newLoginInfo) {
        HCLog.i(TAG, " loginInfoChanged: " + buildLoginInfo(newLoginInfo));
        IMLoginInfo oldLoginInfo = mLoginInfo;
        mLoginInfo = newLoginInfo;
        boolean oldCanLogin = isCanLogin(oldLoginInfo);
        boolean newCanLogin = isCanLogin(newLoginInfo);
        HCLog.i(TAG, " loginInfoChanged oldCanLogin: " + oldCanLogin + " newCanLogin: " + newCanLogin);
        // The details became unusable, so any pending retry is dropped and the client leaves the
        // server.
        if (oldCanLogin && !newCanLogin) {
            HCLog.i(TAG, " logout ");
            stopReLoginTimer();
            logout();
        } else if (!oldCanLogin && newCanLogin) {
            stopReLoginTimer();
            login(newLoginInfo);
        } else if (oldCanLogin && newCanLogin) {
            HCLog.i(TAG, " login status: " + HwMClient.getInstance().currentLoginStatus());
            // In client status 3 or 6, a changed account, MAA URI or gray flag forces a new
            // session, while a token-only change is applied in place; for example, a new token
            // with the same account and URI calls refreshLoginToken and keeps the connection.
            if (HwMClient.getInstance().currentLoginStatus() == 3
                    || HwMClient.getInstance().currentLoginStatus() == 6) {
                stopReLoginTimer();
                if (isNeedReLogin(oldLoginInfo, newLoginInfo)) {
                    HCLog.i(TAG, " mma or account is changed. need relogin ");
                    logout();
                    login(newLoginInfo);
                } else {
                    HCLog.i(TAG, " no need relogin refrash token ");
                    HwMClient.getInstance().refreshLoginToken(newLoginInfo.getToken());
                }
            } else {
                // In any other status, identical details leave the attempt in progress alone, and
                // any difference, the token included, restarts the login.
                if (isSameLoginInfo(oldLoginInfo, newLoginInfo)) {
                    HCLog.i(TAG, " login info is same ");
                } else {
                    HCLog.i(TAG, " login info is not same need relogin ");
                    stopReLoginTimer();
                    logout();
                    login(newLoginInfo);
                }
            }
        } else {
            HCLog.w(TAG, " old and new info not support login, do nothing.");
        }
    }

    /**
     * Codes 1102 and 1110 stop here with no retry; any other code arms a retry in RE_LOGIN_TIMEOUT
     * seconds, posted to the main thread.
     */
    public void onLoginError(int errorCode, String failReason) {
        HCLog.i(TAG, " onLoginError errorId: " + errorCode + " desc: " + failReason);
        if (errorCode != 1102 &&
                errorCode != 1110) {
            HwmContext.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    startReLoginTimer(RE_LOGIN_TIMEOUT);
                }
            });
        }
    }

    /**
     * A successful reconnect cancels the pending retry so that it cannot tear down the live
     * session.
     */
    public void onReLoginSuccess() {
        HwmContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                stopReLoginTimer();
            }
        });

    }

    public void onLoginSuccess() {
        HwmContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                stopReLoginTimer();
            }
        });
    }

    public String getAccount() {
        return mLoginInfo != null ? mLoginInfo.getAccount() : "";
    }

    /**
     * Runs on the main thread in order with the timer's own retries; if the stored details cannot
     * log in, the only effect is clearing the timer.
     */
    public void startReLogin() {
        HCLog.i(TAG, " startReLogin ");
        HwmContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                stopReLoginTimer();
                if (isCanLogin(mLoginInfo)) {
                    logout();
                    login(mLoginInfo);
                }
            }
        });
    }

    /**
     * After this, the next loginInfoChanged finds the old details null and takes the fresh-login
     * branch.
     */
    public void clearLoginInfo() {
        HCLog.i(TAG, " clearLoginInfo ");
        HwmContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                stopReLoginTimer();
                logout();
                mLoginInfo = null;
            }
        });
    }

    /**
     * Expects "host:port" in the MAA URI; with fewer than two colon-separated parts it logs and
     * returns without contacting the server, so no callback fires and no retry is armed.
     */
    private void login(IMLoginInfo loginInfo) {
        HCLog.i(TAG, " start login ");
        String mma = loginInfo.getMaaUri();
        String[] mmaArr = mma.split(":");
        if (mmaArr == null || mmaArr.length < 2) {
            HCLog.e(TAG, " login error mma is not valid ");
            return;
        }
        String sserverIp = mmaArr[0];
        // 27443 is passed as the fallback port, used when the part after the colon is not a
        // number.
        int serverPort = StringUtil.stringToInt(mmaArr[1], 27443);
        HwMServerInfo mServerInfo = new HwMServerInfo(sserverIp, serverPort, "");
        // Gray users get a fixed SNI server name, and everyone else gets an empty one.
        mServerInfo.setSniServerName(loginInfo.isGrayUser() ? "im.gray.example" : "");

        final String mDeviceId = FileUtil.encryptSHA256(DeviceUtil.getAndroidId(TupHelper.getInstance().getApp()).getBytes());
        final String mLanguage = LanguageUtil.getSelectedLanguage(TupHelper.getInstance().getApp()).toLowerCase();
        HwMUserInfo mUserInfo = new HwMUserInfo(loginInfo.getAccount(), mDisplayName, loginInfo.getToken(),
                "2", mDeviceId, mLanguage, Build.MODEL,
                LayoutUtil.isTablet(Utils.getApp()) ? (byte)3 : (byte)1);
        // Set before every attempt; the result arrives through mLoginCallBack, which IMManager
        // routes back into this class.
        HwMClient.getInstance().hwMSetWaitResendTime(150000L);
        HwMClient.getInstance().hwMLoginMsgServer(mServerInfo, mUserInfo, 10000L,
                mLoginCallBack);
    }

    private void logout() {
        HCLog.i(TAG, " start logout ");
        HwMClient.getInstance().hwMLogoutMsgServer();
    }

    /**
     * Usable only when non-null with a non-empty account, MAA URI and token; an empty token alone
     * blocks login and, in loginInfoChanged, triggers logout.
     */
    private boolean isCanLogin(IMLoginInfo loginInfo) {
        return loginInfo != null && !TextUtils.isEmpty(loginInfo.getAccount()) &&
                !TextUtils.isEmpty(loginInfo.getMaaUri()) && !TextUtils.isEmpty(loginInfo.getToken());
    }

    /**
     * Account and token go through StringUtil.formatString before logging, while the MAA URI is
     * logged as it is.
     */
    private String buildLoginInfo(IMLoginInfo loginInfo) {
        if (loginInfo == null) {
            return " imLoginInfo is null ";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(" account: ").append(StringUtil.formatString(loginInfo.getAccount()))
                .append(" token: ").append(StringUtil.formatString(loginInfo.getToken()))
                .append(" maaUri: ").append(loginInfo.getMaaUri());
        return sb.toString();
    }

    /**
     * The token is not compared, so a token-only change returns false and leads to
     * refreshLoginToken instead of a new session.
     */
    private boolean isNeedReLogin(IMLoginInfo oldImLoginInfo, IMLoginInfo newImLoginInfo) {
        return !oldImLoginInfo.getAccount().equals(newImLoginInfo.getAccount()) ||
                !oldImLoginInfo.getMaaUri().equals(newImLoginInfo.getMaaUri()) ||
                oldImLoginInfo.isGrayUser() != newImLoginInfo.isGrayUser();
    }

    /**
     * Unlike isNeedReLogin, this also compares the token.
     */
    private boolean isSameLoginInfo(IMLoginInfo oldImLoginInfo, IMLoginInfo newImLoginInfo) {
        return oldImLoginInfo.getAccount().equals(newImLoginInfo.getAccount()) &&
                oldImLoginInfo.getMaaUri().equals(newImLoginInfo.getMaaUri()) &&
                oldImLoginInfo.getToken().equals(newImLoginInfo.getToken()) &&
                oldImLoginInfo.isGrayUser() == newImLoginInfo.isGrayUser();
    }

    /**
     * Synchronized with startReLoginTimer so that a stop and a start from different threads cannot
     * leave two live timers.
     */
    private synchronized void stopReLoginTimer() {
        HCLog.i(TAG, " enter stopReLoginTimer ");
        if (mReLoginTimer != null) {
            mReLoginTimer.purge();
            mReLoginTimer.cancel();
            mReLoginTimer = null;
        }
    }

    private synchronized void startReLoginTimer(int second) {
        HCLog.i(TAG, " startReLoginTimer ");
        // Stopping first keeps a single pending retry, so repeated errors push the retry back
        // instead of stacking attempts.
        stopReLoginTimer();
        mReLoginTimer = new Timer("im_chat_relogin_timer");
        // A one-shot task that fires after second * 1000 ms, moves to the main thread and rechecks
        // the current mLoginInfo, so details that became unusable in the meantime skip the retry.
        mReLoginTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                HwmContext.getInstance().runOnMainThread(() -> {
                    HCLog.i(TAG, " relogin delayed ");
                    if (isCanLogin(mLoginInfo)) {
                        logout();
                        login(mLoginInfo);
                    }
                });
            }
        }, second * 1000);
    }
}
