/*
 * Calls SDKHelper.PayMoney with a two-character argument and checks that payId takes the first
 * character, payprice stays 1, and the MiCommplatform instance records neither a login nor buy
 * info.
 */
package com.ue.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SDKHelperPayTest {
    /**
     * The hidden separator is "", so PayMoney's id is one character, which the hidden price list
     * (all keys "") does not hold: the price stays 1 and doPay never starts a payment.
     */
    @Test
    public void payMoneyWithTheHiddenStringsStartsNoPayment() {
        MiCommplatform sdk = MiCommplatform.getInstance();
        // The platform instance is a shared singleton, so its recorded calls are reset before the
        // test.
        sdk.loginCalls = 0;
        sdk.lastBuyInfo = null;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKHelper.getInstance().initialize(activity);
        SDKHelper.getInstance().PayMoney("ab");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a", SDKHelper.getInstance().payId);
        // A price of 1 means no price was found for the id.
        assertEquals(1, SDKHelper.getInstance().payprice);
        assertEquals(0, sdk.loginCalls);
        assertNull(sdk.lastBuyInfo);
    }
}
