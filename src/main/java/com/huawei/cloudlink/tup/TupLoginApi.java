/*
 * Declares four operations, one each for upload info, version queries, server log collection
 * registration and upgrade downloads. Each reports through an Observable of TupResult, and the
 * interface extends UnClearableApi.
 */
package com.huawei.cloudlink.tup;

import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

public interface TupLoginApi extends UnClearableApi {

    Observable<TupResult> getUploadInfo(String fileName, int fileLen, int business, String devUpload,
                                        String token, int devType);

    Observable<TupResult> queryVersionInfo(String appName, int devType, String appVer, String lang,
                                           String cookie, int dftUpgSwitch);

    Observable<TupResult> registerServerCollectLog();
    
    Observable<TupResult> downloadUpgradeFile(String downloadUrl, String outputFile,
                                              boolean isMaintenance, long currentVersionCode);
}
