/*
 * Describes one camera as a device ID, an index, a name, an orientation code and an in-use flag,
 * with chaining setters and plain getters.
 */
package com.huawei.hwmsdk.model.result;

public class CameraDetailInfo {

    /**
     * 摄像机设备ID。默认获取camera列表时第一路摄像机是本地视频显示,其deviceId为0如果没有摄像机,deviceId为0,索引为0,名称为空,角度为0,为视频打开的摄像机
     */
    private int deviceId;

    /**
     * 摄像机序号
     */
    private int index;

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * 摄像机安装方向 0:前置 1:后置 3:USB摄像机 4:屏幕共享内容
     */
    private int cameraOrient;

    /**
     * 是否正在使用，仅有一个摄像机在使用
     */
    private boolean isUsing;

    public int getDeviceId() {
        return deviceId;
    }

    public CameraDetailInfo setDeviceId(int deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public int getIndex() {
        return index;
    }

    public CameraDetailInfo setIndex(int index) {
        this.index = index;
        return this;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public CameraDetailInfo setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public int getCameraOrient() {
        return cameraOrient;
    }

    /**
     * The orientation is kept as a plain int and not checked against the codes listed in the field
     * comment, so any value set here is returned unchanged.
     */
    public CameraDetailInfo setCameraOrient(int cameraOrient) {
        this.cameraOrient = cameraOrient;
        return this;
    }

    public boolean getIsUsing() {
        return isUsing;
    }

    /**
     * Each instance holds only its own flag, so this class cannot keep a single camera marked in
     * use across a list; whoever fills the list must clear the old camera's flag.
     */
    public CameraDetailInfo setIsUsing(boolean using) {
        isUsing = using;
        return this;
    }
}
