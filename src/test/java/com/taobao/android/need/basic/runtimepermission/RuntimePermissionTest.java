/*
 * Tests RuntimePermissionHelper's CAMERA task through Robolectric's permission shadow and
 * PermissionActivity. An already granted permission runs the granted callback at once; otherwise a
 * PermissionActivity is started and the callback waits for the user's answer, which answer feeds
 * in by hand.
 */
package com.taobao.android.need.basic.runtimepermission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RuntimePermissionTest {
    /**
     * Records which callback ran; it is cleared before each request so rounds don't mix.
     */
    private final StringBuilder ran = new StringBuilder();

    private void request(Application app) {
        RuntimePermissionHelper.buildPermissionTask(app, new String[]{Manifest.permission.CAMERA})
                .setRationale("camera")
                .onGranted(() -> ran.append("granted"))
                .onDenied(() -> ran.append("denied"))
                .request();
    }

    /** The user answers the system dialog that PermissionActivity raised. */
    private PermissionActivity answer(Application app, int result) {
        Intent asked = shadowOf(app).getNextStartedActivity();
        // Only create is run, which is enough for the activity to take the result.
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, asked).create().get();
        // Request code 0 with one CAMERA result stands for the user answering the system dialog.
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{result});
        return activity;
    }

    @Test
    public void grantedRunsTheTaskDeniedRunsTheDeniedPath() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        request(app);
        // Already granted: the granted callback runs during request, with no activity involved.
        assertEquals("granted", ran.toString());

        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        ran.setLength(0);
        request(app);
        // Denied: nothing runs until the dialog is answered.
        assertEquals("", ran.toString());
        PermissionActivity activity = answer(app, PackageManager.PERMISSION_DENIED);
        assertEquals("denied", ran.toString());
        // A denied answer finishes PermissionActivity after calling the denied callback.
        assertTrue(activity.isFinishing());

        ran.setLength(0);
        request(app);
        // The shadow still denies CAMERA, but a granted answer in the dialog is enough to run the
        // granted callback.
        answer(app, PackageManager.PERMISSION_GRANTED);
        assertEquals("granted", ran.toString());
    }
}
