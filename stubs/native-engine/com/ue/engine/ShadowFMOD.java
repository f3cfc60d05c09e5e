/* Part of the native engine stand-in (see NativeEngine): records what Java hands FMOD's audio engine. */
package com.ue.engine;

import android.content.Context;

import org.fmod.FMOD;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FMOD.class)
public class ShadowFMOD {
    @Implementation
    protected static void init(Context context) {
        NativeEngine.record("FMOD.init", context.getClass().getSimpleName());
    }

    @Implementation
    protected static void close() {
        NativeEngine.record("FMOD.close");
    }
}
