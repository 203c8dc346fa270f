package com.huawei.hwmsdk.model.result;

/**
 * 硬件加速能力
 */
public class HardwareAccelerateCap {
    /**
     * Both flags start false, so an object that was never filled in reports no hardware support.
     */
    private boolean isSupportHardwareEncoder;
    private boolean isSupportHardwareDecoder;

    /**
     * 获取是否是支持硬件编码
     * <p>
     * 默认值: false
     *
     * @return 是否是支持硬件编码
     */
    public boolean getIsSupportHardwareEncoder() {
        return isSupportHardwareEncoder;
    }

    /**
     * 设置是否是支持硬件编码
     * <p>
     * 默认值: false
     *
     * @param isSupportHardwareEncoder 是否是支持硬件编码
     * @return 当前对象
     */
    public HardwareAccelerateCap setIsSupportHardwareEncoder(boolean isSupportHardwareEncoder) {
        this.isSupportHardwareEncoder = isSupportHardwareEncoder;
        return this;
    }

    /**
     * 获取是否支持硬件解码
     * <p>
     * 默认值: false
     *
     * @return 是否支持硬件解码
     */
    public boolean getIsSupportHardwareDecoder() {
        return isSupportHardwareDecoder;
    }

    /**
     * 设置是否支持硬件解码
     * <p>
     * 默认值: false
     *
     * @param isSupportHardwareDecoder 是否支持硬件解码
     * @return 当前对象
     */
    public HardwareAccelerateCap setIsSupportHardwareDecoder(boolean isSupportHardwareDecoder) {
        this.isSupportHardwareDecoder = isSupportHardwareDecoder;
        return this;
    }
}
