/*
 * Subclass of CorporateContactInfoModel adding nothing; both constructors only delegate, one
 * copying an existing model.
 */
package com.huawei.hwmbiz.contact.cache.model;

public class MyInfoModel extends CorporateContactInfoModel {

    public MyInfoModel(CorporateContactInfoModel corporateContactInfoModel) {
        super(corporateContactInfoModel);
    }

    public MyInfoModel() {
        super();
    }
}
