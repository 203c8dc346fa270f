/*
 * Stores per-contact avatar etag records in a per-user private database and hands results back as
 * Rx observables. Each method follows the same steps when subscribed: it resolves the logged-in
 * user's uuid through LoginInfoCache, opens PrivateDB for that user, runs an add, delete or query
 * of avatar tags, and relays the reply to a newly created emitter. The Application given to
 * getInstance is kept in a static field that every later call reads, so getInstance must run
 * first. The single-record query also looks for the contact's image file on disk and deletes the
 * record when no file is found.
 */
package com.huawei.hwmbiz.contact.db.impl;

import android.app.Application;

import com.huawei.cloudlink.db.impl.PrivateDB;
import com.huawei.hwmbiz.contact.cache.model.HeadPortraitInfoModel;
import com.huawei.hwmbiz.contact.db.HeadPortraitInfoDB;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.FileUtil;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 联系人头像数据库
 *
 */
public class HeadPortraitInfoDBImpl implements HeadPortraitInfoDB {

    private static final String TAG = HeadPortraitInfoDBImpl.class.getSimpleName();

    /**
     * Static, so each getInstance call replaces the application that every method of every
     * instance uses.
     */
    private static Application mApplication;

    /**
     * 获取实例
     *
     * @param application 应用实例
     * @return HeadPortraitInfoDB
     */
    public static synchronized HeadPortraitInfoDB getInstance(Application application) {
        mApplication = application;
        return ApiFactory.getInstance().getApiInstance(HeadPortraitInfoDBImpl.class, false);
    }

    @Override
    public Observable<Boolean> saveHeadPortraitInfo(HeadPortraitInfoModel headPortraitInfoModel) {
        // headPortraitInfoModel must not be null, because its uuid is read here before the
        // Observable is built.
        HCLog.i(TAG, "[saveHeadPortraitInfo] " + headPortraitInfoModel.getUuid());

        // Nothing runs until the returned Observable is subscribed; each subscription looks up the
        // user uuid again and issues a new database write.
        return Observable.create(emitter -> LoginInfoCache.getInstance(mApplication).getUserUuidBlock()
                .flatMap(userUuid -> {
                    return PrivateDB.getInstance(mApplication, userUuid)
                            .addAvatarTag(headPortraitInfoModel.getUuid(),
                                    headPortraitInfoModel.getEtagSmall(),
                                    headPortraitInfoModel.getEtagMiddle(),
                                    headPortraitInfoModel.getEtagLarge());
                }).subscribe(tupResult -> {
                    // A result of zero or below counts as failure. Both this case and a thrown
                    // error reach the subscriber as false rather than through onError.
                    if (tupResult.getInt("result") <= 0) {
                        HCLog.w(TAG, "[saveHeadPortraitInfo] failed: " + tupResult.getString("reason"));
                        emitter.onNext(false);
                    } else {
                        HCLog.i(TAG, "[saveHeadPortraitInfo] succeed.");
                        emitter.onNext(true);
                    }
                }, throwable -> {
                    // Errors become false here, while the delete and query methods forward them
                    // through onError.
                    HCLog.e(TAG, "[saveHeadPortraitInfo] failed: " + throwable.toString());
                    emitter.onNext(false);
                }));
    }

    @Override
    public Observable<Integer> deleteHeadPortraitInfo(String uuid) {
        HCLog.i(TAG, "[deleteHeadPortraitInfo] " + uuid);

        // The first argument is 1 with the contact uuid here; deleteAllHeadPortraitInfo passes 2
        // with an empty string instead.
        return Observable.create(emitter -> LoginInfoCache.getInstance(mApplication).getUserUuidBlock()
                .flatMap(userUuid -> PrivateDB.getInstance(mApplication, userUuid)
                        .delAvatarTag(1, uuid))
                .subscribe(tupResult -> {
                    HCLog.i(TAG, "[deleteHeadPortraitInfo] succeed.");
                    // The emitted integer is the reply's getResult value, passed on unchanged with
                    // no check on it.
                    emitter.onNext(tupResult.getResult());
                }, throwable -> {
                    HCLog.e(TAG, "[deleteHeadPortraitInfo] failed: " + throwable.toString());
                    emitter.onError(throwable);
                }));
    }

    @Override
    public Observable<Integer> deleteAllHeadPortraitInfo() {
        HCLog.i(TAG, "[deleteAllHeadPortraitInfo] start.");

        // Differs from deleteHeadPortraitInfo only in the arguments 2 and an empty string.
        return Observable.create(emitter -> LoginInfoCache.getInstance(mApplication).getUserUuidBlock()
                .flatMap(userUuid -> PrivateDB.getInstance(mApplication, userUuid)
                        .delAvatarTag(2, ""))
                .subscribe(tupResult -> {
                    HCLog.i(TAG, "[deleteAllHeadPortraitInfo] succeed.");
                    emitter.onNext(tupResult.getResult());
                }, throwable -> {
                    HCLog.e(TAG, "[deleteAllHeadPortraitInfo] failed: " + throwable.toString());
                    emitter.onError(throwable);
                }));
    }

    @Override
    public Observable<HeadPortraitInfoModel> queryHeadPortraitInfo(String uuid) {
        HCLog.d(TAG, "[queryHeadPortraitInfo] " + uuid);

        // A one-element array lets the flatMap lambda record the user uuid so the subscribe lambda
        // can build file paths from it; a local variable cannot be reassigned inside a lambda.
        final String[] userUuid = new String[1];
        return Observable.create(emitter -> LoginInfoCache.getInstance(mApplication).getUserUuidBlock()
                .flatMap(uuid1 -> {
                    userUuid[0] = uuid1;
                    // Queries with 1 and the contact uuid; queryAllHeadPortraitInfo uses 2 and an
                    // empty string.
                    return PrivateDB.getInstance(mApplication, userUuid[0]).queryAvatarTag(1, uuid);
                })
                .subscribe(tupResult -> {
                    // This model is emitted even when there are no rows, several rows or no image
                    // file, so in those cases the caller gets a model whose fields this method
                    // never set.
                    HeadPortraitInfoModel headPortraitInfoModel = new HeadPortraitInfoModel();

                    JSONObject jsonResult = tupResult.getParam();
                    // _retlen is the row count. A value of 0 means no record, and a value above 1
                    // is treated as a duplicate with nothing read, so only exactly one row fills
                    // the model.
                    if (0 == jsonResult.getInt("_retlen")) {
                        HCLog.i(TAG, "[queryHeadPortraitInfo] failed: No Result.");
                    } else if (jsonResult.getInt("_retlen") > 1) {
                        HCLog.w(TAG, "[queryHeadPortraitInfo] failed: reduplicated Result: "
                                + jsonResult.getInt("_retlen"));
                    } else {
                        // The image is looked up as external files dir/userUuid/contactUuid with
                        // each extension. For user u1 and contact c9 that is .../u1/c9.png, then
                        // c9.jpg, then c9.jpeg.
                        String avatarPath = FileUtil.getExternalFilesDir(mApplication) + "/"
                                + userUuid[0] + "/" + uuid + ".png";
                        String path1 = FileUtil.getExternalFilesDir(mApplication) + "/"
                                + userUuid[0] + "/" + uuid + ".jpg";
                        String path2 = FileUtil.getExternalFilesDir(mApplication) + "/"
                                + userUuid[0] + "/" + uuid + ".jpeg";
                        File file = new File(avatarPath);
                        File file1 = new File(path1);
                        File file2 = new File(path2);
                        // A record whose image is missing on disk is deleted, so later queries
                        // report no result. The delete runs on its own subscription and its
                        // outcome is only logged.
                        if (!file.exists() && !file1.exists() && !file2.exists()) {
                            HCLog.i(TAG, "[queryHeadPortraitInfo] headportrait not exist: " + uuid);
                            deleteHeadPortraitInfo(uuid).subscribe(integer -> {
                                HCLog.i(TAG, "deleteHeadPortraitInfo");
                            }, throwable -> {
                                HCLog.e(TAG, throwable.toString());
                            });
                        } else {
                            HCLog.i(TAG, "[queryHeadPortraitInfo] succeed.");
                            // Only the first list entry is read; this branch is reached only when
                            // _retlen is exactly 1.
                            JSONObject object = (JSONObject) jsonResult.getJSONArray("_avatartaglist").get(0);
                            headPortraitInfoModel.setUuid(object.getString("account"));
                            headPortraitInfoModel.setEtagLarge(object.getString("etag_large"));
                            // The model's middle etag comes from the etag_medium key.
                            headPortraitInfoModel.setEtagMiddle(object.getString("etag_medium"));
                            headPortraitInfoModel.setEtagSmall(object.getString("etag_small"));
                            // The path is that of the first existing file, tried as .png, .jpg,
                            // then .jpeg.
                            headPortraitInfoModel.setPath(file.exists() ? avatarPath : (file1.exists() ? path1 : path2));
                        }
                    }
                    emitter.onNext(headPortraitInfoModel);
                }, throwable -> {
                    HCLog.e(TAG, "[queryHeadPortraitInfo] failed: " + throwable.toString());
                    emitter.onError(throwable);
                }));
    }

    @Override
    public Observable<List<HeadPortraitInfoModel>> queryAllHeadPortraitInfo() {
        HCLog.d(TAG, "[queryAllHeadPortraitInfo]");

        // Errors are logged and forwarded to the caller through onError.
        return Observable.create(emitter -> LoginInfoCache.getInstance(mApplication).getUserUuidBlock()
                .flatMap(uuid1 -> PrivateDB.getInstance(mApplication, uuid1).queryAvatarTag(2, ""))
                .subscribe(tupResult -> {
                    HCLog.i(TAG, "[queryAllHeadPortraitInfo] got response.");

                    // The list stays empty when _retlen is 0 or negative.
                    List<HeadPortraitInfoModel> headPortraitInfoModels = new ArrayList<>();
                    JSONObject jsonResult = tupResult.getParam();
                    if (0 < jsonResult.getInt("_retlen")) {
                        HCLog.i(TAG, "[queryAllHeadPortraitInfo] got results: "
                                + jsonResult.getInt("_retlen"));

                        JSONArray array = jsonResult.getJSONArray("_avatartaglist");
                        // The loop follows the array's own length, not _retlen. Unlike the single
                        // query, it sets no path and checks no file.
                        for (int i = 0; i < array.length(); ++i) {
                            JSONObject object = (JSONObject) array.get(i);
                            HeadPortraitInfoModel headPortraitInfoModel = new HeadPortraitInfoModel();
                            headPortraitInfoModel.setUuid(object.getString("account"));
                            headPortraitInfoModel.setEtagLarge(object.getString("etag_large"));
                            headPortraitInfoModel.setEtagMiddle(object.getString("etag_medium"));
                            headPortraitInfoModel.setEtagSmall(object.getString("etag_small"));
                            headPortraitInfoModels.add(headPortraitInfoModel);
                        }
                    } else {
                        HCLog.i(TAG, "[queryAllHeadPortraitInfo] got no result.");
                    }
                    emitter.onNext(headPortraitInfoModels);
                }, throwable -> {
                    HCLog.e(TAG, "[queryAllHeadPortraitInfo] failed: " + throwable.toString());
                    emitter.onError(throwable);
                }));
    }
}
