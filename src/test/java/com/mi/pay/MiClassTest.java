/*
 * Tests miClass against MiCommplatform's shared instance, whose public fields set its answers
 * (payAnswer, loginAnswer, exitAnswer) and record its calls (loginCalls, lastBuyInfo, userAgreed).
 * It also uses a local RealNameServer with a fixed clock. All of that state is static, so setUp
 * resets it together with miClass's login flag and isConfirming. setUp then registers three
 * accounts and points miClass at the server. login and await run a call, idle the main looper,
 * join any thread the call started and idle again, so the check's answer has been shown before
 * assertions. Each pay result is recorded as the result followed by the three unity parameters.
 */
package com.mi.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mi.pay.bean.PayInfo;
import com.mi.pay.server.RealNameServer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MiClassTest {
    /**
     * The toast text expected when the real-name check finds no verified identity.
     */
    private static final String NOT_VERIFIED = "用户未完成实名认证。为了您的游戏体验，请尽快完成实名认证。";
    private final MiCommplatform sdk = MiCommplatform.getInstance();
    private final List<String> results = new ArrayList<>();
    private final payCallback callback = (r, id, go, method) -> results.add(r + " " + id + " " + go + " " + method);
    private Activity activity;
    private RealNameServer server;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // -18003 is a pay answer that reports FAIL (see sdkPayCodesMapToResults), and 10001 is the
        // exit answer that ends the process.
        sdk.payAnswer = -18003;
        sdk.loginAnswer = null;
        sdk.exitAnswer = 10001;
        sdk.userAgreed = false;
        sdk.loginCalls = 0;
        sdk.lastBuyInfo = null;
        // MiLoginType is private and static, so reflection resets it; if a login from another test
        // left it true, pay would act as if the player were logged in.
        Field loggedIn = miClass.class.getDeclaredField("MiLoginType");
        loggedIn.setAccessible(true);
        loggedIn.set(null, false);
        // isConfirming is static too, so it is cleared so no dialog state carries over between
        // tests.
        miClass.isConfirming = false;
        // A Wednesday morning: outside the minors' play time.
        server = new RealNameServer("app1", "key1", Clock.fixed(
                ZonedDateTime.of(2026, 1, 7, 10, 0, 0, 0, ZoneOffset.UTC).toInstant(), ZoneOffset.UTC));
        // Three accounts: one born an adult, one born a minor, and one with no birth date, which
        // the check reports as not verified.
        server.addAccount("adult", "s-adult", LocalDate.of(1990, 5, 1));
        server.addAccount("minor", "s-minor", LocalDate.of(2012, 5, 1));
        server.addAccount("noname", "s-noname", null);
        // This four-argument initApp points the check at the local server; the first test also
        // tries the three-argument form.
        miClass.initApp(RuntimeEnvironment.getApplication(), "app1", "key1", server.url());
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the job, its main-thread answers and the real-name check thread it starts. */
    private static void await(Runnable job) throws InterruptedException {
        // Takes a snapshot of the live threads, so only the threads the job starts are joined
        // afterwards.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        job.run();
        // The first idle delivers the login answer, which starts the check thread.
        idle();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Only new default-named threads are joined, for at most 5 seconds each, so other
            // threads that happen to start are left alone.
            if (!before.contains(t) && t.getName().startsWith("Thread-")) t.join(5000);
        }
        // The second idle runs what the check thread posted back, such as its toast.
        idle();
    }

    private void login(String uid) throws InterruptedException {
        sdk.loginAnswer = 0;
        // The session is "s-" plus the uid, which matches the sessions registered in setUp, so the
        // server finds the account.
        sdk.account = new MiAccountInfo(uid, "s-" + uid);
        await(() -> miClass.MiLogin(activity));
    }

    private PayInfo payInfo(int miPayType, int price) {
        // The unity parameters obj, go and m come back in every result record; miPayType 0 buys by
        // product code and 1 buys by amount.
        return new PayInfo(activity).setProps("p1", price, "gem", 0).setUnityParameter("obj", "go", "m")
                .setMiPayType(miPayType).setPayCallback(callback);
    }

    @Test
    public void initAppPointsTheCheckAtItsUrlAndUserAgreementReachesTheSdk() throws Exception {
        // Without a url the check can't reach the local server, so even the adult is told
        // NOT_VERIFIED.
        miClass.initApp(RuntimeEnvironment.getApplication(), "app1", "key1");
        login("adult");
        assertEquals(NOT_VERIFIED, ShadowToast.getTextOfLatestToast());

        miClass.initApp(RuntimeEnvironment.getApplication(), "app1", "key1", server.url());
        // Toasts are reset so the count afterwards covers only the second login.
        ShadowToast.reset();
        login("adult");
        assertEquals(0, ShadowToast.shownToastCount());

        miClass.onUserAgreed(activity);
        assertTrue(sdk.userAgreed);
        // Cleared so the next assertion proves that onMainActivityCreate also passes the agreement
        // on.
        sdk.userAgreed = false;
        miClass.onMainActivityCreate(activity);
        assertTrue(sdk.userAgreed);
    }

    @Test
    public void payBeforeLoginStartsLoginAndAsksForIt() {
        miClass.pay(payInfo(0, 600));
        idle();
        // Paying without a login calls the SDK's login once and asks the player to log in; no
        // purchase reaches the SDK and no result is reported.
        assertEquals(1, sdk.loginCalls);
        assertEquals("请登陆后再发起支付", ShadowToast.getTextOfLatestToast());
        assertNull(sdk.lastBuyInfo);
        assertTrue(results.isEmpty());
    }

    @Test
    public void payAfterLoginBuysByProductCodeOrByAmount() throws Exception {
        login("adult");
        miClass.pay(payInfo(0, 600));
        idle();
        MiBuyInfo byCode = sdk.lastBuyInfo;
        assertEquals("p1", byCode.getProductCode());
        // Buying by product code always uses a count of 1.
        assertEquals(1, byCode.getCount());
        // setUp's pay answer -18003 is reported as FAIL.
        assertEquals("FAIL obj go m", results.get(0));

        sdk.payAnswer = 0;
        miClass.pay(payInfo(1, 600));
        idle();
        // A PayInfo price of 600 becomes an amount of 6, so the price is divided by 100; payinmi
        // below passes 600 unchanged.
        assertEquals(6, sdk.lastBuyInfo.getAmount());
        // The order's cpUserInfo is the fixed value ue_mi_pay.
        assertEquals("ue_mi_pay", sdk.lastBuyInfo.getCpUserInfo());
        assertEquals("SUCCESS obj go m", results.get(1));
    }

    @Test
    public void sdkPayCodesMapToResults() {
        int[] codes = {0, -18003, -1, -18004, -18005, -18006};
        // 0 succeeds and -18003 and -1 fail, while -18004 to -18006 report nothing, so for those
        // the list must stay empty.
        String[] expected = {"SUCCESS", "FAIL", "FAIL", null, null, null};
        for (int i = 0; i < codes.length; i++) {
            results.clear();
            sdk.payAnswer = codes[i];
            miClass.paywithId(activity, 1, 0, "obj", "go", "m", callback);
            idle();
            // An empty list stands for no report, so a missing or extra callback fails the test.
            assertEquals(expected[i] == null ? List.of() : List.of(expected[i] + " obj go m"), results);
        }
    }

    @Test
    public void loginAsksTheRealNameCheck() throws Exception {
        login("adult");
        // The adult passes silently: no toast is shown.
        assertEquals(0, ShadowToast.shownToastCount());

        login("noname");
        assertEquals(NOT_VERIFIED, ShadowToast.getTextOfLatestToast());

        login("minor");
        assertEquals("非未成年人游戏时间，游戏将在3秒内退出。", ShadowToast.getTextOfLatestToast());
        // The exit 2.8 s later (finish, then System.exit) is left pending: it would end the test JVM.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void failedOrCancelledLoginAsksOnceAndConfirmLogsInAgain() throws Exception {
        for (int code : new int[]{-102, -12}) {
            sdk.loginAnswer = code;
            // Counts the dialogs shown so far, so the two MiLogin calls below must add exactly
            // one.
            int shown = ShadowDialog.getShownDialogs().size();
            miClass.MiLogin(activity);
            // A second call while the first failure is waiting for confirmation must not open
            // another dialog.
            miClass.MiLogin(activity);
            idle();
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
            Dialog dialog = ShadowDialog.getLatestDialog();
            // -102 is shown as 登陆失败 and -12 as 登陆取消 in the dialog text.
            assertTrue(((TextView) dialog.findViewById(com.ue.dialog.lib.R.id.btn_alert_desc))
                    .getText().toString().startsWith(code == -102 ? "登陆失败" : "登陆取消"));

            sdk.loginAnswer = 0;
            sdk.account = new MiAccountInfo("adult", "s-adult");
            // Confirm retries the login, which is now set to succeed, and that starts the
            // real-name check thread.
            await(() -> dialog.findViewById(com.ue.dialog.lib.R.id.btn_alert_confirm).performClick());
            assertFalse(dialog.isShowing());
            assertFalse(miClass.isConfirming);
            // Three SDK logins: the two calls above plus the retry from confirm.
            assertEquals(3, sdk.loginCalls);
            // Reset so the -12 round also counts from zero.
            sdk.loginCalls = 0;
        }
    }

    @Test
    public void loginWithDelayWaitsForTheDelay() {
        miClass.MiLoginWithDelay(activity, 5000);
        // 4999 ms is one short of the delay, so nothing has run yet; one more millisecond triggers
        // the login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertEquals(0, sdk.loginCalls);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, sdk.loginCalls);
    }

    @Test
    public void exitEndsTheProcessOnlyOnConfirm() {
        // Exit answer 0 leaves the process running; only 10001 kills it.
        sdk.exitAnswer = 0;
        miClass.exit(activity);
        idle();
        // ShadowProcess records killProcess instead of ending the test JVM.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        sdk.exitAnswer = 10001;
        miClass.exit(activity);
        idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void payFormsHandTheOrderToTheSdkAndReportTheResult() {
        sdk.payAnswer = 0;
        miClass.paywithId(activity, 5, 0, "obj", "go", "m", callback);
        idle();
        // paywithId buys by product code, taking its first string argument, obj, as the code with
        // a count of 1.
        assertEquals("obj", sdk.lastBuyInfo.getProductCode());
        assertEquals(1, sdk.lastBuyInfo.getCount());

        miClass.payinmi(activity, 600, 0, "obj", "go", "m", callback);
        idle();
        // payinmi buys by amount and passes 600 through unchanged.
        assertEquals(600, sdk.lastBuyInfo.getAmount());

        MiBuyInfo before = sdk.lastBuyInfo;
        miClass.pay(activity, 300, 0, "obj", "go", "m", callback);
        idle();
        assertEquals(300, sdk.lastBuyInfo.getAmount());
        // pay builds a new MiBuyInfo for each order instead of reusing the last one.
        assertTrue(before != sdk.lastBuyInfo);
        // All three forms report SUCCESS along with their unity parameters.
        assertEquals(List.of("SUCCESS obj go m", "SUCCESS obj go m", "SUCCESS obj go m"), results);
    }

    @Test
    public void immersiveModeHidesTheBarsAndUsesTheCutout() {
        miClass.setImmersiveMode(activity);
        // The mask checks only these three flags, so other flags that are also set don't affect
        // the result.
        int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        assertEquals(flags, activity.getWindow().getDecorView().getSystemUiVisibility() & flags);
        // Short-edges mode lets the window extend into a display cutout on the screen's short
        // sides.
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
    }
}
