/*
 * Collects user feedback, logs, crash dumps and key meeting logs into zip archives and uploads
 * them, reporting progress through EventBus and results through RxJava observables. Most flows
 * start by building a staging folder with a description file, copied images and an optional log
 * zip, then compress it into outputFilePath. Upload either posts a multipart form to an ops host,
 * or first asks TupLogin for upload info (following one redirect) and then PUTs the zip to the
 * returned server URL. Several helpers block the calling thread on CountDownLatch until cached
 * login or profile data arrives. Every path deletes its temporary zip or staging folder on both
 * success and failure, and most record a UT event.
 */
package com.huawei.hwmbiz.feedback.impl;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.cloudlink.tup.impl.TupLogin;
import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmbiz.contact.api.impl.ContactRequestDepency;
import com.huawei.hwmbiz.contact.cache.MyInfoCache;
import com.huawei.hwmbiz.contact.cache.model.MyInfoModel;
import com.huawei.hwmbiz.eventbus.FeedbackProgressState;
import com.huawei.hwmbiz.eventbus.FeedbackType;
import com.huawei.hwmbiz.exception.BizException;
import com.huawei.hwmbiz.exception.Error;
import com.huawei.hwmbiz.feedback.FeedbackApi;
import com.huawei.hwmbiz.feedback.model.FeedbackDTO;
import com.huawei.hwmbiz.feedback.model.FeedbackModel;
import com.huawei.hwmbiz.feedback.model.ImportantLogEnum;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmbiz.login.cache.LoginSettingCache;
import com.huawei.hwmbiz.login.model.LoginSetting;
import com.huawei.hwmbiz.setting.api.impl.UsgConfigImpl;
import com.huawei.hwmconf.sdk.dao.impl.ConfSysDaoImpl;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.FileUtil;
import com.huawei.hwmfoundation.utils.ShareUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.model.result.LoginStateInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rxhttp.wrapper.RxHttp;
import rxhttp.wrapper.RxHttp_FormParam;
import rxhttp.wrapper.exception.HttpStatusCodeException;

/**
 * Description: 反馈接口实现类
 */
public class FeedbackApiImpl implements FeedbackApi {
    /**
     * Log tag shared by every HCLog call in this class.
     */
    private static final String TAG = FeedbackApiImpl.class.getSimpleName();

    /**
     * Application context used for every cache lookup, the network check and the external files
     * directory.
     */
    private Application mApplication;

    /**
     * Shared folder for finished zips: feedback, media trace, crash and key-log archives are all
     * written here and later deleted by path.
     */
    private String outputFilePath;

    /**
     * 反馈接口实现类
     *
     * @param application Application
     */
    public FeedbackApiImpl(Application application) {
        // Stored before outputFilePath is built because the directory lookup needs the
        // application.
        mApplication = application;
        // Ends in a slash, so callers join file names with plain concatenation, as in
        // outputFilePath + zipName.
        outputFilePath = FileUtil.getExternalFilesDir(mApplication) + "/outputFile/";
    }

    /**
     * 获取FeedbackApiImpl实例，ApiFactory完成FeedbackApiImpl实例的创建
     *
     * @param application Application
     * @return FeedbackApiImpl实例
     */
    public static synchronized FeedbackApi getInstance(Application application) {
        // Construction is left to ApiFactory, which receives the class, the application and a true
        // flag; the synchronized static keeps concurrent first calls serialized.
        return ApiFactory.getInstance().getApiInstance(FeedbackApiImpl.class, application, true);
    }

    /**
     * 创建反馈文件操作
     *
     * @param feedbackModel 反馈model
     * @param isConf 是否会议
     * @return 反馈文件路径
     */
    private Observable<String> createFeedbackFile(FeedbackModel feedbackModel, boolean isConf) {
        // Inputs are read once, outside the lambda, so each subscription sees the same values;
        // only the model's toString is read again inside.
        final String userDescription = feedbackModel.optUserDesc();
        final String feedbackDescription = feedbackModel.getFeedbackDesc();
        final List<String> pathList = feedbackModel.optImagesPath();
        final boolean isUploadLog = feedbackModel.isNeedUploadLog();
        return Observable.create((emitter) -> {
            HCLog.i(TAG, "createFeedbackZip start. feedbackModel:" + feedbackModel.toString());
            // Refuses to build anything when there are no images, no user text and no log request.
            // Note the check uses optUserDesc, while the file written below uses getFeedbackDesc.
            if (pathList.size() == 0 && TextUtils.isEmpty(userDescription) && !isUploadLog) {
                HCLog.e(TAG, Error.Feedback_CreateFeedbackZip_ContentEmpty.toString());
                emitter.onError(new BizException(Error.Feedback_CreateFeedbackZip_ContentEmpty));
                return;
            }

            // The staging folder is fixed, so two flows running at once would share and wipe the
            // same folder.
            final String fileFeedbackDir = FileUtil.getExternalFilesDir(mApplication) + "/feedback/";
            // Calls the private overload that clears the folder, writes feedback.txt and copies
            // the images.
            boolean isSuccess = createFeedbackFile(feedbackDescription, pathList, fileFeedbackDir);
            if (!isSuccess) {
                HCLog.e(TAG, Error.Feedback_CreateFeedbackZip_FeedbackFileCreateFailed.toString());
                emitter.onError(new BizException(Error.Feedback_CreateFeedbackZip_FeedbackFileCreateFailed));
                return;
            }
            if (isUploadLog) {
                // isConf picks the log set: true keeps only selected files, false zips the whole
                // log folder.
                isSuccess = handleLog(fileFeedbackDir, feedbackModel, isConf);
                if (!isSuccess) {
                    HCLog.e(TAG, Error.Feedback_CreateFeedbackZip_HandleLogFailed.toString());
                    emitter.onError(new BizException(Error.Feedback_CreateFeedbackZip_HandleLogFailed));
                    return;
                }
                // handleLog leaves log.zip in the log folder and has already copied it into the
                // staging folder, so the original is removed here so it does not linger or get
                // picked up by a later run.
                final File logZipFile = new File(Foundation.getLogger().getLogPath() + "log.zip");
                logZipFile.delete();
            } else {
                HCLog.i(TAG, "createFeedbackZip no need uploadLog");
            }
            HCLog.i(TAG, "createFeedback Dir success:" + fileFeedbackDir);
            // Emits the staging folder path with a trailing slash; onComplete is not called.
            emitter.onNext(fileFeedbackDir);
        });
    }

    /**
     * 创建反馈压缩包
     *
     * @param feedbackModel 反馈model
     * @param isConf 是否会议
     * @return 压缩包路径
     */
    private Observable<String> createFeedbackZip(FeedbackModel feedbackModel, boolean isConf) {
        // Wraps createFeedbackFile, so a failure there reaches this emitter through
        // emitter::onError.
        return Observable.create((emitter) -> createFeedbackFile(feedbackModel, isConf)
                .subscribe((fileFeedbackDir) -> {
                    // The isAnonymous flag goes into the name builder's second parameter, which
                    // that method calls isConf.
                    final String feedbackFilePath = compressFeedbackFile(fileFeedbackDir,
                            feedbackModel.getKeyword(), feedbackModel.isAnonymous());
                    // The staging folder is removed right after compressing, whether or not
                    // compression worked.
                    FileUtil.deleteAllFiles(new File(fileFeedbackDir));
                    if (TextUtils.isEmpty(feedbackFilePath)) {
                        HCLog.e(TAG, Error.Feedback_CreateFeedbackZip_FeedbackFileCompressFailed.toString());
                        emitter.onError(new BizException(Error.Feedback_CreateFeedbackZip_FeedbackFileCompressFailed));
                        return;
                    }
                    // The limit is 52428800, which is 50 × 1024 × 1024. Only this branch records a
                    // UT failure itself; callers record the other failures.
                    if (FileUtil.getFileSize(feedbackFilePath) > 52428800L) {
                        HCLog.e(TAG, Error.Feedback_UploadFeedbackZip_ZipSizeExceedLimit.toString());
                        BizException bizException = new BizException(Error.Feedback_UploadFeedbackZip_ZipSizeExceedLimit);
                        emitter.onError(bizException);
                        utHandleFailure(feedbackModel, !feedbackModel.optImagesPath().isEmpty(), bizException);
                        // The oversized zip is deleted here because no caller ever receives its
                        // path.
                        FileUtil.deleteFile(feedbackFilePath);
                        return;
                    }
                    HCLog.i(TAG, "createFeedbackZip success:" + feedbackFilePath
                            .substring(feedbackFilePath.lastIndexOf(File.separator) + 1));
                    // Only the file name after the last separator is logged, so the folder path
                    // stays out of the log.
                    emitter.onNext(feedbackFilePath);
                    // 获取文件大小
                    feedbackModel.setLogSize(FileUtil.getFileSize(feedbackFilePath) / 1024);
                }, emitter::onError));
    }

    /**
     * 邮件反馈操作
     *
     * @param feedbackFilePath 反馈文件路径
     * @param context Activity
     * @param description 描述信息
     * @return true代表成功，false代表失败
     */
    private Observable<Boolean> sendLogZipByEmail(String feedbackFilePath, Context context, String description) {
        // The description is both the mail subject and the start of the body; the device model and
        // Android release are appended after it, with no separator between the description and the
        // model.
        return Observable.create((emitter -> {
            // Emits the share result only; onComplete is never called, so downstream sees a single
            // value.
            boolean shareToMail = ShareUtil.shareToMailWithFile(description,
                    description + Build.MODEL + " Android " + Build.VERSION.RELEASE, context, feedbackFilePath);
            emitter.onNext(shareToMail);
        }));
    }

    /**
     * 压缩反馈文件
     *
     * @param fileFeedbackDir 反馈信息文件夹
     * @param keyword 反馈使用的关键词
     * @param isAnonymous 是否匿名
     * @return 压缩包路径
     */
    private String compressFeedbackFile(String fileFeedbackDir, String keyword, boolean isAnonymous) {
        // Takes one source path, the staging folder, and writes a single archive into
        // outputFilePath.
        HCLog.i(TAG, "feedbackFile compress start");
        // The name looks like <showName>_<yyyy_MM_dd_HH_mm_ss_SSS>.zip. The millisecond stamp
        // keeps repeated submits from reusing a name.
        final String feedbackFileName = buildActiveFeedbackFileName(keyword, isAnonymous);
        List<String> srcFilePaths = new ArrayList<>();
        srcFilePaths.add(fileFeedbackDir);
        String[] outFilePath = new String[1];
        // compressFiles reports the real output path through the one-element array; outFilePath[0]
        // is read only after it returns true.
        if (!FileUtil.compressFiles(srcFilePaths, outputFilePath, feedbackFileName, outFilePath)) {
            HCLog.e(TAG, "compress file failed");
            // An empty string marks failure; createFeedbackZip tests for it with
            // TextUtils.isEmpty.
            return "";
        }
        return outFilePath[0];
    }

    private String buildActiveFeedbackFileName(String keyword, boolean isAnonymous) {
        // A new SimpleDateFormat per call; the class itself is not thread-safe, so one instance
        // should not be shared.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS", Locale.getDefault());
        String timestamp = null;
        String fileSuffix = null;
        Calendar calendar = Calendar.getInstance();
        timestamp = dateFormat.format(calendar.getTime());
        // The second argument is the anonymous flag from the model, though the callee's parameter
        // is named isConf.
        String logShowName = getLogShowName(keyword, isAnonymous);
        fileSuffix = "_" + timestamp + ".zip";
        return logShowName + fileSuffix;
    }

    /**
     * Blocks until account data is loaded, then picks the first non-empty of: masked display
     * account, account, nickname (only when isConf is false). Otherwise it uses "Anonymous".
     */
    private String getLogShowName(String keyword, boolean isConf) {
        HCLog.i(TAG, "[getLogShowName] start.");
        String[] displayAccount = new String[]{""};
        String[] account = new String[]{""};
        String[] name = new String[]{""};
        // Fills the three one-element arrays in place; each stays "" when its lookup fails or is
        // skipped.
        getAccountInfo(isConf, displayAccount, account, name);
        String logShowName = "Anonymous";
        if (TextUtils.isEmpty(keyword)) {
            if (!TextUtils.isEmpty(displayAccount[0])) {
                // Only the display account is masked; the raw account and nickname go in
                // unchanged.
                logShowName = hideNameMiddlePart(displayAccount[0]);
            } else if (!TextUtils.isEmpty(account[0])) {
                logShowName = account[0];
            } else if (!TextUtils.isEmpty(name[0]) && !isConf) {
                logShowName = name[0];
            }
        } else {
            if (!TextUtils.isEmpty(displayAccount[0])) {
                logShowName = hideNameMiddlePart(displayAccount[0]) + "_" + keyword;
            } else if (!TextUtils.isEmpty(account[0])) {
                logShowName = account[0] + "_" + keyword;
            } else if (!TextUtils.isEmpty(name[0]) && !isConf) {
                logShowName = name[0] + "_" + keyword;
            } else {
                // No underscore in this branch: keyword "k" gives "Anonymousk", while the branches
                // above give for example "abxxxxgh_k" for display account "abcdefgh".
                logShowName += keyword;
            }
        }
        return logShowName;
    }

    private void getAccountInfo(boolean isConf, String[] displayAccount, String[] account, String[] name) {
        // The outer latch waits for the login check, and the inner latch waits for the profile or
        // nickname lookup it starts. Both awaits have no timeout, so the caller waits until a
        // callback runs.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        LoginInfoCache.getInstance(mApplication).isUserLogin().subscribe(isLogin -> {
            final CountDownLatch countDownLatch1 = new CountDownLatch(1);
            // A logged-in call with isConf false reads the profile. When isConf is true, the
            // nickname is read whatever the login state. Otherwise nothing is filled.
            if (isLogin && !isConf) {
                MyInfoCache.getInstance(mApplication).getCacheDataAsyncBlock()
                        .subscribe(myInfoModel -> {
                            getDisplayAccountAndUUid(displayAccount, account, myInfoModel);
                            countDownLatch1.countDown();
                        }, (e) -> {
                            HCLog.e(TAG, "[getLogShowName] get my info failed:" + e.toString());
                            countDownLatch1.countDown();
                        });
            } else if (isConf) {
                ConfSysDaoImpl.getInstance(mApplication).getNickName()
                        .subscribe((n) -> {
                            getNickName(name, n);
                            countDownLatch1.countDown();
                        }, (e) -> {
                            HCLog.e(TAG, "[getLogShowName] getNickName failed: " + e.toString());
                            countDownLatch1.countDown();
                        });
            } else {
                // Counted down at once because no async lookup was started.
                countDownLatch1.countDown();
            }
            try {
                // Runs inside the login callback, so that callback's thread also blocks until the
                // nested lookup answers.
                countDownLatch1.await();
            } catch (InterruptedException e1) {
                HCLog.e(TAG, "[getLogShowName] await exception:" + e1.toString());
            }
            // Released only after the nested lookup finishes, so the outer await returns with the
            // arrays already filled.
            countDownLatch.countDown();
        }, (e2) -> {
            HCLog.e(TAG, e2.toString());
            // A failed login check still releases the caller, leaving all three arrays empty.
            countDownLatch.countDown();
        });
        try {
            countDownLatch.await();
        } catch (InterruptedException exp) {
            HCLog.e(TAG, "[getLogShowName] await exception:" + exp.toString());
        }
    }

    /**
     * Writes into name[0] with all whitespace removed, for example "My Phone" becomes "MyPhone".
     */
    private void getNickName(String[] name, String nickName) {
        if (TextUtils.isEmpty(nickName)) {
            // An empty nickname falls back to the Bluetooth adapter name. A device without an
            // adapter, or with an empty name, leaves name[0] unchanged.
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            if (defaultAdapter != null) {
                if (!TextUtils.isEmpty(defaultAdapter.getName())) {
                    name[0] = defaultAdapter.getName().replaceAll("\\s*", "");
                }
            }
        } else {
            name[0] = nickName.replaceAll("\\s*", "");
        }
    }

    private void getDisplayAccountAndUUid(String[] displayAccount, String[] account,
                                          MyInfoModel myInfoModel) {
        // Both outputs are set together and only when the show account is non-empty. account[0]
        // takes getAccount unchanged, without whitespace stripping.
        if (myInfoModel != null && !TextUtils.isEmpty(myInfoModel.getShowAccount())) {
            displayAccount[0] = myInfoModel.getShowAccount().replaceAll("\\s*", "");
            account[0] = myInfoModel.getAccount();
        }
    }

    /**
     * Keeps about a quarter of the characters at each end and masks the middle with 'x'. Empty
     * input gives "".
     */
    private String hideNameMiddlePart(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String replaceName;
        int index = 1;
        int nameLength = name.length();
        if (nameLength <= 2) {
            // Names of one or two characters keep their first character plus one 'x': "ab" gives
            // "ax", "a" gives "ax".
            return name.substring(index - 1, index) + "x";
        }
        // Worked example: length 8 gives index = round(2.0) = 2 and rightLength 6, so 6 − 2 = 4
        // x's: "abcdefgh" becomes "abxxxxgh". Length 3 gives round(0.75) = 1 and "abc" becomes
        // "axc".
        index = Math.round(nameLength / 4.0f);
        int rightLength = nameLength - index;
        StringBuilder replaceBuffer = new StringBuilder();
        for (int i = 0; i < rightLength - index; i++) {
            replaceBuffer.append("x");
        }
        // The result always has the same length as the input: index kept, then rightLength − index
        // masked, then nameLength − rightLength (equal to index) kept.
        replaceName = name.substring(0, index)
                + replaceBuffer + name.substring(rightLength, nameLength);
        return replaceName;
    }

    /**
     * Uploads a ready zip with HTTP PUT to the server returned in tupResult. The model may be
     * null, and then the size and URL bookkeeping is skipped.
     */
    private Observable<Boolean> uploadFeedbackZip(FeedbackModel feedbackModel,
                                                  TupResult tupResult, String feedbackFilePath) {
        HCLog.i(TAG, "uploadFeedbackZip start");
        return Observable.create((emitter) -> {
            // Path checks run before anything is read from tupResult, so a missing file fails
            // without touching the response.
            if (TextUtils.isEmpty(feedbackFilePath)) {
                HCLog.e(TAG, Error.Feedback_UploadFeedbackZip_ZipPathEmpty.toString());
                emitter.onError(new BizException(Error.Feedback_UploadFeedbackZip_ZipPathEmpty));
                return;
            }

            if (!FileUtil.isFile(feedbackFilePath)) {
                HCLog.e(TAG, Error.Feedback_UploadFeedbackZip_ZipNotValid.toString());
                emitter.onError(new BizException(Error.Feedback_UploadFeedbackZip_ZipNotValid));
                return;
            }

            // 第二次获取文件大小
            if (feedbackModel != null) {
                feedbackModel.setLogSize(FileUtil.getFileSize(feedbackFilePath) / 1024);
            }
            // Relies on getUploadInfo having checked that upload_info_result exists; optJSONObject
            // would otherwise yield null here.
            JSONObject jsonObject = tupResult.getParam().optJSONObject("upload_info_result");
            String uploadServerUrl = jsonObject.optString("upload_server_url");
            int indexWenhao;
            if (feedbackModel != null) {
                // 记录的地址不带查询参数，上传仍使用完整地址
                String obsUrl = uploadServerUrl;
                if (uploadServerUrl != null && uploadServerUrl.contains("?")) {
                    indexWenhao = uploadServerUrl.indexOf("?");
                    // Example: an address of the form base?query is stored as just base, for the
                    // UT record.
                    obsUrl = uploadServerUrl.substring(0, indexWenhao);
                }
                feedbackModel.setObsUrl(obsUrl);
                HCLog.i(TAG, " upload_server_url: " + feedbackModel.getObsUrl());
            }
            // The full URL, query included, is used for the upload, and the Content-Type header
            // comes from the server response.
            RxHttp.putStream(uploadServerUrl)
                    .addHeader("Content-Type", jsonObject.optString("content_type"))
                    .add("file_path", new File(feedbackFilePath))
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .asUpload(progress -> {
                        int process = progress.getProgress(); //获取进度信息
                        HCLog.i(TAG, "feedback data uploading...process:" + process + "%");
                        // -1 and anything at or above 100 become 100, so listeners always get a
                        // final 100.
                        if (process == -1 || process >= 100) {
                            process = 100;
                        }
                        if (process == 100) {
                            HCLog.i(TAG, "uploadFeedbackZip success");
                        }
                        // Sticky, so a screen that subscribes after the upload has progressed
                        // still receives the latest value.
                        EventBus.getDefault().postSticky(new FeedbackProgressState(process));
                    })
                    .subscribe(i -> {
                        // On success the fr_exception entries under the log folder are removed
                        // along with the uploaded zip.
                        final File zipFile = new File(Foundation.getLogger().getLogPath() + "fr_exception");
                        FileUtil.deleteFiles(zipFile);
                        FileUtil.deleteFile(feedbackFilePath);
                        emitter.onNext(true);
                        emitter.onComplete();
                    }, e -> {
                        HCLog.e(TAG, Error.Feedback_UploadFeedbackZip_FeedbackZipUploadFailed.toString()
                                + "     reason: " + e.toString());
                        // The zip is removed on failure too, so a retry must rebuild it. The
                        // original cause is only logged; callers get a generic upload-failure
                        // BizException.
                        FileUtil.deleteFile(feedbackFilePath);
                        emitter.onError(new BizException(Error.Feedback_UploadFeedbackZip_FeedbackZipUploadFailed));
                    });
        });
    }

    /**
     * 提交快速反馈
     *
     * @param feedbackType 反馈类型
     * @param feedbackDesc 反馈描述
     * @return 完成
     */
    @Override
    public Observable<Boolean> submitQuickFeedback(FeedbackType feedbackType, String feedbackDesc) {
        // Starts the ut_index_feedback event before the observable is built, so it runs even if
        // nobody subscribes.
        HCLog.i(TAG, "submitQuickFeedback start.");
        SDK.getUtilsApi().startEvent("ut_index_feedback");
        FeedbackModel feedbackModel = new FeedbackModel(feedbackType, feedbackDesc, true);
        // Quick feedback always takes the TUP upload path with conf-style log selection (isConf
        // true in submitFeedbackToOBS).
        return submitFeedbackToOBS(feedbackModel);
    }

    /**
     * 前向提交反馈
     *
     * @param feedbackModel 反馈model
     * @return 完成
     */
    @Override
    public Observable<Boolean> submitForwardlyFeedback(FeedbackModel feedbackModel) {
        HCLog.i(TAG, "submitForwardlyFeedback start.");
        SDK.getUtilsApi().startEvent("ut_index_feedback");
        // The network check runs at subscription time, not when this method is called.
        return Observable.create(emitter -> {
            if (!DeviceUtil.isNetworkConnected(mApplication)) {
                HCLog.e(TAG, Error.Common_Network_Disconnected.toString());
                emitter.onError(new BizException(Error.Common_Network_Disconnected));
                return;
            }
            // One-element array so the lambda can set the account name that is later written into
            // the description.
            final String[] accountName = new String[1];
            LoginInfoCache.getInstance(mApplication)
                    .isUserLogin()
                    .flatMap(isLogin -> {
                        // Anonymous feedback, or a logged-out user, gets a placeholder profile
                        // whose show account is "Anonymous" instead of loading the real profile.
                        if (isLogin && !feedbackModel.isAnonymous()) {
                            return MyInfoCache.getInstance(mApplication).getCacheDataAsyncBlock();
                        } else {
                            MyInfoModel myInfoModel = new MyInfoModel();
                            myInfoModel.setShowAccount("Anonymous");
                            return Observable.just(myInfoModel);
                        }
                    })
                    .flatMap(myInfoModel -> {
                        accountName[0] = myInfoModel.getShowAccount();
                        LoginStateInfo loginStateInfo = SDK.getLoginApi().getLoginStateInfo();
                        // Used only when the account name is "Anonymous"; if no login state is
                        // available, the line ends with an empty value.
                        String anonymousAccount = loginStateInfo != null ? loginStateInfo.getUuid() : "";
                        // Rewrites the model's description as the user text plus phone and account
                        // lines; this text becomes feedback.txt in the staging folder.
                        feedbackModel.setFeedbackDesc(feedbackModel.optUserDesc()
                                + "\n" + "Feedback phone:" + feedbackModel.getPhone()
                                + "\n" + "Feedback account:" + (!"Anonymous".equals(accountName[0])
                                ? accountName[0] : anonymousAccount));
                        // submitFeedback builds the zip with isConf false, so the whole log folder
                        // is included.
                        return submitFeedback(feedbackModel);
                    }).subscribe(emitter::onNext, emitter::onError);
        });
    }

    /**
     * 呼叫提交关键日志
     *
     * @param keyword 关键词
     * @param confKeyPath 会议关键日志路径
     * @return 完成
     */
    @Override
    public Observable<Boolean> submitConfKeyLog(String keyword, String confKeyPath) {
        HCLog.i(TAG, "submitConfKeyLog start.");
        // A new empty model, used only to carry the type, size and URL for the UT records.
        FeedbackModel feedbackModel = new FeedbackModel();
        feedbackModel.setFeedbackType(FeedbackType.FEEDBACK_CONF_KEY_LOG);
        SDK.getUtilsApi().startEvent("ut_index_feedback");
        return Observable.create(emitter -> {
            if (!DeviceUtil.isNetworkConnected(mApplication)) {
                HCLog.e(TAG, Error.Common_Network_Disconnected.toString());
                // confKeyPath is deleted on every outcome: no network, compress failure, upload
                // success and upload failure.
                FileUtil.deleteAllFiles(FileUtil.getFileByPath(confKeyPath));
                utHandleFailure(feedbackModel, false,
                        new BizException(Error.Common_Network_Disconnected));
                emitter.onError(new BizException(Error.Common_Network_Disconnected));
                return;
            }

            final String[] confKeyLogZipPath = new String[1];
            HCLog.i(TAG, "submitConfKeyLog compress start");
            List<String> srcFilePaths = new ArrayList<>();
            srcFilePaths.add(confKeyPath);
            // The keyword itself is the zip name passed to compressFiles, and the real output path
            // comes back in confKeyLogZipPath[0].
            if (!FileUtil.compressFiles(srcFilePaths, outputFilePath, keyword, confKeyLogZipPath)) {
                HCLog.e(TAG, "compress file failed");
                // A failed compress is reported with the empty-path error, matching what
                // uploadConfKeyLogZip would raise for an empty path.
                confKeyLogZipPath[0] = "";
                FileUtil.deleteAllFiles(FileUtil.getFileByPath(confKeyPath));
                utHandleFailure(feedbackModel, false,
                        new BizException(Error.Feedback_UploadFeedbackZip_ZipPathEmpty));
                emitter.onError(new BizException(Error.Feedback_UploadFeedbackZip_ZipPathEmpty));
                return;
            }
            // The array is read inside the lambdas at run time, after compressFiles has filled it.
            getUploadInfo(confKeyLogZipPath[0])
                    .flatMap(upLoadInfo -> uploadConfKeyLogZip(feedbackModel, upLoadInfo, confKeyLogZipPath[0]))
                    .subscribe((b -> {
                        HCLog.i(TAG, "[submitConfKeyLog] success.");
                        FileUtil.deleteAllFiles(FileUtil.getFileByPath(confKeyPath));
                        FileUtil.deleteFile(confKeyLogZipPath[0]);
                        emitter.onNext(b);
                        // The UT record is written after onNext, so it carries the size and URL
                        // that the upload step stored in the model.
                        utHandleSuccess(feedbackModel, false);
                    }), exception -> {
                        HCLog.i(TAG, "[submitConfKeyLog] uploadZip failed. error:" + exception.toString());
                        FileUtil.deleteAllFiles(FileUtil.getFileByPath(confKeyPath));
                        FileUtil.deleteFile(confKeyLogZipPath[0]);
                        emitter.onError(exception);
                        utHandleFailure(feedbackModel, false, exception);
                    });
        });
    }

    /**
     * Mirrors uploadFeedbackZip but posts no progress events and deletes no files;
     * submitConfKeyLog handles cleanup.
     */
    private Observable<Boolean> uploadConfKeyLogZip(FeedbackModel feedbackModel,
                                                    TupResult tupResult, String confKeyLogZipPath) {
        HCLog.i(TAG, "uploadConfKeyLogZip start");
        return Observable.create((emitter) -> {
            if (TextUtils.isEmpty((confKeyLogZipPath))) {
                HCLog.e(TAG, Error.Feedback_UploadFeedbackZip_ZipPathEmpty.toString());
                emitter.onError(new BizException(Error.Feedback_UploadFeedbackZip_ZipPathEmpty));
                return;
            }

            if (!FileUtil.isFile(confKeyLogZipPath)) {
                HCLog.e(TAG, Error.Feedback_UploadFeedbackZip_ZipNotValid.toString());
                emitter.onError(new BizException(Error.Feedback_UploadFeedbackZip_ZipNotValid));
                return;
            }

            // 第二次获取文件大小
            if (feedbackModel != null) {
                feedbackModel.setLogSize(FileUtil.getFileSize(confKeyLogZipPath) / 1024);
            }
            JSONObject jsonObject = tupResult.getParam().optJSONObject("upload_info_result");
            String uploadServerUrl = jsonObject.optString("upload_server_url");
            int indexWenhao;
            if (feedbackModel != null) {
                // 记录的地址不带查询参数，上传仍使用完整地址
                String obsUrl = uploadServerUrl;
                if (uploadServerUrl != null && uploadServerUrl.contains("?")) {
                    indexWenhao = uploadServerUrl.indexOf("?");
                    obsUrl = uploadServerUrl.substring(0, indexWenhao);
                }
                feedbackModel.setObsUrl(obsUrl);
                HCLog.i(TAG, " upload_server_url: " + feedbackModel.getObsUrl());
            }
            RxHttp.putStream(uploadServerUrl)
                    .addHeader("Content-Type", jsonObject.optString("content_type"))
                    .add("file_path", new File(confKeyLogZipPath))
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .asUpload(progress -> {
                        int process = progress.getProgress(); //获取进度信息
                        // Unlike uploadFeedbackZip, exactly 100 is left as is here; only -1 and
                        // values above 100 become 100. The value is used just to log once at 100.
                        if (process == -1 || process > 100) {
                            process = 100;
                        }
                        if (process == 100) {
                            HCLog.i(TAG, "uploadFeedbackZip success");
                        }
                    })
                    .subscribe(i -> {
                        HCLog.i(TAG, "uploadFeedbackZip success");
                        emitter.onNext(true);
                        emitter.onComplete();
                    }, e -> {
                        HCLog.e(TAG, Error.Feedback_UploadFeedbackZip_FeedbackZipUploadFailed.toString()
                                + "     reason: " + e.toString());
                        emitter.onError(new BizException(Error.Feedback_UploadFeedbackZip_FeedbackZipUploadFailed));
                    });
        });
    }

    /**
     * 邮件反馈
     *
     * @param context Activity
     * @param description 描述信息
     * @return 完成
     */
    @Override
    public Observable<Boolean> submitEmailFeedback(Activity context, String description) {
        HCLog.i(TAG, "submitEmailFeedback start.");
        // The email flow always uses a new FeedbackModel(true) and conf-style log selection;
        // description only feeds the mail text.
        return createFeedbackZip(new FeedbackModel(true), true)
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .flatMap(feedbackFilePath -> sendLogZipByEmail(feedbackFilePath, context, description));
    }

    /**
     * Builds the zip, then gathers profile, nickname, ops address and auth data in sequence before
     * choosing between a direct ops upload and the TUP upload fallback.
     */
    private Observable<Boolean> submitFeedback(FeedbackModel feedbackModel) {
        HCLog.i(TAG, "[submitFeedback] start.");
        return Observable.create((emitter) -> {
            // One-element arrays carry values between flatMap steps, because each step only
            // receives the previous result.
            final String[] feedbackFilePath = new String[1];
            boolean hasImgs = !feedbackModel.optImagesPath().isEmpty();
            final MyInfoModel[] myInfoModels = new MyInfoModel[1];
            final String[] opsAddr = new String[1];
            createFeedbackZip(feedbackModel, false)
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .flatMap(filePath -> {
                        feedbackFilePath[0] = filePath;
                        if (!feedbackModel.isAnonymous()) {
                            // Non-anonymous feedback loads the cached profile; anonymous feedback
                            // gets a placeholder whose show account is "Anonymous".
                            return MyInfoCache.getInstance(mApplication).getCacheDataAsyncBlock();
                        } else {
                            MyInfoModel myInfoModel = new MyInfoModel();
                            myInfoModel.setShowAccount("Anonymous");
                            return Observable.just(myInfoModel);
                        }
                    }).flatMap(myInfoModel -> {
                myInfoModels[0] = myInfoModel;
                // The nickname is always fetched, but it is only used in the next step when the
                // profile is the anonymous placeholder.
                return ConfSysDaoImpl.getInstance(mApplication).getNickName();
            }).flatMap((n) -> {
                if (myInfoModels[0].getShowAccount().equals("Anonymous")) {
                    BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                    // An empty nickname falls back to the Bluetooth adapter name; with no adapter
                    // it stays the empty nickname.
                    String nickName = TextUtils.isEmpty(n) ? (defaultAdapter != null ? defaultAdapter.getName() : n) : n;
                    myInfoModels[0].setName(nickName);
                }
                return UsgConfigImpl.getInstance(mApplication).getOpsAddress();
            }).flatMap((ops) -> {
                // Keeps only the text after the last '/': an address ending in host/ leaves
                // opsAddr[0] null, and that selects the TUP upload fallback below.
                int index = ops.lastIndexOf("/");
                if (index >= 0 && (index + 1) < ops.length()) {
                    opsAddr[0] = ops.substring(index + 1);
                }
                HCLog.i(TAG, "ops addr is empty:" + TextUtils.isEmpty(opsAddr[0]));
                // Supplies the token and port used by the direct ops upload.
                return ContactRequestDepency.waitContactRequestDepency(mApplication);
            }).subscribe(contactRequestDep -> {
                FeedbackDTO feedbackDTO = new FeedbackDTO();
                // The description title is a fixed literal; the user text is optUserDesc, not the
                // phone and account lines that feedback.txt may hold.
                feedbackDTO.setDescription(new FeedbackDTO.Description("用户主动反馈",
                        feedbackModel.optUserDesc()));
                feedbackDTO.setTerminalInfo(new FeedbackDTO.TerminalInfo("SOFT", Build.MODEL));
                feedbackDTO.setUserInfo(new FeedbackDTO.UserInfo(myInfoModels[0].getName(),
                        myInfoModels[0].getAccount(), feedbackModel.getPhone(),
                        myInfoModels[0].getEmail()));

                if (!TextUtils.isEmpty(opsAddr[0])) {
                    // The host is the last segment of the ops address, and the port comes from the
                    // contact dependency, formatted with Locale.ENGLISH so %d stays ASCII digits.
                    RxHttp_FormParam formParam = RxHttp.postForm(String.format(Locale.ENGLISH, "https://%s:%d/v1/ops/das" +
                                    "/feedback", opsAddr[0],
                            contactRequestDep.getPort()));
                    submitToOPS(feedbackModel, emitter, feedbackFilePath[0],
                            hasImgs, formParam, contactRequestDep, feedbackDTO);
                } else {
                    // Fallback when no ops host is known: fetch upload info and PUT the same zip
                    // as submitFeedbackToOBS does.
                    getUploadInfo(feedbackFilePath[0])
                            .flatMap(tupResult -> uploadFeedbackZip(feedbackModel, tupResult, feedbackFilePath[0]))
                            .subscribe(b -> {
                                HCLog.i(TAG, "[submitFeedback] uploadFeedbackZip success.");
                                emitter.onNext(b);
                                FileUtil.deleteFile(feedbackFilePath[0]);
                                utHandleSuccess(feedbackModel, hasImgs);
                            }, e -> {
                                HCLog.i(TAG, "[submitFeedback] uploadFeedbackZip failed. error:" + e.toString());
                                emitter.onError(e);
                                FileUtil.deleteFile(feedbackFilePath[0]);
                                utHandleFailure(feedbackModel, hasImgs, e);
                            });
                }
            }, exception -> {
                HCLog.e(TAG, "submitFeedback failed:" + exception.toString());
                // Failures before the upload choice (zip, profile, nickname, ops address,
                // dependency) are passed on without a UT record.
                emitter.onError(exception);
            });
        });
    }

    /**
     * Sends the zip and a JSON FeedbackDTO as one multipart POST, guarded by a 20-second stall
     * timer that shares the progress arrays.
     */
    private void submitToOPS(FeedbackModel feedbackModel,
                             ObservableEmitter<Boolean> emitter,
                             String feedbackFilePath, boolean hasImgs,
                             RxHttp_FormParam formParam,
                             ContactRequestDepency contactRequestDep,
                             FeedbackDTO feedbackDTO) throws UnsupportedEncodingException {
        // One-element arrays so the upload callback and the timer thread see the same values; they
        // are not synchronized, so updates from one thread may be seen late by the other.
        final int[] currentProgress = new int[]{0};
        final int[] lastProgress = new int[]{0};
        // The timer starts before the request is subscribed, so its first check falls 20 s after
        // this call.
        setTimeSchedule(emitter, currentProgress, lastProgress);
        formParam
                .addHeader("X-Auth-Token", contactRequestDep.getToken())
                .addHeader("Content-Type", "multipart/form-data")
                .add("feedbackDTO", new Gson().toJson(feedbackDTO))
                .add("file", new File(feedbackFilePath))
                .setMultiForm()
                .asUpload(progress -> {
                    currentProgress[0] = progress.getProgress();
                    HCLog.i(TAG, "[submitFeedback] feedback data uploading...process:" +
                            currentProgress[0] + "%");
                    // -1 and values above 100 become 100, which also lets the timer stop once the
                    // upload reports completion.
                    if (currentProgress[0] == -1 || currentProgress[0] > 100) {
                        currentProgress[0] = 100;
                    }
                    if (currentProgress[0] == 100) {
                        HCLog.i(TAG, "[submitFeedback] uploadFeedbackZip success");
                    }
                    // Posted non-sticky here, unlike the sticky events of uploadFeedbackZip.
                    EventBus.getDefault().post(new FeedbackProgressState(currentProgress[0]));
                })
                .subscribe(i -> {
                    emitter.onNext(true);
                    final File zipFile = new File(Foundation.getLogger().getLogPath() + "fr_exception");
                    FileUtil.deleteFiles(zipFile);
                    FileUtil.deleteFile(feedbackFilePath);
                    utHandleSuccess(feedbackModel, hasImgs);
                }, e -> {
                    HCLog.e(TAG, Error.Feedback_UploadFeedbackZip_FeedbackZipUploadFailed.toString()
                            + "     reason: " + e.toString());
                    FileUtil.deleteFile(feedbackFilePath);
                    utHandleFailure(feedbackModel, hasImgs, e);
                    // HTTP errors carrying the code OPS.231000005 become the up-to-max-upload
                    // error; any other HTTP error is a generic upload failure.
                    if (e instanceof HttpStatusCodeException) {
                        final String errorCode = ((HttpStatusCodeException) e).getErrorCode();
                        if (errorCode.equals("OPS.231000005")) {
                            HCLog.i(TAG, Error.Feedback_GetUploadInfo_UpToMaxUploadError.toString());
                            emitter.onError(new BizException(Error.Feedback_GetUploadInfo_UpToMaxUploadError));
                        } else {
                            emitter.onError(new BizException(Error.Feedback_UploadFeedbackZip_FeedbackZipUploadFailed));
                        }
                    } else if (e instanceof SocketTimeoutException) {
                        emitter.onError(new BizException(Error.Common_Network_Disconnected));
                    } else {
                        emitter.onError(new BizException(Error.Feedback_UploadFeedbackZip_FeedbackZipUploadFailed));
                    }
                });
    }

    /**
     * Every 20 s compares the current progress with the value saved at the previous tick. An
     * unchanged value below 100 fails the upload as a network disconnect.
     */
    private void setTimeSchedule(ObservableEmitter<Boolean> emitter, final int[] currentProgress, final int[] lastProgress) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Stops the timer once the subscriber has disposed, so a cancelled upload does not
                // fire a late error.
                if (emitter.isDisposed()) {
                    timer.cancel();
                    return;
                }
                HCLog.i(TAG, "[submitFeedback] timer lastProgress:" + lastProgress[0]);
                HCLog.i(TAG, "[submitFeedback] timer currentProgress:" + currentProgress[0]);
                // Example: progress 40 at one tick and still 40 at the next fails the upload. 40
                // then 55 only stores 55 and waits for the next tick.
                if (lastProgress[0] == currentProgress[0] && currentProgress[0] != 100) {
                    HCLog.e(TAG, "[submitFeedback] timer timeout.");
                    timer.cancel();
                    emitter.onError(new BizException(Error.Common_Network_Disconnected));
                    emitter.onComplete();
                } else {
                    lastProgress[0] = currentProgress[0];
                    // Reaching 100 cancels the timer, so later ticks cannot raise a timeout after
                    // a finished upload.
                    if (lastProgress[0] == 100) {
                        HCLog.i(TAG, "[submitFeedback] upload completed. cancel timer.");
                        timer.cancel();
                    }
                }
            }
        }, 20 * 1000, 20 * 1000);
    }

    private void utHandleFailure(FeedbackModel feedbackModel, boolean hasImages,
                                 Throwable exception) {
        // Reads the type, log flag, description, phone, log size and URL from the model at call
        // time, so it should run after the upload step has filled size and URL.
        Foundation.getUTHandle().addUTSubmitFeedback(feedbackModel.getFeedbackType().getType(),
                feedbackModel.isNeedUploadLog(), feedbackModel.optUserDesc(), hasImages,
                feedbackModel.getPhone(), exception, feedbackModel.getLogSize(),
                feedbackModel.getObsUrl());
    }

    private void utHandleSuccess(FeedbackModel feedbackModel,
                                 boolean hasImages) {
        // Same record as the failure case with a null exception, which is what separates a success
        // entry from a failure entry.
        Foundation.getUTHandle().addUTSubmitFeedback(feedbackModel.getFeedbackType().getType(),
                feedbackModel.isNeedUploadLog(), feedbackModel.optUserDesc(), hasImages,
                feedbackModel.getPhone(), null, feedbackModel.getLogSize(),
                feedbackModel.getObsUrl());
    }

    /**
     * Builds the zip with conf-style log selection, gets upload info, then PUTs the zip. The zip
     * is deleted and a UT event recorded on both outcomes.
     */
    private Observable<Boolean> submitFeedbackToOBS(FeedbackModel feedbackModel) {
        HCLog.i(TAG, "submitFeedbackToOBS start.");
        return Observable.create(emitter -> {
            final String[] feedbackFilePath = new String[1];
            boolean hasImgs = !feedbackModel.optImagesPath().isEmpty();
            createFeedbackZip(feedbackModel, true)
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .flatMap(filePath -> {
                        // Stored so the later upload step can use the path; getUploadInfo itself
                        // only sends the file name.
                        feedbackFilePath[0] = filePath;
                        return getUploadInfo(filePath);
                    })
                    .flatMap(tupResult -> uploadFeedbackZip(feedbackModel, tupResult, feedbackFilePath[0]))
                    .subscribe(b -> {
                        FileUtil.deleteFile(feedbackFilePath[0]);
                        utHandleSuccess(feedbackModel, hasImgs);
                        emitter.onNext(b);
                    }, (exception) -> {
                        FileUtil.deleteFile(feedbackFilePath[0]);
                        utHandleFailure(feedbackModel, hasImgs, exception);
                        emitter.onError(exception);
                    });
        });
    }

    /**
     * 获取登录状态及uuid
     *
     * @return 包含uuid和hasLogin的map
     */
    private Map<String, String> getLoginInfo() {
        // Blocks until the login state, and the UUID when logged in, are known, then returns both
        // as strings under the keys "uuid" and "hasLogin".
        Map<String, String> map = new HashMap<>();
        String[] uuidStr = new String[]{""};
        boolean[] isLogin = new boolean[1];
        CountDownLatch countDownLatch = new CountDownLatch(1);
        LoginInfoCache.getInstance(mApplication).isUserLogin().subscribe(isLoggedIn -> {
            isLogin[0] = isLoggedIn;
            if (isLoggedIn) {
                CountDownLatch countDownLatch1 = new CountDownLatch(1);
                LoginInfoCache.getInstance(mApplication).getUUid()
                        .subscribe(uuid -> {
                            uuidStr[0] = uuid;
                            countDownLatch1.countDown();
                        }, (e1) -> {
                            HCLog.e(TAG, e1.toString());
                            countDownLatch1.countDown();
                        });
                // The awaits have no timeout; an InterruptedException from this inner one
                // propagates out of the callback instead of being logged.
                countDownLatch1.await();
            } else {
                HCLog.i(TAG, "getUploadInfo user has not login");
            }
            countDownLatch.countDown();
        }, (e) -> {
            HCLog.e(TAG, e.toString());
            // A failed login check still releases the caller, with hasLogin "false" and an empty
            // uuid.
            countDownLatch.countDown();
        });
        try {
            countDownLatch.await();
        } catch (InterruptedException exp) {
            HCLog.e(TAG, "[getUploadInfo] await exception:" + exp.toString());
        }
        map.put("uuid", uuidStr[0]);
        // Stored as text, so getUploadInfo converts it back with Boolean.valueOf.
        map.put("hasLogin", String.valueOf(isLogin[0]));
        return map;
    }

    private Observable<TupResult> getUploadInfoFromTup(LoginSetting loginSetting,
                                                       String uuidStr, boolean isLogin, String feedbackFilePath) {
        // File type 1 is sent only when proxy support is set and the proxy address ends with
        // "vendor.example"; otherwise 0.
        String supProxy = loginSetting.getIsSupportProxy();
        String proxyAddress = loginSetting.getProxyAddress();
        int fileType = 0;
        if (!TextUtils.isEmpty(supProxy) && !TextUtils.isEmpty(proxyAddress)
                && proxyAddress.endsWith("vendor.example")) {
            fileType = 1;
        } else {
            HCLog.i(TAG, "getUploadInfo check proxy fileType set default");
        }
        String address = loginSetting.getServerAddress();
        String port = loginSetting.getServerPort();
        int portToInt = 0;
        try {
            // A missing or non-numeric port is logged and sent as 0 instead of failing the
            // request.
            portToInt = Integer.parseInt(port);
        } catch (NumberFormatException e) {
            HCLog.e(TAG, "parseInt failed NumberFormatException " + e.toString());
        }
        // Only the base name of the trimmed path is sent, for example "name.zip" from
        // "/dir/name.zip ".
        return TupLogin.getInstance().getUploadInfo(new File(feedbackFilePath.trim()).getName(),
                fileType, isLogin ? 1 : 0, uuidStr,
                address, portToInt);
    }

    /**
     * Returns null when the response passes every check, else a BizException for the first failed
     * one. Order: response present, result 0, param present, then param keys "result" and
     * "upload_info_result".
     */
    private BizException checkTupResult(TupResult tupResult) {
        if (tupResult == null) {
            HCLog.e(TAG, Error.Feedback_GetUploadInfo_TupResultEmpty.toString());
            return new BizException(Error.Feedback_GetUploadInfo_TupResultEmpty);
        }
        if (tupResult.getResult() != 0) {
            HCLog.e(TAG, Error.Feedback_GetUploadInfo_TupResultError.toString());
            return new BizException(Error.Feedback_GetUploadInfo_TupResultError);
        }
        JSONObject tupParam = tupResult.getParam();
        if (tupParam == null) {
            HCLog.e(TAG, Error.Feedback_GetUploadInfo_TupParamEmpty.toString());
            return new BizException(Error.Feedback_GetUploadInfo_TupParamEmpty);
        }
        if (!tupParam.has("result")) {
            HCLog.e(TAG, Error.Feedback_GetUploadInfo_TupParamResultEmpty.toString());
            return new BizException(Error.Feedback_GetUploadInfo_TupParamResultEmpty);
        }
        if (!tupParam.has("upload_info_result")) {
            HCLog.e(TAG, Error.Feedback_GetUploadInfo_TupParamUploadInfoResultEmpty.toString());
            return new BizException(Error.Feedback_GetUploadInfo_TupParamUploadInfoResultEmpty);
        }
        return null;
    }

    /**
     * Requests upload info for the zip and follows at most one server redirect. Login state is
     * read here, blocking, as soon as the method is called rather than on subscription.
     */
    private Observable<TupResult> getUploadInfo(String feedbackFilePath) {
        HCLog.i(TAG, "getUploadInfo start");
        // Always 0; the redirected request below sends this value, not the proxy-based type used
        // for the first request.
        final int[] fileType = new int[]{0};
        // Set inside the stream and read when the final result arrives, telling checkUploadInfo
        // whether the second response needs validating.
        boolean[] isRedirect = new boolean[]{false};
        Map<String, String> loginInfo = getLoginInfo();
        String uuidStr = loginInfo.get("uuid");
        boolean isLogin = Boolean.valueOf(loginInfo.get("hasLogin"));
        return Observable.create(emitter -> LoginSettingCache.getInstance(mApplication)
                .getCacheDataAsyncBlock()
                .flatMap(loginSetting -> getUploadInfoFromTup(loginSetting,
                        uuidStr, isLogin, feedbackFilePath))
                .flatMap(tupResult -> {
                    BizException bizException = checkTupResult(tupResult);
                    if (bizException != null) {
                        // Errors are pushed straight to the outer emitter and an empty stream is
                        // returned, so the inner subscribe gets no value for this path.
                        emitter.onError(bizException);
                        return Observable.empty();
                    }
                    JSONObject tupParam = tupResult.getParam();
                    int result = tupParam.optInt("result");
                    JSONObject uploadInfoResult = tupParam.optJSONObject(
                            "upload_info_result");
                    // Result 38 with a redirect_url means a second request is sent to the host and
                    // port parsed from that URL.
                    if (result == 38 && uploadInfoResult.has("redirect_url")) {
                        isRedirect[0] = true;
                        String redirectUrl = uploadInfoResult.optString(
                                "redirect_url");
                        if (TextUtils.isEmpty(redirectUrl)) {
                            HCLog.e(TAG, Error.Feedback_GetUploadInfo_TupParamRedirectUrlEmpty.toString());
                            emitter.onError(new BizException(Error.Feedback_GetUploadInfo_TupParamRedirectUrlEmpty));
                            return Observable.empty();
                        }
                        List<String> hostAndPort = parseRedirectUrl(redirectUrl);
                        // Entry 3 is the whole port match including its colon, so substring(1)
                        // drops the colon: ":8443" gives 8443. A URL without a port sends 0.
                        String portStr = TextUtils.isEmpty(hostAndPort.get(3)) ? "0" : hostAndPort.get(3).substring(1);
                        int port = 0;
                        try {
                            port = Integer.parseInt(portStr);
                        } catch (NumberFormatException e) {
                            HCLog.e(TAG, "parseInt failed exception " + e.toString());
                        }
                        return TupLogin.getInstance().getUploadInfo(
                                new File(feedbackFilePath.trim()).getName(),
                                fileType[0], isLogin ? 1 : 0,
                                uuidStr, TextUtils.isEmpty(hostAndPort.get(1)) ? hostAndPort.get(2) : hostAndPort.get(1), port);
                    } else if (result == 60) {
                        HCLog.e(TAG, Error.Feedback_GetUploadInfo_UpToMaxUploadError.toString());
                        emitter.onError(new BizException(Error.Feedback_GetUploadInfo_UpToMaxUploadError));
                        return Observable.empty();
                    } else if (result == 0) {
                        return Observable.just(tupResult);
                    } else {
                        HCLog.e(TAG, Error.Feedback_GetUploadInfo_TupParamResultError.toString());
                        emitter.onError(new BizException(Error.Feedback_GetUploadInfo_TupParamResultError));
                        return Observable.empty();
                    }
                })
                .subscribe(tup -> checkUploadInfo(isRedirect[0], emitter, tup),
                        e -> {
                            HCLog.e(TAG, "[getUploadInfo] failed:" + e.toString());
                            emitter.onError(e);
                        }));
    }

    /**
     * Only a redirected response is validated here, because the first response already passed
     * checkTupResult; a direct result is emitted unchanged.
     */
    private void checkUploadInfo(boolean isRedirect, ObservableEmitter<TupResult> emitter, TupResult resultTup) {
        if (isRedirect) {
            if (resultTup == null) {
                HCLog.e(TAG, Error.Feedback_GetUploadInfo_TupResultEmpty.toString());
                emitter.onError(new BizException(Error.Feedback_GetUploadInfo_TupResultEmpty));
                return;
            }
            final JSONObject jsParam = resultTup.getParam();
            if (null == jsParam) {
                HCLog.e(TAG, Error.Feedback_GetUploadInfo_TupParamEmpty.toString());
                emitter.onError(new BizException(Error.Feedback_GetUploadInfo_TupParamEmpty));
                return;
            }
            if (null == jsParam.optJSONObject("upload_info_result")) {
                HCLog.e(TAG, Error.Feedback_GetUploadInfo_TupParamUploadInfoResultEmpty.toString());
                emitter.onError(new BizException(Error.Feedback_GetUploadInfo_TupParamUploadInfoResultEmpty));
                return;
            }
        }
        HCLog.i(TAG, "getUploadInfo success");
        emitter.onNext(resultTup);
    }

    private List<String> parseRedirectUrl(String redirectUrl) {
        String regex_https = "(https\\:\\/\\/)";
        // The IP pattern requires a ':' directly before the address, and group() keeps that colon
        // in the stored entry.
        String regex_ip = ":(\\d+\\.\\d+\\.\\d+\\.\\d+)";
        String regex_domain_default_http = "((?:[0-9a-zA-Z\\u4E00-\\u9FA5\\uF900-\\uFA2D]+[.])+[0-9a-zA-Z\\u4E00-\\u9FA5\\uF900-\\uFA2D]+)";
        // The repeated group lets a chain such as ":1:2" match as one entry; entry 3 keeps the
        // leading colon.
        String regex_port = "(?:\\:(\\d+))+";
        List<String> regexList = Arrays.asList(regex_https, regex_ip, regex_domain_default_http, regex_port);
        List<String> stringList = new ArrayList<>();
        for (String regex : regexList) {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(redirectUrl);
            if (matcher.find()) {
                stringList.add(matcher.group());
            } else {
                stringList.add("");
            }
        }
        return stringList;
    }

    /**
     * Rebuilds the staging folder from scratch; returns false only when a RuntimeException escapes
     * the file helpers.
     */
    private boolean createFeedbackFile(String feedbackDescription, List<String> pathList,
                                       String fileFeedbackDir) {
        HCLog.i(TAG, "createFeedbackFile start");
        try {
            //清空文件数据
            FileUtil.deleteDirOrFile(fileFeedbackDir);
            //创建文件夹
            FileUtil.creatDir(fileFeedbackDir);
            //保存用户反馈描述
            if (!TextUtils.isEmpty(feedbackDescription)) {
                //替换为windows风格
                feedbackDescription = feedbackDescription.replaceAll("\\n", "\r\n");
                // Line breaks have already become CRLF above, so "a\nb" is stored as "a\r\nb" in
                // feedback.txt.
                HCLog.i(TAG, "createFeedbackFile write feedbackDesc");
                FileUtil.writeStringToFile(fileFeedbackDir, "feedback.txt",
                        feedbackDescription);
            } else {
                HCLog.i(TAG, "createFeedbackFile feedbackDesc is null");
            }
            //保存反馈文件
            if (pathList.size() != 0) {
                HCLog.i(TAG, "createFeedbackFile copy image");
                // Each image keeps only its base name, so two images with the same name from
                // different folders overwrite each other here.
                for (String picPath : pathList) {
                    File file = new File(picPath);
                    //将文件复制到固定目录
                    FileUtil.copyFile(picPath, fileFeedbackDir + file.getName());
                }
            }
        } catch (RuntimeException e) {
            HCLog.e(TAG, "zipFeedbackFile makeDir exception = " + e);
            return false;
        }
        return true;
    }

    /**
     * Cleans the log folder, then returns the paths to compress. In conf mode that means important
     * top-level logs, the rtc folder and recent dataconf logs; otherwise just the log folder
     * itself.
     */
    private List<String> checkLogsDir(String logDir, FeedbackModel feedbackModel, boolean isConf) {
        List<String> dirList = new LinkedList<>();
        try {
            // Pruning runs for both modes, before selection, so expired files and unknown suffixes
            // never reach the zip.
            deleteExpiredLog(logDir);
            deleteInvalidFile(logDir, getValidSuffix());
            if (isConf) {
                // A non-empty keyword turns on the filter that drops hme or HME logs.
                cutImportantLog(logDir, dirList, !TextUtils.isEmpty(feedbackModel.getKeyword()));
                dirList.add(logDir + "rtc");
                cutDataConfLog(logDir, dirList);
            } else {
                dirList.add(logDir);
            }
        } catch (IOException e) {
            // An IOException from pruning is logged and the list returned so far, possibly empty,
            // is used.
            HCLog.e(TAG, e.toString());
        }
        return dirList;
    }

    private void cutDataConfLog(String logDir, List<String> dirList) {
        String dataConfPath = logDir + "dataconf";
        try {
            // Collects paths with modification times under dataconf; the list is then sorted
            // newest first, with null entries last.
            Map<String, Long> map = FileUtil.getFilesPathAndModifyTime(dataConfPath, new HashMap<>());
            Set<Map.Entry<String, Long>> entrySet = map.entrySet();
            LinkedList<Map.Entry<String, Long>> linkedList = new LinkedList<>(entrySet);
            Collections.sort(linkedList, (o1, o2) -> {
                if (o1 == null && o2 == null) {
                    return 0;
                }
                if (o1 == null) {
                    return 1;
                }
                if (o2 == null) {
                    return -1;
                }
                if (o1.getValue() > o2.getValue()) {
                    return -1;
                } else if (o1.getValue() < o2.getValue()) {
                    return 1;
                } else {
                    return 0;
                }
            });
            // 按修改时间从新到旧，最多取十个数据会议日志
            int confCount = 0;
            for (Map.Entry<String, Long> entry : linkedList) {
                String filePath = entry.getKey();
                File file = new File(filePath);
                String fileName = file.getName();
                // Example: with twelve files starting with "dataconf", the ten newest are kept. Of
                // the two oldest, only those whose names contain dataconf_oper_0 or
                // dataconf_agent_0 are added.
                if (fileName.startsWith("dataconf") && confCount < 10) {
                    dirList.add(filePath);
                    confCount++;
                } else if (fileName.contains("dataconf_oper_0")
                        || fileName.contains("dataconf_agent_0")) {
                    dirList.add(filePath);
                }
            }
        } catch (IOException e) {
            HCLog.e(TAG, "[cutDataConfLog]: " + e.toString());
        }
    }

    /**
     * Looks only at top-level files. The first enum entry whose name prefixes the file name
     * decides, so the order of ImportantLogEnum values matters.
     */
    private void cutImportantLog(String logDir, List<String> dirList, boolean isHme) {
        File directory = new File(logDir);
        File[] logFiles = directory.listFiles();
        if (null == logFiles) {
            return;
        }
        for (File logFile : logFiles) {
            String fileName = logFile.getName();
            boolean isImportantLog = false;
            for (ImportantLogEnum importantLogEnum : ImportantLogEnum.values()) {
                if (null == fileName) {
                    continue;
                }
                if (fileName.startsWith(importantLogEnum.getLogName())) {
                    // With the hme filter on, a file whose matching entry mentions hme or HME is
                    // dropped instead of kept.
                    if (isHme && (importantLogEnum.getLogName().contains("hme")
                            || importantLogEnum.getLogName()
                            .contains("HME"))) {
                        isImportantLog = false;
                        break;
                    }
                    isImportantLog = true;
                    break;
                }
            }
            if (isImportantLog) {
                dirList.add(logFile.getPath());
            }
        }
    }

    private void deleteExpiredLog(String logDir) throws IOException {
        HCLog.i(TAG, "deleteExpiredLog start");
        Calendar calendar = null;
        // Walks every file the helper returns for the log folder and removes those older than the
        // limit.
        Map<String, Long> map = FileUtil.getFilesPathAndModifyTime(logDir, new HashMap<>());
        for (Map.Entry<String, Long> entry : map.entrySet()) {
            long lastModifyTime = entry.getValue();
            calendar = Calendar.getInstance();
            long internal = calendar.getTimeInMillis() - lastModifyTime;
            // The gap is compared with the current time in milliseconds; 1296000000 ms is 15 days.
            if (internal > 1296000000L) {
                HCLog.i(TAG, "deleteExpiredLog, file path = "
                        + entry.getKey() + ", interval = "
                        + (internal));
                FileUtil.deleteFile(new File(entry.getKey()));
                continue;
            }
            HCLog.i(TAG, "deleteExpiredLog, internal < limit");
        }
    }

    /**
     * Breadth-first walk from the log root that deletes every file whose suffix is not in the
     * allowed set; folders are queued, not deleted.
     */
    private void deleteInvalidFile(String rootLogPath, Set<String> logValidSuffix) {
        File logTop = null;
        List<File> pendingList = new ArrayList<>();
        logTop = new File(rootLogPath);
        pendingList.add(logTop);
        while (!pendingList.isEmpty()) {
            File currDir = pendingList.get(0);
            File[] files = currDir.listFiles();
            pendingList.remove(0);
            // Returns rather than skipping, so any folders still queued after an unreadable one
            // are left unchecked.
            if (null == files) {
                return;
            }
            for (File file : files) {
                if (!file.isDirectory()) {
                    String filename = file.getName();
                    // The suffix is the text after the last dot. A name without a dot yields the
                    // whole name, so "core" is checked as suffix "core" and deleted.
                    String suffix = filename.substring(filename.lastIndexOf(".") + 1);
                    if (!logValidSuffix.contains(suffix)) {
                        HCLog.i(TAG, "filterFileSuffix find invalid suffix, filename = " + filename);
                        FileUtil.deleteFile(file);
                    }
                } else {
                    pendingList.add(file);
                }
            }
        }
    }

    /**
     * Leaves log.zip in the log folder and copies it into the staging folder; the result is false
     * if the log path is empty, compressing fails or the copy fails.
     */
    private boolean handleLog(String fileFeedbackDir, FeedbackModel feedbackModel, boolean isConf) {
        HCLog.i(TAG, "checkLogsDir start");
        String logDir = Foundation.getLogger().getLogPath();
        if (TextUtils.isEmpty(logDir)) {
            return false;
        }
        // Always called for its pruning; in non-conf mode the returned list is ignored because the
        // whole folder is compressed.
        List<String> dirList = checkLogsDir(logDir, feedbackModel, isConf);
        HCLog.i(TAG, "log compress start");
        boolean isSuccess = false;
        String logZipPath = logDir + "log.zip";
        if (!isConf) {
            // The zip is written inside the folder being compressed, and "zip" is an allowed
            // suffix, so pruning does not remove an older log.zip.
            isSuccess = FileUtil.compress(logDir, logZipPath);
        } else {
            if (!dirList.isEmpty()) {
                isSuccess = FileUtil.compressFiles(dirList, logDir, "log.zip", null);
            } else {
                // An empty selection counts as success, and the result then depends on whether a
                // log.zip already exists to copy.
                isSuccess = true;
            }
        }
        if (!isSuccess) {
            HCLog.e(TAG, "log compress failed");
            return false;
        }
        return FileUtil.copyFile(logZipPath, fileFeedbackDir + "log.zip");
    }

    private Set<String> getValidSuffix() {
        // Suffixes kept by deleteInvalidFile, matched exactly and case-sensitively; "zip" keeps
        // existing archives, including log.zip.
        Set<String> logValidSuffix = new HashSet<>();
        logValidSuffix.add("log");
        logValidSuffix.add("log_bak");
        logValidSuffix.add("txt");
        logValidSuffix.add("ini");
        logValidSuffix.add("zip");
        logValidSuffix.add("dmp");
        logValidSuffix.add("exc");
        logValidSuffix.add("idx");
        logValidSuffix.add("keystore");
        logValidSuffix.add("keystoreBak");
        return logValidSuffix;
    }

    /**
     * 上传媒体流日志
     *
     * @param pathList MediaTrace日志文件
     * @return observable
     */
    @Override
    public Observable<Boolean> uploadMediaTraceLog(List<String> pathList) {
        // The argument check, compression and upload all run at subscription time.
        return Observable.create(emitter -> {
            if (pathList == null || pathList.isEmpty()) {
                HCLog.e(TAG, "uploadMediaTraceLog param is null or empty");
                emitter.onError(new BizException(Error.Common_Api_ArgsError));
                return;
            }
            HCLog.i(TAG, "uploadMediaTraceLog start, pathList=" + pathList);
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            String date = format.format(Calendar.getInstance().getTime());
            // A null keyword and false flag give a name from the account, display account or
            // "Anonymous", followed by _MediaTrace_ and a yyyyMMdd_HHmmss stamp.
            String zipName = getLogShowName(null, false)
                    + "_MediaTrace_" + date + ".zip";
            if (FileUtil.compressFiles(pathList, outputFilePath, zipName, null)) {
                // Built from the requested name because this compressFiles call passes no output
                // array.
                String filePath = outputFilePath + zipName;
                getUploadInfo(filePath).subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                        .flatMap(tupResult -> uploadFeedbackZip(new FeedbackModel(), tupResult, filePath))
                        .subscribe(emitter::onNext, emitter::onError);
            } else {
                emitter.onError(new BizException(Error.Feedback_CreateFeedbackZip_FeedbackFileCompressFailed));
            }
        });
    }

    /**
     * 上传Crash日志
     *
     * @param pathList 待压缩的序列化文件
     * @param zipName 压缩包名称
     * @return observable
     */
    @Override
    public Observable<Boolean> uploadCrashLog(List<String> pathList, String zipName) {
        // Runs when the method is called, before subscription: removes older files in
        // outputFilePath whose names contain both "crash" and one more fixed marker.
        File outputFileDir = new File(outputFilePath);
        if (outputFileDir.exists()) {
            // listFiles can return null for an unreadable folder; the loop assumes it does not.
            File[] fileList = outputFileDir.listFiles();
            for (File file : fileList) {
                if (file.isFile()) {
                    String fileName = file.getName();
                    if (fileName.contains("crash") && fileName.contains("huaweimeeting")) {
                        file.delete();
                    }
                }
            }
        }

        // The empty check runs on subscription; the cleanup above has already run by then.
        return Observable.create(emitter -> {
            if (pathList == null || pathList.isEmpty()) {
                emitter.onError(new IllegalArgumentException("pathList is null"));
                return;
            }

            String[] feedbackFilePath = new String[1];
            String[] zipFilePath = new String[1];
            FeedbackModel feedbackModel = new FeedbackModel(true);
            feedbackModel.setFeedbackType(FeedbackType.CRASH_FEEDBACK);
            // A fixed description, so the staging folder always gets a feedback.txt with this
            // keyword line.
            String feedbackDesc = "Keywords:crash";
            feedbackModel.setFeedbackDesc(feedbackDesc);
            // Built with isConf true, so any log zip uses the conf-style selection.
            createFeedbackFile(feedbackModel, true)
                    .flatMap(fileFeedbackDir -> {
                        feedbackFilePath[0] = fileFeedbackDir;
                        // Appends the staging folder to the caller's list, so pathList must be
                        // mutable and is changed after this call.
                        pathList.add(feedbackFilePath[0]);
                        if (FileUtil.compressFiles(pathList, outputFilePath, zipName, null)) {
                            // The zip sits at outputFilePath + zipName because no output array is
                            // passed to compressFiles.
                            zipFilePath[0] = outputFilePath + zipName;
                            return getUploadInfo(zipFilePath[0]);
                        } else {
                            HCLog.e(TAG, "[uploadCrashLog] compress failed");
                            emitter.onError(new BizException(Error.Feedback_CreateFeedbackZip_FeedbackFileCompressFailed));
                            // Returns an empty stream after reporting the error directly, so the
                            // upload step is skipped.
                            return Observable.<TupResult>empty();
                        }
                    })
                    .flatMap(tupResult -> uploadFeedbackZip(feedbackModel, tupResult, zipFilePath[0]))
                    .subscribe(b -> {
                        HCLog.i(TAG, "[uploadCrashLog] success:" + String.valueOf(b));
                        // Only the staging folder is deleted here; the uploaded zip is already
                        // removed by uploadFeedbackZip.
                        FileUtil.deleteAllFiles(new File(feedbackFilePath[0]));
                        emitter.onNext(b);
                        utHandleSuccess(feedbackModel, !feedbackModel.optImagesPath().isEmpty());
                    }, e -> {
                        HCLog.e(TAG, "[uploadCrashLog] error:" + e.toString());
                        FileUtil.deleteAllFiles(new File(feedbackFilePath[0]));
                        emitter.onError(e);
                        utHandleFailure(feedbackModel, !feedbackModel.optImagesPath().isEmpty(), e);
                    });
        });
    }
}
