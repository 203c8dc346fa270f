/*
 * Groups four strings, internetSrv, middleSrv, msSrv and sbcSrv, each with a getter and a setter
 * that returns this for chaining.
 */
package com.huawei.hwmsdk.model.result;

public class UtilsNetDetectSrvs {

    /* BodyField for key[internet Srv] (String)*/
    private String internetSrv;

    /* BodyField for key[middle Srv] (String)*/
    private String middleSrv;

    /* BodyField for key[ms Srv] (String)*/
    private String msSrv;

    /* BodyField for key[sbc Srv] (String)*/
    private String sbcSrv;

    /**
     * Every getter returns null for a field never set. The setters take null or empty strings
     * without checks, so callers validate before use.
     */
    public String getInternetSrv() {
        return internetSrv;
    }

    public UtilsNetDetectSrvs setInternetSrv(String internetSrv) {
        this.internetSrv = internetSrv;
        return this;
    }

    public String getMiddleSrv() {
        return middleSrv;
    }

    public UtilsNetDetectSrvs setMiddleSrv(String middleSrv) {
        this.middleSrv = middleSrv;
        return this;
    }

    public String getMsSrv() {
        return msSrv;
    }

    public UtilsNetDetectSrvs setMsSrv(String msSrv) {
        this.msSrv = msSrv;
        return this;
    }

    public String getSbcSrv() {
        return sbcSrv;
    }

    public UtilsNetDetectSrvs setSbcSrv(String sbcSrv) {
        this.sbcSrv = sbcSrv;
        return this;
    }

}
