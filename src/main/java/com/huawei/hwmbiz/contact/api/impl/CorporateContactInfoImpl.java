/*
 * Wraps the corporate contact directory's REST endpoints as RxJava Observables. It covers uploads
 * of the signed-in user's profile fields, lookups of one or many users by id, and paged keyword
 * searches that other methods then filter by phone number or account. Most requests first wait on
 * ContactRequestDepency.waitContactRequestDepency for host, port and token. They then issue an
 * RxHttp call and forward the parsed response to the outer emitter; HTTP status failures are
 * rewrapped as ServerException with the status code and the x-request-id header. No path calls
 * onComplete, and several paths silently drop anonymous conference users, so those subscribers
 * receive nothing.
 */
package com.huawei.hwmbiz.contact.api.impl;

import android.app.Application;

import com.huawei.hwmbiz.aspect.CheckToken;
import com.huawei.hwmbiz.contact.ContactSearch;
import com.huawei.hwmbiz.contact.CorporateContactSearchConstant.CorporateContactSearchScope;
import com.huawei.hwmbiz.contact.api.CorporateContactInfoApi;
import com.huawei.hwmbiz.contact.cache.DepartmentTreeInfoCache;
import com.huawei.hwmbiz.contact.cache.MyInfoCache;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoSearchResultModel;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoV1Model;
import com.huawei.hwmbiz.contact.cache.model.MyInfoModel;
import com.huawei.hwmbiz.exception.BizException;
import com.huawei.hwmbiz.exception.Error;
import com.huawei.hwmbiz.exception.ServerException;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.wrapper.RxHttp;
import rxhttp.wrapper.exception.HttpStatusCodeException;

/**
 * The only instance state is the Application. It is handed to ContactRequestDepency, MyInfoCache
 * and the contact search helper on each call, so every method is otherwise stateless and can be
 * called concurrently.
 */
public class CorporateContactInfoImpl implements CorporateContactInfoApi {
    static final String TAG = CorporateContactInfoImpl.class.getSimpleName();

    /**
     * Set once by the constructor and read by every network path; none of the methods reassign it.
     */
    Application mApplication;

    /**
     * Private, so callers obtain instances only through getInstance, which passes this class and
     * the application to ApiFactory.
     */
    private CorporateContactInfoImpl(Application application) {
        mApplication = application;
    }

    /**
     * Synchronized on the class object and delegates entirely to ApiFactory, passing the class,
     * the application and true.
     */
    public synchronized static CorporateContactInfoApi getInstance(Application application) {
        return ApiFactory.getInstance().getApiInstance(CorporateContactInfoImpl.class,
                application, true);
    }

    /**
     * Sends the value under the JSON key "signature" through uploadContactInfo. It emits true once
     * the PUT succeeds, and a ServerException or the raw error otherwise.
     */
    @Override
    @CheckToken
    public Observable<Boolean> uploadSignature(String signature) {
        HCLog.i(TAG, "[uploadSignature] start.");
        return uploadContactInfo("signature", signature);
    }

    /**
     * Same flow as uploadSignature, but the JSON body uses the key "name", e.g. {"name":"Alice"}.
     */
    @Override
    @CheckToken
    public Observable<Boolean> uploadName(String userName) {
        HCLog.i(TAG, "[uploadname] start.");
        return uploadContactInfo("name", userName);
    }

    @Override
    public Observable<Boolean> uploadMobile(String mobileNumber) {
        HCLog.i(TAG, "[uploadMobile] start.");
        return uploadContactInfo("phone", mobileNumber);
    }

    @Override
    public Observable<CorporateContactInfoModel> downloadUserDetail(final String userUuid) {
        HCLog.i(TAG, "[downloadUserDetail] start: " + StringUtil.formatString(userUuid));
        // An id that StringUtil.isEmpty treats as empty short-circuits to a blank
        // CorporateContactInfoModel with no request made. Otherwise the lookup goes to
        // ContactSearch's queryUserDetailById with a one-element list.
        return StringUtil.isEmpty(userUuid) ? Observable.just(new CorporateContactInfoModel()) : Observable.create(emitter -> {
            ContactSearch
                    .getInstance()
                    .getSearchUserInfo()
                    .queryUserDetailById(mApplication, Collections.singletonList(userUuid))
                    .subscribe(userContactInfoList -> {
                        // Exactly one match is required. Both zero results and more than one
                        // result become Contact_BASIC_UnknownError rather than an empty or partial
                        // value.
                        if (userContactInfoList.size() == 1) {
                            HCLog.i(TAG, "[downloadUserDetail] Succeed: " + StringUtil.formatString(userUuid));
                            emitter.onNext(userContactInfoList.get(0));
                        } else {
                            HCLog.i(TAG, "[downloadUserDetail] Failed: nothing returned.");
                            emitter.onError(new BizException(Error.Contact_BASIC_UnknownError));
                        }
                    }, e -> {
                        HCLog.e(TAG, "[downloadUserDetail] Failed: " + e.toString());
                        // HTTP status errors are rewrapped as ServerException carrying the status
                        // string and the server's request id; any other failure, such as a network
                        // error, is passed through unchanged. The same mapping is repeated in
                        // every network path below.
                        if (e instanceof HttpStatusCodeException) {
                            HttpStatusCodeException httpStatusCodeException = ((HttpStatusCodeException) e);
                            String statusCode = httpStatusCodeException.getStatusCode();

                            Headers headers = httpStatusCodeException.getResponseHeaders();
                            // okhttp's Headers.get returns null when the header is absent, so the
                            // ServerException may carry a null request id.
                            String requestId = headers.get("x-request-id");

                            emitter.onError(new ServerException(statusCode, requestId));
                        } else {
                            emitter.onError(e);
                        }
                    });
        });
    }

    @Override
    public Observable<CorporateContactInfoModel> downloadMyInfo() {
        HCLog.i(TAG, "[downloadMyInfo] start.");
        // Posts a one-element array [{"id": uuid}] for the signed-in user's uuid taken from the
        // dependency to users/list. The first returned entry is parsed directly by the
        // CorporateContactInfoModel constructor, not through CorporateContactInfoV1Model as the
        // list and search paths do.
        return Observable.create(emitter -> ContactRequestDepency
                .waitContactRequestDepency(mApplication)
                .filter(contactDepency -> {
                    // Anonymous conference participants are filtered out here. For them the
                    // dependency value never reaches the subscriber, so the returned Observable
                    // emits neither a value nor an error.
                    boolean isAnonymous = SDK.getConfStateApi().getSelfIsAnonymous();
                    HCLog.i(TAG, "downloadMyInfo getSelfIsAnonymous " + isAnonymous);
                    return !isAnonymous;
                })
                .subscribe(
                        contactDepency -> {
                            HCLog.i(TAG, "[downloadMyInfo] token: " + StringUtil.formatString(contactDepency.getToken()));
                            String host = contactDepency.getHost();
                            int port = contactDepency.getPort();
                            HCLog.d(TAG, "[downloadMyInfo] host:" + host + "  port:" + port);
                            String url = String.format(Locale.ENGLISH, "https://%s:%d/v1/usg/abs/users/list", host, port);
                            HCLog.d(TAG, "[downloadMyInfo] url:" + url);
                            String uuid = contactDepency.getUuid();
                            HCLog.i(TAG, "[downloadMyInfo] uuid:" + StringUtil.formatString(uuid));
                            JSONObject jsonObject = new JSONObject()
                                    .put("id", uuid);
                            JSONArray jsonArray = new JSONArray();
                            jsonArray.put(jsonObject);
                            // subscribeOn moves the HTTP call onto the foundation's sub-thread
                            // scheduler, so the emitter callbacks below run off the caller's
                            // thread.
                            RxHttp.postJson(url)
                                    .addHeader("X-Auth-Token", contactDepency.getToken())
                                    .setJsonParams(jsonArray.toString())
                                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                                    .asString()
                                    .subscribe(
                                            s -> {
                                                JSONArray jsonArrayResp = new JSONArray(s);
                                                HCLog.i(TAG, "[downloadMyInfo] get valid response.");
                                                // Only index 0 is read. An empty array makes get(0)
                                                // throw JSONException; RxJava's lambda observer
                                                // routes an exception thrown in onNext to the error
                                                // consumer below, which forwards it unchanged
                                                // because it is not an HTTP status error.
                                                JSONObject jsonObjectResp = (JSONObject) jsonArrayResp.get(0);
                                                CorporateContactInfoModel contactInfoModel = new CorporateContactInfoModel(jsonObjectResp);
                                                // A profile with an empty name is only logged and
                                                // not emitted, so in that case the Observable stays
                                                // silent instead of failing.
                                                if (StringUtil.isEmpty(contactInfoModel.getName())) {
                                                    HCLog.i(TAG, "[downloadMyInfo] Invalid for uuid: " + contactInfoModel.getAccount());
                                                } else {
                                                    emitter.onNext(contactInfoModel);
                                                }
                                            },
                                            e -> {
                                                HCLog.w(TAG, "[downloadMyInfo] Failure:" + e.getMessage());
                                                if (e instanceof HttpStatusCodeException) {
                                                    HttpStatusCodeException httpStatusCodeException = ((HttpStatusCodeException) e);
                                                    String statusCode = httpStatusCodeException.getStatusCode();

                                                    Headers headers = httpStatusCodeException.getResponseHeaders();
                                                    String requestId = headers.get("x-request-id");

                                                    emitter.onError(new ServerException(statusCode, requestId));
                                                } else {
                                                    emitter.onError(e);
                                                }
                                            });
                        },
                        e -> {
                            // Failures while waiting for the request dependency are forwarded
                            // as-is, without ServerException mapping.
                            HCLog.e(TAG, "[downloadMyInfo] origin Failure:" + e.getMessage());
                            emitter.onError(e);
                        }
                )
        );
    }

    @Override
    @CheckToken
    public Observable<List<CorporateContactInfoModel>> downloadUserDetailList(final List<String> userUuidList) {
        HCLog.i(TAG, "[downloadUserDetailList] start.");
        // A null or empty list returns an empty list at once and skips the dependency wait and the
        // request entirely.
        if (userUuidList == null || userUuidList.size() == 0) {
            HCLog.i(TAG, "[downloadUserDetailList] invalid uuidList.");
            return Observable.just(new ArrayList<>());
        }
        HCLog.i(TAG, "[downloadUserDetailList] uuid count: " + userUuidList.size());
        return Observable.create((ObservableEmitter<List<CorporateContactInfoModel>> emitter) -> {
            // The request body is built once, before the dependency wait, and reused in the
            // callback. For example, ids ["u1","u2"] become [{"id":"u1"},{"id":"u2"}]. Duplicate
            // ids are sent as given. uuidList holds only the StringUtil.formatString forms for the
            // log line.
            JSONArray jsonArray = new JSONArray();
            List<String> uuidList = new ArrayList<>();
            for (String uuid : userUuidList) {
                // JSONObject.put can throw JSONException. Inside Observable.create such a throw is
                // caught by RxJava and delivered to the emitter's onError.
                JSONObject jsonObject = new JSONObject()
                        .put("id", uuid);
                jsonArray.put(jsonObject);
                uuidList.add(StringUtil.formatString(uuid));
            }

            HCLog.i(TAG, "[downloadUserDetailList] uuidList: " + uuidList);

            ContactRequestDepency
                    .waitContactRequestDepency(mApplication)
                    .filter(contactDepency -> {
                        // Same anonymous-user filter as downloadMyInfo, with the same silent
                        // outcome.
                        boolean isAnonymous = SDK.getConfStateApi().getSelfIsAnonymous();
                        HCLog.i(TAG, "downloadUserDetailList getSelfIsAnonymous " + isAnonymous);
                        return !isAnonymous;
                    })
                    .subscribe(
                            contactDepency -> {
                                HCLog.i(TAG, "[downloadUserDetailList] token: " + StringUtil.formatString(contactDepency.getToken()));
                                String host = contactDepency.getHost();
                                int port = contactDepency.getPort();
                                HCLog.d(TAG, "[downloadUserDetailList] host ." + host + "  port:" + port);
                                String url = String.format(Locale.ENGLISH,
                                        "https://%s:%d/v1/usg/abs/users/list", host, port);
                                HCLog.d(TAG, "[downloadUserDetailList] url " + url);

                                // Uses the same users/list endpoint and X-Auth-Token header as
                                // downloadMyInfo, but the response is parsed by parseContactInfo.
                                // A JSONException thrown there reaches the error consumer just
                                // below.
                                RxHttp.postJson(url)
                                        .addHeader("X-Auth-Token", contactDepency.getToken())
                                        .setJsonParams(jsonArray.toString())
                                        .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                                        .asString()
                                        .subscribe(
                                                s -> parseContactInfo(emitter, s),
                                                e -> {
                                                    HCLog.w(TAG, "[downloadUserDetailList] Failure:" + e.toString());
                                                    if (e instanceof HttpStatusCodeException) {
                                                        HttpStatusCodeException httpStatusCodeException = ((HttpStatusCodeException) e);
                                                        String statusCode = httpStatusCodeException.getStatusCode();

                                                        Headers headers = httpStatusCodeException.getResponseHeaders();
                                                        String requestId = headers.get("x-request-id");

                                                        emitter.onError(new ServerException(statusCode, requestId));
                                                    } else {
                                                        emitter.onError(e);
                                                    }
                                                });
                            },
                            e -> {
                                HCLog.e(TAG, "[downloadUserDetailList] origin Failure:" + e.toString());
                                emitter.onError(e);
                            });
        });
    }

    /**
     * Parses the response as a JSON array and converts each element through
     * CorporateContactInfoV1Model, keeping the server's order. Entries with an empty name are
     * dropped. The remainder is emitted once, even when it is empty; e.g. three entries with one
     * nameless give a list of two. Elements that are not JSON objects fail the cast, and that
     * exception propagates to the caller's error consumer.
     */
    private void parseContactInfo(ObservableEmitter<List<CorporateContactInfoModel>> emitter, String response) throws JSONException {
        HCLog.i(TAG, "[downloadUserDetailList] get valid response.");
        List<CorporateContactInfoModel> contactInfoModelList = new ArrayList<>();
        JSONArray jsonArrayResp = new JSONArray(response);
        for (int i = 0; i < jsonArrayResp.length(); ++i) {
            JSONObject jsonObjectResp = (JSONObject) jsonArrayResp.get(i);
            CorporateContactInfoV1Model corporateContactInfoV1Model = new CorporateContactInfoV1Model(jsonObjectResp);
            CorporateContactInfoModel contactInfoModel = corporateContactInfoV1Model.toCorporateContactInfoModel();
            if (StringUtil.isEmpty(contactInfoModel.getName())) {
                HCLog.i(TAG, "[downloadUserDetailList] Invalid for uuid: " + contactInfoModel.getAccount());
            } else {
                contactInfoModelList.add(contactInfoModel);
            }
        }
        HCLog.i(TAG, "[downloadUserDetailList] count: " + contactInfoModelList.size());
        emitter.onNext(contactInfoModelList);
    }

    @Override
    public Observable<CorporateContactInfoModel> queryUserDetailByNumber(final String number) {
        HCLog.d(TAG, "[queryUserDetailByNumber] start.");
        // Runs the first-page keyword search with the number as the key. It then picks the first
        // row whose bind number, mobile, short phone or office phone equals the number, checking
        // those fields in that order within each row. No match or a zero count yields a blank
        // model rather than an error.
        return Observable.create(emitter -> {
            // A null number is rejected with Common_Api_ArgsError before any search starts.
            if (null == number) {
                emitter.onError(new BizException(Error.Common_Api_ArgsError));
                return;
            }
            queryUserDetail(number).subscribe(corporateContactInfoSearchResultModel -> {
                HCLog.i(TAG, "[queryUserDetailByNumber] response: " + corporateContactInfoSearchResultModel.getTotalCount());
                CorporateContactInfoModel result = new CorporateContactInfoModel();

                if (corporateContactInfoSearchResultModel.getTotalCount() > 0) {
                    List<CorporateContactInfoModel> corporateContactInfoModelList = corporateContactInfoSearchResultModel.getCorporateContactInfoModelList();
                    int total = corporateContactInfoSearchResultModel.getTotalCount();
                    // The loop bound is capped at 200 when the server reports more than 200
                    // matches, which is the page size queryUserDetail(String) requests; otherwise
                    // the returned list's size is used. E.g. count 350 gives 200 iterations, and
                    // count 5 with 5 rows gives 5.
                    if (total > 200) {
                        total = 200;
                    } else {
                        total = corporateContactInfoModelList.size();
                    }
                    for (int i = 0; i < total; i++) {
                        CorporateContactInfoModel corporateContactInfoModel = corporateContactInfoModelList.get(i);
                        // Matching is exact string equality, so a number that differs only in
                        // formatting, such as added spaces or a prefix, does not match.
                        if (corporateContactInfoModel.getBindNum().equals(number)) {
                            HCLog.i(TAG, "[queryUserDetailByNumber] succeed, bind_no matched.");
                            result = corporateContactInfoModel;
                            break;
                        } else if (corporateContactInfoModel.getMobile().equals(number)) {
                            HCLog.i(TAG, "[queryUserDetailByNumber] succeed, mobile matched.");
                            result = corporateContactInfoModel;
                            break;
                        } else if (corporateContactInfoModel.getShortPhone().equals(number)) {
                            HCLog.i(TAG, "[queryUserDetailByNumber] succeed, short_phone matched.");
                            result = corporateContactInfoModel;
                            break;
                        } else if (corporateContactInfoModel.getOfficePhone().equals(number)) {
                            HCLog.i(TAG, "[queryUserDetailByNumber] succeed, office_phone2 matched.");
                            result = corporateContactInfoModel;
                            break;
                        }
                    }
                } else {
                    HCLog.i(TAG, "[queryUserDetailByNumber] getTotalCount = 0.");
                }
                emitter.onNext(result);
            }, e -> {
                HCLog.e(TAG, "[queryUserDetailByNumber] failed: " + e.toString());
                emitter.onError(e);
            });
        });
    }

    @Override
    public Observable<List<CorporateContactInfoModel>> queryUserDetailsByNumber(final String number) {
        HCLog.d(TAG, "[queryUserDetailsByNumber] start: " + StringUtil.formatString(number));
        final MyInfoModel[] myInfo = new MyInfoModel[1];
        // Waits for MyInfoCache's cached profile data before searching, so the search cannot start
        // until that cache has produced a value. Its failure is reported through the same error
        // consumer as the search's.
        return Observable.create(emitter ->
                MyInfoCache.getInstance(mApplication).getCacheDataAsyncBlock().flatMap(
                        myInfoModel -> {
                            myInfo[0] = myInfoModel;
                            return queryUserDetail(number);
                        }
                ).subscribe(corporateContactInfoSearchResultModel -> {
                    HCLog.i(TAG, "[queryUserDetailsByNumber] response: " + corporateContactInfoSearchResultModel.getTotalCount());

                    List<CorporateContactInfoModel> result = new ArrayList<>();

                    // With a zero total count, the list stays the fresh empty one, and an empty
                    // sorted list is still emitted.
                    if (corporateContactInfoSearchResultModel.getTotalCount() > 0) {
                        result = corporateContactInfoSearchResultModel.getCorporateContactInfoModelList();
                    }

                    // 去掉非会议中心的用户
                    for (Iterator<CorporateContactInfoModel> iterator = result.iterator(); iterator.hasNext(); ) {
                        CorporateContactInfoModel contactInfo = iterator.next();
                        if (contactInfo.getType() != CorporateContactInfoModel.Type.HW_VISION_MEMBER) {
                            iterator.remove();
                        }
                    }

                    // Ordering comes from CorporateContactInfoModel's own Comparable
                    // implementation, which is not defined in this class.
                    Collections.sort(result);

                    emitter.onNext(result);
                }, e -> {
                    HCLog.e(TAG, "[queryUserDetailsByNumber] failed: " + e.toString());
                    emitter.onError(e);
                })
        );
    }

    @Override
    public Observable<CorporateContactInfoSearchResultModel> queryUserDetail(final String searchKey) {
        // searchKey must be non-null, because its length is read for the log before any Observable
        // is built.
        HCLog.i(TAG, "[queryUserDetail] first page, by searchKey: " + searchKey.length());
        // Fetches only the first page: offset 0 with a limit of 200. Results past the first 200
        // matches are never requested by this overload.
        return Observable.create(emitter -> queryUserDetail(0, 200, searchKey)
                .subscribe(emitter::onNext, emitter::onError));
    }

    @Override
    public Observable<CorporateContactInfoSearchResultModel> queryUserDetail(int offSet, int pageIndex, final String searchKey) {
        HCLog.i(TAG, "[queryUserDetail] offset: " + offSet);
        // The second argument is passed straight through as the page size (the limit query
        // parameter). deptCode is empty, querySubDept is true and the scope is ALL.
        return Observable.create(emitter -> queryUserDetail(offSet, pageIndex, searchKey, "", true,
                CorporateContactSearchScope.ALL).subscribe(emitter::onNext, emitter::onError));
    }

    @Override
    public Observable<CorporateContactInfoSearchResultModel> queryHardTerminal(int offSet,
                                                                               int pageIndex,
                                                                               final String searchKey) {
        HCLog.i(TAG, "[queryHardTerminal] offset: " + offSet);
        // Restricts the search to the HARD_TERMINAL scope. Any failure, including the ten-second
        // timeout, is logged and replaced by an empty result model, so subscribers never see an
        // error.
        return Observable.create(emitter -> queryUserDetail(offSet, pageIndex, searchKey, "", true,
                CorporateContactSearchScope.HARD_TERMINAL).subscribe(emitter::onNext, e -> {
                    HCLog.e(TAG, "[queryHardTerminal] failed: " + e.toString());
                    CorporateContactInfoSearchResultModel corporateContactInfoSearchResultModel =
                            new CorporateContactInfoSearchResultModel();
                    emitter.onNext(corporateContactInfoSearchResultModel);
                }));
    }

    @Override
    public Observable<CorporateContactInfoSearchResultModel> queryUserDetails(int offSet,
                                                                              int pageIndex,
                                                                              final String searchKey) {
        HCLog.i(TAG, "[queryUserDetails] offSet: " + offSet);
        // Same search as the three-argument queryUserDetail, except that errors are swallowed and
        // an empty CorporateContactInfoSearchResultModel is emitted instead.
        return Observable.create(emitter -> queryUserDetail(offSet, pageIndex, searchKey, "", true,
                CorporateContactSearchScope.ALL).subscribe(emitter::onNext, e -> {
                    HCLog.e(TAG, "[queryUserDetails] failed: " + e.toString());
                    CorporateContactInfoSearchResultModel corporateContactInfoSearchResultModel = new CorporateContactInfoSearchResultModel();
                    emitter.onNext(corporateContactInfoSearchResultModel);
                }));
    }

    @Override
    @CheckToken
    public Observable<CorporateContactInfoSearchResultModel> queryUserDetail(int offset,
                                                                             int pageSize,
                                                                             final String searchKey,
                                                                             final String deptCode,
                                                                             final boolean querySubDept,
                                                                             final CorporateContactSearchScope searchScope) {

        HCLog.i(TAG, "[queryUserDetail] from server, searchKey: " + searchKey.length());
        // Sends a GET to /v1/usg/abs/users with all six search inputs as query parameters, sending
        // the token as X-Access-Token, whereas the list and upload paths use X-Auth-Token. A
        // ten-second timer races the request.
        return Observable.create(emitter -> {
            if (null == searchKey) {
                emitter.onError(new BizException(Error.Common_Api_ArgsError));
                return;
            }

            // If neither response callback runs within 10000 ms, the emitter fails with
            // "queryUserDetail timeout". Both response callbacks dispose this timer; after the
            // timeout has fired, a late response is no longer delivered to the subscriber.
            Disposable delayCall = Observable.timer(10000, TimeUnit.MILLISECONDS).subscribe(aLong -> {
                HCLog.i(TAG, "start queryUserDetail in delay call");
                emitter.onError(new Throwable("queryUserDetail timeout"));
            }, e -> HCLog.e(TAG, e.toString()));

            // An error while waiting for the dependency is only logged, not forwarded. Such a
            // failure therefore reaches the caller as the timeout error once the ten-second timer
            // fires.
            ContactRequestDepency.waitContactRequestDepency(mApplication)
                    .subscribe(contactDepency -> {

                                String url = String.format(Locale.ENGLISH, "https://%s:%d/v1/usg/abs/users",
                                        contactDepency.getHost(), contactDepency.getPort());
                                HCLog.d(TAG, "[queryUserDetail] url " + url);

                                RxHttp.get(url)
                                        .addHeader("X-Access-Token", contactDepency.getToken())
                                        .add("offset", offset)
                                        .add("limit", pageSize)
                                        .add("searchKey", searchKey)
                                        .add("deptCode", deptCode)
                                        .add("querySubDept", querySubDept)
                                        .add("searchScope", searchScope.getDescribe())
                                        .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                                        .asString()
                                        .subscribe(s -> {
                                            HCLog.i(TAG, "[queryUserDetail] get valid response.");
                                            // offset, limit and count are required keys. If any is
                                            // missing, getInt throws, which routes to the error
                                            // consumer below, where the timer is also disposed.
                                            JSONObject jsonObject = new JSONObject(s);
                                            int respOffset = jsonObject.getInt("offset");
                                            int limit = jsonObject.getInt("limit");
                                            int count = jsonObject.getInt("count");
                                            List<CorporateContactInfoModel> corporateContactInfoModelList = new ArrayList<>();
                                            JSONArray jsonArrayResp = jsonObject.getJSONArray("data");
                                            for (int i = 0; i < jsonArrayResp.length(); ++i) {
                                                JSONObject jsonObjectResp = (JSONObject) jsonArrayResp.get(i);
                                                CorporateContactInfoV1Model corporateContactInfoV1Model = new CorporateContactInfoV1Model(jsonObjectResp);
                                                // Unlike parseContactInfo, rows with an empty name
                                                // are kept here; every element of data becomes a
                                                // model.
                                                corporateContactInfoModelList.add(corporateContactInfoV1Model.toCorporateContactInfoModel());
                                            }
                                            CorporateContactInfoSearchResultModel corporateContactInfoSearchResultModel = new CorporateContactInfoSearchResultModel();
                                            // The server's row offset is stored as the page index,
                                            // e.g. offset 200 with limit 200 is the second page,
                                            // yet pageIndex holds 200, not 1.
                                            corporateContactInfoSearchResultModel.setPageIndex(respOffset);
                                            corporateContactInfoSearchResultModel.setPageSize(limit);
                                            corporateContactInfoSearchResultModel.setTotalCount(count);
                                            corporateContactInfoSearchResultModel.setCorporateContactInfoModelList(corporateContactInfoModelList);

                                            emitter.onNext(corporateContactInfoSearchResultModel);

                                            // Disposing after onNext ensures the timer can no
                                            // longer turn a delivered result into a timeout error.
                                            if (!delayCall.isDisposed()) {
                                                delayCall.dispose();
                                            }
                                        }, e -> {
                                            HCLog.e(TAG, "[queryUserDetail] from server, Failure: " +
                                                    e.toString());
                                            if (e instanceof HttpStatusCodeException) {
                                                HttpStatusCodeException httpStatusCodeException = ((HttpStatusCodeException) e);
                                                String statusCode = httpStatusCodeException.getStatusCode();

                                                Headers headers = httpStatusCodeException.getResponseHeaders();
                                                String requestId = headers.get("x-request-id");

                                                emitter.onError(new ServerException(statusCode, requestId));
                                            } else {
                                                emitter.onError(e);
                                            }

                                            if (!delayCall.isDisposed()) {
                                                delayCall.dispose();
                                            }
                                        });
                            },
                            e -> HCLog.e(TAG, "[queryUserDetail] from server, " +
                                    "error message: " + e.toString()));
        });
    }

    @Override
    public Observable<CorporateContactInfoModel> queryUserDetailByThirdAccount(final String searchKey) {
        // A null key fails immediately with Common_Api_ArgsError through Observable.error, before
        // any logging or dependency wait.
        if (null == searchKey) {
            return Observable.error(new BizException(Error.Common_Api_ArgsError));
        }
        HCLog.i(TAG, "[queryUserListByThirdAccount] from server, searchKey: " + searchKey.length());
        // Posts [{"id": searchKey}] to users/list with idType=THIRD_ACCOUNT and X-Access-Token,
        // and skips anonymous users as the other list calls do. The single result is checked and
        // converted by parseUserDetail.
        return Observable.create((ObservableEmitter<CorporateContactInfoModel> emitter) -> ContactRequestDepency
                .waitContactRequestDepency(mApplication)
                .filter(contactDepency -> {
                    boolean isAnonymous = SDK.getConfStateApi().getSelfIsAnonymous();
                    HCLog.i(TAG, "queryUserDetailByThirdAccount getSelfIsAnonymous " + isAnonymous);
                    return !isAnonymous;
                })
                .subscribe(
                        contactDepency -> {
                            String url = String.format(Locale.ENGLISH, "https://%s:%d/v1/usg/abs/users/list?idType=THIRD_ACCOUNT",
                                    contactDepency.getHost(), contactDepency.getPort());
                            HCLog.d(TAG, "[queryUserDetail] url " + url);
                            JSONObject jsonObject = new JSONObject()
                                    .put("id", searchKey);
                            JSONArray jsonArray = new JSONArray();
                            jsonArray.put(jsonObject);
                            RxHttp.postJson(url)
                                    .addHeader("X-Access-Token", contactDepency.getToken())
                                    .setJsonParams(jsonArray.toString())
                                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                                    .asString()
                                    .subscribe(s -> parseUserDetail(emitter, s), e -> {
                                        HCLog.e(TAG, "[queryUserDetail] from server, " +
                                                "Failure: " + e.toString());
                                        if (e instanceof HttpStatusCodeException) {
                                            HttpStatusCodeException httpStatusCodeException = ((HttpStatusCodeException) e);
                                            String statusCode = httpStatusCodeException.getStatusCode();

                                            Headers headers = httpStatusCodeException.getResponseHeaders();
                                            String requestId = headers.get("x-request-id");

                                            emitter.onError(new ServerException(statusCode, requestId));
                                        } else {
                                            emitter.onError(e);
                                        }
                                    });
                        },
                        e -> {
                            HCLog.e(TAG, "[queryUserDetail] from server, " +
                                    "error message: " + e.toString());
                            emitter.onError(e);
                        }));
    }

    /**
     * Only the first array element is used. An empty array, or a first element whose V1 status
     * code is not 0, yields Contact_CONTACT_NotExisted. A JSONException from building the V1 model
     * is emitted directly, while one from parsing the outer array is thrown to the calling
     * consumer, which forwards it unchanged.
     */
    private void parseUserDetail(ObservableEmitter<CorporateContactInfoModel> emitter, String response) throws JSONException {
        JSONArray jsonArrayResp = new JSONArray(response);
        if (jsonArrayResp.length() == 0) {
            HCLog.w(TAG, "[queryUserDetail] from server, missing returnCode.");
            emitter.onError(new BizException(Error.Contact_CONTACT_NotExisted));
        } else {
            HCLog.i(TAG, "[queryUserDetail] get valid response.");
            JSONObject jsonObjectResp = jsonArrayResp.getJSONObject(0);
            try {
                CorporateContactInfoV1Model corporateContactInfoV1Model = new CorporateContactInfoV1Model(jsonObjectResp);
                if (corporateContactInfoV1Model.getStatusCode() != 0) {
                    emitter.onError(new BizException(Error.Contact_CONTACT_NotExisted));
                } else {
                    emitter.onNext(corporateContactInfoV1Model.toCorporateContactInfoModel());
                }
            } catch (JSONException e) {
                emitter.onError(e);
            }
        }
    }

    @Override
    public Observable<CorporateContactInfoModel> queryUserDetailByAccount(final String account) {
        HCLog.d(TAG, "[queryUserDetailByAccount] start.");
        // Runs the first-page keyword search with the account as the key and emits the first row
        // whose show account equals it exactly. A zero count or no match emits a blank model, not
        // an error; e.g. count 350 with a 200-row page checks at most 200 rows.
        return Observable.create(emitter -> {
            // A null account is rejected with Common_Api_ArgsError before searching.
            if (null == account) {
                emitter.onError(new BizException(Error.Common_Api_ArgsError));
                return;
            }
            queryUserDetail(account).subscribe(corporateContactInfoSearchResultModel -> {
                HCLog.i(TAG, "[queryUserDetailByAccount] response: " + corporateContactInfoSearchResultModel.getTotalCount());
                CorporateContactInfoModel result = new CorporateContactInfoModel();

                if (corporateContactInfoSearchResultModel.getTotalCount() > 0) {
                    List<CorporateContactInfoModel> corporateContactInfoModelList = corporateContactInfoSearchResultModel.getCorporateContactInfoModelList();
                    int total = corporateContactInfoSearchResultModel.getTotalCount();
                    // the total count may exceed the size of the returned page
                    for (int i = 0; i < total && i < corporateContactInfoModelList.size(); i++) {
                        CorporateContactInfoModel corporateContactInfoModel = corporateContactInfoModelList.get(i);
                        if (corporateContactInfoModel.getShowAccount().equals(account)) {
                            HCLog.i(TAG, "[queryUserDetailByAccount] succeed, getShow_account matched.");
                            result = corporateContactInfoModel;
                            break;
                        }
                    }
                } else {
                    HCLog.i(TAG, "[queryUserDetailByAccount] getTotalCount = 0.");
                }

                emitter.onNext(result);
            }, e -> {
                HCLog.e(TAG, "[queryUserDetailByAccount] failed: " + e.toString());
                emitter.onError(e);
            });
        });
    }

    private Observable<Boolean> uploadContactInfo(String key, String value) {
        HCLog.i(TAG, "[uploadContactInfo] start. key:" + key + "value:" + StringUtil.formatName(value));
        // Sends a PUT of a single-key JSON object, e.g. {"phone":"123"}, to /v1/usg/dcs/member
        // with the X-Auth-Token header. Unlike the other requests here, no subscribeOn is applied
        // to this call.
        return Observable.create((ObservableEmitter<Boolean> emitter) -> ContactRequestDepency
                .waitContactRequestDepency(mApplication)
                .subscribe(
                        contactDepency -> {
                            RxHttp.putJson(String.format(Locale.ENGLISH, "https://%s:%d/v1/usg/dcs/member",
                                    contactDepency.getHost(),
                                    contactDepency.getPort()))
                                    .addHeader("X-Auth-Token", contactDepency.getToken())
                                    .setJsonParams(new JSONObject().put(key, value).toString())
                                    .asString()
                                    .subscribe(
                                            s -> {
                                                //post后延迟更新本地个人信息
                                                new Timer().schedule(new TimerTask() {
                                                    @Override
                                                    public void run() {
                                                        // Runs once on the Timer's own thread 1000 ms after
                                                        // a successful PUT and reloads the profile into
                                                        // MyInfoCache. Its result and errors are only logged
                                                        // and never reach the upload's subscriber.
                                                        HCLog.i(TAG, "[uploadContactInfo] update my info");
                                                        MyInfoCache.getInstance(mApplication)
                                                                .loadMyInfoFromUSG()
                                                                .subscribe(model -> {
                                                                            HCLog.i(TAG, "loadMyInfoFromUSG");
                                                                        },
                                                                        e -> HCLog.e(TAG, e.toString()));
                                                    }
                                                }, 1000);
                                                HCLog.i(TAG, "[uploadContactInfo] succeed.");
                                                // true is emitted right after scheduling, so
                                                // subscribers see success before the delayed cache
                                                // reload has run.
                                                emitter.onNext(true);
                                            },
                                            e -> {
                                                HCLog.e(TAG, "[uploadContactInfo] failed: " + e.toString());

                                                if (e instanceof HttpStatusCodeException) {
                                                    HttpStatusCodeException httpStatusCodeException = ((HttpStatusCodeException) e);
                                                    String statusCode = httpStatusCodeException.getStatusCode();

                                                    Headers headers = httpStatusCodeException.getResponseHeaders();
                                                    String requestId = headers.get("x-request-id");

                                                    emitter.onError(new ServerException(statusCode, requestId));
                                                } else {
                                                    emitter.onError(e);
                                                }
                                            });
                        },
                        e -> {
                            HCLog.e(TAG, e.toString());
                            emitter.onError(e);
                        }));
    }

    //查询我所在部门的成员
    @Override
    public Observable<CorporateContactInfoSearchResultModel> queryUserDetailsMyDept(int offSet,
            int pageIndex) {
        // Resolves the current user's department code through DepartmentTreeInfoCache, obtained
        // with Utils.getApp() rather than mApplication. It then searches with an empty key, that
        // code, querySubDept false and scope ALL. A failure in either step becomes an empty result
        // model, so this Observable never errors. pageIndex is passed as the page size.
        return Observable.create(emitter -> DepartmentTreeInfoCache
                .getInstance(Utils.getApp())
                .getMyDepartmentCode()
                .subscribe(
                        mCode -> queryUserDetail(offSet, pageIndex, "", mCode, false,
                                CorporateContactSearchScope.ALL).subscribe(emitter::onNext, e -> {
                            HCLog.e(TAG, "[queryUserDetails] failed: " + e.toString());
                            CorporateContactInfoSearchResultModel corporateContactInfoSearchResultModel =
                                    new CorporateContactInfoSearchResultModel();
                            emitter.onNext(corporateContactInfoSearchResultModel);
                        }),
                        e -> {
                            HCLog.e(TAG, e.toString());
                            emitter.onNext(new CorporateContactInfoSearchResultModel());
                        }));
    }
}
