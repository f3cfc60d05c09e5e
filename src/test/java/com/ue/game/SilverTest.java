/*
 * Drives the Silver activity through Robolectric and checks, by the call log NativeEngine records,
 * what it does in order. It sets up audio, hands the native layer the files path, the touch flag
 * and the intent's command line, and logs in only after five seconds on the main looper. It then
 * forwards activity results and closes audio on teardown. The second test runs the application's
 * onCreate and checks that the pre-init flag stays false. The log is static, so @Before clears it
 * to keep each test's calls apart.
 */
package com.ue.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ue.engine.NativeEngine;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SilverTest {
    @Before
    public void clear() {
        NativeEngine.clear();
    }

    @Test
    public void silverStartsTheHelpersTellsTheEngineAndLogsInAfterFiveSeconds() {
        // The login counter sits on a shared singleton, so it is zeroed first; a login left from
        // another test would otherwise turn the expected 0 and 1 into 1 and 2.
        MiCommplatform.getInstance().loginCalls = 0;
        // The command line travels under the empty-string extra key, and its value must come back
        // unchanged in nativeSetCmdLine.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Silver.class).putExtra("", "-level 3");
        ActivityController<Silver> controller = Robolectric.buildActivity(Silver.class, intent).setup();
        Silver silver = controller.get();
        assertEquals(Arrays.asList("FMOD.init(\"Silver\")",
                "cForjava.nativeSetInternalDataPath(\"" + silver.getFilesDir().getAbsolutePath() + "\")",
                "cForjava.nativeSetHasTouch(false)",
                "cForjava.nativeSetCmdLine(\"-level 3\")"), NativeEngine.sent());

        // Running only the tasks already due shows the login is posted with a delay rather than
        // run at once; the five-second advance then makes exactly one login fire.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, MiCommplatform.getInstance().loginCalls);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, MiCommplatform.getInstance().loginCalls);

        // Clearing here leaves only the result and teardown calls, so the expected list starts at
        // nativeOnActivityResult.
        NativeEngine.clear();
        silver.onActivityResult(7, Activity.RESULT_OK, null);
        // The result code is logged as -1 because Activity.RESULT_OK is -1. The two pause/resume
        // rounds log nothing, and FMOD.close appears once.
        controller.pause().resume().pause().stop().destroy();
        assertEquals(Arrays.asList("cForjava.nativeOnActivityResult(\"Silver\", 7, -1, null)", "FMOD.close()"),
                NativeEngine.sent());
    }

    /** The hidden service name makes getSystemService give null, so isMain is false and nothing starts. */
    @Test
    public void myApplicationInitialisesNothingAsItsHiddenStringsLeaveIt() {
        // The flag is reset first so the assertion reflects only this onCreate call.
        UMConfigure.preInited = false;
        RuntimeEnvironment.getApplication().onCreate();
        assertFalse(UMConfigure.preInited);
    }
}
