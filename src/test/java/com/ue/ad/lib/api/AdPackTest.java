/*
 * Drives AdPack end to end under Robolectric. Each test resets the library's static singletons,
 * calls AdPack.init with AdParams and a MiAdCreator (sometimes subclassed to count SDK starts or
 * to supply its own ad), grants permission with permitAd and attaches an activity with initAd. It
 * then asks for banner, interstitial, native, video or splash ads and checks the AdResult sequence
 * that Rec collects. Time moves only by idling the main looper, so show delays, reward timers,
 * loop ticks and ShowTimeLimiter's 30-second spacing advance deterministically. Tests get past
 * that spacing by writing the limiter's last-show fields directly.
 */
package com.ue.ad.lib.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ue.ad.lib.R;
import com.ue.ad.lib.api.instance.BaseAd;
import com.ue.ad.lib.api.instance.NativeInterstitialAd;
import com.ue.ad.lib.api.param.AdParams;
import com.ue.ad.lib.core.data.AdPermission;
import com.ue.ad.lib.core.interfaces.NativeAdListener;
import com.ue.ad.lib.core.interfaces.VideoAdListener;
import com.ue.ad.lib.core.layout.LayoutMaker;
import com.ue.ad.lib.core.layout.bean.InterstitialLayoutInfo;
import com.ue.ad.lib.pool.BannerAdPool;
import com.ue.ad.lib.pool.InterstitialAdPool;
import com.ue.ad.lib.pool.InterstitialVideoAdPool;
import com.ue.ad.lib.pool.NativeInterstitialAdPool;
import com.ue.ad.lib.pool.RewardVideoAdPool;
import com.ue.ad.lib.util.ViewMaker;
import com.ue.game.SpActivity;
import com.ue.game.WelcomeActivity;
import com.ue.link.core.check.BackgroundCheck;
import com.ue.mi.ad.MiAdCreator;
import com.ue.mi.ad.ShowTimeLimiter;
import com.ue.mi.ad.instance.Interstitial;
import com.ue.mi.ad.instance.InterstitialVideo;
import com.ue.mi.ad.instance.NativeInterstitial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** AdPack over MiAdCreator, as MyApplication installs it, with the MiMo SDK stand-in behind. */
@RunWith(RobolectricTestRunner.class)
public class AdPackTest {

    /**
     * Records every callback in arrival order in two parallel lists, so messages.get(i) belongs to
     * results.get(i); tests compare whole sequences or count one result.
     */
    static class Rec implements AdCallback {
        final List<AdResult> results = new ArrayList<>();
        final List<String> messages = new ArrayList<>();

        @Override
        public void result(AdResult result, String message) {
            results.add(result);
            messages.add(message);
        }

        /**
         * Counts entries identical to r and returns 0 when none were recorded.
         */
        int count(AdResult r) {
            int n = 0;
            for (AdResult x : results) if (x == r) n++;
            return n;
        }
    }

    private Application app;
    /**
     * Incremented by the overridden initStoreAdSdk in init, so tests can see whether and how often
     * AdPack started the SDK. setUp does not reset it, so within one test the count keeps growing
     * across a manual setUp call (1, then 2 in initPermitAndInitAd).
     */
    private int sdkInits;

    @Before
    public void setUp() throws Exception {
        // The singletons live across tests in one sandbox: start each test from none.
        for (Class<?> c : new Class<?>[]{AdManager.class, AdCreator.class, AdParams.class, BannerAdPool.class,
                InterstitialAdPool.class, InterstitialVideoAdPool.class, NativeInterstitialAdPool.class,
                RewardVideoAdPool.class, ShowTimeLimiter.class, BackgroundCheck.class}) {
            // Nulls the private static field named instance on each class by reflection; a class
            // without that field makes getDeclaredField throw, and setUp fails.
            setStatic(c, "instance", null);
        }
        // Dropping the cached banner view stops a view made for an earlier activity from being
        // reused.
        setStatic(ViewMaker.class, "bannerView", null);
        // Only the in-memory flag is cleared; the value permitAd saved in shared preferences
        // survives, and initPermitAndInitAd relies on that when it calls setUp midway.
        setStatic(AdPermission.class, "isPermitted", false);
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Passing null as the target works only for static fields; setAccessible lets the test write
     * private ones.
     */
    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Gives each ad kind one position id, so a shown ad can be found by its rendered text "Ad
     * <posId>". splashPosId is a parameter so that a splash test can pass one that fails. The
     * anonymous MiAdCreator counts each SDK start before delegating to the real start.
     */
    private void init(String splashPosId) {
        AdParams params = new AdParams.Builder().setAppId("app1").setSplashPosId(splashPosId)
                .setBannerPosIds("b1").setInterstitialPosIds("i1").setInterstitialVideoPosIds("iv1")
                .setNativePosIds("n1").setRewardVideoPosIds("r1").build();
        AdPack.init(app, params, new MiAdCreator() {
            @Override
            public void initStoreAdSdk(Application application, AdParams adParams) {
                sdkInits++;
                super.initStoreAdSdk(application, adParams);
            }
        });
    }

    /** AdPack.init with ads permitted, then a started activity through AdPack.initAd. */
    private Activity permittedGame() {
        AdPack.permitAd(app, true);
        init("s1");
        // setup() takes the activity through create, start and resume, so it is in front when ads
        // are requested.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdPack.initAd(activity, Gravity.CENTER, Gravity.TOP, 0.8f, 0.8f);
        return activity;
    }

    /**
     * Runs only tasks already due on the main looper; delayed tasks wait until idleFor moves the
     * clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the paused main looper's clock and runs every task due within millis, including
     * tasks posted while it runs.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; returns null if
     * there is none.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Searches only the most recently created dialog, and only while it is showing; a dismissed
     * dialog yields null.
     */
    private static View dialogView(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
    }

    @Test
    public void initPermitAndInitAd() throws Exception {
        init("s1");
        // Without permission, init does not start the SDK.
        assertFalse(AdPack.isAdActive());
        assertEquals(0, sdkInits);

        AdPack.permitAd(app, true);
        // The second grant must not start the SDK again, so the count stays at 1.
        AdPack.permitAd(app, true);
        assertTrue(AdPack.isAdActive());
        assertEquals(1, sdkInits);
        // The grant is persisted, with the same name used for both the preferences file and the
        // key.
        assertTrue(app.getSharedPreferences("ue_ad_permission", Context.MODE_PRIVATE).getBoolean("ue_ad_permission", false));

        // A later start reads the stored permission back and starts the SDK at once.
        setUp();
        init("s1");
        assertTrue(AdPack.isAdActive());
        assertEquals(2, sdkInits);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdPack.initAd(activity, Gravity.CENTER, Gravity.TOP);
        // initAd attaches the shared banner view to the activity's window.
        assertTrue(ViewMaker.getBannerView().isAttachedToWindow());
        assertEquals(activity, AdPack.getActivity());
        // 100 ms of looper time lets the pre-filled ads finish loading.
        idleFor(100);
        // MiAdCreator pre-fills at initAd: a reward video is ready and shows with no load.
        Rec rec = new Rec();
        AdPack.showRewardVideo(activity, rec);
        // The first result is OPEN, not the COMPLETE that a fresh load reports first in the other
        // show tests.
        assertEquals(AdResult.OPEN, rec.results.get(0));
    }

    @Test
    public void showBannerInContainerOrRootView() {
        init("s1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Rec refused = new Rec();
        // Before permission and initAd, showBanner refuses at once with ERROR.
        AdPack.showBanner(activity, refused);
        assertEquals(AdResult.ERROR, refused.results.get(0));

        AdPack.permitAd(app, true);
        AdPack.initAd(activity, Gravity.CENTER, Gravity.TOP);
        // Without a container, the banner goes into the shared banner view.
        AdPack.showBanner(activity);
        idle();
        assertNotNull(find(ViewMaker.getBannerView(), "Ad b1"));

        // Zeroing the last banner show time gets past the limiter's spacing, so a second banner
        // can show right away.
        ShowTimeLimiter.getInstance().lastBannerShowTime = 0;
        FrameLayout root = new FrameLayout(activity);
        Rec rec = new Rec();
        // Given a container, the banner is placed in root instead of the shared banner view.
        AdPack.showBanner(activity, rec, root);
        idle();
        assertNotNull(find(root, "Ad b1"));
        find(root, "Close").performClick();
        assertEquals(0, root.getChildCount());
        // COMPLETE from the load, OPEN from the show, then CLOSE from the Close click, which also
        // empties root.
        assertEquals(List.of(AdResult.COMPLETE, AdResult.OPEN, AdResult.CLOSE), rec.results);

        ShowTimeLimiter.getInstance().lastBannerShowTime = 0;
        // After payRecord, banners are not shown and no callback fires at all, not even ERROR.
        AdPack.payRecord(activity, "mi");
        Rec paid = new Rec();
        AdPack.showBanner(activity, paid, root);
        idle();
        assertTrue(paid.results.isEmpty());
        assertEquals(0, root.getChildCount());
    }

    @Test
    public void theBannerViewMovesToANewActivity() {
        permittedGame();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        // Asking for the banner view with another activity returns a view whose context is that
        // activity, not the one initAd used.
        assertEquals(second, ViewMaker.getBannerView(second, Gravity.CENTER, Gravity.TOP, 1f, 1f).getContext());
        Activity third = Robolectric.buildActivity(Activity.class).setup().get();
        // initAd on a third activity attaches the view to that activity's window.
        AdPack.initAd(third, Gravity.CENTER, Gravity.TOP);
        assertTrue(ViewMaker.getBannerView().isAttachedToWindow());
        assertEquals(third, ViewMaker.getBannerView().getContext());
    }

    @Test
    public void showInterstitialAndInterstitialVideo() {
        Activity activity = permittedGame();
        Rec rec = new Rec();
        AdPack.showInterstitial(activity, rec);
        idle();
        // CLOSE has not arrived yet; it comes only after the dialog is dismissed and the looper
        // runs.
        assertEquals(List.of(AdResult.COMPLETE, AdResult.OPEN), rec.results);
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(AdResult.CLOSE, rec.results.get(2));

        // Interstitial and interstitial video share this time, so it must be cleared before the
        // video can show.
        ShowTimeLimiter.getInstance().lastInterstitialShowTime = 0;
        Rec video = new Rec();
        AdPack.showInterstitialVideo(activity, video);
        idle();
        assertNotNull(dialogView("Ad iv1"));
        assertEquals(List.of(AdResult.COMPLETE, AdResult.OPEN), video.results);
    }

    @Test
    public void showNativeInterstitialClosesByItsButton() {
        Activity activity = permittedGame();
        Rec rec = new Rec();
        AdPack.showNativeInterstitial(activity, rec);
        idle();
        assertNotNull(dialogView("Ad n1"));
        // The native dialog shows both the title and the body text for position n1.
        assertNotNull(dialogView("Feed ad of position n1"));
        assertTrue(rec.results.contains(AdResult.OPEN));
        // The X button closes the dialog, and the last reported result is CLOSE.
        dialogView("X").performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(AdResult.CLOSE, rec.results.get(rec.results.size() - 1));
    }

    /**
     * A 780x360 dp landscape screen at xxhdpi, so the layout's landscape branch and its width
     * correction run.
     */
    @Test
    @Config(qualifiers = "w780dp-h360dp-land-xxhdpi")
    public void nativeInterstitialFitsItsScreenAndShowsADrawnIcon() {
        Drawable icon = new ColorDrawable(Color.RED);
        AdPack.permitAd(app, true);
        // Only a native position is configured, and the creator hands out a NativeInterstitial
        // whose getIcons returns one red ColorDrawable.
        AdPack.init(app, new AdParams.Builder().setAppId("app1").setNativePosIds("n1").build(), new MiAdCreator() {
            @Override
            public NativeInterstitialAd newInstanceNativeInterstitialAd(Context context, String posId, NativeAdListener listener) {
                return new NativeInterstitial(context, posId, listener) {
                    @Override
                    public List<Drawable> getIcons() {
                        return List.of(icon);
                    }
                };
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdPack.initAd(activity, Gravity.CENTER, Gravity.TOP);
        idleFor(100); // the pool's first ad, whose view holds the icon, loads
        AdPack.showNativeInterstitial(activity, new Rec());
        idle();
        // With no poster the icon drawable takes the poster's place, and the title ends before the button.
        assertTrue(((ImageView) icon.getCallback()).isShown());
        View title = dialogView("Ad n1");
        assertTrue(title.getWidth() > 0);
        assertTrue(title.getRight() <= dialogView("Open").getLeft());

        // In landscape the corrected container takes half the screen's width.
        InterstitialLayoutInfo info = new InterstitialLayoutInfo(activity);
        // makeInsertView builds info.rootView, from which the assertion reads the container after
        // correctContentContainer has set its width.
        LayoutMaker.makeInsertView(activity, info);
        LayoutMaker.correctContentContainer(activity, info);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 2,
                info.rootView.findViewById(info.contentContainer).getLayoutParams().width);
    }

    @Test
    public void interstitialsMadeOnTheApplicationReportAnErrorWhenShown() {
        AdPack.permitAd(app, true);
        init("s1");
        List<String> calls = new ArrayList<>();
        // A dynamic proxy implements every VideoAdListener method by recording its name, so the
        // test sees exactly which callbacks fire and in what order.
        VideoAdListener listener = (VideoAdListener) Proxy.newProxyInstance(VideoAdListener.class.getClassLoader(),
                new Class<?>[]{VideoAdListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        // Both ads get the Application, not an Activity, as their context: loading reports ready,
        // and showing reports an error.
        for (BaseAd ad : new BaseAd[]{new Interstitial(app, "i1", listener), new InterstitialVideo(app, "iv1", listener)}) {
            ad.loadAd();
            idle();
            ad.showAd();
        }
        assertEquals(List.of("onAdReady", "onAdError", "onAdReady", "onAdError"), calls);
        // A failed show leaves the shared interstitial time untouched, so it does not delay a
        // later interstitial.
        assertEquals(0, ShowTimeLimiter.getInstance().lastInterstitialShowTime);
    }

    @Test
    public void rewardVideoRewardsAndIsSpacedBy30Seconds() {
        Activity activity = permittedGame();
        Rec rec = new Rec();
        AdPack.showRewardVideo(activity, rec);
        idle();
        assertTrue(rec.results.contains(AdResult.OPEN));
        // 5 s of looper time lets the reward timer fire; exactly one REWARD follows.
        idleFor(5000);
        assertEquals(1, rec.count(AdResult.REWARD));
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(AdResult.CLOSE, rec.results.get(rec.results.size() - 1));

        Rec again = new Rec();
        // showVideo shares the reward video's limiter: right after a reward video it reports ERROR
        // with a message about 30 seconds.
        AdPack.showVideo(activity, again);
        idle();
        assertEquals(AdResult.ERROR, again.results.get(again.results.size() - 1));
        assertTrue(again.messages.get(again.results.size() - 1).contains("30 seconds"));

        // Moves the last show back by just over 30 s, which is enough for the next showVideo to
        // OPEN.
        ShowTimeLimiter.getInstance().lastRewardVideoShowTime -= 30001;
        Rec later = new Rec();
        AdPack.showVideo(activity, later);
        idle();
        assertEquals(1, later.count(AdResult.OPEN));
    }

    @Test
    public void loopsTickAtTheirSpacingAndStopWhenTurnedOff() {
        Activity activity = permittedGame();
        Rec banners = new Rec();
        // Interval 1000 and spacing 6000: the first tick comes at 1 s and later ticks 6 s apart,
        // at 7 s and 13 s, as the idle times below add up.
        AdPack.onLoopBanner(1000, banners, 6000);
        idleFor(500);
        assertTrue(banners.results.isEmpty());
        idleFor(1000); // the first tick, at 1 s
        assertEquals(1, banners.count(AdResult.OPEN));
        idleFor(6000); // the tick at 7 s finds the banner still open and leaves it
        assertEquals(1, banners.count(AdResult.OPEN));
        find(ViewMaker.getBannerView(), "Close").performClick();
        ShowTimeLimiter.getInstance().lastBannerShowTime = 0;
        // After the Close click and the cleared spacing, 12.5 s have passed and no new tick has
        // come yet.
        idleFor(5000);
        assertEquals(1, banners.count(AdResult.OPEN));
        idleFor(1000); // the tick at 13 s
        assertEquals(2, banners.count(AdResult.OPEN));
        // offLoopBanner empties the banner view and cancels pending ticks, so the count is still 2
        // a minute later.
        AdPack.offLoopBanner();
        assertEquals(0, ViewMaker.getBannerView().getChildCount());
        idleFor(60000);
        assertEquals(2, banners.count(AdResult.OPEN));

        // The video loops share one tick: starting one replaces the other.
        Rec videos = new Rec();
        Rec rewards = new Rec();
        AdPack.onLoopVideo(1000, videos);
        AdPack.onLoopRewardVideo(rewards);
        // Over 80 s only the reward loop opens, once; the video loop's callback never fires
        // because onLoopRewardVideo replaced it.
        idleFor(80000);
        assertTrue(videos.results.isEmpty());
        assertEquals(1, rewards.count(AdResult.OPEN));
        // offLoopVideo also stops the reward loop, since both use the same tick.
        AdPack.offLoopVideo();
        idleFor(400000);
        assertTrue(videos.results.isEmpty());
        assertEquals(1, rewards.count(AdResult.OPEN));
    }

    @Test
    public void loopsRestartedFromTheirOwnCallbackStillTurnOff() {
        permittedGame();
        AdPack.permitAd(app, false); // each tick now reports its ERROR at once
        Rec banners = new Rec();
        Rec videos = new Rec();
        // Each callback restarts its own loop from inside the tick, so the off calls must also
        // cancel a tick scheduled from there; otherwise ERRORs would keep piling up over 400 s.
        AdPack.onLoopBanner(1000, (r, m) -> {
            banners.result(r, m);
            AdPack.onLoopBanner(1000, banners);
        }, 6000);
        AdPack.onLoopVideo(1000, (r, m) -> {
            videos.result(r, m);
            AdPack.onLoopVideo(1000, videos);
        });
        idleFor(1500);
        AdPack.offLoopBanner();
        AdPack.offLoopVideo();
        idleFor(400000);
        // Exactly one ERROR each: the tick at 1 s fired, and nothing fired after the off calls.
        assertEquals(List.of(AdResult.ERROR), banners.results);
        assertEquals(List.of(AdResult.ERROR), videos.results);
    }

    @Test
    public void aBannerLoopRestartsAfterOffLoopBannerRemovedAnOpenBanner() {
        permittedGame();
        Rec banners = new Rec();
        AdPack.onLoopBanner(1000, banners, 6000);
        idleFor(1500);
        assertEquals(1, banners.count(AdResult.OPEN));
        // offLoopBanner removes the open banner, so a restarted loop with cleared spacing shows a
        // new one at its first tick.
        AdPack.offLoopBanner();
        ShowTimeLimiter.getInstance().lastBannerShowTime = 0;
        AdPack.onLoopBanner(1000, banners, 6000);
        idleFor(1500);
        assertEquals(2, banners.count(AdResult.OPEN));
    }

    @Test
    public void aLoopStartedBeforeInitAdShowsOnceInitAdHasRun() {
        AdPack.permitAd(app, true);
        init("s1");
        Rec banners = new Rec();
        AdPack.onLoopBanner(1000, banners, 6000);
        idleFor(1500);
        // With no activity from initAd, the loop's first tick shows nothing and reports nothing.
        assertTrue(banners.results.isEmpty());
        AdPack.initAd(Robolectric.buildActivity(Activity.class).setup().get(), Gravity.CENTER, Gravity.TOP);
        // The loop keeps running, so a tick within 6 s after initAd shows the banner.
        idleFor(6000);
        assertEquals(1, banners.count(AdResult.OPEN));
    }

    @Test
    public void payRecordStopsLoopsAndPassesTheSplash() {
        Activity activity = permittedGame();
        Rec banners = new Rec();
        Rec videos = new Rec();
        AdPack.onLoopBanner(1000, banners, 6000);
        AdPack.onLoopVideo(1000, videos);
        // payRecord cancels both loops before their first tick, so nothing is reported in 300 s.
        AdPack.payRecord(activity, "mi");
        idleFor(300000);
        assertTrue(banners.results.isEmpty());
        assertTrue(videos.results.isEmpty());

        // A splash started after payRecord moves on to com.ue.game.MainActivity within 6 s and
        // leaves its ad container empty.
        ActivityController<LinkSpActivity> splash = Robolectric.buildActivity(LinkSpActivity.class).setup();
        idleFor(6000);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals("com.ue.game.MainActivity", next.getComponent().getClassName());
        assertEquals(0, ((ViewGroup) splash.get().findViewById(R.id.splash_ad_view)).getChildCount());
    }

    @Test
    public void splashPassesWhenAdsAreNotPermitted() {
        init("s1");
        // Without permission, the splash starts WelcomeActivity and finishes during setup, with no
        // looper time needed.
        SpActivity splash = Robolectric.buildActivity(SpActivity.class).setup().get();
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashShowsItsAdThenMovesOnWhenItCloses() {
        AdPack.permitAd(app, true);
        init("s1");
        SpActivity splash = Robolectric.buildActivity(SpActivity.class).setup().get();
        idleFor(500);
        ViewGroup adView = splash.findViewById(R.id.splash_ad_view);
        // After 0.5 s the s1 splash ad is in its container, and the splash has not moved on.
        assertNotNull(find(adView, "Ad s1"));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The splash ad closes by itself within 5 more seconds and clears the container; only then
        // is WelcomeActivity started.
        idleFor(5000);
        assertEquals(0, adView.getChildCount());
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashMovesOnWhenItsAdFails() {
        AdPack.permitAd(app, true);
        // The splash ad fails, and the splash moves on without waiting out the ad.
        init("");
        SpActivity splash = Robolectric.buildActivity(SpActivity.class).setup().get();
        idleFor(500);
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void posIdsRotateAndAnEmptyOneIsReported() {
        // Position ids rotate round-robin and skip empty entries (a, b, a); a kind that was given
        // no ids returns an empty string.
        AdParams params = new AdParams.Builder().setBannerPosIds("a", "", "b").build();
        assertEquals("a", params.getBannerPosId());
        assertEquals("b", params.getBannerPosId());
        assertEquals("a", params.getBannerPosId());
        assertEquals("", params.getInterstitialPosId());

        AdPack.permitAd(app, true);
        // With no position ids configured, showInterstitial reports a single ERROR and logs the
        // cause under the ueLog tag.
        AdPack.init(app, new AdParams.Builder().setAppId("app1").build(), new MiAdCreator());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Rec rec = new Rec();
        AdPack.showInterstitial(activity, rec);
        idle();
        assertEquals(List.of(AdResult.ERROR), rec.results);
        boolean reported = false;
        // Scans every ueLog entry, because the message need not be the last one logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ueLog")) {
            reported |= item.msg.contains("Interstitial PosId is Empty.");
        }
        assertTrue(reported);
    }

    @Test
    public void adsAreRefusedInTheBackground() {
        AdPack.permitAd(app, true);
        init("s1");
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        AdPack.initAd(game.get(), Gravity.CENTER, Gravity.TOP);
        // Pausing and stopping the only activity puts the app in the background.
        game.pause().stop();
        Rec rec = new Rec();
        AdPack.showInterstitial(game.get(), rec);
        idle();
        assertEquals(AdResult.ERROR, rec.results.get(0));
        assertEquals("unable to show ad in background.", rec.messages.get(0));
        // The refusal comes before any dialog is created.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void interstitialsShareOneLimiterCountedFromTheClose() {
        Activity activity = permittedGame();
        AdPack.showInterstitial(activity, new Rec());
        idle();
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        Rec native1 = new Rec();
        AdPack.showNativeInterstitial(activity, native1);
        idle();
        // The limiter counts from the interstitial's close, so a native interstitial right after
        // it is refused with the 30-seconds message.
        assertTrue(native1.messages.get(native1.results.size() - 1).contains("30 seconds"));

        // Ageing the shared time past 30 s lets an interstitial video open, which shows that all
        // three interstitial kinds use one limiter.
        ShowTimeLimiter.getInstance().lastInterstitialShowTime -= 30001;
        Rec video = new Rec();
        AdPack.showInterstitialVideo(activity, video);
        idle();
        assertEquals(AdResult.OPEN, video.results.get(video.results.size() - 1));
    }
}
