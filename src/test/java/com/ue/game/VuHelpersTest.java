/*
 * Exercises the Vu helper singletons against a plain Robolectric activity. It covers the system
 * helper's facts, toast and alert, and the HTTP helper's asynchronous callbacks into NativeEngine.
 * It also covers the community helper's page launch with its fallback, the game-pad connection
 * check and the expansion-file result. Each helper comes from getInstance and is given the
 * activity through initialize before use. The singletons and the NativeEngine log outlive a test,
 * so setUp builds a fresh activity and clears the log every time. Helpers post UI work to the main
 * looper, so tests idle it before asserting.
 */
package com.ue.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.hardware.input.InputManager;
import android.net.Uri;
import android.os.Looper;
import android.view.InputDevice;

import com.sun.net.httpserver.HttpServer;
import com.ue.engine.NativeEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class VuHelpersTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeEngine.clear();
    }

    /**
     * Runs everything now queued on the paused main looper; toasts, dialogs and callbacks a helper
     * posts are only visible after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sysHelperVersionTouchToastAndAlertThatFinishes() {
        VuSysHelper sys = VuSysHelper.getInstance();
        sys.initialize(activity);
        assertEquals("8.5.1", sys.getVersion());
        assertFalse(sys.hasTouch());
        assertFalse(sys.canShowAd());

        sys.showToast("saved");
        idle();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());

        sys.showAlert("Error", "No space left");
        idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No space left", shadowOf(alert).getMessage().toString());
        // Pressing the alert's positive button finishes the activity it was initialised with, as
        // the isFinishing check after the click shows.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void httpHelperHandsDataThenSuccessOrFailureToTheEngine() throws Exception {
        // Port 0 lets the system pick a free port, read back when the base URL is built. The
        // handler echoes the request body, with status 200 on /echo and 500 on any other path, so
        // one request succeeds and one fails.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/echo") ? 200 : 500, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        try {
            VuHttpHelper http = VuHttpHelper.getInstance();
            http.initialize(activity);
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // A string that is not a URL gives null instead of a connection.
            assertNull(http.openConnection("no url"));
            HttpURLConnection ok = http.openConnection(base + "/echo");
            http.setTimeoutMS(ok, 2000);
            // The last argument is the request id the engine callbacks carry back: 1 for the echo
            // and 2 for the failing path.
            http.sendRequest(ok, "POST", "ping".getBytes("UTF-8"), 1);
            HttpURLConnection bad = http.openConnection(base + "/bad");
            http.setTimeoutMS(bad, 2000);
            http.sendRequest(bad, "POST", "x".getBytes("UTF-8"), 2);
            // Requests complete on other threads, so this polls up to 100 times at 20 ms, about 2
            // s in all, for the three expected calls. It idles the main looper each round so that
            // any callback posted there gets run.
            for (int i = 0; i < 100 && NativeEngine.sent().size() < 3; i++) {
                Thread.sleep(20);
                idle();
            }
        } finally {
            // Stopping in finally frees the server even when a request throws.
            server.stop(0);
        }
        // The echo gives a data call with body "ping" and length 4, then success. The 500 reply
        // gives only a failure call, with no data call for id 2.
        assertEquals(Arrays.asList("VuHttpHelper.onDataReceived(1, \"ping\", 4)", "VuHttpHelper.onSuccess(1)",
                "VuHttpHelper.onFailure(2)"), NativeEngine.sent());
    }

    @Test
    public void communityHelperOpensPagesAndFallsBackWhenTheFirstCannotOpen() {
        VuCommunityHelper community = VuCommunityHelper.getInstance();
        community.initialize(activity);
        // The started activity's data is exactly the URL passed in.
        community.showWebPage("https://example.test/news");
        assertEquals(Uri.parse("https://example.test/news"), shadowOf(activity).getNextStartedActivity().getData());

        // Only the fallback target can be opened: the first start fails and the second is used.
        shadowOf(activity.getApplication()).checkActivities(true);
        // Registers a viewer only for an intent with the empty action and data "bob". Of the
        // targets showFacebookPage tries, only the one built from its second argument resolves
        // while checkActivities is on.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.viewer";
        info.activityInfo.name = "Viewer";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent("", Uri.parse("bob")), info);
        community.showFacebookPage("1234", "bob");
        assertEquals(Uri.parse("bob"), shadowOf(activity).getNextStartedActivity().getData());
        // Null here proves only one start was recorded, so the attempt that could not resolve left
        // no entry.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void gamePadExpansionFileAndEngineCalls() {
        VuGamePadHelper.getInstance().initialize(activity);
        // Adding a named device to the input manager is what makes its id count as connected; the
        // next id up has no device and reports false.
        InputDevice pad = ShadowInputDevice.makeInputDeviceNamed("pad");
        shadowOf(activity.getSystemService(InputManager.class)).addInputDevice(pad);
        assertTrue(VuGamePadHelper.getInstance().isDeviceConnected(pad.getId()));
        assertFalse(VuGamePadHelper.getInstance().isDeviceConnected(pad.getId() + 1));

        VuExpansionFileHelper.getInstance().initialize(activity);
        // startDownload reports its result synchronously, with an empty string, as the log read
        // right after the call shows.
        VuExpansionFileHelper.getInstance().startDownload();
        assertEquals(Collections.singletonList("VuExpansionFileHelper.onDownloadResult(\"\")"), NativeEngine.sent());
    }
}
