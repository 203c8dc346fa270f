package com.huawei.hwmsdk.model.result;

public class GetSliderResultInfo {
    /**
     * Both image names start as null. Nothing here checks that they are set together.
     */
    private String shadowImageName;
    private String sliderImageName;
    /**
     * Starts at 0, so a result that was never filled in cannot be told apart from a real y of 0.
     */
    private int pointY;

    /**
     * 获取遮盖背景图片名
     *
     * @return 遮盖背景图片名
     */
    public String getShadowImageName() {
        return shadowImageName;
    }

    /**
     * 设置遮盖背景图片名
     *
     * @param shadowImageName 遮盖背景图片名
     * @return 当前对象
     */
    public GetSliderResultInfo setShadowImageName(String shadowImageName) {
        this.shadowImageName = shadowImageName;
        return this;
    }

    /**
     * 获取滑块背景图片名
     *
     * @return 滑块背景图片名
     */
    public String getSliderImageName() {
        return sliderImageName;
    }

    /**
     * 设置滑块背景图片名
     *
     * @param sliderImageName 滑块背景图片名
     * @return 当前对象
     */
    public GetSliderResultInfo setSliderImageName(String sliderImageName) {
        this.sliderImageName = sliderImageName;
        return this;
    }

    /**
     * 获取y方向参数
     * <p>
     * 默认值: 0
     *
     * @return y方向参数
     */
    public int getPointY() {
        return pointY;
    }

    /**
     * 设置y方向参数
     * <p>
     * 默认值: 0
     *
     * @param pointY y方向参数
     * @return 当前对象
     */
    public GetSliderResultInfo setPointY(int pointY) {
        this.pointY = pointY;
        return this;
    }
}
