/*
 * Checks that the foreground service, when started before any notification has been posted, still
 * goes to the foreground with a notification that carries a small icon.
 */
package com.huawei.hwmfoundation.foregroundservice;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.huawei.hwmfoundation.foregroundservice.service.HWForegroundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HWForegroundServiceTest {
    @Test
    public void serviceStartedBeforeAnyNotificationShowsTheDefaultOneWithAnIcon() {
        // The notification manager singleton is given the application context and the four channel
        // strings before the service is built, so the service starts with the manager already set
        // up.
        HWNotificationManager.getInstance().init(RuntimeEnvironment.getApplication(), "meeting", "normal",
                "cloudlink_channelId", "cloudlink_channelId_normal");

        // create() then startCommand(0, 1), with flags 0 and start id 1, drives the service
        // through onCreate and onStartCommand. No notification has been shown before this.
        HWForegroundService service = Robolectric.buildService(HWForegroundService.class).create()
                .startCommand(0, 1).get();

        // Android refuses a foreground notification without a small icon
        assertNotNull(shadowOf(service).getLastForegroundNotification().getSmallIcon());
    }
}
