/*
 * Result callback: onSuccess carries the result, and onFailed carries a numeric code and a
 * message. Camera reports -3 and -2 through onFailed.
 */
package com.huawei.hwmmediapicker.callback;

public interface HwmMediaPickerCallback<T> {

    void onSuccess(T t);

    void onFailed(int errorNumber, String message);

}
