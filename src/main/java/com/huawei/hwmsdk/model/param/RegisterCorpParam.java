/*
 * Collects what is sent to register an enterprise: an auth token string, a channel partner, a name
 * and an address, and a size and an industry taken from the EnterpriseScale and EnterpriseIndustry
 * enums. Each setter stores its argument unchanged and returns this for chaining. The accessor
 * pairs appear in a different order from the fields, with the channel partner pair last, but the
 * order has no effect.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.EnterpriseIndustry;
import com.huawei.hwmsdk.enums.EnterpriseScale;

/**
 * 注册企业参数
 */
public class RegisterCorpParam {
    /**
     * 安全令牌串
     */
    private String authToken;
    /**
     * 渠道合作伙伴
     */
    private String channelPartner;
    /**
     * 企业名称
     */
    private String corpName;
    /**
     * 企业规模
     */
    private EnterpriseScale corpScale;
    /**
     * 企业地址
     */
    private String corpAddress;
    /**
     * 企业所属行业
     */
    private EnterpriseIndustry corpIndustry;

    public String getAuthToken() {
        return authToken;
    }

    /**
     * The token is stored as given; this class does not check its format.
     */
    public RegisterCorpParam setAuthToken(String authToken) {
        this.authToken = authToken;
        return this;
    }

    public String getCorpName() {
        return corpName;
    }

    public RegisterCorpParam setCorpName(String corpName) {
        this.corpName = corpName;
        return this;
    }

    public EnterpriseScale getCorpScale() {
        return corpScale;
    }

    public RegisterCorpParam setCorpScale(EnterpriseScale corpScale) {
        this.corpScale = corpScale;
        return this;
    }

    public String getCorpAddress() {
        return corpAddress;
    }

    public RegisterCorpParam setCorpAddress(String corpAddress) {
        this.corpAddress = corpAddress;
        return this;
    }

    public EnterpriseIndustry getCorpIndustry() {
        return corpIndustry;
    }

    /**
     * Enum fields default to null, so leaving scale or industry unset yields null, not the first
     * enum value.
     */
    public RegisterCorpParam setCorpIndustry(EnterpriseIndustry corpIndustry) {
        this.corpIndustry = corpIndustry;
        return this;
    }

    public String getChannelPartner() {
        return channelPartner;
    }

    public RegisterCorpParam setChannelPartner(String channelPartner) {
        this.channelPartner = channelPartner;
        return this;
    }
}
