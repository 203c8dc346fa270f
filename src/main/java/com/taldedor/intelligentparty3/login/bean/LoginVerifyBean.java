/*
 * Read-only holder of userid, eid and org_id. It has no setters or constructor, so values are
 * filled by other means.
 */
package com.taldedor.intelligentparty3.login.bean;

public class LoginVerifyBean {
    private String userid;
    private String eid;
    private String org_id;

    public String getUserid() {
        return userid;
    }

    public String getEid() {
        return eid;
    }

    public String getOrg_id() {
        return org_id;
    }
}
