/*
 * Checks that RouterMap.init fills its route map and that getActivityPackageName turns cloudlink
 * route strings into activity class names, both on a first init and on a second init after the map
 * is cleared.
 */
package com.huawei.hwmfoundation.utils.route;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.depency.IJavaLoggerHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterMapTest {
    @Test
    public void routesComeFromTheBindingClassesAndThenFromTheCache() {
        // A logger handler whose every method returns null is installed first, so any logging
        // during init goes through a handler that does nothing.
        Foundation.setJavaLoggerHandler((IJavaLoggerHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {IJavaLoggerHandler.class}, (proxy, method, args) -> null));
        Application app = RuntimeEnvironment.getApplication();

        RouterMap.init(app);
        assertEquals("com.huawei.contact.ContactSearchActivity",
                RouterMap.getActivityPackageName("cloudlink://hwmeeting/ContactSearchActivity"));

        // same app version: the second start reads the saved routes instead of scanning
        RouterMap.map = null;
        RouterMap.init(app);
        assertEquals("com.huawei.hwmchat.view.activity.ConfMsgActivity",
                RouterMap.getActivityPackageName("cloudlink://hwmeeting/conf?action=confmsg"));
    }
}
