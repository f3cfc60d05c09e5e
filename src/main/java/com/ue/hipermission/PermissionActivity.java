/*
 * Launched by HiPermission to make the system request. onCreate asks for the permissions named in
 * the Intent. The result handler takes the callback, finishes, and reports the answers.
 */
package com.ue.hipermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ue.v4.app.ActivityCompat;

/**
 * A see-through activity that makes HiPermission's system request and hands each answer, then
 * onFinish, to the callback that started it.
 */
public class PermissionActivity extends Activity {

    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_POSITIONS = "positions";
    private static final int REQUEST_CODE = 0x4850;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // Taken and cleared first, so the callback is used at most once.
        PermissionCallback callback = HiPermission.sCallback;
        HiPermission.sCallback = null;
        finish();
        if (callback == null) {
            return;
        }
        // Positions are matched to answers by index, in the order requested. An interrupted
        // request returns empty arrays, so only onFinish is reported.
        int[] positions = getIntent().getIntArrayExtra(EXTRA_POSITIONS);
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                callback.onGuarantee(permissions[i], positions[i]);
            } else {
                callback.onDeny(permissions[i], positions[i]);
            }
        }
        callback.onFinish();
    }
}
