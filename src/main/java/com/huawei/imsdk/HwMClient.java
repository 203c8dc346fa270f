/*
 * Acts as a shared messaging client that connects to a message server through an ECSProxy, logs
 * in, keeps the session alive with heartbeats and reconnects, and sends and receives group chat
 * and channel RTM messages. Public send methods pick the group chat path or the RTM path by
 * comparing the target id with activeChannelInfo.joinedChannelId, which changes only after a
 * channel report is acknowledged. The integer loginStatus, written from callbacks, timers and
 * worker threads, gates chat and RTM sends: outside states 6 and 7, outgoing messages go to a
 * cache list that resendCacheMessage flushes after login, or that a timer fails after
 * mWaitResendTime. Incoming frames arrive through handleReceiveMsg, which decodes them by command
 * code with Gson, raises lastMessageId and dispatches notifications to the HwMListener held by the
 * proxy. hwMInit should run first, since it stores the Context used by network checks and fills
 * the table that handleReceiveMsg decodes with.
 */
package com.huawei.imsdk;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.huawei.imsdk.concurrent.ThreadManager;
import com.huawei.imsdk.concurrent.TimerUtil;
import com.huawei.imsdk.log.Logger;
import com.huawei.imsdk.msg.BaseMsg;
import com.huawei.imsdk.msg.chat.ChatNotify;
import com.huawei.imsdk.msg.chat.GroupChat;
import com.huawei.imsdk.msg.chat.GroupChatAck;
import com.huawei.imsdk.msg.data.ChatAtInfo;
import com.huawei.imsdk.msg.data.ChatInfo;
import com.huawei.imsdk.msg.data.ChatPrivateInfo;
import com.huawei.imsdk.msg.data.ChatSenderAppInfo;
import com.huawei.imsdk.msg.data.DeviceInfo;
import com.huawei.imsdk.msg.data.GroupInfo;
import com.huawei.imsdk.msg.data.RtmMessage;
import com.huawei.imsdk.msg.group.DisbandGroupAck;
import com.huawei.imsdk.msg.group.JoinMeetingGroupAck;
import com.huawei.imsdk.msg.group.LeaveGroupAck;
import com.huawei.imsdk.msg.login.UserHeartBeat;
import com.huawei.imsdk.msg.login.UserHeartBeatAck;
import com.huawei.imsdk.msg.login.UserKickoffNotify;
import com.huawei.imsdk.msg.login.UserLogin;
import com.huawei.imsdk.msg.login.UserLoginAck;
import com.huawei.imsdk.msg.login.UserLogout;
import com.huawei.imsdk.msg.login.UserLogoutAck;
import com.huawei.imsdk.msg.msg.QueryRoamingMsg;
import com.huawei.imsdk.msg.msg.QueryRoamingMsgAck;
import com.huawei.imsdk.msg.rtm.ChannelControlRTM;
import com.huawei.imsdk.msg.rtm.ChannelControlRTMAck;
import com.huawei.imsdk.msg.rtm.ChannelRTM;
import com.huawei.imsdk.msg.rtm.ChannelRTMAck;
import com.huawei.imsdk.msg.rtm.ChannelRtmRefreshNotify;
import com.huawei.imsdk.msg.rtm.QueryChannelRtmMessage;
import com.huawei.imsdk.msg.rtm.QueryChannelRtmMessageAck;
import com.huawei.imsdk.msg.rtm.ReportJoinedChannel;
import com.huawei.imsdk.msg.rtm.ReportJoinedChannelAck;
import com.huawei.imsdk.msg.rtm.RtmMessageNotify;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ECSProxy.AckMsgListener so the proxy it owns can hand each received frame to
 * handleReceiveMsg and look up a sent message's client id through findClientMsgIdForGroupChat.
 * Most state lives in plain fields touched from the worker thread, pool threads, timer threads and
 * proxy callbacks; the cache list and its timeout flag are the state guarded by mCacheLock, and
 * the maps are ConcurrentHashMap instances.
 */
public class HwMClient implements ECSProxy.AckMsgListener {

    /**
     * Key in RtmMessage.messageOptions for the sender's display name: hwMPrivateSendRtmMessage
     * fills it from mDisplayName when it is empty, and hwMRtmMessageToChatInfo reads it back into
     * ChatInfo.senderName.
     */
    public static final String KEY_SENDER_NAME = "KEY_SENDER_NAME";

    /**
     * Companion key for the native display name; it is written together with KEY_SENDER_NAME from
     * the same mDisplayName value and read into ChatInfo.senderNativeName.
     */
    public static final String KEY_SENDER_NATIVE_NAME = "KEY_SENDER_NATIVE_NAME";

    /**
     * Largest raw RTM payload accepted by hwMSendRtmRawMessage: 1024 * 1024 * 32 = 33,554,432
     * bytes. An array of exactly that length passes; one byte more fails with code 3004.
     */
    public static final int MAX_RTMMSG_LENGTH = 1024 * 1024 * 32;

    /**
     * Timeout in milliseconds (10 s) for RTM channel queries started inside this class and for
     * every message resent from the cache by resendCacheMessage.
     */
    public static final int QUERY_RTM_MSG_TIMEOUT = 10000;

    public static final int MAX_RTM_QUERY_CHANNEL_MSG = 50;

    /**
     * Default wait, 60,000 ms, before cached unsent messages are failed; hwMSetWaitResendTime also
     * falls back to this value when given a time that is too small.
     */
    public static final int DEFAULT_WAIT_RESEND_TIME = 60000;

    /**
     * Lower bound checked by hwMSetWaitResendTime: a requested time of 30,000 ms or less is not
     * kept.
     */
    public static final int MIM_WAIT_RESEND_TIME = 30000;

    /**
     * Lazily created shared instance returned by getInstance.
     */
    private static HwMClient instance = null;

    /**
     * True while a follow-up check heartbeat is pending. The heartbeat timer task and the
     * heartbeat failure callback both test it before calling sendCheckHeartBeat, so repeated
     * failures do not queue a new check while one is outstanding. The check's own result,
     * hwMDisConnect and hwMLogout clear it.
     */
    private boolean checkHeartBeat = false;

    /**
     * Command code to message class table that handleReceiveMsg uses to pick the Gson target type.
     * It is filled in hwMInit; a code missing from it makes handleReceiveMsg return null without
     * decoding.
     */
    private HashMap<Integer, Class> clazzMap;

    /**
     * Connection layer that sends JSON frames by command code and returns an sno that is positive
     * when the frame was handed off; it calls back into this object as its ack listener.
     */
    private ECSProxy mProxy;

    /**
     * User info copied from the last login request; relogin, token refresh and outgoing chat
     * messages read the account, device type and application id from it.
     */
    private HwMUserInfo mUserInfo;

    /**
     * Server address, port, cert path and SNI name kept from hwMLoginMsgServer; null means no
     * login was ever started, which hwMReLogin, hwMPrivateReLogin and refreshLoginToken check.
     */
    private HwMServerInfo mServerInfo;

    /**
     * Connection state as a plain int. From the assignments in this class: 0 after a failure, 1
     * while an initial connect is being set up, 2 while a reconnect runs, 3 once the socket
     * connects, 4 while a first login request is pending, 5 while a reconnect login is pending, 6
     * after a successful login and 7 after logout, disconnect or kickoff. Sends go to the proxy
     * only in 6 or 7; queries and channel reports require 6.
     */
    private int loginStatus;

    /**
     * Makes the net-change listener ignore its first event after registration: that event only
     * clears this flag, and later events with a network present can trigger a relogin.
     * hwMDisConnect sets it back to true when it unregisters the receiver.
     */
    private boolean isFirstNetChange = true;

    /**
     * Connectivity receiver registered after the first successful login when mAutoReconnect is set
     * and the API level allows it. While it exists with auto-reconnect on, a connection error
     * without network waits for the network to return instead of calling onReLoginFail.
     */
    private HwMNetBroadcastReceiver receiver;

    /**
     * Repeating heartbeat timer; non-null between startHeartBeatTimer and stopHeartBeatTimer.
     */
    private Timer heartBeatTimer;

    /**
     * Highest message id seen so far, raised from chat acks and notifies, roaming and RTM query
     * results and RTM notifies. It only grows, except that clearAllMessage resets it to 0;
     * onReLoginSuccess passes it to the callback.
     */
    private long lastMessageId = 0;

    /**
     * Start id of the next channel query triggered by a refresh notify. queryRtmMsgProxy moves it
     * to the notify's latestMsgId when the query is sent, and a successful
     * QueryChannelRtmMessageAck sets it to maxMsgId + 1.
     */
    private long queryRtmMessageID = 0;

    /**
     * Value queryRtmMessageID had before each advancing query, keyed by that query's sno, so a
     * failed query can put the cursor back. The entry is removed when the query succeeds or its
     * failure is handled.
     */
    private ConcurrentHashMap<String, Long> cacheQueryRtmMessageID;

    /**
     * When true, the connectivity receiver is registered after login and a dropped connection with
     * no network waits for it instead of failing.
     */
    private boolean mAutoReconnect = false;

    /**
     * Remaining retry budget for reconnects and reconnect logins. Each retry decrements it only
     * while positive, and every give-up test excludes -1, so -1 keeps retrying without limit.
     */
    private int reTryTimes = 10;

    /**
     * Configured retry budget from hwMInit; reTryTimes is reset to it by hwMReLogin, by a
     * successful login ack and by a reconnect login rejected with 1105.
     */
    private int totReTryTimes = 10;

    private final String TAG = HwMClient.class.toString();

    /**
     * Name stamped as sender name and native name on outgoing chat and RTM messages; set from a
     * non-empty display name at login and by modifyDisplayName.
     */
    private String mDisplayName = "";

    /**
     * Context from hwMInit, used for network-state checks, cert asset copying and receiver
     * registration.
     */
    private Context ctx;

    /**
     * Callback for login results, relogin results, kickoffs, messages on reconnected sessions and
     * failed notify-driven RTM queries; set by hwMLoginMsgServer and setLoginCallBack.
     */
    private HwMLoginCallBack mLoginCallBack;

    /**
     * Pending one-shot timer that retries login 5 s after the network returns. It is non-null
     * while a retry is pending and its task nulls it when it runs, so a second network event
     * during that time does not schedule another.
     */
    private Timer netDelayTimer;

    /**
     * Messages and queries held while not logged in, resent in insertion order by
     * resendCacheMessage or failed together by makeAllCacheSendMessageTimeout.
     */
    private List<HwMCacheMessageDataModel> mCacheChatMsgList;

    /**
     * Lock for mCacheChatMsgList, isWaitLoginOverTime and the stopping of mCacheSendTimer.
     */
    private final Object mCacheLock = new Object();

    /**
     * One-shot timer started by the first message cached in a waiting period; when it fires, all
     * cached messages fail. It is stopped and nulled whenever the cache is drained or cleared.
     */
    private TimerUtil mCacheSendTimer;

    /**
     * Set when the cache wait timer fires; while true, new messages that would be cached fail
     * right away with 1004. resendCacheMessage and clearAllMessage clear it.
     */
    private boolean isWaitLoginOverTime = false;

    /**
     * How long cached messages wait for a login; read when mCacheSendTimer is scheduled, so a
     * change affects only timers started later.
     */
    private long mWaitResendTime = DEFAULT_WAIT_RESEND_TIME;

    private int iMaxQueryChannelRtmMsg = MAX_RTM_QUERY_CHANNEL_MSG;

    /**
     * Server domain to resolved IP address, used as the connect host so later logins can skip the
     * blocking first lookup.
     */
    private ConcurrentHashMap<String, String> mHostHashMap;

    /**
     * Set while a background refresh of a cached address runs, so resolveDomain does not start
     * another.
     */
    private boolean isResolvingDomain = false;

    /**
     * Maps the sno of each accepted send to its client message id; findClientMsgIdForGroupChat
     * reads and removes the entry, so each mapping answers one lookup.
     */
    private ConcurrentHashMap<String, String> mGroupChatSendMap;

    /**
     * Channel the server last accepted a join report for, or 0 after leave, disconnect or logout.
     * A send whose target id equals joinedChannelId takes the RTM path, and
     * hwMPrivateSendRtmMessage refuses channels that do not match. Its getMsgCode also supplies
     * the report request code.
     */
    private ReportJoinedChannel activeChannelInfo;

    /**
     * Last channel report that failed or was attempted without a login; while
     * isReportChannelInfoSuccess is false and its id is non-zero, each heartbeat tick reports it
     * again.
     */
    private ReportJoinedChannel failedChannelInfo;

    /**
     * True after a report ack succeeds; cleared by a failed report, the start of a relogin,
     * disconnect and logout.
     */
    private boolean isReportChannelInfoSuccess;

    /**
     * Group from the last successful JoinMeetingGroupAck, cleared by successful leave or disband
     * acks. While set, its groupId replaces a group or channel id of 0 or less passed to the send
     * and query methods.
     */
    private GroupInfo meetingGroupInfo;


    /**
     * Registers this object as the proxy's ack listener so received frames reach handleReceiveMsg.
     * meetingGroupInfo starts null, so caller ids are used as given until a meeting group is
     * joined.
     */
    public HwMClient() {

        clazzMap = new HashMap<>();
        mUserInfo = new HwMUserInfo();
        loginStatus = 0;
        lastMessageId = 0;
        queryRtmMessageID = 0;
        cacheQueryRtmMessageID = new ConcurrentHashMap<String, Long>();

        mCacheChatMsgList = new ArrayList<>();
        mProxy = new ECSProxy();
        mProxy.setAckListener(this);
        mHostHashMap = new ConcurrentHashMap<>();
        mGroupChatSendMap = new ConcurrentHashMap<>();

        activeChannelInfo = new ReportJoinedChannel();
        failedChannelInfo = new ReportJoinedChannel();

        meetingGroupInfo = null;

    }


    /**
     * Synchronized so concurrent first calls create one shared instance; the constructor stays
     * public, so callers can still build separate ones.
     */
    public static synchronized HwMClient getInstance() {
        if (null == instance) {
            instance = new HwMClient();
        }
        return instance;
    }

    /**
     * Static, so logging can be set up before getInstance or hwMInit.
     */
    public static void hwMInitLogger(int logLevel, String logPath) {
        ECSProxy.initLogger(logLevel, logPath);
    }

    /**
     * Initializes the proxy and, only when that succeeds, stores the Context and retry settings
     * and builds the decode table; on failure the earlier settings stay. reTryTimes goes into both
     * counters so later resets return to it.
     */
    public boolean hwMInit(Context ctx, int loadLibType, String libBasePath,
                           boolean autoReconnect, int reTryTimes) {

        boolean res = mProxy.init(ctx, loadLibType, libBasePath);
        if (res) {
            this.ctx = ctx;
            this.reTryTimes = reTryTimes;
            this.mAutoReconnect = autoReconnect;
            this.totReTryTimes = reTryTimes;
            Logger.info(TAG, "hwMInit success," + "reTryTimes:" + reTryTimes
                    + ",autoReconnect:" + (autoReconnect ? "1" : "0"));


            // Clearing before refilling makes repeated calls produce the same table.
            clazzMap.clear();

            clazzMap.put(4353, UserLoginAck.class);
            clazzMap.put(4363, UserHeartBeatAck.class);
            clazzMap.put(4355, UserLogoutAck.class);
            clazzMap.put(4959, JoinMeetingGroupAck.class);
            clazzMap.put(4927, LeaveGroupAck.class);
            clazzMap.put(4867, DisbandGroupAck.class);
            clazzMap.put(4611, GroupChatAck.class);
            clazzMap.put(4612, ChatNotify.class);
            clazzMap.put(4380, UserKickoffNotify.class);

            clazzMap.put(5377, QueryRoamingMsgAck.class);

            clazzMap.put(12386, RtmMessageNotify.class);
            clazzMap.put(12384, ChannelRtmRefreshNotify.class);
            clazzMap.put(12293, ChannelControlRTMAck.class);
            clazzMap.put(12291, ChannelRTMAck.class);
            clazzMap.put(12297, ReportJoinedChannelAck.class);
            clazzMap.put(12295, QueryChannelRtmMessageAck.class);

            // The four codes registered here are the ones mapped above to ChatNotify,
            // UserKickoffNotify, RtmMessageNotify and ChannelRtmRefreshNotify, which
            // handleReceiveMsg dispatches itself.
            mProxy.setNotifyCallback(4612);
            mProxy.setNotifyCallback(4380);
            mProxy.setNotifyCallback(12386);
            mProxy.setNotifyCallback(12384);

        } else {
            Logger.error(TAG, "hwMInit failed");
        }

        return res;
    }


    /**
     * hwMDisConnect only queues its work on the worker thread, while unInit runs on the caller's
     * thread.
     */
    public void hwMDestroy() {

        hwMDisConnect();
        mProxy.unInit();

    }


    /**
     * Validates network and server address on the caller's thread, stores copies of the server and
     * user info for relogin, then queues the connect on the worker thread and returns. Results
     * arrive through loginCallBack: onConnectSuccess sends the login request, and a connection
     * error is reported as a login error or handled as a dropped session depending on loginStatus.
     */
    public void hwMLoginMsgServer(final HwMServerInfo serverInfo,
                                  final HwMUserInfo loginInfo, final long timeout,
                                  final HwMLoginCallBack loginCallBack) {


        // A network state of 0 counts as offline; the call fails with 1007 before any stored state
        // changes.
        if (HwMCommonUtils.getNetWorkState(ctx) == 0) {

            if (loginCallBack != null) {
                loginCallBack.onLoginError(1007,
                        "current network is invalid");
            }

            return;
        }


        // Null server info or an empty address fails with 1000.
        if (serverInfo == null || TextUtils.isEmpty(serverInfo.getServerAddress())) {
            Logger.error(TAG, "server address can not be empty");

            if (loginCallBack != null) {
                loginCallBack.onLoginError(1000,
                        "server address can not be empty");
            }
            return;
        }


        // Without a cert path, the cert asset is copied into the app's file directory and that
        // directory is used, with a trailing slash added when missing.
        String certFilePath = serverInfo.getCertFilePath();
        if (TextUtils.isEmpty(certFilePath)) {
            certFilePath = HwMCommonUtils.getFileDirPath(ctx);
            HwMCommonUtils.copyAssetsCertFile(ctx, certFilePath);
            if (certFilePath != null && !certFilePath.endsWith("/")) {
                certFilePath = certFilePath + "/";
            }
        }
        final String finalCertPath = certFilePath;
        mLoginCallBack = loginCallBack;
        // mServerInfo keeps the caller's cert path rather than finalCertPath, so a later login
        // that passes mServerInfo back in, as refreshSniServiceName does, copies the asset again
        // when that path was empty.
        mServerInfo = new HwMServerInfo(serverInfo.getServerAddress(), serverInfo.getPort(), serverInfo.getCertFilePath());
        mServerInfo.setSniServerName(serverInfo.getSniServerName());
        mUserInfo = new HwMUserInfo(loginInfo);

        // An empty display name leaves the previous mDisplayName in place.
        if (mUserInfo.getDisplayName().length() > 0) {
            mDisplayName = mUserInfo.getDisplayName();
        }
        // Queued on the same worker thread that hwMDisConnect and the relogin paths use, so it
        // runs after a disconnect queued just before it, as in refreshSniServiceName.
        ThreadManager.getInstance().addToSingleThread(new Runnable() {
            @Override
            public void run() {

                // Status 1 makes hwMPrivateReLogin refuse to start while this connect is set up.
                // resolveDomain below blocks this thread only the first time a domain is seen;
                // later calls use the cached address and refresh it in the background.
                loginStatus = 1;
                //resolve domain's ip address
                resolveDomain(serverInfo.getServerAddress());

                // An existing connection is stopped first so the proxy starts from a closed
                // socket.
                if (mProxy.isProxyConnected()) {
                    Logger.warn(TAG, "[login]:current socket is connected, close it");
                    mProxy.stopProxy();
                }

                // Connects to the cached IP when a resolution ever succeeded, otherwise to the
                // domain name as given.
                String hostStr = mHostHashMap.containsKey(serverInfo.getServerAddress())
                        ? mHostHashMap.get(serverInfo.getServerAddress())
                        : serverInfo.getServerAddress();
                Logger.debug(TAG, "current server ip:" + hostStr);
                mProxy.startProxy(ctx, hostStr,
                        String.valueOf(serverInfo.getPort()), finalCertPath, serverInfo.getSniServerName(), timeout, new HwMListener() {
                            @Override
                            public void onConnectSuccess() {

                                // Status 3 marks the socket as up; the login request itself is
                                // queued by hwMLogin, which moves to status 4.
                                loginStatus = 3;
                                Logger.info(TAG, "onConnectSuccess in");
                                hwMLogin(loginInfo, timeout);

                            }

                            @Override
                            public void onConnectError(int errorCode, String errorMsg) {

                                // The branch depends on loginStatus at the moment of the error,
                                // read after the network state.
                                int netStatus = HwMCommonUtils.getNetWorkState(ctx);

                                Logger.info(TAG, "onConnectError in,current net status:" + netStatus);

                                // Status 6 means the connection dropped after a successful login:
                                // status resets to 0 and, with a network present, a relogin
                                // follows after 50 ms; without one it either waits for the
                                // connectivity receiver or reports onReLoginFail.
                                if (loginStatus == 6) {

                                    loginStatus = 0;

                                    if (netStatus == 0) {

                                        if (receiver != null && mAutoReconnect) {
                                            Logger.info(TAG, "network is error,wait network restore");
                                        } else {
                                            if (loginCallBack != null) {
                                                loginCallBack.onReLoginFail(errorCode, errorMsg);
                                            }
                                        }


                                    } else {
                                        hwMDelayRelogin(50);
                                    }
                                } else if (loginStatus == 2) {

                                    // Status 2 means hwMPrivateReLogin owns the connection and its
                                    // own listener reports the outcome, so nothing is reported
                                    // here.
                                    Logger.warn(TAG, "current login status is reconnecting,no need call onReLoginFail");
                                } else {

                                    // Any other status is a failed first connect, reported as a
                                    // login error.
                                    loginStatus = 0;
                                    if (loginCallBack != null) {
                                        loginCallBack.onLoginError(errorCode, errorMsg);
                                    }


                                }
                            }

                            // The message callbacks here use the loginCallBack captured at this
                            // login, not mLoginCallBack, so setLoginCallBack does not redirect
                            // them.
                            @Override
                            public void onReceiveTextMessage(ChatInfo imChat) {

                                if (loginCallBack != null) {
                                    loginCallBack.onReceiveTextMessage(imChat);
                                }
                            }

                            @Override
                            public void onReceiveKickoutNotify(DeviceInfo deviceInfo, long operateTime, int kickoutCause) {

                                if (loginCallBack != null) {
                                    loginCallBack.onReceiveKickoutNotify(deviceInfo, operateTime, kickoutCause);
                                }
                            }

                            @Override
                            public void onReceiveRtmNotify(ChannelRtmRefreshNotify rtmMsg) {

                            }

                            @Override
                            public void onReceiveRtmMessage(QueryChannelRtmMessageAck msgAck) {

                                if (loginCallBack != null) {
                                    loginCallBack.onReceiveRtmMessage(msgAck);
                                }

                            }

                        });


                Logger.info(TAG, "exec starProxy finish");
            }
        });


    }

    /**
     * Replaces the callback used by the login, relogin, query-failure and reconnect-listener
     * paths; the listener created by an earlier hwMLoginMsgServer call keeps forwarding messages
     * to the callback it captured.
     */
    public void setLoginCallBack(HwMLoginCallBack loginCallBack) {

        mLoginCallBack = loginCallBack;

    }

    /**
     * Disconnects without sending a logout request; status becomes 7, which blocks hwMReLogin
     * until the next hwMLoginMsgServer.
     */
    public void hwMLogoutMsgServer() {

        Logger.info(TAG, "Logout Msg Server");

        hwMDisConnect();

    }


    /**
     * Picks the data source from the caller's groupId: any group other than the reported channel
     * gets a roaming query under code 5376, answered through callback, while the reported channel
     * gets a channel RTM query whose results go to the HwMListener's onReceiveRtmMessage and whose
     * failures go to callback. Returns the request sno as a string, or "-1" when a precondition
     * fails.
     */
    public String hwMQueryHistoryMessages(long groupId, long msgId, int count,
                                          int direct, long timeout,
                                          final HwMResultCallback<QueryRoamingMsgAck> callback) {

        // Requires a completed login (status 6); unlike sends, nothing is cached for later.
        if (loginStatus != 6) {

            Logger.error(TAG, "login first");

            if (callback != null) {
                callback.onFailure("-1", 1004, "query history messages，need login first");
            }

            return "-1";
        }

        // count must be 1 to 200 inclusive; 0 or 201 fails with 1000.
        if (count <= 0 || count > 200) {

            Logger.error(TAG, "query count must larger than 0 and less than 200");

            if (callback != null) {
                callback.onFailure("-1", 1000,
                        "query history messages's count must larger than 0 and less than 200");
            }

            return "-1";
        }

        QueryRoamingMsg queryRoomingMsg = new QueryRoamingMsg();

        // A groupId of 0 or less falls back to the joined meeting group when there is one.
        if (groupId > 0 || meetingGroupInfo == null) {
            queryRoomingMsg.groupId = groupId;
        } else {

            queryRoomingMsg.groupId = meetingGroupInfo.groupId;
        }
        // The route test uses the caller's groupId, before the meeting-group fallback above.
        if (activeChannelInfo.joinedChannelId != groupId) {

            queryRoomingMsg.msgId = msgId;
            queryRoomingMsg.msgCount = count;
            queryRoomingMsg.queryDirection = (byte) direct;

            final Gson gson = new Gson();
            String queryMsgJson = gson.toJson(queryRoomingMsg);

            // The 5377 ack is also decoded in handleReceiveMsg, which raises lastMessageId from
            // its maxMsgId when the result is 0.
            long sno = mProxy.sendMessage(queryMsgJson, 5376, timeout, callback);

            // An sno of 0 or less means the proxy did not send; the caller gets the failure
            // callback and that sno as the return value.
            if (sno <= 0) {

                if (callback != null) {
                    callback.onFailure("-1", 1007,
                            "query history messages send failed");

                }
            }
            return String.valueOf(sno);
        } else { // query RTM message
            Logger.info(TAG, "RTM hwMQueryHistoryMessages groupId :" + groupId);
            String clientMsgId = HwMCommonUtils.generateSendMessageId(mUserInfo.getUserAccount());
            // Direction 0 sends nothing: the callback gets an empty QueryRoamingMsgAck at once and
            // the return value is the newly generated client id.
            if (direct == 0) {
                if (callback != null) {
                    final QueryRoamingMsgAck roamingAck = new QueryRoamingMsgAck();
                    callback.onSuccess(clientMsgId, roamingAck);
                }
                return clientMsgId;
            }
            // Wraps the caller's callback: success pushes the messages to the proxy's listener on
            // the message thread and never calls callback.onSuccess, while failure is passed
            // through.
            final HwMResultCallback<QueryChannelRtmMessageAck> queryCallback = new HwMResultCallback<QueryChannelRtmMessageAck>() {
                @Override
                public void onSuccess(String sno, QueryChannelRtmMessageAck queryChannelRtmMsgAck) {
                    Logger.debug(TAG, "QueryChannelRtmMessage " + sno + " handle successfully, get " +
                            queryChannelRtmMsgAck.msgTotlCount + " messages, maxMsgID=" +
                            queryChannelRtmMsgAck.maxMsgId + ", minMsgID=" + queryChannelRtmMsgAck.minMsgId);
                    // An empty result moves no ids and notifies no one.
                    if (queryChannelRtmMsgAck.rtmMessages != null && queryChannelRtmMsgAck.rtmMessages.size() > 0) {
                        ThreadManager.getInstance().addMessageThread(new Runnable() {
                            @Override
                            public void run() {
                                if ((queryChannelRtmMsgAck.maxMsgId) > lastMessageId) {
                                    lastMessageId = queryChannelRtmMsgAck.maxMsgId;
                                }
                                HwMListener listener = mProxy.getHwMListener();
                                if (listener != null) {
                                    listener.onReceiveRtmMessage(queryChannelRtmMsgAck);
                                }
                            }
                        });
                    }

                }

                @Override
                public void onFailure(String sno, int retCode, String retMsg) {
                    if (callback != null) {
                        callback.onFailure(sno, retCode, retMsg);
                    }
                    Logger.error(TAG, "Query RTM history messages failed, sno:" + sno + ",error:" + retCode + "," + retMsg);
                }
            };
            // Starts one past msgId so the caller's newest known message is not returned again;
            // for msgId 100 the query asks from 101 with end id 0.
            long startMsgId = msgId + 1;
            return hwMQueryChannelRtmMessage(queryRoomingMsg.groupId, startMsgId, 0, QUERY_RTM_MSG_TIMEOUT, queryCallback);
        }
    }

    /**
     * 查询频道消息
     * 返回值为0时是错误返回，此时callback 中的onSuccess不会被执行
     *
     * @param channelId 频道ID
     * @param startMsgId 起始消息ID
     * @param endMsgId 结束消息ID
     * @param timeout 获取消息的超时时间
     */
    public String hwMQueryChannelRtmMessage(long channelId, long startMsgId, long endMsgId, long timeout,
                                            final HwMResultCallback<QueryChannelRtmMessageAck> callback) {

        // Sends a QueryChannelRtmMessage under code 12294; the 12295 ack is decoded in
        // handleReceiveMsg and moves lastMessageId and queryRtmMessageID forward when it holds
        // messages. Returns "-1" for a missing login or rejected parameters, otherwise the proxy's
        // sno, which is 0 or less when sending failed.
        if (loginStatus != 6) {

            Logger.error(TAG, "login first");

            if (callback != null) {
                callback.onFailure("-1", 1004, "query channel messages，need login first");
            }

            return "-1";
        }


        // Negative ids are rejected but 0 passes; both callers in this class pass an end id of 0
        // in some cases.
        if (startMsgId < 0 || endMsgId < 0) {
            Logger.error(TAG, "hwMQueryChannelRtmMessage startMsgId or endMsgId cannot be negative.");
            if (callback != null) {
                callback.onFailure("-1", 1000,
                        "hwMQueryChannelRtmMessage startMsgId or endMsgId cannot be negative.");
            }

            return "-1";

        }

        // A channelId of 0 or less needs a joined meeting group to fall back to.
        if (channelId <= 0 && meetingGroupInfo == null) {
            Logger.error(TAG, "hwMQueryChannelRtmMessage groupId is invalid.");
            if (callback != null) {
                callback.onFailure("-1", 1000,
                        "hwMQueryChannelRtmMessage groupId is invalid.");
            }

            return "-1";
        }
        Logger.debug(TAG, "QueryChannelRtmMessage startMsgId=" + startMsgId + ", endMsgId=" + endMsgId);

        QueryChannelRtmMessage queryChannelRtmMessage = new QueryChannelRtmMessage();
        if (channelId > 0 || meetingGroupInfo == null) {
            queryChannelRtmMessage.channelId = channelId;
        } else {
            queryChannelRtmMessage.channelId = meetingGroupInfo.groupId;
        }
        queryChannelRtmMessage.startMsgId = startMsgId;
        queryChannelRtmMessage.endMsgId = endMsgId;

        final Gson gson = new Gson();
        String queryChannelMsgJson = gson.toJson(queryChannelRtmMessage);

        long sno = mProxy.sendMessage(queryChannelMsgJson, 12294, timeout, callback);

        if (sno <= 0) {

            if (callback != null) {
                callback.onFailure("-1", 1007,
                        "query history messages send failed");

            }
        }
        return String.valueOf(sno);
    }


    /**
     * Text, emoji and meme sends differ only in the content type byte passed to SendMessage: 0, 22
     * and 21.
     */
    public ChatMessageDataModel hwMSendTxtMessage(long groupId, String msg,
                                                  long timeout, boolean isPrivateChat, List<String> privateAccount, HwMResultCallback<GroupChatAck> callback) {

        return SendMessage(groupId, msg, (byte) 0, timeout, isPrivateChat, privateAccount, callback);
    }

    public ChatMessageDataModel hwMSendEmoji(long groupId, String msg,
                                             long timeout, boolean isPrivateChat, List<String> privateAccount, HwMResultCallback<GroupChatAck> callback) {

        return SendMessage(groupId, msg, (byte) 22, timeout, isPrivateChat, privateAccount, callback);
    }


    public ChatMessageDataModel hwMSendMeme(long groupId, String msg,
                                            long timeout, boolean isPrivateChat, List<String> privateAccount, HwMResultCallback<GroupChatAck> callback) {

        return SendMessage(groupId, msg, (byte) 21, timeout, isPrivateChat, privateAccount, callback);
    }

    /**
     * Routes by comparing groupId with the reported channel: a mismatch goes to
     * hwMSendGroupTxtMessage as an XML-wrapped group chat, a match goes out as a channel RTM
     * message and is converted back, so callers get a ChatMessageDataModel either way.
     */
    private ChatMessageDataModel SendMessage(long groupId, String msg, byte contentType,
                                             long timeout, boolean isPrivateChat, List<String> privateAccount, HwMResultCallback<GroupChatAck> callback) {

        if (activeChannelInfo.joinedChannelId != groupId) {

            Logger.debug(TAG, "hwMSendTxtMessage groupId :" + groupId);

            return hwMSendGroupTxtMessage(groupId, msg, contentType, timeout, isPrivateChat, privateAccount, callback);

        } else { //RTM
            RtmMessage rtmMessage = new RtmMessage();
            rtmMessage.msgType = 1;
            if (groupId > 0 || meetingGroupInfo == null) {
                rtmMessage.channelId = groupId;
            } else {
                rtmMessage.channelId = meetingGroupInfo.groupId;
            }
            rtmMessage.contentType = contentType;
            rtmMessage.textContent = msg;
            // Privacy travels as string options: isPrivate "1" or "0", and the recipients joined
            // with commas, which hwMRtmMessageToChatInfo splits again, so an account containing a
            // comma comes back as two entries. privateAccount must be non-null when isPrivateChat
            // is true.
            rtmMessage.messageOptions.put("isPrivate", isPrivateChat ? "1" : "0");
            if (isPrivateChat) {
                rtmMessage.messageOptions.put("privateAccounts", TextUtils.join(",", privateAccount));
            }


            // Deliver mode 0, the same as hwMSendRtmMessage.
            RtmMessageDataModel rtmMessageModel = hwMPrivateSendRtmMessage(rtmMessage, timeout, (byte) 0, callback);

            return rtmMsgDataToChatMsgData(rtmMessageModel, isPrivateChat, privateAccount);

        }

    }

    /**
     * Builds a GroupChat view of an RTM send result so the text APIs return the same model type on
     * both paths. The sno and client id come from the RTM model, both send times are the current
     * clock, and the message is marked as a meeting message.
     */
    private ChatMessageDataModel rtmMsgDataToChatMsgData(RtmMessageDataModel rtmMessageModel, boolean isPrivateChat, List<String> privateAccount) {

        ChatMessageDataModel chatMessageModel = new ChatMessageDataModel();

        chatMessageModel.setSno(rtmMessageModel.getSno());

        GroupChat chatMsg = new GroupChat();
        chatMsg.clientMsgId = rtmMessageModel.getClientMsgId();

        chatMsg.chatInfo = new ChatInfo();
        chatMsg.chatInfo.userAccount = mUserInfo.getUserAccount();
        chatMsg.chatInfo.chatType = (short) rtmMessageModel.getRtmMessage().msgType;
        chatMsg.chatInfo.groupId = rtmMessageModel.getRtmMessage().channelId;
        chatMsg.chatInfo.chatContentType = (short) rtmMessageModel.getRtmMessage().contentType;
        chatMsg.chatInfo.appId = mUserInfo.getApplicationId();
        chatMsg.chatInfo.clientSendTime = System.currentTimeMillis();
        chatMsg.chatInfo.content = rtmMessageModel.getRtmMessage().textContent;
        chatMsg.chatInfo.senderName = mDisplayName;
        chatMsg.chatInfo.senderNativeName = mDisplayName;
        if (isPrivateChat) {

            chatMsg.chatInfo.isPrivateChat = 1;
            chatMsg.chatInfo.chatPrivateInfo = new ChatPrivateInfo();
            // The recipient list is copied, so later changes to the caller's list do not alter the
            // model.
            chatMsg.chatInfo.chatPrivateInfo.PrivateAccounts = new ArrayList<String>(privateAccount);

        }

        // msgExt is set only when a device type option exists; hwMPrivateSendRtmMessage adds one
        // before sending, but a send rejected by its early checks returns without it.
        if (rtmMessageModel.getRtmMessage().messageOptions.get("senderDeviceType") != null) {
            chatMsg.chatInfo.msgExt = "{\"senderDeviceType\":" + rtmMessageModel.getRtmMessage().messageOptions.get("senderDeviceType") + "}";
        }
        chatMsg.chatInfo.isMeetingMsg = 1;
        chatMsg.isOnlyPc = 0;
        chatMsg.clientSendTime = System.currentTimeMillis();

        chatMessageModel.setGroupChat(chatMsg);

        return chatMessageModel;

    }

    /**
     * Builds a group chat message with XML-wrapped content and a new client id, then sends it
     * under code 4610 or caches it for resending. The returned model carries the client id in
     * every case; its sno is set only when a send was attempted.
     */
    private ChatMessageDataModel hwMSendGroupTxtMessage(long groupId, String msg, byte contentType,
                                                        long timeout, boolean isPrivateChat, List<String> privateAccount, HwMResultCallback<GroupChatAck> callback) {

        Logger.debug("send msg:" + msg);

        //create chat message
        ChatMessageDataModel messageModel = new ChatMessageDataModel();
        GroupChat chatMsg = new GroupChat();
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.userAccount = mUserInfo.getUserAccount();
        chatInfo.chatType = 1;
        if (groupId > 0 || meetingGroupInfo == null) {
            chatInfo.groupId = groupId;
        } else {
            chatInfo.groupId = meetingGroupInfo.groupId;
        }
        chatInfo.chatContentType = (short) contentType;
        chatInfo.appId = mUserInfo.getApplicationId();
        chatInfo.clientSendTime = System.currentTimeMillis();
        chatInfo.content = composeIdeoContent(msg);
        chatInfo.senderName = mDisplayName;
        chatInfo.senderNativeName = mDisplayName;

        if (isPrivateChat) {

            chatInfo.isPrivateChat = 1;
            chatInfo.chatPrivateInfo = new ChatPrivateInfo();
            // Collections.copy needs a destination at least as long as the source, so the list is
            // first filled with privateAccount.size() nulls; for three accounts, three nulls are
            // overwritten in order.
            ArrayList<String> items = new ArrayList<String>(Arrays.asList(new String[privateAccount.size()]));
            Collections.copy(items, privateAccount);
            chatInfo.chatPrivateInfo.PrivateAccounts = items;

        }

        chatInfo.isMeetingMsg = 1;
        chatMsg.chatInfo = chatInfo;

        chatMsg.clientMsgId = HwMCommonUtils.generateSendMessageId(mUserInfo.getUserAccount());
        chatMsg.isOnlyPc = 0;
        chatMsg.clientSendTime = System.currentTimeMillis();
        // msgExt is JSON text holding the sender's device type, e.g. {"senderDeviceType":2} for
        // device type 2.
        chatInfo.msgExt = "{\"senderDeviceType\":" + String.valueOf(mUserInfo.getDeviceType()) + "}";

        messageModel.setGroupChat(chatMsg);
        messageModel.setClientMsgId(chatMsg.clientMsgId);


        // Sends go to the proxy only in status 6 or 7; any other status caches the message, which
        // is resent after the next login or failed when mWaitResendTime runs out.
        if (loginStatus != 6
                && loginStatus != 7) {

            Logger.error(TAG, "wait for relogin");

            HwMCacheMessageDataModel cacheModel = new HwMCacheMessageDataModel(messageModel, callback);
            insertMessageToCacheList(cacheModel);
            return messageModel;
        }

        //exec send chat message
        final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

        String chatMessageJson = gson.toJson(chatMsg);

        long sno = mProxy.sendMessage(chatMessageJson, 4610, timeout, callback);


        messageModel.setSno(String.valueOf(sno));

        // An sno of -1 is treated as a send that may succeed after relogin and is cached; 0 fails
        // at once with 1004; a positive sno is recorded so its ack can be matched to the client
        // id.
        if (sno == -1) {

            Logger.error(TAG, "send return sno -1,wait for relogin");
            HwMCacheMessageDataModel cacheModel = new HwMCacheMessageDataModel(messageModel, callback);
            insertMessageToCacheList(cacheModel);

        } else if (sno == 0) {
            Logger.error(TAG, "send return sno 0, handle is error");
            if (callback != null) {
                callback.onFailure("0", 1004,
                        "handle is error");

            }

        } else {
            mGroupChatSendMap.put(String.valueOf(sno), chatMsg.clientMsgId);
        }

        return messageModel;
    }

    /**
     * 重新发送消息的等待时间
     */
    public void hwMSetWaitResendTime(long time) {

        // Values of 30,000 ms or less are replaced by the 60,000 ms default rather than raised to
        // the bound: 20,000 becomes 60,000 while 45,000 is kept.
        if (time <= MIM_WAIT_RESEND_TIME) {
            Logger.warn(TAG, "setmWaitResendTime time is to small, reset to 30 second");
            mWaitResendTime = DEFAULT_WAIT_RESEND_TIME;
        } else {
            mWaitResendTime = time;
        }
    }

    /**
     * 上报当前客户端所在的频道信息
     * 返回值为0时是错误返回，此时callback 中的onSuccess不会被执行
     *
     * @param channelId 频道ID
     * @param timeout 请求的超时时间
     * @param action 区分加入频道和离开频道
     */
    public String hwMReportChannelInfo(long channelId, long timeout, ChannelAction action,
                                       final HwMResultCallback<ReportJoinedChannelAck> callback) {
        // Reports a join or leave of channelId and, once the ack succeeds, updates
        // activeChannelInfo, which decides whether later sends take the RTM path. A failure, or a
        // call made while not logged in, stores the report in failedChannelInfo so the heartbeat
        // task retries it.
        Logger.debug(TAG, "ReportSelfChannelInfo channelID = " + channelId + ", action = " + action);
        // An id of 0 or less returns "-1" without calling the callback or recording a retry.
        if (channelId <= 0) {
            Logger.error(TAG, "ReportSelfChannelInfo invalid param");
            return "-1";
        }
        final ReportJoinedChannel reportJoinedChannel = new ReportJoinedChannel();
        reportJoinedChannel.joinedChannelId = channelId;
        reportJoinedChannel.action = action.getId();

        if (loginStatus != 6) {

            Logger.error(TAG, "ReportSelfChannelInfo failed, login first");

            if (callback != null) {
                callback.onFailure("-1", 1004, "ReportSelfChannelInfo failed，need login first");
            }

            isReportChannelInfoSuccess = false;
            failedChannelInfo = reportJoinedChannel;

            return "-1";
        }

        // Join stores the channel id and leave stores 0; either success clears the pending retry
        // before the caller's callback runs.
        HwMResultCallback<ReportJoinedChannelAck> ackCallback = new HwMResultCallback<ReportJoinedChannelAck>() {
            @Override
            public void onSuccess(String sno, ReportJoinedChannelAck ack) {

                if (action == ChannelAction.JOIN_CHANNEL) {
                    activeChannelInfo.joinedChannelId = reportJoinedChannel.joinedChannelId;
                } else {
                    activeChannelInfo.joinedChannelId = 0;
                }

                isReportChannelInfoSuccess = true;
                failedChannelInfo.joinedChannelId = 0;
                if (callback != null) {
                    callback.onSuccess(sno, ack);
                }
            }

            @Override
            public void onFailure(String sno, int retCode, String retMsg) {

                Logger.error(TAG, "Report ChannelInfo failed try later,sno:" + sno + " error:" + retCode + "," + retMsg);

                isReportChannelInfoSuccess = false;
                failedChannelInfo = reportJoinedChannel;

                if (callback != null) {
                    callback.onFailure(sno, retCode, retMsg);
                }
            }
        };
        Gson gson = new Gson();
        String reportChannelInfoJson = gson.toJson(reportJoinedChannel);

        // The request code comes from the ReportJoinedChannel type through
        // activeChannelInfo.getMsgCode().
        long sno = mProxy.sendMessage(reportChannelInfoJson, activeChannelInfo.getMsgCode(), timeout, ackCallback);

        if (sno <= 0) {

            if (callback != null) {
                callback.onFailure("-1", 1007, "reportChannelInfo send failed");
            }
        }
        return String.valueOf(sno);
    }

    /**
     * 发送RTM原始字节消息
     *
     * @param channelId 频道ID
     * @param rawContent RTM消息消息体字节内容
     * @param timeout 请求的超时时间
     * @param isPrivateChat 是否P2P消息
     * @param privateAccount P2P消息的接收人列表
     * @return RtmMessageDataModel
     */
    public RtmMessageDataModel hwMSendRtmRawMessage(long channelId, byte[] rawContent,
                                                    long timeout, boolean isPrivateChat, List<String> privateAccount, HwMResultCallback<GroupChatAck> callback) {
        // Sends bytes as a channel control message, content type 20, with deliver mode 1. Bad
        // parameters fail with 3001 and oversized content with 3004, each returning a model whose
        // msg code is -1; a channel id of 0 or less is accepted only when a meeting group exists
        // to take its place.
        if ((channelId <= 0 && meetingGroupInfo == null) || rawContent == null) {
            Logger.error(TAG, "RawMessage param is illegal");
            RtmMessageDataModel rtmMessageModel = new RtmMessageDataModel();
            rtmMessageModel.setMsgCode(-1);
            if (callback != null) {
                callback.onFailure("-1", 3001, "RawMessage param is illegal");
            }
            return rtmMessageModel;
        }
        if (rawContent.length > MAX_RTMMSG_LENGTH) {
            Logger.error(TAG, "RawMessage length more than " + MAX_RTMMSG_LENGTH);
            RtmMessageDataModel rtmMessageModel = new RtmMessageDataModel();
            rtmMessageModel.setMsgCode(-1);
            if (callback != null) {
                callback.onFailure("-1", 3004,
                        "RawMessage length more than " + MAX_RTMMSG_LENGTH);
            }
            return rtmMessageModel;
        }
        RtmMessage rtmMessage = new RtmMessage();
        rtmMessage.msgType = 1;
        if (channelId > 0 || meetingGroupInfo == null) {
            rtmMessage.channelId = channelId;
        } else {
            rtmMessage.channelId = meetingGroupInfo.groupId;
        }
        rtmMessage.contentType = 20;
        // The bytes are copied, so changing the caller's array after this call does not change
        // what is sent or cached.
        rtmMessage.rawContent = Arrays.copyOf(rawContent, rawContent.length);
        rtmMessage.messageOptions.put("isPrivate", isPrivateChat ? "1" : "0");
        if (isPrivateChat) {
            rtmMessage.messageOptions.put("privateAccounts", TextUtils.join(",", privateAccount));
        }
        return hwMPrivateSendRtmMessage(rtmMessage, timeout, (byte) 1, callback);
    }

    /**
     * 发送RTM消息
     *
     * @param rtmMessage RTM消息
     * @param timeout 请求的超时时间
     * @return RtmMessageDataModel
     */
    public RtmMessageDataModel hwMSendRtmMessage(RtmMessage rtmMessage, long timeout,
                                                 HwMResultCallback<GroupChatAck> callback) {
        // Deliver mode 0, whereas hwMPushRtmMessage passes 1 to the same sender.
        return hwMPrivateSendRtmMessage(rtmMessage, timeout, (byte) 0, callback);
    }

    /**
     * 推送RTM消息
     *
     * @param rtmMessage RTM消息
     * @param timeout 请求的超时时间
     * @return RtmMessageDataModel
     */
    public RtmMessageDataModel hwMPushRtmMessage(RtmMessage rtmMessage, long timeout,
                                                 HwMResultCallback<GroupChatAck> callback) {
        return hwMPrivateSendRtmMessage(rtmMessage, timeout, (byte) 1, callback);
    }

    /**
     * Shared sender for the RTM paths. Validation keeps only the last failing check, since each
     * later check overwrites retCode: a msgType 0 message for a channel that was not reported
     * fails with 3002, not 1502. On any failure the returned model keeps sno "-1" and the callback
     * gets the code.
     */
    private RtmMessageDataModel hwMPrivateSendRtmMessage(RtmMessage rtmMessage, long timeout, byte deliverMode,
                                                         HwMResultCallback<GroupChatAck> callback) {
        Logger.debug("send RTM msg groupid:" + rtmMessage.channelId);
        String returnSno = "-1";
        RtmMessageDataModel rtmMessageModel = new RtmMessageDataModel(rtmMessage, returnSno);
        int retCode = 0;
        String retMsg = "";
        if (rtmMessage.msgType == 0) {
            Logger.error(TAG, "unsupport P2P msgType");
            retCode = 1502;
            retMsg = "unsupport P2P msgType";
        }
        if (rtmMessage.msgType == 1 && rtmMessage.channelId <= 0) {
            Logger.error(TAG, "RTM channel msg must have valid channel id");
            retCode = 1502;
            retMsg = "RTM channel msg must have valid channel id";
        }

        // 频道消息发送前必须上报频道
        if (activeChannelInfo.joinedChannelId != rtmMessage.channelId) {
            Logger.error(TAG, "Send RTM channel msg must ReportJoinedChannel first");
            retCode = 3002;
            retMsg = "Send RTM channel msg must ReportJoinedChannel first";
        }

        if (retCode != 0) {
            if (callback != null) {
                callback.onFailure(returnSno, retCode, retMsg);
            }
            return rtmMessageModel;
        }
        // A missing sender, sender names or device type are filled in on the caller's RtmMessage
        // object itself, so the caller sees them after the call. The name test looks only at
        // KEY_SENDER_NAME; when it is empty both name keys are overwritten.
        if (TextUtils.isEmpty(rtmMessage.sender)) {
            rtmMessage.sender = mUserInfo.getUserAccount();
        }
        if (TextUtils.isEmpty(rtmMessage.messageOptions.get(KEY_SENDER_NAME))) {
            rtmMessage.messageOptions.put(KEY_SENDER_NAME, mDisplayName);
            rtmMessage.messageOptions.put(KEY_SENDER_NATIVE_NAME, mDisplayName);
        }
        if (TextUtils.isEmpty(rtmMessage.messageOptions.get("senderDeviceType"))) {
            rtmMessage.messageOptions.put("senderDeviceType", String.valueOf(mUserInfo.getDeviceType()));
        }
        String msgBody = "";

        // Content types 0, 22 and 21 go out as a ChannelRTM with history enabled and the given
        // deliver mode; 20 goes out as a ChannelControlRTM serialized with
        // ByteArrayToBase64TypeAdapter registered for byte arrays; any other type fails with 1502.
        switch (rtmMessage.contentType) {

            case 0:
            case 22:
            case 21:
                ChannelRTM channelRtmMsg = new ChannelRTM();
                channelRtmMsg.clientMsgId = HwMCommonUtils.generateSendMessageId(mUserInfo.getUserAccount());
                channelRtmMsg.rtmMessage = rtmMessage;
                channelRtmMsg.enableHistoricalMessage = 1;
                // The model takes the message code and client id from the built request, so
                // sendCacheMessage can later resend it under the same code.
                rtmMessageModel.setMsgCode(channelRtmMsg.getMsgCode());
                rtmMessageModel.setClientMsgId(channelRtmMsg.clientMsgId);
                channelRtmMsg.deliverMode = deliverMode;
                rtmMessageModel.setDeliverMode(deliverMode);
                final Gson channelMsggson = new GsonBuilder().disableHtmlEscaping().create();
                msgBody = channelMsggson.toJson(channelRtmMsg);
                break;
            case 20:
                ChannelControlRTM controlRtm = new ChannelControlRTM();
                controlRtm.clientMsgId = HwMCommonUtils.generateSendMessageId(mUserInfo.getUserAccount());
                controlRtm.rtmControlMessage = rtmMessage;
                rtmMessageModel.setMsgCode(controlRtm.getMsgCode());
                rtmMessageModel.setClientMsgId(controlRtm.clientMsgId);
                final Gson controlRtmMsggson = new GsonBuilder().disableHtmlEscaping().registerTypeHierarchyAdapter(byte[].class,
                        new ByteArrayToBase64TypeAdapter()).create();
                msgBody = controlRtmMsggson.toJson(controlRtm);
                break;
            default:
                Logger.error(TAG, "\"unsupport message contentType");
                if (callback != null) {
                    callback.onFailure(returnSno, 1502,
                            "unsupport message contentType");
                }
                return rtmMessageModel;
        }

        // Caching happens only after the body is built, so a cached RTM message already carries
        // its client id and message code.
        if (loginStatus != 6
                && loginStatus != 7) {

            Logger.error(TAG, "wait for relogin");

            HwMCacheMessageDataModel cacheModel = new HwMCacheMessageDataModel(rtmMessageModel, callback);
            insertMessageToCacheList(cacheModel);
            return rtmMessageModel;
        }

        //exec send chat message
        long sno = mProxy.sendMessage(msgBody, rtmMessageModel.getMsgCode(), timeout, callback);

        rtmMessageModel.setSno(String.valueOf(sno));

        // An sno of -1 caches for resend after login, 0 fails with 1004, and a positive sno is
        // mapped to the client id for ack matching.
        if (sno == -1) {

            Logger.error(TAG, "send Rtm message return sno -1, retry after reconnect");
            HwMCacheMessageDataModel cacheModel = new HwMCacheMessageDataModel(rtmMessageModel, callback);
            insertMessageToCacheList(cacheModel);

        } else if (sno == 0) {
            Logger.error(TAG, "send return sno 0, handle is error");
            if (callback != null) {
                callback.onFailure("0", 1004,
                        "handle is error");

            }

        } else {
            mGroupChatSendMap.put(String.valueOf(sno), rtmMessageModel.getClientMsgId());
        }

        return rtmMessageModel;
    }


    /**
     * Queues an unsent message for the next login. The first insert in a waiting period starts a
     * one-shot timer that fails every cached message after mWaitResendTime; once that timer has
     * fired, later inserts fail at once until a login resends the cache or clearAllMessage runs.
     */
    private void insertMessageToCacheList(final HwMCacheMessageDataModel cacheMessageDataModel) {
        // error handle
        if (cacheMessageDataModel == null
                || cacheMessageDataModel.getChatMessageDataModel() == null
                || TextUtils.isEmpty(cacheMessageDataModel.getChatMessageDataModel().getClientMsgId())) {
            // Entries without a client id are dropped with only a log line; neither the callback
            // nor the timer sees them.
            Logger.error(TAG, "insert message to cacheList failed,paramter is empty");
            return;
        }

        if (!isWaitLoginOverTime) {

            // The null test runs outside mCacheLock; only the assignment of the new timer is
            // locked.
            if (mCacheSendTimer == null) {

                synchronized (mCacheLock) {
                    mCacheSendTimer = new TimerUtil("im_cache_resend_timer");
                }

                // The timer thread hands the work to the message thread, so the failure callbacks
                // do not run on the timer's thread.
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // fail all cached messages once the wait time is over
                        ThreadManager.getInstance().addMessageThread(new Runnable() {
                            @Override
                            public void run() {
                                makeAllCacheSendMessageTimeout();
                            }
                        });
                    }
                };

                // One-shot: fires once after mWaitResendTime, 60,000 ms by default.
                mCacheSendTimer.schedule(timerTask, mWaitResendTime);

            }
            safeAddCacheMessage(cacheMessageDataModel);
        } else {
            Logger.error(TAG, "wait relogin timeout,return error!");
            // In the timed-out state the failure is delivered from a pool thread after a 100 ms
            // sleep rather than on the sender's thread, with code 1004 and the message's client id
            // as the sno.
            ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
                @Override
                public void run() {

                    try {

                        Thread.sleep(100);

                    } catch (Exception e) {

                    }

                    if (cacheMessageDataModel.getCallback() != null) {

                        cacheMessageDataModel.getCallback().
                                onFailure(cacheMessageDataModel.getChatMessageDataModel().getClientMsgId(),
                                        1004,
                                        "send message failed,network is error or login status error");
                    }
                }
            });

        }
    }


    /**
     * Ends a waiting period: sets isWaitLoginOverTime, drains the list and stops the timer in one
     * locked step, then fails each drained message with 9999 outside the lock.
     */
    private void makeAllCacheSendMessageTimeout() {

        List<HwMCacheMessageDataModel> list = new ArrayList<>();

        Logger.info(TAG, "wait login status timeout,clear all cache send message:" + mCacheChatMsgList.size());

        synchronized (mCacheLock) {
            isWaitLoginOverTime = true;
            list.addAll(mCacheChatMsgList);
            mCacheChatMsgList.clear();
            stopCacheSendTimer();
        }

        for (HwMCacheMessageDataModel item : list) {

            if (item.getCallback() != null) {

                item.getCallback().onFailure(item.getChatMessageDataModel().getClientMsgId(),
                        9999, "send message failed,timeout wait for login");
            }
        }
    }


    /**
     * Rechecks the client id and the timed-out flag under mCacheLock, because the timer may have
     * fired between insertMessageToCacheList's unlocked test and this point.
     */
    private void safeAddCacheMessage(HwMCacheMessageDataModel cacheMessageDataModel) {

        synchronized (mCacheLock) {
            if (TextUtils.isEmpty(cacheMessageDataModel.getChatMessageDataModel().getClientMsgId())) {
                Logger.error(TAG, "insert cacheMessageDataModel's clientMsgId is empty");
                return;
            }

            if (!isWaitLoginOverTime) {
                mCacheChatMsgList.add(cacheMessageDataModel);
            }

        }
    }


    /**
     * Runs after a successful login or reconnect login. It drains the list and clears
     * isWaitLoginOverTime under the lock, then resends outside it, one message per 100 ms, each
     * with a 10 s timeout. The flag is cleared even when nothing was cached, so new sends are
     * cached again.
     */
    private void resendCacheMessage() {

        List<HwMCacheMessageDataModel> list = new ArrayList<>();
        synchronized (mCacheLock) {

            if (mCacheChatMsgList.size() > 0) {


                list.addAll(mCacheChatMsgList);
                mCacheChatMsgList.clear();
                stopCacheSendTimer();
            }

            isWaitLoginOverTime = false;

        }

        for (HwMCacheMessageDataModel item : list) {

            sendCacheMessage(item, QUERY_RTM_MSG_TIMEOUT);

            try {
                Thread.sleep(100);
            } catch (Exception e) {

            }

        }


    }

    /**
     * Cancels the pending one-shot timer and nulls it, so the next cached message starts a fresh
     * wait period.
     */
    private void stopCacheSendTimer() {
        if (mCacheSendTimer != null) {
            mCacheSendTimer.purge();
            mCacheSendTimer.cancel();
            mCacheSendTimer = null;
        }

    }

    /**
     * Resets lastMessageId and the query cursor and drops cached messages without calling their
     * callbacks.
     */
    public void clearAllMessage() {

        clearLastMessageId();

        synchronized (mCacheLock) {
            if (mCacheChatMsgList.size() > 0) {
                mCacheChatMsgList.clear();
                stopCacheSendTimer();
            }
            isWaitLoginOverTime = false;
        }

    }


    /**
     * 保留的旧接口
     * @param clientMsgId 原发送消息的clientMsgId
     */
    @Deprecated
    public ChatMessageDataModel hwMReSendTxtMessage(long channelId, String msg, String clientMsgId,
                                                    long timeout, HwMResultCallback<GroupChatAck> callback) {
        // Resends a text message under its original client id, without privacy.
        return hwMReSendMessage(channelId, msg, (byte) 0, clientMsgId, timeout, false, Collections.<String>emptyList(), callback);
    }

    /**
     * 重发普通消息，包括P2P消息
     * @param clientMsgId 原发送消息的clientMsgId
     * @param isPrivateChat  表示P2P消息 true or false
     * @param privateAccount 表示P2P消息接收人
     */
    public ChatMessageDataModel hwMReSendTxtMessageWithP2PParam(long channelId, String msg, String clientMsgId,
                                                                boolean isPrivateChat, List<String> privateAccount, long timeout, HwMResultCallback<GroupChatAck> callback) {

        // Content type 0 with optional privacy; hwMReSendEmoji and hwMReSendMeme differ only in
        // the type byte, 22 and 21, and all three reuse the caller's clientMsgId instead of
        // generating one.
        return hwMReSendMessage(channelId, msg, (byte) 0, clientMsgId, timeout, isPrivateChat, privateAccount, callback);

    }

    /**
     * 重发表情
     * @param clientMsgId 原发送消息的clientMsgId
     * @param isPrivateChat  表示P2P消息 true or false
     * @param privateAccount 表示P2P消息接收人
     */
    public ChatMessageDataModel hwMReSendEmoji(long channelId, String msg, String clientMsgId,
                                               boolean isPrivateChat, List<String> privateAccount, long timeout, HwMResultCallback<GroupChatAck> callback) {

        return hwMReSendMessage(channelId, msg, (byte) 22, clientMsgId, timeout, isPrivateChat, privateAccount, callback);

    }

    /**
     * 重发Meme
     * @param clientMsgId 原发送消息的clientMsgId
     * @param isPrivateChat  表示P2P消息 true or false
     * @param privateAccount 表示P2P消息接收人
     */
    public ChatMessageDataModel hwMReSendMeme(long channelId, String msg, String clientMsgId,
                                              boolean isPrivateChat, List<String> privateAccount, long timeout, HwMResultCallback<GroupChatAck> callback) {

        return hwMReSendMessage(channelId, msg, (byte) 21, clientMsgId, timeout, isPrivateChat, privateAccount, callback);

    }

    /**
     * Routes a resend like SendMessage but keeps clientMsgId. The RTM branch builds its ChannelRTM
     * here instead of calling hwMPrivateSendRtmMessage, so sender, both names and device type are
     * set from the current state on every call.
     */
    private ChatMessageDataModel hwMReSendMessage(long channelId, String msg, byte type, String clientMsgId,
                                                  long timeout, boolean isPrivateChat, List<String> privateAccount, HwMResultCallback<GroupChatAck> callback) {

        if (activeChannelInfo.joinedChannelId != channelId) {
            return hwMReSendGroupTxtMessage(channelId, msg, type, clientMsgId, timeout, isPrivateChat, privateAccount, callback);

        } else { //RTM
            RtmMessage rtmMessage = new RtmMessage();
            rtmMessage.msgType = 1;
            rtmMessage.sender = mUserInfo.getUserAccount();
            rtmMessage.messageOptions.put(KEY_SENDER_NAME, mDisplayName);
            rtmMessage.messageOptions.put(KEY_SENDER_NATIVE_NAME, mDisplayName);
            rtmMessage.messageOptions.put("isPrivate", isPrivateChat ? "1" : "0");
            if (isPrivateChat) {
                rtmMessage.messageOptions.put("privateAccounts", TextUtils.join(",", privateAccount));
            }
            rtmMessage.messageOptions.put("senderDeviceType", String.valueOf(mUserInfo.getDeviceType()));
            if (channelId > 0 || meetingGroupInfo == null) {
                rtmMessage.channelId = channelId;
            } else {
                rtmMessage.channelId = meetingGroupInfo.groupId;
            }

            rtmMessage.contentType = type;
            rtmMessage.textContent = msg;

            final RtmMessageDataModel rtmMessageModel = new RtmMessageDataModel(rtmMessage, "-1");

            final ChannelRTM channelRtmMsg = new ChannelRTM();
            channelRtmMsg.clientMsgId = clientMsgId;
            channelRtmMsg.rtmMessage = rtmMessage;
            channelRtmMsg.enableHistoricalMessage = 1;
            rtmMessageModel.setMsgCode(channelRtmMsg.getMsgCode());
            rtmMessageModel.setClientMsgId(channelRtmMsg.clientMsgId);
            final Gson channelMsggson = new GsonBuilder().disableHtmlEscaping().create();
            String msgBody = channelMsggson.toJson(channelRtmMsg);

            if (loginStatus != 6
                    && loginStatus != 7) {

                Logger.error(TAG, "wait for relogin");

                HwMCacheMessageDataModel cacheModel = new HwMCacheMessageDataModel(rtmMessageModel, callback);
                insertMessageToCacheList(cacheModel);

                return rtmMsgDataToChatMsgData(rtmMessageModel, false, Collections.<String>emptyList());
            }

            //exec send chat message
            long sno = mProxy.sendMessage(msgBody, rtmMessageModel.getMsgCode(), timeout, callback);

            rtmMessageModel.setSno(String.valueOf(sno));

            if (sno == -1) {

                Logger.error(TAG, "send return sno -1");
                HwMCacheMessageDataModel cacheModel = new HwMCacheMessageDataModel(rtmMessageModel, callback);
                insertMessageToCacheList(cacheModel);

            } else if (sno == 0) {
                Logger.error(TAG, "send return sno 0, handle is error");
                if (callback != null) {
                    callback.onFailure("0", 1004,
                            "handle is error");

                }

            } else {
                mGroupChatSendMap.put(String.valueOf(sno), rtmMessageModel.getClientMsgId());
            }

            return rtmMsgDataToChatMsgData(rtmMessageModel, false, Collections.<String>emptyList());
        }
    }

    /**
     * Same build as hwMSendGroupTxtMessage, except that clientMsgId comes from the caller and the
     * private list is attached after the other fields.
     */
    private ChatMessageDataModel hwMReSendGroupTxtMessage(long groupId, String msg, byte type, String clientMsgId,
                                                          long timeout, boolean isPrivateChat, List<String> privateAccount, HwMResultCallback<GroupChatAck> callback) {

        //create chat message
        ChatMessageDataModel messageModel = new ChatMessageDataModel();
        GroupChat chatMsg = new GroupChat();
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.userAccount = mUserInfo.getUserAccount();
        chatInfo.chatType = 1;
        if (groupId > 0 || meetingGroupInfo == null) {
            chatInfo.groupId = groupId;
        } else {
            chatInfo.groupId = meetingGroupInfo.groupId;
        }
        chatInfo.chatContentType = (short) type;
        chatInfo.appId = mUserInfo.getApplicationId();
        chatInfo.clientSendTime = System.currentTimeMillis();
        chatInfo.content = composeIdeoContent(msg);
        chatInfo.senderName = mDisplayName;
        chatInfo.senderNativeName = mDisplayName;
        chatInfo.isMeetingMsg = 1;
        chatInfo.msgExt = "{\"senderDeviceType\":" + String.valueOf(mUserInfo.getDeviceType()) + "}";

        chatMsg.chatInfo = chatInfo;

        chatMsg.clientMsgId = clientMsgId;
        chatMsg.isOnlyPc = 0;
        chatMsg.clientSendTime = System.currentTimeMillis();

        if (isPrivateChat) {

            chatInfo.isPrivateChat = 1;
            chatInfo.chatPrivateInfo = new ChatPrivateInfo();
            ArrayList<String> items = new ArrayList<String>(Arrays.asList(new String[privateAccount.size()]));
            Collections.copy(items, privateAccount);
            chatInfo.chatPrivateInfo.PrivateAccounts = items;

        }

        messageModel.setGroupChat(chatMsg);
        messageModel.setClientMsgId(chatMsg.clientMsgId);

        if (loginStatus != 6
                && loginStatus != 7) {

            Logger.error(TAG, "wait for relogin");

            HwMCacheMessageDataModel cacheModel = new HwMCacheMessageDataModel(messageModel, callback);
            insertMessageToCacheList(cacheModel);
            return messageModel;
        }

        //exec send chat message
        final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

        String chatMessageJson = gson.toJson(chatMsg);

        long sno = mProxy.sendMessage(chatMessageJson, 4610, timeout, callback);

        messageModel.setSno(String.valueOf(sno));

        if (sno == -1) {

            Logger.error(TAG, "send return sno -1,wait for relogin");
            HwMCacheMessageDataModel cacheModel = new HwMCacheMessageDataModel(messageModel, callback);
            insertMessageToCacheList(cacheModel);

        } else if (sno == 0) {
            Logger.error(TAG, "send return sno 0, handle is error");
            if (callback != null) {
                callback.onFailure("0", 1004,
                        "handle is error");

            }

        } else {
            mGroupChatSendMap.put(String.valueOf(sno), chatMsg.clientMsgId);
        }

        return messageModel;
    }


    /**
     * Resends one cached model through its own buildJson and message code, so chat, RTM and query
     * entries share this path. A send that yields no positive sno fails with 9999 on the message
     * thread; nothing is cached again here.
     */
    private void sendCacheMessage(final HwMCacheMessageDataModel cacheMsg, long timeout) {


        // A null model is skipped without a callback.
        if ((cacheMsg.getChatMessageDataModel()) == null) {

            Logger.error(TAG, "Resend cache message return sno -1");
            return;
        }
        String msgJson = cacheMsg.getChatMessageDataModel().buildJson();
        long sno = mProxy.sendMessage(msgJson, cacheMsg.getChatMessageDataModel().getMsgCode(), timeout, cacheMsg.getCallback());

        if (sno <= 0) {

            if (cacheMsg.getCallback() != null) {

                ThreadManager.getInstance().addMessageThread(new Runnable() {
                    @Override
                    public void run() {

                        cacheMsg.getCallback().onFailure(cacheMsg.getChatMessageDataModel().getClientMsgId(),
                                9999,
                                "Resend cache msg failed");

                    }

                });

            }


        } else {
            mGroupChatSendMap.put(String.valueOf(sno), cacheMsg.getChatMessageDataModel().getClientMsgId());
        }
    }

    public int currentLoginStatus() {

        return loginStatus;

    }


    /**
     * Null or empty names are ignored; a new name applies only to messages built after this call.
     */
    public void modifyDisplayName(String displayName) {

        if (TextUtils.isEmpty(displayName)) {

            Logger.error(TAG, "displayName is empty");
            return;
        }

        if (displayName != null && !displayName.equals(mDisplayName)) {

            mDisplayName = displayName;

        }

    }


    /**
     * Stores a non-empty token for the next login; when not logged in and a server is known, it
     * also starts a relogin, which hwMReLogin skips in status 7.
     */
    public void refreshLoginToken(String newLoginToken) {

        if (TextUtils.isEmpty(newLoginToken)) {
            Logger.error(TAG, "loginToken is empty");
            return;
        }

        if (mUserInfo != null) {

            mUserInfo.setLoginToken(newLoginToken);

            Logger.info(TAG, "refresh loginToken");


            if (loginStatus != 6 && mServerInfo != null) {

                Logger.info(TAG, "current is not login success, try relogin");

                hwMReLogin();

            }

        } else {
            Logger.error(TAG, "never login success, please use function:hwMLoginMsgServer");
        }

    }

    /**
     * Compares the old and new SNI names: both empty, or both equal, changes nothing; one empty
     * and the other set, or two different values, stores the new one. A stored change then logs
     * out and logs in again with a 20 s timeout whenever mUserInfo is non-null, even if the
     * session was up.
     */
    public void refreshSniServiceName(String sniServerName) {
        if (mServerInfo != null) {
            String oldSniServerName = mServerInfo.getSniServerName();
            if (!(TextUtils.isEmpty(oldSniServerName) && TextUtils.isEmpty(sniServerName))) {
                if (TextUtils.isEmpty(oldSniServerName) || TextUtils.isEmpty(sniServerName)) {
                    mServerInfo.setSniServerName(sniServerName);
                } else {
                    if (!oldSniServerName.equals(sniServerName)) {
                        mServerInfo.setSniServerName(sniServerName);
                    } else {
                        Logger.error(TAG, "sni marker is not changed,return");
                        return;
                    }
                }
            } else {
                Logger.error(TAG, "sni marker is not changed,return");
                return;
            }
            Logger.info(TAG, "refresh sniServiceName");
            if (mUserInfo != null) {
                Logger.info(TAG, "current is not login success, try relogin");
                hwMLogoutMsgServer();
                // The login gets mServerInfo, which hwMLoginMsgServer copies into a new
                // mServerInfo, and the current mLoginCallBack.
                hwMLoginMsgServer(mServerInfo, mUserInfo, 20 * 1000, mLoginCallBack);
            }
        }
    }

    public long getLastMessageId() {

        return lastMessageId;

    }

    private void clearLastMessageId() {

        lastMessageId = 0;
        queryRtmMessageID = 0;
    }


    /**
     * Public relogin entry: refuses after logout or disconnect (status 7) and before any login,
     * and refills the retry budget before starting.
     */
    public void hwMReLogin() {

        if (loginStatus == 7
                || mServerInfo == null) {
            Logger.error(TAG, "current loginStatus is logout,or never logined");
            return;
        }

        Logger.info(TAG, "start hwMRelogin,reset reTryTime:" + totReTryTimes);
        reTryTimes = totReTryTimes;

        hwMPrivateReLogin();

    }


    /**
     * Sleeps on the worker thread before calling hwMReLogin, so tasks queued behind it wait as
     * well; the callers in this class pass 50 ms.
     */
    private void hwMDelayRelogin(final long delayTime) {

        ThreadManager.getInstance().addToSingleThread(new Runnable() {
            @Override
            public void run() {

                Logger.info(TAG, "hwMDelayRelogin start");
                try {
                    if (delayTime > 0) {
                        Thread.sleep(delayTime);
                    }
                } catch (Exception e) {

                }

                hwMReLogin();


            }
        });


    }


    /**
     * One reconnect attempt: checks for a prior login and a network, then on the worker thread
     * moves to status 2, stops the heartbeat, marks the channel report as not done and asks the
     * proxy to reconnect. Success leads to hwMReconnectLogin; errors either report, wait for the
     * network, or schedule another attempt after 1 s while the retry budget lasts.
     */
    private void hwMPrivateReLogin() {

        Logger.info(TAG, "hwMPrivateReLogin start");

        if (mServerInfo == null || mUserInfo == null) {
            Logger.error(TAG, "never logined,no need relogin");
            return;
        }

        // Offline fails right away with 1007 and no retry.
        if (HwMCommonUtils.getNetWorkState(ctx) == 0) {

            Logger.error(TAG, "current net status:0,no need relogin");
            if (mLoginCallBack != null) {
                mLoginCallBack.onReLoginFail(1007,
                        "relogin failed,current network is invalid");
            }
            return;
        }

        ThreadManager.getInstance().addToSingleThread(new Runnable() {
            @Override
            public void run() {
                // Status 1 or 2 means a connect is already in progress, so this attempt is
                // dropped.
                if (loginStatus != 1
                        && loginStatus != 2) {
                    loginStatus = 2;

                    stopHeartBeatTimer();

                    // Cleared so a report that failed earlier is retried by the new session's
                    // heartbeat task; the active channel itself is reported again by
                    // hwMReconnectLogin.
                    isReportChannelInfoSuccess = false;

                    hwMReConnect(new HwMListener() {
                        @Override
                        public void onConnectSuccess() {

                            // Only a connect that finished while still in status 2 continues to
                            // the reconnect login, and only with a stored token.
                            int tmpStatus = loginStatus;
                            loginStatus = 3;
                            if (tmpStatus == 2) {
                                Logger.info(TAG, "hwMReConnect reconnect success");
                                loginStatus = 3;
                                if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getLoginToken())) {
                                    hwMReconnectLogin();
                                }
                            }
                        }

                        @Override
                        public void onConnectError(final int error, final String errorMsg) {
                            Logger.info(TAG, "hwMPrivateReLogin onConnectError:" + errorMsg + ". current login status:" + loginStatus);
                            int netStatus = HwMCommonUtils.getNetWorkState(ctx);

                            if (loginStatus == 2) {

                                Logger.info(TAG, "hwMPrivateReLogin reconnect failed:" + errorMsg);

                                loginStatus = 0;

                                // Error 9998 ends the attempt with status 0 and no callback.
                                if (error == 9998) {

                                    Logger.error(TAG, "connect cancelled,loginStatus:" + loginStatus);
                                    return;
                                }
                                if (netStatus == 0) {

                                    if (receiver != null && mAutoReconnect) {

                                        Logger.info(TAG, "network is error,wait network restore");
                                    } else {

                                        if (mLoginCallBack != null) {

                                            mLoginCallBack.onReLoginFail(error, errorMsg);
                                        }

                                    }


                                } else {

                                    // Retry budget example: with 2 left, the first failure sleeps
                                    // 1 s, drops it to 1 and retries; the next drops it to 0 and
                                    // retries; the third failure reports onReLoginFail. At -1 this
                                    // test is false and the decrement is skipped, so attempts
                                    // never stop.
                                    if (reTryTimes <= 0 && reTryTimes != -1) { //-1 for always

                                        Logger.info(TAG, "hwMPrivateReLogin retryTimes is 0,callback error");
                                        loginStatus = 0;
                                        if (mLoginCallBack != null) {

                                            mLoginCallBack.onReLoginFail(error, errorMsg);
                                        }


                                    } else {
                                        Logger.error(TAG, "connect error:" + errorMsg + ",try again," + reTryTimes);

                                        ThreadManager.getInstance().addToSingleThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                try {
                                                    Thread.sleep(1000);
                                                } catch (Exception e) {

                                                }
                                                if (reTryTimes > 0) {
                                                    reTryTimes--;
                                                }
                                                hwMPrivateReLogin();

                                            }
                                        });


                                    }
                                }


                            } else if (loginStatus == 6) {

                                // Status 6 here means the session was marked logged in before this
                                // error arrived; it is handled like a dropped connection.
                                loginStatus = 0;

                                if (netStatus == 0) {
                                    if (receiver != null && mAutoReconnect) {
                                        Logger.info(TAG, "network is error,wait network restore");
                                    } else {
                                        if (mLoginCallBack != null) {
                                            mLoginCallBack.onReLoginFail(error, errorMsg);
                                        }
                                    }


                                } else {
                                    hwMDelayRelogin(50);
                                }
                            } else {
                                // Any other status reports onLoginError.
                                loginStatus = 0;

                                if (mLoginCallBack != null) {
                                    mLoginCallBack.onLoginError(error, errorMsg);
                                }


                            }

                        }

                        @Override
                        public void onReceiveTextMessage(ChatInfo imChat) {

                            if (mLoginCallBack != null) {
                                mLoginCallBack.onReceiveTextMessage(imChat);
                            }

                        }

                        @Override
                        public void onReceiveKickoutNotify(DeviceInfo deviceInfo, long operateTime, int kickoutCause) {


                            if (mLoginCallBack != null) {
                                mLoginCallBack.onReceiveKickoutNotify(deviceInfo, operateTime, kickoutCause);
                            }
                        }

                        @Override
                        public void onReceiveRtmNotify(ChannelRtmRefreshNotify rtmMsg) {

                        }

                        @Override
                        public void onReceiveRtmMessage(QueryChannelRtmMessageAck msgAck) {

                            if (mLoginCallBack != null) {
                                mLoginCallBack.onReceiveRtmMessage(msgAck);
                            }

                        }

                    });


                } else {
                    Logger.error(TAG, "current loginstatus is connecting,return");
                }


            }
        });


    }


    /**
     * Queued on the worker thread: stops the heartbeat and the proxy, sets status 7, forgets the
     * reported channel so sends return to the group chat path, and unregisters the connectivity
     * receiver. failedChannelInfo is left as it was, unlike in hwMLogout.
     */
    private void hwMDisConnect() {

        Logger.info(TAG, "hwMDisConnect start");


        ThreadManager.getInstance().addToSingleThread(new Runnable() {
            @Override
            public void run() {

                if (loginStatus == 1
                        || loginStatus == 2) {

                    Logger.error(TAG, "exec disconnect when connecting!");
                }

                stopHeartBeatTimer();
                checkHeartBeat = false;
                mProxy.stopProxy();
                loginStatus = 7;

                isReportChannelInfoSuccess = false;
                activeChannelInfo.joinedChannelId = 0;

                if (receiver != null && ctx != null) {

                    Logger.info(TAG, "stop network detection");
                    ctx.unregisterReceiver(receiver);
                    receiver = null;
                    isFirstNetChange = true;

                }
            }
        });


    }


    /**
     * Delegates to the proxy, which reports the outcome through listener.
     */
    private void hwMReConnect(final HwMListener listener) {

        Logger.info(TAG, "start reconnect");


        mProxy.reconnectProxy(listener);


        Logger.info(TAG, "exec reconnect finish");


    }


    /**
     * Queued on the worker thread. Rejects a missing token with 1000 and a second login while one
     * is pending (status 4) with 1006, then sends UserLogin under code 4352. A successful ack
     * moves to status 6, notifies the callback, resends the cache on a pool thread and registers
     * the connectivity receiver once.
     */
    private void hwMLogin(final HwMUserInfo loginInfo, final long timeout) {

        ThreadManager.getInstance().addToSingleThread(new Runnable() {
            @Override
            public void run() {

                if (loginInfo == null || TextUtils.isEmpty(loginInfo.getLoginToken())) {

                    Logger.error(TAG, "loginInfo is empty or loginToken is empty");
                    if (mLoginCallBack != null) {
                        mLoginCallBack.onLoginError(1000, "param is invalid");
                    }
                    return;

                }


                if (loginStatus == 4) {

                    Logger.error(TAG, "current login status is logining!");
                    if (mLoginCallBack != null) {
                        mLoginCallBack.onLoginError(1006, "current login status is logining!");
                    }
                    return;


                } else if (loginStatus == 5) {

                    // A first login arriving during a reconnect login (status 5) zeroes
                    // reTryTimes, so the reconnect path's own retries stop.
                    reTryTimes = 0;

                }

                loginStatus = 4;
                // Stored again on the worker thread, after hwMLoginMsgServer already stored a
                // copy, so relogins reuse exactly what was sent here.
                mUserInfo = new HwMUserInfo(loginInfo);

                UserLogin userLoginReq = new UserLogin();

                userLoginReq.userAccount = mUserInfo.getUserAccount();
                userLoginReq.clientType = mUserInfo.getDeviceType();
                userLoginReq.appId = mUserInfo.getApplicationId();
                userLoginReq.loginAddr = "";
                userLoginReq.token = mUserInfo.getLoginToken();
                userLoginReq.deviceId = mUserInfo.getDeviceId();
                userLoginReq.language = mUserInfo.getLanguage();
                userLoginReq.deviceName = mUserInfo.getDeviceName();
                userLoginReq.loginExtData = createLoginExtDataJsonString();
                final Gson gson = new Gson();
                String loginMsgList = gson.toJson(userLoginReq);

                Logger.debug(TAG, "login json created");


                long sno = mProxy.sendMessage(loginMsgList, 4352, timeout, new HwMResultCallback<UserLoginAck>() {
                    @Override
                    public void onSuccess(String sno, UserLoginAck loginAck) {

                        loginStatus = 6;


                        if (mLoginCallBack != null) {
                            mLoginCallBack.onLoginSuccess();
                        }

                        ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
                            @Override
                            public void run() {

                                resendCacheMessage();

                            }
                        });


                        // The null test keeps a second login from registering a second receiver.
                        if (receiver == null && mAutoReconnect) {
                            Logger.info(TAG, "login success, register net state listener!");
                            registerNetStateListener();

                        }
                    }

                    @Override
                    public void onFailure(String sno, int errorCode, String errorMsg) {


                        loginStatus = 0;


                        if (mLoginCallBack != null) {
                            mLoginCallBack.onLoginError(errorCode, errorMsg);
                        }
                    }
                });

                // An sno of 0 or less means the request never left; it is reported as 1007 with
                // status 0.
                if (sno <= 0) {


                    loginStatus = 0;


                    if (mLoginCallBack != null) {
                        mLoginCallBack.onLoginError(1007,
                                "network is error,please retry!");
                    }

                }

            }
        });

    }


    /**
     * Sends a logout request without waiting for its ack and clears heartbeat and channel state at
     * once, ending in status 7. Unless logged in, it only fails with 1004.
     */
    private void hwMLogout(final long timeout, final HwMResultCallback<UserLogoutAck> callback) {

        ThreadManager.getInstance().addToSingleThread(new Runnable() {
            @Override
            public void run() {

                if (loginStatus != 6) {

                    Logger.error(TAG, "current login status not login success!");

                    if (callback != null) {
                        callback.onFailure("-1", 1004,
                                "current login status is not login success!");

                    }

                    return;

                }
                UserLogout userLogout = new UserLogout();

                final Gson gson = new Gson();
                String logoutMsgList = gson.toJson(userLogout);

                mProxy.sendMessage(logoutMsgList, 4354, timeout, callback);
                stopHeartBeatTimer();
                checkHeartBeat = false;

                isReportChannelInfoSuccess = false;
                activeChannelInfo.joinedChannelId = 0;
                failedChannelInfo.joinedChannelId = 0;

                loginStatus = 7;

            }
        });


    }


    /**
     * Wraps text in the fixed XML envelope used for group chat content. For "hi" the result is
     * <r><n></n><g>0</g><c><imbody><imagelist></imagelist><content>hi</content><html></html></imbody></c></r>.
     * A null content is appended by StringBuilder as the text null.
     */
    private String composeIdeoContent(String content) {

        StringBuilder contentxml = new StringBuilder();

        //r
        StringBuilder sbxml_r = new StringBuilder();

        // n
        StringBuilder sbxml_n = new StringBuilder();
        sbxml_n.append("<n>").append("</n>");
        sbxml_r.append(sbxml_n);

        //g
        StringBuilder sbxml_g = new StringBuilder();
        sbxml_g.append("<g>0</g>");
        sbxml_r.append(sbxml_g);

        //c
        StringBuilder sbxml_c = new StringBuilder();
        sbxml_c.append("<c>");

        StringBuilder sbxml_imbody = new StringBuilder();
        sbxml_imbody.append("<imbody>");

        StringBuilder sbxml_kxml_imagelist = new StringBuilder();
        sbxml_kxml_imagelist.append("<imagelist>").append("</imagelist>");
        sbxml_imbody.append(sbxml_kxml_imagelist);

        // add content info
        StringBuilder sbxml_content = new StringBuilder();
        sbxml_content.append("<content>");

        // judge sepcial char
        StringBuilder sbxml_content_value = new StringBuilder();

        // Text containing markup characters is escaped and wrapped in CDATA. "&" is replaced first
        // so the entities added after it are not escaped again. Example: a<b becomes
        // <![CDATA[a&lt;b]]>.
        if (null != content && (content.contains("<")
                || content.contains(">")
                || content.contains("&") || content.contains("'")
                || content.contains("\""))) {

            content = content.replace("&", "&amp;");
            content = content.replace("<", "&lt;");
            content = content.replace(">", "&gt;");
            content = content.replace("\"", "&quot;");
            content = content.replace("'", "&apos;");

            sbxml_content_value.append("<![CDATA[");
            sbxml_content_value.append(content);
            sbxml_content_value.append("]]>");
        } else {
            // Text containing none of the five checked characters is inserted verbatim, without
            // CDATA.
            sbxml_content_value.append(content);
        }

        sbxml_content.append(sbxml_content_value);
        sbxml_content.append("</content>");

        sbxml_imbody.append(sbxml_content);

        // html
        sbxml_imbody.append("<html>").append("</html>");

        sbxml_imbody.append("</imbody>");
        sbxml_c.append(sbxml_imbody);
        sbxml_c.append("</c>");
        sbxml_r.append(sbxml_c);

        contentxml.append("<r>");
        contentxml.append(sbxml_r);
        contentxml.append("</r>");

        return contentxml.toString();

    }


    /**
     * Registers a CONNECTIVITY_CHANGE receiver only on API 24 and later with auto-reconnect on;
     * below API 24 no receiver exists, so connection errors without network report onReLoginFail
     * instead of waiting.
     */
    private void registerNetStateListener() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            if (!mAutoReconnect) {
                return;
            }


            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            receiver = new HwMNetBroadcastReceiver();
            receiver.setListener(new HwMNetBroadcastReceiver.HwMNetChangeListener() {
                @Override
                public void onChangeListener(int netStatus) {
                    Logger.info(TAG, "net changed, status:" + netStatus + ",loginStatus:" + loginStatus);
                    // After the first event, a network-present event while in status 0 schedules a
                    // relogin in 5 s; events in other states or without network only clear the
                    // first-event flag.
                    if (netStatus > 0 && (!isFirstNetChange)) {
                        if (loginStatus == 0) {
                            createNetDelayTimer();
                        } else {
                            isFirstNetChange = false;
                        }
                    } else {
                        isFirstNetChange = false;
                    }
                }
            });
            ctx.registerReceiver(receiver, intentFilter);

        }

    }


    /**
     * Schedules one relogin 5 s ahead; status is checked again when it fires, so a session
     * restored in the meantime is left alone. The task nulls the field, letting the next network
     * event schedule again.
     */
    private void createNetDelayTimer() {

        if (netDelayTimer == null) {
            netDelayTimer = new Timer();
            TimerTask timeTask = new TimerTask() {
                @Override
                public void run() {

                    if (loginStatus == 0) {

                        hwMReLogin();

                    } else {
                        Logger.info(TAG, "do not relogin,loginStatus:" + loginStatus);
                    }

                    netDelayTimer = null;
                }
            };
            netDelayTimer.schedule(timeTask, 5 * 1000);
        } else {
            Logger.warn(TAG, "netResume timer is already start");
        }

    }


    /**
     * Sends the login request over a reconnected socket, with status 5 and a 10 s timeout. On
     * success it reports the channel again when one was active, calls onReLoginSuccess with
     * lastMessageId, or onLoginSuccess if a first login was pending, and resends the cache.
     */
    private void hwMReconnectLogin() {

        Logger.info(TAG, "hwMReconnectLogin start");

        ThreadManager.getInstance().addToSingleThread(new Runnable() {
            @Override
            public void run() {

                loginStatus = 5;

                UserLogin userLoginReq = new UserLogin();

                userLoginReq.userAccount = mUserInfo.getUserAccount();
                userLoginReq.clientType = mUserInfo.getDeviceType();
                userLoginReq.appId = mUserInfo.getApplicationId();
                userLoginReq.loginAddr = "";
                userLoginReq.token = mUserInfo.getLoginToken();
                userLoginReq.deviceId = mUserInfo.getDeviceId();
                userLoginReq.language = mUserInfo.getLanguage();
                userLoginReq.deviceName = mUserInfo.getDeviceName();
                userLoginReq.loginExtData = createLoginExtDataJsonString();
                final Gson gson = new Gson();
                String loginMsgList = gson.toJson(userLoginReq);

                long sno = mProxy.sendMessage(loginMsgList, 4352, 10 * 1000, new HwMResultCallback<UserLoginAck>() {
                    @Override
                    public void onSuccess(String sno, UserLoginAck loginAck) {

                        Logger.info(TAG, "hwMReconnectLogin relogin success");

                        // tmpStatus holds the state before the ack: 4 means a first login from
                        // hwMLogin was pending, so onLoginSuccess fires; 5 means this reconnect
                        // login, so onReLoginSuccess fires after the channel report.
                        int tmpStatus = loginStatus;
                        loginStatus = 6;


                        if (tmpStatus == 4) {
                            if (mLoginCallBack != null) {
                                mLoginCallBack.onLoginSuccess();
                            }
                        }

                        // The active channel is reported again with a 5 s timeout;
                        // onReLoginSuccess follows whether that report succeeds or fails.
                        if (0 != activeChannelInfo.joinedChannelId) {
                            hwMReportChannelInfo(activeChannelInfo.joinedChannelId, 5 * 1000,
                                    ChannelAction.JOIN_CHANNEL, new HwMResultCallback<ReportJoinedChannelAck>() {
                                        @Override
                                        public void onSuccess(String sno, ReportJoinedChannelAck channelAck) {
                                            if (tmpStatus == 5) {
                                                if (mLoginCallBack != null) {
                                                    mLoginCallBack.onReLoginSuccess(lastMessageId);
                                                }

                                            }
                                        }

                                        @Override
                                        public void onFailure(String sno, int errorCode, String errorMsg) {
                                            if (tmpStatus == 5) {
                                                if (mLoginCallBack != null) {
                                                    mLoginCallBack.onReLoginSuccess(lastMessageId);
                                                }

                                            }
                                        }
                                    });
                        } else {
                            if (tmpStatus == 5) {
                                if (mLoginCallBack != null) {
                                    mLoginCallBack.onReLoginSuccess(lastMessageId);
                                }

                            }
                        }


                        ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
                            @Override
                            public void run() {

                                resendCacheMessage();

                            }
                        });


                    }

                    @Override
                    public void onFailure(String sno, int errorCode, String errorMsg) {

                        // Error 9998 returns with no state change and no callback.
                        if (errorCode == 9998) {

                            Logger.error(TAG, "user cancel,current loginStatus:" + loginStatus);
                            return;
                        }

                        if (loginStatus == 5) {

                            Logger.error(TAG, "relogin failed");

                            // 1105 is not retried: the budget is refilled, status drops to 0 and
                            // onReLoginFail is called.
                            if (errorCode == 1105) {

                                reTryTimes = totReTryTimes;
                                loginStatus = 0;
                                if (mLoginCallBack != null) {
                                    mLoginCallBack.onReLoginFail(errorCode, errorMsg);
                                }
                                return;
                            }

                            Logger.error(TAG, "login error:" + errorMsg + ",try again," + reTryTimes);

                            if (reTryTimes <= 0 && reTryTimes != -1) { //-1 for relogin always

                                loginStatus = 0;

                                if (mLoginCallBack != null) {
                                    mLoginCallBack.onReLoginFail(errorCode, errorMsg);
                                }

                            } else {

                                // A retry here resends the login request after 1 s without
                                // reconnecting the socket.
                                ThreadManager.getInstance().addToSingleThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        try {
                                            Thread.sleep(1000);
                                        } catch (Exception e) {

                                        }

                                        if (reTryTimes > 0) {
                                            reTryTimes--;
                                        }
                                        hwMReconnectLogin();

                                    }
                                });
                            }
                        } else {
                            // Outside status 5 the failure is reported as a login error.
                            if (mLoginCallBack != null) {
                                mLoginCallBack.onLoginError(errorCode, errorMsg);
                            }
                        }

                    }
                });

                // An sno of -1 means the request could not be sent; within budget this goes back
                // to a full reconnect through hwMPrivateReLogin, which accepts status 5.
                if (sno == -1) {

                    if (reTryTimes <= 0 && reTryTimes != -1) { //-1 for relogin always

                        loginStatus = 0;

                        if (mLoginCallBack != null) {
                            mLoginCallBack.onReLoginFail(1007,
                                    "socket error,send relogin message fail");
                        }

                    } else {

                        if (reTryTimes > 0) {
                            reTryTimes--;
                        }

                        Logger.error(TAG, "send relogin message fail,try reconnect again");
                        hwMPrivateReLogin();
                    }
                }

            }
        });

    }


    /**
     * Restarts the periodic heartbeat. Intervals under 10 s are raised to 10 s, so 5,000 becomes
     * 10,000 while the 60,000 used after login is kept; the first tick runs after 1 s.
     */
    private void startHeartBeatTimer(final long interval, final long timeout) {

        long tmpInterval = interval;

        if (interval < 10 * 1000) {
            tmpInterval = 10 * 1000;
        }

        // Heartbeat failures other than 9998 start a check heartbeat unless one is pending;
        // success needs no action.
        final HwMResultCallback<UserHeartBeatAck> resultCallback = new HwMResultCallback<UserHeartBeatAck>() {
            @Override
            public void onFailure(String sno, int errorCode, String errorMsg) {

                Logger.error(TAG, "send heartBeat fail:" + errorMsg);
                if (errorCode == 9998) {

                    Logger.info(TAG, "send heartbeat canceled by sytstem,do noting");
                    return;
                }

                if (!checkHeartBeat) {

                    checkHeartBeat = true;
                    sendCheckHeartBeat(timeout);
                    Logger.error(TAG, "start check heartbeat");

                }
            }

            @Override
            public void onSuccess(String sno, UserHeartBeatAck result) {
            }
        };

        // Any running timer is cancelled first, so a second login ack does not leave two timers
        // sending.
        stopHeartBeatTimer();

        heartBeatTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Offline ticks send nothing, including the channel report retry.
                if (HwMCommonUtils.getNetWorkState(ctx) == 0) {

                    Logger.error(TAG, "network is invalid, stop send heartbeat");
                    return;
                }

                final Gson gson = new Gson();
                UserHeartBeat userHeartBeat = new UserHeartBeat();
                long sno = mProxy.sendMessage(gson.toJson(userHeartBeat), 4362, timeout, resultCallback);

                if (sno <= 0) {
                    Logger.error(TAG, "send heartbeat failed");

                    if (!checkHeartBeat) {

                        checkHeartBeat = true;
                        sendCheckHeartBeat(timeout);
                        Logger.error(TAG, "start check heartbeat");

                    }
                }

                // Each tick also retries a failed channel report with a 30 s timeout and no
                // callback; that report's own ack handling clears the retry once it succeeds.
                if (!isReportChannelInfoSuccess) {

                    if (0 != failedChannelInfo.joinedChannelId) {
                        hwMReportChannelInfo(failedChannelInfo.joinedChannelId, 30 * 1000,
                                ChannelAction.getAction(failedChannelInfo.action), null);
                    }
                }

            }
        };

        heartBeatTimer.schedule(timerTask, 1000, tmpInterval);
    }

    /**
     * Cancelling stops future ticks; a tick already running finishes.
     */
    private void stopHeartBeatTimer() {

        if (heartBeatTimer != null) {

            heartBeatTimer.cancel();
            heartBeatTimer = null;
        }

    }

    /**
     * Sends a second heartbeat from the worker thread to confirm a failure before relogging in.
     * Its failure triggers hwMDelayRelogin(50) when a network exists, unless it is 9998 or a
     * reconnect is running (status 2); a failure to send at all triggers hwMReLogin directly.
     */
    private void sendCheckHeartBeat(final long timeout) {

        ThreadManager.getInstance().addToSingleThread(new Runnable() {
            @Override
            public void run() {

                final Gson gson = new Gson();
                UserHeartBeat userHeartBeat = new UserHeartBeat();

                long sno = mProxy.sendMessage(gson.toJson(userHeartBeat), 4362, timeout,
                        new HwMResultCallback<UserHeartBeatAck>() {
                            @Override
                            public void onSuccess(String sno, UserHeartBeatAck ack) {
                                Logger.info(TAG, "check heartbeat success");
                                checkHeartBeat = false;

                            }

                            @Override
                            public void onFailure(String sno, int errorCode, String errorMsg) {

                                Logger.error(TAG, "send check heartBeat fail:" + errorMsg);
                                checkHeartBeat = false;
                                if (errorCode == 9998) {

                                    Logger.info(TAG, "check heartbeat canceled,do noting");
                                    return;
                                }

                                if (loginStatus == 2) {

                                    Logger.error(TAG, "current loginstatus is connecting,return");
                                    return;
                                }

                                int netStatus = HwMCommonUtils.getNetWorkState(ctx);
                                Logger.error(TAG, "check heartbeat failed,net status:" + netStatus);

                                if (netStatus != 0) {
                                    hwMDelayRelogin(50);
                                }
                            }
                        });

                if (sno <= 0) {

                    int netStatus = HwMCommonUtils.getNetWorkState(ctx);

                    Logger.error(TAG, "send check heartbeat failed,net status:" + netStatus);
                    checkHeartBeat = false;

                    if (netStatus != 0) {

                        hwMReLogin();
                    }


                }


            }
        });


    }

    /**
     * Builds the loginExtData text sent by both login paths: an object whose NotifyProtocolType
     * holds 16 hex-string keys, each set to "1", plus isAffirm true.
     */
    private String createLoginExtDataJsonString() {

        JSONObject loginExtDataJsonObj = new JSONObject();
        try {
            JSONObject NotifyProtocolTypeJsonObj = new JSONObject();
            NotifyProtocolTypeJsonObj.put("0x111C", "1");
            NotifyProtocolTypeJsonObj.put("0x111E", "1");
            NotifyProtocolTypeJsonObj.put("0x1120", "1");
            NotifyProtocolTypeJsonObj.put("0x1204", "1");
            NotifyProtocolTypeJsonObj.put("0x1322", "1");
            NotifyProtocolTypeJsonObj.put("0x1338", "1");
            NotifyProtocolTypeJsonObj.put("0x1340", "1");
            NotifyProtocolTypeJsonObj.put("0x1346", "1");
            NotifyProtocolTypeJsonObj.put("0x135C", "1");
            NotifyProtocolTypeJsonObj.put("0x135D", "1");
            NotifyProtocolTypeJsonObj.put("0x1360", "1");
            NotifyProtocolTypeJsonObj.put("0x140E", "1");
            NotifyProtocolTypeJsonObj.put("0x150E", "1");
            NotifyProtocolTypeJsonObj.put("0x1512", "1");
            NotifyProtocolTypeJsonObj.put("0x151A", "1");
            NotifyProtocolTypeJsonObj.put("0x151B", "1");

            loginExtDataJsonObj.put("NotifyProtocolType", NotifyProtocolTypeJsonObj);
            loginExtDataJsonObj.put("isAffirm", true);

        } catch (JSONException e) {
            Logger.error(TAG, "error:" + e.toString());
        }


        return loginExtDataJsonObj.toString();
    }


    /**
     * First sight of a domain resolves it on the calling thread and caches a non-empty result; if
     * that fails, nothing is cached and the next call blocks again. Later calls return at once and
     * refresh the cache on a pool thread, so a changed address is used from the next connect.
     */
    private void resolveDomain(final String domain) {

        if (!mHostHashMap.containsKey(domain)) {

            String ipAddress = getIpAddressByDomain(domain);
            if (!TextUtils.isEmpty(ipAddress)) {
                Logger.info(TAG, "add msg server's ip address");
                mHostHashMap.put(domain, ipAddress);
            }
        } else {

            // A refresh already running suppresses a new one.
            if (isResolvingDomain) {

                Logger.info(TAG, "isResolving Domain ipaddress");
                return;
            }

            Logger.info(TAG, "resolve domain's ip address in background");

            ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
                @Override
                public void run() {

                    isResolvingDomain = true;
                    String ipAddress = getIpAddressByDomain(domain);

                    if (!TextUtils.isEmpty(ipAddress)) {

                        Logger.info(TAG, "update msg server's ip address");
                        String oldIpAddress = mHostHashMap.get(domain);

                        if (!TextUtils.isEmpty(oldIpAddress)
                                && !oldIpAddress.equals(ipAddress)) {
                            Logger.warn(TAG, "get new domain ip is different with old");
                            Logger.debug(TAG, "new ipAddress:" + ipAddress + ", old ipaddress:" + oldIpAddress);

                        }

                        mHostHashMap.put(domain, ipAddress);


                    }

                    isResolvingDomain = false;

                }
            });


        }


    }


    /**
     * Returns the first address from HwMCommonUtils.parserIPAddress, or null for an empty domain
     * or an empty result.
     */
    private String getIpAddressByDomain(String domain) {

        if (TextUtils.isEmpty(domain)) {
            return null;
        }

        String ipStr = null;
        String[] results = HwMCommonUtils.parserIPAddress(domain);

        if (results.length > 0) {

            ipStr = results[0];

            Logger.debug(TAG, "get domain ip:" + ipStr + " for: " + domain);
        }
        return ipStr;
    }


    /**
     * Decodes each received frame into the class registered for its code and applies side effects
     * by code. Notifies handled here, decode failures and unmapped codes return null; other
     * decoded acks are returned, with RTM send acks converted to GroupChatAck to match the
     * callback type that the RTM send methods take.
     */
    @Override
    public BaseMsg handleReceiveMsg(final int cmdCode, final String json) {

        BaseMsg obj = null;
        Class clazz = clazzMap.get(cmdCode);
        if (clazz == null) {
            Logger.warn(TAG, "not find class,return,cmdcode:" + cmdCode);
            return obj;
        }

        try {
            // Codes 12386 and 12295 carry RTM messages whose byte arrays are read through
            // ByteArrayToBase64TypeAdapter; every other code uses a plain Gson.
            if (cmdCode == 12386 || cmdCode == 12295) {
                final Gson gson = new GsonBuilder().disableHtmlEscaping()
                        .registerTypeHierarchyAdapter(byte[].class, new ByteArrayToBase64TypeAdapter()).create();
                obj = (BaseMsg) gson.fromJson(json, clazz);
            } else {
                final Gson gson = new Gson();
                obj = (BaseMsg) gson.fromJson(json, clazz);
            }
        } catch (Exception ex) {
            Logger.error(TAG, "Json to class failed, cmdcode:" + Integer.toHexString(cmdCode));
            return null;
        }


        // A result of 0 starts the heartbeat (60 s interval, 10 s timeout) on the worker thread
        // and refills the retry budget; any other result sets status 0 here, apart from what the
        // login callback does.
        if (cmdCode == 4353 && obj instanceof UserLoginAck) {

            final UserLoginAck loginAck = (UserLoginAck) obj;

            if (loginAck.result == 0) {
                //login success
                ThreadManager.getInstance().addToSingleThread(new Runnable() {
                    @Override
                    public void run() {

                        startHeartBeatTimer(60 * 1000, 10 * 1000);

                    }
                });

                reTryTimes = totReTryTimes;
            } else {
                //login failed
                loginStatus = 0;

            }
        } else if (cmdCode == 4959 && obj instanceof JoinMeetingGroupAck) {

            final JoinMeetingGroupAck joinMeetingGroupAck = (JoinMeetingGroupAck) obj;
            // The joined group is remembered so calls with a group or channel id of 0 or less can
            // target it.
            if (joinMeetingGroupAck.result == 0) {
                meetingGroupInfo = joinMeetingGroupAck.groupInfo;
            }

        } else if (cmdCode == 4927 && obj instanceof LeaveGroupAck) {

            final LeaveGroupAck leaveGroupAck = (LeaveGroupAck) obj;
            if (leaveGroupAck.result == 0) {
                meetingGroupInfo = null;
            }

        } else if (cmdCode == 4867 && obj instanceof DisbandGroupAck) {

            final DisbandGroupAck disbandGroupAck = (DisbandGroupAck) obj;
            if (disbandGroupAck.result == 0) {
                meetingGroupInfo = null;
            }

        } else if (cmdCode == 4612 && obj instanceof ChatNotify) {

            final ChatNotify chatNotify = (ChatNotify) obj;

            ThreadManager.getInstance().addMessageThread(new Runnable() {
                @Override
                public void run() {

                    // Notifies without content are dropped before lastMessageId moves.
                    if (chatNotify.imChat.content == null) {

                        return;
                    }

                    if ((chatNotify.imChat.msgId > lastMessageId)) {
                        lastMessageId = chatNotify.imChat.msgId;
                    }


                    HwMListener listener = mProxy.getHwMListener();
                    if (listener != null) {

                        listener.onReceiveTextMessage(chatNotify.imChat);

                    }


                }
            });

            return null;

        } else if (cmdCode == 4380 && obj instanceof UserKickoffNotify) {

            final BaseMsg kickoffMsg = obj;

            ThreadManager.getInstance().addToSingleThread(new Runnable() {
                @Override
                public void run() {
                    final UserKickoffNotify kickoffNotify = (UserKickoffNotify) kickoffMsg;


                    // hwMDisConnect queues its own task, while status 7 is set here directly; the
                    // listener hears of the kickoff only when the notify names the operating
                    // device.
                    hwMDisConnect();
                    loginStatus = 7;

                    HwMListener listener = mProxy.getHwMListener();
                    if (listener != null && kickoffNotify.operateDevice != null) {

                        Logger.info(TAG, "receive kickoffNotify");

                        listener.onReceiveKickoutNotify(kickoffNotify.operateDevice, kickoffNotify.operateTime, kickoffNotify.kickoutCause);

                    } else {

                        Logger.error(TAG, "kickoffNotify operateDevice is null");
                    }
                }
            });

            return null;

        } else if (cmdCode == 5377 && obj instanceof QueryRoamingMsgAck) {

            Logger.info(TAG, "find QueryRoamingMsgAck message");
            QueryRoamingMsgAck msgAck = (QueryRoamingMsgAck) obj;

            // Roaming and group chat acks raise lastMessageId only when their result is 0.
            if (msgAck.result == 0) {
                if ((msgAck.maxMsgId) > lastMessageId) {
                    lastMessageId = msgAck.maxMsgId;
                }
            }
        } else if (cmdCode == 4611 && obj instanceof GroupChatAck) {

            GroupChatAck groupChatAck = (GroupChatAck) obj;

            if (groupChatAck.result == 0) {
                if (groupChatAck.messageId > lastMessageId) {
                    lastMessageId = groupChatAck.messageId;
                }

            }

        } else if (cmdCode == 12293 && obj instanceof ChannelControlRTMAck) {

            // RTM send acks are converted so they carry the same fields as a group chat ack.
            return channelControlRTMAckToGroupChatack((ChannelControlRTMAck) obj);

        } else if (cmdCode == 12291 && obj instanceof ChannelRTMAck) {

            return channelRTMAckToGroupChatack((ChannelRTMAck) obj);

        } else if (cmdCode == 12386 && obj instanceof RtmMessageNotify) {
            final RtmMessageNotify rtmMsgAck = (RtmMessageNotify) obj;
            // A text (content type 0) channel message for the reported channel is delivered as a
            // chat notify through onReceiveTextMessage; any other RTM message is wrapped as a
            // one-message query ack whose min and max ids equal its msgId and delivered through
            // onReceiveRtmMessage.
            if (rtmMsgAck.rtmMessage.msgType == 1 && rtmMsgAck.rtmMessage.contentType == 0
                    && rtmMsgAck.rtmMessage.channelId > 0 && activeChannelInfo.joinedChannelId == rtmMsgAck.rtmMessage.channelId) {
                final ChatNotify chatNotify = rtmMessageNotifyToChatNotify(rtmMsgAck);
                ThreadManager.getInstance().addMessageThread(new Runnable() {
                    @Override
                    public void run() {
                        if (chatNotify.imChat.content == null) {
                            return;
                        }

                        if ((chatNotify.imChat.msgId) > lastMessageId) {
                            lastMessageId = chatNotify.imChat.msgId;
                        }
                        HwMListener listener = mProxy.getHwMListener();
                        if (listener != null) {
                            listener.onReceiveTextMessage(chatNotify.imChat);
                        }
                    }
                });
            } else {
                ThreadManager.getInstance().addMessageThread(new Runnable() {
                    @Override
                    public void run() {
                        QueryChannelRtmMessageAck msgAck = new QueryChannelRtmMessageAck();
                        msgAck.msgTotlCount = 1;
                        msgAck.minMsgId = rtmMsgAck.rtmMessage.msgId;
                        msgAck.maxMsgId = rtmMsgAck.rtmMessage.msgId;
                        msgAck.rtmMessages.add(rtmMsgAck.rtmMessage);
                        if ((rtmMsgAck.rtmMessage.msgId) > lastMessageId) {
                            lastMessageId = rtmMsgAck.rtmMessage.msgId;
                        }
                        HwMListener listener = mProxy.getHwMListener();
                        if (listener != null) {
                            listener.onReceiveRtmMessage(msgAck);
                        }
                    }
                });
            }

            return null;

        } else if (cmdCode == 12384 && obj instanceof ChannelRtmRefreshNotify) {

            final ChannelRtmRefreshNotify rtmNotifyMsg = (ChannelRtmRefreshNotify) obj;
            // Accepts a refresh when latestMsgId is 0 or beyond the query cursor, is not negative,
            // and the channel id is positive. Example: cursor 101 and latest 105 query 101 to 105
            // and move the cursor to 105; an ack with maxMsgId 105 then moves it to 106, and a
            // later notify with latest 103 is skipped as out of order.
            if (((rtmNotifyMsg.latestMsgId == 0) || (rtmNotifyMsg.latestMsgId > queryRtmMessageID ))
                    && rtmNotifyMsg.latestMsgId >= 0 && rtmNotifyMsg.channelId > 0) { // 0为没有消息时，也下发
                ThreadManager.getInstance().addMessageThread(new Runnable() {
                    @Override
                    public void run() {

                        HwMListener listener = mProxy.getHwMListener();
                        if (listener != null) {
                            listener.onReceiveRtmNotify(rtmNotifyMsg);
                        }
                    }
                });

                // The query runs from the current cursor to latestMsgId and is allowed one retry.
                queryRtmMsgProxy(rtmNotifyMsg, queryRtmMessageID, rtmNotifyMsg.latestMsgId, true);

            } else {
                Logger.info(TAG, "receive unordered notify recordTime: " + rtmNotifyMsg.latestMsgId + " from channel " + rtmNotifyMsg.channelId +
                        ", skip query rtm messages.");
            }
            return null;
        } else if (cmdCode == 12295 && obj instanceof QueryChannelRtmMessageAck) {

            Logger.debug(TAG, "find QueryChannelRtmMessageAck message");
            QueryChannelRtmMessageAck msgAck = (QueryChannelRtmMessageAck) obj;

            if (msgAck.result == 0) {
                // The cursor moves to one past the newest returned id only when messages came back
                // and the newest is not older than lastMessageId.
                if (msgAck.rtmMessages.size() > 0 && msgAck.maxMsgId >= lastMessageId) {
                    lastMessageId = msgAck.maxMsgId;
                    queryRtmMessageID = msgAck.maxMsgId + 1;
                    Logger.debug(TAG, "ACK: update lastMessageId to " +
                            queryRtmMessageID);
                }
            }
        } else if (cmdCode == 12297 && obj instanceof ReportJoinedChannelAck) {

            Logger.debug(TAG, "find ReportSelfChannelInfoAck message");
        }

        return obj;
    }


    /**
     * Looks up and removes the client id for an sno, so a second lookup for the same sno returns
     * null.
     */
    @Override
    public String findClientMsgIdForGroupChat(String sno) {

        String clientMsgId = null;
        if (mGroupChatSendMap.containsKey(sno)) {
            clientMsgId = mGroupChatSendMap.get(sno);
            mGroupChatSendMap.remove(sno);
        }


        return clientMsgId;
    }

    /**
     * Sends a channel query for a refresh notify and keeps queryRtmMessageID consistent with it.
     * The request is also wrapped in a cache model whose client id joins channel and latest id, so
     * channel 7 with latest 105 gives "7.105", letting it wait for a login. Failure restores the
     * saved cursor and retries once after 200 ms; a second failure restores again and calls
     * onQueryRtmMessageFailed.
     */
    private void queryRtmMsgProxy(final ChannelRtmRefreshNotify rtmMsg, final long queryMsgId, final long lastMsgId,
                                  final boolean isNeedretry) {

        QueryRtmMsgDataModel rtmMsgDataModel = new QueryRtmMsgDataModel();
        QueryChannelRtmMessage queryRtm = new QueryChannelRtmMessage();
        queryRtm.channelId = rtmMsg.channelId;
        queryRtm.startMsgId = queryMsgId;
        queryRtm.endMsgId = lastMsgId;
        rtmMsgDataModel.setQueryChannelRtmMessage(queryRtm);
        rtmMsgDataModel.setClientMsgId(String.valueOf(rtmMsg.channelId) + "." + String.valueOf(rtmMsg.latestMsgId));

        final HwMResultCallback<QueryChannelRtmMessageAck> queryCallback = new HwMResultCallback<QueryChannelRtmMessageAck>() {
            @Override
            public void onSuccess(String sno, QueryChannelRtmMessageAck queryChannelRtmMsgAck) {

                Logger.debug(TAG, "QueryChannelRtmMessage " + sno + " handle successfully, get " +
                        queryChannelRtmMsgAck.msgTotlCount + " messages, maxMsgID=" +
                        queryChannelRtmMsgAck.maxMsgId + ", minMsgID=" + queryChannelRtmMsgAck.minMsgId);
                if (queryChannelRtmMsgAck.rtmMessages != null && queryChannelRtmMsgAck.rtmMessages.size() > 0) {
                    ThreadManager.getInstance().addMessageThread(new Runnable() {
                        @Override
                        public void run() {
                            if ((queryChannelRtmMsgAck.maxMsgId) > lastMessageId) {
                                lastMessageId = queryChannelRtmMsgAck.maxMsgId;
                            }
                            HwMListener listener = mProxy.getHwMListener();
                            if (listener != null) {
                                listener.onReceiveRtmMessage(queryChannelRtmMsgAck);
                            }
                        }
                    });
                }
                // The saved cursor is no longer needed once the query has succeeded.
                if (sno != null) {
                    cacheQueryRtmMessageID.remove(sno);
                }
            }

            @Override
            public void onFailure(String sno, int retCode, String retMsg) {
                Logger.error(TAG, "Receive ChannelRtmRefreshNotify,but QueryChannelRtmMessage sno:" + sno + " error:" +
                        retCode + "," + retMsg);

                if (isNeedretry) {
                    // The cursor saved for this attempt is put back so the retry saves it again
                    // under its own sno.
                    if (sno != null && cacheQueryRtmMessageID.containsKey(sno)) {
                        queryRtmMessageID = cacheQueryRtmMessageID.get(sno);
                        cacheQueryRtmMessageID.remove(sno);
                    }
                    ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                Thread.sleep(200);
                            } catch (Exception e) {

                            }
                            queryRtmMsgProxy(rtmMsg, queryMsgId, lastMsgId, false);
                        }
                    });

                } else {
                    if (sno != null && cacheQueryRtmMessageID.containsKey(sno)) {
                        queryRtmMessageID = cacheQueryRtmMessageID.get(sno); //query 失败时，把查询消息ID恢复成查询前的状态
                        cacheQueryRtmMessageID.remove(sno);
                    }

                    if (mLoginCallBack != null) {
                        mLoginCallBack.onQueryRtmMessageFailed(retCode, retMsg);
                    }
                }
            }
        };

        String sno = hwMQueryChannelRtmMessage(rtmMsg.channelId, queryMsgId, lastMsgId, QUERY_RTM_MSG_TIMEOUT, queryCallback);

        // Only a first attempt that could not be sent is cached for after login.
        if (sno.equals("-1") && isNeedretry) {
            Logger.error(TAG, "Receive ChannelRtmRefreshNotify,but QueryChannelRtmMessage error: sno -1,wait for relogin");
            HwMCacheMessageDataModel cacheModel = new HwMCacheMessageDataModel(rtmMsgDataModel, queryCallback);
            insertMessageToCacheList(cacheModel);
        }
        // After a send, the cursor jumps to lastMsgId and the old value is saved under the sno for
        // restoring: cursor 101 with lastMsgId 105 saves 101 and becomes 105. A lastMsgId of 0, or
        // one not beyond the cursor, leaves it unchanged.
        if (!sno.equals("-1") && lastMsgId != 0) {
            if (lastMsgId > queryRtmMessageID) {
                cacheQueryRtmMessageID.put(sno, queryRtmMessageID);
                Logger.debug(TAG, "update query message id from " + queryRtmMessageID + " to " + lastMsgId);
                queryRtmMessageID = lastMsgId;
            }
        }
    }

    /**
     * Converts an RTM notify to a chat notify; when the message has no KEY_SENDER_NAME option, the
     * notify's receiver value fills both sender names.
     */
    private ChatNotify rtmMessageNotifyToChatNotify(RtmMessageNotify rtmMessageNotify) {
        ChatNotify chatNotify = new ChatNotify();
        chatNotify.sender = rtmMessageNotify.sender;
        chatNotify.receiver = rtmMessageNotify.receiver;
        chatNotify.chatType = rtmMessageNotify.msgType;
        chatNotify.imChat = hwMRtmMessageToChatInfo(rtmMessageNotify.rtmMessage);
        if (chatNotify.imChat.senderName == null) {
            chatNotify.imChat.senderName = chatNotify.receiver;
            chatNotify.imChat.senderNativeName = chatNotify.receiver;
        }
        return chatNotify;
    }

    /**
     * 把RTM消息的内容映射到chat info 中，返回一个新实例
     */
    public ChatInfo hwMRtmMessageToChatInfo(RtmMessage rtmMessage) {
        // Maps RTM fields onto a new ChatInfo and fills the rest with fixed empty values. Any
        // exception is logged and the partly filled ChatInfo is returned. Private recipients are
        // split on commas, so "a,b" gives the list [a, b].
        ChatInfo chatInfo = new ChatInfo();
        try {
            chatInfo.msgId = rtmMessage.msgId;
            chatInfo.userAccount = rtmMessage.sender;
            chatInfo.chatType = (short) rtmMessage.msgType;
            chatInfo.receiverAccount = rtmMessage.receiver;
            chatInfo.groupId = rtmMessage.channelId;
            chatInfo.chatContentType = (short) rtmMessage.contentType;
            chatInfo.content = rtmMessage.textContent;
            chatInfo.appId = "";
            chatInfo.solidContent = "";
            if (rtmMessage.messageOptions.get("senderDeviceType") != null) {
                chatInfo.msgExt = "{\"senderDeviceType\":" + rtmMessage.messageOptions.get("senderDeviceType") + "}";
            } else {
                chatInfo.msgExt = "";
            }
            chatInfo.serverSendTime = rtmMessage.serverSendTime;
            chatInfo.isAutoReply = 0;
            chatInfo.isAt = 0;
            chatInfo.chatAtInfo = new ChatAtInfo();
            chatInfo.isAppMsg = 0;
            chatInfo.appServiceInfo = new ChatSenderAppInfo();
            chatInfo.clientSendTime = 0;
            chatInfo.senderName =  rtmMessage.messageOptions.get(KEY_SENDER_NAME);
            chatInfo.senderNativeName =  rtmMessage.messageOptions.get(KEY_SENDER_NATIVE_NAME);
            chatInfo.groupName = "";
            chatInfo.groupType = 0;
            chatInfo.pushExtData = "";
            if (rtmMessage.messageOptions.get("isPrivate") != null &&
                    rtmMessage.messageOptions.get("isPrivate").equals("1")) {
                chatInfo.isPrivateChat = 1;
                if (rtmMessage.messageOptions.get("privateAccounts") != null) {
                    ArrayList<String> items = new ArrayList<String>(Arrays.asList(rtmMessage.messageOptions.get("privateAccounts").split(",")));
                    chatInfo.chatPrivateInfo.PrivateAccounts = items;
                }
            } else {
                chatInfo.isPrivateChat = 0;
            }

            chatInfo.isMeetingMsg = 1;
        } catch (Exception e) {
            Logger.error(TAG, "Transfer Rtm message to chat info error：" + e.toString());
        }
        return chatInfo;
    }

    /**
     * Copies result, description, message id and client id; ChannelRTMAck.msgId becomes messageId.
     */
    private GroupChatAck channelRTMAckToGroupChatack(ChannelRTMAck channelRTMAck) {
        GroupChatAck ack = new GroupChatAck();
        ack.result = channelRTMAck.result;
        ack.resultDesc = channelRTMAck.resultDesc;
        ack.messageId = channelRTMAck.msgId;
        ack.clientMsgId = channelRTMAck.clientMsgId;
        return ack;
    }

    /**
     * Same mapping for control-message acks, so raw and control sends report through a
     * GroupChatAck as well.
     */
    private GroupChatAck channelControlRTMAckToGroupChatack(ChannelControlRTMAck channelControlRTMAck) {
        GroupChatAck ack = new GroupChatAck();
        ack.result = channelControlRTMAck.result;
        ack.resultDesc = channelControlRTMAck.resultDesc;
        ack.messageId = channelControlRTMAck.msgId;
        ack.clientMsgId = channelControlRTMAck.clientMsgId;
        return ack;
    }
}
