/*
 * Calls SDKHelper methods the way the game engine does and checks what comes back.
 * NativeEngine.sent() collects the script strings sent to the engine, and Robolectric shadows show
 * killed processes, dialogs and toasts. setUp gives the singleton helper a fresh activity and
 * clears NativeEngine before each test, because the helper and the engine's buffer persist across
 * tests.
 */
package com.ue.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Process;
import android.view.Gravity;

import com.ue.ad.lib.api.AdPack;
import com.ue.ad.lib.api.param.AdParams;
import com.ue.engine.NativeEngine;
import com.ue.mi.ad.MiAdCreator;
import com.ue.mi.ad.ShowTimeLimiter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** SDKHelper called as the engine calls it; the hidden separators and messages are "". */
@RunWith(RobolectricTestRunner.class)
public class SDKHelperTest {
    private Activity activity;
    /**
     * The same singleton instance serves every test; only its activity changes in setUp.
     */
    private final SDKHelper sdk = SDKHelper.getInstance();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.initialize(activity);
        NativeEngine.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginAndGetFromServerAnswerTheEngine() {
        sdk.Login("player");
        sdk.GetFromServer();
        String message = "SDKHelper.onCReceiveMessages(\"\")";
        // Login answers once with a true login result, and GetFromServer then sends seven
        // identical onCReceiveMessages calls.
        assertEquals(Arrays.asList("SDKHelper.onCLoginResult(true)", message, message, message, message, message,
                message, message), NativeEngine.sent());
    }

    @Test
    public void loginOutEndsTheProcessThroughMi() {
        ShadowProcess.clearKilledProcesses();
        sdk.LoginOut();
        // The kill happens in a posted task, hence the idle before the check.
        idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void inputActivationOpensTheExchangeDialogAndAFailedActivationIsToasted() {
        sdk.InputActivation();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Split by the hidden "", "" holds the success mark "" and "x" does not.
        sdk.SendActivationResult("");
        idle();
        // A successful activation shows no toast; only the failing result shows one.
        assertEquals(0, ShadowToast.shownToastCount());
        sdk.SendActivationResult("x");
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void advertisingSendsTheRewardToTheEngineAndTheInsertPathShowsNothing() {
        // Permission, init and a front activity with initAd are all needed before Advertising can
        // show a reward video.
        AdPack.permitAd(RuntimeEnvironment.getApplication(), true);
        AdPack.init(RuntimeEnvironment.getApplication(),
                new AdParams.Builder().setAppId("app").setRewardVideoPosIds("r1").build(), new MiAdCreator());
        activity = Robolectric.buildActivity(Activity.class).setup().get(); // started after init, so seen as in front
        sdk.initialize(activity);
        AdPack.initAd(activity, Gravity.CENTER, Gravity.TOP, 0.8f, 0.8f);
        ShowTimeLimiter.getInstance().lastRewardVideoShowTime = 0; // no reward video shown in the last 30 s

        // "a2" splits into "a" and "2": an insert for "a", which holds the hidden "" and so stops.
        sdk.Advertising("a2");
        // Two seconds of looper time pass, and no dialog of any kind is created.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(ShadowDialog.getLatestDialog());

        sdk.Advertising("a1");
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // Within 6 s the reward video's reward reaches the engine once, carrying the original
        // argument a1.
        assertEquals(Collections.singletonList("SDKHelper.onCAdvertisingResult(\"a1\")"), NativeEngine.sent());
    }
}
