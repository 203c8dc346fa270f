/*
 * Enumerates the reported open APIs, each bound to its method-name string, which getOpenApiName
 * returns unchanged for reporting.
 */
package com.huawei.cloudlink.openapi.model;

/**
 * 需要上报的开放接口，名称为接口的方法名
 */
public enum OpenApiType {
    LOGIN("login"),
    LOGIN_BY_APPID("loginByAppId"),
    CREATE_CONF("createConf"),
    JOIN_CONF("joinConf");

    private final String openApiName;

    OpenApiType(String openApiName) {
        this.openApiName = openApiName;
    }

    public String getOpenApiName() {
        return openApiName;
    }
}
