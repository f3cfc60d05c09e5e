/*
 * Drives EventReportDispatcherBase through a recording subclass to pin down how onEventByJudge
 * fans out an event. MobclickAgent always receives it, while the csj and gdt hooks receive it only
 * after csjLogInit or gdtLogInit. Ids, string parameters and map keys are trimmed and their inner
 * spaces become underscores, and a new player's ids gain the 0_ prefix. Blank ids and blank string
 * parameters send nothing anywhere. The tests read MobclickAgent's static events list, so setUp
 * clears it before each test.
 */
package com.um.counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EventReportDispatcherBaseTest {
    /** A caller's dispatcher: records what reaches the csj and gdt hooks. */
    static class Recorder extends EventReportDispatcherBase {
        /**
         * Each event hook appends one entry here, in call order, so a test can compare the whole
         * sequence as a single string; the init hooks add nothing.
         */
        final List<String> sent = new ArrayList<>();

        public void csjInitApp(Activity activity, String appId, String channel) {}
        public void csjInitApp(Application application, String appId, String channel) {}
        public void csjOnEvent(Context pContext, String eventID) { sent.add("csj " + eventID); }
        public void csjOnEvent(Context pContext, String eventID, JSONObject paramObj) { sent.add("csj " + eventID + " " + paramObj); }
        public void gdtInitApp(Application application, String id, String key, String channel) {}
        public void gdtOnEvent(Context pContext, String eventID) { sent.add("gdt " + eventID); }
        public void gdtOnEvent(Context pContext, String eventID, JSONObject paramObj) { sent.add("gdt " + eventID + " " + paramObj); }
    }

    private Application app;
    private Recorder dispatcher;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MobclickAgent.events.clear();
        dispatcher = new Recorder();
        dispatcher.umengInit(app, "key", "ch", 1, null); // fresh preferences: a new player
    }

    @Test
    public void umengAlwaysAndHooksOnlyAfterTheirInit() {
        // The id is trimmed and its space becomes an underscore, then the new-player prefix is
        // added: " level up " becomes "0_level_up". The hooks stay empty because neither has been
        // initialised yet.
        dispatcher.onEventByJudge(app, " level up ");
        assertEquals("0_level_up", MobclickAgent.events.get(0).id);
        assertTrue(dispatcher.sent.isEmpty());

        dispatcher.csjLogInit(app, "id", "ch");
        // The string parameter "two words" becomes "two_words". Umeng gets it as the label, and
        // csj gets a JSON object that uses it as both key and value. gdt is still not initialised,
        // so only csj records the event.
        dispatcher.onEventByJudge(app, "win", "two words");
        assertEquals("[csj 0_win {\"two_words\":\"two_words\"}]", dispatcher.sent.toString());
        assertEquals("two_words", MobclickAgent.events.get(1).label);

        dispatcher.gdtLogInit(app, "set", "secret", "ch");
        // Once both hooks are live, one event reaches csj and then gdt in that order. The Umeng
        // count of 3 shows Umeng also received the event sent before either hook existed.
        dispatcher.onEventByJudge(app, "end");
        assertEquals("[csj 0_win {\"two_words\":\"two_words\"}, csj 0_end, gdt 0_end]", dispatcher.sent.toString());
        assertEquals(3, MobclickAgent.events.size());
    }

    @Test
    public void blankIdsAndBlankStringParameterSendNothing() {
        dispatcher.csjLogInit(app, "id", "ch");
        // All four calls are dropped before any sink, a null id, a blank id, a blank id with an
        // empty map and a blank string parameter, even though csj is live.
        dispatcher.onEventByJudge(app, (String) null);
        dispatcher.onEventByJudge(app, "   ");
        dispatcher.onEventByJudge(app, "  ", new LinkedHashMap<String, String>());
        dispatcher.onEventByJudge(app, "id", "   ");
        assertTrue(MobclickAgent.events.isEmpty());
        assertTrue(dispatcher.sent.isEmpty());
    }

    @Test
    public void mapKeysNormaliseBlankValuesBecomeBeNullAndTheLastCollidingKeyWins() {
        dispatcher.gdtLogInit(app, "set", "secret", "ch");
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a b", "first");
        params.put("a_b", "second");
        params.put("c", " ");
        params.put("  ", "dropped");
        // "a b" and "a_b" normalise to the same key, and the later entry wins, so the value is
        // "second". The blank value becomes "be_null" and the blank key is dropped. Umeng still
        // receives a map equal to the raw one.
        dispatcher.onEventByJudge(app, "pay", params);
        assertEquals(params, MobclickAgent.events.get(0).params);
        assertEquals("[gdt 0_pay {\"a_b\":\"second\",\"c\":\"be_null\"}]", dispatcher.sent.toString());

        Map<String, String> blankKeys = new LinkedHashMap<>();
        blankKeys.put(" ", "x");
        // A map whose keys are all blank still reaches Umeng (two events now), but gdt does not
        // get it, so sent keeps its single entry.
        dispatcher.onEventByJudge(app, "pay", blankKeys);
        assertEquals(2, MobclickAgent.events.size());
        assertEquals(1, dispatcher.sent.size());
    }
}
