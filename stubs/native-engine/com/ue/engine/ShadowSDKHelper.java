/* Part of the native engine stand-in (see NativeEngine): records SDKHelper's onC* calls to the engine. */
package com.ue.engine;

import com.ue.game.SDKHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SDKHelper.class)
public class ShadowSDKHelper {
    /**
     * A null string argument in these methods is recorded as null without quotes, because
     * NativeEngine.record quotes only String instances.
     */
    @Implementation
    protected static void onCLoginResult(boolean isSuccess) {
        NativeEngine.record("SDKHelper.onCLoginResult", isSuccess);
    }

    @Implementation
    protected static void onCLoginOutResult(boolean isSuccess) {
        NativeEngine.record("SDKHelper.onCLoginOutResult", isSuccess);
    }

    @Implementation
    protected static void onCPayResult(String itemId) {
        NativeEngine.record("SDKHelper.onCPayResult", itemId);
    }

    @Implementation
    protected static void onCGetActivationData(String data) {
        NativeEngine.record("SDKHelper.onCGetActivationData", data);
    }

    @Implementation
    protected static void onCAdvertisingResult(String result) {
        NativeEngine.record("SDKHelper.onCAdvertisingResult", result);
    }

    @Implementation
    protected static void onCReceiveMessages(String where) {
        NativeEngine.record("SDKHelper.onCReceiveMessages", where);
    }
}
