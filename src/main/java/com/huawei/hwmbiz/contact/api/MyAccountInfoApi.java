/*
 * A single Rx query for the current account's corporation name as a String.
 */
package com.huawei.hwmbiz.contact.api;

import com.huawei.hwmfoundation.hook.api.UnClearableApi;
import io.reactivex.Observable;

public interface MyAccountInfoApi extends UnClearableApi {
    Observable<String> getMyCorpName();
}
