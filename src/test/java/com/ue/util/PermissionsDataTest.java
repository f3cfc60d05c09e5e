/*
 * Checks the refusal record PermissionsData keeps in the application context. savePermissionsData
 * takes a request's permission names with their matching results, and isOverRefuseTimes then
 * reports whether a permission counts as refused too often.
 */
package com.ue.util;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionsDataTest {

    @Test
    public void refusalsAreCountedAndAGrantClearsTheCount() {
        Application app = RuntimeEnvironment.getApplication();
        String[] asked = {READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE};
        // A single denial already puts both asked permissions over the limit, while a permission
        // never asked reports false.
        PermissionsData.savePermissionsData(app, asked, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        assertTrue(PermissionsData.isOverRefuseTimes(app, READ_PHONE_STATE));
        assertTrue(PermissionsData.isOverRefuseTimes(app, WRITE_EXTERNAL_STORAGE));
        assertFalse(PermissionsData.isOverRefuseTimes(app, READ_EXTERNAL_STORAGE));

        // A grant in the shadow plus a GRANTED result clears the phone permission's count; write
        // storage, denied again, stays over.
        shadowOf(app).grantPermissions(READ_PHONE_STATE);
        PermissionsData.savePermissionsData(app, asked, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        assertFalse(PermissionsData.isOverRefuseTimes(app, READ_PHONE_STATE));
        assertTrue(PermissionsData.isOverRefuseTimes(app, WRITE_EXTERNAL_STORAGE));
        // After these calls the empty permission name also reports true.
        assertTrue(PermissionsData.isOverRefuseTimes(app, ""));
    }
}
