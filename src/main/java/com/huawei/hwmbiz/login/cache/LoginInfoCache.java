/*
 * Keeps the logged-in user's LoginInfoModel in memory, loaded from the login-info database, and
 * applies login state changes to it one at a time. updateLoginInfoV1 turns each LoginStateInfo
 * into a LoginInfoData and adds a deferred updateInfoData Observable to actionQueue. A single
 * background thread started by executeQueue takes a token from block before subscribing each task,
 * and the task's completion, error or 10-second timeout puts a token back, so the next update
 * starts only after the previous one ends. Each update refreshes the cached model, posts sticky
 * EventBus states, saves changed keys and a login record, and runs follow-ups that flags or a lock
 * keep from repeating. The getters read the model after checkLoadData; the *Block variants
 * register a one-shot sticky EventBus subscriber when the field is still empty and emit the value
 * once it is posted.
 */
package com.huawei.hwmbiz.login.cache;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.cloudlink.db.impl.PrivateDB;
import com.huawei.hwmbiz.Login;
import com.huawei.hwmbiz.eventbus.CorpTypeState;
import com.huawei.hwmbiz.eventbus.ExternalContactLoadState;
import com.huawei.hwmbiz.eventbus.LoginStatus;
import com.huawei.hwmbiz.eventbus.PushUrlState;
import com.huawei.hwmbiz.eventbus.ServerPortState;
import com.huawei.hwmbiz.eventbus.ServerUportalAddresState;
import com.huawei.hwmbiz.eventbus.ServerUportalPortState;
import com.huawei.hwmbiz.eventbus.SipState;
import com.huawei.hwmbiz.eventbus.TokenState;
import com.huawei.hwmbiz.eventbus.UuidState;
import com.huawei.hwmbiz.login.impl.LoginInfoImpl;
import com.huawei.hwmbiz.login.impl.LoginSettingImpl;
import com.huawei.hwmbiz.login.model.LoginInfoModel;
import com.huawei.hwmbiz.login.model.LoginRecord;
import com.huawei.hwmbiz.setting.api.impl.PublicConfigImpl;
import com.huawei.hwmconf.sdk.dao.impl.ConfSysDaoImpl;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.cache.AbsCache;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.lock.AtomicSyncLock;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.FileUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.enums.LoginConfServerType;
import com.huawei.hwmsdk.enums.LoginCorpType;
import com.huawei.hwmsdk.model.result.LoginStateInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginInfoCache extends AbsCache<LoginInfoModel> {

    static final String TAG = LoginInfoCache.class.getSimpleName();

    // 当前是否存在线程在执行队列
    private AtomicBoolean isRunning = new AtomicBoolean(false);

    // 阻塞队列，保证任务依次执行
    private LinkedBlockingQueue<Boolean> block;

    // 执行的任务queue
    private LinkedBlockingQueue<Observable<Boolean>> actionQueue;

    // debug 日志打印函数添加阻塞线程锁
    private AtomicSyncLock debugInfoPrintLock = new AtomicSyncLock("debugInfoPrintLock");

    // 是否设置 crash userId
    private boolean hasSetCrashUserId;

    /**
     * Context passed to every LoginInfoImpl, LoginSettingImpl, PrivateDB and PublicConfigImpl
     * lookup in this class.
     */
    private final Application application;

    /**
     * dbConfig的 Cameral 和 Microphone 是否已经更新
     */
    private boolean dbConfigUpdated;

    public LoginInfoCache(Application application) {
        super("loadLoginInfo");
        this.application = application;
        // Both queues must exist before checkExecuteQueue starts the worker thread, because that
        // thread immediately puts a token into block.
        actionQueue = new LinkedBlockingQueue<>();
        block = new LinkedBlockingQueue<>();
        // Starts the worker at construction, so tasks queued by the first updateLoginInfoV1 call
        // already have a consumer.
        checkExecuteQueue();
    }

    /**
     * 获取单例
     *
     * @return LoginInfoCache 单例
     */
    public static synchronized LoginInfoCache getInstance(Application application) {
        // Delegates to ApiFactory's cache lookup keyed by this class; synchronized so that
        // concurrent first calls go through the lookup one at a time.
        return ApiFactory.getInstance().getCacheInstane(LoginInfoCache.class, application);
    }

    /**
     * 强制从DB加载Login信息
     *
     * @return Observable<LoginInfoModel>
     */
    @Override
    protected Observable<LoginInfoModel> forceLoad() {
        // Reload path for the cache: reads every stored login key through LoginInfoImpl.
        return LoginInfoImpl.getInstance(application).queryAllLoginInfo();
    }

    /**
     * 更新登录信息
     *
     * @param uuid 用户的uuid
     * @param serverInfoEnable 是否是免费用户
     */
    public Observable<Boolean> updateLoginCompletedResult(String uuid, final boolean serverInfoEnable) {
        // An empty uuid returns an Observable that completes without emitting, so nothing is saved
        // and no UuidState is posted.
        if (TextUtils.isEmpty(uuid)) {
            return Observable.empty();
        }

        // Runs only when subscribed: it loads the cache, updates uuid and the free-user flag in
        // memory, then saves under the uuid with an empty key array, so only the in-memory fields
        // change here.
        return Observable.create(emitter ->
                checkLoadData().map(loginInfoModel -> {
                    // save login info to db
                    JSONArray loginInfoKeysArray = new JSONArray();
                    HCLog.i(TAG, "[updateLoginCompletedResult]  uuid : " + StringUtil.formatString(uuid));
                    if (!TextUtils.isEmpty(uuid)) {
                        EventBus.getDefault().postSticky(new UuidState(uuid));
                        getCacheData().setUserUuid(uuid);
                    }

                    // 设置是否是自由用户
                    getCacheData().setFreeUserTV(serverInfoEnable);
                    return loginInfoKeysArray;
                })
                    .flatMap(loginInfoKeysArray -> LoginInfoImpl.getInstance(application).saveLoginInfo(uuid, loginInfoKeysArray))
                    .subscribe(s -> {
                        HCLog.i(TAG, "saveLoginInfo success" + s);
                        // Forwards the save result but never calls onComplete, so subscribers see
                        // one value and then no terminal event on success.
                        emitter.onNext(s);
                    }, throwable -> {
                        HCLog.i(TAG, "updateLoginCompletedResult failed: " + throwable.toString());
                        emitter.onError(throwable);
                    }));
    }

    public void setDisplayName(String displayName) {
        // Cache not loaded yet: loads it and sets the name on the loaded model asynchronously, so
        // the new name is not visible until checkLoadData emits.
        if (getCacheData() == null) {
            checkLoadData().subscribe(
                    model -> model.setDisplayName(displayName),
                    e-> HCLog.e(TAG, "checkLoadData exception")
            );
            return;
        }
        getCacheData().setDisplayName(displayName);

    }

    private void checkExecuteQueue() {
        HCLog.i(TAG, "executeQueue, checkExecuteQueue isRunning: " + isRunning);
        // Starts a worker only when none is running; for example, the constructor starts one and
        // later calls from updateLoginInfoV1 do nothing unless the thread stopped after an
        // interrupt.
        if (!isRunning.get()) {
            executeQueue();
        }
    }

    /**
     * 堵塞队列，保证任务队列一个一个执行
     */
    private void executeQueue() {
        HCLog.i(TAG, "executeQueue enter");
        // Marked before the thread actually starts so that a second checkExecuteQueue call made
        // meanwhile does not start a second worker.
        isRunning.set(true);

        Foundation.getThreadHandle()
            .start(() -> {
                HCLog.i(TAG, "executeQueue thread in");
                try {
                    // Seeds one token so the first block.take() returns and the first queued task
                    // can run.
                    block.put(true);

                    while (true) {
                        // 第一先 等待 开始执行第一个任务锁
                        HCLog.i(TAG, "executeQueue, wait lock");
                        // Blocks until the previous task's completion or error handler returns the
                        // token; this is what serialises the updates.
                        block.take();

                        // 等待上一个任务执行结果
                        HCLog.i(TAG, "executeQueue, wait action finish");
                        // Blocks on an empty queue; the Observable is subscribed here, which is
                        // when updateInfoData actually starts its work.
                        Observable<Boolean> observable = actionQueue.take();
                        // Used only to tie queue and finish log lines to the same task.
                        int key = observable.hashCode();
                        // A task that emits nothing for 10 s fails with a timeout, whose error
                        // handler returns the token, so one stuck update cannot stall later ones.
                        observable.timeout(10000L, TimeUnit.MILLISECONDS)
                                .subscribe(value -> HCLog.i(TAG, "executeQueue, subscribe action finished :" + key),
                                    throwable -> {
                                        HCLog.i(TAG, "executeQueue, throwable action finished :" + key + " , exception: " + throwable.toString());
                                        block.put(true);
                                    },
                                    () -> {
                                        HCLog.i(TAG, "executeQueue, finish tasks :" + key);
                                        block.put(true);
                                    });
                    }
                } catch (InterruptedException e) {
                    HCLog.e(TAG, "executeQueue exceptuon: " + e.toString() + " , " + e.toString());
                    // An interrupt ends the worker: isRunning is cleared so checkExecuteQueue can
                    // restart it, and both queues are emptied, dropping any pending updates.
                    isRunning.set(false);

                    block.clear();
                    actionQueue.clear();
                    HCLog.i(TAG, "executeQueue thread out");
                    return;
                }
            });

        HCLog.i(TAG, "executeQueue out");
    }

    /**
     * 更新登陆数据以及构建 JSONArray 用于保存数据库
     *
     * @param loginInfoData LoginInfoData
     * @return JSONArray
     * @throws JSONException JSONException
     */
    private JSONArray checkInfoData(LoginInfoData loginInfoData) throws JSONException {
        // Collects only the keys that are persisted here: serverUri and serverPort when present,
        // and conf_server_type and isBindPhone always; with an empty uri and port 0 it ends with
        // two entries.
        JSONArray loginInfoKeysArray = new JSONArray();
        // 更新登录状态
        LoginStatusCache.setLoginStatus(LoginInfoModel.LoginStatus.values()[loginInfoData.loginstatus]);

        // 发布 token 变化
        postTokenChange(loginInfoData);

        // 发布 pushUrl 变化
        postPushUrlChange(loginInfoData);

        // 发布 id 变化
        postIdChange(loginInfoData);

        // 更新登录类型
        HCLog.i(TAG, "corpType:" + loginInfoData.corpType);
        // Posted even when corpType is null; subscribers receive whatever value the login state
        // carried.
        EventBus.getDefault().postSticky(new CorpTypeState(loginInfoData.corpType));

        // 更新数据到缓存中
        updateCacheData(loginInfoData, loginInfoKeysArray);

        // Read after updateCacheData, so the token, uuid and sip number below are written to the
        // same model a second time with the same values.
        LoginInfoModel loginInfoModel = getCacheData();
        // 更新 token
        HCLog.i(TAG, "getLoginToken: " + StringUtil.formatString(loginInfoData.token));
        if (!TextUtils.isEmpty(loginInfoData.token)) {
            String oldToken = loginInfoModel.getToken();
            if (!TextUtils.isEmpty(oldToken) && !oldToken.equals(loginInfoData.token)) {
                HCLog.i(TAG, "token Refreshed. old token:" +  StringUtil.formatString(oldToken));
            }
            loginInfoModel.setToken(loginInfoData.token);
        }

        // 更新 uuid
        if (!TextUtils.isEmpty(loginInfoData.uuid)) {
            loginInfoModel.setUserUuid(loginInfoData.uuid);
        }

        // 更新 sip 号码
        if (!TextUtils.isEmpty(loginInfoData.sipNumber)) {
            loginInfoModel.setSipNumber(loginInfoData.sipNumber);
        }

        // 仅登录状态为 2 且允许呼叫时才可呼叫
        boolean callEnable = loginInfoData.loginstatus == 2 && loginInfoData.isCallEnable;
        loginInfoModel.setCallEnable(callEnable);
        EventBus.getDefault().postSticky(new SipState(callEnable));
        HCLog.i(TAG, " updateLoginInfo isCallEnable\uff1a " + loginInfoData.isCallEnable);

        if (!TextUtils.isEmpty(loginInfoData.serverUri)) {
            loginInfoKeysArray.put(new JSONObject().put("key", "serverUri").put("value", loginInfoData.serverUri));
            loginInfoModel.setServerUri(loginInfoData.serverUri);
        }
        // A port of 0 or below is treated as not supplied and keeps the previous cached port.
        if (loginInfoData.serverPort > 0) {
            loginInfoKeysArray.put(new JSONObject().put("key", "serverPort").put("value", loginInfoData.serverPort));
            loginInfoModel.setServerPort(loginInfoData.serverPort);
        }
        loginInfoKeysArray.put(new JSONObject().put("key", "conf_server_type").put("value", loginInfoData.confServerType));
        loginInfoModel.setConfServerType(loginInfoData.confServerType);
        loginInfoKeysArray.put(new JSONObject().put("key", "isBindPhone").put("value", loginInfoData.isBindPhone));
        loginInfoModel.setBindPhone(loginInfoData.isBindPhone);

        return loginInfoKeysArray;
    }

    /**
     * 发布 push 地址变化
     *
     * @param loginInfoData LoginInfoData
     */
    private void postPushUrlChange(LoginInfoData loginInfoData) {
        // An empty push URL leaves the cached value and posts nothing, so subscribers waiting in
        // getPushUrlBlock keep waiting.
        if (!TextUtils.isEmpty(loginInfoData.pushUrl)) {
            HCLog.i(TAG, "event post sticky pushUrl: " + StringUtil.formatString(loginInfoData.pushUrl));
            getCacheData().setPushUrl(loginInfoData.pushUrl);
            EventBus.getDefault().postSticky(new PushUrlState(loginInfoData.pushUrl));
        }
    }

    /**
     * 更新缓存中的数据
     *
     * @param loginInfoData LoginInfoData
     * @param loginInfoKeysArray  JSONArray
     * @throws JSONException JSONException
     */
    private void updateCacheData(LoginInfoData loginInfoData, JSONArray loginInfoKeysArray) throws JSONException {
        // Each field is overwritten only when the new value is non-empty, so a partial login state
        // never blanks out a cached token, uuid or sip number.
        LoginInfoModel loginInfoModel = getCacheData();
        // 更新 token
        HCLog.i(TAG, "getLoginToken: " + StringUtil.formatString(loginInfoData.token));
        if (!TextUtils.isEmpty(loginInfoData.token)) {
            String oldToken = loginInfoModel.getToken();
            // A changed token is only logged; the old value is still replaced on the next line.
            if (!TextUtils.isEmpty(oldToken) && !oldToken.equals(loginInfoData.token)) {
                HCLog.i(TAG, "token Refreshed. old token:" +  StringUtil.formatString(oldToken));
            }
            loginInfoModel.setToken(loginInfoData.token);
        }

        // 更新 uuid
        if (!TextUtils.isEmpty(loginInfoData.uuid)) {
            loginInfoModel.setUserUuid(loginInfoData.uuid);
        }

        // 更新 sip 号码
        if (!TextUtils.isEmpty(loginInfoData.sipNumber)) {
            loginInfoModel.setSipNumber(loginInfoData.sipNumber);
        }
    }

    /**
     * 发布 token 变化
     *
     * @param loginInfoData LoginInfoData
     */
    private void postTokenChange(LoginInfoData loginInfoData) {
        // 发布token
        HCLog.i(TAG, "getLoginToken: " + StringUtil.formatString(loginInfoData.token));
        // TokenState is sticky, so a getTokenBlock subscriber registered later still receives the
        // latest token.
        if (!TextUtils.isEmpty(loginInfoData.token)) {
            EventBus.getDefault().postSticky(new TokenState(loginInfoData.token));
        }
    }

    /**
     * 发布 id 变化
     *
     * @param loginInfoData LoginInfoData
     */
    private void postIdChange(LoginInfoData loginInfoData) {
        // 发布uuid
        HCLog.i(TAG, "post uuid: " + StringUtil.formatString(loginInfoData.uuid));
        // The uuid, address and port states are sticky; the matching register*EventBus subscribers
        // pick them up even if they register after the post.
        if (!TextUtils.isEmpty(loginInfoData.uuid)) {
            EventBus.getDefault().postSticky(new UuidState(loginInfoData.uuid));
        }

        // 发布 serverUri
        if (!TextUtils.isEmpty(loginInfoData.serverUri)) {
            EventBus.getDefault().postSticky(new ServerUportalAddresState(loginInfoData.serverUri));
        }

        // 发布 serverPort
        if (loginInfoData.serverPort > 0) {
            EventBus.getDefault().postSticky(new ServerUportalPortState(loginInfoData.serverPort));
        }
    }

    /**
     * 更新数据，保存到数据库并执行登录后的必要操作
     *
     * @param loginInfoData 登陆数据
     * @return Observable<Boolean>
     */
    private Observable<Boolean> updateInfoData(LoginInfoData loginInfoData) {

        // Created here but run only when the worker thread subscribes, so the update steps below
        // start in queue order, not when updateLoginInfoV1 is called.
        return Observable.create(emitter -> {
            HCLog.i(TAG, " updateInfoData enter");
            checkLoadData()
                // 更新数据
                .map(value -> {
                    HCLog.i(TAG, " updateInfoData checkLoadData finished");
                    // checkInfoData runs only after the cache is loaded, because it calls
                    // getCacheData and writes into the model.
                    return checkInfoData(loginInfoData);
                })

                // 数据存入数据库
                .flatMap(loginInfoKeysArray -> {
                    HCLog.i(TAG, " updateInfoData buildLoadData finished");
                    // The keys are saved under the uuid from this login state, not under the
                    // cached uuid.
                    return LoginInfoImpl.getInstance(application).saveLoginInfo(loginInfoData.uuid, loginInfoKeysArray);
                })

                // 检查私有数据库初始化
                .flatMap(value -> {
                    HCLog.i(TAG, " updateInfoData checkinitPrivateDb finished");
                    // The emitted value is ignored; this step only makes saveLoginRecord wait
                    // until the per-user private database reports its init result.
                    return PrivateDB.getInstance(application, loginInfoData.uuid).isPrivateDBInit();
                })

                // 保存登录记录
                .flatMap(value -> {
                    HCLog.i(TAG, " updateInfoData saveLoginInfo finished");
                    // saveLoginRecord turns its own failures into false, so a failed record save
                    // does not abort the remaining steps.
                    return saveLoginRecord(loginInfoData);
                })

                .map(s -> {
                    HCLog.i(TAG, " updateInfoData saveLoginRecord finished. result:" + s);
                    // Runs the camera and microphone config update once per cache instance.
                    if (!dbConfigUpdated) {
                        updateDbMicAndCamera();
                    } else {
                        HCLog.d(TAG, "dbConfigUpdated no needUpdate");
                    }

                    // init huawei push
                    if (Login.getPushApi() != null && DeviceUtil.isHuawei()) {
                        Login.getPushApi().setPushSuccess(true);
                        Login.getPushApi().registerW3Push();
                    }
                    HCLog.i(TAG, " updateInfoData initHuawePush finished");

                    // setCrashUserId
                    setCrashUserId(loginInfoData.uuid);
                    HCLog.i(TAG, " updateInfoData setCrashUserId finished");

                    // debug info
                    debugInfoPrint(loginInfoData.uuid);
                    HCLog.i(TAG, " updateInfoData debugInfoPrint finished");

                    // 允许呼叫时，通知加载外部通讯录
                    if (loginInfoData.isCallEnable) {
                        EventBus.getDefault().postSticky(new ExternalContactLoadState(true));
                    }

                    // The value is discarded; the final subscribe only needs one emission to
                    // signal success.
                    return "";

                }).subscribe(
                    value -> {
                        HCLog.i(TAG, " updateInfoData total finished");
                        // onComplete matters to the worker thread: its completion handler is what
                        // returns the queue token.
                        emitter.onNext(true);
                        emitter.onComplete();
                    },
                    e -> {
                        HCLog.e(TAG, " updateInfoData total failed " + e.toString());
                        // The worker's error handler also returns the token, so a failed update
                        // releases the queue in the same way as a successful one.
                        emitter.onError(e);
                    },
                    () -> HCLog.e(TAG, " updateInfoData total comlete ")
                );
        });
    }

    /**
     * 保存登录信息
     *
     * @param loginInfoData 用户登录信息
     * @return Observable<Boolean>
     */
    private ObservableSource<? extends Boolean> saveLoginRecord(LoginInfoData loginInfoData) {
        return Observable.create(emitter -> {
            HCLog.i(TAG, "[saveLoginRecord] displayName:" + StringUtil.formatName(getCacheData().getDisplayName())
                + " uuid:" + StringUtil.formatString(loginInfoData.uuid)
                + " refreshToken:" + StringUtil.formatString(loginInfoData.refreshToken));
            // A record needs a cached display name, a uuid and a refresh token; if any is empty it
            // emits false and writes nothing.
            if (!TextUtils.isEmpty(getCacheData().getDisplayName())
                && !TextUtils.isEmpty(loginInfoData.uuid)
                && !TextUtils.isEmpty(loginInfoData.refreshToken)) {
                LoginSettingImpl.getInstance(application).saveLoginRecord(createRecordInfo(loginInfoData))
                    .subscribe(value -> emitter.onNext(value),
                        throwable -> emitter.onNext(false));
            } else {
                HCLog.i(TAG, "[saveLoginRecord] not save record");
                emitter.onNext(false);
            }
        });
    }

    /**
     * 构建登录记录
     *
     * @param loginInfoData 登录信息
     * @return JSONObject
     * @throws JSONException JSONException
     */
    private JSONObject createRecordInfo(LoginInfoData loginInfoData) throws JSONException {
        // Only the display name, account uuid, refresh token and timestamp come from this login;
        // every other field is a fixed default, and the timestamp is stored as a decimal string of
        // epoch milliseconds.
        return new JSONObject()
            .put("displayaccount", getCacheData().getDisplayName())
            .put("account", loginInfoData.uuid)
            .put("tenantcn", "")
            .put("tenanten", "")
            .put("thirdaccount", "")
            .put("tenantid", "")
            .put("thirdcertype", false)
            .put("userpwd", "")
            .put("isrememberpwd", true)
            .put("isautologin", true)
            .put("userrandom", "")
            .put("isMaxhubWorkplace", false)
            .put("timestamp", String.valueOf(System.currentTimeMillis()))
            .put("maxhubMiddleEndAddress", "")
            .put("setPasswordToken", "")
            .put("useriv", "")
            .put("refreshToken", loginInfoData.refreshToken);
    }

    /**
     * 用于更新一些登录状态变化，将任务放入到任务队列
     *
     * @param loginStateInfo loginStateInfo
     */
    public void updateLoginInfoV1(LoginStateInfo loginStateInfo) {
        if (loginStateInfo == null) {
            return;
        }

        HCLog.i(TAG, " updateLoginInfoV1 " + loginStateInfo.getLoginState());
        // 发消息，获得登录状态
        int loginstatus = loginStateInfo.getLoginState() != null
            ? loginStateInfo.getLoginState().ordinal() : LoginStatusCache.getLoginStatus();
        // The status is posted before the uuid check, so even updates without a uuid notify status
        // subscribers.
        EventBus.getDefault().postSticky(new LoginStatus(loginstatus));

        String uuid = loginStateInfo.getUuid();
        // Without a uuid only the status cache changes; nothing is queued, persisted or posted
        // beyond LoginStatus.
        if (TextUtils.isEmpty(uuid)) {
            HCLog.e(TAG, "uuid is empty");
            if (loginStateInfo.getLoginState() != null) {
                LoginStatusCache.setLoginStatus(LoginInfoModel.LoginStatus.values()[loginStateInfo.getLoginState().ordinal()]);
            }
            return;
        }

        HCLog.i(TAG, "<loginstatus>: " + loginstatus + ", isCallEnable: " + loginStateInfo.getIsCallEnable());
        LoginInfoData loginInfoData = new LoginInfoData();
        loginInfoData.uuid = uuid;
        loginInfoData.loginstatus = loginstatus;
        loginInfoData.isFreeUser = loginStateInfo.getIsFreeUser();
        loginInfoData.token = loginStateInfo.getUsgToken();
        loginInfoData.pushUrl = loginStateInfo.getPushServerUrl();
        loginInfoData.isCallEnable = loginStateInfo.getIsCallEnable();
        loginInfoData.serverUri = loginStateInfo.getAuthServerAddr();
        loginInfoData.serverPort = loginStateInfo.getAuthServerPort();
        loginInfoData.sipNumber = loginStateInfo.getSipNumber();
        loginInfoData.isBindPhone = loginStateInfo.getIsBindPhone();
        loginInfoData.maaUri = loginStateInfo.getMaaUri();
        loginInfoData.confServerType = loginStateInfo.getConfServerType();
        loginInfoData.grayUser = loginStateInfo.getIsGrayUser();
        loginInfoData.corpType = loginStateInfo.getCorpType();
        loginInfoData.refreshToken =  loginStateInfo.getRefreshToken();

        // Makes sure a worker is running before the task is queued, so the task is not left
        // without a consumer.
        checkExecuteQueue();
        // Only builds the deferred Observable; the worker thread decides when it runs.
        Observable<Boolean> observable = updateInfoData(loginInfoData);
        HCLog.i(TAG, "executeQueue, add to queue :" + observable.hashCode());
        // Non-blocking add to the unbounded queue; the method returns before the update runs.
        actionQueue.add(observable);
    }

    /**
     * 内部登录信息数据
     */
    class LoginInfoData {
        String uuid;    //用户uuid

        String token;   //用户token

        boolean isFreeUser;  //是否为免费用户

        /**
         * Ordinal of the login state; also used as an index into
         * LoginInfoModel.LoginStatus.values().
         */
        int loginstatus;     //登录状态

        String pushUrl;    //push 服务地址

        boolean isCallEnable;   //是否能够呼叫

        String serverUri;   // 数据中心地址

        /**
         * Values of 0 or below count as not supplied.
         */
        int serverPort;     // 数据中心端口

        String sipNumber;

        String refreshToken;

        boolean isBindPhone;

        String maaUri;  //MAA服务地址

        LoginConfServerType confServerType; //会议服务器类型

        boolean grayUser;

        LoginCorpType corpType; //登录企业类型
    }

    /**
     * 用于打印 DebugInfo 文件
     */
    private synchronized void debugInfoPrint(String uuid) {
        // Proceeds only when the lock grants the action; otherwise it logs and releases the lock.
        if (debugInfoPrintLock.shouldDoAndTryLockWhenAction()) {
            isUserLogin()
                    .flatMap(isLogin -> {
                        HCLog.i(TAG, " debugInfoPrint isUserLogin: " + isLogin);
                        if (isLogin) {
                            return LoginSettingImpl.getInstance(application).queryAllLoginRecord();
                        } else {
                            HCLog.e(TAG, "print debugInfo isUserLogin: " + isLogin);
                            // Returning empty makes zipWith complete without calling apply, and
                            // the completion handler releases the lock as well.
                            debugInfoPrintLock.tryUnlock();
                            return Observable.empty();
                        }
                    })
                    .zipWith(ConfSysDaoImpl.getInstance(Utils.getApp()).getNickName(), new BiFunction<List<LoginRecord>, String, String>() {
                        @Override
                        public String apply(List<LoginRecord> loginRecords, String nickName) throws Exception {
                            if (loginRecords.isEmpty()) {
                                HCLog.e(TAG, "loginRecords isEmpty");
                                return StringUtil.formatName(nickName);
                            }

                            // 帐号姓名
                            return loginRecords.get(0).getDisplayAccount();
                        }
                    })
                    .subscribe(s -> {
                                // The lock is released after the file print on success, on error
                                // and on completion, so a later login can print again.
                                FileUtil.debugInfoPrint(application, s, uuid);
                                debugInfoPrintLock.tryUnlock();
                        },
                        throwable -> {
                            HCLog.e(TAG, "print debugInfo failed: " + throwable.toString());
                            debugInfoPrintLock.tryUnlock();
                        },
                        () -> {
                            HCLog.i(TAG, "print debugInfo completed");
                            debugInfoPrintLock.tryUnlock();
                        });
        } else {
            HCLog.i(TAG, "debugInfoPrint has done");
            debugInfoPrintLock.tryUnlock();
        }
    }

    private synchronized void setCrashUserId(String uuid) {

        // The first call wins: later logins with another uuid do not change the crash reporter's
        // user id.
        if (!hasSetCrashUserId) {
            // 保存uuid
            if (Foundation.getCrashReporter() != null) {
                Foundation.getCrashReporter().setUserId(uuid);
            }
            HCLog.i(TAG, "after login set CrashReporter user id: " + StringUtil.formatString(uuid));
            hasSetCrashUserId = true;
        } else {
            HCLog.i(TAG, "crash user id has been set.");
        }
    }

    /**
     * 获取用户 UUID
     *
     * @return 用户UUID，没有登录是空的String
     */
    public Observable<String> getUUid() {
        return Observable.create(emitter -> checkLoadData().subscribe(loginInfoModel -> {
            // Emits an empty string when the model or its uuid is missing, so callers can check
            // with isEmpty instead of handling null.
            if (loginInfoModel == null || TextUtils.isEmpty(loginInfoModel.getUserUuid())) {
                emitter.onNext("");
            } else {
                emitter.onNext(loginInfoModel.getUserUuid());
            }
        }, e -> HCLog.e(TAG, e.toString())));
    }

    /**
     * 获取token，没有登录时，返回信息为空
     *
     * @return 返回用户token，没有登录是空的String
     */
    public Observable<String> getToken() {
        return Observable.create(emitter -> checkLoadData()
                .subscribe(loginInfoModel -> {
                    if (loginInfoModel == null || TextUtils.isEmpty(loginInfoModel.getToken())) {
                        emitter.onNext("");
                    } else {
                        emitter.onNext(loginInfoModel.getToken());
                    }
                }, e -> HCLog.e(TAG, e.toString())));
    }

    /**
     * 获取token，没有登录时，会一直阻塞到获取token为止
     *
     * @return 返回用户token，没有登录时不会在这里返回
     */
    public Observable<String> getTokenBlock() {
        return Observable.create(emitter -> checkLoadData()
                .subscribe(loginInfoModel -> {
                    // Uses the cached token when present; otherwise it waits for the next or last
                    // sticky TokenState instead of emitting empty.
                    if (!TextUtils.isEmpty(loginInfoModel.getToken())) {
                        emitter.onNext(loginInfoModel.getToken());
                    } else {
                        final Object objects[] = new Object[1];
                        // Anonymous subscriber held in a one-element array so its own handler can
                        // unregister itself after the first non-null event.
                        objects[0] = new Object() {
                            @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
                            public void subscriberTokenState(TokenState state) {
                                HCLog.i(TAG, "subscriberTokenState");
                                if (state == null) {
                                    return;
                                }
                                // Only the first non-null TokenState is forwarded; the emitter
                                // never completes.
                                emitter.onNext(state.getToken());
                                // 注销eventbus
                                EventBus.getDefault().unregister(objects[0]);
                            }
                        };
                        // Because the subscription is sticky, a TokenState already posted is
                        // delivered right away on the main thread.
                        EventBus.getDefault().register(objects[0]);
                    }
                }, e -> HCLog.e(TAG, "getTokenBlock failed:" + e.toString())));
    }

    public Observable<String> getServerUriBlock() {
        return Observable.create(emitter -> checkLoadData()
                .subscribe(loginInfoModel -> {
                    // Same pattern as getTokenBlock, waiting for ServerUportalAddresState when no
                    // server address is cached.
                    if (!TextUtils.isEmpty(loginInfoModel.getServerUri())) {
                        emitter.onNext(loginInfoModel.getServerUri());
                    } else {
                        registerServerAddrEventbus(emitter);
                    }
                }, e -> HCLog.e(TAG, "getServerUriBlock failed:" + e.toString())));
    }

    private void registerServerAddrEventbus(ObservableEmitter<String> emitter) {
        final Object objects[] = new Object[1];
        objects[0] = new Object() {
            @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
            public void subscribeServerUportalAddresState(ServerUportalAddresState state) {
                HCLog.i(TAG, "subscribeServerUportalAddresState");
                if (state == null) {
                    return;
                }
                // Emits the first non-null posted address on the main thread and then stops
                // listening.
                emitter.onNext(state.getServerAddress());
                // 注销eventbus
                EventBus.getDefault().unregister(objects[0]);
            }
        };
        EventBus.getDefault().register(objects[0]);
    }

    public Observable<Integer> getServerPortBlock() {
        return Observable.create(emitter -> checkLoadData()
            .subscribe(loginInfoModel -> {
                // A cached port of 0 or below counts as missing and makes the call wait for
                // ServerPortState.
                if (loginInfoModel.getServerPort() > 0) {
                    emitter.onNext(loginInfoModel.getServerPort());
                } else {
                    registerServerPortEventBus(emitter);
                }
            }, e -> HCLog.e(TAG, "getServerPortBlock failed:" + e.toString())));
    }

    private void registerServerPortEventBus(ObservableEmitter<Integer> emitter) {
        final Object objects[] = new Object[1];
        objects[0] = new Object() {
            @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
            public void subscriberServerPortState(ServerPortState state) {
                HCLog.i(TAG, "subscriberServerPortState");
                if (state == null) {
                    return;
                }
                try {
                    // Errors thrown while emitting are logged and the subscriber still
                    // unregisters, so it is delivered at most once.
                    emitter.onNext(state.getServerPort());
                } catch (Exception e) {
                    HCLog.e(TAG, "getServerPort, not valide port");
                }

                // 注销eventbus
                EventBus.getDefault().unregister(objects[0]);
            }
        };
        EventBus.getDefault().register(objects[0]);
    }

    /**
     * 获取pushUrl，没有时会一直阻塞到获取pushUrl为止
     *
     * @return 返回push地址
     */
    @Deprecated
    public Observable<String> getPushUrlBlock() {
        return Observable.create(emitter -> checkLoadData()
                .subscribe(loginInfoModel -> {
                    // Uses the cached push URL when present; otherwise it waits for the first
                    // PushUrlState.
                    if (!TextUtils.isEmpty(loginInfoModel.getPushUrl())) {
                        emitter.onNext(loginInfoModel.getPushUrl());
                    } else {
                        final Object objects[] = new Object[1];
                        objects[0] = new Object() {
                            @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
                            public void subscriberPushUrl(PushUrlState state) {
                                HCLog.i(TAG, "subscriberPushUrl");
                                if (state == null) {
                                    return;
                                }
                                try {
                                    // A RuntimeException from the emitter is logged, and the
                                    // subscriber is unregistered in either case.
                                    emitter.onNext(state.getPushUrl());
                                } catch (RuntimeException e) {
                                    HCLog.e(TAG, "getPushUrl, not valid pushUrl");
                                }

                                // 注销eventbus
                                EventBus.getDefault().unregister(objects[0]);
                            }
                        };
                        EventBus.getDefault().register(objects[0]);
                    }
                }, e -> HCLog.e(TAG, "getPushUrlBlock failed:" + e.toString())));
    }

    /**
     * 获取pushUrl，这个方法是一直返回的
     *
     * @return 返回push地址，缓存数据为空时是空的String
     */
    public Observable<String> getPushUrl() {
        return Observable.create(emitter -> checkLoadData()
                .subscribe(loginInfoModel -> {
                    // Unlike the block variant, this emits right away; it emits an empty string
                    // only when the model is null, otherwise the stored value as it is.
                    if (loginInfoModel == null) {
                        HCLog.i(TAG, "[getPushUrl] loginInfoModel is null");
                        emitter.onNext("");
                    } else {
                        emitter.onNext(loginInfoModel.getPushUrl());
                    }
                }, e -> HCLog.e(TAG, "[getPushUrl] failed:" + e.toString())));
    }

    public Observable<String> getUserUuidBlock() {
        return Observable.create(emitter -> checkLoadData()
                .subscribe(loginInfoModel -> {
                    // Uses the cached uuid when present; otherwise it waits for the first
                    // UuidState, which updateLoginCompletedResult and postIdChange post.
                    if (!TextUtils.isEmpty(loginInfoModel.getUserUuid())) {
                        emitter.onNext(loginInfoModel.getUserUuid());
                    } else {
                        registerUuidEventBus(emitter);
                    }
                }, e -> HCLog.e(TAG, "getUserUuidBlock failed:" + e.toString())));
    }

    private void registerUuidEventBus(ObservableEmitter<String> emitter) {
        final Object objects[] = new Object[1];
        objects[0] = new Object() {
            @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
            public void subscriberUserUuid(UuidState state) {
                if (state == null) {
                    return;
                }

                try {
                    emitter.onNext(state.getUuid());
                } catch (Exception e) {
                    HCLog.e(TAG, "getUserUuidBlock, not valid userUuid");
                }
                // 注销eventbus
                EventBus.getDefault().unregister(objects[0]);
            }
        };
        EventBus.getDefault().register(objects[0]);
    }

    /**
     * 获取用户当前是否已经登录
     *
     * @return true 已经登录，false 没有登录
     */
    public Observable<Boolean> isUserLogin() {
        return Observable.create(emitter -> checkLoadData().subscribe(loginInfoModel -> {
            // A missing model counts as logged out; otherwise the answer comes from
            // LoginStatusCache, not from the model.
            if (loginInfoModel == null) {
                emitter.onNext(false);
            } else {
                emitter.onNext(LoginStatusCache.isLogin());
            }
        }, e -> HCLog.e(TAG, e.toString())));
    }

    /**
     * 获取用户现在的状态，缓存数据为空时返回 0
     *
     * @return LoginInfoModel.LoginStatus Login status
     */
    public Observable<Integer> getUserLoginStatus() {
        return Observable.create(emitter -> checkLoadData()
                .subscribe(loginInfoModel -> {
                    if (loginInfoModel == null) {
                        // 0 is emitted only when the model is null; otherwise the status comes
                        // from LoginStatusCache.
                        emitter.onNext(0);
                    } else {
                        emitter.onNext(LoginStatusCache.getLoginStatus());
                    }
                }, e -> HCLog.e(TAG, e.toString())));
    }

    /**
     * 获取登录服务器类型，缓存数据为空时返回 0
     *
     * @return 登录服务器类型
     */
    public Observable<Integer> getConfServerType() {
        return Observable.create(emitter -> checkLoadData()
            .subscribe(loginInfoModel -> {
                if (loginInfoModel != null) {
                    // Emits the enum's numeric value from getValue(), not its ordinal.
                    emitter.onNext(loginInfoModel.getConfServerType().getValue());
                } else {
                    emitter.onNext(0);
                }
            }, e -> HCLog.e(TAG, "getConfServerType onError")));
    }

    /**
     * 加载 Camera 和 Microphone db 中的配置值
     */
    private void updateDbMicAndCamera() {
        HCLog.i(TAG, "enter updateDbMicAndCamera");
        // Set before the async calls so that updateInfoData skips this on later logins even if
        // these calls are still running or fail.
        dbConfigUpdated = true;
        // Camera and microphone updates run independently; a failure in one is only logged and
        // does not stop the other.
        PublicConfigImpl.getInstance(application)
                .updateDbCamera()
                .subscribe(value -> HCLog.i(TAG, "[updateDbCamera] success.updated : " + value),
                        e -> HCLog.e(TAG, "[updateDbCamera] failed: " + e.toString()));
        PublicConfigImpl.getInstance(application)
                .updateDbMic()
                .subscribe(value -> HCLog.i(TAG, "[updateDbMic] success. updated : " + value),
                        e -> HCLog.e(TAG, "[updateDbMic] failed: " + e.toString()));
    }

    @Override
    protected void beforeSetNewCacheData(LoginInfoModel newData) {

    }
}
