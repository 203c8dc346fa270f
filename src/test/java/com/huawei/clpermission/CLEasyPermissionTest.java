/*
 * Robolectric tests drive the permission request builder on a real activity and check three paths:
 * some permissions already granted, the activity recreated while a request is pending, and
 * everything already granted. Each request uses code 101 and the shared listener below, so every
 * result map lands in grants. After each request the tests advance the main looper 300 ms, so that
 * posted work runs before they look for the system permission screen. They find the request
 * fragment by the activity's class name as its tag and feed it results directly, as the system
 * would.
 */
package com.huawei.clpermission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CLEasyPermissionTest {
    /**
     * Each map handed to onGrant is appended here, so its size counts callbacks; every test
     * expects exactly one.
     */
    private final List<Map<String, CLGrantResult>> grants = new ArrayList<>();

    /**
     * The listener is shared by all tests; cancellation is ignored, so only onGrant can change
     * grants.
     */
    private final CLPermissionRequestListener listener = new CLPermissionRequestListener() {
        @Override
        public void onGrant(Map<String, CLGrantResult> grantResultMap, int requestCode) {
            // This assertion runs inside the callback, so a wrong request code fails the test at
            // the moment the result is delivered.
            assertEquals(101, requestCode);
            grants.add(grantResultMap);
        }

        @Override
        public void onCancel(String desc) {
        }
    };

    @Test
    public void deniedPermissionIsRequestedAndResultReachesListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Audio is granted before the request, so only the camera is still missing when the
        // builder checks.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        CLEasyPermission.with(activity).addPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                .setRequestCode(101).request(listener);
        // Advancing the clock 300 ms lets delayed main-thread work run before the started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // only the missing camera permission goes to the system
        String[] requested = shadowOf(activity).getNextStartedActivityForResult().intent
                .getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // The system permission screen shows up as an activity started for result; its extra lists
        // exactly what was asked.
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, requested);
        // The request fragment is tagged with the host activity's class name.
        CLPermissionRequestFragment fragment = (CLPermissionRequestFragment) activity.getFragmentManager()
                .findFragmentByTag(Activity.class.getName());
        // The test plays the system here: the camera is denied, and the result goes straight to
        // the fragment.
        fragment.onRequestPermissionsResult(101, requested, new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, grants.size());
        assertEquals(CLGrantResult.GRANT, grants.get(0).get(Manifest.permission.RECORD_AUDIO));
        assertEquals(CLGrantResult.DENIED, grants.get(0).get(Manifest.permission.CAMERA));
        // Once the result is delivered, the fragment must be gone from the activity.
        assertNull(activity.getFragmentManager().findFragmentByTag(Activity.class.getName()));
    }

    @Test
    public void resultAfterRotationStillReachesListener() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        CLEasyPermission.with(controller.get()).addPermission(Manifest.permission.CAMERA).setRequestCode(101)
                .request(listener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The first activity did reach the system before it was rotated.
        assertNotNull(shadowOf(controller.get()).getNextStartedActivityForResult());

        // recreate() stands for a rotation: the old activity is destroyed and a new one is built
        // from its saved state.
        Activity rotated = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // the pending request is not made a second time
        assertNull(shadowOf(rotated).getNextStartedActivityForResult());
        CLPermissionRequestFragment fragment = (CLPermissionRequestFragment) rotated.getFragmentManager()
                .findFragmentByTag(Activity.class.getName());
        // The restored fragment takes the result, and the listener from before the rotation must
        // still receive it.
        fragment.onRequestPermissionsResult(101, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_GRANTED});

        assertEquals(1, grants.size());
        assertEquals(CLGrantResult.GRANT, grants.get(0).get(Manifest.permission.CAMERA));
    }

    @Test
    public void grantedPermissionsCallBackWithoutSystemRequest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        CLEasyPermission.with(activity).addPermission(Manifest.permission.CAMERA).setRequestCode(101).request(listener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // With everything granted, no system screen opens and the callback still comes, with
        // GRANT.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(1, grants.size());
        assertEquals(CLGrantResult.GRANT, grants.get(0).get(Manifest.permission.CAMERA));
    }
}
