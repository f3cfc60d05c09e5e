/*
 * Pins down umengPack, the static front for Umeng, against UMConfigure and MobclickAgent classes
 * whose static fields record what they were given. initSDK always pre-inits and turns on automatic
 * page mode and process events. The full init happens at once when its last flag is true, or later
 * on confirmInit, and never with an empty key. Events with a null context fall back to the context
 * last passed to onResume. Ids get the 0_ prefix only while the day stored under NewPlayer_Date is
 * today, and refreshNewPlay or a new initSDK re-reads that day.
 */
package com.um.counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UmengPackTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MobclickAgent.events.clear();
        UMConfigure.preInited = false;
        UMConfigure.inited = false;
    }

    /**
     * Returns the most recently recorded event. With nothing recorded, index -1 throws, so a call
     * that sends no event fails loudly.
     */
    private MobclickAgent.Event last() {
        List<MobclickAgent.Event> events = MobclickAgent.events;
        return events.get(events.size() - 1);
    }

    private void storeFirstDay(long millis) {
        // The day is formatted in the default time zone as yyyyMMdd. Locale.ENGLISH keeps the
        // digits ASCII whatever the default locale.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date(millis));
        // commit writes synchronously, so the next read of Umeng_DataConfig sees the new first
        // day.
        app.getSharedPreferences("Umeng_DataConfig", 0).edit().putString("NewPlayer_Date", day).commit();
    }

    @Test
    public void initPreInitsAlwaysAndInitsAtOnceOrOnConfirm() {
        umengPack.initSDK(app, "key", "ch", UMConfigure.DEVICE_TYPE_PHONE, null);
        assertTrue(UMConfigure.preInited);
        assertFalse(UMConfigure.inited);
        assertSame(MobclickAgent.PageMode.AUTO, MobclickAgent.pageMode);
        assertTrue(UMConfigure.processEvent);
        umengPack.confirmInit(app);
        assertTrue(UMConfigure.inited);
        assertEquals("key", UMConfigure.appKey);
        assertEquals("ch", UMConfigure.channel);
        assertEquals(UMConfigure.DEVICE_TYPE_PHONE, UMConfigure.deviceType);

        // Resetting inited lets the call below prove that a true last argument inits at once, with
        // no confirmInit, and that the device type and push secret pass through.
        UMConfigure.inited = false;
        umengPack.initSDK(app, "key2", "ch", UMConfigure.DEVICE_TYPE_BOX, "push", true);
        assertTrue(UMConfigure.inited);
        assertEquals(UMConfigure.DEVICE_TYPE_BOX, UMConfigure.deviceType);
        assertEquals("push", UMConfigure.pushSecret);
    }

    @Test
    public void confirmWithEmptyKeyOnlyPreInits() {
        // An empty app key still pre-inits, but confirmInit must then leave the SDK uninitialised.
        umengPack.initSDK(app, "", "ch", UMConfigure.DEVICE_TYPE_PHONE, null);
        umengPack.confirmInit(app);
        assertTrue(UMConfigure.preInited);
        assertFalse(UMConfigure.inited);
    }

    @Test
    public void eventsReachAgentAndContextLessOnesUseResumedContext() {
        Context page = new ContextWrapper(app);
        umengPack.onResume(page);
        assertSame(page, MobclickAgent.resumed);
        // With a null context the event takes the context recorded by onResume above.
        umengPack.onEvent(null, "start");
        assertSame(page, last().context);
        assertEquals("start", last().id);
        // A context passed in is used as it is, and the map reaches the agent unchanged.
        umengPack.onEvent(app, "buy", Collections.singletonMap("item", "gem"));
        assertSame(app, last().context);
        assertEquals("gem", last().params.get("item"));
        umengPack.onPause(page);
        assertNull(MobclickAgent.resumed);
    }

    @Test
    public void judgePrefixesOnlyOnTheStoredFirstDay() {
        umengPack.initSDK(app, "key", "ch", UMConfigure.DEVICE_TYPE_PHONE, null);
        // Fresh preferences make today the first day, so the player counts as new and ids get 0_.
        assertTrue(umengPack.isNewPlayer());
        umengPack.onEventByJudge(app, "lv", "5");
        assertEquals("0_lv", last().id);
        assertEquals("5", last().label);
        assertEquals("0_lv", umengPack.getEventIDByJudgeNewPlayer("lv"));

        // Moves the stored first day back 24 * 3600 * 1000 ms, which is yesterday. isNewPlayer
        // still answers true because the status is cached until refreshNewPlay re-reads the stored
        // day.
        storeFirstDay(System.currentTimeMillis() - 24 * 3600 * 1000L);
        assertTrue(umengPack.isNewPlayer());
        umengPack.refreshNewPlay();
        assertFalse(umengPack.isNewPlayer());
        umengPack.onResume(app);
        // Both the null-context path and the map path now send the plain id, and the resumed
        // context is still used.
        umengPack.onEventByJudge(null, "lv");
        assertEquals("lv", last().id);
        assertSame(app, last().context);
        umengPack.onEventByJudge(app, "lv", Collections.singletonMap("k", "v"));
        assertEquals("lv", last().id);
        assertEquals("lv", umengPack.getEventIDByJudgeNewPlayer("lv"));

        // Storing today and calling initSDK again makes the player new once more, which shows
        // initSDK re-reads the stored day.
        storeFirstDay(System.currentTimeMillis());
        umengPack.initSDK(app, "key", "ch", UMConfigure.DEVICE_TYPE_PHONE, null);
        assertTrue(umengPack.isNewPlayer());
    }
}
