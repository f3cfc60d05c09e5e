/*
 * Stand-in for FMOD's Java half (org.fmod.FMOD), which hands the app's Context to the FMOD audio
 * engine inside the game's native libraries. That engine is not here, so init and close reach
 * nothing; under Robolectric the native engine stand-in (stubs/native-engine) records both calls.
 */
package org.fmod;

import android.content.Context;

public class FMOD {
    public static void init(Context context) {
    }

    public static void close() {
    }
}
