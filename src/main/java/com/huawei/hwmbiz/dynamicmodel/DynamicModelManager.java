/*
 * Downloads model zip packages one at a time on a background thread, checks each against its
 * SHA-256, and unpacks it into a per-model folder under the app's external files directory. Call
 * init once to start the worker and register for conference, call and network events, then queue
 * DynamicModelInfo entries with addDynamicModelInfo. The worker takes entries from a blocking
 * queue, drops those that are invalid, need a newer client, or are already installed at the same
 * or a newer version, and streams the rest to a temp file with RxHttp. Conference, call and
 * network events share the isPause flag and busyLock: a pause aborts a running download from its
 * progress callback and holds the worker before its next entry. Preference values record which
 * version is being downloaded, so a partial file can be continued, and which version is installed.
 */
package com.huawei.hwmbiz.dynamicmodel;

import android.text.TextUtils;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.util.SHA256Utils;
import com.huawei.hwmbiz.util.VersionUtils;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.constant.UTConstants;
import com.huawei.hwmfoundation.utils.FileUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.ZipUtil;
import com.huawei.hwmfoundation.utils.network.NetworkChangeObserver;
import com.huawei.hwmfoundation.utils.network.NetworkChangeReceiver;
import com.huawei.hwmfoundation.utils.network.NetworkType;
import com.huawei.hwmfoundation.utils.network.NetworkUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.callback.simple.ConfCallNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.UtilSpecialParam;
import com.huawei.hwmsdk.model.result.CallEndInfo;
import com.huawei.hwmsdk.model.result.CallRecordInfo;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.ConfEndInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.wrapper.RxHttp;

/**
 *It is a class for dynamic model manager, it supports adding dynamic models, downloading the dynamic models into storage.
 *
 */
public class DynamicModelManager implements Runnable{
    private static final String TAG = DynamicModelManager.class.getSimpleName();

    /**
     * Eager singleton; the constructor is private, so getInstance is the only way to obtain it.
     */
    private static DynamicModelManager instance = new DynamicModelManager();

    /**
     * Preference keys are the model name plus one of these suffixes, stored in the
     * "mjet_preferences" file.
     */
    public static final String DOWNLOADED_MODEL_VERSION_KEY = "_downloaded_model_version";

    public static final String DOWNLOADING_MODEL_VERSION_KEY = "_downloading_model_version";

    /**
     * These formats are appended to the external files directory after %s is replaced by the model
     * name. For a model named vb, the download goes to /download/vb/model.temp, is renamed to
     * /download/vb/model.zip, and is unpacked into /vb/.
     */
    public static final String DOWNLOADED_MODEL_PATH = "/download/%s/model.zip";

    public static final String TEMP_MODEL_PATH = "/download/%s/model.temp";

    public static final String UNZIPPED_MODEL_PATH = "/%s/";

    /**
     * Static and replaced by every init call, so isRunning only sees the newest worker.
     */
    private static Thread thread;

    /**
     * Pending work. addDynamicModelInfo keeps at most one queued entry per model name, and failed
     * downloads are added back.
     */
    private LinkedBlockingQueue<DynamicModelInfo> dynamicModelInfos = new LinkedBlockingQueue<>();

    private OnDownloadProgressChangedListener listener;

    /**
     * Null until init creates it, so pause, resume and isRunning need init to have run first.
     */
    private AtomicBoolean isPause;

    private AtomicBoolean isDownloading;

    /**
     * The worker waits on this monitor while paused, and resume notifies it.
     */
    private final Object busyLock = new Object();

    /**
     * Set by the caller through setTotalModels and used only for progress counts; nothing checks
     * it against the queue.
     */
    private int totalModels;

    /**
     * Pauses when a conference connects and resumes when it ends, but only if the network is
     * available at that moment.
     */
    private ConfMgrNotifyCallback confMgrNotifyCallback = new ConfMgrNotifyCallback() {
        @Override
        public void onConfConnectedNotify(ConfConnectedInfo confConnectedInfo) {
            HCLog.i(TAG, "<DynamicModel> onConfConnectedNotify pause");
            pause();
        }

        @Override
        public void onConfEndedNotify(final SDKERR reason, final String conferenceID, final ConfEndInfo confEndInfo) {
            if (NetworkType.NETWORK_NO != NetworkUtils.getNetworkType(Utils.getApp())) {
                HCLog.i(TAG, "<DynamicModel> onConfEndedNotify resume");
                resume();
            }
        }
    };

    /**
     * Same pause and resume rule for point-to-point calls as the conference callback above.
     */
    private ConfCallNotifyCallback callNotifyCallback = new ConfCallNotifyCallback() {
        @Override
        public void onCallConnectedNotify(CallRecordInfo callRecordInfo) {
            HCLog.i(TAG, "<DynamicModel> onCallConnectedNotify pause");
            pause();
        }

        @Override
        public void onEndCallNotify(CallEndInfo callEndInfo) {
            if (NetworkType.NETWORK_NO != NetworkUtils.getNetworkType(Utils.getApp())) {
                HCLog.i(TAG, "<DynamicModel> onEndCallNotify resume");
                resume();
            }
        }
    };

    /**
     * Resumes on reconnect only when the app is in neither a conference nor a call. Together with
     * the other two callbacks, this allows downloads only with a network and outside conferences
     * and calls.
     */
    private NetworkChangeObserver networkChangeObserver = new NetworkChangeObserver() {
        @Override
        public void onNetworkDisconnected() {
            HCLog.i(TAG, "<DynamicModel> onNetworkDisconnected pause");
            pause();
        }

        @Override
        public void onNetworkConnected(NetworkType networkType) {
            if (!SDK.getConfMgrApi().isInConf() && !SDK.getCallApi().isInCall()) {
                HCLog.i(TAG, "<DynamicModel> onNetworkConnected resume");
                resume();
            }
        }
    };

    private DynamicModelManager() {}

    /**
     * Obtain the singleton object of DynamicModelManager.
     *
     * @return DynamicModelManager
     */
    public static DynamicModelManager getInstance() {
        return instance;
    }

    /**
     * Initialize DynamicModelManager.
     */
    public void init() {
        // Each call starts a new worker thread running run().
        thread = new Thread(this, TAG);
        thread.start();

        isPause = new AtomicBoolean(false);
        isDownloading = new AtomicBoolean(false);
        SDK.getConfMgrApi().addConfMgrNotifyCallback(confMgrNotifyCallback);
        SDK.getCallApi().addCallNotifyCallback(callNotifyCallback);
        NetworkChangeReceiver.registerObserver(networkChangeObserver);
    }

    /**
     * Add dynamicModelInfo.
     *
     * @param dynamicModelInfo
     */
    public void addDynamicModelInfo(DynamicModelInfo dynamicModelInfo) {
        if (dynamicModelInfo == null) {
            HCLog.i(TAG, "<DynamicModel> dynamicModelInfo == null");
            return;
        }

        HCLog.i(TAG, "<DynamicModel> addDynamicModelInfo " + dynamicModelInfo.getModelName());
        // If there is an existing DynamicModelInfo that contains the modelName, remove it.
        Iterator<DynamicModelInfo> iterator = dynamicModelInfos.iterator();
        while (iterator.hasNext()) {
            DynamicModelInfo oldDynamicModelInfo = iterator.next();
            if (oldDynamicModelInfo.getModelName().equals(dynamicModelInfo.getModelName())) {
                iterator.remove();
            }
        }

        dynamicModelInfos.add(dynamicModelInfo);
    }

    @Override
    public void run() {
        // Loops for the life of the process. take blocks while the queue is empty, and an
        // interrupt is only logged before the loop takes again.
        while (true) {
            try {
                DynamicModelInfo dynamicModelInfo = dynamicModelInfos.take();
                start(dynamicModelInfo);
            } catch (InterruptedException e) {
                HCLog.e(TAG, e.toString());
            }
        }
    }

    private void start(DynamicModelInfo dynamicModelInfo) {
        HCLog.i(TAG, "<DynamicModel> start " + dynamicModelInfo.getModelName());

        //It pauses the thread of DynamicModelManager
        synchronized (busyLock) {
            while (isPause.get()) {
                HCLog.i(TAG, "<DynamicModel> pause DynamicModelManager thread");
                try {
                    busyLock.wait();
                } catch (InterruptedException e) {
                    HCLog.i(TAG, "<DynamicModel> continue ");
                }
            }
        }

        // Checks run in this order: missing fields, client too old, installed and not newer.
        // Entries that fail a check are dropped, not re-queued.
        if (!checkDynamicModelParam(dynamicModelInfo)) {
            HCLog.i(TAG, "<DynamicModel> checkDynamicModelParam failed, so return");
            return;
        } else if (isCurVersionLessThanMinVersion(dynamicModelInfo)) {
            HCLog.i(TAG, "<DynamicModel> cur version less than min version, so return");
            return;
        } else if (isModelExist(dynamicModelInfo) && !isNewModel(dynamicModelInfo)) {
            HCLog.i(TAG, "<DynamicModel> " + dynamicModelInfo.getModelName() + " model is exist and not a new version");
            return;
        }

        //Start the download task.
        downloadModel(dynamicModelInfo);
    }

    /**
     * Pause download task.
     */
    public void pause() {
        // Setting the flag makes the running download's progress callback throw, which ends that
        // download through its error handler.
        this.isPause.set(true);
        if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * Resume download task.
     */
    public void resume() {
        // The flag is cleared before notifyAll, so the worker woken in start sees false and leaves
        // its wait loop.
        this.isPause.set(false);
        synchronized (busyLock) {
            busyLock.notifyAll();
        }
    }

    /**
     * detect whether the download task is running.
     */
    public boolean isRunning() {
        HCLog.i(TAG, "<DynamicModel> isRunning: isPause " + isPause.get() + "Thread.State " + thread.getState()
                + " isDownloading " + isDownloading);
        // The worker is RUNNABLE only while it is working. When it is blocked on the empty queue
        // or on busyLock it is WAITING, so it counts as running only while isDownloading is set.
        // While paused this always returns false.
        return !isPause.get() && (thread.getState() == Thread.State.RUNNABLE || isDownloading.get());
    }

    /**
     * Check the dynamicModelInfo param.
     */
    private boolean checkDynamicModelParam(DynamicModelInfo dynamicModelInfo) {
        // All five fields must be non-empty; any empty one rejects the entry.
        if (TextUtils.isEmpty(dynamicModelInfo.getModelName())) {
            return false;
        }

        if (TextUtils.isEmpty(dynamicModelInfo.getUrl())) {
            return false;
        }

        if (TextUtils.isEmpty(dynamicModelInfo.getModelVersion())) {
            return false;
        }

        if (TextUtils.isEmpty(dynamicModelInfo.getClientMinVersion())) {
            return false;
        }

        if (TextUtils.isEmpty(dynamicModelInfo.getModelSHA256())) {
            return false;
        }

        return true;
    }

    /**
     * detect whether the model has been downloaded into storage.
     *
     */
    private boolean isModelExist(DynamicModelInfo dynamicModelInfo) {
        // Installed means the model folder holds at least one entry. listFiles returns null for a
        // missing folder, and a model name with no folder gives an empty path, which counts as not
        // installed.
        String path = getModelPath(dynamicModelInfo);
        if(TextUtils.isEmpty(path)){
            return false;
        }

        File file = new File(path);
        File[] files = file.listFiles();
        return files != null && files.length > 0;
    }

    /**
     * Get the model storage directory.
     */
    private String getModelPath(DynamicModelInfo dynamicModelInfo) {
        String modelPath = "";
        // Only these two model names map to a folder; any other name yields an empty string.
        if (dynamicModelInfo.getModelName().equals(USGDynamicModelEnum.VIRTUAL_BACKGROUND.getName())) {
            modelPath =  getVirtualBackgroundModelPath();
        } else if (dynamicModelInfo.getModelName().equals(USGDynamicModelEnum.SUPER_RESOLUTION.getName())) {
            modelPath =  getSuperResolutionModelPath();
        }
        return modelPath;
    }

    /**
     * Process the model zip file.
     *
     */
    private void processModelZip(DynamicModelInfo dynamicModelInfo, String modelFilePath) {
        String downloadModelFilePath = FileUtil.getExternalFilesDir(Utils.getApp()) + String.format(
                DOWNLOADED_MODEL_PATH, dynamicModelInfo.getModelName());
        File downloadModelFile = new File(downloadModelFilePath);
        File tempModelFile = new File(modelFilePath);
        //The model zip file was downloaded in device temp file, it need to rename to download folder's file.
        tempModelFile.renameTo(downloadModelFile);

        // The hashes are compared without regard to case. On a mismatch the method returns early,
        // leaving model.zip on disk and the installed folder and version untouched.
        String sha256 = SHA256Utils.getSHA256(downloadModelFile.getPath());
        if (!dynamicModelInfo.getModelSHA256().equalsIgnoreCase(sha256)) {
            HCLog.e(TAG, "<DynamicModel> verify " + dynamicModelInfo.getModelName() + " model zip failed! ");
            return;
        }

        // Delete the model directory from the modelPath.
        String modelPath = getModelPath(dynamicModelInfo);
        // The old folder is cleared only after verification passes, so a corrupt download never
        // removes the installed model.
        FileUtil.deleteFiles(new File(modelPath));

        //unzip file and copy to modelPath.
        try (InputStream inputStream = new FileInputStream(downloadModelFile)) {
            HCLog.i(TAG, "<DynamicModel> unzip " + dynamicModelInfo.getModelName() + " model file ");
            ZipUtil.unZipFile(inputStream, modelPath);
            // The installed version is saved only after unzip succeeds. On IOException the partly
            // unpacked folder is deleted and no version is saved, so isModelExist reports false on
            // the next attempt.
            saveDownloadedModelVersion(dynamicModelInfo.getModelName(), dynamicModelInfo.getModelVersion());
        } catch (IOException e) {
            HCLog.e(TAG, "<DynamicModel> " + e.toString());
            FileUtil.deleteFiles(new File(modelPath));
        }

        //Delete the .zip model zip file.
        downloadModelFile.delete();
    }

    /**
     * Download the dynamic model zip file.
     */
    private void downloadModel(DynamicModelInfo dynamicModelInfo) {
        HCLog.i(TAG, "<DynamicModel> downloadModel " + dynamicModelInfo.getModelName());

        String modelFilePath = FileUtil.getExternalFilesDir(Utils.getApp()) + String.format(
                TEMP_MODEL_PATH, dynamicModelInfo.getModelName());
        File modelFile = new File(modelFilePath);
        long offsetSize = 0;
        // The temp file's length is used as the resume offset only when the stored downloading
        // version equals this entry's version. For example, with 3 MB on disk for version 1.2 and
        // an entry for 1.2, the request starts at 3 MB; otherwise it starts at 0.
        if (isResumableDownload(dynamicModelInfo)) {
            offsetSize = modelFile.length();
            HCLog.i(TAG, "<DynamicModel> resume downloading model offset size: " + offsetSize);
        }
        // Recorded before the request, so that if this version is interrupted a later attempt
        // continues from the partial file.
        saveDownloadingModelVersion(dynamicModelInfo.getModelName(), dynamicModelInfo.getModelVersion());
        isDownloading.set(true);
        // blockingSubscribe keeps the worker here until the download ends, so only one model
        // downloads at a time.
        RxHttp.get(dynamicModelInfo.getUrl()).asDownload(modelFilePath, offsetSize, progress -> {
            if (listener != null) {
                // The progress value is divided by 100, so 45 is reported as 0.45.
                listener.onCurProgressChanged(progress.getProgress() / 100.0);
            }
            if (isPause.get()) {
                // Throwing here sends the download to the error handler below. The temp file and
                // downloading version stay, so a later attempt resumes from the file's length.
                throw new RuntimeException("pause downloading");
            }
        }).blockingSubscribe(modelPath -> {
            HCLog.i(TAG, "<DynamicModel> onNext download model success");
            // The downloaded version is saved only after the zip is verified and unzipped, so a zip
            // that fails its check does not count as this version.
            saveDownloadingModelVersion(dynamicModelInfo.getModelName(), "");
            processModelZip(dynamicModelInfo, modelPath);

            if (listener != null) {
                // Downloaded equals totalModels minus the entries still queued, so a total of 3
                // with 1 queued reports 2 of 3. onFinish fires once the queue is empty.
                listener.onDownloadedModelsChanged(totalModels - dynamicModelInfos.size(), totalModels);
                if (dynamicModelInfos.size() == 0) {
                    listener.onFinish();
                }
            }

            addUTDownload("success","", dynamicModelInfo);
        }, throwable -> {
            HCLog.e(TAG, throwable.toString());
            addUTDownload("fail", throwable.toString(), dynamicModelInfo);

            // The entry is re-queued while its failure count before this failure is below 5, and
            // the count is then raised. Counts 0 through 4 re-queue, so a model gets at most six
            // attempts, and a pause also counts as a failure.
            int failTimes = dynamicModelInfo.getFailTimes();
            HCLog.i(TAG, dynamicModelInfo.getModelName() + " failed " + failTimes + " times");

            if (failTimes < 5) {
                dynamicModelInfos.add(dynamicModelInfo);
            }
            dynamicModelInfo.setFailTimes(++failTimes);

            if (listener != null) {
                listener.onFinish();
            }
            // isDownloading is cleared here and in onComplete; the success handler does not clear
            // it.
            isDownloading.set(false);
        }, () -> {
            HCLog.i(TAG, "<DynamicModel> onComplete");
            isDownloading.set(false);
        });
    }

    private void addUTDownload(String result, String errorInfo, DynamicModelInfo dynamicModelInfo) {
        UtilSpecialParam utilSpecialParam = new UtilSpecialParam();
        utilSpecialParam.setEventId(UTConstants.EventIdEnum.BIZ_API.getEventId());
        utilSpecialParam.setArg1("ut_event_biz_api");
        utilSpecialParam.setArg2("ut_event_dynamic_model_download");
        JSONObject object = new JSONObject();
        try {
            // errorCode is "0" on success and the result text otherwise.
            object.put("errorCode", result.equals("success") ? "0" : result);
            object.put("errorMsg", errorInfo);
            object.put("name", dynamicModelInfo.getModelName());
            object.put("version", dynamicModelInfo.getModelVersion());
            object.put("clientMinVersion", dynamicModelInfo.getClientMinVersion());
            // Everything from the first "?" onward is dropped before the URL is formatted, so
            // a/m.zip?t=1 is recorded as a/m.zip.
            final String url = StringUtil.formatString(dynamicModelInfo.getUrl().split("\\?")[0]);
            object.put("url", url);
        } catch (JSONException e) {
            HCLog.e(TAG, "[addUTBizApi] failed: " + e.toString());
        }
        // If a put fails, the fields added so far are still sent.
        utilSpecialParam.setArgs(object.toString());
        SDK.getUtilsApi().addUserTrack(utilSpecialParam);
    }

    private boolean isResumableDownload(DynamicModelInfo dynamicModelInfo) {
        String downloadingModelVersion = PreferenceUtils.read("mjet_preferences",
                dynamicModelInfo.getModelName() + DOWNLOADING_MODEL_VERSION_KEY,
                "",
                Utils.getApp());
        if (TextUtils.isEmpty(downloadingModelVersion)) {
            HCLog.i(TAG, "<DynamicModel> " + dynamicModelInfo.getModelName() + " model downloading version is empty");
            return false;
        }
        // The versions must match exactly as strings; a different version restarts from offset 0.
        return dynamicModelInfo.getModelVersion().equals(downloadingModelVersion);
    }

    private void saveDownloadingModelVersion(String modelName, String modelVersion) {
        PreferenceUtils.save("mjet_preferences", modelName + DOWNLOADING_MODEL_VERSION_KEY, modelVersion, Utils.getApp());
    }

    private void saveDownloadedModelVersion(String modelName, String modelVersion) {
        PreferenceUtils.save("mjet_preferences", modelName + DOWNLOADED_MODEL_VERSION_KEY, modelVersion, Utils.getApp());
    }

    private boolean isCurVersionLessThanMinVersion(DynamicModelInfo dynamicModelInfo) {
        String curVersion = HWMBizSdk.getBizSdkConfig().getUiSDKVersion();
        VersionUtils.Result compareResult = VersionUtils.compareVersion(VersionUtils.parseVersion(curVersion),
                VersionUtils.parseVersion(dynamicModelInfo.getClientMinVersion()));
        // A client version that is lower than the minimum, or that cannot be compared with it,
        // counts as too old, and the entry is skipped.
        return compareResult == VersionUtils.Result.INCOMPARABLE || compareResult == VersionUtils.Result.LESS;
    }

    private boolean isNewModel(DynamicModelInfo dynamicModelInfo) {
        String oldVersion = PreferenceUtils.read("mjet_preferences",
                dynamicModelInfo.getModelName() + DOWNLOADED_MODEL_VERSION_KEY,
                "",
                Utils.getApp());
        // With no installed version recorded, the model is treated as new.
        if (TextUtils.isEmpty(oldVersion)) {
            HCLog.i(TAG, "<DynamicModel> Old version is empty, just download");
            return true;
        }

        int[] oldVersionInts = VersionUtils.parseVersion(oldVersion);
        int[] version = VersionUtils.parseVersion(dynamicModelInfo.getModelVersion());
        VersionUtils.Result compareResult = VersionUtils.compareVersion(version, oldVersionInts);
        // Only a strictly greater version counts as new; an equal, lower or incomparable version
        // keeps the installed model.
        return compareResult == VersionUtils.Result.GREATER;
    }

    /**
     * isModelExist and processModelZip use this same folder through getModelPath.
     */
    public static String getVirtualBackgroundModelPath() {
        return FileUtil.getExternalFilesDir(Utils.getApp()) + String.format(
                UNZIPPED_MODEL_PATH, USGDynamicModelEnum.VIRTUAL_BACKGROUND.getName());
    }

    public static String getSuperResolutionModelPath() {
        return FileUtil.getExternalFilesDir(Utils.getApp()) + String.format(
                UNZIPPED_MODEL_PATH, USGDynamicModelEnum.SUPER_RESOLUTION.getName());
    }

    public void setOnDownloadProgressChangedListener(OnDownloadProgressChangedListener listener) {
        this.listener = listener;
    }

    public int getTotalModels() {
        return totalModels;
    }

    public void setTotalModels(int totalModels) {
        this.totalModels = totalModels;
    }

    public int getDownloadedModels() {
        // This is one less than the count given to onDownloadedModelsChanged. A total of 3 with 1
        // queued gives 1 here and 2 there.
        return totalModels - dynamicModelInfos.size() - 1;
    }

    /**
     * onFinish is called on pause, on every failure, and after a success that leaves the queue
     * empty.
     */
    public interface OnDownloadProgressChangedListener {
        void onCurProgressChanged(double curProgress);
        void onDownloadedModelsChanged(int downloaded, int total);
        void onFinish();
    }

}
