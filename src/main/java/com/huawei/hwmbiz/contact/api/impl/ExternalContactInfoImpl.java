/*
 * Wraps the personal and corporate external-contact REST endpoints as RxJava Observables, and
 * every network method follows the same path: it first waits on ContactRequestDepency for host,
 * port and token, then sends an RxHttp request with the token in the X-Auth-Token header, parses
 * the JSON reply and emits a result. HTTP status failures become a ServerException carrying the
 * status code and the x-request-id response header, while other failures are passed through
 * unchanged. After a successful add, modify or delete, ExternalContactsCache is reloaded with
 * loadFromUSG and an ExternalContactUpdateState is posted on the default EventBus. Convenience
 * overloads fix the offset and page size and delegate to the paged queries. The corporate query
 * also rewrites the matching rows in the local database through ExternalContactInfoDBImpl.
 */
package com.huawei.hwmbiz.contact.api.impl;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.hwmbiz.aspect.CheckToken;
import com.huawei.hwmbiz.contact.api.ExternalContactInfoApi;
import com.huawei.hwmbiz.contact.cache.ExternalContactsCache;
import com.huawei.hwmbiz.contact.cache.model.ExternalContactInfoModel;
import com.huawei.hwmbiz.contact.db.impl.ExternalContactInfoDBImpl;
import com.huawei.hwmbiz.eventbus.ExternalContactUpdateState;
import com.huawei.hwmbiz.exception.BizException;
import com.huawei.hwmbiz.exception.Error;
import com.huawei.hwmbiz.exception.ServerException;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import rxhttp.wrapper.RxHttp;
import rxhttp.wrapper.exception.HttpStatusCodeException;

/**
 * 功能概述：外部联系人信息相关接口实现类。
 */

public class ExternalContactInfoImpl implements ExternalContactInfoApi {
    /**
     * Log tag shared by every HCLog call in this class, taken from the class's simple name.
     */
    private static final String TAG = ExternalContactInfoImpl.class.getSimpleName();

    /**
     * Application context set once by the constructor and handed to ContactRequestDepency,
     * ExternalContactsCache and ExternalContactInfoDBImpl on every call.
     */
    private Application mApplication;

    /**
     * Private, so instances are obtained through getInstance rather than built directly by
     * callers.
     */
    private ExternalContactInfoImpl(Application application) {
        mApplication = application;
    }

    /**
     * Asks ApiFactory for an instance keyed by this class, passing the application and the flag
     * true, and casts the result to the interface type; synchronized so concurrent callers enter
     * the factory one at a time.
     */
    public static synchronized ExternalContactInfoApi getInstance(Application application) {
        return (ExternalContactInfoApi) ApiFactory.getInstance().getApiInstance(
                ExternalContactInfoImpl.class, application, true);
    }

    /**
     * 增加外部联系人
     * 调用结果异步通知，Observable中包含了是否添加成功
     */
    @Override
    @CheckToken
    public Observable<Boolean> addExternalContact(ExternalContactInfoModel externalContactInfoModel) {
        // Observable.create defers all work until subscription, so nothing is sent until someone
        // subscribes, and each new subscription sends the POST again.
        return Observable.create(emitter -> {
            // The request cannot be built until the dependency info supplies host, port and token;
            // a failure here skips the HTTP call entirely and goes to the last error handler.
            ContactRequestDepency.waitContactRequestDepency(mApplication)
                    .subscribe(contactRequestDepencytInfo -> {
                        HCLog.i(TAG, "[saveExternalContact] start.");

                        RxHttp.postJson(
                                String.format(Locale.ENGLISH, "https://%s:%d/v1/usg/abs/personal-external-contacts",
                                        contactRequestDepencytInfo.getHost(),
                                        contactRequestDepencytInfo.getPort()))
                                .addHeader("X-Auth-Token", contactRequestDepencytInfo.getToken())
                                .setJsonParams(externalContactInfoModel.getJsonToAdd().toString())
                                .asString()
                                .subscribe(response -> {
                                    // A body that is not a JSON object makes this constructor
                                    // throw; RxJava's lambda observer routes an exception thrown
                                    // in this consumer to the error handler below, which forwards
                                    // it as is because it is not an HttpStatusCodeException.
                                    JSONObject responseObject = new JSONObject(response);
                                    HCLog.i(TAG, "[saveExternalContact] get response.");

                                    // A successful add is expected to return the new contact's
                                    // "id"; without it the caller receives a BizException with the
                                    // add-failed error code.
                                    if (!responseObject.has("id")) {
                                        HCLog.e(TAG, "[saveExternalContact] missing id.");
                                        emitter.onError(new BizException(Error.Contact_EXTERNAL_CONTACT_ADD_FAILED));
                                    }

                                    // The cache is reloaded so the new contact appears locally;
                                    // both outcomes emit true because the server add has already
                                    // succeeded, but only a successful reload posts update state
                                    // code 1.
                                    ExternalContactsCache.getInstance(mApplication).loadFromUSG().subscribe(
                                            contactCache -> {
                                                EventBus.getDefault().post((new ExternalContactUpdateState(1)));
                                                emitter.onNext(true);
                                            }, throwable -> {
                                                HCLog.e(TAG, "[saveExternalContact] load usg failed:"
                                                        + throwable.toString());
                                                emitter.onNext(true);
                                            });

                                    HCLog.i(TAG, "[saveExternalContact] succeed.");
                                }, throwable -> {
                                    HCLog.e(TAG, "[saveExternalContact] failed: " + throwable.toString());
                                    // Status-code failures are mapped so callers get the server's
                                    // request id; for example a 409 reply with header x-request-id
                                    // "r1" becomes ServerException(409, "r1").
                                    if (throwable instanceof HttpStatusCodeException) {
                                        HttpStatusCodeException httpStatusCodeException = (HttpStatusCodeException) throwable;
                                        emitter.onError(new ServerException(
                                                httpStatusCodeException.getStatusCode(), httpStatusCodeException
                                                .getResponseHeaders().get("x-request-id")));
                                    } else {
                                        emitter.onError(throwable);
                                    }
                                });
                    }, throwable -> {
                        // Failure to obtain host, port or token is logged and forwarded unchanged.
                        HCLog.e(TAG, "[saveExternalContact] waitContactRequestDepency failed:"
                                + throwable.toString());
                        emitter.onError(throwable);
                    });
        });
    }

    /**
     * 根据外部联系人ID（账号），查询外部联系人
     */
    @Override
    @CheckToken
    public Observable<ExternalContactInfoModel> queryExternalContactById(String id) {
        return Observable.create(emitter -> {
            // TextUtils.isEmpty treats both null and "" as empty, and the return stops the request
            // from being built with a missing path segment.
            if (TextUtils.isEmpty(id)) {
                emitter.onError(new BizException(Error.Contact_EXTERNAL_CONTACT_NO_ID));
                return;
            }
            ContactRequestDepency.waitContactRequestDepency(mApplication)
                    .subscribe(contactRequestDepencytInfo -> {
                        HCLog.i(TAG, "[queryExternalContactById] start.");

                        RxHttp.get(String.format(Locale.ENGLISH, "https://%s:%d/v1/usg/abs/personal-external-contacts/" + id,
                                contactRequestDepencytInfo.getHost(),
                                contactRequestDepencytInfo.getPort()))
                                .addHeader("X-Auth-Token", contactRequestDepencytInfo.getToken())
                                .asString()
                                .subscribe(response -> {
                                    HCLog.i(TAG, "[queryExternalContactById] get response.");
                                    JSONObject responseObject = new JSONObject(response);
                                    // The whole response object is handed to the model
                                    // constructor; no field check happens here, so a parse error
                                    // inside the model goes to the error handler below.
                                    emitter.onNext(new ExternalContactInfoModel(responseObject));
                                }, throwable -> {
                                    HCLog.e(TAG, "[queryExternalContactById] from server, Failure: "
                                            + throwable.toString());

                                    if (throwable instanceof HttpStatusCodeException) {
                                        HttpStatusCodeException httpStatusCodeException = (HttpStatusCodeException) throwable;
                                        emitter.onError(new ServerException(
                                                httpStatusCodeException.getStatusCode(), httpStatusCodeException
                                                .getResponseHeaders().get("x-request-id")));
                                    } else {
                                        emitter.onError(throwable);
                                    }
                                });
                    }, throwable -> {
                        HCLog.e(TAG, "[queryExternalContactById] waitContactRequestDepency failed:"
                                + throwable.toString());
                        emitter.onError(throwable);
                    });
        });
    }

    /**
     * 根据手机号查询外部联系人（前20条）
     */
    @Override
    public Observable<List<ExternalContactInfoModel>> queryExternalContactByPhone(String searchKey) {
        // Uses the same general query as queryExternalContact with offset 0 and limit 20; the key
        // is sent unchanged and nothing here restricts the search to phone numbers.
        return queryExternalContact(0, 20, searchKey);
    }

    /**
     * 根据查询条件(姓名、公司、邮箱、电话)获取外部联系人列表(前20条)
     */
    @Override
    public Observable<List<ExternalContactInfoModel>> queryExternalContact(String searchKey) {
        // First page of at most 20 matches, with offset 0.
        return queryExternalContact(0, 20, searchKey);
    }

    /**
     * 根据查询条件(姓名、公司、邮箱、电话)获取外部联系人列表（前20条），失败时返回空列表
     */
    @Override
    public Observable<List<ExternalContactInfoModel>> queryExternalContacts(String searchKey) {
        // Wraps the 20-item query so that it never reports an error: on success the list is passed
        // through, and on any failure the subscriber gets an empty list instead.
        return Observable.create(emitter -> {
            queryExternalContact(0, 20, searchKey).subscribe(externalContactInfoModels -> {
                emitter.onNext(externalContactInfoModels);
            }, throwable -> {
                HCLog.e(TAG, "[queryExternalContacts] waitContactRequestDepency failed:"
                        + throwable.toString());
                // Every failure of the inner query, including ServerException and the no-data
                // BizException, is reduced to an empty ArrayList here, so callers cannot tell "no
                // match" from "request failed".
                emitter.onNext(new ArrayList<>());
            });
        });
    }

    /**
     * 获取全部外部联系人（500条）
     */
    @Override
    public Observable<List<ExternalContactInfoModel>> queryAllExternalContact() {
        // An empty search key and a limit of 500 request everything the server returns on one
        // page, capped at 500 entries.
        return queryExternalContact(0, 500, "");
    }

    /**
     * 根据条件分页查询外部联系人
     */
    @Override
    @CheckToken
    public Observable<List<ExternalContactInfoModel>> queryExternalContact(int offset, int pageSize,
            String searchKey) {
        // Paged query shared by the fixed-size overloads above; offset and pageSize are passed
        // through unvalidated.
        return Observable.create(emitter -> {
            ContactRequestDepency.waitContactRequestDepency(mApplication)
                    .subscribe(contactRequestDepencytInfo -> {
                        HCLog.i(TAG, "[queryExternalContact] start. offset:" + offset + " pageSize:"
                                + pageSize + " searchKey:" + searchKey);
                        // offset, limit and searchKey are added as request parameters; for offset
                        // 0, pageSize 20 and key "li" the server gets offset=0, limit=20,
                        // searchKey=li.
                        RxHttp.get(String.format(Locale.ENGLISH, "https://%s:%d/v1/usg/abs/personal-external-contacts",
                                contactRequestDepencytInfo.getHost(),
                                contactRequestDepencytInfo.getPort()))
                                .addHeader("X-Auth-Token", contactRequestDepencytInfo.getToken())
                                .add("offset", offset)
                                .add("limit", pageSize)
                                .add("searchKey", searchKey)
                                .asString()
                                .subscribe(response -> {
                                    JSONObject responseObject = new JSONObject(response);

                                    // A reply without "data" is reported as a query-no-data
                                    // BizException, while a reply whose "data" is an empty array
                                    // emits an empty list.
                                    if (responseObject.has("data")) {
                                        // JSONObject.getString throws when "count" is absent, and
                                        // that exception reaches the error handler below, so the
                                        // call fails even though "data" was present.
                                        HCLog.i(TAG, "[queryExternalContact] from server, count:"
                                                + responseObject.getString("count"));

                                        List<ExternalContactInfoModel> contactList = new ArrayList<>();

                                        JSONArray externalContactModels = responseObject.getJSONArray("data");
                                        // Every array element must be a JSON object; getJSONObject
                                        // throws on any other element, and that exception aborts
                                        // the whole page.
                                        for (int i = 0; i < externalContactModels.length(); i++) {
                                            contactList.add(new ExternalContactInfoModel(externalContactModels
                                                    .getJSONObject(i)));
                                        }
                                        // Results are reordered by the model's natural ordering,
                                        // so the emitted order follows its compareTo and not the
                                        // server's order.
                                        Collections.sort(contactList);

                                        // Update state code 0 is posted before the list is emitted
                                        // to the caller.
                                        EventBus.getDefault().post((new ExternalContactUpdateState(0)));
                                        emitter.onNext(contactList);
                                    } else {
                                        HCLog.i(TAG, "[queryExternalContact] from server, has no data.");
                                        emitter.onError(new BizException(Error.Contact_EXTERNAL_CONTACT_QUERY_NO_DATA));
                                    }
                                }, throwable -> {
                                    HCLog.e(TAG, "[queryExternalContact] from server, Failure: "
                                            + throwable.toString());

                                    if (throwable instanceof HttpStatusCodeException) {
                                        HttpStatusCodeException httpStatusCodeException = (HttpStatusCodeException) throwable;
                                        emitter.onError(new ServerException(
                                                httpStatusCodeException.getStatusCode(), httpStatusCodeException
                                                .getResponseHeaders().get("x-request-id")));
                                    } else {
                                        emitter.onError(throwable);
                                    }
                                });
                    }, throwable -> {
                        HCLog.e(TAG, "[queryExternalContact] waitContactRequestDepency failed:"
                                + throwable.toString());
                        emitter.onError(throwable);
                    });
        });
    }

    /**
     * USG加速器修改外部联系人
     */
    @Override
    @CheckToken
    public Observable<Boolean> modifyExternalContact(ExternalContactInfoModel externalContactInfoModel) {
        return Observable.create(emitter -> {
            // A model without an id cannot be addressed by the PUT URL, so it is rejected before
            // the dependency wait; a null model throws here, and Observable.create turns that
            // exception into onError.
            if (TextUtils.isEmpty(externalContactInfoModel.getId())) {
                emitter.onError(new BizException(Error.Contact_EXTERNAL_CONTACT_NO_ID));
                return;
            }
            ContactRequestDepency.waitContactRequestDepency(mApplication)
                    .subscribe(contactRequestDepencytInfo -> {
                        HCLog.i(TAG, "[modifyExternalContact] start.");

                        // PUT to .../personal-external-contacts/<id>, reusing the same
                        // getJsonToAdd body that the add call sends.
                        RxHttp.putJson(String.format(Locale.ENGLISH, "https://%s:%d/v1/usg/abs/personal-external-contacts/"
                                        + externalContactInfoModel.getId(),
                                contactRequestDepencytInfo.getHost(),
                                contactRequestDepencytInfo.getPort()))
                                .addHeader("X-Auth-Token", contactRequestDepencytInfo.getToken())
                                .setJsonParams(externalContactInfoModel.getJsonToAdd().toString())
                                .asString()
                                .subscribe(response -> {
                                    HCLog.i(TAG, "[modifyExternalContact] get response.");
                                    // The response body is not parsed; any 2xx reply counts as
                                    // success. After the cache reload, true is emitted whether the
                                    // reload works or not, and state code 2 is posted only when it
                                    // succeeds.
                                    ExternalContactsCache.getInstance(mApplication).loadFromUSG().subscribe(
                                            contactCache -> {
                                                EventBus.getDefault().post((new ExternalContactUpdateState(2)));
                                                emitter.onNext(true);
                                            }, throwable -> {
                                                HCLog.e(TAG, "[modifyExternalContact] load usg failed:"
                                                        + throwable.toString());
                                                emitter.onNext(true);
                                            });
                                }, throwable -> {
                                    HCLog.e(TAG, "[modifyExternalContact] Failure: " + throwable.toString());
                                    if (throwable instanceof HttpStatusCodeException) {
                                        HttpStatusCodeException httpStatusCodeException = (HttpStatusCodeException) throwable;
                                        emitter.onError(new ServerException(
                                                httpStatusCodeException.getStatusCode(), httpStatusCodeException
                                                .getResponseHeaders().get("x-request-id")));
                                    } else {
                                        emitter.onError(throwable);
                                    }
                                });
                    }, throwable -> {
                        HCLog.e(TAG, "[modifyExternalContact] waitContactRequestDepency failed:"
                                + throwable.toString());
                        emitter.onError(throwable);
                    });
        });
    }

    /**
     * 删除外部联系人
     */
    @Override
    public Observable<Boolean> deleteExternalContact(String externalContactId) {
        // Wraps the single id in a one-element list and reuses the batch delete, so both overloads
        // share its validation and request.
        List<String> externalContactIdList = new ArrayList<>();
        externalContactIdList.add(externalContactId);
        return deleteExternalContact(externalContactIdList);
    }

    /**
     * 删除外部联系人
     */
    @Override
    @CheckToken
    public Observable<Boolean> deleteExternalContact(List<String> externalContactIdList) {
        return Observable.create(emitter -> {
            // A null or empty list is rejected before any network call, since the server body
            // would otherwise carry no ids.
            if (null == externalContactIdList || 0 == externalContactIdList.size()) {
                emitter.onError(new BizException(Error.Contact_EXTERNAL_CONTACT_NO_ID));
                return;
            }
            ContactRequestDepency.waitContactRequestDepency(mApplication)
                    .subscribe(contactRequestDepencytInfo -> {
                        HCLog.i(TAG, "[deleteExternalContact] start.");
                        // The ids are sent as a bare JSON array body, for example ["a","b"], to
                        // the /delete endpoint via POST.
                        JSONArray id = new JSONArray();
                        for (String externalContactId : externalContactIdList) {
                            id.put(externalContactId);
                        }
                        RxHttp.postJson(
                                String.format(Locale.ENGLISH, "https://%s:%d/v1/usg/abs/personal-external-contacts/delete",
                                        contactRequestDepencytInfo.getHost(),
                                        contactRequestDepencytInfo.getPort()))
                                .addHeader("X-Auth-Token", contactRequestDepencytInfo.getToken())
                                .setJsonParams(id.toString())
                                .asString()
                                .subscribe(response -> {
                                    HCLog.i(TAG, "[deleteExternalContact] get response.");

                                    // The same ids are deleted from the local database; its result
                                    // and failure are only logged and do not affect what the
                                    // caller receives.
                                    ExternalContactInfoDBImpl.getInstance(mApplication).deleteExternalContact(
                                            externalContactIdList).subscribe(result -> {
                                        HCLog.i(TAG, "[deleteExternalContact] delete db result:" + result);
                                    }, throwable -> {
                                        HCLog.e(TAG,"[deleteExternalContact] delete db failed:"
                                                + throwable.toString());
                                    });

                                    // State code 3 carries the deleted id list so bus listeners
                                    // know which contacts were removed; it is posted only if the
                                    // cache reload succeeds.
                                    ExternalContactsCache.getInstance(mApplication).loadFromUSG().subscribe(
                                            externalContactInfoModels -> {
                                                EventBus.getDefault().post((new ExternalContactUpdateState(
                                                        3, externalContactIdList)));
                                            }, throwable -> {
                                                HCLog.e(TAG, "[deleteExternalContact] load usg failed:"
                                                        + throwable.toString());
                                            });
                                    // True is emitted regardless of how the database delete and
                                    // cache reload turn out; their failures are only logged.
                                    emitter.onNext(true);
                                }, throwable -> {
                                    HCLog.e(TAG, "[deleteExternalContact] Failure: " + throwable.toString());

                                    if (throwable instanceof HttpStatusCodeException) {
                                        HttpStatusCodeException httpStatusCodeException = (HttpStatusCodeException) throwable;
                                        emitter.onError(new ServerException(
                                                httpStatusCodeException.getStatusCode(), httpStatusCodeException
                                                .getResponseHeaders().get("x-request-id")));
                                    } else {
                                        emitter.onError(throwable);
                                    }
                                });
                    }, throwable -> {
                        HCLog.e(TAG, "[deleteExternalContact] waitContactRequestDepency failed:"
                                + throwable.toString());
                        emitter.onError(throwable);
                    });
        });
    }

    /**
     * USG加速器获取全部企业外部联系人（500条）
     */
    @Override
    public Observable<List<ExternalContactInfoModel>> queryAllCorpExternalContact() {
        // Corporate contacts with an empty key, offset 0 and a limit of 500.
        return queryCorpExternalContact(0, 500, "");
    }

    /**
     * USG加速器根据查询条件获取前500条企业外部联系人
     */
    @Override
    public Observable<List<ExternalContactInfoModel>> queryCorpExternalContact(String searchKey) {
        // Corporate search also uses a limit of 500, unlike the personal search overloads, which
        // use 20.
        return queryCorpExternalContact(0, 500, searchKey);
    }

    /**
     * USG加速器根据分页查询条件获取企业通讯录外部联系人
     */
    @CheckToken
    private Observable<List<ExternalContactInfoModel>> queryCorpExternalContact(int offset, int pageSize,
            String searchKey) {
        // Same flow as the personal paged query but against /v1/usg/abs/external-contacts with
        // searchScope=CORP; on success it also hands the sorted list to reSaveUsgExternalContacts.
        return Observable.create(emitter -> {
            ContactRequestDepency.waitContactRequestDepency(mApplication)
                    .subscribe(contactRequestDepencytInfo -> {
                        HCLog.i(TAG, "[queryCorpExternalContact] start. offset:" + offset + " pageSize:"
                                + pageSize);
                        // Parameters differ from the personal query only by searchScope "CORP";
                        // for offset 0, limit 500 and key "" the request carries offset=0,
                        // searchKey=, limit=500, searchScope=CORP.
                        RxHttp.get(String.format(Locale.ENGLISH, "https://%s:%d/v1/usg/abs/external-contacts",
                                contactRequestDepencytInfo.getHost(),contactRequestDepencytInfo.getPort()))
                                .addHeader("X-Auth-Token", contactRequestDepencytInfo.getToken())
                                .add("offset", offset)
                                .add("searchKey", searchKey)
                                .add("limit", pageSize)
                                .add("searchScope", "CORP")
                                .asString()
                                .subscribe(response -> {
                                    JSONObject responseObject = new JSONObject(response);

                                    if (responseObject.has("data")) {
                                        // As in the personal query, a missing "count" makes
                                        // getString throw and fails the call through the error
                                        // handler.
                                        HCLog.i(TAG, "[queryCorpExternalContact] from server, count:"
                                                + responseObject.getString("count"));

                                        List<ExternalContactInfoModel> contactList = new ArrayList<>();

                                        JSONArray externalContactModels = responseObject.getJSONArray("data");
                                        for (int i = 0; i < externalContactModels.length(); i++) {
                                            contactList.add(new ExternalContactInfoModel(externalContactModels
                                                    .getJSONObject(i)));
                                        }
                                        // Sorted by the model's natural ordering before emitting,
                                        // and this sorted list is also the one that gets saved to
                                        // the database.
                                        Collections.sort(contactList);

                                        // Posts state code 0, as the personal query does, before
                                        // emitting.
                                        EventBus.getDefault().post((new ExternalContactUpdateState(0)));
                                        emitter.onNext(contactList);

                                        // The database rewrite starts only after the list has been
                                        // emitted, so the caller's result does not depend on it,
                                        // and its failures are only logged.
                                        reSaveUsgExternalContacts(contactList);
                                    } else {
                                        HCLog.i(TAG, "[queryCorpExternalContact] from server, has no data.");
                                        emitter.onError(new BizException(
                                                Error.Contact_EXTERNAL_CONTACT_QUERY_NO_DATA));
                                    }
                                }, throwable -> {
                                    HCLog.e(TAG, "[queryCorpExternalContact] from server, Failure: "
                                            + throwable.toString());

                                    if (throwable instanceof HttpStatusCodeException) {
                                        HttpStatusCodeException httpStatusCodeException = (HttpStatusCodeException) throwable;
                                        emitter.onError(new ServerException(
                                                httpStatusCodeException.getStatusCode(), httpStatusCodeException
                                                .getResponseHeaders().get("x-request-id")));
                                    } else {
                                        emitter.onError(throwable);
                                    }
                                });
                    }, throwable -> {
                        HCLog.e(TAG, "[queryCorpExternalContact] waitContactRequestDepency failed:"
                                + throwable.toString());
                        emitter.onError(throwable);
                    });
        });
    }

    /**
     * 重新保存从USG查询到的企业外部联系人
     */
    private void reSaveUsgExternalContacts(List<ExternalContactInfoModel> contactList) {
        // Collects the id of each contact so that the stale database rows for exactly these
        // contacts can be removed first.
        List<String> accountList = new ArrayList<>();
        for (ExternalContactInfoModel externalContactInfo : contactList) {
            accountList.add(externalContactInfo.getId());
        }
        // Deleting first and then saving replaces each returned contact's row; for example, with a
        // list of a,b and a database holding a,c, the delete removes a, the save writes a and b,
        // and c is left untouched.
        ExternalContactInfoDBImpl.getInstance(mApplication).deleteExternalContact(accountList).subscribe(
                result -> {
                    if (result) {
                        // Runs only when the delete reports true; a false result skips the save
                        // without any log line.
                        ExternalContactInfoDBImpl.getInstance(mApplication).saveExternalContacts(contactList)
                                .subscribe(res -> {
                                    HCLog.i(TAG, "[reSaveUsgExternalContacts] save to db result:" + res);
                                }, error -> {
                                    HCLog.e(TAG, "[queryCorpExternalContact] save to db failed:" + error.toString());
                                });
                    }
                }, error -> {
                    // A failed delete is logged, and the save is not attempted.
                    HCLog.e(TAG, "[reSaveUsgExternalContacts] save to db failed:" + error.toString());
                });
    }
}
