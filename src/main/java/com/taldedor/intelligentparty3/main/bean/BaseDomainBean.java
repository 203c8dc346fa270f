/*
 * Server entry with an id, a default flag, a display name and two address strings, on top of the
 * BaseHttpResult fields.
 */
package com.taldedor.intelligentparty3.main.bean;

import com.taldedor.intelligentparty3.base.BaseHttpResult;

public class BaseDomainBean extends BaseHttpResult {
    public int id;
    public boolean isDefault;
    public String name;
    public String url;
    public String h5Url;//H5地址

}
