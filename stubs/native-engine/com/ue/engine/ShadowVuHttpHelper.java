/*
 * Part of the native engine stand-in (see NativeEngine): records VuHttpHelper's calls to the engine.
 * onDataReceived's buffer is reused by the caller, so its first size bytes are recorded as UTF-8 text.
 */
package com.ue.engine;

import com.ue.game.VuHttpHelper;

import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(VuHttpHelper.class)
public class ShadowVuHttpHelper {
    @Implementation
    protected static void onDataReceived(long id, byte[] data, int size) {
        NativeEngine.record("VuHttpHelper.onDataReceived", id, new String(data, 0, size, StandardCharsets.UTF_8), size);
    }

    @Implementation
    protected static void onFailure(long id) {
        NativeEngine.record("VuHttpHelper.onFailure", id);
    }

    @Implementation
    protected static void onSuccess(long id) {
        NativeEngine.record("VuHttpHelper.onSuccess", id);
    }
}
