/*
 * Exposes data-conference sharing and annotation operations by forwarding every call to the object
 * returned by DataConfManager.getIns(), holding no state of its own besides a log tag. Listener
 * registration, QoS queries, share state and annotation settings all go to that manager, so every
 * result and error code comes from there.
 */
package com.huawei.hwmsdk;

import com.huawei.hwmconf.sdk.model.dataconf.DataConfManager;
import com.huawei.hwmconf.sdk.model.dataconf.ShareView;
import com.huawei.hwmconf.sdk.model.dataconf.entity.AnnotationToolType;
import com.huawei.hwmconf.sdk.model.dataconf.entity.DataQosInfo;
import com.huawei.hwmconf.sdk.model.dataconf.entity.PenWidthLevel;
import com.huawei.hwmconf.sdk.model.dataconf.entity.ShareReceivingState;
import com.huawei.hwmconf.sdk.model.dataconf.entity.ShareUser;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.callback.IHwmDataConfNotifyCallback;

public class IDataConf {
    private static final String TAG = IDataConf.class.getSimpleName();

    public IDataConf() {
        // Logs this instance on creation and does nothing else, so creating several instances only
        // adds log lines.
        HCLog.i(TAG, " enter IDataConf " + this);
    }

    /**
     * The listener is kept by the manager, not by this object, so it must be removed with the same
     * callback reference through removeDataConfNotifyCallback.
     */
    public void addDataConfNotifyCallback(IHwmDataConfNotifyCallback callback) {
        DataConfManager.getIns().addListener(callback);
    }

    public void removeDataConfNotifyCallback(IHwmDataConfNotifyCallback callback) {
        DataConfManager.getIns().removeListener(callback);
    }

    /**
     * The result is delivered through the SdkCallback rather than returned; when it is invoked is
     * up to DataConfManager.
     */
    public void getDataQos(SdkCallback<DataQosInfo> callback) {
        DataConfManager.getIns().getDataQos(callback);
    }

    /**
     * Screen sharing is reported as possible exactly when the manager says its AS component is
     * loaded; no other condition is checked here.
     */
    public boolean canShareScreen() {
        return DataConfManager.getIns().isAsComponentLoaded();
    }

    public boolean canDoAnnotation() {
        return DataConfManager.getIns().canDoAnnotation();
    }

    public ShareUser getShareUser() {
        return DataConfManager.getIns().getShareUser();
    }

    public ShareReceivingState getShareReceivingState() {
        return DataConfManager.getIns().getShareReceivingState();
    }

    public ShareView getShareView() {
        return DataConfManager.getIns().getShareView();
    }

    /**
     * 设置当前annotation工具类型
     * @param toolType 工具类型
     * @return SDKERR
     */
    public SDKERR setAnnotationToolType(AnnotationToolType toolType) {
        return DataConfManager.getIns().setToolType(toolType);
    }

    /**
     * 设置当前annotation颜色
     * @param color 颜色代码
     * @return SDKERR
     */
    public SDKERR setAnnotationToolColor(int color) {
        return DataConfManager.getIns().setToolColor(color);
    }

    /**
     * 设置当前annotation线条粗细
     * @param widthLevel 粗细等级
     * @return SDKERR
     */
    public SDKERR setAnnotationToolWidth(PenWidthLevel widthLevel) {
        return DataConfManager.getIns().setToolWidth(widthLevel);
    }

    /**
     * 开启 annotation 功能
     * @return SDKERR
     */
    public SDKERR startAnnotation() {
        return DataConfManager.getIns().startAnnotation();
    }

    /**
     * 关闭 annotation 功能
     * @return SDKERR
     */
    public SDKERR stopAnnotation() {
        return DataConfManager.getIns().stopAnnotation();
    }

    /**
     * 清除 已画线
     * @return SDKERR
     */
    public SDKERR clearAnnotation() {
        return DataConfManager.getIns().clearAnnotation();
    }

}
