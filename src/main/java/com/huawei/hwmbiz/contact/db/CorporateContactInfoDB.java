/*
 * Declares the contract for storing, deleting and reading corporate contact models, with every
 * operation answering through an RxJava Observable. Saves and some deletes answer with a Boolean
 * and other deletes with an Integer. Queries answer with either a single model or a list of
 * models, depending on the key they take.
 */
package com.huawei.hwmbiz.contact.db;

import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;
import io.reactivex.Observable;
import java.util.List;

public interface CorporateContactInfoDB extends UnClearableApi {
    /**
     * Overloaded with the list form below, so a caller saves one model or many, and both forms
     * answer with a Boolean.
     */
    Observable<Boolean> saveCorporateContactInfo(CorporateContactInfoModel corporateContactInfoModel);

    Observable<Boolean> saveCorporateContactInfo(List<CorporateContactInfoModel> corporateContactInfoModelList);

    Observable<Boolean> deleteCorporateContactFriend(String uuid);

    /**
     * The three single-key deletes answer with Integer, unlike the uuid-list delete, which answers
     * with Boolean.
     */
    Observable<Integer> deleteCorporateContactInfoByUuid(String uuid);

    Observable<Integer> deleteCorporateContactInfoByAccount(String account);

    Observable<Integer> deleteAllCorporateContactInfo();

    Observable<Boolean> deleteCorporateContactInfoByUuids(List<String> deleteUuids);

    Observable<Integer> deleteCorpDbExternalContact();

    Observable<CorporateContactInfoModel> queryCorporateContactInfoByUuid(String uuid);

    Observable<List<CorporateContactInfoModel>> queryAllCorporateContactInfoByUuid(String uuid);

    Observable<CorporateContactInfoModel> queryCorporateContactInfoByPhone(String phone);

    Observable<CorporateContactInfoModel> queryCorporateContactInfoByPhoneAccurate(String phone);

    Observable<CorporateContactInfoModel> queryCorporateContactInfoByText(String text);

    Observable<List<CorporateContactInfoModel>> queryCorporateContactInfoByKey(String text);

    Observable<CorporateContactInfoModel> queryCorporateContactInfoByContactId(String contactrId);

    Observable<CorporateContactInfoModel> queryCorporateContactInfoByAccount(String account);

    Observable<List<CorporateContactInfoModel>> queryCorporateContactInfoByAccountList(List<String> accountList);

    Observable<List<CorporateContactInfoModel>> queryCorporateContactInfoAllbyUuidList(List<String> uuidList);

    /**
     * The two whole-table reads take no filter and answer with a list.
     */
    Observable<List<CorporateContactInfoModel>> queryAllCorporateContactInfo();

    Observable<List<CorporateContactInfoModel>> queryAllHardTerminal();
}
