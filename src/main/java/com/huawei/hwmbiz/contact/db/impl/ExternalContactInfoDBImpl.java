/*
 * Stores and reads external contacts in the logged-in user's PrivateDB. It turns each
 * ExternalContactInfoModel into the flat JSON contact record that PrivateDB takes, and turns
 * stored records back into models. Each database call first resolves the user UUID through
 * LoginInfoCache and opens that user's PrivateDB, and the reply becomes an Observable; a reply
 * with a "reason" key counts as a failure. The Application comes from a static field set by the
 * constructor. Observables built with Observable.create here never call onComplete, so subscribers
 * get values or an error but no completion signal.
 */
package com.huawei.hwmbiz.contact.db.impl;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.cloudlink.db.impl.PrivateDB;
import com.huawei.hwmbiz.contact.cache.model.ExternalContactInfoModel;
import com.huawei.hwmbiz.contact.db.ExternalContactInfoDB;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class ExternalContactInfoDBImpl implements ExternalContactInfoDB {

    private static final String TAG = "ExternalContactInfoDBImpl";

    /**
     * Static, so every instance uses the Application given to the last constructor call. It is
     * read inside each Observable.create body, which means at subscription time, not when the
     * method is called.
     */
    private static Application mApplication;

    /**
     * Package-private; callers go through getInstance, which passes this class and the Application
     * to ApiFactory.
     */
    ExternalContactInfoDBImpl(Application application) {
        mApplication = application;
    }

    /**
     * Synchronized on the class, so concurrent calls are serialized. The false argument is passed
     * to ApiFactory unchanged.
     */
    public synchronized static ExternalContactInfoDB getInstance(Application application) {
        return ApiFactory.getInstance().getApiInstance(ExternalContactInfoDBImpl.class, application, false);
    }

    /**
     * 缓存的外部联系人的数据结构转换成接口的数据结构
     *
     * @param externalContactInfoModel 缓的外部联系人数据的数据结构
     * @return 接口模块的数据结构
     * @throws JSONException json格式不对引起的异常
     */
    private JSONObject convertModel2DB(ExternalContactInfoModel externalContactInfoModel) throws JSONException {
        // Writes every key of a contact row, using fixed empty strings or zeros where the model
        // has no value. Address, corpName, deptName, email and position are turned into "" when
        // empty or null. Name, phone, country, id and customNumber are put as returned, and
        // JSONObject.put with a null value removes that key rather than storing null.
        JSONObject contactInfo = new JSONObject();
        // deptname and deptnamecn both take the department name, and showaccount repeats name.
        // timestamp is updateTime as a decimal string, so 12345 is stored as "12345" for
        // convertDB2Model to parse back. externalType is 1 only when type equals "CORP" exactly,
        // case-sensitive, so "corp" or null gives 0. contactType keeps the raw type string.
        contactInfo.put("id", 0)
                    .put("account", "")
                    .put("address", StringUtil.isEmptyOrNullStr(externalContactInfoModel.getAddress())
                            ? "" : externalContactInfoModel.getAddress())
                    .put("bindno", externalContactInfoModel.getCustomNumber())
                    .put("contactid", externalContactInfoModel.getId())
                    .put("corpname", StringUtil.isEmptyOrNullStr(externalContactInfoModel.getCorpName())
                            ? "" : externalContactInfoModel.getCorpName())
                    .put("deptid", "")
                    .put("deptname", StringUtil.isEmptyOrNullStr(externalContactInfoModel.getDeptName())
                            ? "" : externalContactInfoModel.getDeptName())
                    .put("deptnamecn", StringUtil.isEmptyOrNullStr(externalContactInfoModel.getDeptName())
                            ? "" : externalContactInfoModel.getDeptName())
                    .put("deptnameen", "")
                    .put("desc", "")
                    .put("email", StringUtil.isEmptyOrNullStr(externalContactInfoModel.getEmail())
                            ? "" : externalContactInfoModel.getEmail())
                    .put("espacenumber", "")
                    .put("etag", "")
                    .put("exparam", "")
                    .put("externalType", "CORP".equals(externalContactInfoModel.getType()) ? 1 : 0) // 0是个人，1是企业
                    .put("fax", "")
                    .put("foreignname", "")
                    .put("gender", 0)
                    .put("homephone", "")
                    .put("imageid", "")
                    .put("imagesynctime", "")
                    .put("imno", "")
                    .put("ipphone", "")
                    .put("isExternalContact", 1)
                    .put("isHardTerminal", 0)
                    .put("isRestrictedUser", 0)
                    .put("issecurity", 0)
                    .put("mobileCountry", 0)
                    .put("country", externalContactInfoModel.getCountry())
                    .put("mobilephone", externalContactInfoModel.getPhone())
                    .put("modifytime", "")
                    .put("name", externalContactInfoModel.getName())
                    .put("nativename", "")
                    .put("nickname", "")
                    .put("officephone", "")
                    .put("officephone2", "")
                    .put("officePhoneCountry", 0)
                    .put("oldaccount", "")
                    .put("otherphone", "")
                    .put("otherphone2", "")
                    .put("qpinyin", "")
                    .put("shortphone", "")
                    .put("showaccount", externalContactInfoModel.getName())
                    .put("signature", "")
                    .put("staffid", 0)
                    .put("staffno", "")
                    .put("timestamp", Long.toString(externalContactInfoModel.getUpdateTime()))
                    .put("title", StringUtil.isEmptyOrNullStr(externalContactInfoModel.getPosition())
                            ? "" : externalContactInfoModel.getPosition())
                    .put("vmrid", "")
                    .put("voip", "")
                    .put("website", "")
                    .put("isCollect", 1)
                    .put("contactType", externalContactInfoModel.getType())
                    .put("countryInfo", "")
                    .put("deptIdList", "")
                    .put("zip", "");
        return contactInfo;
    }

    /**
     * 接口的外联联系人数据结构转换成缓存的数据结构
     *
     * @param contactInfo 接口返回的数据结构
     * @return 缓存的数据结构
     */
    private ExternalContactInfoModel convertDB2Model(JSONObject contactInfo) {
        // This is not a full inverse of convertModel2DB. The type is read from "contactType",
        // falling back to "externalType" when that key is absent.
        ExternalContactInfoModel externalContactInfoModel = new ExternalContactInfoModel();
        // Each read uses optString with a default, so a missing key gives "" instead of throwing.
        // A non-string value comes back in its string form, so an int 7 reads as "7".
        externalContactInfoModel.setAddress(contactInfo.optString("address", ""));
        externalContactInfoModel.setPosition(contactInfo.optString("title", ""));
        externalContactInfoModel.setCountry(contactInfo.optString("country", ""));
        // convertModel2DB always writes otherphone as "", so records saved by this class read back
        // an empty other number.
        externalContactInfoModel.setOtherNumber(contactInfo.optString("otherphone", ""));
        externalContactInfoModel.setPhone(contactInfo.optString("mobilephone", ""));
        externalContactInfoModel.setEmail(contactInfo.optString("email", ""));
        externalContactInfoModel.setCorpName(contactInfo.optString("corpname", ""));
        externalContactInfoModel.setDeptName(contactInfo.optString("deptname", ""));
        externalContactInfoModel.setId(contactInfo.optString("contactid", ""));
        externalContactInfoModel.setName(contactInfo.optString("name", ""));
        // A row without contactType but with externalType 1 ends with type "1", not "CORP",
        // because convertModel2DB stores externalType as an int. A row with neither key ends with
        // type "0".
        externalContactInfoModel.setType(contactInfo.optString("contactType",
                contactInfo.optString("externalType", "0")));
        // optString without a default still returns "" when the key is missing.
        externalContactInfoModel.setCustomNumber(contactInfo.optString("bindno"));
        try {
            // A timestamp that does not parse is only logged, and updateTime is left as the fresh
            // model has it. An empty string also throws NumberFormatException here.
            externalContactInfoModel.setUpdateTime(Long.valueOf(contactInfo.optString("timestamp", "0")));
        } catch (NumberFormatException e) {
            HCLog.e(TAG, " NumberFormatException : " + e.toString());
        }
        // 通过数据库拿到的数据，都是外部联系人，取值为true
        externalContactInfoModel.setExternalContact(true);
        return externalContactInfoModel;
    }

    @Override
    public Observable<Boolean> saveExternalContact(final ExternalContactInfoModel externalContactInfoModel) {
        // A null model gives an Observable that completes at once without emitting, so a
        // subscriber waiting for onNext gets nothing.
        if (externalContactInfoModel == null) {
            return Observable.empty();
        }
        HCLog.i(TAG, "[saveExternalContact]: " + externalContactInfoModel.getName());
        // The UUID lookup and the write run only on subscription. convertModel2DB runs inside
        // flatMap, so a JSONException from it reaches the throwable callback and comes out as
        // onNext(false).
        return Observable.create(emitter -> LoginInfoCache.getInstance(mApplication).getUserUuidBlock()
                .flatMap(userUuid -> PrivateDB.getInstance(mApplication, userUuid)
                        .addContact(new JSONObject().put("_contactinfo", convertModel2DB(externalContactInfoModel))))
                .subscribe(tupResult -> {
                    // The contact is wrapped under "_contactinfo" here, as in modifyExternalContact.
                    if (!tupResult.has("reason")) {
                        HCLog.i(TAG, "[saveExternalContact] result: succeed.");
                        emitter.onNext(true);
                    } else {
                        // A reply with a reason ends as onError with the reason as message, while
                        // a thrown failure ends as false, so callers must handle both outcomes.
                        HCLog.e(TAG, "[saveExternalContact] result: " + tupResult.getString("reason"));
                        emitter.onError(new Throwable(tupResult.getString("reason")));
                    }
                }, throwable -> {
                    HCLog.e(TAG, "[saveExternalContact] failed: " + throwable.toString());
                    emitter.onNext(false);
                }));
    }

    @Override
    public Observable<Boolean> saveExternalContacts(final List<ExternalContactInfoModel> externalContactList) {
        // externalContactList must be non-null, because size() is called before anything else. An
        // empty list is still sent, with _arraylen 0.
        HCLog.i(TAG, "[saveExternalContacts]: " + externalContactList.size());

        // The conversion runs in the create body itself. A JSONException thrown there goes to the
        // subscriber as onError, unlike a failure inside the database chain, which gives false.
        return Observable.create(emitter -> {
            JSONArray contactInfoList = new JSONArray();
            for (ExternalContactInfoModel externalContactInfoModel : externalContactList) {
                contactInfoList.put(convertModel2DB(externalContactInfoModel));
            }

            // _arraylen mirrors the array, so three models give _arraylen 3.
            JSONObject addContactListJson = new JSONObject().put("_contactinfolist", contactInfoList)
                    .put("_arraylen", contactInfoList.length());

            LoginInfoCache.getInstance(mApplication).getUserUuidBlock()
                    .flatMap(userUuid -> PrivateDB.getInstance(mApplication, userUuid).addContactList(addContactListJson))
                    .subscribe(tupResult -> {
                        // A reply carrying "reason" is reported as onNext(false).
                        if (tupResult.has("reason")) {
                            HCLog.e(TAG, "[saveExternalContacts] result: " + tupResult.getString("reason"));
                            emitter.onNext(false);
                            return;
                        }
                        HCLog.i(TAG, "[saveExternalContacts] success.");
                        emitter.onNext(true);
                    }, throwable -> {
                        HCLog.e(TAG, "[saveExternalContacts] failed: " + throwable.toString());
                        emitter.onNext(false);
                    });
        });
    }

    @Override
    public Observable<ExternalContactInfoModel> queryExternalContactById(final String id) {
        HCLog.i(TAG, "[queryExternalContactById] start. id:" + id);
        // Only the first row is used, and because queryExternalContact sorts its list, this is the
        // first row in the model's natural order. An empty result emits a new blank model, not an
        // error, so a miss has to be spotted from the model's fields.
        return Observable.create(emitter -> queryExternalContact(40, id).subscribe(externalContact -> {
            HCLog.i(TAG, "[queryExternalContactById] succeed: " + externalContact.size());
            if (externalContact.size() > 0) {
                emitter.onNext(externalContact.get(0));
            } else {
                emitter.onNext(new ExternalContactInfoModel());
            }
        }, throwable -> {
            HCLog.e(TAG, "[queryExternalContactById] " + throwable.toString());
            emitter.onError(throwable);
        }));
    }

    @Override
    public Observable<List<ExternalContactInfoModel>> queryExternalContactByIdList(final List<String> idList) {
        HCLog.i(TAG, "[queryExternalContactByIdList] start. idList:" + idList.toString());
        // The ids are joined into one key, so [a, b, c] becomes "a,b,c", sent with query type 1.
        // An empty list sends "". A null list throws from toString before any query is built.
        return queryExternalContact(1, TextUtils.join(",", idList));
    }

    @Override
    public Observable<List<ExternalContactInfoModel>> queryExternalContactByPhone(final String phone) {
        HCLog.i(TAG, "[queryExternalContactByPhone] start. phone:" + phone);
        // Both branches emit a non-null list, so subscribers never receive null.
        return Observable.create(emitter -> queryExternalContact(39, phone).subscribe(externalContactInfoModelList -> {
            HCLog.i(TAG, "[queryExternalContactByPhone] succeed: " + externalContactInfoModelList.size());
            if (externalContactInfoModelList.size() > 0) {
                emitter.onNext(externalContactInfoModelList);
            } else {
                emitter.onNext(new ArrayList<>());
            }
        }, throwable -> {
            HCLog.e(TAG, "[queryExternalContactByPhone] " + throwable.toString());
            emitter.onError(throwable);
        }));
    }

    @Override
    public Observable<List<ExternalContactInfoModel>> queryAllExternalContact() {
        // Passes query type 49 with the fixed key "1" to the shared helper; the result is sorted
        // like every other query.
        return queryExternalContact(49, "1");
    }

    /**
     * Every query method goes through here, with the type code and key passed to
     * PrivateDB.queryContact as given. A successful reply has _retlen and _contactinfolist in its
     * param. Each row is converted by convertDB2Model, and Collections.sort needs
     * ExternalContactInfoModel to be Comparable. A reply with a reason becomes onError carrying
     * that text.
     */
    private Observable<List<ExternalContactInfoModel>> queryExternalContact(final int typeValue, final String keyValue) {
        HCLog.i(TAG, "[queryExternalContact] start. type:" + typeValue + " param:" + keyValue);
        return Observable.create(emitter -> LoginInfoCache.getInstance(mApplication).getUserUuidBlock()
                .flatMap(userUuid -> PrivateDB.getInstance(mApplication, userUuid)
                        .queryContact(typeValue, keyValue)).subscribe(tupResult -> {
                            if (!tupResult.has("reason")) {
                                List<ExternalContactInfoModel> externalContact = new ArrayList<>();
                                JSONObject param = tupResult.getParam();
                                // If param lacks _retlen or _contactinfolist, getInt or
                                // getJSONArray throws inside this callback. The exception goes to
                                // the throwable callback below and ends as onError.
                                if (param.getInt("_retlen") > 0) {
                                    JSONArray contactInfoList = param.getJSONArray("_contactinfolist");
                                    for (int index = 0; index < contactInfoList.length(); index++) {
                                        // The loop counts with the array's own length, not
                                        // _retlen. _retlen only decides whether the list is read
                                        // at all.
                                        updateExternalContactList(externalContact, contactInfoList.get(index));
                                    }
                                }
                                Collections.sort(externalContact);
                                HCLog.i(TAG, "[queryExternalContact] succeed: " + externalContact.size());
                                emitter.onNext(externalContact);
                            } else {
                                HCLog.e(TAG, "[queryExternalContact] result: " + tupResult.getString("reason"));
                                emitter.onError(new Throwable(tupResult.getString("reason")));
                            }
                        }, throwable -> {
                            HCLog.e(TAG, "[queryExternalContact] " + throwable.toString());
                            emitter.onError(throwable);
                        }));
    }

    /**
     * Each element is cast to JSONObject. An element of another type throws ClassCastException,
     * which also ends in the error callback.
     */
    private void updateExternalContactList(List<ExternalContactInfoModel> externalContact, Object object) {
        externalContact.add(convertDB2Model((JSONObject) object));
    }

    @Override
    public Observable<Boolean> modifyExternalContact(final ExternalContactInfoModel externalContactInfoModel) {
        // Sends the same addContact request as saveExternalContact, but a thrown failure here
        // gives onError instead of onNext(false). The model must be non-null, since getName is
        // called before any check.
        HCLog.i(TAG, "[modifyExternalContact] start. name:" + externalContactInfoModel.getName());
        return Observable.create(emitter -> LoginInfoCache.getInstance(mApplication).getUserUuidBlock()
                .flatMap(userUuid -> PrivateDB.getInstance(mApplication, userUuid)
                        .addContact(new JSONObject().put("_contactinfo", convertModel2DB(externalContactInfoModel))))
                        .subscribe(tupResult -> {
                            if (!tupResult.has("reason")) {
                                HCLog.i(TAG, "[modifyExternalContact] result: succeed.");
                                emitter.onNext(true);
                            } else {
                                HCLog.e(TAG, "[modifyExternalContact] result: " + tupResult.getString("reason"));
                                emitter.onError(new Throwable(tupResult.getString("reason")));
                            }
                        }, throwable -> {
                            HCLog.e(TAG, "[modifyExternalContact] " + throwable.toString());
                            emitter.onError(throwable);
                        }));
    }

    @Override
    public Observable<Boolean> deleteExternalContact(final String id) {
        // Deletes with type 1 and the id as key. Any reply is reported as true whatever its result
        // code, and only a thrown failure gives an error.
        return Observable.create(emitter -> deleteExternalContact(1, id)
                .subscribe(index -> emitter.onNext(true), throwable -> emitter.onError(throwable)));
    }

    @Override
    public Observable<Boolean> deleteExternalContact(final List<String> idList) {
        // Each id goes through the single-id overload, merged by flatMap, and
        // buffer(idList.size()) collects that many results into one list before ANDing them, so
        // [true, true, false] gives false. An empty list makes buffer(0) throw
        // IllegalArgumentException, which Observable.create delivers as onError.
        return Observable.create(emitter -> Observable.fromArray(idList)
                .flatMap(Observable::fromIterable)
                .flatMap(this::deleteExternalContact)
                .buffer(idList.size())
                .subscribe(resultList -> {
                    boolean isSuccess = true;
                    for (Boolean result : resultList) {
                        isSuccess = isSuccess && result;
                    }
                    emitter.onNext(isSuccess);
                }, emitter::onError));
    }

    /**
     * Emits the reply's result code without checking for a reason key; the public single-id
     * overload turns any emission into true.
     */
    private Observable<Integer> deleteExternalContact(final int typeValue, final String keyValue) {
        HCLog.i(TAG, "[deleteExternalContact] start. type:" + typeValue + " param:" + keyValue);
        return Observable.create(emitter -> LoginInfoCache.getInstance(mApplication).getUserUuidBlock()
                .flatMap(userUuid -> PrivateDB.getInstance(mApplication, userUuid)
                        .delContact(typeValue, keyValue)).subscribe(tupResult -> {
                            HCLog.i(TAG, "[deleteExternalContact] succeed.");
                            emitter.onNext(tupResult.getResult());
                        }, throwable -> {
                            HCLog.e(TAG, "[deleteExternalContact] failed: " + throwable.toString());
                            emitter.onError(throwable);
                        }));
    }
}
