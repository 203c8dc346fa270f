/*
 * Rx interface for departments and their members. The four downloadDepartmentContactInfo overloads
 * add sub-department and search-scope options to a department code and a page number.
 */
package com.huawei.hwmbiz.contact.api;

import com.huawei.hwmbiz.contact.CorporateContactSearchConstant;
import com.huawei.hwmbiz.contact.cache.model.DepartmentContactInfoModel;
import com.huawei.hwmbiz.contact.cache.model.DepartmentInfoModel;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;
import io.reactivex.Observable;
import java.util.List;

public interface DepartmentInfoApi extends UnClearableApi {
    Observable<List<DepartmentInfoModel>> downloadDepartmentInfo(String departmentCode);

    /**
     * The page size is set and read through Observables, so it is never available synchronously.
     */
    Observable<Boolean> setPageSize(int size);

    Observable<Integer> getPageSize();

    Observable<DepartmentContactInfoModel> downloadDepartmentContactInfo(String departmentCode, int pageNo);

    Observable<DepartmentContactInfoModel> downloadDepartmentContactInfo(String departmentCode, int pageNo, CorporateContactSearchConstant.CorporateContactSearchScope corporateContactSearchScope);

    /**
     * querySubDept is a boxed Boolean, so null can be passed as well as true or false.
     */
    Observable<DepartmentContactInfoModel> downloadDepartmentContactInfo(String departmentCode, Boolean querySubDept, int pageNo);

    Observable<DepartmentContactInfoModel> downloadDepartmentContactInfo(String departmentCode, Boolean querySubDept, int pageNo, CorporateContactSearchConstant.CorporateContactSearchScope searchScope);
}
