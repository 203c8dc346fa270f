/*
 * Fetches an organisation's department tree and paged department member lists from an HTTPS REST
 * service and exposes each result as an RxJava Observable that emits one item and never calls
 * onComplete. Each network method first waits on ContactRequestDepency for host, port and token,
 * and drops the request with no emission when the conference state reports the local user as
 * anonymous. It then sends an RxHttp GET carrying the token in X-Auth-Token. Department JSON is
 * flattened recursively into DepartmentInfoModel entries linked to their parents. Member JSON
 * fills one count and list slot of a DepartmentContactInfoModel, picked by querySubDept and search
 * scope. The shorter contact overloads supply defaults and delegate to the four-argument one, and
 * the static pageSize sets offset and limit for every instance.
 */
package com.huawei.hwmbiz.contact.api.impl;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.hwmbiz.aspect.CheckToken;
import com.huawei.hwmbiz.aspect.TokenAspect;
import com.huawei.hwmbiz.contact.CorporateContactSearchConstant;
import com.huawei.hwmbiz.contact.api.DepartmentInfoApi;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoV1Model;
import com.huawei.hwmbiz.contact.cache.model.DepartmentContactInfoModel;
import com.huawei.hwmbiz.contact.cache.model.DepartmentInfoModel;
import com.huawei.hwmbiz.exception.ServerException;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.wrapper.RxHttp;
import rxhttp.wrapper.exception.HttpStatusCodeException;

public class DepartmentInfoImpl implements DepartmentInfoApi {
    private static final String TAG = DepartmentInfoImpl.class.getSimpleName();

    /**
     * Shared by all instances because it is static; it becomes the request's limit, and offset is
     * (pageNo - 1) * pageSize, so with the default 500, page 3 asks for offset 1000, limit 500.
     */
    private static int pageSize = 500;

    private static final JoinPoint.StaticPart jpDownloadDepartmentInfo;

    private static final JoinPoint.StaticPart jpDownloadDepartmentContactInfoFull;

    private static final JoinPoint.StaticPart jpDownloadDepartmentContactInfoByFlag;

    private static final JoinPoint.StaticPart jpDownloadDepartmentContactInfoWithScope;

    private static final JoinPoint.StaticPart jpDownloadDepartmentContactInfoDefaultScope;

    static {
        // Each static part below records a method signature; the methods pair one with their
        // runtime arguments through Factory.makeJP and pass the join point to
        // TokenAspect.authPoint.
        Factory factory = new Factory("DepartmentInfoImpl.java",
            DepartmentInfoImpl.class);
        // Execution-kind descriptor for downloadDepartmentInfo(String), used only at the top of
        // that method.
        jpDownloadDepartmentInfo = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "downloadDepartmentInfo", "com.huawei.hwmbiz.contact.api.impl.DepartmentInfoImpl", "java.lang.String", "departmentCode", "", "io.reactivex.Observable"),
            106);
        // Execution-kind descriptor for the four-argument downloadDepartmentContactInfo, used at
        // the start of that method's own body.
        jpDownloadDepartmentContactInfoFull = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "downloadDepartmentContactInfo", "com.huawei.hwmbiz.contact.api.impl.DepartmentInfoImpl", "java.lang.String:java.lang.Boolean:int:com.huawei.hwmbiz.contact.CorporateContactSearchConstant$CorporateContactSearchScope", "departmentCode:querySubDept:pageNo:searchScope", "", "io.reactivex.Observable"),
            321);
        // This and the next two are call-kind descriptors of the same four-argument signature,
        // each used by a different shorter overload just before it calls the full method.
        jpDownloadDepartmentContactInfoByFlag = factory.makeSJP("method-call",
            factory.makeMethodSig("1", "downloadDepartmentContactInfo", "com.huawei.hwmbiz.contact.api.impl.DepartmentInfoImpl", "java.lang.String:java.lang.Boolean:int:com.huawei.hwmbiz.contact.CorporateContactSearchConstant$CorporateContactSearchScope", "departmentCode:querySubDept:pageNo:searchScope", "", "io.reactivex.Observable"),
            185);
        jpDownloadDepartmentContactInfoWithScope = factory.makeSJP("method-call",
            factory.makeMethodSig("1", "downloadDepartmentContactInfo", "com.huawei.hwmbiz.contact.api.impl.DepartmentInfoImpl", "java.lang.String:java.lang.Boolean:int:com.huawei.hwmbiz.contact.CorporateContactSearchConstant$CorporateContactSearchScope", "departmentCode:querySubDept:pageNo:searchScope", "", "io.reactivex.Observable"),
            175);
        jpDownloadDepartmentContactInfoDefaultScope = factory.makeSJP("method-call",
            factory.makeMethodSig("1", "downloadDepartmentContactInfo", "com.huawei.hwmbiz.contact.api.impl.DepartmentInfoImpl", "java.lang.String:java.lang.Boolean:int:com.huawei.hwmbiz.contact.CorporateContactSearchConstant$CorporateContactSearchScope", "departmentCode:querySubDept:pageNo:searchScope", "", "io.reactivex.Observable"),
            163);
    }

    /**
     * Handed to ContactRequestDepency on every request to obtain host, port and token.
     */
    private Application mApplication;

    /**
     * Private, so instances come only from ApiFactory through getInstance.
     */
    private DepartmentInfoImpl(Application application) {
        mApplication = application;
    }

    /**
     * Synchronized on the class, so concurrent first calls go through ApiFactory one at a time;
     * the returned object is whatever ApiFactory provides for this class.
     */
    public static synchronized DepartmentInfoApi getInstance(
        Application application) {
        return ApiFactory.getInstance().getApiInstance(
            DepartmentInfoImpl.class, application, true);
    }

    /**
     * Flattens one department JSON node and its descendants in pre-order: for a root A whose
     * childDepts are B and C, the result is [A, B, C], A holds child codes [B, C], and B and C get
     * parent code A and A's model as parent.
     */
    private List<DepartmentInfoModel> parseDepartmentInfo(DepartmentInfoModel parentDepartmentInfo,
        String parentDeptCode, String parentDeptName, JSONObject department) {
        List<DepartmentInfoModel> values = new ArrayList<>();
        DepartmentInfoModel departmentInfo = new DepartmentInfoModel();
        String deptCode = department.optString("deptCode", "");
        String deptName = department.optString("deptName", "");
        // A node missing code or name yields an empty list, so its whole subtree is dropped as
        // well.
        if (TextUtils.isEmpty(deptCode) || TextUtils.isEmpty(deptName)) {
            return values;
        }
        departmentInfo.setDeptCode(deptCode);
        // Reads the same key as deptName above, so the stored name equals the one just checked to
        // be non-empty.
        departmentInfo.setDeptName(department.optString("deptName", ""));
        departmentInfo.setParentCode(StringUtil.isEmpty(parentDeptCode) ? "" : parentDeptCode);
        departmentInfo.setParentName(StringUtil.isEmpty(parentDeptName) ? "" : parentDeptName);
        departmentInfo.setParentDeptInfoModel(parentDepartmentInfo);
        // Both flags default to true when the server omits them.
        departmentInfo.setLeafNode(department.optBoolean("isLeafNode", true));
        departmentInfo.setSelfNode(department.optBoolean("isSelfNode", true));
        JSONArray childDepts = department.optJSONArray("childDepts");
        // Without a childDepts array the node is returned alone, and its child code list and name
        // map are never set.
        if (childDepts == null) {
            values.add(departmentInfo);
            return values;
        }
        List<String> childDeptsCode = new ArrayList<>();
        Map<String, String> childDeptsNameMap = new HashMap<>();
        // First pass records direct children only: any child with a code goes into the list, and
        // only children that also have a name go into the map. A repeated code appears twice in
        // the list, but the map keeps the last name. A child that is not an object is logged and
        // skipped.
        for (int i = 0; i < childDepts.length(); i++) {
            try {
                JSONObject childDept = childDepts.getJSONObject(i);
                if (!childDept.optString("deptCode", "").equals("")) {
                    childDeptsCode.add(childDept.optString("deptCode", ""));
                    if (!childDept.optString("deptName", "").equals("")) {
                        childDeptsNameMap.put(childDept.optString(
                            "deptCode", ""), childDept.optString("deptName", ""));
                    }
                }
            } catch (JSONException e) {
                HCLog.e(TAG, "[parseDepartmentInfo]: " + e.toString());
            }
        }
        departmentInfo.setChildDeptsCode(childDeptsCode);
        departmentInfo.setChildDeptsNameMap(childDeptsNameMap);
        // The parent is added before the recursive pass so that every department precedes its
        // descendants in the list.
        values.add(departmentInfo);
        // Second pass recurses with this node as parent; a child listed above without a name still
        // contributes nothing here, because the recursive call rejects it.
        for (int i = 0; i < childDepts.length(); i++) {
            try {
                values.addAll(parseDepartmentInfo(departmentInfo, deptCode, deptName, childDepts.getJSONObject(i)));
            } catch (JSONException e) {
                HCLog.e(TAG, "[parseDepartmentInfo]: " + e.toString());
            }
        }
        return values;
    }

    @CheckToken
    @Override
    public Observable<List<DepartmentInfoModel>> downloadDepartmentInfo(final String departmentCode) {
        // The join point carries departmentCode, and the token aspect is run before any request is
        // prepared.
        JoinPoint jpDownloadDepartmentInfo = Factory.makeJP(DepartmentInfoImpl.jpDownloadDepartmentInfo, this, this, departmentCode);
        TokenAspect.aspectOf().authPoint(jpDownloadDepartmentInfo);
        HCLog.i(TAG, "[downloadDepartmentInfo] start.");
        // Nothing is requested until subscription; each new subscriber repeats the dependency wait
        // and the HTTP call.
        return Observable.create(emitter ->
            ContactRequestDepency.waitContactRequestDepency(mApplication)
                .filter(dependence -> {
                    // Read for every dependence emission, so the anonymous state at that moment
                    // decides whether this request is made.
                    boolean selfIsAnonymous = SDK.getConfStateApi().getSelfIsAnonymous();
                    HCLog.i(TAG, "downloadDepartmentInfo getSelfIsAnonymous" + selfIsAnonymous);
                    return !selfIsAnonymous;
                })
                .subscribe(dependence -> {
                    HCLog.i(TAG, "[downloadDepartmentInfo] token: " + StringUtil.formatString(dependence.getToken()));
                    String host = dependence.getHost();
                    int port = dependence.getPort();
                    HCLog.d(TAG, "[downloadDepartmentInfo] host ." + host + "  port:" + port);
                    String url = String.format(Locale.ENGLISH, "https://%s:%d/v1/usg/abs/departments/%s", host, port, StringUtil.isEmpty(departmentCode) ? "" : departmentCode);
                    HCLog.i(TAG, "[downloadDepartmentInfo] url " + url);
                    // The HTTP call runs on the foundation's sub-thread scheduler, so the emitter
                    // is called from that thread.
                    RxHttp.get(url).addHeader("X-Auth-Token", dependence.getToken())
                        .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                        .asString()
                        .subscribe(response -> {
                            HCLog.i(TAG, "[downloadDepartmentInfo] from server, response.");
                            // A JSONException thrown here inside the success consumer is routed by
                            // RxJava to the error consumer below and reaches the subscriber as-is.
                            JSONObject parentDepartmentInfoResponse = new JSONObject(response);
                            HCLog.i(TAG, "[downloadDepartmentInfo] from server, get valid response.");
                            // The response root is parsed with no parent model and empty parent
                            // code and name.
                            emitter.onNext(parseDepartmentInfo(null, "", "", parentDepartmentInfoResponse));
                        }, error -> {
                            HCLog.e(TAG, "[downloadDepartmentInfo]: " + error.toString());
                            // HTTP status failures become a ServerException with the status code
                            // and the x-request-id response header; any other error is forwarded
                            // unchanged.
                            if (error instanceof HttpStatusCodeException) {
                                HttpStatusCodeException httpStatusCodeException = (HttpStatusCodeException) error;
                                emitter.onError(new ServerException(httpStatusCodeException.getStatusCode(),
                                    httpStatusCodeException.getResponseHeaders().get("x-request-id")));
                            } else {
                                emitter.onError(error);
                            }
                        });
                }, error -> {
                    // Errors from waiting on the request dependency are logged and forwarded.
                    HCLog.e(TAG, "[downloadDepartmentInfo]: " + error.toString());
                    emitter.onError(error);
                }));
    }

    /**
     * The assignment happens only when the returned Observable is subscribed, not when this method
     * is called; any int is accepted and applies to all later requests.
     */
    @Override
    public Observable<Boolean> setPageSize(int size) {
        return Observable.create(emitter -> {
            pageSize = size;
            emitter.onNext(true);
        });
    }

    /**
     * Reads pageSize at subscription time, so it reflects any setPageSize subscribed earlier.
     */
    @Override
    public Observable<Integer> getPageSize() {
        return Observable.create(emitter -> {
            emitter.onNext(pageSize);
        });
    }

    /**
     * Defaults querySubDept to true and scope to ALL. The token aspect runs at subscription time,
     * before the full overload runs its own check. Its item and errors are forwarded to this
     * emitter.
     */
    @Override
    public Observable<DepartmentContactInfoModel> downloadDepartmentContactInfo(String departmentCode, int pageNo) {
        HCLog.i(TAG, "[downloadDepartmentContactInfo] start, departmentCode: " + departmentCode + ", pageNo: " + pageNo);
        return Observable.create(emitter -> {
            Boolean querySubDept = true;
            CorporateContactSearchConstant.CorporateContactSearchScope scope = CorporateContactSearchConstant.CorporateContactSearchScope.ALL;
            JoinPoint jpDownloadDepartmentContactInfoDefaultScope2 = Factory.makeJP(DepartmentInfoImpl.jpDownloadDepartmentContactInfoDefaultScope, this, this, new Object[]{departmentCode, querySubDept, Conversions.intObject(pageNo), scope});
            TokenAspect.aspectOf().authPoint(jpDownloadDepartmentContactInfoDefaultScope2);
            downloadDepartmentContactInfo(departmentCode, querySubDept, pageNo, scope).subscribe(model -> {
                        emitter.onNext(model);
                    },
                    error -> {
                        HCLog.e(TAG, "[downloadDepartmentContactInfo] Failed: " + error.toString());
                        emitter.onError(error);
                    });
        });
    }

    /**
     * Like the two-argument overload, but it passes the caller's scope and still forces
     * querySubDept to true.
     */
    @Override
    public Observable<DepartmentContactInfoModel> downloadDepartmentContactInfo(String departmentCode, int pageNo, CorporateContactSearchConstant.CorporateContactSearchScope corporateContactSearchScope) {
        HCLog.i(TAG, "[downloadDepartmentContactInfo] start, departmentCode: " + departmentCode + ", pageNo: " + pageNo);
        return Observable.create(emitter -> {
            Boolean querySubDept = true;
            JoinPoint jpDownloadDepartmentContactInfoWithScope2 = Factory.makeJP(DepartmentInfoImpl.jpDownloadDepartmentContactInfoWithScope, this, this, new Object[]{departmentCode, querySubDept, Conversions.intObject(pageNo), corporateContactSearchScope});
            TokenAspect.aspectOf().authPoint(jpDownloadDepartmentContactInfoWithScope2);
            downloadDepartmentContactInfo(departmentCode, querySubDept, pageNo, corporateContactSearchScope).subscribe(model -> {
                        emitter.onNext(model);
                    },
                    error -> {
                        HCLog.e(TAG, "[downloadDepartmentContactInfo] Failed: " + error.toString());
                        emitter.onError(error);
                    });
        });
    }

    /**
     * Lets the caller choose querySubDept while the scope stays ALL; the inner model is relayed
     * through emitter::onNext.
     */
    @Override
    public Observable<DepartmentContactInfoModel> downloadDepartmentContactInfo(String departmentCode, Boolean querySubDept, int pageNo) {
        return Observable.create(emitter -> {
            CorporateContactSearchConstant.CorporateContactSearchScope scope = CorporateContactSearchConstant.CorporateContactSearchScope.ALL;
            JoinPoint jpDownloadDepartmentContactInfoByFlag2 = Factory.makeJP(DepartmentInfoImpl.jpDownloadDepartmentContactInfoByFlag, this, this, new Object[]{departmentCode, querySubDept, Conversions.intObject(pageNo), scope});
            TokenAspect.aspectOf().authPoint(jpDownloadDepartmentContactInfoByFlag2);
            downloadDepartmentContactInfo(departmentCode, querySubDept, pageNo, scope).subscribe(emitter::onNext, error -> {
                HCLog.e(DepartmentInfoImpl.TAG, error.toString());
                emitter.onError(error);
            });
        });
    }

    /**
     * Builds the result for one page. count is read from the "count" key and defaults to 0. Each
     * "data" entry goes through CorporateContactInfoV1Model and toCorporateContactInfoModel, and
     * entries that fail are logged and skipped. A missing "data" array leaves the list empty.
     */
    private DepartmentContactInfoModel parseDownloadDepartmentContactInfoResponse(JSONObject departmentContactInfoResponse, String deptCode, Boolean querySubDept, CorporateContactSearchConstant.CorporateContactSearchScope searchScope) {
        DepartmentContactInfoModel departmentContactInfoModel = new DepartmentContactInfoModel();
        departmentContactInfoModel.setDeptCode(deptCode);
        int count = departmentContactInfoResponse.optInt("count", 0);
        HCLog.i(TAG, "[downloadDepartmentContactInfo] from server, get valid response, count: " + count);
        JSONArray jsonArray = null;
        try {
            jsonArray = departmentContactInfoResponse.getJSONArray("data");
        } catch (JSONException e) {
            HCLog.e(TAG, " JSONException error " + e.toString());
        }
        List<CorporateContactInfoModel> contactList = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                CorporateContactInfoModel corporateContactInfoModel = null;
                try {
                    CorporateContactInfoV1Model corporateContactInfoV1 = new CorporateContactInfoV1Model(jsonArray.getJSONObject(i));
                    corporateContactInfoModel = corporateContactInfoV1.toCorporateContactInfoModel();
                } catch (JSONException e) {
                    HCLog.e(TAG, " JSONException error " + e.toString());
                }
                if (corporateContactInfoModel != null) {
                    contactList.add(corporateContactInfoModel);
                }
            }
        }
        HCLog.i(TAG, "[downloadDepartmentContactInfo] from server, get valid response, contact count: " + contactList.size());
        // querySubDept true fills the all-level slots and false the current-level slots. ALL,
        // NORMAL_USER and HARD_TERMINAL pick Total, Ordinary and Terminal, and any other scope
        // falls back to Total. For example, false with NORMAL_USER and count 12 sets the
        // current-level ordinary count to 12 along with that list.
        if (querySubDept) {
            switch (searchScope) {
                case ALL:
                    departmentContactInfoModel.setAllLevelTotalCount(count);
                    departmentContactInfoModel.setAllLevelTotalList(contactList);
                    break;
                case NORMAL_USER:
                    departmentContactInfoModel.setAllLevelOrdinaryCount(count);
                    departmentContactInfoModel.setAllLevelOrdinaryList(contactList);
                    break;
                case HARD_TERMINAL:
                    departmentContactInfoModel.setAllLevelTerminalCount(count);
                    departmentContactInfoModel.setAllLevelTerminalList(contactList);
                    break;
                default:
                    departmentContactInfoModel.setAllLevelTotalCount(count);
                    departmentContactInfoModel.setAllLevelTotalList(contactList);
                    break;
            }
        } else {
            switch (searchScope) {
                case ALL:
                    departmentContactInfoModel.setCurrentLevelTotalCount(count);
                    departmentContactInfoModel.setCurrentLevelTotalList(contactList);
                    break;
                case NORMAL_USER:
                    departmentContactInfoModel.setCurrentLevelOrdinaryCount(count);
                    departmentContactInfoModel.setCurrentLevelOrdinaryList(contactList);
                    break;
                case HARD_TERMINAL:
                    departmentContactInfoModel.setCurrentLevelTerminalCount(count);
                    departmentContactInfoModel.setCurrentLevelTerminalList(contactList);
                    break;
                default:
                    departmentContactInfoModel.setCurrentLevelTotalCount(count);
                    departmentContactInfoModel.setCurrentLevelTotalList(contactList);
                    break;
            }
        }
        // With a count of 0 the list converted through the V1 model is kept; otherwise the next
        // method rebuilds the list for the same slot.
        if (count == 0) {
            return departmentContactInfoModel;
        } else {
            return getDepartmentContactInfoModel(departmentContactInfoResponse, querySubDept, searchScope, departmentContactInfoModel);
        }
    }

    /**
     * Parses "data" a second time with the CorporateContactInfoModel JSON constructor and replaces
     * only the list in the slot chosen by the same querySubDept and scope rules, leaving the count
     * already set. If "data" is absent the model is returned untouched.
     */
    private DepartmentContactInfoModel getDepartmentContactInfoModel(JSONObject departmentContactInfoResponse, Boolean querySubDept, CorporateContactSearchConstant.CorporateContactSearchScope searchScope, DepartmentContactInfoModel departmentContactInfoModel) {
        JSONArray jsonArray = null;
        try {
            jsonArray = departmentContactInfoResponse.getJSONArray("data");
        } catch (JSONException e) {
            HCLog.e(TAG, " JSONException error " + e.toString());
        }
        if (jsonArray != null) {
            List<CorporateContactInfoModel> contactList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                CorporateContactInfoModel corporateContactInfoModel = null;
                try {
                    corporateContactInfoModel = new CorporateContactInfoModel(jsonArray.getJSONObject(i));
                } catch (JSONException e) {
                    HCLog.e(TAG, " JSONException error " + e.toString());
                }
                if (corporateContactInfoModel != null) {
                    contactList.add(corporateContactInfoModel);
                }
            }
            HCLog.i(TAG, "[downloadDepartmentContactInfo] from server, get valid response, contact count: " + contactList.size());
            if (querySubDept) {
                switch (searchScope) {
                    case ALL:
                        departmentContactInfoModel.setAllLevelTotalList(contactList);
                        break;
                    case NORMAL_USER:
                        departmentContactInfoModel.setAllLevelOrdinaryList(contactList);
                        break;
                    case HARD_TERMINAL:
                        departmentContactInfoModel.setAllLevelTerminalList(contactList);
                        break;
                    default:
                        departmentContactInfoModel.setAllLevelTotalList(contactList);
                        break;
                }
            } else {
                switch (searchScope) {
                    case ALL:
                        departmentContactInfoModel.setCurrentLevelTotalList(contactList);
                        break;
                    case NORMAL_USER:
                        departmentContactInfoModel.setCurrentLevelOrdinaryList(contactList);
                        break;
                    case HARD_TERMINAL:
                        departmentContactInfoModel.setCurrentLevelTerminalList(contactList);
                        break;
                    default:
                        departmentContactInfoModel.setCurrentLevelTotalList(contactList);
                        break;
                }
            }
        }
        return departmentContactInfoModel;
    }

    @CheckToken
    @Override
    public Observable<DepartmentContactInfoModel> downloadDepartmentContactInfo(String departmentCode, Boolean querySubDept, int pageNo, CorporateContactSearchConstant.CorporateContactSearchScope searchScope) {
        // pageNo is boxed through Conversions.intObject so all four arguments fit the join point's
        // Object array.
        JoinPoint jpDownloadDepartmentContactInfo = Factory.makeJP(DepartmentInfoImpl.jpDownloadDepartmentContactInfoFull, this, this, new Object[]{departmentCode, querySubDept, Conversions.intObject(pageNo), searchScope});
        TokenAspect.aspectOf().authPoint(jpDownloadDepartmentContactInfo);
        // Logs pageSize at call time, but the request reads pageSize later, when the dependency
        // arrives.
        HCLog.i(TAG,
            "[downloadDepartmentContactInfo] start, departmentCode: " + departmentCode + ", pageNo: "
                + pageNo + ", pageSize: "
                + pageSize);
        return Observable.create(emitter ->
            ContactRequestDepency.waitContactRequestDepency(mApplication)
                .filter(dependence -> {
                    boolean selfIsAnonymous = SDK.getConfStateApi().getSelfIsAnonymous();
                    HCLog.i(TAG, "downloadDepartmentContactInfo getSelfIsAnonymous" + selfIsAnonymous);
                    return !selfIsAnonymous;
                })
                .subscribe(dependence -> {
                    HCLog.i(TAG, "[downloadDepartmentContactInfo] token: " + StringUtil.formatString(dependence.getToken()));
                    String host = dependence.getHost();
                    int port = dependence.getPort();
                    HCLog.d(TAG, "[downloadDepartmentContactInfo] host ." + host + "  port:" + port);
                    // The path has no department segment; the department and filters travel as
                    // query parameters.
                    String url = String.format(Locale.ENGLISH, "https://%s:%d/v1/usg/abs/users", host, port);
                    HCLog.i(TAG, "[downloadDepartmentContactInfo] url " + url);
                    // pageNo is 1-based: page 1 sends offset 0, page 2 sends offset pageSize.
                    // searchKey is always empty, and the scope is sent as its getDescribe() text.
                    RxHttp.get(url)
                        .addHeader("X-Auth-Token", dependence.getToken())
                        .add("offset", (pageNo - 1) * pageSize)
                        .add("limit", pageSize)
                        .add("searchKey", "")
                        .add("deptCode", departmentCode)
                        .add("querySubDept", querySubDept)
                        .add("searchScope", searchScope.getDescribe())
                        .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                        .asString()
                        .subscribe(response -> {
                            // A malformed body throws here and, as in downloadDepartmentInfo, is
                            // delivered through the error consumer below.
                            JSONObject departmentContactInfoResponse = new JSONObject(response);
                            HCLog.i(TAG, "[downloadDepartmentContactInfo] from server, get valid response.");
                            // The model's department code is the requested departmentCode, not a
                            // value read from the response.
                            emitter.onNext(parseDownloadDepartmentContactInfoResponse(departmentContactInfoResponse, departmentCode, querySubDept, searchScope));
                        }, error -> {
                            HCLog.e(TAG, "[downloadDepartmentContactInfo] Failed: " + error.toString());
                            if (error instanceof HttpStatusCodeException) {
                                HttpStatusCodeException httpStatusCodeException = (HttpStatusCodeException) error;
                                emitter.onError(new ServerException(httpStatusCodeException.getStatusCode(),
                                    httpStatusCodeException.getResponseHeaders().get("x-request-id")));
                            } else {
                                emitter.onError(error);
                            }
                        });
                }, error -> {
                    HCLog.e(TAG, "[downloadDepartmentContactInfo]: " + error.toString());
                    emitter.onError(error);
                }));
    }
}
