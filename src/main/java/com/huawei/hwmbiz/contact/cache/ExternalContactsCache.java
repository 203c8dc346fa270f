/*
 * Keeps the list of external contacts in an AbsCache, filled from a local database and from a
 * server query. forceLoad first emits any non-empty database list, then always runs loadFromUSG.
 * loadFromUSG hands the server list to reloadAllDbExternal, which replaces the external-contact
 * rows, sets the cache and copies the same contacts into corporate-contact rows flagged as
 * external. Each reloadAllDbExternal call posts MyFavouriteContactChange on EventBus, whether
 * saving succeeded, failed or the list was empty. The Application held by the instance is used to
 * reach every database and server helper.
 */
package com.huawei.hwmbiz.contact.cache;

import android.app.Application;

import com.huawei.hwmbiz.contact.api.impl.ExternalContactInfoImpl;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmbiz.contact.cache.model.ExternalContactInfoModel;
import com.huawei.hwmbiz.contact.db.impl.CorporateContactInfoDBImpl;
import com.huawei.hwmbiz.contact.db.impl.ExternalContactInfoDBImpl;
import com.huawei.hwmbiz.contact.eventbus.MyFavouriteContactChange;
import com.huawei.hwmfoundation.cache.AbsCache;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExternalContactsCache extends AbsCache<List<ExternalContactInfoModel>> {
    private static final String TAG = "ExternalContactsCache";
    private Application application;

    /**
     * Synchronized so concurrent callers reach ApiFactory one at a time; the constructor is
     * private, so callers use this method.
     */
    public static synchronized ExternalContactsCache getInstance(Application application) {
        return ApiFactory.getInstance().getCacheInstane(ExternalContactsCache.class, application);
    }

    private ExternalContactsCache(Application application) {
        super(TAG);
        this.application = application;
    }

    /**
     * Emits the stored list once it is read. A read failure is only logged, so the returned
     * Observable then emits nothing and signals no error; it never calls onComplete in either
     * case.
     */
    private Observable<List<ExternalContactInfoModel>> loadFromDB() {
        return Observable.create((ObservableOnSubscribe<List<ExternalContactInfoModel>>) emitter ->
                ExternalContactInfoDBImpl.getInstance(application).queryAllExternalContact()
                        .subscribe(externalContacts -> {
                            HCLog.i(TAG, "loadFromDB success. size:" + externalContacts.size());
                            emitter.onNext(externalContacts);
                        }, error -> HCLog.i(TAG, "loadFromDB failed:" + error.toString()))
        );
    }

    /**
     * The server list goes to reloadAllDbExternal, which emits it only after the database writes,
     * while a query failure is forwarded as onError and logged.
     */
    public Observable<List<ExternalContactInfoModel>> loadFromUSG() {
        return Observable.create((ObservableOnSubscribe<List<ExternalContactInfoModel>>) emitter ->
                ExternalContactInfoImpl.getInstance(application).queryAllExternalContact()
                        .subscribe(externalContacts -> {
                            HCLog.i(TAG, "[loadFromUSG] succeed. size:" + externalContacts.size());
                            reloadAllDbExternal(externalContacts, emitter);
                        }, error -> {
                            emitter.onError(error);
                            HCLog.e(TAG, "[loadFromUSG] failed " + error.toString());
                        }));
    }

    @Override
    protected Observable<List<ExternalContactInfoModel>> forceLoad() {
        HCLog.i(TAG, "forceload");
        return Observable.create((ObservableOnSubscribe<List<ExternalContactInfoModel>>) emitter -> {
            // An empty database list is not emitted; the Boolean only records that choice, since
            // the next step ignores it and always queries the server.
            loadFromDB().flatMap((Function<List<ExternalContactInfoModel>, ObservableSource<Boolean>>) externalContactInfoModels -> {
                if (externalContactInfoModels.isEmpty()) {
                    return Observable.just(false);
                } else {
                    emitter.onNext(externalContactInfoModels);
                    return Observable.just(true);
                }
            }).flatMap((Function<Boolean, ObservableSource<List<ExternalContactInfoModel>>>) hasData -> loadFromUSG()).subscribe(emitter::onNext, error -> HCLog.i(TAG, "forceLoad failed. reason:" + error.toString()));
        });
    }

    @Override
    protected void beforeSetNewCacheData(List<ExternalContactInfoModel> externalContactInfoModels) {
        // Only logs; the change event for this cache is posted by reloadAllDbExternal instead.
        HCLog.i(TAG, "update ExternalContactsCache.");
    }

    /**
     * Writes the server list to both databases before emitting it. A null or empty list skips all
     * database work and is emitted unchanged. In every branch MyFavouriteContactChange is posted
     * once, and emitter receives either the list or the error.
     */
    private void reloadAllDbExternal(List<ExternalContactInfoModel> externalContacts, Emitter<List<ExternalContactInfoModel>> emitter) {
        if (externalContacts != null && externalContacts.size() != 0) {
            List<CorporateContactInfoModel> transExternalContacts = new ArrayList<>();
            // Starts with the server ids and later gets every database id not already in it, so
            // one delete covers both. Example: server ids [a, b] and database ids [b, c] give [a,
            // b, c]; all three rows are deleted, then a and b are saved again.
            List<String> ids = new ArrayList<>();
            for (ExternalContactInfoModel external : externalContacts) {
                ids.add(external.getId());
            }
            // Rows whose ids match the server list, and rows the server no longer returns, are
            // deleted before saving.
            ExternalContactInfoDBImpl.getInstance(application).queryAllExternalContact().flatMap((Function<List<ExternalContactInfoModel>, Observable<Boolean>>) dbContacts -> {
                for (ExternalContactInfoModel dbContact : dbContacts) {
                    if (!ids.contains(dbContact.getId())) {
                        ids.add(dbContact.getId());
                    }
                }
                return ExternalContactInfoDBImpl.getInstance(application).deleteExternalContact(ids);
            }).flatMap((Function<Boolean, Observable<Boolean>>) deleteResult -> {
                // When the delete reports false the save is skipped, but the chain carries on with
                // false, so the cache and corporate rows are still updated.
                if (deleteResult) {
                    return ExternalContactInfoDBImpl.getInstance(application).saveExternalContacts(externalContacts);
                } else {
                    return Observable.just(false);
                }
            }).flatMap((Function<Boolean, ObservableSource<Integer>>) saveResult -> {
                HCLog.i(TAG, "[reloadAllDbExternal] save to external db result:" + String.valueOf(saveResult));
                // The cache is set to the server list here whatever saveResult was, before the
                // corporate copy is written.
                this.setCacheData(externalContacts);

                for (ExternalContactInfoModel external : externalContacts) {
                    transExternalContacts.add(transPersonalExternalToCorp(external));
                }
                // deleteCorpDbExternalContact runs before the converted list is saved; the next
                // step ignores the count it returns.
                return CorporateContactInfoDBImpl.getInstance(application).deleteCorpDbExternalContact();
            }).flatMap((Function<Integer, Observable<Boolean>>) deleteNum -> CorporateContactInfoDBImpl.getInstance(application).saveCorporateContactInfo(transExternalContacts))
                    .subscribe(result -> {
                        HCLog.i(TAG, "[saveToCropContactDb] save to db result:" + String.valueOf(result));

                        EventBus.getDefault().post(new MyFavouriteContactChange());
                        emitter.onNext(externalContacts);
                    }, error -> {
                        // Any failure in the chain goes to the emitter, yet the change event is
                        // still posted, and the cache already holds the new list if the failure
                        // came after setCacheData.
                        emitter.onError(error);

                        EventBus.getDefault().post(new MyFavouriteContactChange());
                        HCLog.e(TAG, "[reloadAllDbExternal] save to db failed:" + error.toString());
                    });
        } else {
            HCLog.i(TAG, "[reloadAllDbExternal] empty externalContacts");

            EventBus.getDefault().post(new MyFavouriteContactChange());
            emitter.onNext(externalContacts);
        }
    }

    /**
     * The single department name fills all three department fields. Phone becomes mobile, position
     * becomes title and id becomes contactId. The flags mark the contact as external and
     * collected, with external type 0.
     */
    private CorporateContactInfoModel transPersonalExternalToCorp(ExternalContactInfoModel external) {
        CorporateContactInfoModel corp = new CorporateContactInfoModel();
        corp.setAddress(external.getAddress());
        corp.setCorpName(external.getCorpName());
        corp.setDeptName(external.getDeptName());
        corp.setDeptNameCn(external.getDeptName());
        corp.setDeptNameEn(external.getDeptName());
        corp.setEmail(external.getEmail());
        corp.setMobile(external.getPhone());
        corp.setName(external.getName());
        corp.setTitle(external.getPosition());
        corp.setContactId(external.getId());
        corp.setExternalContact(true);
        corp.setExternalType(0);
        corp.setCollected(true);
        return corp;
    }
}
