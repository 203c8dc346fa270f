/*
 * Bridges Java callers to a native messaging connection addressed by an integer handle, which
 * already exists once the object is built because TAG's initializer calls createHandle. Callers
 * run init, then startProxy, then sendMessage; a send with a callback stores it in callbackMap
 * under the returned sequence number as a decimal string. Whichever of the ack, error or timeout
 * handlers, or the bulk cancel in stopProxy or reconnectProxy, removes that entry first fires the
 * callback, so each registration is answered at most once. All map access holds lock. Connection
 * events go to hwMListener, while ackListener decodes incoming JSON and maps sequence numbers to
 * group chat client ids.
 */
package com.huawei.imsdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.imsdk.concurrent.ThreadManager;
import com.huawei.imsdk.log.Logger;
import com.huawei.imsdk.msg.BaseAckMsg;
import com.huawei.imsdk.msg.BaseMsg;
import com.huawei.imsdk.msg.chat.GroupChatAck;

import java.util.HashMap;

/**
 * SDK Proxy.
 * Interface for calling may be called outside , this class must keep dynamic library .
 * if c++ code change,this interface must keep unchangeable.
 */
class ECSProxy {
    /**
     * Minimum send timeout in milliseconds, and also the error code reported when startProxy
     * cannot start.
     */
    public static final int MIM_NBR_TIMEOUT = 1000;

    /**
     * -1 means no native handle; field initializers run in order, so the TAG initializer below
     * replaces this with createHandle's result during construction.
     */
    private int handle = -1;
    private Context mContext;
    private AckMsgListener ackListener;
    private HwMListener hwMListener;
    /**
     * Pending result callbacks keyed by String.valueOf(sno); read and changed only inside
     * synchronized (lock).
     */
    private final HashMap<String, HwMResultCallback> callbackMap = new HashMap<String, HwMResultCallback>();
    private final Object lock = new Object();
    private String TAG = String.valueOf(handle = createHandle());

    /**
     * handleReceiveMsg turns a command code and JSON into a message, or null to drop it;
     * findClientMsgIdForGroupChat maps a sequence-number string to a client message id, with null
     * meaning no mapping.
     */
    public interface AckMsgListener {
         BaseMsg handleReceiveMsg(int cmdcode, String json);
         String findClientMsgIdForGroupChat(String sno);
    }

    /**
     * An empty or null directory skips logger setup entirely; otherwise the directory is created
     * when missing before the logger is configured.
     */
    static void initLogger(int log_level, String log_dir) {
        if (TextUtils.isEmpty(log_dir)) {
            return;
        }

        if (!HwMCommonUtils.isExist(log_dir)) {
            HwMCommonUtils.createFile(log_dir);
        }
        Logger.initLogger(log_level, log_dir);
    }

    /**
     * Fails on a null context. A new handle is made only when the current one is negative, which
     * after construction happens only if creation failed or unInit ran, and TAG then follows the
     * new handle.
     */
    boolean init(Context context, int log_level, String log_dir) {
        if (null == context) {
            Logger.error(TAG, "context is null");
            return false;
        }

        mContext = context;
        initLogger(log_level, log_dir);

        if (handle < 0) {
            Logger.info(TAG, "handle need create");
            handle = createHandle();
            if (handle < 0) {
                Logger.error(TAG, "create handle failed");
                return false;
            }
            TAG = String.valueOf(handle);
        }
        Logger.info(TAG, "handle is created:" + handle);
        return true;
    }

    /**
     * Stops first, so pending callbacks fail and the native side stops before the handle is
     * destroyed; resetting to -1 lets a later init create a fresh handle.
     */
    void unInit() {
        stopProxy();
        ackListener = null;
        mContext = null;
        if (handle >= 0) {
            destoryHandle(handle);
        }
        handle = -1;
    }

    /**
     * Requires a handle from init. The metadata read from the raw __metainfo resource is passed to
     * native start along with the server parameters.
     */
    boolean startProxy(Context context, String ucsUrl,String companyId, String ucsCompanyId, String ucsToken,
                        long userId, HwMListener listener) {
        boolean startSuc;
        if (handle < 0) {
            Logger.error(TAG, "handle is error,please init first");
            return false;
        }
        this.hwMListener = listener;
        final String metainfo = HwMCommonUtils.getStringFromInputStream(context.getResources().openRawResource(R.raw.__metainfo));
        startSuc = start(handle,ucsUrl,companyId,ucsCompanyId, metainfo,ucsToken,userId);

        if (!startSuc) {
            // A failed start returns false at once and also reports onConnectError with
            // MIM_NBR_TIMEOUT about 50 ms later on the fixed pool, so the listener hears of it
            // after this method returns.
            ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(50);
                    } catch (Exception ex) {
                    }
                    // hwMListener is read when the task runs, so a listener replaced in the
                    // meantime is the one told.
                    hwMListener.onConnectError(MIM_NBR_TIMEOUT, "start connect failed");
                }
            });
        }
        return startSuc;
    }

    void reconnectProxy(final HwMListener listener) {

        //. 当前请求还没有回复，此时cancel
        synchronized (lock) {
            // Copying and then clearing empties the map before any failure callback runs; the
            // callbacks still run while lock is held, so concurrent registrations and ack handling
            // wait until all of them have run.
            HashMap<String, HwMResultCallback> tempCallBackMap = new HashMap<String, HwMResultCallback>(callbackMap);
            callbackMap.clear();
            for (String key : tempCallBackMap.keySet()) {
                HwMResultCallback iCallback = tempCallBackMap.get(key);
                if(null != iCallback){
                    // For group chat sends, the failure is reported under the client message id
                    // instead of the sequence number.
                    String clientMsgId = ackListener.findClientMsgIdForGroupChat(key);
                    if(null != clientMsgId){
                        iCallback.onFailure(clientMsgId,  9998, "network is disconnect,cancel all request for reconnect");
                    }else {
                        iCallback.onFailure(key, 9998 ,"network is disconnect,cancel all request for reconnect");
                    }
                }

            }
        }

        // A null listener keeps the one set earlier.
        if (null != listener) {
            hwMListener = listener;
        }
        // Pending entries are already gone, so an ack carrying an old sequence number finds no
        // callback after the reconnect.
        reconnect(handle);
    }

    /**
     * send request to node server
     * @param msg json data
     * @param cmdCode command code
     * @param timeout callback timeout
     * @param callback callback
     * @return sequence no
     */
    long sendMessage(String msg, int cmdCode, long timeout, HwMResultCallback callback) {
        long sno;
        // Clamps short timeouts; for example, 300 ms becomes 1000 ms before reaching the native
        // send.
        if (timeout < MIM_NBR_TIMEOUT) {
            Log.e(TAG, "timeout is give too small,set default " + MIM_NBR_TIMEOUT + "ms");
            timeout = MIM_NBR_TIMEOUT;
        }
        sno = sendMsgWithCallBack(handle, msg, cmdCode, timeout);
        // A sequence number of 0 or less means nothing is registered; the caller still gets that
        // value back.
        if (sno > 0) {
            // Commands with code 0x1102 never have a callback stored, so their callback is never
            // invoked from here.
            if (null != callback && cmdCode != 0x1102) {
                synchronized (lock) {
                    String key = String.valueOf(sno);
                    callbackMap.remove(key);
                    callbackMap.put(key, callback);
                }
            }
        }

        return sno;
    }

    void setNotifyCallback(int iNotifyCode) {
        setNotifyMsgCallback(handle, iNotifyCode);
    }

    HwMListener getHwMListener() {
        return hwMListener;
    }

    /**
     * Fails every pending callback with code 9998, as reconnectProxy does, then stops the native
     * connection while keeping the handle.
     */
    void stopProxy() {
        synchronized (lock) {
            HashMap<String, HwMResultCallback> tempCallBackMap = new HashMap<String, HwMResultCallback>(callbackMap);
            callbackMap.clear();
            for (String key : tempCallBackMap.keySet()) {
                HwMResultCallback iCallback = tempCallBackMap.get(key);
                if(null != iCallback){
                    String clientMsgId = ackListener.findClientMsgIdForGroupChat(key);
                    if(null != clientMsgId){
                        iCallback.onFailure(clientMsgId,  9998, "stop connect,cancel all request");
                    }else {
                        iCallback.onFailure(key, 9998 ,"stop connect,cancel all request" );
                    }
                }
            }
        }
        stop(handle);
    }

    boolean isProxyConnected(){
        return isConnected(handle);
    }

    void setAckListener(AckMsgListener ackListener) {
        this.ackListener = ackListener;
    }

    /**
     * node server response
     * @param sno sequence no
     * @param cmdCode command code
     * @param json json data
     * @param time time
     */
    private void onReceiveMsg(final long sno, final int cmdCode, String json, long time) {
        // Decodes the JSON through ackListener. Only BaseAckMsg results go on to resolve a
        // callback; other decoded messages stop here, as do empty JSON and a missing listener.
        Logger.warn(TAG, "receive serverTime:" + time);

        if (!TextUtils.isEmpty(json)) {
            if(null == ackListener){
                Logger.error(TAG, "not find decodeListener,return,cmdcode:"+cmdCode);
                return;
            }
            Logger.debug(TAG, "decodeReceiveMsg");
            BaseMsg msg = ackListener.handleReceiveMsg(cmdCode, json);

            if (null == msg) {
                Logger.info(TAG, "baseMsg is null return ");
                return;
            }
            if (msg instanceof BaseAckMsg) {
                Logger.debug(TAG, "receive Message is type BaseAckMsg");
                final BaseAckMsg baseAckMsg = (BaseAckMsg) msg;
                Runnable addRequest = new Runnable() {
                    @Override
                    public void run() {
                        synchronized (lock) {
                            String key = String.valueOf(sno);
                            // Removing under lock means a late ack whose entry was already taken
                            // by a timeout, error or cancel finds null and is dropped.
                            HwMResultCallback iCallback = callbackMap.remove(key);
                            // Looked up only while a listener exists, and used only when an error
                            // GroupChatAck has an empty clientMsgId.
                            String findClientMsgIdForGroupChat = null != ackListener
                                    ? ackListener.findClientMsgIdForGroupChat(key) : null;
                            if (iCallback != null) {
                                // Result 0 is success; a GroupChatAck reports under its
                                // clientMsgId rather than the sequence number.
                                if (baseAckMsg.result == 0) {
                                    if(baseAckMsg instanceof GroupChatAck){
                                        iCallback.onSuccess(((GroupChatAck) baseAckMsg).clientMsgId, baseAckMsg);
                                    }else {
                                        iCallback.onSuccess(key, baseAckMsg);
                                    }
                                } else {
                                    if(baseAckMsg instanceof GroupChatAck){
                                        iCallback.onFailure(((GroupChatAck) baseAckMsg).clientMsgId.length() > 0 ?((GroupChatAck) baseAckMsg).clientMsgId : findClientMsgIdForGroupChat, baseAckMsg.result, baseAckMsg.resultDesc);
                                    }else{
                                        iCallback.onFailure(key, baseAckMsg.result, baseAckMsg.resultDesc);
                                    }

                                }

                            }
                        }
                    }
                };
                // these acks are dispatched on the message thread, all others on the fixed pool
                if(baseAckMsg.getMsgCode() == 0x1203 || baseAckMsg.getMsgCode() == 0x1501
                        || baseAckMsg.getMsgCode() == 0x1204 || baseAckMsg.getMsgCode() == 0x3062 || baseAckMsg.getMsgCode() == 0x3007
                        || baseAckMsg.getMsgCode() == 0x120b
                ){
                    ThreadManager.getInstance().addMessageThread(addRequest);
                }else {
                    ThreadManager.getInstance().addToFixedThreadPool(addRequest);
                }
            }
        }
    }

    /**
     * Fails the callback for sno with the native error code, always keyed by the sequence number
     * string with no group chat id lookup.
     */
    private void onError(final long sno, int cmdCode, final int errCode, final String errDesc) {
        Logger.error(TAG, "receive error msg: code=" + errCode + ",desc=" + errDesc);
        synchronized (lock) {
            String key = String.valueOf(sno);
            HwMResultCallback iCallback = callbackMap.remove(key);
            if (iCallback != null) {
                iCallback.onFailure(key, errCode, errDesc);
            }
        }
    }

    /**
     * Reports 9998 when the timeout happened during a reconnect and 9999 on a first connect;
     * nothing is reported without a listener.
     */
    private void onConnectTimeout(boolean isReconnect) {
        Logger.error(TAG, "TLS Connect timeout");
        if (null != hwMListener) {
            if (isReconnect) {
                hwMListener.onConnectError(9998, "connect time out");
            } else {
                hwMListener.onConnectError(9999, "connect time out");
            }
        }
    }

    private void onConnectSuccess() {
        Logger.info(TAG, "TLS Connect success");
        if (null != hwMListener) {
            hwMListener.onConnectSuccess();
        }
    }

    private void onConnectError(int errCode, String errDesc) {
        Logger.error(TAG, "TLS Connect error");
        if (null != hwMListener) {
            hwMListener.onConnectError(errCode, errDesc);
        }
    }

    /**
     * Code 9998 marks a cancel caused by disconnection and 9999 a plain timeout. The id passed
     * back is the group chat client id when one is found, else the sequence number string.
     */
    private void onMsgTimeout(final long sno,int cmdCode, boolean isDisconnect) {
        Logger.error(TAG, "onMsgTimeout");
        synchronized (lock) {
            String key = String.valueOf(sno);
            HwMResultCallback iCallback = callbackMap.remove(key);
            if (null != iCallback) {
                //. if this message is group chat,should change clientMessageId to callback.
                String findClientMsgIdForGroupChat = ackListener.findClientMsgIdForGroupChat(String.valueOf(sno));

                if (isDisconnect) {
                    if(null != findClientMsgIdForGroupChat){
                        iCallback.onFailure(findClientMsgIdForGroupChat, 9998, "network is disconnect,cancel all request for reconnect");
                    }else{
                        iCallback.onFailure(key, 9998, "request cancel");
                    }
                } else {
                    if(null != findClientMsgIdForGroupChat){
                        iCallback.onFailure(findClientMsgIdForGroupChat, 9999, "request timeout");
                    }else{
                        iCallback.onFailure(key, 9999, "request timeout");
                    }
                }
            }
        }
    }

    private native int createHandle();
    private native void destoryHandle(int handle);
    private native boolean init();
    private native boolean start(int handle, String nginxAddress, String companyId, String ucsCompanyId, String metaInfo,
                                 String ucsToken, long userId);
    private native void reconnect(int handle);
    private native void stop(int handle);
    private native boolean isConnected(int handle);
    private native long sendMsgWithCallBack(int handle, String jsonMsg, int cmdCode, long timeout);
    private native void setNotifyMsgCallback(int handle, int iNotifyCode);
}
