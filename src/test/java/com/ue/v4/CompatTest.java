/*
 * Checks under Robolectric that the com.ue.v4 compat classes forward to AndroidX. Permission
 * requests and checks made through ActivityCompat and ContextCompat must show up in the activity's
 * shadow and follow the application's grants. FileProvider.getUriForFile with an authority that no
 * provider declares must return null and not throw. The second test captures standard error during
 * that call, to prove the refusal text came from androidx.core.
 */
package com.ue.v4;

import static android.Manifest.permission.CAMERA;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ue.v4.app.ActivityCompat;
import com.ue.v4.content.ContextCompat;
import com.ue.v4.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class CompatTest {

    @Test
    public void permissionCallsReachAndroidX() {
        // setup() takes the activity through create, start and resume, so it works both as a
        // Context and as an Activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityCompat.requestPermissions(activity, new String[]{CAMERA}, 7);
        // The shadow keeps only the most recent requestPermissions call, so matching the array and
        // code 7 proves the compat call reached the framework unchanged.
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{CAMERA}, request.requestedPermissions);
        assertEquals(7, request.requestCode);

        // Robolectric starts with every permission denied. The grant on the application's shadow
        // then flips the answer, which shows checkSelfPermission reads the live permission state.
        assertEquals(PERMISSION_DENIED, ContextCompat.checkSelfPermission(activity, CAMERA));
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        assertEquals(PERMISSION_GRANTED, ActivityCompat.checkSelfPermission(activity, CAMERA));
    }

    @Test
    public void fileProviderRefusalOfAnUnknownAuthorityComesBackAsNull() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The original stream is kept so the finally block can restore it even when the assertion
        // fails; otherwise later tests would print into this buffer.
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on so the refusal text is already in the buffer when it is read.
        System.setErr(new PrintStream(printed, true));
        try {
            assertNull(FileProvider.getUriForFile(activity, "com.ue.game.none", new File(activity.getFilesDir(), "a.txt")));
        } finally {
            System.setErr(err);
        }
        // androidx.core's own FileProvider was reached and refused the authority.
        assertTrue(printed.toString(), printed.toString().contains("provider with authority com.ue.game.none"));
    }
}
