package com.huawei.cloudlink.router.routermap;

import java.util.HashMap;

public class RouterBinding_1618488385593 {
    public HashMap bind() {
        HashMap<String, String> routerMap = new HashMap<>();
        // Each contact route uses the activity's simple class name as its path.
        routerMap.put("cloudlink://hwmeeting/AddContactActivity", "com.huawei.contact.AddContactActivity");
        routerMap.put("cloudlink://hwmeeting/ContactPageActivity", "com.huawei.contact.ContactPageActivity");
        routerMap.put("cloudlink://hwmeeting/EditContactActivity", "com.huawei.contact.EditContactActivity");
        routerMap.put("cloudlink://hwmeeting/ContactDetailActivity", "com.huawei.contact.ContactDetailActivity");
        routerMap.put("cloudlink://hwmeeting/ContactSearchActivity", "com.huawei.contact.ContactSearchActivity");
        // The galaxy route uses a lowercase path and maps to the jsbridge hybrid activity.
        routerMap.put("cloudlink://hwmeeting/galaxy", "com.huawei.hwmclink.jsbridge.view.GalaxyHybridActivity");
        return routerMap;
    }
}
