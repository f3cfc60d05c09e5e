/* Part of the native engine stand-in (see NativeEngine): records SDKHelper's onC* calls to the engine. */
package com.ue.engine;

import com.ue.game.SDKHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SDKHelper.class)
public class ShadowSDKHelper {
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
    protected static void onCTimeStructResult(String data) {
        NativeEngine.record("SDKHelper.onCTimeStructResult", data);
    }

    @Implementation
    protected static void onCSetKefuContent(String content) {
        NativeEngine.record("SDKHelper.onCSetKefuContent", content);
    }

    @Implementation
    protected static void onCSetPayButton(String content) {
        NativeEngine.record("SDKHelper.onCSetPayButton", content);
    }

    @Implementation
    protected static void onCReceiveMessages(String where) {
        NativeEngine.record("SDKHelper.onCReceiveMessages", where);
    }

    @Implementation
    protected static void onCShareResultResult(boolean isSuccess) {
        NativeEngine.record("SDKHelper.onCShareResultResult", isSuccess);
    }

    @Implementation
    protected static void onCKeyEvent(int deviceId, int keyCode, boolean isDown) {
        NativeEngine.record("SDKHelper.onCKeyEvent", deviceId, keyCode, isDown);
    }

    @Implementation
    protected static void onCAxisEvent(int deviceId, float lx, float ly, float rx, float ry, float hatx, float haty,
                                       float l2, float l3, float r2, float r3, float dx, float dy) {
        NativeEngine.record("SDKHelper.onCAxisEvent", deviceId, lx, ly, rx, ry, hatx, haty, l2, l3, r2, r3, dx, dy);
    }
}
