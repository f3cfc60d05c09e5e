/*
 * Drives _WelcomeActivity through subclasses that supply its layout and logo and change its flags.
 * The flow is a logo fade-in, then a permission dialog repeated until phone state and write
 * storage are granted. After that comes a hold of about 3 s and a fade-out, after which
 * isMainActStarted is true. Requests from the dialog go through PermissionActivity, which answer
 * builds from the started intent and answers. Other tests cover the periodic check that moves on
 * once the necessary permissions appear, the once-only request mode remembered across activities,
 * and the back key replaying the pending dialog. ShadowLooper advances time to run delayed steps.
 */
package com.ue.util;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ue.hipermission.PermissionActivity;
import com.ue.hipermission.R;
import com.ue.privacy.view.PrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class _WelcomeActivityTest {

    /** A subclass that gives a layout and a logo, with the default flags. */
    public static class Welcome extends _WelcomeActivity {
        /**
         * Maps the keys the activity asks for to this module's welcome layout and logo view; every
         * other key gets 1.
         */
        @Override
        public int getViewID(String key) {
            if ("setContentView".equals(key)) return R.layout.welcome;
            if ("imgLogin".equals(key)) return R.id.loginImg;
            return 1;
        }
    }

    /**
     * Turns off forced permissions but asks at least once, so one refusal is accepted and a later
     * activity does not ask again.
     */
    public static class OnceWelcome extends Welcome {
        @Override
        public boolean isNeedForcePermissions() {
            return false;
        }

        @Override
        public boolean isNeedShowPermissionsAtLeastOnce() {
            return true;
        }
    }

    /**
     * Adds the privacy dialog as the step before permissions.
     */
    public static class PrivacyWelcome extends Welcome {
        @Override
        public boolean isNeedShowPrivacy() {
            return true;
        }
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * Grants only phone state and write storage, the two the flow needs; read storage is left
     * ungranted.
     */
    private static void grantNecessary() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
    }

    /** Clicks the dialog's button and answers the request it makes; returns what was asked. */
    private static String[] answer(Welcome activity, AlertDialog dialog, int result) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The started intent becomes a real PermissionActivity so its own request and result
        // handling run, with every asked permission given the same result.
        PermissionActivity request = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        PermissionsRequest asked = shadowOf(request).getLastRequestedPermission();
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, result);
        request.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        // Answering must finish PermissionActivity so that control returns to the welcome screen.
        assertTrue(request.isFinishing());
        return asked.requestedPermissions;
    }

    @Test
    public void fadeInForcedPermissionDialogUntilGrantedThenFadeOut() {
        ActivityController<Welcome> controller = Robolectric.buildActivity(Welcome.class).create();
        Welcome activity = controller.get();
        ImageView logo = activity.findViewById(R.id.loginImg);
        // The fade-in is attached during create, and the permission dialog only appears after the
        // animation ends.
        assertTrue(logo.getAnimation() instanceof AlphaAnimation);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        controller.start().resume().visible(); // Robolectric runs the fade-in to its end here

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup list = (ViewGroup) shadowOf(dialog).getView();
        // The dialog view lists the intro text first and the phone row second, four rows in all.
        assertEquals(activity.getString(R.string.permission_content), ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(activity.getString(R.string.permission_phone), ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals(4, list.getChildCount());
        // All three are asked, in the order phone state, read storage, write storage.
        assertArrayEquals(new String[]{READ_PHONE_STATE, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE},
                answer(activity, dialog, PERMISSION_DENIED));
        // Denial shows the incomplete toast and opens a new dialog, since permissions are forced.
        assertEquals(activity.getString(R.string.permission_incomplete), ShadowToast.getTextOfLatestToast());
        AlertDialog reopened = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, reopened);
        assertTrue(reopened.isShowing());

        // Read storage is not necessary: with the other two granted, refusing it still goes on.
        grantNecessary();
        answer(activity, reopened, PERMISSION_DENIED);
        // At 2.9 s after the grant the main activity has not started; by 3.1 s the fade-out has
        // ended at alpha 0 and it has.
        idle(2900); // the logo is held 3 s
        assertFalse(activity.isMainActStarted);
        idle(200); // Robolectric runs the fade-out to its end here
        assertEquals(0f, logo.getAlpha(), 0f);
        assertTrue(activity.isMainActStarted);
    }

    @Test
    public void pollMovesOnOnceTheNecessaryPermissionsAreGranted() {
        Welcome activity = Robolectric.buildActivity(Welcome.class).setup().get();
        // After 6.5 s with nothing granted the flow has not moved on; granting then lets a later
        // check start the main activity within 5 s, so the check repeats.
        idle(6500); // the first check, at 5 s, found nothing granted
        assertFalse(activity.isMainActStarted);
        grantNecessary();
        idle(5000);
        assertTrue(activity.isMainActStarted);
    }

    @Test
    public void onceOnlyRequestIsCountedAndNotRepeated() {
        ActivityController<OnceWelcome> controller = Robolectric.buildActivity(OnceWelcome.class).setup();
        OnceWelcome activity = controller.get();
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // OnceWelcome requests the three permissions directly from the activity rather than
        // through the dialog.
        assertEquals(3, asked.requestedPermissions.length);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PERMISSION_DENIED, PERMISSION_DENIED, PERMISSION_DENIED});
        // After the refusal nothing moves on for 6 s; after a pause and resume the main activity
        // starts within 5 s.
        idle(6000);
        assertFalse(activity.isMainActStarted);
        controller.pause().resume();
        idle(5000);
        assertTrue(activity.isMainActStarted);

        // A second activity finds the once-only request already recorded, so it requests nothing
        // and still starts within 5 s.
        OnceWelcome again = Robolectric.buildActivity(OnceWelcome.class).setup().get();
        assertNull(shadowOf(again).getLastRequestedPermission());
        idle(5000);
        assertTrue(again.isMainActStarted);
    }

    @Test
    public void backKeyReplaysThePendingStep() {
        PrivacyWelcome activity = Robolectric.buildActivity(PrivacyWelcome.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyDialog);
        // Back while the privacy dialog is pending shows a new privacy dialog instead of leaving.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog replayed = ShadowDialog.getLatestDialog();
        assertTrue(replayed instanceof PrivacyDialog);
        assertNotSame(privacy, replayed);

        replayed.findViewById(R.id.btn_enter).performClick();
        AlertDialog permissions = ShadowAlertDialog.getLatestAlertDialog();
        // Back while the permission dialog is pending shows the incomplete toast and reopens the
        // dialog, and the main activity stays unstarted.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(activity.getString(R.string.permission_incomplete), ShadowToast.getTextOfLatestToast());
        assertNotSame(permissions, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(activity.isMainActStarted);
    }
}
