/*
 * Every read and write returns an RxJava Observable. Writes emit a Boolean result, and reads emit
 * the stored value.
 */
package com.huawei.hwmconf.sdk.dao;

import com.huawei.hwmconf.sdk.dao.model.ConfListDaoModel;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

/**
 * Meeting settings kept in the public database (nick name, phone, camera and mic defaults ...).
 */
public interface ConfSysDaoApi extends UnClearableApi {
    /**
     * The conference list is saved, queried and deleted as one ConfListDaoModel.
     */
    Observable<Boolean> saveConfList(ConfListDaoModel confList);

    Observable<Boolean> saveNickName(String nickName);

    Observable<String> getNickName();

    Observable<Boolean> deleteConfList();

    Observable<ConfListDaoModel> queryConfList();

    Observable<Boolean> savePhoneNumber(String phoneNumber);

    Observable<String> getPhoneNumber();

    Observable<Boolean> saveCountryCode(String code);

    Observable<String> getCountryCode();

    /**
     * The flag is passed in as a String but read back from isTurnOnCamera as a Boolean;
     * setIsTurnOnMic works the same way.
     */
    Observable<Boolean> setIsTurnOnCamera(String flag);

    Observable<Boolean> isTurnOnCamera();

    Observable<Boolean> setIsTurnOnMic(String flag);

    Observable<Boolean> isTurnOnMic();

    Observable<Boolean> saveSBCAddress(String address);

    Observable<String> getSBCAddress();

    /**
     * Unlike the camera and mic flags, this one is set with a boolean.
     */
    Observable<Boolean> setShowTrialVersionDialog(boolean isShow);

    Observable<Boolean> isShowTrialVersionDialog();
}
