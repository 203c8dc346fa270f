/*
 * Wraps the login module's upload-info, version-query and upgrade-download commands, plus a server
 * log-collection notification, as RxJava observables. Each request method registers two callbacks
 * before sending its command to module TUP_MODULE_KEY_LOGIN. An api callback under the param's
 * response key turns a non-zero result into onError. A global callback under the matching
 * NotifyKey code emits the later notifications as onNext. Global callbacks are kept one per notify
 * code and the manager has no call that removes them, so a newer subscription replaces the older
 * subscriber's callback.
 */
package com.huawei.cloudlink.tup.impl;

import com.huawei.cloudlink.tup.TupLoginApi;
import com.huawei.cloudlink.tup.TupManager;
import com.huawei.cloudlink.tup.callback.TupCallback;
import com.huawei.cloudlink.tup.callback.TupCallbackManager;
import com.huawei.cloudlink.tup.model.TupParam;
import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.lock.AtomicSyncLock;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import org.json.JSONObject;

public class TupLogin implements TupLoginApi
{
    private static final String TAG = TupLogin.class.getSimpleName();
    /**
     * Module number passed with every login command in this class.
     */
    public static final int TUP_MODULE_KEY_LOGIN = 0x0005;

    private AtomicSyncLock registerServerCollectLogLock = new AtomicSyncLock("registerServerCollectLogLock");

    /**
     * Notification codes under which the module reports results later. They differ from the
     * command codes in ApiKey; for example, version info is requested with 0x5002E and reported
     * with 0x58027.
     */
    public enum NotifyKey
    {
        GET_UPLOAD_INFO(0x5802B, "tup_login_get_upload_info"),
        SERVER_COLLECT_LOG(0x58034, "tup_server_collect_log"),
        QUERY_VERSION_INFO(0x58027, "tup_login_query_version_info"),
        DOWNLOAD_UPGRADE_FILE(0x58029, "tup_login_download_upgrade_file"),
        DOWNLOAD_UPGRADE_FILE_PROGRESS(0x58028, "tup_login_download_upgrade_file_progress"),
        ;
        private int notify;
        private String description;

        private NotifyKey(int notify, String description) {
            this.notify = notify;
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }


    /**
     * Command codes for the three requests. The log collection in NotifyKey has no matching
     * command because it is only received.
     */
    public enum ApiKey
    {
        GET_UPLOAD_INFO(0x50031, "tup_login_get_upload_info"),
        QUERY_VERSION_INFO(0x5002E, "tup_login_query_version_info"),
        DOWNLOAD_UPGRADE_FILE(0x5002F, "tup_login_download_upgrade_file"),

        ;
        private int cmd;
        private String description;

        private ApiKey(int cmd, String description) {
            this.cmd = cmd;
            this.description = description;
        }

        public int getCmd() {
            return cmd;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * Returns the instance ApiFactory supplies for this class.
     */
    public static TupLoginApi getInstance()
    {
        return ApiFactory.getInstance().getApiInstance(TupLogin.class, false);
    }

    /**
     * The stream ends only through onError from a non-zero immediate result. Upload info arrives
     * later as notifications and never completes the stream.
     */
    @Override
    public Observable<TupResult> getUploadInfo(String upload_filepath, int server_type, int channel_type, String user_id, String server_addr, int server_port)
    {
        return Observable.create(emitter ->
        {
            // The request nests its fields under req_info. server_type is sent as file_type, and
            // is_logined is always true.
            TupParam param = TupParam.newInstance(ApiKey.GET_UPLOAD_INFO.cmd, ApiKey.GET_UPLOAD_INFO.description,
                new JSONObject().put("req_info",
                    new JSONObject().put("file_name", upload_filepath)
                        .put("file_type", server_type)
                        .put("is_logined", true)
                        .put("user_id", user_id)
                        .put("server_addr", server_addr)
                        .put("server_port", server_port)
                )
            );

            // Handles only the immediate reply. A non-zero result ends the stream with onError,
            // while a zero result emits nothing because the data comes through the notify
            // callback.
            TupCallback callback = (cmd, str) ->
            {
                TupResult result = TupResult.newInstance(str);
                if (result.getResult() != 0)
                {
                    HCLog.e(TAG,"call tup failed, check the params");
                    emitter.onError(new IllegalArgumentException("call tup failed, check the params"));
                }
            };

            TupCallbackManager.getInstance().addApiCallback(param.getRspKey(), callback);

            // Each GET_UPLOAD_INFO notification is emitted unfiltered, whatever its result code.
            TupCallback notifyCallback = (cmd, str) ->
            {
                emitter.onNext(TupResult.newInstance(str));
            };
            // Registered before the send, so an early notification is not missed. It replaces any
            // callback left by an earlier call.
            TupCallbackManager.getInstance().addGlobalCallback(NotifyKey.GET_UPLOAD_INFO.notify, notifyCallback);
            TupManager.getInstance().sendCmdForNative(TUP_MODULE_KEY_LOGIN , param);
        });
    }

    @Override
    public Observable<TupResult> registerServerCollectLog()
    {
        return Observable.create(emitter ->
        {
            // A notification with a non-zero result or a null param is logged and dropped rather
            // than sent to onError. The stream therefore stays open for later requests.
            TupCallback callback = (cmd, str) ->
            {
                HCLog.i(TAG,"Get ServerCollectLog Notify.");
                TupResult result = TupResult.newInstance(str);
                if (result.getResult() != 0)
                {
                    HCLog.e(TAG,"Tup notify callback failed");
                    return;
                }

                if (result.getParam() == null)
                {
                    HCLog.e(TAG,"Tup notify callback. param is empty");
                    return;
                }

                emitter.onNext(result);
            };

            // The callback is added only when the lock check succeeds, and the lock is released on
            // both branches. A subscriber that takes the else branch has no callback attached, so
            // its stream never emits anything.
            if (registerServerCollectLogLock.shouldDoAndTryLockWhenAction())
            {
                TupCallbackManager.getInstance().addGlobalCallback(NotifyKey.SERVER_COLLECT_LOG.notify, callback);
                HCLog.i(TAG,"registerServerCollectLog success.");
                registerServerCollectLogLock.tryUnlock();
            }
            else
            {
                HCLog.i(TAG,"serverCollectLog has registered.");
                registerServerCollectLogLock.tryUnlock();
            }
        });
    }

    /**
     * Follows the same pattern as getUploadInfo: onError for a non-zero immediate result, and
     * onNext for each QUERY_VERSION_INFO notification.
     */
    @Override
    public Observable<TupResult> queryVersionInfo(String server_url,
        int server_port,
        String user_account,
        String software_type,
        String current_version,
        int lastest_logined_type)
    {
        return Observable.create(emitter ->
        {
            // The token field is filled from server_url; the other fields are sent as passed.
            JSONObject queryItem =  new JSONObject().put("server_url", server_url)
                .put("server_port", server_port)
                .put("user_account", user_account)
                .put("software_type", software_type)
                .put("current_version", current_version)
                .put("token", server_url)
                .put("lastest_logined_type", lastest_logined_type);

            TupParam param = TupParam.newInstance(ApiKey.QUERY_VERSION_INFO.cmd, ApiKey.QUERY_VERSION_INFO.description,
                new JSONObject().put("query_ver_info", queryItem)
            );

            TupCallback apiCallback = (cmd, str) ->
            {
                TupResult result = TupResult.newInstance(str);
                if (result.getResult() != 0)
                {
                    HCLog.e(TAG, ApiKey.QUERY_VERSION_INFO.description + " call failed");
                    emitter.onError(new IllegalArgumentException(ApiKey.QUERY_VERSION_INFO.description + " call failed"));
                }
            };

            TupCallbackManager.getInstance().addApiCallback(param.getRspKey(), apiCallback);

            TupCallback notifyCallback = (cmd, str) ->
            {
                emitter.onNext(TupResult.newInstance(str));
            };
            TupCallbackManager.getInstance().addGlobalCallback(NotifyKey.QUERY_VERSION_INFO.notify, notifyCallback);
            // Unlike getUploadInfo, the param is sent as its string form through sendCMD rather
            // than through sendCmdForNative.
            TupManager.getInstance().sendCMD(TUP_MODULE_KEY_LOGIN, param.toString());
        });
    }

    /**
     * Emits both the final notification and the progress notifications into one stream.
     * Subscribers can tell them apart by the notify code in each TupResult.
     */
    @Override
    public Observable<TupResult> downloadUpgradeFile(String version_path, String file_path, boolean keep_download, long local_file_size)
    {
        return Observable.create(emitter ->
        {
            // download_timeout is fixed at 300, and the other four fields go out under
            // download_info as passed.
            JSONObject downloadItem = new JSONObject().put("download_timeout", 300)
                .put("version_path", version_path)
                .put("file_path", file_path)
                .put("keep_download", keep_download)
                .put("local_file_size", local_file_size)
                ;

            TupParam param = TupParam.newInstance(ApiKey.DOWNLOAD_UPGRADE_FILE.cmd, ApiKey.DOWNLOAD_UPGRADE_FILE.description,
                new JSONObject().put("download_info", downloadItem)
            );

            // A non-zero immediate result ends the stream with onError before any progress
            // arrives.
            TupCallback apiCallback = (cmd, str) ->
            {
                TupResult result = TupResult.newInstance(str);
                if (result.getResult() != 0)
                {
                    HCLog.e(TAG, ApiKey.DOWNLOAD_UPGRADE_FILE.description + " call failed");
                    emitter.onError(new IllegalArgumentException(ApiKey.DOWNLOAD_UPGRADE_FILE.description + " call failed"));
                }
            };

            TupCallbackManager.getInstance().addApiCallback(param.getRspKey(), apiCallback);

            TupCallback downloadCallback = (cmd, str) ->
            {
                emitter.onNext(TupResult.newInstance(str));
            };
            // The final notification (0x58029) does not complete the stream, so it stays open
            // after the download ends.
            TupCallbackManager.getInstance().addGlobalCallback(NotifyKey.DOWNLOAD_UPGRADE_FILE.notify, downloadCallback);

            TupCallback downloadProgressCallback = (cmd, str) ->
            {
                emitter.onNext(TupResult.newInstance(str));
            };
            // Progress (0x58028) uses its own notify code, so it does not replace the
            // final-notification callback registered just above.
            TupCallbackManager.getInstance().addGlobalCallback(NotifyKey.DOWNLOAD_UPGRADE_FILE_PROGRESS.notify, downloadProgressCallback);
            TupManager.getInstance().sendCMD(TUP_MODULE_KEY_LOGIN, param.toString());
        });

    }
}
