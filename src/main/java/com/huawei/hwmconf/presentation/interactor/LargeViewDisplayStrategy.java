/*
 * Takes factor events as a type with an untyped payload, and reports layout changes to the one
 * callback set.
 */
package com.huawei.hwmconf.presentation.interactor;

// Works out the layout of the large video screen from the events that change it.
public interface LargeViewDisplayStrategy {
    void updateFactorEvent(LargeViewDisplayStrategyImpl.FactorEventType type, Object obj);

    void setDisplayModeChangeCallback(DisplayModeChangeCallBack callback);
}
