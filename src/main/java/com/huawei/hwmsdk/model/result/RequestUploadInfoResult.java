/*
 * Holds where and how upload chunks are sent: a server URL, an HTTP method string and a content
 * type. Setters return this and keep the values as given.
 */
package com.huawei.hwmsdk.model.result;

public class RequestUploadInfoResult {
    /**
     * http分片上传服务器地址，非空字符串有效
     */
    private String uploadServerUrl;

    /**
     * 分片请求的http-method
     */
    private String method;

    /**
     * 分片请求的contentType
     */
    private String contentType;

    public String getUploadServerUrl() {
        return uploadServerUrl;
    }

    /**
     * The setter does not enforce the non-empty rule, so readers must test for null or an empty
     * string themselves.
     */
    public RequestUploadInfoResult setUploadServerUrl(String uploadServerUrl) {
        this.uploadServerUrl = uploadServerUrl;
        return this;
    }

    public String getContentType() {
        return contentType;
    }

    public RequestUploadInfoResult setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public String getMethod() {
        return method;
    }

    public RequestUploadInfoResult setMethod(String method) {
        this.method = method;
        return this;
    }
}
