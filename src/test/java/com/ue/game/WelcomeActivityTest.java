/*
 * Checks WelcomeActivity's launch gate. The privacy dialog shows first, and nothing starts until
 * it is answered. Confirming records consent and an ad-permission flag, and within three seconds
 * on the main looper starts Silver and finishes the welcome screen. Pressing exit instead ends the
 * app, which the test observes only through a subclass that throws from finish.
 */
package com.ue.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.ue.privacy.util.PrivacyPolicyUtil;
import com.ue.privacy.view.PrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void privacyConsentComesFirstThenSilverOpens() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        dialog.findViewById(R.id.btn_enter).performClick();
        assertTrue(PrivacyPolicyUtil.isPrivacyConfirm(activity));
        // Confirming also sets the ad-permission flag in a preferences file that has the same name
        // as its key.
        assertTrue(activity.getSharedPreferences("ue_ad_permission", 0).getBoolean("ue_ad_permission", false));

        // Silver starts only once the main looper's clock is moved on, so the launch is posted
        // with a delay of at most three seconds.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(Silver.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitInTheDialogEndsTheApp() {
        ExitingWelcome activity = Robolectric.buildActivity(ExitingWelcome.class).setup().get();
        try {
            // The click reaches finish, whose override throws ExitReached, so fail is hit only if
            // exit never calls finish.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
            fail("the app did not end");
        } catch (ExitReached expected) {
        }
        assertTrue(activity.isFinishing());
        // Exit leaves consent unrecorded and starts no activity.
        assertFalse(PrivacyPolicyUtil.isPrivacyConfirm(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Unchecked, so it can travel out of the click handler and finish without being declared.
     */
    static class ExitReached extends RuntimeException {
    }

    /** Stops the test at finish(), before the System.exit that follows it would end the test JVM. */
    public static class ExitingWelcome extends WelcomeActivity {
        @Override
        public void finish() {
            // super.finish runs before the throw, so isFinishing is already true when the test
            // checks it after catching.
            super.finish();
            throw new ExitReached();
        }
    }
}
