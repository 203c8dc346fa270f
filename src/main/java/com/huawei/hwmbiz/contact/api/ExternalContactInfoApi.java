/*
 * Rx interface for the user's external contacts: add, modify and delete report
 * Observable<Boolean>, while queries by id, phone, search key or page return models or lists of
 * them.
 */
package com.huawei.hwmbiz.contact.api;

import com.huawei.hwmbiz.contact.cache.model.ExternalContactInfoModel;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;
import io.reactivex.Observable;
import java.util.List;

public interface ExternalContactInfoApi extends UnClearableApi {
    Observable<Boolean> addExternalContact(ExternalContactInfoModel externalContactInfoModel);

    Observable<ExternalContactInfoModel> queryExternalContactById(String id);

    Observable<List<ExternalContactInfoModel>> queryExternalContactByPhone(String searchKey);

    Observable<List<ExternalContactInfoModel>> queryExternalContact(String searchKey);

    Observable<List<ExternalContactInfoModel>> queryExternalContacts(String searchKey);

    Observable<List<ExternalContactInfoModel>> queryAllExternalContact();

    Observable<List<ExternalContactInfoModel>> queryExternalContact(int offset, int pageSize, String searchKey);

    Observable<Boolean> modifyExternalContact(ExternalContactInfoModel externalContactInfoModel);

    Observable<Boolean> deleteExternalContact(String externalContactId);

    /**
     * Batch form of the delete, taking a list of ids.
     */
    Observable<Boolean> deleteExternalContact(List<String> externalContactIdList);

    /**
     * The Corp queries mirror queryAllExternalContact and queryExternalContact in shape, each
     * returning a list.
     */
    Observable<List<ExternalContactInfoModel>> queryAllCorpExternalContact();

    Observable<List<ExternalContactInfoModel>> queryCorpExternalContact(String searchKey);
}
