/*
 * Manages user avatar images. It uploads the signed-in user's picture, downloads pictures by uuid
 * into a per-user folder under the app's external files directory, and reads back files already on
 * disk. Each network call first waits on ContactRequestDepency for host, port and token, then uses
 * RxHttp. HTTP status, timeout and connection failures are turned into ServerException or
 * BizException. Downloads send the stored Etag for the requested size as if-none-match. When the
 * downloaded file is non-empty, the code posts a HeadPortraitUpdateState on EventBus and saves the
 * model through HeadPortraitInfoDBImpl. Files sit at <external files dir>/<signed-in user
 * uuid>/<uuid>.<ext>, and getAvatarPath combines the local lookup with a fresh download.
 */
package com.huawei.hwmbiz.contact.api.impl;

import android.app.Application;

import com.huawei.hwmbiz.aspect.CheckToken;
import com.huawei.hwmbiz.contact.HeadPortraitSize;
import com.huawei.hwmbiz.contact.api.HeadPortraitInfoApi;
import com.huawei.hwmbiz.contact.cache.MyHeadportraitCache;
import com.huawei.hwmbiz.contact.cache.model.HeadPortraitInfoModel;
import com.huawei.hwmbiz.contact.db.impl.HeadPortraitInfoDBImpl;
import com.huawei.hwmbiz.eventbus.HeadPortraitUpdateState;
import com.huawei.hwmbiz.exception.BizException;
import com.huawei.hwmbiz.exception.Error;
import com.huawei.hwmbiz.exception.ServerException;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.FileUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.RxHttp;
import rxhttp.wrapper.exception.HttpStatusCodeException;

public class HeadPortraitInfoImpl implements HeadPortraitInfoApi {
    private static final String TAG = HeadPortraitInfoImpl.class.getSimpleName();

    private Application mApplication;

    /**
     * Private, so callers get the instance through getInstance, which asks ApiFactory for it with
     * this class and the application.
     */
    private HeadPortraitInfoImpl(Application application) {
        this.mApplication = application;
    }

    public static synchronized HeadPortraitInfoApi getInstance(Application application) {
        return ApiFactory.getInstance().getApiInstance(HeadPortraitInfoImpl.class, application, true);
    }

    /**
     * Emits upload percentages from RxHttp's progress callback on the main thread, then completes
     * on success. Errors are delivered as the mapped exceptions below.
     */
    @CheckToken
    @Override
    public Observable<Integer> uploadHeadPortrait(String path) {
        HCLog.i(TAG, "[uploadHeadPortrait] start.");

        // The upload waits until ContactRequestDepency supplies host, port and token. If that
        // dependency fails, the failure is logged and passed on to the returned Observable.
        return Observable.create(emitter -> ContactRequestDepency.waitContactRequestDepency(mApplication).subscribe(
            depency -> {
                String token = depency.getToken();
                // Locale.ENGLISH keeps the port digits in ASCII whatever the device locale is.
                String url = String.format(Locale.ENGLISH, "https://%s:%d/v1/usg/abs/profile-images", depency.getHost(), depency.getPort());

                // The suffix test has no dot, so "a.png" and "apng" are both sent as image/png.
                // Every other path, such as "a.jpg", is sent as image/jpeg after the error log.
                String mediaType = "image/jpeg";
                if (path.endsWith("png")) {
                    mediaType = "image/png";
                } else {
                    HCLog.e(TAG, "uploadHeadPortrait, path not end with png");
                }

                HCLog.d(TAG, "[uploadHeadPortrait] url " + url);

                RxHttp.postStream(url)
                        .addHeader("X-Auth-Token", token)
                        .addHeader("Content-Type", mediaType)
                        .add("file_path", new File(path))
                        .asUpload(progress -> emitter.onNext(progress.getProgress()), AndroidSchedulers.mainThread())
                        .subscribe(
                            msg -> {
                                // The caller sees completion before the cache reload starts. The
                                // reload of the user's own avatar into MyHeadportraitCache is not
                                // awaited, and its errors are only logged.
                                emitter.onComplete();
                                MyHeadportraitCache.getInstance(mApplication).loadMyHeadportraitFromUSG().subscribe(headPortraitInfoModel -> {
                                    //更新缓存中自己头像
                                    HCLog.i(TAG, "loadMyHeadportraitFromUSG");
                                }, throwable -> HCLog.e(TAG, throwable.toString()));
                                HCLog.i(TAG, "[uploadHeadPortrait] succeed.");
                            },
                            error -> {
                                HCLog.e(TAG, "[uploadHeadPortrait] failed: " + error.toString());
                                // An HTTP status error keeps its status code and the x-request-id
                                // response header. A timeout and a refused connection become the
                                // matching network BizException, and anything else becomes
                                // Common_Api_ServerUnknowError.
                                if (error instanceof HttpStatusCodeException) {
                                    HttpStatusCodeException exception = (HttpStatusCodeException) error;
                                    emitter.onError(new ServerException(exception.getStatusCode(),
                                            exception.getResponseHeaders().get("x-request-id")));
                                } else if (error instanceof SocketTimeoutException) {
                                    HCLog.e(TAG, "[uploadHeadPortrait] timeout");
                                    emitter.onError(new BizException(Error.Common_Network_Timeout));
                                } else if (error instanceof ConnectException) {
                                    HCLog.e(TAG, "[uploadHeadPortrait] network error");
                                    emitter.onError(new BizException(Error.Common_Network_Disconnected));
                                } else {
                                    emitter.onError(new BizException(Error.Common_Api_ServerUnknowError));
                                }
                            });
            }, throwable -> {
                HCLog.e(TAG, "[uploadHeadPortrait]: " + throwable.toString());
                emitter.onError(throwable);
            }));
    }

    /**
     * 根据uuid下载最大尺寸头像信息
     *
     * @param uuid 用户uuid
     * @return 异步下载头像信息接口
     */
    @Override
    public Observable<HeadPortraitInfoModel> downloadHeadPortrait(String uuid) {
        HCLog.i(TAG, "[downloadHeadPortrait], start: " + uuid);
        return Observable.create(emitter -> {
            // The DB row and the login cache data are awaited only to order the steps; neither
            // value reaches the request. The download always asks for LARGE through the
            // two-argument overload, which reads its own etag.
            HeadPortraitInfoDBImpl.getInstance(mApplication).queryHeadPortraitInfo(uuid)
                    .map(HeadPortraitInfoModel::getEtagLarge)
                    .map(etag -> LoginInfoCache.getInstance(mApplication).getCacheDataAsyncBlock())
                    .flatMap(cacheData -> {
                        HeadPortraitSize size = HeadPortraitSize.LARGE;
                        return downloadHeadPortrait(uuid, size);
                    }).subscribe(emitter::onNext, emitter::onError);
        });
    }

    @CheckToken
    @Override
    public Observable<HeadPortraitInfoModel> downloadHeadPortrait(String uuid, HeadPortraitSize size) {
        HCLog.i(TAG, "[downloadHeadPortrait] with size, start: " + uuid);
        // Single-element arrays let earlier lambdas in the chain pass the token, URL and relative
        // path to the final subscriber, because captured locals must be effectively final.
        final String[] token = new String[1];
        final String[] url = new String[1];
        final String[] path = new String[1];
        final HeadPortraitSize[] curSize = new HeadPortraitSize[1];

        return Observable.create(emitter ->
            ContactRequestDepency.waitContactRequestDepency(mApplication)
                    .filter(depency -> {
                        // If the local participant is anonymous, the filter drops the dependency,
                        // so no request is made and the returned Observable emits nothing.
                        boolean selfIsAnonymous = SDK.getConfStateApi().getSelfIsAnonymous();
                        HCLog.i(TAG, "downloadHeadPortrait getSelfIsAnonymous " + selfIsAnonymous);
                        return !selfIsAnonymous;
                    })
                    .flatMap(depency -> {
                        token[0] = depency.getToken();
                        // The uuid goes into the id query parameter as given, and
                        // size.getDescribe() fills the size parameter.
                        url[0] = String.format(Locale.ENGLISH, "https://%s:%d/v1/usg/abs/profile-images?id=%s&size=%s", depency.getHost(), depency.getPort(), uuid, size.getDescribe());
                        return LoginInfoCache.getInstance(mApplication).getUserUuidBlock();
                    })
                    .flatMap(userUuid -> {
                        // The path is relative to the external files dir and always ends in .png.
                        // For example, signed-in user "u1" and uuid "a2" give "/u1/a2.png". The
                        // stored model for uuid then goes to handleEtag, whose result is sent as
                        // if-none-match.
                        path[0] = "/" + userUuid + "/" + uuid + ".png";
                        return HeadPortraitInfoDBImpl.getInstance(mApplication).queryHeadPortraitInfo(uuid);
                    }).
                    map(headPortraitInfoModel -> handleEtag(size, path, curSize, headPortraitInfoModel))
                    .subscribe(etag -> httpGetHeadPortraitInfo(uuid, size, token[0], url[0], path[0], emitter, etag),
                            error -> {
                                HCLog.e(TAG, error.toString());
                                emitter.onError(error);
                            }));
    }

    /**
     * Downloads to the absolute file path on the foundation sub-thread scheduler. Each response is
     * emitted to the caller before saveHeadPortraitInfoToDB runs. A code other than 200 or 304
     * still emits a model, but it carries only the uuid, with no path or etag.
     */
    private Disposable httpGetHeadPortraitInfo(String uuid, HeadPortraitSize size, String token, String url, String path,
                                               ObservableEmitter<HeadPortraitInfoModel> emitter, String etag) {
        String headPortraitFileAbsolutePath = FileUtil.getExternalFilesDir(mApplication) + path;
        return RxHttp.get(url)
                .addHeader("X-Auth-Token", token)
                .addHeader("if-none-match", etag)
                .asDownloadFull(headPortraitFileAbsolutePath)
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .map(response -> {
                    HCLog.i(TAG, "[downloadHeadPortrait] with size,  get response: " + response.code());
                    HeadPortraitInfoModel newResult = new HeadPortraitInfoModel();
                    newResult.setUuid(uuid);
                    // 304 counts as success, like 200. The response Etag goes into the field for
                    // the requested size: SMALL to etagSmall, MIDDLE to etagMiddle, and any other
                    // size to etagLarge.
                    if (response.code() == 200 || response.code() == 304) {
                        HCLog.i(TAG, "[downloadHeadPortrait] with size,  succeed.");
                        newResult.setPath(headPortraitFileAbsolutePath);
                        if (size.getCode() == HeadPortraitSize.SMALL.getCode()) {
                            newResult.setEtagSmall(response.header("Etag"));
                        } else if (size.getCode() == HeadPortraitSize.MIDDLE.getCode()) {
                            newResult.setEtagMiddle(response.header("Etag"));
                        } else {
                            newResult.setEtagLarge(response.header("Etag"));
                        }
                    } else {
                        HCLog.e(TAG, "response code not 200 or 304");
                    }
                    emitter.onNext(newResult);
                    return newResult;
                })
                .subscribe(headPortraitInfoModel -> saveHeadPortraitInfoToDB(uuid, headPortraitFileAbsolutePath, headPortraitInfoModel),
                        error -> {
                            HCLog.i(TAG, "[downloadHeadPortrait] with size,  failed: " + error.toString());
                            // HTTP status errors become ServerException with the x-request-id
                            // header. Other errors pass through unchanged.
                            if (error instanceof HttpStatusCodeException) {
                                HttpStatusCodeException exception = (HttpStatusCodeException) error;
                                emitter.onError(new ServerException(exception.getStatusCode(),
                                        exception.getResponseHeaders().get("x-request-id")));
                            } else {
                                emitter.onError(error);
                            }
                        });
    }

    /**
     * Records the download only if the file exists and has at least one byte. It posts the update
     * event before the DB save starts, and the save result is only logged.
     */
    private void saveHeadPortraitInfoToDB(String uuid, String headPortraitFileAbsolutePath, HeadPortraitInfoModel headPortraitInfoModel) {
        File file = new File(headPortraitFileAbsolutePath);
        if (!file.exists() || file.length() <= 0) {
            HCLog.e(TAG, "downloadHeadPortrait file not existed, or file length 0");
        } else {
            // The uuid was set from the request in httpGetHeadPortraitInfo, so this skips only a
            // request made for uuid "". The saved model is a copy with the absolute path filled
            // in.
            if (!headPortraitInfoModel.getUuid().equals("")) {
                HeadPortraitInfoModel headPortraitInfoModelToDB = new HeadPortraitInfoModel(headPortraitInfoModel);
                headPortraitInfoModelToDB.setPath(headPortraitFileAbsolutePath);
                HeadPortraitUpdateState headPortraitUpdateState = new HeadPortraitUpdateState(uuid, headPortraitFileAbsolutePath);
                EventBus.getDefault().post(headPortraitUpdateState);
                HeadPortraitInfoDBImpl.getInstance(mApplication).saveHeadPortraitInfo(headPortraitInfoModelToDB)
                        .subscribe(aBoolean -> HCLog.i(TAG, "saveHeadPortraitInfo"),
                                error -> HCLog.e(TAG, error.toString()));
            }
        }
    }

    /**
     * Picks the stored etag for the requested size and records that size in curSize[0]. For
     * example, MIDDLE reads getEtagMiddle.
     */
    private String handleEtag(HeadPortraitSize size, String[] path, HeadPortraitSize[] curSize, HeadPortraitInfoModel headPortraitInfoModel) {
        File file = new File(FileUtil.getExternalFilesDir(mApplication) + path[0]);
        String etag;
        if (size.getCode() == HeadPortraitSize.SMALL.getCode()) {
            curSize[0] = HeadPortraitSize.SMALL;
            etag = headPortraitInfoModel.getEtagSmall();
        } else if (size.getCode() == HeadPortraitSize.MIDDLE.getCode()) {
            curSize[0] = HeadPortraitSize.MIDDLE;
            etag = headPortraitInfoModel.getEtagMiddle();
        } else {
            curSize[0] = HeadPortraitSize.LARGE;
            etag = headPortraitInfoModel.getEtagLarge();
        }
        // A missing or zero-length local file clears the etag to "", so the request does not offer
        // the stored version for a file that is not on disk.
        if (!file.exists() || file.length() == 0) {
            etag = "";
        } else {
            HCLog.i(TAG, "file not exist !");
        }
        return etag;
    }

    /**
     * 从本地文件中获取已下载的头像信息，uuid为""表示本地不存在
     * （注意，这里与网络下载头像请愿不同，无需验证权限token，也不需要从DB中获取）
     *
     * @param uuid 用户uuid
     * @return 异步下载头像信息接口(uuid为""表示本地不存在)
     */
    @Override
    public Observable<HeadPortraitInfoModel> getHeadportrait(String uuid) {
        // Checks the extensions in this order: png, jpg, then jpeg. The first existing file wins,
        // and only exists() is tested, so a zero-length file still counts. The Observable emits
        // once and does not complete.
        HCLog.i(TAG, "[getHeadportrait] start: " + uuid);
        return Observable.create(emitter ->
                LoginInfoCache.getInstance(mApplication).getUserUuidBlock().subscribe(userUuid -> {
                    String pngPath = FileUtil.getExternalFilesDir(mApplication) + "/" + userUuid + "/" + uuid + ".png";
                    String jpgPath = FileUtil.getExternalFilesDir(mApplication) + "/" + userUuid + "/" + uuid + ".jpg";
                    String jpegPath = FileUtil.getExternalFilesDir(mApplication) + "/" + userUuid + "/" + uuid + ".jpeg";
                    HeadPortraitInfoModel result = new HeadPortraitInfoModel();
                    result.setUuid(uuid);

                    File file = new File(pngPath);
                    if (file.exists()) {
                        result.setPath(pngPath);
                        HCLog.i(TAG, "[getHeadportrait] png succeed: " + uuid);
                    } else {
                        file = new File(jpgPath);
                        if (file.exists()) {
                            result.setPath(jpgPath);
                            HCLog.i(TAG, "[getHeadportrait] jpg succeed: " + uuid);
                        } else {
                            file = new File(jpegPath);
                            if (file.exists()) {
                                result.setPath(jpegPath);
                                HCLog.i(TAG, "[getHeadportrait] jpeg succeed: " + uuid);
                            } else {
                                result.setUuid("");
                                HCLog.i(TAG, "[getHeadportrait] failed: " + uuid);
                            }
                        }
                    }
                    emitter.onNext(result);
                }, error -> {
                    HCLog.i(TAG, "[getHeadportrait] failed: " + error.toString());
                    emitter.onError(error);
                }));
    }

    /**
     * 获取本地已下载头像结果，注意查询结果的uuid皆有效，空结果以空List表示
     *
     * @return 异步接口，结果为头像信息类集合
     */
    @Override
    public Observable<List<HeadPortraitInfoModel>> getAllHeadportrait() {
        HCLog.i(TAG, "[getAllHeadportrait] start.");
        // If the uuid lookup fails, the error is only logged and the returned Observable emits
        // nothing.
        return Observable.create(emitter -> LoginInfoCache.getInstance(mApplication).getUserUuidBlock().subscribe(userUuid -> {
            File[] files = new File(FileUtil.getExternalFilesDir(mApplication) + "/" + userUuid).listFiles();
            List<HeadPortraitInfoModel> result = new ArrayList<>();
            // listFiles returns null when the user's folder does not exist or cannot be read. In
            // that case an empty list is emitted.
            if (files != null) {
                getPortraitInfo(files, result);
            }
            HCLog.i(TAG, "[getAllHeadportrait] succeed, already downloaded count: " + result.size());
            emitter.onNext(result);
        }, error -> HCLog.e(TAG, error.toString())));
    }

    /**
     * Each .png, .jpeg or .jpg file becomes a model built from the name without its last extension
     * (for example "a2.png" gives "a2"), three empty strings and the canonical path. If
     * getCanonicalPath throws, the path stays "". Other files are logged and skipped.
     */
    private void getPortraitInfo(File[] files, List<HeadPortraitInfoModel> result) {
        for (File file : files) {
            if (file.getName().endsWith(".png") || file.getName().endsWith(".jpeg") || file.getName().endsWith(".jpg")) {
                String path = "";
                try {
                    path = file.getCanonicalPath();
                } catch (IOException e) {
                    HCLog.e(TAG, e.toString());
                }

                String fileName = file.getName();
                if (fileName != null) {
                    int dot = fileName.lastIndexOf(".");
                    if ((dot > -1)) {
                        fileName = fileName.substring(0, dot);
                    }
                }

                result.add(new HeadPortraitInfoModel(fileName, "", "", "", path));
            } else {
                HCLog.e(TAG, "[getAllHeadportrait] error, invalid headportrait file: " + file.getName());
            }
        }
    }

    /**
     * 获取uuid用户头像路径：先获取本地头像，存在则立即返回；
     * 随后总会发请求下载，本地不存在时返回下载结果的路径
     *
     * @param uuid 请求头像的用户uuid
     * @return 异步头像Path接口
     */
    @Override
    public Observable<String> getAvatarPath(String uuid) {
        // needDownload starts true and is set to false once a local path is emitted. From then on,
        // later download results and errors are not forwarded. With a local file, the caller gets
        // only that path. Without one, it gets the downloaded path, or "" if the chain fails.
        AtomicReference<Boolean> needDownload = new AtomicReference<>(true);
        // The download runs even when a local file was found. Any error in the chain is turned
        // into an emission of "", unless a local path was already emitted.
        return Observable.create(emitter -> getHeadportrait(uuid)
                .map(headPortraitInfoModel -> {
                    String result = headPortraitInfoModel.getPath();
                    if (StringUtil.isNotEmpty(result)) {
                        needDownload.set(false);
                        emitter.onNext(result);
                    }
                    return result;
                })
                .flatMap(s -> downloadHeadPortrait(uuid))
                .map(HeadPortraitInfoModel::getPath)
                .subscribe(path -> {
                    if (needDownload.get()) {
                        emitter.onNext(path);
                    }
                }, error -> {
                    HCLog.i(TAG, "failed to get avatar path: " + error.toString());
                    if (needDownload.get()) {
                        emitter.onNext("");
                    }
                }));
    }

    /**
     * 获取uuid用户头像路径，仅使用本地的图片信息
     *
     * @param uuid 请求头像的用户uuid
     * @return 异步头像Path接口
     */
    @Override
    public Observable<String> getAvatarPathLocal(String uuid) {
        // Never signals an error. A failed uuid lookup is emitted as "". When no file exists, the
        // model's path was never set, so the emitted value is whatever HeadPortraitInfoModel holds
        // by default.
        return Observable.create(emitter -> getHeadportrait(uuid)
                .subscribe(headPortraitInfoModel -> {
                    emitter.onNext(headPortraitInfoModel.getPath());
                }, error -> {
                    HCLog.i(TAG, "failed to get avatar path: " + error.toString());
                    emitter.onNext("");
                }));
    }


}
