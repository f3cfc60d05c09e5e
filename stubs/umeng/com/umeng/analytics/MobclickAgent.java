/*
 * Stand-in for Umeng's analytics agent (com.umeng.analytics.MobclickAgent), a reporting service
 * that can't be had here. It sends nothing: it keeps each event (context, id, parameters) and the
 * page state it is given so that a caller can read them back. Only the members that com.um.counter
 * calls.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    /**
     * Only AUTO is defined here; Umeng's PageMode also has MANUAL, LEGACY_AUTO and LEGACY_MANUAL.
     */
    public enum PageMode {AUTO}

    /** One recorded event; label is set by the string form, params by the map form. */
    public static class Event {
        public final Context context;
        public final String id;
        public final String label;
        public final Map<String, String> params;

        Event(Context context, String id, String label, Map<String, String> params) {
            this.context = context;
            this.id = id;
            this.label = label;
            this.params = params;
        }
    }

    public static final List<Event> events = new ArrayList<>();
    public static PageMode pageMode;
    /** The context between onResume and onPause, else null. */
    public static Context resumed;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onResume(Context context) {
        resumed = context;
    }

    public static void onPause(Context context) {
        if (resumed == context) resumed = null;
    }

    public static void onEvent(Context context, String eventID) {
        events.add(new Event(context, eventID, null, new HashMap<String, String>()));
    }

    public static void onEvent(Context context, String eventID, String label) {
        events.add(new Event(context, eventID, label, new HashMap<String, String>()));
    }

    public static void onEvent(Context context, String eventID, Map<String, String> map) {
        events.add(new Event(context, eventID, null, map == null ? new HashMap<String, String>() : new HashMap<>(map)));
    }
}
