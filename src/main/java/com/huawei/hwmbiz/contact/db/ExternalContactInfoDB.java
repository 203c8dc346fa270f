/*
 * Declares reads and writes of external contact models, each answering through an RxJava
 * Observable; the query by phone answers with a list, so one number may match several contacts.
 */
package com.huawei.hwmbiz.contact.db;

import com.huawei.hwmbiz.contact.cache.model.ExternalContactInfoModel;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;
import io.reactivex.Observable;
import java.util.List;

public interface ExternalContactInfoDB extends UnClearableApi {
    /**
     * Single and list saves are separate methods here, not an overload.
     */
    Observable<Boolean> saveExternalContact(ExternalContactInfoModel externalContactInfoModel);

    Observable<Boolean> saveExternalContacts(List<ExternalContactInfoModel> externalContactList);

    Observable<ExternalContactInfoModel> queryExternalContactById(String id);

    Observable<List<ExternalContactInfoModel>> queryExternalContactByIdList(List<String> idList);

    Observable<List<ExternalContactInfoModel>> queryExternalContactByPhone(String phone);

    Observable<List<ExternalContactInfoModel>> queryAllExternalContact();

    Observable<Boolean> modifyExternalContact(ExternalContactInfoModel externalContactInfoModel);

    /**
     * Overloaded for one id or a list of ids, and both forms answer with a Boolean.
     */
    Observable<Boolean> deleteExternalContact(String id);

    Observable<Boolean> deleteExternalContact(List<String> idList);
}
