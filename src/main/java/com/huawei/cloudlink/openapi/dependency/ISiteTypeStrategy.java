/*
 * Supplies a SiteType on request through a single getter that each implementation provides.
 */
package com.huawei.cloudlink.openapi.dependency;

import com.huawei.hwmbiz.setting.SiteType;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/**
 * 站点类型
 */
@OpenSdkClass(name = "ISiteTypeStrategy")
public interface ISiteTypeStrategy {
    SiteType getSiteType();
}
