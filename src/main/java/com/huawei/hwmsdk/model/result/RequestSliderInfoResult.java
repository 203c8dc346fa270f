/*
 * Carries a slider challenge: a token to send back, the cut-out image and the background image as
 * strings with their sizes, the cut-out's y position, and a validity period in seconds. Values are
 * stored and returned as given through setters that return this.
 */
package com.huawei.hwmsdk.model.result;

public class RequestSliderInfoResult {

    /**
     * 给服务端传的参数
     */
    private String token;

    /**
     * 挖洞图片
     */
    private String cutImage;

    /**
     * 背景图片
     */
    private String shadowImage;

    /**
     * 挖洞图片y坐标
     */
    private int pointY;

    /**
     * 有效时间 (单位秒)
     */
    private int expire;

    /**
     * 挖洞图片大小
     */
    private int cutImageLen;

    /**
     * 背景图片大小
     */
    private int shadowImageLen;

    public int getShadowImageLen() {
        return shadowImageLen;
    }

    /**
     * The length fields are independent ints. No code here compares them with the image strings,
     * so they can disagree if they are set separately.
     */
    public RequestSliderInfoResult setShadowImageLen(int shadowImageLen) {
        this.shadowImageLen = shadowImageLen;
        return this;
    }

    public int getCutImageLen() {
        return cutImageLen;
    }

    public RequestSliderInfoResult setCutImageLen(int cutImageLen) {
        this.cutImageLen = cutImageLen;
        return this;
    }

    public String getShadowImage() {
        return shadowImage;
    }

    public RequestSliderInfoResult setShadowImage(String shadowImage) {
        this.shadowImage = shadowImage;
        return this;
    }

    public String getCutImage() {
        return cutImage;
    }

    public RequestSliderInfoResult setCutImage(String cutImage) {
        this.cutImage = cutImage;
        return this;
    }

    public String getToken() {
        return token;
    }

    public RequestSliderInfoResult setToken(String token) {
        this.token = token;
        return this;
    }

    public int getPointY() {
        return pointY;
    }

    /**
     * Only the y coordinate is carried; this class has no x field.
     */
    public RequestSliderInfoResult setPointY(int pointY) {
        this.pointY = pointY;
        return this;
    }

    public int getExpire() {
        return expire;
    }

    public RequestSliderInfoResult setExpire(int expire) {
        this.expire = expire;
        return this;
    }
}
