/*
 * Stores and reads contact rows in a per-user private database, converting
 * CorporateContactInfoModel objects to and from the flat JSON rows that PrivateDB takes and
 * returns. Each public call wraps its work in an RxJava Observable. When subscribed, that
 * Observable gets the current user's uuid from LoginInfoCache, opens PrivateDB for that uuid, and
 * runs an add, delete or query call given by an integer function id plus a selector string.
 * Queries funnel through queryCorporateContactInfo, which parses rows with convertDB2Model, and
 * deletes funnel through deleteCorporateContactInfo. The static application set by the constructor
 * is read by every database call, so an instance must exist before any of them runs.
 */
package com.huawei.hwmbiz.contact.db.impl;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.cloudlink.db.impl.PrivateDB;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmbiz.contact.db.CorporateContactInfoDB;
import com.huawei.hwmbiz.contact.eventbus.MyFavouriteContactChange;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CorporateContactInfoDBImpl implements CorporateContactInfoDB {
    private static final String TAG = CorporateContactInfoDBImpl.class.getSimpleName();

    /**
     * Static, so each construction overwrites it for all instances; the Observables below read it
     * only when subscribed.
     */
    private static Application mApplication;

    /**
     * Package-private; callers go through getInstance, which hands this class and the application
     * to ApiFactory.
     */
    CorporateContactInfoDBImpl(Application application) {
        CorporateContactInfoDBImpl.mApplication = application;
    }

    /**
     * Synchronized on the class, so concurrent callers reach ApiFactory.getApiInstance one at a
     * time.
     */
    public static synchronized CorporateContactInfoDB getInstance(Application application) {
        return ApiFactory.getInstance().getApiInstance(CorporateContactInfoDBImpl.class,
            application, false);
    }

    /**
     * Builds the row shape passed to PrivateDB: values from the model where it has them, and fixed
     * empty strings or zeros for every other column. A JSONException from put propagates to the
     * caller.
     */
    private JSONObject convertModel2DB(CorporateContactInfoModel corporateContactInfoModel)
        throws JSONException {
        // bindno falls back to the office phone when the bind number is empty: bindNum "" with
        // officePhone "12345" stores "12345", while the officephone column itself is always
        // written as "". Booleans become 1 or 0, and deptCodes is stored as its JSON text, for
        // example ["d1","d2"].
        return new JSONObject().put("account", corporateContactInfoModel.getAccount())
                .put("address", corporateContactInfoModel.getAddress())
                .put("bindno", TextUtils.isEmpty(corporateContactInfoModel.getBindNum())? corporateContactInfoModel.getOfficePhone() : corporateContactInfoModel.getBindNum())
                .put("corpname", corporateContactInfoModel.getCorpName())
                .put("deptid", "")
                .put("deptname", corporateContactInfoModel.getDeptName())
                .put("deptnamecn", corporateContactInfoModel.getDeptNameCn())
                .put("deptnameen", corporateContactInfoModel.getDeptNameEn())
                .put("desc", corporateContactInfoModel.getDescription())
                .put("email", corporateContactInfoModel.getEmail())
                .put("espacenumber", "")
                .put("etag", "")
                .put("exparam", "")
                .put("externalType", corporateContactInfoModel.getExternalType())
                .put("fax", "")
                .put("foreignname", corporateContactInfoModel.getEnglishName())
                .put("gender", 0)
                .put("homephone", "")
                .put("imageid", "")
                .put("imagesynctime", "")
                .put("imno", "")
                .put("ipphone", "")
                .put("isExternalContact", corporateContactInfoModel.isExternalContact() ? 1 : 0)
                .put("isHardTerminal", corporateContactInfoModel.getHardTerminal())
                .put("isRestrictedUser", corporateContactInfoModel.getIsRestrictedUser())
                .put("issecurity", 0)
                .put("mobileCountry", 0)
                .put("mobilephone", corporateContactInfoModel.getMobile())
                .put("modifytime", "")
                .put("name", corporateContactInfoModel.getName())
                .put("nativename", "")
                .put("nickname", "")
                .put("officephone", "")
                .put("officePhoneCountry", 0)
                .put("oldaccount", "")
                .put("otherphone", "")
                .put("otherphone2", "")
                .put("qpinyin", corporateContactInfoModel.getPinYin())
                .put("shortphone", "")
                .put("showaccount", corporateContactInfoModel.getShowAccount())
                .put("signature", corporateContactInfoModel.getSignature())
                .put("staffid", 0)
                .put("staffno", "")
                .put("timestamp", corporateContactInfoModel.getTimeStamp())
                .put("title", corporateContactInfoModel.getTitle())
                .put("vmrid", corporateContactInfoModel.getVmrId())
                .put("contactid", corporateContactInfoModel.getContactId())
                .put("voip", "")
                .put("website", "")
                .put("zip", "")
                .put("isCollect", corporateContactInfoModel.isCollected() ? 1 : 0)
                .put("deptIdList", corporateContactInfoModel.getDeptCodes().toString())
                .put("contactType", corporateContactInfoModel.getType())
                .put("countryInfo", "")
                .put("externalType", corporateContactInfoModel.getExternalType());

    }

    /**
     * Reverses convertModel2DB for a row returned by the database. getString and getInt throw
     * JSONException when a key is missing, so each row must carry those columns, including "id",
     * which convertModel2DB never writes and only a stored row can supply. The columns address,
     * officephone, isCollect, deptIdList and contactType use opt reads and fall back to "" or 0.
     * Columns written but not read here, such as gender or staffid, are dropped.
     */
    private CorporateContactInfoModel convertDB2Model(JSONObject jsonObject) throws JSONException {
        CorporateContactInfoModel corporateContactInfoModel = new CorporateContactInfoModel();
        corporateContactInfoModel.setAccount(jsonObject.getString("account"));
        corporateContactInfoModel.setAddress(jsonObject.optString("address"));
        corporateContactInfoModel.setBindNum(jsonObject.getString("bindno"));
        corporateContactInfoModel.setCorpName(jsonObject.getString("corpname"));
        corporateContactInfoModel.setDeptName(jsonObject.getString("deptname"));
        corporateContactInfoModel.setDeptNameCn(jsonObject.getString("deptnamecn"));
        corporateContactInfoModel.setDeptNameEn(jsonObject.getString("deptnameen"));
        corporateContactInfoModel.setDescription(jsonObject.getString("desc"));
        corporateContactInfoModel.setEmail(jsonObject.getString("email"));
        corporateContactInfoModel.setEnglishName(jsonObject.getString("foreignname"));
        corporateContactInfoModel.setHardTerminal(jsonObject.getInt("isHardTerminal"));
        corporateContactInfoModel.setIsRestrictedUser(jsonObject.getInt("isRestrictedUser"));
        corporateContactInfoModel.setMobile(jsonObject.getString("mobilephone"));
        corporateContactInfoModel.setName(jsonObject.getString("name"));
        corporateContactInfoModel.setOfficePhone(jsonObject.optString("officephone"));
        corporateContactInfoModel.setPinYin(jsonObject.getString("qpinyin"));
        // Read here although convertModel2DB always stores "" for this column.
        corporateContactInfoModel.setShortPhone(jsonObject.getString("shortphone"));
        corporateContactInfoModel.setShowAccount(jsonObject.getString("showaccount"));
        corporateContactInfoModel.setSignature(jsonObject.getString("signature"));
        corporateContactInfoModel.setTimeStamp(jsonObject.getString("timestamp"));
        corporateContactInfoModel.setTitle(jsonObject.getString("title"));
        corporateContactInfoModel.setVmrId(jsonObject.getString("vmrid"));
        corporateContactInfoModel.setContactId(jsonObject.getString("contactid"));
        // Only the exact value 1 counts as true; any other stored integer reads back as false, and
        // the same holds for isCollect below.
        corporateContactInfoModel.setExternalContact(jsonObject.getInt("isExternalContact") == 1);
        corporateContactInfoModel.setExternalType(jsonObject.getInt("externalType"));
        corporateContactInfoModel.setId(jsonObject.getInt("id"));
        corporateContactInfoModel.setCollected(jsonObject.optInt("isCollect") == 1);
        // The stored text is parsed back into a JSONArray only when it is non-empty, so an empty
        // or missing value leaves the new model's dept codes as constructed. Non-empty text that
        // is not a JSON array makes the JSONArray constructor throw JSONException.
        if (!TextUtils.isEmpty(jsonObject.optString(
            "deptIdList"))) {
            corporateContactInfoModel.setDeptCodes(new JSONArray(jsonObject.optString("deptIdList")));
        }
        corporateContactInfoModel.setType(jsonObject.optString("contactType"));
        return corporateContactInfoModel;
    }

    /**
     * Saves one contact. A null model returns an Observable that completes without emitting. The
     * row is built inside flatMap, so a conversion failure reaches the error handler and is
     * emitted as false. A database result carrying a "reason" key is emitted as an error with that
     * reason. On success a MyFavouriteContactChange event is posted on the default EventBus before
     * true is emitted.
     */
    @Override
    public Observable<Boolean> saveCorporateContactInfo(CorporateContactInfoModel corporateContactInfoModel) {
        if (corporateContactInfoModel == null) {
            return Observable.empty();
        }
        HCLog.i(TAG, "[saveCorporateContactInfo]: " + StringUtil.formatString(corporateContactInfoModel.getAccount()));
        // The row is wrapped under "_contactinfo" for addContact. The emitter gets exactly one
        // onNext or onError and no onComplete.
        return Observable.create(e ->
                LoginInfoCache.getInstance(mApplication).getUserUuidBlock()
                        .flatMap(userUuid -> PrivateDB.getInstance(mApplication, userUuid).addContact(
                                new JSONObject().put("_contactinfo", convertModel2DB(corporateContactInfoModel)))
                        )
                        .subscribe(result -> {
                            if (!result.has("reason")) {
                                HCLog.i(TAG, "[saveCorporateContactInfo] result: succeed.");
                                EventBus.getDefault().post(new MyFavouriteContactChange());
                                e.onNext(true);
                            } else {
                                HCLog.w(TAG, "[saveCorporateContactInfo] result: " + result.getString("reason"));
                                e.onError(new Throwable(result.getString("reason")));
                            }
                        }, error -> {
                            HCLog.e(TAG, "[saveCorporateContactInfo] failed: " + error.toString());
                            e.onNext(false);
                        })
                );
    }

    /**
     * Saves a batch in a single addContactList call, and a null list emits false at once. Rows are
     * converted inside the create block, so a JSONException from any model ends the Observable
     * with an error before the database is called, whereas a database failure emits false. Unlike
     * the single save, no event is posted and the returned result is not inspected.
     */
    @Override
    public Observable<Boolean> saveCorporateContactInfo(List<CorporateContactInfoModel> corporateContactInfoModelList) {
        if (corporateContactInfoModelList == null) {
            return Observable.just(false);
        }
        HCLog.i(TAG, "[saveCorporateContactInfo] list: " + corporateContactInfoModelList.size());
        return Observable.create(e -> {
                    JSONArray jsonArray = new JSONArray();
                    for (CorporateContactInfoModel corporateContactInfoModel : corporateContactInfoModelList) {
                        jsonArray.put(convertModel2DB(corporateContactInfoModel));
                    }
                    // "_arraylen" is read from the same array that fills "_contactinfolist", so it
                    // always equals the row count, for example 3 for three models.
                    JSONObject json = new JSONObject()
                            .put("_contactinfolist", jsonArray)
                            .put("_arraylen", jsonArray.length());
                    LoginInfoCache.getInstance(mApplication).getUserUuidBlock()
                            .flatMap(userUuid -> PrivateDB.getInstance(mApplication, userUuid).addContactList(json))
                            .subscribe(list -> {
                                HCLog.i(TAG, "[saveCorporateContactInfo] list: succeed.");
                                e.onNext(true);
                            }, error -> {
                                HCLog.e(TAG, "[saveCorporateContactInfo] list: failed: " + error.toString());
                                e.onNext(false);
                            });
                }
        );
    }

    /**
     * Shared delete path: it passes the function id and selector unchanged to PrivateDB.delContact
     * and emits the integer from result.getResult(). Callers in this class treat 1 as success.
     * Errors are forwarded as onError.
     */
    private Observable<Integer> deleteCorporateContactInfo(int functionId, String selectInfo) {
        HCLog.i(TAG, "[deleteCorporateContactInfo] start.");
        return Observable.create(e ->
                LoginInfoCache.getInstance(mApplication).getUserUuidBlock()
                        .flatMap(userUuid -> PrivateDB.getInstance(mApplication, userUuid).delContact(functionId, selectInfo))
                        .subscribe(result -> {
                            HCLog.i(TAG, "[deleteCorporateContactInfo] succeed.");
                            e.onNext(result.getResult());
                        }, error -> {
                            HCLog.e(TAG, "[deleteCorporateContactInfo] failed: " + error.toString());
                            e.onError(error);
                        }));
    }

    /**
     * Removes the contact link from one stored row while keeping the row. It queries every row for
     * the uuid and takes the first one with a non-empty contactId. It deletes that row by its
     * numeric id, and when the delete returns 1, clears contactId and the collected flag and saves
     * the row again.
     */
    @Override
    public Observable<Boolean> deleteCorporateContactFriend(String uuid) {
        HCLog.i(TAG, "[deleteCorporateContactFriend] start.");
        List<String> deleteUuids = new ArrayList<>();
        deleteUuids.add(uuid);
        return Observable.create(e -> {
            // queryCorporateContactInfo raises an error when nothing matches, so an unknown uuid
            // reaches the error handler below and yields false. If rows exist but none has a
            // contactId, nothing is emitted.
            queryAllCorporateContactInfoByUuid(uuid).subscribe(corporatecorporateContacts -> {
                if (corporatecorporateContacts != null) {
                    for (CorporateContactInfoModel corporateContact : corporatecorporateContacts) {
                        if (TextUtils.isEmpty(corporateContact.getContactId())) {
                            continue;
                        }
                        // The database row id, not the uuid, becomes the selector: id 17 is sent
                        // as "17" under function id 0.
                        String contactId = corporateContact.getId() + "";
                        deleteCorporateContactInfoByUuid(contactId)
                                .flatMap(result -> {
                                    // Any result other than 1 skips the re-save and emits false;
                                    // an error from the delete or the save is also emitted as
                                    // false.
                                    if (result == 1) {
                                        corporateContact.setContactId("");
                                        corporateContact.setCollected(false);
                                        return saveCorporateContactInfo(corporateContact);
                                    }
                                    return Observable.just(false);
                                }).subscribe(e::onNext, result -> e.onNext(false));
                        // Stops after the first row with a contactId, so at most one row per uuid
                        // is changed per call.
                        break;
                    }
                }
            }, error -> {
                HCLog.e(TAG, "deleteCorporateContactFriend failed " + error);
                e.onNext(false);
            });
        });
    }

    /**
     * Function id 0 with the given selector; deleteCorporateContactFriend passes a row id string
     * here.
     */
    @Override
    public Observable<Integer> deleteCorporateContactInfoByUuid(String uuid) {
        return deleteCorporateContactInfo(0, uuid);
    }

    @Override
    public Observable<Integer> deleteCorporateContactInfoByAccount(String account) {
        // Function id 47 with the account as selector.
        return deleteCorporateContactInfo(47, account);
    }

    /**
     * Function id 40 with an empty selector, the same pair queryAllCorporateContactInfo sends for
     * reading.
     */
    @Override
    public Observable<Integer> deleteAllCorporateContactInfo() {
        return deleteCorporateContactInfo(40, "");
    }

    /**
     * Deletes each uuid separately and emits a single boolean that is true only when every delete
     * returned 1. fromArray wraps the whole list as one item, fromIterable flattens it, and
     * buffer(size) gathers one result per uuid into one list. For example, ["a","b"] giving [1,1]
     * emits true, and [1,0] emits false. Any delete error ends the Observable with that error.
     */
    @Override
    public Observable<Boolean> deleteCorporateContactInfoByUuids(List<String> deleteUuids) {
        return Observable.create(observableEmitter -> Observable.fromArray(deleteUuids)
                .flatMap(Observable::fromIterable)
                .flatMap(this::deleteCorporateContactInfoByUuid)
                .buffer(deleteUuids.size())
                .subscribe(deleteResultList -> {
                    boolean deleteResult = true;
                    for (int deleteResultTemp : deleteResultList) {
                        // deleteResult is still true whenever this runs, so the test amounts to
                        // the result not being 1.
                        if (!(deleteResult && deleteResultTemp == 1)) {
                            deleteResult = false;
                            break;
                        }
                    }
                    observableEmitter.onNext(deleteResult);
                }, observableEmitter::onError)
        );
    }

    /**
     * Function id 49 with selector "1", the same pair queryAllHardTerminal sends to queryContact.
     */
    @Override
    public Observable<Integer> deleteCorpDbExternalContact() {
        return deleteCorporateContactInfo(49, "1");
    }

    /**
     * Shared query path. A result with a "reason" key, or a param whose "_retlen" is 0 or less,
     * becomes an error, so a query with no matches reaches callers as an error rather than an
     * empty list. Otherwise every element of "_contactinfolist" is converted and the whole list is
     * emitted once. The callback is an RxJava Consumer, which may throw, so a JSONException from
     * parsing also ends as an error.
     */
    private Observable<List<CorporateContactInfoModel>> queryCorporateContactInfo(int functionId,
        String selectInfo) {
        HCLog.i(TAG, "[queryCorporateContactInfo] type: " + functionId);
        return Observable.create(e ->
                LoginInfoCache.getInstance(mApplication).getUserUuidBlock()
                        .flatMap(userUuid -> PrivateDB.getInstance(mApplication, userUuid).queryContact(functionId, selectInfo))
                        .subscribe(result -> {
                            if (!result.has("reason")) {
                                List<CorporateContactInfoModel> corporateContacts = new ArrayList<>();
                                JSONObject tupResultParam = result.getParam();
                                if (tupResultParam.getInt("_retlen") > 0) {
                                    JSONArray corporateContactArray = tupResultParam.getJSONArray("_contactinfolist");
                                    for (int i = 0; i < corporateContactArray.length(); i++) {
                                        // Each element is cast directly, so an entry that is not a
                                        // JSONObject throws ClassCastException.
                                        JSONObject bookJson = (JSONObject) corporateContactArray.get(i);
                                        corporateContacts.add(convertDB2Model(bookJson));
                                    }
                                    HCLog.i(TAG, "[queryCorporateContactInfo] succeed: " + corporateContacts.size());
                                    e.onNext(corporateContacts);
                                } else {
                                    HCLog.i(TAG,
                                        "[queryCorporateContactInfo] failed: tupResultParam _retLen <= 0");
                                    e.onError(new Throwable("tupResultParam _retLen <= 0"));
                                }
                            } else {
                                HCLog.e(TAG, "[queryCorporateContactInfo] result: " + result.getString("reason"));
                                e.onError(new Throwable(result.getString("reason")));
                            }
                        }, error -> {
                            HCLog.e(TAG, "[queryCorporateContactInfo] " + error.toString());
                            e.onError(error);
                        }));
    }

    /**
     * Function id 40 with the uuid. It emits the first row, or a blank CorporateContactInfoModel
     * when the list is empty, and forwards every error, including the no-match error.
     */
    @Override
    public Observable<CorporateContactInfoModel> queryCorporateContactInfoByUuid(String uuid) {
        HCLog.i(TAG, "[queryCorporateContactInfoByUuid] start. uuid:" + StringUtil.formatString(uuid));
        return Observable.create(e ->
                queryCorporateContactInfo(40, uuid).subscribe(corporateContacts -> {
                    HCLog.i(TAG, "[queryCorporateContactInfoByUuid] succeed: " + corporateContacts.size());
                    if (corporateContacts.size() > 0) {
                        e.onNext(corporateContacts.get(0));
                    } else {
                        e.onNext(new CorporateContactInfoModel());
                    }
                }, error -> {
                    HCLog.e(TAG, "[queryCorporateContactInfoByUuid] " + error.toString());
                    e.onError(error);
                })
        );
    }

    /**
     * Same query as queryCorporateContactInfoByUuid but emits the whole list. The empty-list
     * branch runs only if "_retlen" was positive while the array was empty.
     */
    @Override
    public Observable<List<CorporateContactInfoModel>> queryAllCorporateContactInfoByUuid(String uuid) {
        HCLog.i(TAG, "[queryAllCorporateContactInfoByUuid] start. uuid:" + StringUtil.formatString(uuid));
        return Observable.create(e ->
                queryCorporateContactInfo(40, uuid).subscribe(corporateContacts -> {
                    HCLog.i(TAG, "[queryAllCorporateContactInfoByUuid] succeed: " + corporateContacts.size());
                    if (corporateContacts.size() > 0) {
                        e.onNext(corporateContacts);
                    } else {
                        e.onNext(new ArrayList<>());
                    }
                }, error -> {
                    HCLog.e(TAG, "[queryAllCorporateContactInfoByUuid] " + error.toString());
                    e.onError(error);
                })
        );
    }

    /**
     * Function id 39 with the phone; emits the first match or a blank model, and forwards errors.
     */
    @Override
    public Observable<CorporateContactInfoModel> queryCorporateContactInfoByPhone(String phone) {
        HCLog.i(TAG, "[queryCorporateContactInfoByPhone] start.");
        return Observable.create(e ->
                queryCorporateContactInfo(39, phone).subscribe(corporateContacts -> {
                    HCLog.i(TAG, "[queryCorporateContactInfoByPhone] succeed: " + corporateContacts.size());
                    if (corporateContacts.size() > 0) {
                        e.onNext(corporateContacts.get(0));
                    } else {
                        e.onNext(new CorporateContactInfoModel());
                    }
                }, error -> {
                    HCLog.e(TAG, "[queryCorporateContactInfoByPhone] " + error.toString());
                    e.onError(error);
                })
        );
    }

    /**
     * Function id 46 with the phone; same single-result handling as the other lookups.
     */
    @Override
    public Observable<CorporateContactInfoModel> queryCorporateContactInfoByPhoneAccurate(String phone) {
        HCLog.i(TAG, "[queryCorporateContactInfoByPhoneAccurate] start.");
        return Observable.create(e ->
                queryCorporateContactInfo(46, phone).subscribe(corporateContacts -> {
                    HCLog.i(TAG, "[queryCorporateContactInfoByPhoneAccurate] succeed: " + corporateContacts.size());
                    if (corporateContacts.size() > 0) {
                        e.onNext(corporateContacts.get(0));
                    } else {
                        e.onNext(new CorporateContactInfoModel());
                    }
                }, error -> {
                    HCLog.e(TAG, "[queryCorporateContactInfoByPhoneAccurate] " + error.toString());
                    e.onError(error);
                })
        );
    }

    /**
     * Function id 41, shared with queryCorporateContactInfoByKey; this method keeps only the first
     * row.
     */
    @Override
    public Observable<CorporateContactInfoModel> queryCorporateContactInfoByText(String text) {
        HCLog.i(TAG, "[queryCorporateContactInfoByText] start.");
        return Observable.create(e ->
                queryCorporateContactInfo(41, text).subscribe(corporateContacts -> {
                    HCLog.i(TAG, "[queryCorporateContactInfoByText] succeed: " + corporateContacts.size());
                    if (corporateContacts.size() > 0) {
                        e.onNext(corporateContacts.get(0));
                    } else {
                        e.onNext(new CorporateContactInfoModel());
                    }
                }, error -> {
                    HCLog.e(TAG, "[queryCorporateContactInfoByText] " + error.toString());
                    e.onError(error);
                })
        );
    }

    /**
     * Turns every error, including the no-match error, into an empty list, but emits nothing when
     * the query succeeds with an empty list.
     */
    @Override
    public Observable<List<CorporateContactInfoModel>> queryCorporateContactInfoByKey(String text) {
        HCLog.i(TAG, "[queryCorporateContactInfoByKey] start.");
        return Observable.create(e ->
                queryCorporateContactInfo(41, text).subscribe(corporateContacts -> {
                    HCLog.i(TAG, "[queryCorporateContactInfoByKey] succeed: " + corporateContacts.size());
                    if (corporateContacts.size() > 0) {
                        e.onNext(corporateContacts);
                    }
                }, error -> {
                    HCLog.e(TAG, "[queryCorporateContactInfoByKey] " + error.toString());
                    e.onNext(new ArrayList<>());
                })
        );
    }

    /**
     * Function id 1 with the contact id; emits the first match or a blank model.
     */
    @Override
    public Observable<CorporateContactInfoModel> queryCorporateContactInfoByContactId(String contactrId) {
        HCLog.i(TAG, "[queryCorporateContactInfoByContactId] start.");
        return Observable.create(e ->
                queryCorporateContactInfo(1, contactrId).subscribe(corporateContacts -> {
                    HCLog.i(TAG, "[queryCorporateContactInfoByContactId] succeed: " + corporateContacts.size());
                    if (corporateContacts.size() > 0) {
                        e.onNext(corporateContacts.get(0));
                    } else {
                        e.onNext(new CorporateContactInfoModel());
                    }
                }, error -> {
                    HCLog.e(TAG, "[queryCorporateContactInfoByContactId] " + error.toString());
                    e.onError(error);
                })
        );
    }

    /**
     * Function id 3 with a single account; queryCorporateContactInfoByAccountList uses the same id
     * with several accounts.
     */
    @Override
    public Observable<CorporateContactInfoModel> queryCorporateContactInfoByAccount(String account) {
        HCLog.i(TAG, "[queryCorporateContactInfoByAccount] start.");
        return Observable.create(e ->
                queryCorporateContactInfo(3, account).subscribe(corporateContacts -> {
                    HCLog.i(TAG, "[queryCorporateContactInfoByAccount] succeed: " + corporateContacts.size());
                    if (corporateContacts.size() > 0) {
                        e.onNext(corporateContacts.get(0));
                    } else {
                        e.onNext(new CorporateContactInfoModel());
                    }
                }, error -> {
                    HCLog.e(TAG, "[queryCorporateContactInfoByAccount] " + error.toString());
                    e.onError(error);
                })
        );
    }

    /**
     * Joins the accounts with commas, so ["a","b"] becomes "a,b" and an empty list becomes "". It
     * returns the shared query unchanged, so no match arrives as an error.
     */
    @Override
    public Observable<List<CorporateContactInfoModel>> queryCorporateContactInfoByAccountList(List<String> accountList) {
        String accountString = TextUtils.join(",", accountList);
        return queryCorporateContactInfo(3, accountString);
    }

    /**
     * Joins uuids the same way, for example ["u1","u2"] into "u1,u2", under function id 40.
     */
    @Override
    public Observable<List<CorporateContactInfoModel>> queryCorporateContactInfoAllbyUuidList(List<String> uuidList) {
        String uuidString = TextUtils.join(",", uuidList);
        return queryCorporateContactInfo(40, uuidString);
    }

    /**
     * Function id 40 with an empty selector; an empty table arrives as an error, because "_retlen"
     * is then not positive.
     */
    @Override
    public Observable<List<CorporateContactInfoModel>> queryAllCorporateContactInfo() {
        return queryCorporateContactInfo(40, "");
    }

    /**
     * Queries with function id 49 and "1", then keeps only rows whose hard-terminal value is
     * exactly 1. The emitted list can therefore be empty even though "_retlen" was positive.
     * Parsing and error handling follow queryCorporateContactInfo.
     */
    @Override
    public Observable<List<CorporateContactInfoModel>> queryAllHardTerminal() {
        return Observable.create(e ->
                LoginInfoCache.getInstance(mApplication).getUserUuidBlock()
                        .flatMap(userUuid -> PrivateDB.getInstance(mApplication, userUuid).queryContact(49, "1"))
                        .subscribe(result -> {
                            if (!result.has("reason")) {
                                List<CorporateContactInfoModel> corporateContacts = new ArrayList<>();
                                JSONObject tupResultParam = result.getParam();
                                if (tupResultParam.getInt("_retlen") > 0) {
                                    JSONArray corporateContactArray = tupResultParam.getJSONArray("_contactinfolist");
                                    for (int i = 0; i < corporateContactArray.length(); i++) {
                                        JSONObject bookJson = (JSONObject) corporateContactArray.get(i);
                                        CorporateContactInfoModel corporateContact = convertDB2Model(bookJson);
                                        // A row converted with any other value, for example 0, is
                                        // parsed but left out.
                                        if (corporateContact.getHardTerminal() == 1) {
                                            corporateContacts.add(corporateContact);
                                        }
                                    }
                                    HCLog.i(TAG, "[queryAllHardTerminal] succeed: " + corporateContacts.size());
                                    e.onNext(corporateContacts);
                                } else {
                                    HCLog.i(TAG,
                                        "[queryAllHardTerminal] failed: tupResultParam _retLen <= 0");
                                    e.onError(new Throwable("tupResultParam _retLen <= 0"));
                                }
                            } else {
                                HCLog.e(TAG, "[queryAllHardTerminal] result: " + result.getString("reason"));
                                e.onError(new Throwable(result.getString("reason")));
                            }
                        }, error -> {
                            HCLog.e(TAG, "[queryAllHardTerminal] " + error.toString());
                            e.onError(error);
                        }));
    }
}
