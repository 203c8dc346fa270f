/*
 * Bridges a native data-conference engine, reached through ConfInstance and Conference, to the
 * app's DataConfCallback for screen sharing, whiteboard and annotation. Joining starts in
 * startJoinDataConf, which parses the parameters and hands off to a background thread. From there
 * doJoinConf, joinDataConf, joinInConference, newDataConf and newConf create the engine instance
 * and ask it to join. Engine events arrive in confMsgNotify and are replayed on the main thread;
 * handleConfMsg routes them by message type, first to the screen-share and whiteboard handlers and
 * then to the control handlers. Along the way they update shared fields such as the token type,
 * the current sharer, the per-share flags and the port states. Leaving runs on a background thread
 * through leaveConf, doLeaveConf and leaveDataConf, which release the instance and reset that
 * state. The synchronized methods share this object's lock, so message handling, join, rejoin and
 * leave do not interleave.
 */
package com.huawei.hwmconf.sdk.model.dataconf;

import android.content.res.Resources;
import android.os.Process;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.huawei.hwmconf.sdk.ConfConfig;
import com.huawei.hwmconf.sdk.constant.DataConfConstant;
import com.huawei.hwmconf.sdk.model.dataconf.entity.ComponentStatusUpdateNotifyMsg;
import com.huawei.hwmconf.sdk.model.dataconf.entity.DataconfParams;
import com.huawei.hwmconf.sdk.model.dataconf.entity.MeetingCommonParam;
import com.huawei.hwmconf.sdk.model.dataconf.entity.NewConfMsg;
import com.huawei.hwmconf.sdk.model.dataconf.entity.UpdateParamNotifyMsg;
import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmconf.sdk.model.share.ScreenShareManager;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.network.NetworkUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.enums.EncodeVersionType;
import com.huawei.hwmsdk.model.result.JoinShareConfParamInfo;
import com.huawei.media.data.ConfExtendAsChannelMsg;
import com.huawei.media.data.ConfExtendAsParamMsg;
import com.huawei.media.data.ConfExtendAsSessionMsg;
import com.huawei.media.data.ConfExtendComLoadMsg;
import com.huawei.media.data.ConfExtendDsDocInfoMsg;
import com.huawei.media.data.ConfExtendMsg;
import com.huawei.media.data.ConfExtendParamMsg;
import com.huawei.media.data.ConfExtendTokenMsg;
import com.huawei.media.data.ConfExtendUserInfoMsg;
import com.huawei.media.data.ConfInfo;
import com.huawei.media.data.ConfInstance;
import com.huawei.media.data.ConfMsg;
import com.huawei.media.data.Conference;
import com.huawei.media.data.IConferenceUI;
import com.huawei.media.data.OnLogPrintUIListener;
import com.huawei.media.data.PhoneConfigInfo;
import com.huawei.media.data.TupLogUtil;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * The engine's log output is routed to HCLog through the i, d, e and w overrides; joinDataConf
 * registers this object as the log listener before joining.
 */
public class DataConfService implements IConferenceUI, OnLogPrintUIListener {

    private static final String TAG = "DataConfService";

    /**
     * Receives every upward event; it is set only in the constructor. Most notify helpers skip the
     * call when it is null, but several handlers call it directly.
     */
    private DataConfCallback confNotification;
    private static final String UC_COMPONENT_STATUS_UPDATE = "uc_component_status_update";
    /**
     * Used three ways: as the user type a token message must carry, as the user id that stops a
     * desktop share in the 2122 session message, and as the user id passed when an auxiliary token
     * is granted.
     */
    private static final int DATA_USER = 0;
    /**
     * Compared with nValue1 of the 2122 session message; only that value lets the session user id
     * be checked.
     */
    private static final int AS_SESSION_OWNER = 1;


    /**
     * Created in newConf and set back to null in leaveDataConf. While it is non-null, joinDataConf
     * refuses to start another join, and most wrapper methods below return early when it is null.
     */
    private ConfInstance conf;
    /**
     * Both values are filled by parseConfParam and pushed to the engine by setDataCapability right
     * after confNew; maxBitRate is passed twice in that call.
     */
    private int encodeVerType;
    private int maxBitRate;
    /**
     * Keeps handleAuxTokenMsg idempotent: an owner message initialises video only once, and a
     * release message detaches only once.
     */
    private boolean isAsAttached = false;
    private NewConfMsg newConfMsg = null;
    /**
     * Numeric user id plus 65536, set in newConf. It is compared with user ids in token and
     * document messages and cast to int for token requests.
     */
    private long myUserID = 0;
    /**
     * Id of the member currently sharing, or 0 when nobody is. Written only through
     * notifyShareMemberChanged and the leave and offline handlers.
     */
    private long bSharingUserId;
    /**
     * One-shot guard for annotation initialisation; it is cleared in newDataConf, so each new
     * instance initialises annotation once.
     */
    private boolean annoAsInit = false;
    /**
     * Selects server addressing in newConf, adds a bit to the join option in joinInConference, and
     * triggers setServerIpList and confStopStgNet when it is 2. requestBestServer sets it to 1
     * when there is a single SBC address.
     */
    private int dataConfPingType = 0;
    /**
     * Set from the sharing-state action (true when it is 512) and cleared with the other desktop
     * flags. It defers the annotation-on event until a key frame is accepted.
     */
    private boolean isAnnotStart = false;
    /**
     * True once the sharing state reports view or start for a desktop or app share; together with
     * isRecvKeyFrame it gates forwarding of screen data frames.
     */
    private boolean isShareDesktopStart = false;
    /**
     * Holds the return value of onStartShareDesktop. While it is false, each key frame asks the
     * callback again.
     */
    private boolean isRecvKeyFrame = false;
    /**
     * Holds the return value of onStartRecvWhiteBoard, so the callback is asked on each drawing
     * message until it accepts.
     */
    private boolean isRecvWBStart = false;
    /**
     * Set only after this user's own whiteboard document is created in the 2801 handler; cleared
     * by resetWhiteBoardMark.
     */
    private boolean isStartWhiteBoardShare;
    // 共享时对应的文档ID
    private long mCurrentDocID = 0;
    // 共享时对应的文档所在页面宽度
    private int pageWidth = 0;
    // 共享时对应的文档所在页面高度
    private int pageHeight = 0;
    // 编码版本
    private int mDataCodecVersion;
    // 数据共享的callid
    private int mCallId;
    // 数据会议SDK初始化标记位，保证初始化接口只被调用一次
    private boolean isConfSDKinited = false;
    // 数据会议入会参数
    private DataconfParams confURLData;
    // token类型
    private int currentTokenType = -1;
    // 成员信息列表
    private LongSparseArray<Object> memberInfoList = new LongSparseArray<>();
    // as组件是否加载完成
    private boolean isAsComponentLoaded = false;
    // wb组件是否加载完成
    private boolean isWbComponentLoaded = false;
    // 接收到的数据帧
    private long mFrameCount = 0;

    /**
     * Filled by requestBestServer only on the single-server path, consumed once in newConf and
     * cleared there. A later newConf without a fresh requestBestServer therefore sends no user
     * info.
     */
    private String mBindNumber = "";

    // 信令端口连接状态
    private DataConfConstant.PortConnectStatus mSignalStatus = DataConfConstant.PortConnectStatus.PORT_CONNECT;
    // 媒体端口连接状态
    private DataConfConstant.PortConnectStatus mMediaStatus = DataConfConstant.PortConnectStatus.PORT_CONNECT;
    // 会议共享状态
    private int mShareType = 2;
    // 数据会议连接失败的类型
    private DataConfConstant.DisconnectNotifyType mNotifyType = DataConfConstant.DisconnectNotifyType.TYPE_NULL;

    /**
     * constructor
     *
     * @param conferenceNotification DataConfCallback
     */
    public DataConfService(DataConfCallback conferenceNotification) {
        // The callback is stored once and never replaced, so every later notification goes to this
        // receiver.
        i(TAG, "set ConferenceDataNotification start");
        confNotification = conferenceNotification;
    }

    @Override
    public void i(String tag, String message) {
        HCLog.i(tag, message);
    }

    @Override
    public void d(String tag, String message) {
        HCLog.d(tag, message);
    }

    @Override
    public void e(String tag, String message) {
        HCLog.e(tag, message);
    }

    @Override
    public void w(String tag, String message) {
        HCLog.w(tag, message);
    }

    // 保存入会参数并创建数据会议
    private void confJoin(NewConfMsg newConfMsgData) {
        // newConfMsg must be stored before newDataConf runs, because newConf and the phone-config
        // step read their parameters from it.
        newConfMsg = newConfMsgData;
        newDataConf();
    }

    /**
     * 退出会议
     */
    public void leaveConf() {
        // Returns at once; the leave runs on a background thread. Because doLeaveConf is
        // synchronized, it waits for any join or message handling that currently holds the lock,
        // including a join that queued this leave.
        i(TAG, "leaveOrEndConf begin.");
        Foundation.getThreadHandle().start(() -> doLeaveConf());
    }

    /**
     * generate new conf instance
     *
     * @return 0 on success, -1 on failure
     */
    private int newConf() {
        // Returns -1 without calling joinConfFail when there are no parameters; newDataConf then
        // stops quietly.
        i(TAG, "new conf msg:" + newConfMsg);
        if (null == newConfMsg || null == newConfMsg.getConfUriData()) {
            i(TAG, "newConf false, null == newConfMsg or null == newConfMsg.getConfUriData()");
            return -1;
        }
        DataconfParams data = newConfMsg.getConfUriData();
        // begin to new conf
        // create conf call back interface
        conf = new ConfInstance();
        // set call back interface
        conf.setConfUI(this);
        // new conf parameter
        ConfInfo cinfo = new ConfInfo();
        // Non-numeric conference ids become 0 through the default argument.
        cinfo.setConfId(StringUtil.stringToInt(data.getConfId(), 0));
        cinfo.setConfKey(data.getCryptKey());
        cinfo.setConfOption(newConfMsg.getOption());
        cinfo.setHostKey(data.getHostKey());
        // For example, a user id of "12" gives 65548 and a non-numeric id gives 65536. The same
        // value becomes myUserID, which later token and document messages are compared against.
        long userId = StringUtil.stringToInt(data.getUserId(), 0) + 65536;
        cinfo.setUserId(userId);
        myUserID = userId;
        cinfo.setUserName(data.getUserName());
        if (!StringUtil.isEmpty(mBindNumber)) {
            // Built only when a bind number was captured by requestBestServer.
            String mUserInfo = "<UserInfo><BindNum>" + mBindNumber + "</BindNum></UserInfo>";//这个字符串为特定的xml格式
            byte[] userInfoBuff = mUserInfo.getBytes(StandardCharsets.UTF_8);

            // The buffer holds the UTF-8 bytes plus one extra byte, so the declared length counts
            // the terminator: 40 bytes of XML give a length of 41.
            int userInfoLen = userInfoBuff.length + 1;
            byte[] userInfo = new byte[userInfoLen];
            System.arraycopy(userInfoBuff, 0, userInfo, 0, userInfoBuff.length);
            // The explicit zero byte makes the buffer end with a terminator.
            userInfo[userInfoBuff.length] = 0;//保证临时变量数组中最后一项的值为0
            cinfo.setUserInfoLen(userInfoLen);
            cinfo.setUserInfo(userInfo);
            i(TAG, "UserInfoLen: " + userInfoLen);
            // Clearing the bind number means it is sent only with this instance.
            mBindNumber = "";
        }

        // 使用最新的直连地址赋值
        String serverIp = data.getServerIp();
        i(TAG, "serverIp is: " + serverIp);
        // Only the first address in the list is used. A null split result returns -1, and
        // newDataConf then skips the join.
        String[] mcuServerIp = StringUtil.splitString(serverIp);
        if (mcuServerIp == null) {
            i(TAG, "mcuServerIp is null.");
            return -1;
        }
        String mcuIp = mcuServerIp[0];
        i(TAG, "dataConfPingType is: " + dataConfPingType + "mcuServerIp is: " + mcuIp);
        // Types 0 and 2 connect straight to the first MCU address with an empty inner address.
        // Type 1 uses the SBC address as the outer address and the MCU address as the inner one.
        // Any other value leaves both unset.
        if (0 == dataConfPingType || 2 == dataConfPingType) {
            cinfo.setSvrIp(mcuIp);
            cinfo.setSvrinterIp("");
        } else if (1 == dataConfPingType) {// sbc直连
            cinfo.setSvrIp(data.getSbcServerAddress());
            cinfo.setSvrinterIp(mcuIp);
            i(TAG, "sbcServerIp is: " + cinfo.getSvrIp() + "cinfo server interip is: " + cinfo.getSvrinterIp());
        }

        // 替换confInfo属性
        cinfo.setConfTitle(data.getConfName());
        // Fields are copied as-is from the parsed parameters; only the conference id and user id
        // were converted above.
        cinfo.setSiteId(data.getSiteId());
        cinfo.setSiteUrl(data.getSiteUrl());
        cinfo.setUserUri(data.getUserUri());
        cinfo.setM(data.getM());
        cinfo.setT(data.getT());

        i(TAG, "newConf set call id: " + mCallId);
        // The call id comes from parseConfParam, so startJoinDataConf must have run first.
        cinfo.setCallId(mCallId);
        // Capabilities are set whether or not confNew succeeded, and the server list is set only
        // for ping type 2. On failure the callback gets onJoinConfFail and a background leave is
        // queued before -1 is returned.
        boolean nRet = confNew(cinfo);
        setDataCapability();
        if (2 == dataConfPingType) {
            i(TAG, "setServerIpList result:" + conf.setServerIpList(mcuIp));
        }
        if (!nRet) {
            joinConfFail();
            leaveConf();
            i(TAG, "confNew false, releaseConf.");
            return -1;
        }

        // Clears component, desktop and whiteboard flags left over from any earlier instance
        // before the join begins.
        resetAllMark();
        return 0;
    }

    /**
     * Resets session state after leaving. Both ports are marked disconnected and stay so until a
     * successful join result sets them back to connected in handleConferenceJoin.
     */
    private void clearData() {
        setCurrentTokenType(-1);
        resetAllMark();
        if (null != newConfMsg) {
            newConfMsg.clear();
            newConfMsg = null;
        }
        mShareType = 2;
        mNotifyType = DataConfConstant.DisconnectNotifyType.TYPE_NULL;
        // 离会之后信令端口与媒体端口的连接状态为未连接
        mSignalStatus = DataConfConstant.PortConnectStatus.PORT_DISCONNECT;
        mMediaStatus = DataConfConstant.PortConnectStatus.PORT_DISCONNECT;
    }

    /**
     * Passing false to setAsComponentLoaded fires no callback, because only a true value notifies
     * onAsComponentLoaded.
     */
    private void resetAllMark() {
        setAsComponentLoaded(false);
        resetDataMark();
        isAsAttached = false;

    }

    // 重置桌面共享标志
    private void resetDesktopMark() {
        // Clearing mFrameCount restarts the every-100-frames logging in the screen-data handler.
        i(TAG, "enter resetDesktopMark");
        isShareDesktopStart = false;
        isRecvKeyFrame = false;
        isAnnotStart = false;
        mFrameCount = 0;
    }

    // 重置 white board 标志
    private void resetWhiteBoardMark() {
        // Also clears isWbComponentLoaded, so a whiteboard component must report a load again
        // before it counts as loaded.
        i(TAG, "enter resetWhiteBoardMark");
        isRecvWBStart = false;
        mCurrentDocID = 0;
        isWbComponentLoaded = false;
        isStartWhiteBoardShare = false;
    }

    // 重置 doc 标志
    private void resetDocMark() {
        // Only logs; the callers still invoke it where document state is reset.
        i(TAG, "enter resetDocMark");
    }

    /**
     * Runs the whiteboard, desktop and document resets in that order; none of them touch the token
     * type or the current sharer.
     */
    private void resetDataMark() {
        i(TAG, "enter resetDataMark");
        resetWhiteBoardMark();
        resetDesktopMark();
        resetDocMark();
    }

    // Conference call back function
    @Override
    public void confMsgNotify(final ConfMsg confMsg, final ConfExtendMsg confExtendMsg) {
        // The engine calls this on its own thread. Reposting to the main thread makes every
        // handler and callback run there, in arrival order.
        HwmContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                handleConfMsg(confMsg, confExtendMsg);
            }
        });

    }

    /**
     * Synchronized on the same lock as doJoinConf, doLeaveConf and rejoinConf, so a message is
     * never handled while a join or leave is running. If a share handler claims the type, the
     * control handlers are skipped.
     */
    private synchronized void handleConfMsg(ConfMsg confMsg, ConfExtendMsg confExtendMsg) {

        if (null == confMsg) {
            i(TAG, "msg is null.");
            return;
        }
        if (handleShare(confMsg, confExtendMsg)) {
            return;
        }
        handleControl(confMsg, confExtendMsg);
    }

    private boolean handleShare(ConfMsg confMsg, ConfExtendMsg confExtendMsg) {
        // Returning false hands the message to handleControl, which also returns early when the
        // callback is missing.
        if (null == confNotification) {
            i(TAG, "confNotification is null, return");
            return false;
        }

        if (handleScreenShare(confMsg, confExtendMsg)) {
            return true;
        }

        if (handleWbShare(confMsg, confExtendMsg)) {
            return true;
        }

        return false;
    }

    /**
     * Returns true for the five whiteboard types it names, including 2832, which is only logged,
     * and false for anything else, so the message continues to the control handlers.
     */
    private boolean handleWbShare(ConfMsg confMsg, ConfExtendMsg confExtendMsg) {
        long userId = 0;
        switch (confMsg.getMsgType()) {
            case 2801: { // COMPT_MSG_WB_ON_DOC_NEW
                i(TAG, "COMPT_MSG_WB_ON_DOC_NEW" + " docID: " + confMsg.getnValue1());
                // 需要先解析confExtendMsg 获取到userID和DocID
                if (confExtendMsg instanceof ConfExtendDsDocInfoMsg) {
                    ConfExtendDsDocInfoMsg dsDocInfoMsg = (ConfExtendDsDocInfoMsg) confExtendMsg;
                    userId = dsDocInfoMsg.getUserId();
                    long docId = dsDocInfoMsg.getDocId();
                    i(TAG, "COMPT_MSG_WB_ON_DOC_NEW : userId: " + userId + " myUserID: " + myUserID + " docId = " + docId);
                    // Only documents created by this user are acted on; these follow from newWBDoc
                    // after a whiteboard token grant. The previous document is deleted, the new
                    // one becomes current with sync, a page sized from setPageSize is created, web
                    // clients are told to switch, and state 1 is reported.
                    if (userId == myUserID) {
                        // 已有文档时先删除旧文档
                        if (0 != mCurrentDocID) {
                            conf.wbDelDoc(mCurrentDocID);
                        }

                        mCurrentDocID = docId;
                        // 设置当前文档
                        setWBCurrentDoc(docId, 1);

                        // 白板共享时需要自己new page
                        newWBPage(docId);
                        // Component 512, the new document id and this user's id go to web clients
                        // through the status-update parameter that parseUpdateParamMsg reads.
                        notifyWebClientSwitchTab(512, userId, docId);
                        if (confNotification != null) {
                            confNotification.onWhiteBoardStateChange(1);
                        }
                        isStartWhiteBoardShare = true;
                    }
                } else {
                    e(TAG, "COMPT_MSG_WB_ON_DOC_NEW: confExtendMsg is not a instance of ConfExtendDsDocInfoMsg");
                }
                break;
            }
            case 2808: { // COMPT_MSG_WB_ON_DRAW_DATA_NOTIFY
                i(TAG, "COMPT_MSG_WB_ON_DRAW_DATA_NOTIFY " + confMsg.toString()
                        + " isRecvWBStart: " + isRecvWBStart
                        + " currentTokenType: " + getCurrentTokenType());

                // A non-positive nValue2 is taken as the end of drawing data: the whiteboard stops
                // and annotation for component 512 is turned off.
                if ((int) confMsg.getnValue2() <= 0) {
                    i(TAG, "stop wb doc share");
                    notifyStopWhiteBoard();

                    notifyAnnotStateChange(512, 0);
                } else {

                    // Drawing data counts only while the current token is the whiteboard token
                    // (2). Otherwise it is just logged.
                    if (2 == getCurrentTokenType()) {
                        // 如果是第一次接收白板数据就开启白板并通知controller
                        if (!isRecvWBStart) {
                            // If the callback declines, isRecvWBStart stays false and the next
                            // drawing message asks again.
                            isRecvWBStart = confNotification.onStartRecvWhiteBoard();
                            if (isRecvWBStart) {
                                resetDocMark();
                                notifyAnnotStateChange(512, 1);
                            }
                        }

                        if (confNotification != null) {
                            confNotification.onWhiteBoardChange();
                        }
                    } else {
                        w(TAG, "currentTokenType not WB_SHARE_TOKEN");
                    }
                }
                break;
            }
            case 2832: { // COMPT_MSG_WB_ANDROID_GETPAGEINFO
                i(TAG, "COMPT_MSG_WB_ANDROID_GETPAGEINFO width: " + confMsg.getnValue1() + " height: " + confMsg.getnValue2());
                break;
            }
            case 2803: { // COMPT_MSG_WB_ON_PAGE_NEW
                i(TAG, "COMPT_MSG_WB_ON_PAGE_NEW docId: " + confMsg.getnValue1() + " pageId: " + confMsg.getnValue2() + " myUserID: " + myUserID);

                // Pages of other documents are ignored. For the current document the page becomes
                // current with sync and its background is set with colour -1.
                if (mCurrentDocID == confMsg.getnValue1()) {
                    // 有人共享了当前文档的xx页
                    setWBCurrentPage(confMsg.getnValue1(), (int) confMsg.getnValue2(), 1);
                    // new page后设置页面背景色为白色
                    setWBPageBgColor(confMsg.getnValue1(), (int) confMsg.getnValue2(), -1, 1);
                }
                break;
            }
            case 2805: { // COMPT_MSG_WB_ON_CURRENT_PAGE_IND
                i(TAG, "COMPT_MSG_WB_ON_CURRENT_PAGE_IND DocId: " + confMsg.getnValue1() + " pageId: " + confMsg.getnValue2());
                // A document id of 0 is ignored. The two-argument page setter sends no sync flag;
                // the page-info request is answered by a 2832 message, which is only logged.
                if (0 != confMsg.getnValue1()) {
                    // 有人共享了pageId页, 要触发刷屏
                    setWBCurrentPage(confMsg.getnValue1(), (int) confMsg.getnValue2());
                    getPageInfo(confMsg.getnValue1(), (int) confMsg.getnValue2());
                }
                break;
            }
            default:
                return false;
        }

        return true;
    }

    private boolean handleScreenShare(ConfMsg confMsg, ConfExtendMsg confExtendMsg) {
        switch (confMsg.getMsgType()) {
            case 2111: // COMPT_MSG_AS_ON_SCREEN_DATA
                // Logs on frames 0, 100, 200 and so on; the counter is reset with the other
                // desktop flags.
                if (mFrameCount % 100 == 0) {
                    i(TAG, "recv COMPT_MSG_AS_ON_SCREEN_DATA " + " isShareDesktopStart: " + isShareDesktopStart
                            + " isRecvKeyFrame: " + isRecvKeyFrame + " mFrameCount: " + mFrameCount);
                }
                mFrameCount++;
                /*
                   绘制数据帧，分为2种情况
                     1. 自己在进行屏幕分享时，只刷新标注视图
                     2. 在接收他人屏幕共享时，通知收到桌面数据
                */
                if (ScreenShareManager.getInstance().isScreenSharing()) {
                    // While this device shares its own screen, only the annotation overlay is
                    // redrawn.
                    if (confNotification != null) {
                        confNotification.updateAnnotationDrawingView();
                    }
                } else if (isShareDesktopStart && isRecvKeyFrame) {
                    // Frames from another sharer are forwarded only after the sharing state
                    // reported a start and a key frame was accepted.
                    notifyDesktopDataRecv();
                }
                break;

            // Each key frame is handled only while none has been accepted yet.
            case 2115: // COMPT_MSG_AS_ON_SCREEN_KEYFRAME
                // 只在尚未收到关键帧时处理
                if (!isRecvKeyFrame) {
                    i(TAG, "recv COMPT_MSG_AS_ON_SCREEN_KEYFRAME");
                    // This sets isRecvKeyFrame from the callback's answer, which the next line
                    // checks.
                    notifyStartShareDesktop();
                    // On acceptance, document and whiteboard state is cleared. Annotation is
                    // switched on here if the sharing state already asked for it, because
                    // handleShareState postpones that event until a key frame is accepted.
                    if (isRecvKeyFrame) {
                        resetDocMark();
                        resetWhiteBoardMark();
                        if (isAnnotStart) {
                            notifyAnnotStateChange(2, 1);
                        }
                    }
                }
                break;
            case 2121: { // COMPT_MSG_AS_ON_SHARING_STATE
                long action = 0;
                // Without a channel extension the action stays 0, which handleShareState treats as
                // annotation off.
                if (confExtendMsg instanceof ConfExtendAsChannelMsg) {
                    ConfExtendAsChannelMsg channelMsg = (ConfExtendAsChannelMsg) confExtendMsg;
                    action = channelMsg.getAction();
                }

                i(TAG, "COMPT_MSG_AS_ON_SHARING_STATE: " + confMsg.toString() + " action: " + action);
                handleShareState((int) confMsg.getnValue1(), (int) confMsg.getnValue2(), action);
                break;
            }
            case 2122: { // COMPT_MSG_AS_ON_SHARING_SESSION
                i(TAG, "COMPT_MSG_AS_ON_SHARING_SESSION: " + confMsg.toString());
                // The extension is cast directly to the session type. The desktop share stops only
                // when the session owner's user id equals DATA_USER.
                if (confMsg.getnValue1() == AS_SESSION_OWNER && confExtendMsg != null) {
                    ConfExtendAsSessionMsg asSessionMsg = (ConfExtendAsSessionMsg) confExtendMsg;
                    if (DATA_USER == asSessionMsg.getUserid()) {
                        notifyStopShareDesktop();
                    }
                }
                break;
            }
            default:
                return false;
        }

        return true;
    }

    private void notifyStartShareDesktop() {
        i(TAG, " notifyStartShareDesktop ");
        if (null != confNotification) {
            // The callback's answer becomes the key-frame flag; a null callback leaves the flag
            // unchanged.
            isRecvKeyFrame = confNotification.onStartShareDesktop();
        }
    }

    private void notifyDesktopDataRecv() {
        if (null != confNotification) {
            confNotification.onDesktopDataRecv();
        }
    }

    // DatameetingSDK 各类方法
    private boolean confNew(ConfInfo info) {
        // Returns false when there is no instance or no info; otherwise it returns the engine's
        // result.
        boolean nRet;
        if (null == conf || null == info) {
            e(TAG, "confNew conf or confInfo is null ");
            return false;
        }

        i(TAG, "call confNew Thread: " + Process.myTid());
        nRet = conf.confNew(info);
        i(TAG, "confNew  nRet is: " + nRet);

        return nRet;
    }

    /**
     * Returns -1 without an instance. newDataConf accepts 0 and 402 from the engine and treats any
     * other code as a failed join.
     */
    private int confJoin() {
        int nRet;

        if (null == conf) {
            e(TAG, "confJoin conf is null ");
            return -1;
        }

        i(TAG, "call confJoin Thread: " + Process.myTid());
        nRet = conf.confJoin();
        i(TAG, "confJoin  nRet is: " + nRet);

        return nRet;
    }

    private void confRelease() {
        // leaveDataConf calls this after confLeave and just before it drops the instance.
        i(TAG, "call confRelease Thread: " + Process.myTid());
        if (null == conf) {
            e(TAG, "confRelease conf is null ");
            return;
        }
        conf.confRelease();
        i(TAG, "call confRelease end ");
    }

    private void confLeave() {
        // Runs before confRelease in leaveDataConf.
        i(TAG, "call confLeave Thread: " + Process.myTid());

        if (null == conf) {
            e(TAG, "confLeave conf is null ");
            return;
        }
        conf.confLeave();
        i(TAG, "call confLeave end ");
    }

    // set current doc and page
    private boolean setWBCurrentDoc(long docId, int isSyn) {
        // Always targets page 0 of the document; the result is true only for an engine code of 0.
        int nRet;
        if (null == conf) {
            e(TAG, "setWBCurrentDoc conf is null ");
            return false;
        }

        i(TAG, "setWBCurrentDoc docId: " + docId + " isSyn: " + isSyn);
        nRet = conf.wbSetCurrentPage(docId, 0, isSyn);
        i(TAG, "nRet is: " + nRet);
        return 0 == nRet;
    }

    /**
     * The overload without a sync flag follows a page another participant made current; the
     * three-argument form below is used for newly created pages.
     */
    private boolean setWBCurrentPage(int docId, int pageId) {
        int nRet;
        if (null == conf) {
            e(TAG, "setWBCurrentPage conf is null ");
            return false;
        }

        i(TAG, "setWBCurrentPage docId: " + docId + " pageId: " + pageId);
        nRet = conf.wbSetCurrentPage(docId, pageId);
        i(TAG, "nRet is: " + nRet);
        return 0 == nRet;
    }

    /**
     * Used with sync flag 1 for pages of this user's current document.
     */
    private boolean setWBCurrentPage(long docId, int pageId, int isSyn) {
        int nRet;
        if (null == conf) {
            e(TAG, "setWBCurrentPage conf is null ");
            return false;
        }

        i(TAG, "setWBCurrentPage docId: " + docId + " pageId: " + pageId + " isSyn: " + isSyn);
        nRet = conf.wbSetCurrentPage(docId, pageId, isSyn);
        return 0 == nRet;
    }

    /**
     * Called with colour -1 and sync 1 right after a page of the current document is created.
     */
    private boolean setWBPageBgColor(long docId, int pageId, int color, int isSyn) {
        int nRet;
        if (null == conf) {
            e(TAG, "setWBPageBgColor conf is null ");
            return false;
        }

        i(TAG, "setWBPageBgColor docId: " + docId + " pageId: " + pageId + " isSyn: " + isSyn);
        nRet = conf.wbSetPageBgcolor(docId, pageId, color, isSyn);
        return 0 == nRet;
    }

    // set sharing bg color
    private void setASBgColor(int color) {
        // Called with 255 when a desktop or app share enters view or start state.
        if (null == conf) {
            e(TAG, "setWBPageBgColor conf is null ");
            return;
        }

        i(TAG, "enter setASBgColor color: " + color);
        conf.asSetBgColor(color);
    }

    // get page info
    private boolean getPageInfo(long docId, int pageId) {
        // The engine answers asynchronously with a 2832 message carrying the width and height.
        int nRet;
        if (null == conf) {
            e(TAG, "getPageInfo conf is null ");
            return false;
        }

        i(TAG, "getPageInfo docId: " + docId + " pageId: " + pageId);
        nRet = conf.wbGetPageInfo(docId, pageId);
        return 0 == nRet;
    }

    // 申请白板共享的token
    public boolean requestWhiteBoardToken() {

        // Requests token type 2 with operation 1. The share type becomes 512 right away, whether
        // or not the request succeeds and before any grant arrives.
        i(TAG, "enter requestScreenShareToken ");
        boolean nRet = operateConfToken((int) myUserID, 1, 2);

        mShareType = 512;
        return nRet;
    }

    // 申请桌面共享的token
    public boolean requestScreenShareToken() {

        // Requests token type 1 with operation 1; the grant arrives later as a token message and
        // is handled in handleScreenShareToken.
        i(TAG, "enter requestScreenShareToken ");
        return operateConfToken((int) myUserID, 1, 1);
    }

    // 释放共享的token
    public boolean releaseScreenShareToken() {

        // Operation 0 releases token type 1 for this user. The whiteboard token is released
        // instead in stopWhiteBoard.
        i(TAG, "enter releaseScreenShareToken ");
        return operateConfToken((int) myUserID, 0, 1);
    }

    //创建新的wb文档doc
    private void newWBDoc() {
        // The engine's 2801 document-new callback carrying this user's id finishes the setup in
        // handleWbShare.
        if (null == conf) {
            w(TAG, "newWBDoc conf is null ");
            return;
        }

        i(TAG, "enter newWBDoc ");
        conf.wbNewDoc();
    }


    // 删除指定docID的doc
    private void delWBDoc(long nDocID) {
        // Used both when stopping the whiteboard and when leaving with a document still open.
        if (null == conf) {
            w(TAG, "delWBDoc conf is null ");
            return;
        }

        i(TAG, "enter delWBDoc nDocID: " + nDocID);
        conf.wbDelDoc(nDocID);

    }

    // new Page For doc
    private void newWBPage(long docId) {
        // If both page dimensions are 0 because setPageSize was never called, the page is created
        // as 0 by 0.
        if (null == conf) {
            w(TAG, "newWBPage conf is null ");
            return;
        }

        // The larger dimension always becomes the width: setPageSize(1080, 1920) yields a 1920 by
        // 1080 page.
        int width = pageWidth > pageHeight ? pageWidth : pageHeight;
        int height = pageWidth > pageHeight ? pageHeight : pageWidth;

        i(TAG, "newWBPage nDocID: " + docId + " width: " + width + " height: " + height);
        conf.wbNewPage(docId, width, height);
    }

    // 设置用于创建doc、photo的页面的宽、高
    public void setPageSize(int width, int height) {
        // Must run before a whiteboard document is created, because newWBPage reads these values
        // when the 2801 message arrives.
        pageHeight = height;
        pageWidth = width;
    }

    /**
     * Without an instance or an open document, only state 0 is reported. Otherwise the whiteboard
     * token is released, the document is deleted, and state 0 is reported. mCurrentDocID is
     * cleared later by resetWhiteBoardMark.
     */
    public void stopWhiteBoard() {
        if (null == conf || 0 == mCurrentDocID) {
            w(TAG, "stopWhiteBoard conf == null or mCurrentDocID == 0 ");
            confNotification.onWhiteBoardStateChange(0);
            return;
        }

        i(TAG, "stopWhiteBoard mCurrentDocID: " + mCurrentDocID);
        operateConfToken((int) myUserID, 0, 2);
        delWBDoc(mCurrentDocID);
        confNotification.onWhiteBoardStateChange(0);
    }

    /**
     * Only desktop (0) and app (1) shares are handled. State 0 clears desktop flags, turns
     * annotation off and stops the share; state 3 pauses; states 1 and 2 mark the share started
     * and set the background colour.
     */
    private void handleShareState(int nType, int nState, long action) {
        switch (nType) {
            case 0: // desktop
            case 1: // app
                i(TAG, "enter handleShareState type: " + nType + " (0: desktop 1: app)  state: " + nState);
                // 桌面共享和应用共享按同一种共享类型处理
                switch (nState) {
                    case 0: // AS_STATE_NULL
                        i(TAG, "desktop share status is AS_STATE_NULL");
                        resetDesktopMark();
                        notifyAnnotStateChange(2, 0);
                        notifyStopShareDesktop();
                        break;
                    case 3: // 暂停共享
                        confNotification.onPauseShareDesktop();
                        break;
                    case 1: // AS_STATE_VIEW
                    case 2: // AS_STATE_START
                        i(TAG, "desktop share status is AS_STATE_VIEW or AS_STATE_START");
                        isShareDesktopStart = true;
                        setASBgColor(255);

                        // Action 512 turns annotation on, but the event is sent only if a key
                        // frame was already accepted; otherwise the key-frame handler sends it
                        // later.
                        isAnnotStart = action == 512;
                        if (isAnnotStart) {
                            if (isRecvKeyFrame) {
                                notifyAnnotStateChange(2, 1);
                            }
                        } else {
                            notifyAnnotStateChange(2, 0);
                        }

                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    /**
     * 会议属性获取处理
     *
     * @param confExtendMsg
     */
    private void handleMsgUpdate(ConfExtendMsg confExtendMsg) {
        // 会议属性获取
        i(TAG, "CONF_MSG_ON_MESSAGE_UPADATE");
        // Only a component-status update with a nonzero component and a nonzero status changes
        // anything. For example, component 512 with status 1 calls onComponentChange(512) and sets
        // mShareType to 512.
        if (confExtendMsg == null) {
            i(TAG, " handleMsgUpdate extendMsg is null.");
            return;
        }

        if (!(confExtendMsg instanceof ConfExtendParamMsg)) {
            // 不是会议属性获取消息
            i(TAG, " handleMsgUpdate extendMsg is not instanceof ConfExtendParamMsg.");
            return;
        }

        ConfExtendParamMsg paramMsg = (ConfExtendParamMsg) confExtendMsg;

        // 解析
        UpdateParamNotifyMsg updateParamNotifyMsg = parseUpdateParamMsg(paramMsg.getParamName(), paramMsg.getParamData());
        if (updateParamNotifyMsg == null) {
            return;
        }

        if (MeetingCommonParam.UpdateParamMsgType.UC_COMPONENT_STATUS_UPDATE == updateParamNotifyMsg.getMsgType()) {// 组件状态变化
            if (updateParamNotifyMsg instanceof ComponentStatusUpdateNotifyMsg) {
                ComponentStatusUpdateNotifyMsg statusMsg = (ComponentStatusUpdateNotifyMsg) updateParamNotifyMsg;
                int componet = statusMsg.getComponet();
                int status = statusMsg.getStatus();

                i(TAG, "componet status change. componet: " + componet + ",status: " + status);

                if (status != 0 && componet != 0) {
                    confNotification.onComponentChange(componet);
                    mShareType = componet;
                } else {
                    i(TAG, "no deal!");
                }
            } else {
                i(TAG, "msg is not instanceof ComponentStatusUpdateNotifyMsg");
            }
        }
    }

    /**
     * Both handler chains run for every message; their message types do not overlap, so at most
     * one branch acts.
     */
    private void handleControl(ConfMsg msg, ConfExtendMsg confExtendMsg) {
        if (null == confNotification) {
            i(TAG, "confNotification is null, return");
            return;
        }

        handleShareState(msg, confExtendMsg);
        handleShareStateOthers(msg, confExtendMsg);

    }

    private void handleShareState(ConfMsg msg, ConfExtendMsg confExtendMsg) {

        // When the extension is not codec parameters, no callback is made. When no desktop share
        // has started, the callback receives null instead of the parameters.
        if (msg.getMsgType() == 2160) {// COMPT_MSG_AS_ON_XML_GET_PARAM 获取当前共享编解码信息
            i(TAG, "COMPT_MSG_AS_ON_XML_GET_PARAM");
            if (!(confExtendMsg instanceof ConfExtendAsParamMsg)) {
                return;
            }

            ConfExtendAsParamMsg param = (ConfExtendAsParamMsg) confExtendMsg;
            if (!isShareDesktopStart) {
                param = null;
            }

            confNotification.onAsGetCodecInfo(param);
        } else if (msg.getMsgType() == 1031) { // CONF_MSG_ON_COMPONENT_LOAD 组件加载
            handleComponentLoad(msg, confExtendMsg);
        } else if (msg.getMsgType() == 1001) { // CONF_MSG_ON_CONFERENCE_JOIN 会议入会
            handleConferenceJoin(msg);
        } else if (msg.getMsgType() == 1004) {
            // 组件状态变化
            i(TAG, "CONF_MSG_ON_COM_STATUS_UPDATE");
            // Unlike the 1008 path, the component from nValue1 is reported and stored without
            // filtering out 0.
            confNotification.onComponentChange((int) msg.getnValue1());
            mShareType = (int) msg.getnValue1();
        } else if (msg.getMsgType() == 1022) { // CONF_MSG_ON_DISCONNECT
            handleDataConfDisconnect(msg);
        } else if (msg.getMsgType() == 1023) { // CONF_MSG_ON_RECONNECT
            handleDataConfConnect(msg);
        }
    }

    private void handleShareStateOthers(ConfMsg msg, ConfExtendMsg confExtendMsg) {
        // Types 2163 and 1233 are only logged.
        if (msg.getMsgType() == 1002) { // CONF_MSG_ON_CONFERENCE_TERMINATE
            handleConferenceTerminate();
        } else if (msg.getMsgType() == 1003) { // CONF_MSG_ON_CONFERENCE_LEAVE
            handleConferenceLeave(msg);
        } else if (msg.getMsgType() == 1113) { // 其他人离开或者掉线
            handleUserOffline(msg);
        } else if (msg.getMsgType() == 1110) { // 有人离开会议
            handleUserLeave(msg, confExtendMsg);
        } else if (msg.getMsgType() == 1109) { // 有人入会
            handleUserEnter(msg, confExtendMsg);
        } else if (msg.getMsgType() == 1008) {// 会议属性获取
            handleMsgUpdate(confExtendMsg);
        } else if (msg.getMsgType() == 3000) {// 令牌类的状态
            handleTokenMsg(confExtendMsg);
        } else if (msg.getMsgType() == 2163) {
            i(TAG, "COMPT_MSG_AS_ON_AUX_DEC_FRIST_FRAME");
        } else if (msg.getMsgType() == 1233) {
            i(TAG, "recv CONF_MSG_ON_CONF_DATA_CAPINFO_IND " + msg.toString());
        }
    }

    // 有人入会
    private void handleUserEnter(ConfMsg msg, ConfExtendMsg confExtendMsg) {

        // Stores the user's URI, name and device type (as a string) under the engine user id,
        // replacing any earlier entry. notifyShareMemberChanged reports a sharer only if it finds
        // that sharer here.
        i(TAG, "CONF_MSG_USER_ON_ENTER_IND " + " userId: " + msg.getnValue1());
        if (confExtendMsg == null) {
            i(TAG, " handleUserEnter extendMsg is null.");
            return;
        }
        if (!(confExtendMsg instanceof ConfExtendUserInfoMsg)) {
            i(TAG, " handleUserEnter extendMsg is not instanceof ConfExtendUserInfoMsg.");
            return;
        }

        ConfExtendUserInfoMsg userInfoMsg = (ConfExtendUserInfoMsg) confExtendMsg;
        i(TAG, "CONF_MSG_USER_ON_ENTER_IND userid : " + userInfoMsg.getUserid());

        HashMap<String, String> memInfo = new HashMap<>();
        memInfo.put("userId", userInfoMsg.getUserUri());
        memInfo.put("userName", userInfoMsg.getUserName());
        memInfo.put("deviceType", "" + userInfoMsg.getDeviceType());
        memberInfoList.put(userInfoMsg.getUserid(), memInfo);

    }

    // 有人离开
    private void handleUserLeave(ConfMsg msg, ConfExtendMsg confExtendMsg) {
        // The member is removed first. If the leaving member was the sharer, a desktop stop is
        // sent and the sharer id is cleared.
        if (confExtendMsg == null) {
            i(TAG, " handleUserLeave extendMsg is null.");
            return;
        }
        if (!(confExtendMsg instanceof ConfExtendUserInfoMsg)) {
            i(TAG, " handleUserLeave extendMsg is not instanceof ConfExtendUserInfoMsg.");
            return;
        }
        ConfExtendUserInfoMsg userInfoMsg = (ConfExtendUserInfoMsg) confExtendMsg;
        i(TAG, "CONF_MSG_USER_ON_LEAVE_IND" + " userId: " + userInfoMsg.getUserid());

        memberInfoList.remove(userInfoMsg.getUserid());

        // 共享成员离开，共享停止
        if (getbSharingUserId() == userInfoMsg.getUserid()) {
            notifyStopShareDesktop();
            setbSharingUserId(0);
        }
    }

    private void handleUserOffline(ConfMsg msg) {
        // Offline events use nValue1 as the user id and do not remove the member's stored info.
        i(TAG, "CONF_MSG_USER_ON_OFFLINE_IND" + " userId: " + msg.getnValue1());
        if (getbSharingUserId() == msg.getnValue1()) {
            notifyStopShareDesktop();
            setbSharingUserId(0);
        }
    }


    private void notifyStopShareDesktop() {
        // Used for desktop-stop paths: sharing state null, session owner end, token release, and
        // sharer leave or offline.
        i(TAG, " notifyStopShareDesktop ");
        if (null != confNotification) {
            confNotification.onStopShareDesktop();
        }
    }

    private void handleConferenceTerminate() {
        // Marks the conference as not joined, stops any local screen share, and reports leave
        // reason 4.
        i(TAG, "CONF_MSG_ON_CONFERENCE_TERMINATE");
        DataConfManager.getIns().setDataConfJoined(false);
        notifyScreenShareStateChange(DataConfConstant.ChangeShareScreenEvent.TYPE_STOP);
        if (null != confNotification) {
            confNotification.onConfLeave(4);
        }
    }

    private void handleConferenceLeave(ConfMsg msg) {
        // Codes 304 and 305 start a rejoin in the background; it waits for this handler's lock,
        // then leaves and joins again. Code 301 reports ejection only, with no onConfLeave. Any
        // other code stops the share and reports leave reason 3.
        i(TAG, "CONF_MSG_ON_CONFERENCE_LEAVE: " + msg.getnValue1());
        DataConfManager.getIns().setDataConfJoined(false);

        if (msg.getnValue1() == 304 || msg.getnValue1() == 305) {
            /* 网络异常 */
            notifyScreenShareStateChange(DataConfConstant.ChangeShareScreenEvent.TYPE_NETWORK_ERROR);
            /* 使用新线程重新发起入会流程*/
            Foundation.getThreadHandle().start(() -> rejoinConf());
            // These calls run before the queued rejoin can take the lock, so the callback sees
            // timeout then reconnect while the old instance still exists.
            confNotification.onReconnectTimeout();
            notifyReconnect();
            DataConfManager.getIns().setDisconnected(false);
        } else if (msg.getnValue1() == 301) {
            notifyScreenShareStateChange(DataConfConstant.ChangeShareScreenEvent.TYPE_USER_EJECTED);
        } else {
            notifyScreenShareStateChange(DataConfConstant.ChangeShareScreenEvent.TYPE_STOP);
            confNotification.onConfLeave(3);
        }
    }

    private void handleConferenceJoin(ConfMsg msg) {
        // The statistics entry records 0 for success and 1 for failure, together with the raw
        // result code.
        i(TAG, "CONF_MSG_ON_CONFERENCE_JOIN");

        /*面向UT界面数据接口统计*/
        String confId = "";
        if (newConfMsg != null && newConfMsg.getConfUriData() != null) {
            confId = newConfMsg.getConfUriData().getConfId();
        }
        if (Foundation.getUTHandle() != null) {
            Foundation.getUTHandle().addUTDataConfState(confId,
                    DataConfConstant.DataConfStateType.HWM_JOIN_DATA_CONF.getTypeCode(),
                    msg.getnValue1() == 0 ? 0 : 1, msg.getnValue1());
        }


        // On success the conference is marked joined and connected, both ports are marked
        // connected, reconnect is announced, the token type is cleared, components are requested,
        // and web clients get the loaded-component notice 515.
        if (msg.getnValue1() == 0) { // 成功
            i(TAG, "JOIN_CONF_RESULT_SUCCEED loadComponent");
            DataConfManager.getIns().setDataConfJoined(true);
            DataConfManager.getIns().setDisconnected(false);

            //数据会议连接初始时应为连接状态
            mSignalStatus = DataConfConstant.PortConnectStatus.PORT_CONNECT;
            mMediaStatus = DataConfConstant.PortConnectStatus.PORT_CONNECT;
            notifyReconnect();
            setCurrentTokenType(-1);
            loadComponent();

            // 通知网页端已加载的组件
            notifyWebClientLoadComponents(515);
        } else {
            // join fail;
            if ((102 == msg.getnValue1()) || (131 == msg.getnValue1())) {
                // Results 102 and 131 retry through rejoinConf; every other failure reports
                // onJoinConfFail and queues a leave.
                Foundation.getThreadHandle().start(() -> rejoinConf());
            } else {
                joinConfFail();
                leaveConf();
            }
        }

        i(TAG, "JOIN_CONF_RESULT: " + msg.getnValue1());
    }

    private void handleComponentLoad(ConfMsg msg, ConfExtendMsg confExtendMsg) {
        // nValue2 carries the component type and nValue1 the load result, where 0 means success
        // for both the AS (2) and whiteboard (512) flags.
        i(TAG, "CONF_MSG_ON_COMPONENT_LOAD " + "value1: " + msg.getnValue1() + " value2: " + msg.getnValue2());

        if (null != confNotification) {
            confNotification.onComponentLoaded((int) msg.getnValue2());
        }

        // Annotation is initialised for the first AS or whiteboard component that reports a load,
        // whether or not that load succeeded.
        handRegAndInitAnno((int) msg.getnValue2());

        if (msg.getnValue2() == 2) { // as组件加载
            if (0 == msg.getnValue1()) {
                setAsComponentLoaded(true);
            }
            // 判断组件类型(共享类型)，是AS_TYPE_SCREENSHARE_EX还是普通共享
            ConfExtendComLoadMsg loadMsg = (ConfExtendComLoadMsg) confExtendMsg;
            // For the AS component, an extension of type 2 is only logged.
            if (null != loadMsg && loadMsg.getType() == 2) {
                i(TAG,  "CONF_MSG_ON_COMPONENT_LOAD type is CONF_AS_TYPE_SCREENSHARE_EX ");
            }
        } else if (msg.getnValue2() == 512) { // wb组件加载
            if (0 == msg.getnValue1()) {
                isWbComponentLoaded = true;
            }
        } else {
            i(TAG, " handleComponentLoad do nothing ");
        }
    }

    private void handleTokenMsg(ConfExtendMsg extendMsg) {
        // Token messages pass only if the user type is DATA_USER or the user id equals the literal
        // 0xFFFFFFFD. They are then routed by token type: 0 auxiliary, 1 desktop, 2 whiteboard.
        if (extendMsg == null) {
            i(TAG, " handleTokenMsg extendMsg is null.");
            return;
        }

        if (!(extendMsg instanceof ConfExtendTokenMsg)) {
            i(TAG, " handleTokenMsg extendMsg not instanceof ConfExtendTokenMsg ");
            return;
        }

        ConfExtendTokenMsg tokenMsg = (ConfExtendTokenMsg) extendMsg;
        int ucMsgType = tokenMsg.getUcMsgType();
        int ucTokenType = tokenMsg.getUcTokenType();
        int ulUserID = tokenMsg.getUlUserID();
        int userType = tokenMsg.getUserType();

        i(TAG, "COMPT_TOKEN_MSG userType: " + userType);
        if (DATA_USER != userType && 0xFFFFFFFD != ulUserID) {
            w(TAG, "not DATA_USER and userId is not 0xFFFFFFFD ");
            return;
        }

        // 数据会议
        i(TAG, "COMPT_TOKEN_MSG tokenType: " + ucTokenType + " (0: aux 1: Desktop 2: WhiteBoard)"
                + " msgType : " + ucMsgType + " (2: owner 3: release) ");
        i(TAG, "COMPT_TOKEN_MSG userId: " + ulUserID + " myUserId: " + myUserID + " sharingUserId: " + getbSharingUserId());

        i(TAG, "COMPT_TOKEN_MSG currentTokenType: " + getCurrentTokenType());

        if (0 == ucTokenType) { // 辅流共享
            handleAuxTokenMsg(ucMsgType, ulUserID);
        } else if (2 == ucTokenType) {// 白板共享
            handleWbShareTokenMsg(ucMsgType, ulUserID);
        } else if (1 == ucTokenType) {// 桌面共享
            handleScreenShareToken(ucMsgType, ulUserID);
        } else {
            i(TAG, " handleTokenMsg un support token type: " + ucTokenType);
        }
    }

    /**
     * msgType 2 is an owner grant and 3 a release; other values are only logged.
     */
    private void handleAuxTokenMsg(int msgType, int userId) {
        i(TAG, "COMPT_TOKEN_MSG AUX_SHARE_TOKEN");

        if (2 == msgType) { // owner
            // A grant stops this device's own screen share first, then records token type 0 even
            // when already attached.
            if (ScreenShareManager.getInstance().isScreenSharing()) {
                notifyScreenShareStateChange(DataConfConstant.ChangeShareScreenEvent.TYPE_STOP);
            }

            setCurrentTokenType(0);
            if (isAsAttached) {
                d(TAG, "is already Attached");
                return;
            }

            // The first grant initialises call video, clears data flags and reports no sharer,
            // because status 0 makes notifyShareMemberChanged clear the sharer id and send type 0
            // with null info.
            RenderManager.getIns().initCallVideo(Utils.getApp());
            resetDataMark();
            notifyShareMemberChanged(DATA_USER, 0, 0);
            isAsAttached = true;
        } else if (3 == msgType) { // release
            if (!isAsAttached) {
                d(TAG, "is already detached");
                return;
            }
            i(TAG, "stop bfcp, asDetach");
            // A release detaches once with argument 4 and allows the next grant to attach again.
            conf.asDetach(4L);
            isAsAttached = false;
        } else {
            i(TAG, " handleAuxTokenMsg do nothing msgType: " + msgType);
        }
    }

    /**
     * An owner grant stops this device's screen share, records token 2, switches the component to
     * 512, creates a document if the grant is this user's, and reports the sharer.
     */
    private void handleWbShareTokenMsg(int msgType, int userId) {
        i(TAG, "COMPT_TOKEN_MSG WB_SHARE_TOKEN");

        if (2 == msgType) { // owner

            if (ScreenShareManager.getInstance().isScreenSharing()) {
                notifyScreenShareStateChange(DataConfConstant.ChangeShareScreenEvent.TYPE_STOP);
            }

            // The whiteboard drawing handler needs this token type before it accepts data.
            setCurrentTokenType(2);

            confNotification.onComponentChange(512);
            mShareType = 512;

            // 自己的白板共享成功，主动开启白板
            if (userId == myUserID) {
                newWBDoc();
            }
            notifyShareMemberChanged(userId, 1, 512);
        } else if (3 == msgType) { // 白板释放了共享
            // When this user's token is released, stopWhiteBoard runs, which also sends another
            // release and deletes the document.
            if (userId == myUserID) {
                // 自己被停止白板共享
                stopWhiteBoard();
            }

            // The sharer check runs before notifyShareMemberChanged clears the sharer id below;
            // otherwise the token type would never be reset.
            if (userId == getbSharingUserId()) {
                if (getCurrentTokenType() == 2) {
                    setCurrentTokenType(-1);
                }
            }

            // The flags are cleared, the stop and annotation-off events are sent, and no sharer is
            // reported, whoever released.
            resetWhiteBoardMark();
            notifyStopWhiteBoard();
            notifyAnnotStateChange(512, 0);

            notifyShareMemberChanged(userId, 0, 512);
        } else {
            i(TAG, " handleWbShareTokenMsg do nothing msgType: " + msgType);
        }
    }

    /**
     * A grant records token 1. This user's grant reports START; anyone else's grant switches the
     * component to 2 and reports NULL. Both cases then report the sharer.
     */
    private void handleScreenShareToken(int msgType, int userId) {
        i(TAG, "COMPT_TOKEN_MSG DATA_SHARE_TOKEN");

        if (2 == msgType) { // owner
            setCurrentTokenType(1);
            if (userId == myUserID) {
                notifyScreenShareStateChange(DataConfConstant.ChangeShareScreenEvent.TYPE_START);
            } else {
                confNotification.onComponentChange(2);
                mShareType = 2;
                notifyScreenShareStateChange(DataConfConstant.ChangeShareScreenEvent.TYPE_NULL);
            }

            notifyShareMemberChanged(userId, 1, 2);
        } else if (3 == msgType) { // release
            // A release resets desktop flags, stops the desktop and reports no sharer; the token
            // type is left as is.
            if (userId == myUserID) {
                // 自己被停止 桌面共享
                notifyScreenShareStateChange(DataConfConstant.ChangeShareScreenEvent.TYPE_NULL);
            }

            resetDesktopMark();
            notifyStopShareDesktop();

            notifyShareMemberChanged(userId, 0, 2);
        } else {
            i(TAG, " handleScreenShareToken do nothing msgType: " + msgType);
        }
    }

    /**
     * 开启标注---初始化标注sdk
     *
     * @param componentType 当前开启的共享类型（桌面or白板）
     */
    public void handRegAndInitAnno(int componentType) {
        // Only components 2 and 512 qualify, once per instance. If AS loads first, annotation is
        // initialised with type 2, and a later whiteboard load is skipped because annoAsInit is
        // already true.
        i(TAG, "handRegAndInitAnno the value is: " + componentType);

        if ((2 == componentType) || (512 == componentType)) {
            if (!annoAsInit) {
                annoAsInit = true;
                if (null != conf) {
                    i(TAG, "hand Reg And Init AnnoRes: " + newConfMsg.getAnnoPath());
                    conf.annotRegCustomerType(componentType);
                    int nRet = conf.annotInitResource(newConfMsg.getAnnoPath(), componentType);
                    i(TAG, "annotInitResult is: " + nRet);
                }
            }
        }
    }

    // request components
    private boolean loadComponent() {
        // The flag comes from joinInConference (514); the results arrive as 1031 component-load
        // messages.
        int nRet;
        if (null == conf || null == newConfMsg) {
            e(TAG, " loadComponent conf is null or newConfMsg is null ");
            return false;
        }
        nRet = conf.confLoadComponent(newConfMsg.getComponentFlag());

        i(TAG, "load component result: " + nRet);

        return 0 == nRet;
    }

    /**
     * 结束会议
     */
    public boolean terminateConf() {
        // Returns false when there is no instance, because nRet stays -1.
        int nRet = -1;
        if (null != conf) {
            nRet = conf.confTerminate();
        }

        i(TAG, "terminate Conf result is: " + nRet);

        return 0 == nRet;
    }

    // 解析会议属性更新消息
    private UpdateParamNotifyMsg parseUpdateParamMsg(String xmlParamName, byte[] xmlParamValue) {
        // Only the component-status parameter name is parsed; any other name, an empty name or
        // null data returns null. The bytes are decoded with the platform default charset.
        UpdateParamNotifyMsg domMsg = null;

        if (TextUtils.isEmpty(xmlParamName)) {// 空名称
            return null;
        }

        if (UC_COMPONENT_STATUS_UPDATE.equals(xmlParamName)) {
            if (xmlParamValue != null) {
                String xmlData = new String(xmlParamValue, Charset.defaultCharset());

                // A tag value of 0 for either the component or the status makes handleMsgUpdate
                // ignore the update.
                int componet = StringUtil.findIntElement(xmlData, "<component>", "</component>", 0);
                int status = StringUtil.findIntElement(xmlData, "<status>", "</status>", 0);
                domMsg = new ComponentStatusUpdateNotifyMsg(componet, status);
                domMsg.setMsgType(MeetingCommonParam.UpdateParamMsgType.UC_COMPONENT_STATUS_UPDATE);
            }
        }

        return domMsg;
    }

    private void confInitSDK() {
        // Runs once until leaveDataConf calls exitSDK and clears the flag, so each rejoin
        // initialises the SDK again.
        if (!isConfSDKinited) {
            isConfSDKinited = true;
            String logPath = ConfConfig.getDataConfLogPath();
            i(TAG, "confInitSDK start. path: " + logPath);

            final int densityDpi = Resources.getSystem().getDisplayMetrics().densityDpi;
            Conference.getInstance().setPath(logPath, logPath);
            Conference.getInstance().setLogMaxFileSize(51200);
            Conference.getInstance().setDpi(densityDpi, densityDpi);
            Conference.getInstance().setLogLevel(2, 2);
            // Device type 4 is used for tablets and 3 otherwise, matching the value
            // joinInConference puts in the join message.
            int deviceType = LayoutUtil.isTablet(Utils.getApp()) ? 4 : 3;
            Conference.getInstance().initSDK(false, deviceType);

            // The local address is set after initSDK.
            String localIp = NetworkUtils.getIpAddress(Utils.getApp());
            Conference.getInstance().SetLocalIp(localIp);
            i(TAG, "confInitSDK end");
        }
    }

    private void requestBestServer(String sbcServerIps) {
        // A single address sets ping type 1 and strips any port, so "host:443" becomes "host". It
        // is written back into confURLData, which joinInConference passes on, so newConf connects
        // to the stripped address.
        i(TAG, "requestBestServer enter. sbcServers: " + sbcServerIps);
        String[] sbcServerIp = StringUtil.splitString(sbcServerIps);
        // A null split result leaves the ping type and bind number unchanged.
        if (sbcServerIp == null) {
            i(TAG, "mcuServerIp is null, the server has error");
            return;
        }

        int serverCount = sbcServerIp.length;
        i(TAG, "serverIpCount: " + serverCount);

        //如果服务器下发的只有1个，不需要ping
        if (1 == serverCount) {
            i(TAG, "the serverIp is only one, no Need Ping");
            dataConfPingType = 1;
            String ipAddress = sbcServerIp[0];
            //如果地址带有端口号，需要去掉
            if (ipAddress.contains(":")) {
                int portIndex = ipAddress.indexOf(":");
                ipAddress = ipAddress.substring(0, portIndex);
            }
            confURLData.setSbcServerAddress(ipAddress);
            // The bind number is taken only on this path; with several addresses none is captured.
            mBindNumber = confURLData.getBindNumber();
        } else {
            i(TAG, "the serverIp is not only one, the server has error");
        }
    }

    private void joinInConference(DataconfParams dataUrl) {
        // Returns without any callback if dataUrl is null, or if the conference id, server
        // address, crypt key or site id is empty; confJoin runs only when all four are present.
        i(TAG, "joinInConference enter.");
        if (dataUrl == null) {
            i(TAG, "the dataUrl is null.");
            return;
        }

        NewConfMsg confMsg = new NewConfMsg(dataUrl);
        confMsg.setComponentFlag(514);

        String logPath = ConfConfig.getDataConfLogPath();
        confMsg.setConfLogPath(logPath);
        confMsg.setConfTempDir(logPath);
        confMsg.setAnnoPath(ConfConfig.getAnnotateResourcePath(Utils.getApp()));
        // Codec version 5 swaps the base option, and ping type 2 then ORs in bit 1: 8389637
        // becomes 8389639.
        int flag = 8389637;

        if (mDataCodecVersion == 5) {
            i(TAG, "joinInConference load CONF_OPTION_SCREENSHARE_EX ");
            flag = 8389765;
        }
        // 直连流程增加flag
        flag = (2 == dataConfPingType) ? (flag | 2) : flag;
        confMsg.setOption(flag);

        // 设置公共字段
        int densityDpi = Resources.getSystem().getDisplayMetrics().densityDpi;
        i(TAG, "metric densityDpi:" + densityDpi);
        confMsg.setxDpi(densityDpi);
        confMsg.setyDpi(densityDpi);
        // The same tablet test gives device type 4 here as in confInitSDK.
        if (LayoutUtil.isTablet(Utils.getApp())) {
            confMsg.setDeviceType(4);
        } else {
            confMsg.setDeviceType(3);
        }
        confMsg.setnHmeLevel(4);
        confMsg.setnSdkLevel(2);
        // 会议号、服务器地址、密钥和站点ID必须非空
        if (TextUtils.isEmpty(dataUrl.getConfId()) || TextUtils.isEmpty(dataUrl.getServerIp())
                || TextUtils.isEmpty(dataUrl.getCryptKey()) || TextUtils.isEmpty(dataUrl.getSiteId())) {
            i(TAG, "confid, serverip,cryptkey or siteid is null.");
            return;
        }
        confJoin(confMsg);
        i(TAG, "joinInConference leave.");
    }

    private void joinConfFail() {
        // Called when instance creation, the immediate join call or the asynchronous join result
        // fails; every call site follows it with leaveConf.
        i(TAG, "join datameeting fail.");
        if (null != confNotification) {
            confNotification.onJoinConfFail();
        }
    }

    private void newDataConf() {
        i(TAG, "newDataConf enter.");

        // Clearing the guard lets annotation initialise again for the new instance.
        annoAsInit = false;

        // A nonzero result means newConf already handled the failure or had no parameters, so
        // nothing more runs.
        int nRet = newConf();

        if (nRet != 0) {
            i(TAG, "newDataConf newConf false.");
            return;
        }

        if (null == newConfMsg) {
            i(TAG, "newDataConf newConfMsg == null.");
            return;
        }

        //设置电话参数
        PhoneConfigInfo phoneConfigInfo = new PhoneConfigInfo();
        // The conference id is used for both the id and the number, and the host password is the
        // conference id followed by the host key.
        phoneConfigInfo.setConfId(newConfMsg.getConfUriData().getConfId());
        phoneConfigInfo.setConfNum(newConfMsg.getConfUriData().getConfId());
        phoneConfigInfo.setSessFlag("3");
        phoneConfigInfo.setServerUrl(newConfMsg.getConfUriData().getSiteUrl());
        //最大与会人数默认为20
        phoneConfigInfo.setAttendeeNum("20");
        //电话会主持人密码为：会议号+主持人密码
        phoneConfigInfo.setHostPwd(newConfMsg.getConfUriData().getConfId() + newConfMsg.getConfUriData().getHostKey());
        if (null != conf) {
            conf.setPhoneConfigParam(phoneConfigInfo);
        }

        // This starts the join; the final result arrives later as a 1001 message handled in
        // handleConferenceJoin.
        int confJoinResult = confJoin();
        i(TAG, "confJoin: " + confJoinResult);

        if (0 != confJoinResult && 402 != confJoinResult) {
            i(TAG, "release conf.");
            joinConfFail();
            leaveConf();
        }
    }

    private void leaveDataConf() {
        // Does nothing without an instance. Otherwise it deletes any open document, leaves,
        // releases, drops the instance, exits the SDK if it was initialised, stops the stg network
        // for ping type 2, and clears session state.
        i(TAG, "enter leaveDataConf ");
        if (conf == null) {
            i(TAG, "leaveDataConf conf == null, no need to exit!! ");
            return;
        }

        if (mCurrentDocID != 0) {
            delWBDoc(mCurrentDocID);
        }
        confLeave();
        confRelease();
        conf = null;

        // Clearing the flag makes the next joinDataConf call initialise the SDK again.
        if (isConfSDKinited) {
            i(TAG, "enter exitSDK ");
            Conference.getInstance().exitSDK();
            isConfSDKinited = false;
            i(TAG, "leave exitSDK ");
        }

        if (2 == dataConfPingType) {
            i(TAG, "enter release conf stg net.");
            Conference.getInstance().confStopStgNet();
            i(TAG, "leave release conf stg net.");
        }

        // clearData runs last, after the engine calls that still use the current state.
        clearData();
    }

    private synchronized void doLeaveConf() {
        // Synchronized so a leave cannot overlap a join, a rejoin or message handling.
        w(TAG, "doLeaveConf start.");
        leaveDataConf();
    }

    public int annotSetPen(int ulShareId, int ulColor, int ulWidth) {
        // Returns -1 without an instance; the values 1 and 0 are passed to the engine unchanged
        // before the colour and width.
        i(TAG, "enter annotSetPen ciid: " + ulShareId + " color: " + ulColor + " width: " + ulWidth);

        if (null == conf) {
            w(TAG, "annotSetPen conf is null");
            return -1;
        }

        return conf.annotSetPen(ulShareId, 1, 0, ulColor, ulWidth);
    }

    public int annotSetParam(long lParamId, long lParamValue) {
        // Passes straight to the AS parameter setter and returns -1 when there is no instance.
        return confSetParam(lParamId, lParamValue);
    }

    private int confSetParam(long lParamId, long lParamValue) {
        if (null == conf) {
            w(TAG, "confSetParam conf is null");
            return -1;
        }
        return conf.asSetParam(lParamId, lParamValue);
    }

    public ConfInstance getConfInstance() {
        // Null before a join has created the instance and after a leave.
        return conf;
    }

    public long getMyUserID() {
        return myUserID;
    }

    /**
     * True only between this user's own whiteboard document creation and the next whiteboard
     * reset.
     */
    public boolean isStartWhiteBoardShare() {
        return isStartWhiteBoardShare;
    }

    private long getbSharingUserId() {
        return bSharingUserId;
    }

    /**
     * Every change is logged, including clears to 0.
     */
    private void setbSharingUserId(long sharingUserId) {
        i(TAG, "setbSharingUserId sharingUserId: " + sharingUserId);
        bSharingUserId = sharingUserId;
    }

    private int getCurrentTokenType() {
        return currentTokenType;
    }

    /**
     * Values seen in this code are -1 (none), 0 (auxiliary), 1 (desktop) and 2 (whiteboard).
     */
    private void setCurrentTokenType(int tokenType) {
        i(TAG, "setCurrentTokenType tokenType: " + tokenType);
        currentTokenType = tokenType;
    }

    /**
     * 触发共享组件变化至网页
     *
     * @param componentType 触发至网页的组件
     * @param userId        发送者ID
     * @param switchTabID   触发至网页的组件ID
     */
    private void notifyWebClientSwitchTab(int componentType, long userId, long switchTabID) {
        // The XML always carries status 1 and source 2; for example, component 512 with index
        // docId and sender userId.
        if (null == conf) {
            e(TAG, "notifyWebClientSwitchTab: conf is null");
            return;
        }

        i(TAG, "notifyWebClientSwitchTab component: " + componentType);
        String xmlParams = "<root><component>" + componentType + "</component>"
                + "<index>" + switchTabID + "</index>"
                + "<sender>" + userId + "</sender>"
                + "<status>" + 1 + "</status>"
                + "<src>" + 2 + "</src>"
                + "</root>";

        conf.confUpdateParam(UC_COMPONENT_STATUS_UPDATE, xmlParams.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 触发组件加载至网页端
     */
    private void notifyWebClientLoadComponents(int component) {
        // The component number is wrapped in nested LoadedCom tags and sent under its own
        // parameter name.
        if (null == conf) {
            e(TAG, "notifyWebClientLoadComponents: conf is null");
            return;
        }

        i(TAG, "notifyWebClientLoadComponents: components = " + component);
        String xmlParams = "<LoadedCom>"
                + "<LoadedCom>" + component + "</LoadedCom>" +
                "</LoadedCom>";
        conf.confUpdateParam("Param_UpdateLoadedCom", xmlParams.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 向sdk上报获取令牌的信息
     *
     * @return 操作是否成功
     */
    private boolean operateConfToken(int userId, int msgType, int tokenType) {
        // Returns true only for an engine code of 0 and false without an instance. Callers use
        // operation 1 to request and 0 to release.
        int nRet;
        if (null == conf) {
            e(TAG, "operateConfToken: conf is null");
            return false;
        }

        i(TAG, "operateConfToken: nSrcID = " + userId + " ucOperType: " + msgType + " ucTokenType: " + tokenType);
        nRet = conf.confOperateToken(userId, msgType, tokenType);

        return 0 == nRet;
    }

    private void notifyShareMemberChanged(long userId, int status, int type) {
        // Status 0 clears the sharer and reports null info. Any other status records the sharer
        // but calls back only if handleUserEnter stored that member, so an unknown sharer is
        // recorded silently.
        i(TAG, "notifyShareMemberChanged userId: " + userId + " status: " + status + " shareType: " + type);
        if (status == 0) {
            setbSharingUserId(0);
            confNotification.onSharedMemberChanged(type, 0, null);
        } else {
            setbSharingUserId(userId);
            if (memberInfoList != null && memberInfoList.indexOfKey(getbSharingUserId()) >= 0) {
                HashMap<String, String> sharingMemInfo = (HashMap<String, String>) memberInfoList.get(getbSharingUserId());
                confNotification.onSharedMemberChanged(type, status, sharingMemInfo);
            }
        }
    }

    /**
     * Called after a successful join, after a network leave and after both ports reconnect.
     */
    private void notifyReconnect() {
        if (null == confNotification) {
            w(TAG, "notifyReconnect confNotification is null");
            return;
        }

        confNotification.onReconnect();
    }

    /**
     * Sent only from handleDataConfDisconnect, when the current share type depends on the lost
     * port.
     */
    private void notifyDisconnect() {
        if (null == confNotification) {
            w(TAG, "notifyDisconnect confNotification is null");
            return;
        }

        confNotification.onDisconnect();
    }

    /**
     * shareType 2 is the desktop and 512 the whiteboard; annotStart is 1 for on and 0 for off.
     */
    private void notifyAnnotStateChange(int shareType, long annotStart) {
        if (null == confNotification) {
            w(TAG, "notifyAnnotStateChange confNotification is null");
            return;
        }

        i(TAG, "enter notifyAnnotStateChange sharedType: " + shareType + " action: " + annotStart);
        confNotification.onAnnotStateChange(shareType, annotStart);
    }

    /**
     * Sent on the end of drawing data and on whiteboard token release.
     */
    private void notifyStopWhiteBoard() {
        if (null == confNotification) {
            w(TAG, "notifyStopWhiteBoard confNotification is null");
            return;
        }

        i(TAG, "enter notifyStopWhiteBoard ");
        confNotification.onStopWhiteBoard();
    }

    private void notifyScreenShareStateChange(DataConfConstant.ChangeShareScreenEvent eventType) {
        // Events go to the callback unchanged; a missing callback just logs a warning.
        if (null == confNotification) {
            w(TAG, "confNotification is null");
            return;
        }

        i(TAG, "enter notifyScreenShareStateChange state: " + eventType);
        confNotification.onScreenShareStateChange(eventType);
    }

    private void setDataCapability() {
        // Argument 33 and the two bitrate values come from parseConfParam; this is called right
        // after confNew.
        if (null == conf) {
            e(TAG, "setDataCapability conf is null ");
            return;
        }

        i(TAG, "setDataCapability maxBitRate: " + maxBitRate + " encodeVerType: " + encodeVerType);
        conf.asSetDataCapability(33L, encodeVerType, maxBitRate, maxBitRate);
    }

    // 获取数据会议编解码相关信息
    public void getDataConfCodeInfo() {
        // The codec info arrives later as a 2160 message, which handleShareState forwards only
        // while a desktop share is running.
        i(TAG, "Enter getDataConfCodeInfo");
        if (null != conf) {
            conf.asGetCodecInfo(35L);
        }
    }

    // 设置编码版本号
    public void setDataCodecVersion() {
        // Uses the version captured by parseConfParam and does nothing without an instance.
        i(TAG, "enter setDataCodecVersion version: " + mDataCodecVersion);
        if (null == conf) {
            return;
        }
        conf.asSetParam(32L, mDataCodecVersion);
    }

    /**
     * 开始数据会议
     */
    public void startJoinDataConf(final JoinShareConfParamInfo joinSharedInfo) {
        // A null input, parse result or user URI returns without a callback. Otherwise the
        // parameters are stored and the join runs on a background thread.
        i(TAG, "enter start join dataconf ");

        if (joinSharedInfo == null) {
            e(TAG, "startJoinDataConf error context is null or joinShareConfParamInfo is empty ");
            return;
        }

        DataconfParams dataconfParams = this.parseConfParam(joinSharedInfo);
        if (dataconfParams == null) {
            e(TAG, "joinDataConfWithDataParams error dataConfUriXml is null ");
            return;
        }

        e(TAG, "startJoinDataConf dataconfParams is : " + dataconfParams.toString());
        if (StringUtil.isEmpty(dataconfParams.getUserUri())) {
            e(TAG, "user_uri is null.");
            return;
        }

        confURLData = dataconfParams;
        // 开始入会
        Foundation.getThreadHandle().start(() -> doJoinConf());
    }

    /**
     * parse conference param info.
     *
     * @param joinSharedInfo
     * @return
     */
    private DataconfParams parseConfParam(JoinShareConfParamInfo joinSharedInfo) {
        // Besides building the parameters, it sets the encode version, max bitrate, codec version
        // and call id fields that the join path reads later.
        DataconfParams confUrlData = new DataconfParams();
        confUrlData.setConfId(joinSharedInfo.getConfId());
        confUrlData.setM(joinSharedInfo.getNumberM());
        confUrlData.setT(joinSharedInfo.getNumberT());
        confUrlData.setAccessCode(joinSharedInfo.getAccessCode());
        confUrlData.setConfId(joinSharedInfo.getConfId());
        confUrlData.setConfName(joinSharedInfo.getShortConfName());
        confUrlData.setCryptKey(joinSharedInfo.getCryptKey());
        confUrlData.setHostKey(joinSharedInfo.getHostKey());
        confUrlData.setPartSecureConfNum(joinSharedInfo.getPartSecureConfNum());
        confUrlData.setSbcServerAddress(joinSharedInfo.getSbcAddress());
        confUrlData.setServerIp(joinSharedInfo.getServerAddr());
        confUrlData.setSiteId(joinSharedInfo.getSiteId());
        confUrlData.setSiteUrl(joinSharedInfo.getSiteUrl());
        confUrlData.setStgServerAddress(joinSharedInfo.getStgAddress());
        confUrlData.setUserId(joinSharedInfo.getUserId());
        confUrlData.setUserName(joinSharedInfo.getUserName());
        confUrlData.setUserRole(joinSharedInfo.getUserRole());
        confUrlData.setUserUri(joinSharedInfo.getUserUri());
        confUrlData.setBindNumber(joinSharedInfo.getBindNumber());

        // A missing encode version falls back to version 30, so setDataCapability always has a
        // value.
        if (joinSharedInfo.getEncodeVerType() != null) {
            encodeVerType = joinSharedInfo.getEncodeVerType().getValue();
        } else {
            e(TAG, " getEncodeVerType is null ");
            encodeVerType = EncodeVersionType.ENCODE_VERSION_TYPE_30.getValue(); // safety protection
        }
        maxBitRate = joinSharedInfo.getMaxEncBitRate();

        i(TAG, " parseConfParam encodeVerType: " + joinSharedInfo.getEncodeVerType());
        i(TAG, " parseConfParam maxBitRate: " + joinSharedInfo.getMaxEncBitRate());

        i(TAG, " parseConfParam DataCodecVersion: " + joinSharedInfo.getDataCodecVer());
        mDataCodecVersion = joinSharedInfo.getDataCodecVer();
        mCallId = joinSharedInfo.getCallId();

        return confUrlData;
    }

    private synchronized void doJoinConf() {
        // Synchronized so the whole join sequence runs under the same lock as message handling and
        // leaving.
        w(TAG, "doJoinConf start.");
        joinDataConf();
    }

    private void joinDataConf() {
        // Skips when an instance already exists. requestBestServer must run before
        // joinInConference because it rewrites the SBC address and bind number in confURLData.
        w(TAG, "joinDataConf start.");
        if (conf != null) {
            e(TAG, "doJoinConf conf is not null, no need to join conf again!! ");
            return;
        }

        // 会议开始入会
        confInitSDK();

        // The engine's log output is routed through this object from here on.
        TupLogUtil.getInstance().setLogPrintListener(this);
        // 最佳接入
        requestBestServer(confURLData.getSbcServerAddress());
        // 入会
        joinInConference(confURLData);
    }

    /**
     * 重入会：先离开数据会议，再重新加入
     */
    private synchronized void rejoinConf() {
        // Reuses the stored confURLData, so the rejoin uses the same parameters as the original
        // join. This runs under the object lock, after any message handler that queued it.
        leaveDataConf();
        joinDataConf();
    }

    public boolean isAsComponentLoaded() {
        return isAsComponentLoaded;
    }

    private void setAsComponentLoaded(boolean asComponentLoaded) {
        // Only a true value notifies onAsComponentLoaded; resetting to false is silent.
        isAsComponentLoaded = asComponentLoaded;

        // 如果as组件加载成功了
        if ((null != confNotification) && (isAsComponentLoaded)) {
            confNotification.onAsComponentLoaded();
        }
    }

    public boolean isWbComponentLoaded() {
        // True only after a successful whiteboard component load, and cleared by
        // resetWhiteBoardMark.
        return isWbComponentLoaded;
    }

    public void setWbComponentLoaded(boolean wbComponentLoaded) {
        // Lets callers overwrite the whiteboard-loaded flag without any notification.
        isWbComponentLoaded = wbComponentLoaded;
    }

    /**
     * 直连信令端口、媒体端口断开连接
     *
     * @param msg
     */
    private void handleDataConfDisconnect(ConfMsg msg) {
        // nValue1 0 marks the signal port down and 1 the media port. The conference is flagged
        // disconnected in every case, even for other values.
        i(TAG, "CONF_MSG_ON_DISCONNECT, status = " + msg.getnValue1());

        /*面向UT界面数据接口统计*/
        String confId = "";
        if (newConfMsg != null && newConfMsg.getConfUriData() != null) {
            confId = newConfMsg.getConfUriData().getConfId();
        }
        if (Foundation.getUTHandle() != null) {
            Foundation.getUTHandle().addUTDataConfState(confId,
                    DataConfConstant.DataConfStateType.HWM_DATA_CONF_DISCONNECT.getTypeCode(),
                    1, msg.getnValue1());
        }

        DataConfManager.getIns().setDisconnected(true);

        // A status other than 0 or 1 only logs; the port states keep their previous values.
        if (msg.getnValue1() == 0) {// 信令断开
            mSignalStatus = DataConfConstant.PortConnectStatus.PORT_DISCONNECT;
        } else if (msg.getnValue1() == 1) {// 媒体断开
            mMediaStatus = DataConfConstant.PortConnectStatus.PORT_DISCONNECT;
        } else {
            i(TAG, "handleDataConfDisconnect, Status error, value = " + msg.getnValue1());
        }

        i(TAG, "handleDataConfDisconnect, mSignalStatus = " + mSignalStatus
                + ", mMediaStatus = " + mMediaStatus
                + ", mShareType = " + mShareType);

        // A desktop share (2) reports a disconnect when either port is down. A whiteboard (512)
        // reports only when the signal port is down. Any other share type resets the notify type
        // to null. For example, a media drop during a whiteboard share sends nothing and keeps the
        // earlier notify type.
        if ((mShareType == 2)
                && ((mSignalStatus == DataConfConstant.PortConnectStatus.PORT_DISCONNECT)
                || (mMediaStatus == DataConfConstant.PortConnectStatus.PORT_DISCONNECT))) { // 桌面共享，信令端口或媒体端口断开连接
            notifyDisconnect();
            mNotifyType = DataConfConstant.DisconnectNotifyType.TYPE_AS;
        } else if ((mShareType == 512)
                && mSignalStatus == DataConfConstant.PortConnectStatus.PORT_DISCONNECT) { // 白板协作，信令端口断开连接
            notifyDisconnect();
            mNotifyType = DataConfConstant.DisconnectNotifyType.TYPE_WB;
        } else if (mShareType != 512 && mShareType != 2) {
            mNotifyType = DataConfConstant.DisconnectNotifyType.TYPE_NULL;
            i(TAG, "handleDataConfDisconnect, mNotifyType error, the type has not defined!");
        }
    }

    /**
     * 直连信令端口、媒体端口重连成功
     *
     * @param msg
     */
    private void handleDataConfConnect(ConfMsg msg) {
        // The same statistics type is recorded here as for a disconnect, with the reconnected port
        // in nValue1.
        i(TAG, "CONF_MSG_ON_RECONNECT, status = " + msg.getnValue1());

        /*面向UT界面数据接口统计*/
        String confId = "";
        if (newConfMsg != null && newConfMsg.getConfUriData() != null) {
            confId = newConfMsg.getConfUriData().getConfId();
        }
        if (Foundation.getUTHandle() != null) {
            Foundation.getUTHandle().addUTDataConfState(confId,
                    DataConfConstant.DataConfStateType.HWM_DATA_CONF_DISCONNECT.getTypeCode(),
                    1, msg.getnValue1());
        }

        // nValue1 0 marks the signal port up and 1 the media port; other values leave both
        // unchanged.
        if (msg.getnValue1() == 0) {// 信令连接成功
            mSignalStatus = DataConfConstant.PortConnectStatus.PORT_CONNECT;
        } else if (msg.getnValue1() == 1) {// 媒体连接成功
            mMediaStatus = DataConfConstant.PortConnectStatus.PORT_CONNECT;
        } else {
            i(TAG, "handleDataConfConnect, Status error, value = " + msg.getnValue1());
        }

        i(TAG, "CONF_MSG_ON_RECONNECT, mSignalStatus = " + mSignalStatus
                + ", mMediaStatus = " + mMediaStatus
                + ", mNotifyType = " + mNotifyType);

        // With both ports up, the disconnected flag is cleared, and reconnect is announced only if
        // an earlier disconnect was reported.
        if ((mSignalStatus == DataConfConstant.PortConnectStatus.PORT_CONNECT
                && mMediaStatus == DataConfConstant.PortConnectStatus.PORT_CONNECT)) { // 信令端口和媒体端口都连接成功
            DataConfManager.getIns().setDisconnected(false);
            if (mNotifyType != DataConfConstant.DisconnectNotifyType.TYPE_NULL) { // 通知类型不为空，需要通知到宿主程序
                notifyReconnect();
            }
        } else if ((mSignalStatus == DataConfConstant.PortConnectStatus.PORT_CONNECT
                && mMediaStatus == DataConfConstant.PortConnectStatus.PORT_DISCONNECT)) { // 信令连接成功，媒体连接失败
            // A whiteboard share needs only the signal port, so it counts as reconnected even
            // while the media port is still down.
            if ((mNotifyType == DataConfConstant.DisconnectNotifyType.TYPE_WB)) { // 白板共享只依赖信令连接
                DataConfManager.getIns().setDisconnected(false);
                notifyReconnect();
            }
        } else { // 信令端口未连接
            i(TAG, "CONF_MSG_ON_RECONNECT, do nothing !");
        }
    }

}
