package com.huawei.hwmfoundation.callback;

/**
 * 回调的公共类型
 */
public interface ICallback {
}
