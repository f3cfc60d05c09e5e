/*
 * Drives ExchangeUI's cd-key dialog under Robolectric. setUp builds a plain activity and
 * initialises ExchangeUI with product id p1. openDialog calls exchange for props 7 and idles the
 * main looper until the dialog is showing. The Listener keeps only the last answer, as "ok" or
 * "fail" text, and checks that every answer comes on the main looper. The tests cover the
 * empty-key refusal, a failed send, success and cancel closing the dialog, that no timer is left
 * pending, and which request fields depend on the privacy choice.
 */
package com.hx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.hx.gs.lib.R;
import com.hx.link.asdk.req.ASCdKeyRequest;
import com.hx.ui.componet.ui.ExchangeDialog;
import com.hx.ui.inter.ExchangeUIListener;
import com.hx.link.inter.ExchangeCallback;

import app.device.CdKeyRequestFactory;
import app.device.PrivacyPrefs;
import app.exchange.model.ExchangeParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExchangeUITest {

    private Activity activity;
    private final Listener listener = new Listener();

    static class Listener implements ExchangeUIListener {
        /**
         * Stays null until the first answer, so assertNull proves that no callback came.
         */
        String result;

        @Override
        public void onSuccess(String orderId, String message) {
            // Fails the test if an answer is delivered from a worker thread instead of being
            // posted back to the main thread.
            assertEquals(Looper.getMainLooper(), Looper.myLooper());
            result = "ok " + orderId + " " + message;
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            assertEquals(Looper.getMainLooper(), Looper.myLooper());
            result = "fail " + errorCode + " " + errorMsg;
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExchangeUI.init(activity.getApplication(), "p1");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ExchangeDialog openDialog() {
        ExchangeUI.exchange(activity, "7", listener);
        // Idling runs anything exchange posted, so the latest dialog is the exchange dialog by the
        // time it is read.
        idle();
        // The cast fails with ClassCastException if some other dialog was shown last.
        ExchangeDialog dialog = (ExchangeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void dialogRefusesAnEmptyKeyAndReportsTheExchangeResult() {
        ExchangeDialog dialog = openDialog();
        dialog.findViewById(R.id.btn_exchange_confirm).performClick();
        idle();
        // An empty key only raises a toast: the dialog stays open and the listener is not called.
        assertEquals(activity.getString(R.string.d_exchange_error_key_alert), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(listener.result);

        ((EditText) dialog.findViewById(R.id.edt_exchange_cd_key)).setText("KEY1");
        // the key is handed on first; the input method service's name is a hidden string, so hiding the keyboard fails
        assertThrows(NullPointerException.class, () -> dialog.findViewById(R.id.btn_exchange_confirm).performClick());
        // Even though the click threw, idling runs the exchange it had already started, and its
        // failure still reaches the listener.
        idle();
        // the exchange address is a hidden string too: the request can't be sent
        ExchangeCallback.ExchangeResult error = ExchangeCallback.ExchangeResult.NETWORK_ERROR;
        assertEquals("fail " + error.getCode() + " " + error.getMessage(), listener.result);
        // A failed exchange also closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void successClosesTheDialogAndCancelClosesIt() {
        ExchangeDialog dialog = openDialog();
        // The confirm listener and the result callback are built by hand, so a success can be fed
        // in without a server. The report carries the props id 7 and the key KEY2 that
        // ResultCallback was given.
        DialogConfirmListener confirm = new DialogConfirmListener(new ShowDialogTask(activity, "7", listener), dialog);
        new ResultCallback(confirm, "KEY2").onSuccess();
        idle();
        assertEquals("ok 7 KEY2", listener.result);
        assertFalse(dialog.isShowing());

        ExchangeDialog second = openDialog();
        // Cancel closes the dialog at once, without idling.
        second.findViewById(R.id.btn_exchange_cancel).performClick();
        assertFalse(second.isShowing());
    }

    @Test
    public void aClosedDialogLeavesNoLoadingTimerRunning() {
        openDialog().findViewById(R.id.btn_exchange_cancel).performClick();
        idle();
        // Duration.ZERO means nothing at all is scheduled on the main looper, so closing the
        // dialog also removed any loading timer it had posted.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void requestCarriesTheExchangeAndDeviceFieldsFollowThePrivacyChoice() {
        ExchangeParams params = new ExchangeParams();
        params.productId = "p1";
        params.propsId = "7";
        params.cdKey = "KEY3";
        // exchangeType 3 comes out as request.type.
        params.exchangeType = 3;

        // With privacy not agreed, deviceId and oaid stay null, while the app, screen, timestamp
        // and user-agent fields are filled anyway.
        ExchangeUI.setPrivacyAgreed(activity, false);
        ASCdKeyRequest request = CdKeyRequestFactory.getInstance().buildRequest(activity, params);
        assertEquals(activity.getPackageName(), request.app.packageName);
        assertEquals("8.5.1", request.app.versionName);
        assertEquals("p1 7 KEY3 3", request.productId + " " + request.propsId + " " + request.cdKey + " " + request.type);
        assertTrue(request.device.screenWidth > 0);
        assertTrue(Long.parseLong(request.timestamp) > 0);
        assertTrue(request.network.userAgent != null);
        assertNull(request.device.deviceId);
        assertNull(request.device.oaid);

        ExchangeUI.setPrivacyAgreed(activity, true);
        // loadPermit reads the stored choice into PrivacyPrefs; isPermitted then reports it, and
        // the factory follows it.
        PrivacyPrefs.loadPermit(activity);
        assertTrue(PrivacyPrefs.isPermitted());
        request = CdKeyRequestFactory.getInstance().buildRequest(activity, params);
        // Once permitted, the id fields are set to strings instead of being left null.
        assertEquals("", request.device.deviceId);
        assertEquals("", request.device.oaid);
    }
}
