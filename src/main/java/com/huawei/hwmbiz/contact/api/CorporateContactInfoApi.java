/*
 * Rx interface for reading and updating enterprise address book entries. Uploads of the user's own
 * signature, name and mobile report Observable<Boolean>. Lookups by uuid, number, account or
 * third-party account give CorporateContactInfoModel, and searches give a
 * CorporateContactInfoSearchResultModel page. It extends UnClearableApi.
 */
package com.huawei.hwmbiz.contact.api;

import com.huawei.hwmbiz.contact.CorporateContactSearchConstant.CorporateContactSearchScope;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoSearchResultModel;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;
import io.reactivex.Observable;
import java.util.List;
import org.json.JSONException;

public interface CorporateContactInfoApi extends UnClearableApi {
    Observable<Boolean> uploadSignature(String signature);

    Observable<Boolean> uploadName(String userName);

    Observable<Boolean> uploadMobile(String mobileNumber);

    Observable<CorporateContactInfoModel> downloadUserDetail(String userUuid);

    Observable<CorporateContactInfoModel> downloadMyInfo();

    /**
     * The only method here that declares JSONException, so callers must catch it at the call
     * itself and not only through the Observable.
     */
    Observable<List<CorporateContactInfoModel>> downloadUserDetailList(List<String> userUuidList) throws JSONException;

    Observable<CorporateContactInfoModel> queryUserDetailByNumber(String number);

    /**
     * The plural form returns every match for the number as a list, where queryUserDetailByNumber
     * gives one model.
     */
    Observable<List<CorporateContactInfoModel>> queryUserDetailsByNumber(String number);

    Observable<CorporateContactInfoSearchResultModel> queryUserDetail(String searchKey);

    Observable<CorporateContactInfoSearchResultModel> queryUserDetail(int offSet, int pageIndex, String searchKey);

    Observable<CorporateContactInfoSearchResultModel> queryHardTerminal(int offSet, int pageIndex, String searchKey);

    Observable<CorporateContactInfoSearchResultModel> queryUserDetails(int offSet, int pageIndex, String searchKey);

    /**
     * The widest search: offset and pageSize page the result, deptCode with querySubDept narrows
     * it to a department, and searchScope picks which kinds of user come back.
     */
    Observable<CorporateContactInfoSearchResultModel> queryUserDetail(int offset, int pageSize, String searchKey, String deptCode, boolean querySubDept, CorporateContactSearchScope searchScope);

    Observable<CorporateContactInfoModel> queryUserDetailByThirdAccount(String searchKey);

    Observable<CorporateContactInfoModel> queryUserDetailByAccount(String account);

    Observable<CorporateContactInfoSearchResultModel> queryUserDetailsMyDept(int offSet, int pageIndex);
}
