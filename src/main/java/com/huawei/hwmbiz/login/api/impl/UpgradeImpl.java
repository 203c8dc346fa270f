/*
 * Checks the configured server for a newer client version, then downloads, verifies and installs
 * the upgrade APK. It reports results both through RxJava observables and through sticky EventBus
 * states. checkUpgrade and downloadUpgradeFileAgain both start from queryUpgradeInfo, which
 * combines the cached login settings with the UUID and sends the query through queryVersionInfo.
 * downloadUpgradeFile streams TupLogin notifications, turning progress into percentages and a
 * successful result into a call to doUserTrackdownloadUpgradeFile for verification, install and
 * tracking. The static isDownloading flag is shared by every instance and stays set from the start
 * of a download until its result or error arrives.
 */
package com.huawei.hwmbiz.login.api.impl;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.cloudlink.tup.TupLoginApi;
import com.huawei.cloudlink.tup.impl.TupLogin;
import com.huawei.hwmbiz.eventbus.UpgradeProgressState;
import com.huawei.hwmbiz.eventbus.UpgradeState;
import com.huawei.hwmbiz.eventbus.UpgradeStatusState;
import com.huawei.hwmbiz.exception.BizException;
import com.huawei.hwmbiz.login.api.UpgradeApi;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmbiz.login.cache.LoginSettingCache;
import com.huawei.hwmbiz.login.model.UpgradeInfoModel;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.FileUtil;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.net.URI;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UpgradeImpl implements UpgradeApi {
    private static final String TAG = "UpgradeImpl";

    private static final String UPGRADE_PLATFORM = "cloudlink-android";

    private Application mApplication;

    /**
     * Notify code of a progress event from TupLogin's download stream, matched against getNotify()
     * to tell progress apart from the final result.
     */
    private static final int DOWNLOAD_PROGRESS_NOTIFY_CODE = 360488;

    /**
     * Notify code of the final download result; receiving it ends the download and clears
     * isDownloading.
     */
    private static final int DOWNLOAD_RESULT_NOTIFY_CODE = 360489;

    /**
     * Static, so all instances report the same state. It is set only after the URL check passes,
     * so a call rejected for an empty URL never changes it.
     */
    private static boolean isDownloading;

    /**
     * Query result code meaning the server answered with a redirect_url that must be queried
     * instead.
     */
    private static final int QUERY_UPGRADE_INFO_REDIRECT = 38;

    /**
     * 获取UpdataApi实例
     *
     * @param application 应用上下文
     * @return 返回UpdataApi实例
     */
    public static synchronized UpgradeApi getInstance(Application application) {
        return ApiFactory.getInstance().getApiInstance(UpgradeImpl.class, application, true);
    }

    /**
     * 构造升级实现
     *
     * @param application 应用上下文
     */
    public UpgradeImpl(Application application) {
        mApplication = application;
    }

    @Override
    public boolean isDownloading() {
        return isDownloading;
    }

    @Override
    public Observable<UpgradeInfoModel> checkUpgrade(final boolean... autoDownload) {
        HCLog.i(TAG, "checkUpgrade: start");

        // Omitting the varargs means auto download, so checkUpgrade() posts true and
        // checkUpgrade(false) posts false. The sticky post lets subscribers registered later still
        // receive the last state. Any query failure reaches the caller only as
        // Upgrade_Query_Error, and the original throwable is only logged. The model is emitted
        // with onNext and no onComplete follows.
        return Observable.create(emitter -> queryUpgradeInfo().subscribe(upgradeInfoModel -> {
            EventBus.getDefault().postSticky(new UpgradeState(upgradeInfoModel,
                    autoDownload.length == 0 || autoDownload[0]));
            emitter.onNext(upgradeInfoModel);

        }, throwAble -> {
            HCLog.e(TAG, "checkUpgrade error:" + throwAble.toString());
            emitter.onError(new BizException(com.huawei.hwmbiz.exception.Error.Upgrade_Query_Error));
        }));
    }

    private Observable<UpgradeInfoModel> queryUpgradeInfo() {
        HCLog.i(TAG, "queryUpgradeInfo: start");

        // A captured array lets the lambdas pass data even though they need effectively final
        // locals. The zip combiner fills slots 0 to 2 (address, port string, uuid) and returns
        // true only to trigger flatMap, which then reads them.
        final String[] infoArray = {null, null, null};
        final String currentVersionName = DeviceUtil.getVersionName(mApplication.getApplicationContext());

        return Observable.create(emitter -> Observable.zip(LoginSettingCache.getInstance(mApplication)
                        .getCacheDataAsyncBlock(), LoginInfoCache.getInstance(mApplication).getUUid(),
                (loginSetting, uuid) -> {
            infoArray[0] = loginSetting.getServerAddress();
            infoArray[1] = loginSetting.getServerPort();
            infoArray[2] = uuid;

            return true;
        }).flatMap(aBoolean -> {
            // A missing or non-numeric port such as "" or null makes parseInt throw
            // NumberFormatException, so the query falls back to port 0 instead of failing.
            int port = 0;
            try {
                port = Integer.parseInt(infoArray[1]);
            } catch (NumberFormatException e) {
                HCLog.e(TAG, " NumberFormatException " + e.toString());
            }
            return queryVersionInfo(infoArray[0], port, infoArray[2], UPGRADE_PLATFORM,
                    currentVersionName, 2);
        }).subscribe((response) -> {

            UpgradeInfoModel upgradeInfoModel = new UpgradeInfoModel();

            // A model is emitted even when result is non-zero or query_version_result is missing;
            // it then carries no download data, which downloadUpgradeFileAgain treats as nothing
            // to download.
            if (response.has("result") && response.getInt("result") == 0
                    && response.has("query_version_result")) {
                JSONObject queryResultJson = response.getJSONObject("query_version_result");

                // A missing is_consistent counts the same as 0, so the version is still compared.
                // If upgrading_version is absent, getString throws and RxJava routes that
                // exception from this consumer to emitter::onError.
                if (!queryResultJson.has("is_consistent") ||
                        queryResultJson.getInt("is_consistent") == 0) {
                    if (isHighVersion(currentVersionName,
                            queryResultJson.getString("upgrading_version"))) {
                        upgradeInfoModel.setDownloadUrl(queryResultJson.optString("version_path"));
                        upgradeInfoModel.setDownloadVersion(queryResultJson.optString("upgrading_version"));
                        upgradeInfoModel.setWhatsNewCHN(queryResultJson.optString("version_description"));
                        upgradeInfoModel.setWhatsNewENG(queryResultJson.optString("version_descriptionEn"));
                        // optInt yields 0 for missing keys, so an absent is_trial_version means
                        // not a trial and an absent force flag stays 0.
                        upgradeInfoModel.setIsForceUpdate(queryResultJson.optInt("is_force_upgrade"));
                        upgradeInfoModel.setTrialVersion(
                                queryResultJson.optInt("is_trial_version") == 1);
                    }
                } else {
                    HCLog.i(TAG, "queryUpgradeInfo: queryVersionInfo result is consistent");
                }
            }

            HCLog.i(TAG, upgradeInfoModel.toString());
            emitter.onNext(upgradeInfoModel);

        }, emitter::onError));
    }

    private Observable<JSONObject> queryVersionInfo(String serverAddress, int serverPort, String clientID,
                                                    String clientType, String clientVersion, int queryType) {
        HCLog.i(TAG, "queryVersionInfo: start");

        return Observable.create(emitter -> {
            // The check runs inside create, so bad input reaches the subscriber as onError instead
            // of being thrown when the method is called. clientID is not checked here.
            if (TextUtils.isEmpty(serverAddress) || TextUtils.isEmpty(clientVersion)
                    || TextUtils.isEmpty(clientType)) {
                emitter.onError(new IllegalArgumentException("queryVersionInfo: param is null"));
                return;
            }

            final TupLoginApi tupLoginApi = TupLogin.getInstance();
            tupLoginApi.queryVersionInfo(serverAddress, serverPort, clientID, clientType, clientVersion, queryType)
                    .map(customResult -> {
                        JSONObject response = customResult.getParam();
                        // A response without result is given -1, which can never match the
                        // redirect code, so it is emitted unchanged.
                        int subResult = response.has("result")
                                ? response.getInt("result") : -1;
                        // the server may answer with a redirect address to query again
                        if (subResult == QUERY_UPGRADE_INFO_REDIRECT
                                && response.has("query_version_result")
                                && response.getJSONObject("query_version_result").has("redirect_url")
                                && !TextUtils.isEmpty(
                                response.getJSONObject("query_version_result").getString("redirect_url"))) {
                            // map has two outcomes. It returns the redirect URL, or it emits the
                            // response itself and returns "", which the filter then drops.
                            // Non-redirect answers therefore reach the emitter from inside map.
                            // Redirected answers reach it from the second query, which is emitted
                            // as-is even if it is another redirect.
                            return response.getJSONObject("query_version_result").getString("redirect_url");
                        }
                        emitter.onNext(response);
                        return "";
                    }).filter(redirect -> !TextUtils.isEmpty(redirect)).flatMap(redirect -> {
                        URI uri = URI.create(redirect);

                        return tupLoginApi.queryVersionInfo(uri.getHost(), uri.getPort(), clientID, clientType,
                                clientVersion, queryType);
            }).subscribe(tupResult -> emitter.onNext(tupResult.getParam()), emitter::onError);

        });
    }

    @Override
    public Observable<Boolean> downloadUpgradeFileAgain() {
        HCLog.i(TAG, "downloadUpgradeFileAgain: start");

        return Observable.create(emitter -> queryUpgradeInfo()
                .filter(upgradeInfoModel -> {
                    // An empty URL means the query found no newer version. Progress -1 is posted
                    // and the stream completes without emitting anything.
                    if (upgradeInfoModel.getDownloadUrl().equals("")) {
                        EventBus.getDefault().postSticky(new UpgradeProgressState(-1));
                        emitter.onComplete();
                        return false;
                    }
                    return true;
                })
                .flatMap(upgradeInfoModel -> {
                    // Records an upgrade usage counter carrying the current and the target version
                    // before the download starts.
                    Foundation.getUTHandle().addUTActionCounter(
                            "ut_event_common_upgrade", null,
                            DeviceUtil.getVersionName(mApplication.getApplicationContext()),
                            upgradeInfoModel.getDownloadVersion());
                    // true asks for resuming, so a non-empty partial file left by an earlier
                    // attempt is continued.
                    return downloadUpgradeFile(upgradeInfoModel.getDownloadUrl(), true);
                }).subscribe(emitter::onNext, throwable -> {
                    HCLog.e(TAG, "downloadUpgradeFileAgain error:" + throwable.toString());
                    emitter.onError(new BizException(com.huawei.hwmbiz.exception.Error.Upgrade_Download_Error));
                }, () -> HCLog.i(TAG, "downloadUpgradeFileAgain complete"))
        );
    }

    /**
     * Verifies the APK; on success it emits true and then installs. On failure it emits false,
     * posts progress -1, signals UPGRADE_APK_INVALID and posts status 1000. The emitter may be
     * null, in which case only the events and the install happen. Tracking data is sent only when
     * both package and application info could be read from the file. The elapsed time counts from
     * timeStart, taken before the download began, so it covers the download as well as
     * verification.
     */
    private void doUserTrackdownloadUpgradeFile(long timeStart,
            String apkPath, String downUrl, ObservableEmitter<Boolean> emitter) {
        File apkLocalFile = new File(apkPath);
        PackageInfo packageInfo =  DeviceUtil.getPackageInfoFromApk(mApplication, apkPath);
        ApplicationInfo appInfo = DeviceUtil.getApplicationInfoFromApk(mApplication, apkPath);
        String result = "";
        if (DeviceUtil.verifyApk(mApplication, apkPath)) {
            result = "success";
            if (emitter != null) {
                emitter.onNext(true);
            }
            DeviceUtil.installApk(mApplication, apkPath);
        } else {
            result = "fail";
            if (emitter != null) {
                emitter.onNext(false);
            }
            EventBus.getDefault().postSticky(new UpgradeProgressState(-1));
            if (emitter != null) {
                emitter.onError(new BizException(com.huawei.hwmbiz.exception.Error.UPGRADE_APK_INVALID));
            }
            EventBus.getDefault().post(new UpgradeStatusState(1000));
        }
        if (null != appInfo && null != packageInfo) {
            // minSdkVersion fields exist on ApplicationInfo only from Android N, so -1 is sent on
            // older systems; file size is -1 when the file is missing.
            Foundation.getUTHandle().addUTUpgradeVerify(result,
                    Long.toString(System.currentTimeMillis() - timeStart), downUrl,
                    apkLocalFile.exists() ? apkLocalFile.length() : -1,
                    packageInfo.packageName,
                    mApplication.getPackageName(),
                    packageInfo.versionName,
                    DeviceUtil.getVersionName(mApplication),
                    appInfo.targetSdkVersion,
                    mApplication.getApplicationInfo().targetSdkVersion,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? appInfo.minSdkVersion : -1,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            ? mApplication.getApplicationInfo().minSdkVersion : -1);
        }

    }

    @Override
    public Observable<Boolean> downloadUpgradeFile(String downloadUrl, boolean remainingFiles) {
        HCLog.i(TAG, "downloadUpgradeFile: start");

        return Observable.create(emitter -> {
            if (downloadUrl.equals("")) {
                HCLog.e(TAG, "downloadUpgradeFile: downloadUrl is null");
                emitter.onError(new BizException(com.huawei.hwmbiz.exception.Error.Upgrade_Download_Illegal_Argument));
                return;
            }
            isDownloading = true;

            String upgradePath = FileUtil.getUpgradePath(mApplication);
            String downloadUrlTmp = downloadUrl.replaceAll("//", "/");
            String nameApk = downloadUrlTmp.length() > 0
                    ? downloadUrlTmp.substring(downloadUrlTmp.lastIndexOf("/") + 1) : "";
            String apkPath = upgradePath + "/" + nameApk;
            long currentSize = 0;
            boolean isContinueDownload = remainingFiles;

            // The download resumes only when the caller asked for it and a file of size above 0
            // already exists at apkPath; otherwise it starts afresh.
            if (isContinueDownload) {
                currentSize = FileUtil.getFileSize(apkPath);
                HCLog.i(TAG, "downloadUpgradeFile: keep download, file size= " + currentSize);
                if (currentSize <= 0) {
                    isContinueDownload = false;
                }
            }

            final TupLoginApi tupLoginApi = TupLogin.getInstance();
            long timeStart = System.currentTimeMillis();

            tupLoginApi.downloadUpgradeFile(downloadUrl, upgradePath, isContinueDownload, currentSize)
                    .subscribe((tupResult) -> {
                        // Only this result notify ends the download and clears the flag. Progress
                        // events and events with any other notify code leave it set.
                        if (tupResult.getNotify() == DOWNLOAD_RESULT_NOTIFY_CODE) {
                            isDownloading = false;

                            if (tupResult.getParam().has("result")
                                    && tupResult.getParam().getInt("result") == 0) {
                                HCLog.i(TAG, "downloadUpgradeFile: start install new version, apk path = " + apkPath);
                                doUserTrackdownloadUpgradeFile(timeStart, apkPath, downloadUrl, emitter);
                            } else {
                                HCLog.i(TAG, "downloadUpgradeFile: failed");

                                EventBus.getDefault().postSticky(new UpgradeProgressState(-1));
                                // A non-zero result emits false without onError or onComplete, and
                                // progress -1 tells listeners the download failed.
                                emitter.onNext(false);
                            }

                        } else if (tupResult.getNotify() == DOWNLOAD_PROGRESS_NOTIFY_CODE
                                && tupResult.getParam().has("progress_info")
                                && tupResult.getParam().getJSONObject("progress_info").has("cur_file_size")
                                && tupResult.getParam().getJSONObject("progress_info").has("total_file_size")) {

                            double totalSize = tupResult.getParam().getJSONObject("progress_info")
                                    .getDouble("total_file_size");
                            double curSize = tupResult.getParam().getJSONObject("progress_info")
                                    .getInt("cur_file_size");

                            // Percent stays 0 when either size is 0 or below. Otherwise truncation
                            // applies: 2,500,000 of 10,000,000 gives 25, and 999 of 1000 gives 99,
                            // not 100.
                            int percent = 0;
                            if (totalSize > 0 && curSize > 0) {
                                Double result = (curSize / totalSize) * 100;
                                percent = result.intValue();
                            }

                            HCLog.i(TAG, "downloadUpgradeFile: curSize=" + curSize
                                    + ", totalSize=" + totalSize + ", percent=" + percent);

                            EventBus.getDefault().postSticky(new UpgradeProgressState(percent));
                        }
                    }, throwAble -> {
                        HCLog.e(TAG, "downloadUpgradeFile error:" + throwAble.toString());
                        isDownloading = false;
                        emitter.onError(new BizException(com.huawei.hwmbiz.exception.Error.Upgrade_Download_Error));
                    });
        });
    }

    /**
     * Compares dot-separated numeric parts from left to right and returns true only when
     * newVersion is strictly higher. Parts missing from the shorter version count as 0. For
     * example, "5.2.1" against "5.10.0" is true because 10 > 2. "1.2" against "1.2.0" is false
     * because all parts are equal, and "1.2.3" against "1.1.9" stops false at the second part. An
     * empty input returns false before any comparison.
     */
    private boolean isHighVersion(String currentVersion, String newVersion) {
        if (currentVersion.equals("") || newVersion.equals("")) {
            HCLog.i(TAG, "isHighVersion: same version");
            return false;
        }

        if (currentVersion.equals(newVersion)) {
            HCLog.i(TAG, "isHighVersion: same version");
            return false;
        }

        // The regex "[.]" matches a literal dot, since a bare "." would match every character.
        String[] currentVersions = currentVersion.split("[.]");
        String[] newVersions = newVersion.split("[.]");

        int index = 0;

        int maxLen = Math.max(currentVersions.length, newVersions.length);
        while (index < maxLen) {
            try {
                int newVersionNum = index < newVersions.length
                        ? Integer.parseInt(newVersions[index]) : 0;
                int currentVersionNum = index < currentVersions.length
                        ? Integer.parseInt(currentVersions[index]) : 0;

                if (newVersionNum > currentVersionNum) {
                    return true;
                } else if (newVersionNum < currentVersionNum) {
                    break;
                }

                HCLog.i(TAG, "isHighVersion run else");
            } catch (NumberFormatException e) {
                HCLog.e(TAG, "NumberFormatException : " + e.toString());
                break;
            }

            index++;
        }

        return false;
    }
}
