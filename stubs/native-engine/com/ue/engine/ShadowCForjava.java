/* Part of the native engine stand-in (see NativeEngine): records cForjava's native calls. */
package com.ue.engine;

import android.app.Activity;
import android.content.Intent;

import com.ue.game.cForjava;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(cForjava.class)
public class ShadowCForjava {
    /**
     * Only the activity's simple class name is recorded, not the activity itself, and a null
     * Intent is written as null.
     */
    @Implementation
    protected static void nativeOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        NativeEngine.record("cForjava.nativeOnActivityResult", activity.getClass().getSimpleName(), requestCode, resultCode, data);
    }

    @Implementation
    protected static void nativeSetInternalDataPath(String path) {
        NativeEngine.record("cForjava.nativeSetInternalDataPath", path);
    }

    @Implementation
    protected static void nativeSetHasTouch(boolean hasTouch) {
        NativeEngine.record("cForjava.nativeSetHasTouch", hasTouch);
    }

    @Implementation
    protected static void nativeSetCmdLine(String cmdLine) {
        NativeEngine.record("cForjava.nativeSetCmdLine", cmdLine);
    }
}
