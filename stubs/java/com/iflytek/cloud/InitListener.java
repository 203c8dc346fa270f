// Stand-in for the iFlytek speech SDK (not served): the recognizer's init callback.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
