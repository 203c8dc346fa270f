/*
 * Caches the signed-in user's own profile as a MyInfoModel built from a corporate contact record.
 * The database copy is looked up by the uuid from LoginInfoCache. The server copy is downloaded by
 * uuid, given the login SIP number as bind number when it has none, saved back to the database and
 * set as cache data. forceLoad emits the database copy when it has an account and otherwise the
 * server copy, running the server load in both cases.
 */
package com.huawei.hwmbiz.contact.cache;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.hwmbiz.contact.api.impl.CorporateContactInfoImpl;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmbiz.contact.cache.model.MyInfoModel;
import com.huawei.hwmbiz.contact.db.impl.CorporateContactInfoDBImpl;
import com.huawei.hwmbiz.eventbus.NameUploadState;
import com.huawei.hwmbiz.eventbus.SignatureUploadState;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmfoundation.cache.AbsCache;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;

public class MyInfoCache extends AbsCache<MyInfoModel> {
    private static final String TAG = "MyInfoCache";
    private Application application;

    private MyInfoCache(Application application) {
        super(TAG);
        this.application = application;
    }

    public static synchronized MyInfoCache getInstance(Application application) {
        return ApiFactory.getInstance().getCacheInstane(MyInfoCache.class, application);
    }

    private Observable<MyInfoModel> loadMyInfoFromDB() {
        return LoginInfoCache.getInstance(application).getUserUuidBlock().flatMap(s -> {
            HCLog.i(TAG, "[loadMyInfoFromDB]. uuid:" + StringUtil.formatString(s));
            return CorporateContactInfoDBImpl.getInstance(application).queryCorporateContactInfoByUuid(s);
        }).map((Function<CorporateContactInfoModel, MyInfoModel>) MyInfoModel::new);
    }

    public Observable<MyInfoModel> loadMyInfoFromUSG() {
        // Carries the login SIP number from the flatMap into the map step; get(0) reads the first
        // number added to this list.
        List<String> bindNo = new ArrayList<>();
        return LoginInfoCache.getInstance(application).getCacheDataAsyncBlock().flatMap(loginInfoModel -> {
            HCLog.i(TAG, "[loadMyInfoFromUSG]. uuid:" + StringUtil.formatString(loginInfoModel.getUserUuid()));
            bindNo.add(loginInfoModel.getSipNumber());
            return CorporateContactInfoImpl.getInstance(application).downloadUserDetail(loginInfoModel.getUserUuid());
        }).map(corporateContactInfoModel -> {
            MyInfoModel myInfoModel = new MyInfoModel(corporateContactInfoModel);
            String bindNumber = bindNo.get(0);
            // The SIP number is only used when the server record has no bind number of its own.
            // Example: "1234@host" becomes "1234", while a value starting with '@' is kept whole
            // because indexOf returns 0.
            if (!TextUtils.isEmpty(bindNumber) && TextUtils.isEmpty(myInfoModel.getBindNum())) {
                // SIP number may include a domain; keep only the part before '@'
                if (bindNumber.indexOf("@") > 0) {
                    bindNumber = bindNumber.split("@")[0];
                }
                myInfoModel.setBindNum(bindNumber);
                corporateContactInfoModel.setBindNum(bindNumber);
            }
            // The database save is fire-and-forget: its result is only logged and does not delay
            // the returned model. Records still lacking a bind number are not saved.
            if (!TextUtils.isEmpty(corporateContactInfoModel.getBindNum())) {
                CorporateContactInfoDBImpl.getInstance(application).saveCorporateContactInfo(corporateContactInfoModel).
                        subscribe(success -> HCLog.i(TAG, "saveCorporateContactInfo"), error -> HCLog.e(TAG, error.toString()));
            } else {
                HCLog.i(TAG, "get myinfo cache bindno is empty");
            }
            // The cache is set inside the map, so every successful server load updates it even
            // when forceLoad no longer forwards the value.
            setCacheData(myInfoModel);
            return myInfoModel;
        });
    }

    @Override
    protected Observable<MyInfoModel> forceLoad() {
        // Starts true so the server value is forwarded when the database query fails. It becomes
        // false only when the database record has an account, after which server results and
        // errors are dropped.
        AtomicReference<Boolean> hasInvalidData = new AtomicReference<>(true);
        return Observable.<MyInfoModel>create(emitter -> {
            Action runUsg = () -> loadMyInfoFromUSG().subscribe(myInfoModelObj -> {
                if (hasInvalidData.get()) {
                    emitter.onNext(myInfoModelObj);
                    emitter.onComplete();
                }
            }, error -> {
                HCLog.i(TAG, "[MyInfoCache] loadFromUsg failed: " + error.toString());
                if (hasInvalidData.get()) {
                    // The original error is replaced by a generic Throwable; its cause appears
                    // only in the log.
                    emitter.onError(new Throwable("forceLoad failed"));
                }
            });
            loadMyInfoFromDB().subscribe(myInfoModel -> {
                hasInvalidData.set(StringUtil.isEmpty(myInfoModel.getAccount()));
                if (!hasInvalidData.get()) {
                    emitter.onNext(myInfoModel);
                    emitter.onComplete();
                }
                // The server load runs even after a valid database value completed the emitter, so
                // the cache is still refreshed.
                runUsg.run();
            }, error -> {
                HCLog.i(TAG, "[MyInfoCache] loadFromDB failed: " + error.toString());
                runUsg.run();
            });
        });
    }

    @Override
    protected void beforeSetNewCacheData(MyInfoModel myInfoModel) {
        HCLog.i(TAG, "EventBus post update MyInfoCache.");
        // Both sticky events are posted on every update, changed or not, so subscribers that
        // register later still receive them.
        EventBus.getDefault().postSticky(new SignatureUploadState(true));
        EventBus.getDefault().postSticky(new NameUploadState(true));
    }

    /**
     * Synchronous read for callers that cannot subscribe; it returns whatever getCacheData gives.
     */
    public MyInfoModel getMyInfoCacheSyn() {
        return getCacheData();
    }
}
