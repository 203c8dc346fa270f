/*
 * Saving, clearing and reading the stored meeting list, plus saving one call record, are all
 * asynchronous: each method returns an RxJava Observable that delivers a Boolean outcome or the
 * stored list.
 */
package com.huawei.hwmconf.sdk.dao;

import com.huawei.hwmconf.sdk.dao.model.CallRecordDaoModel;
import com.huawei.hwmconf.sdk.dao.model.ConfListDaoModel;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

/**
 * Meeting data kept per user in the private database (meeting list, call records).
 */
public interface ConfUserDaoApi extends UnClearableApi {
    Observable<Boolean> saveConfList(ConfListDaoModel confListDaoModel);

    Observable<Boolean> deleteConfList();

    Observable<ConfListDaoModel> queryConfList();

    Observable<Boolean> saveCallRecord(CallRecordDaoModel callRecordModel);
}
